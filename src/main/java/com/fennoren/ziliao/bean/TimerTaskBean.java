/*
 * Holds targetId, msgId and time strings, all public and set through its constructors.
 */
package com.fennoren.ziliao.bean;

public class TimerTaskBean {

    public String targetId;
    public String msgId;
    public String time;

    public TimerTaskBean(String targetId, String msgId, String time) {
        this.targetId = targetId;
        this.msgId = msgId;
        this.time = time;
    }

    /**
     * Leaves targetId null.
     */
    public TimerTaskBean(String msgId, String time) {
        this.msgId = msgId;
        this.time = time;
    }
}
