/*
 * Read-only update info. isForced stays a String, so checks compare text, for example
 * "1".equals(getIsForced()), which also copes with null.
 */
package com.fennoren.ziliao.bean;

/**
 * The newest app version the server offers: name, download url, change log and whether the update is forced ("1").
 */
public class UpdateBean {
    private String versionName;
    private String appUrl;
    private String content;
    private String isForced;

    public String getVersionName() {
        return versionName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getContent() {
        return content;
    }

    public String getIsForced() {
        return isForced;
    }
}
