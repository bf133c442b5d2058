/*
 * Serializable holder of int index and random values plus a HomeFollowPostBean list.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

public class TalentRecommendBean implements Serializable {


    public int index;
    public int random;
    public List<HomeFollowPostBean> list;


}
