/*
 * Mutable state of one message, shared by two objects. The view sets its width, start x and alive
 * flag when it enters a lane, and removes it once it is dead or has passed the left edge. The
 * painter's layout runs on it each frame before x is read, and drawing is skipped once it is dead.
 */
package com.fennoren.ziliao.lib.danmuku.model;

import com.fennoren.ziliao.lib.danmuku.view.OnDanMuTouchCallBackListener;

/**
 * One floating message: its text, how often it is shown (count), its type (0 is the normal
 * kind, which a painter may send round again), and its place and speed while it crosses the view.
 */
public class DanMuModel {
    /**
     * Starts empty because the view measures and draws text.toString(), which would throw on null.
     */
    public CharSequence text = "";
    public int count;
    private int type;
    private float speed = 3f;
    private float x;
    private int width;
    /**
     * The view sets this true again when the message enters a lane, and removes the message once
     * it is false.
     */
    private boolean alive = true;
    private OnDanMuTouchCallBackListener onTouchCallBackListener;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getX() {
        return x;
    }

    public void setStartPositionX(float x) {
        this.x = x;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public OnDanMuTouchCallBackListener getOnTouchCallBackListener() {
        return onTouchCallBackListener;
    }

    public void setOnTouchCallBackListener(OnDanMuTouchCallBackListener onTouchCallBackListener) {
        this.onTouchCallBackListener = onTouchCallBackListener;
    }
}
