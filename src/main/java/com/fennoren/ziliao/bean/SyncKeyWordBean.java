/*
 * Holds one public string, syncedWord, with no behaviour.
 */
package com.fennoren.ziliao.bean;

/**
 * 同意的关键字
 */

public class SyncKeyWordBean {

    public String syncedWord;
}
