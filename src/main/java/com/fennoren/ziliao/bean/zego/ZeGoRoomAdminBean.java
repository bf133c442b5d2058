/*
 * One entry in a room admin list. online, sex and age are held as strings, and isAdmin defaults to
 * false.
 */
package com.fennoren.ziliao.bean.zego;

/**
 * Describe:房管列表
 */
public class ZeGoRoomAdminBean {

    public String customerId;
    public String photo;
    public String nickName;

    public String levelIcon;
    public String levelId;
    public String levelName;

    public String online;
    public String sex;
    public String age;

    public boolean isAdmin;
}
