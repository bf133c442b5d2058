/*
 * Plain chat message model: a ChatMessageType, fields used by voice messages (duration and file
 * path), the text of an ordinary message, and the sender's user name. Nothing here ties the filled
 * fields to the type. The no-arg constructor leaves every object field null and audioTime at 0.
 */
package com.fennoren.ziliao.bean;

import com.fennoren.ziliao.common.ChatMessageType;

public class ChatMessageBean {
    /**
     * 聊天消息的类型
     */
    private ChatMessageType chatMessageType;

    /**
     * 语音消息的时长
     */
    private float audioTime;

    /**
     * 语音消息的文件路径
     */
    private String audioPath;

    /**
     * 聊天的用户名
     */
    private String chatUserName;


    /**
     * 普通消息的内容
     */
    private String ordinaryMsg;

    public ChatMessageBean() {
    }

    /**
     * Stores all five values as given with no checks, so a text message can pass 0 and null for
     * the audio fields.
     */
    public ChatMessageBean(ChatMessageType chatMessageType, float audioTime, String audioPath, String chatUserName, String ordinaryMsg) {
        this.chatMessageType = chatMessageType;
        this.audioTime = audioTime;
        this.audioPath = audioPath;
        this.chatUserName = chatUserName;
        this.ordinaryMsg = ordinaryMsg;
    }

    public ChatMessageType getChatMessageType() {
        return chatMessageType;
    }

    public void setChatMessageType(ChatMessageType chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public float getAudioTime() {
        return audioTime;
    }

    public void setAudioTime(float audioTime) {
        this.audioTime = audioTime;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getChatUserName() {
        return chatUserName;
    }

    public void setChatUserName(String chatUserName) {
        this.chatUserName = chatUserName;
    }

    public String getOrdinaryMsg() {
        return ordinaryMsg;
    }

    public void setOrdinaryMsg(String ordinaryMsg) {
        this.ordinaryMsg = ordinaryMsg;
    }
}
