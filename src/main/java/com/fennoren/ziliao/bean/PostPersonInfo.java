/*
 * Public-field profile of a posting person, with every value, including age and body measurements,
 * held as a String.
 */
package com.fennoren.ziliao.bean;

public class PostPersonInfo {

    public String nickName;

    public String customerId;

    /**
     * photo and customerPhoto are separate fields; nothing here links them or falls back from one
     * to the other.
     */
    public String photo;

    public String customerPhoto;

    public String age;

    public String height;

    public String weight;

    public String bust;

    public String waist;

    public String hips;

    public String feature;

    public String city;

    public String isDate;

    public String postPrice;

    public String motto;
    
    public String nativePlace;

    public String education;

    public String job;

    public String affectiveStatus;

    public String chatTheme;

    public String starFace;
    // 晒（魔）力
    public String talentShow;

    public String appearPlace;

    public String monthAndDay;
}
