package com.fennoren.ziliao.bean;

/**
 * Login status flags, all kept as strings, so compare them as text such as "1", not as numbers.
 */
public class CheckLoginBean {
    /**
     * voiceOpenFlag : 语音聊天开关，0 开启 1 关闭
     * boundMobile : 1 绑定 2 未绑定
     * mobile : 手机号
     * online : 1 在线 0 离线
     */
    public String voiceOpenFlag;
    public String boundMobile;
    public String mobile;
    public String online;
    public String alertFalg; // 0否 1是 ，是否显示消息提醒引导
}
