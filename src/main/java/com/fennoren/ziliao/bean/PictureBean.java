/*
 * Public-field picture config with up to five paths, two jump links and two words; isOpen is the
 * only int.
 */
package com.fennoren.ziliao.bean;

public class PictureBean {
    public String picturePath1;
    public String jumpUrl1;
    public String picturePath2;
    public String jumpUrl2;
    public String word1;
    public String word2;
    public String pictureType;
    public String pictureSize;
    public String updateTime;
    public String picturePath3;
    public String picturePath4;
    public String picturePath5;
    public int isOpen;
}
