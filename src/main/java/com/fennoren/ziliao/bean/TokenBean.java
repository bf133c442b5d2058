/*
 * Public-field holder of seven strings and the int checkInterval, with no behaviour.
 */
package com.fennoren.ziliao.bean;

public class TokenBean {


    /**
     * checkVideoFlag : (10:不加密；20：加密）
     * checkInterval : 检测密钥的间隔时间
     */

    public String cert;
    public String token;
    public String encript;
    public String checkVideoFlag;
    public String relation;
    public int checkInterval;
    public String selfTradeId;
    public String chatTheme;

}
