package com.fennoren.ziliao.bean.zego;

/**
 * Describe:直播间卡顿上报和举报类型列表
 */
public class ZeGoLiveReasonBean {

    public String value;//类型 ID
    public String valueName;//显示内容
    public String pageName;//当前页面
}
