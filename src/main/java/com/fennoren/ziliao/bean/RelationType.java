package com.fennoren.ziliao.bean;

/**
 * 获取关系类型常量
 */

public class RelationType {

    /**
     * These are mutable statics, not constants; a change to one is seen by every caller.
     */
    public static int FOCUSLIST = 1;// 关注列表
    public static int FRIENDSLIST = 2;// 好友列表
    public static int FANSLIST = 3;// 粉丝列表
    public static int BLACKSEARCHLIST = 4;// 黑名单列表
    public static int HOME_FOLLOW_FRIEND_LIST = 5;//首页关注——粉友列表
    public static int CONTACT_LIST_CHATED_LIST = 6; //聊天人
    /**
     * Zero means search, so a default int field reads as the search list.
     */
    public static int SEARCHLIST = 0;//搜索人
}
