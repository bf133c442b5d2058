/*
 * Each constant bundles a numeric flag, an Android colour resource and two display strings. Moving
 * constants changes the tab's row order, while handling keys on the flag rather than the ordinal.
 */
package com.fennoren.ziliao.bean;

/**
 * The rows of the "play" tab, in the order shown; the flag is what TuPlaySubFragment switches on
 * (1 same city, 2 wonderful videos, 3 meet/grab chat, 4 seize gold, 5 emotional confide).
 */
public enum PlayBean {
    /**
     * Flags run 1 to 5 and are distinct. A new row needs an unused flag and a matching case
     * wherever the flag is switched on.
     */
    SAME_CITY(1, android.R.color.holo_blue_dark, "同城", "看看附近的人在玩什么"),
    WONDERFUL_VIDEO(2, android.R.color.holo_orange_dark, "精彩视频", "大家都在看的才艺视频"),
    MEET(3, android.R.color.holo_red_dark, "求聊", "和正在等待的人视频聊天"),
    SEIZE_GOLD(4, android.R.color.holo_green_dark, "抢金币", "参与活动赢取金币"),
    EMOTIONAL_CONFIDE(5, android.R.color.holo_purple, "情感倾诉", "说说你的心里话");

    private final int flag;
    private final int resId;
    private final String title;
    private final String content;

    PlayBean(int flag, int resId, String title, String content) {
        this.flag = flag;
        this.resId = resId;
        this.title = title;
        this.content = content;
    }

    public int getFlag() {
        return flag;
    }

    /** Background (a colour resource) of the row. */
    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    /** The line under the title. */
    public String getContent() {
        return content;
    }
}
