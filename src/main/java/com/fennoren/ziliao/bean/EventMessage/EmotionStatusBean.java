/*
 * Carries one emotion status string, stored as given by the constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class EmotionStatusBean {

    public String emotionStatus;

    public EmotionStatusBean(String status) {
        this.emotionStatus = status;
    }
}
