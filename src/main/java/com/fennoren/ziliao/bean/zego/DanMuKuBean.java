/*
 * Mutable holder for one bullet comment. count is a public field changed directly, while text and
 * type go through setters.
 */
package com.fennoren.ziliao.bean.zego;

/**
 * A danmaku (bullet comment) of a live room: its text, type and count.
 */
public class DanMuKuBean {
    private String text;
    private int type;
    public int count;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }
}
