package com.fennoren.ziliao.bean;

/**
 * One row of the conversation list.
 */
public class ChatBean {

    public String targetId; //聊天对象id
    public String targetName; //聊天对象昵称
    public String targetAge; //聊天对象年龄
    public String photoUrl; //聊天对象头像url
    //最后聊天时间(本地表示聊天最后一条消息的发送时间)
    public long chatTime;
    /**
     * Doubles as the database primary key, built as target customer id + "_from" + own customer
     * id, e.g. "123_from456".
     */
    public String chatType; //记录上一次对方消息填入2，数据库唯一主键(聊天对象客户id+ "_from" + 我的客户id)
    /**
     * Kept as text, so callers must parse it before doing arithmetic.
     */
    public String unReadSize;//未读消息数量

    public ChatBean() {

    }

    /**
     * 构造方法
     * @param targetId 聊天对象id
     * @param targetName 聊天对象昵称
     * @param targetAge 聊天对象年龄
     * @param photoUrl 聊天对象头像url
     * @param chatTime 最后聊天时间(本地表示聊天最后一条消息的发送时间)
     * @param chatType (记录上一次对方消息填入2，数据库唯一主键(聊天对象客户id+ "_from" + 我的客户id))
     * @param unReadSize(未读消息数量)
     */
    public ChatBean(String targetId, String targetName, String targetAge, String photoUrl, long chatTime, String chatType, String unReadSize) {
        this.targetId = targetId;
        this.targetName = targetName;
        this.targetAge = targetAge;
        this.photoUrl = photoUrl;
        this.chatTime = chatTime;
        this.chatType = chatType;
        this.unReadSize = unReadSize;
    }

}
