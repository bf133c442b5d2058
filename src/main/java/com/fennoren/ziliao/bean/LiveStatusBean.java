/*
 * Holds one authStatus code, readable only through its getter since no setter exists.
 */
package com.fennoren.ziliao.bean;

/**
 * Describe: 认证状态<br/>
 */
public class LiveStatusBean {

    /**
     * 0：不够资格，1：有资格，2：审核中，3：审核失败，4：认证成功
     */
    private int authStatus;

    public int getAuthStatus() {
        return authStatus;
    }
}
