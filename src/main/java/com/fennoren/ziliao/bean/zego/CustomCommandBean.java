package com.fennoren.ziliao.bean.zego;

/**
 * Payload of a custom room command; msgType picks how content is read.
 */
public class CustomCommandBean {

    public String msgType;//消息类型 selfMsg：自己产生的消息 selfGiftMsg：自己传的礼物 comeIn:别人进入了 selfIn:自己进入了
    // HeartBeat:心跳消息 LookUser:看了你
    // HeartBeatResponse:心跳消息的回复 LookUserResponse:看了你的回复 LikeStar:点赞了
    public String buType;//业务类型
    public String content;//消息内容

    /**
     * This constructor leaves buType null.
     */
    public CustomCommandBean(String msgType, String content) {
        this.msgType = msgType;
        this.content = content;
    }

    public CustomCommandBean(String msgType, String buType, String content) {
        this.msgType = msgType;
        this.buType = buType;
        this.content = content;
    }
}
