/*
 * Holds a single public string, shareDomainName, with no behaviour.
 */
package com.fennoren.ziliao.bean;

/**
 * app分享域名
 */

public class ShareDomainNBean {

    public String shareDomainName;// app分享域名
}
