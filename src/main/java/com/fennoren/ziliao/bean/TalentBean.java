/*
 * Public-field holder of three int values and a list of HomeFollowPostBean.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 *  首页人才
 */

public class TalentBean {

    public int libIndexClient;  //下端库索引
    public int lovedIndexClient; //爱情索引

    public int days2Out;
    public List<HomeFollowPostBean> list;
}
