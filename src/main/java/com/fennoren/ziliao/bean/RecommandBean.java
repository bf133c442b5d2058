/*
 * Serializable recommendation entry; every field, including age and registerDate, is a string.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class RecommandBean implements Serializable {
    public String nickName;
    public String photo;
    public String customerId;
    public String job;
    public String age;
    /**
     * 注册日期
     */
    public String registerDate;
}
