/*
 * Pairs a type string with a video list; both start null until assigned.
 */
package com.fennoren.ziliao.bean.EventMessage;

import com.fennoren.ziliao.bean.SmallVideoBean;

import java.util.List;

public class VideoEvent {
    public String type;
    public List<SmallVideoBean> mVideoBeanList;
}
