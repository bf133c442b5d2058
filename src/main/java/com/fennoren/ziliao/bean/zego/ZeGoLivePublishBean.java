package com.fennoren.ziliao.bean.zego;

/**
 * Describe:下麦音视频开关大按钮
 */
public class ZeGoLivePublishBean {
        public int sysType;//后台管理设置类型 1全局(默认) 2健康主播
        public int sysSwitch;//开关开启状态 1开启(默认) 0关闭
        public int sysTime;//开播时间
}
