/*
 * Carries a received flag and, when built with the five-argument constructor, a title, an alter
 * string, a post id and a numeric message id. The one-flag constructor leaves the strings null and
 * msgId 0; the empty one also leaves the flag false. All five fields have setters, so any may
 * change after construction; the flag's setter is named setIsReceiverMsg while its getter is
 * isReceiverMsg.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class ReceiverMsg {
    private boolean isReceiverMsg;
    private String title;
    private String alter;
    private String postId;
    private int msgId;

    public ReceiverMsg(boolean isReceiverMsg) {
        this.isReceiverMsg = isReceiverMsg;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public ReceiverMsg(boolean isReceiverMsg, String title, String alter, String postId,int msgId) {
        this.isReceiverMsg = isReceiverMsg;
        this.title = title;
        this.alter = alter;
        this.postId = postId;
        this.msgId = msgId;
    }

    public ReceiverMsg() {

    }

    public boolean isReceiverMsg() {
        return isReceiverMsg;
    }


    public void setIsReceiverMsg(boolean isReceiverMsg) {
        this.isReceiverMsg = isReceiverMsg;
    }


    public String getTitle() {
        return title;
    }


    public void setTitle(String title) {
        this.title = title;
    }


    public String getAlter() {
        return alter;
    }


    public void setAlter(String alter) {
        this.alter = alter;
    }


    public String getPostId() {
        return postId;
    }


    public void setPostId(String postId) {
        this.postId = postId;
    }
}
