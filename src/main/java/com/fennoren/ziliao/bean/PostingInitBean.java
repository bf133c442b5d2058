/*
 * Single string flag with no accessors or parsing.
 */
package com.fennoren.ziliao.bean;

public class PostingInitBean {
    public String flag;
}
