/*
 * Event of three strings that only the constructors set.
 */
package com.fennoren.ziliao.bean.EventMessage;

/**
 * A status change posted on the event bus: its type, a text (tips) and an optional second value.
 */
public class StatusEvent {
    private String type;
    private String tips;
    private String second;

    /**
     * This form leaves second null, so readers of getSecond() must allow for null.
     */
    public StatusEvent(String type, String tips) {
        this.type = type;
        this.tips = tips;
    }

    public StatusEvent(String type, String tips, String second) {
        this.type = type;
        this.tips = tips;
        this.second = second;
    }

    public String getType() {
        return type;
    }

    public String getTips() {
        return tips;
    }

    public String getSecond() {
        return second;
    }
}
