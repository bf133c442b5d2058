package com.fennoren.ziliao.bean;

/**
 * Describe: 忘记密码弹窗<br/>
 */
public class LoginFailBean {
    /**
     * Fields for the forgot-password dialog; all of them are raw strings.
     */
    public String areaCode;         // 区域码
    public String mobile;           // 手机号
    public String mobileType;       // 否登录之后的关联手机号：0登陆前手机号
}
