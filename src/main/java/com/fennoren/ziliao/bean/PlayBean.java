package com.fennoren.ziliao.bean;

import com.fennoren.ziliao.R;

/**
 * The rows of the "play" tab, in the order shown; the flag is what TuPlaySubFragment switches on
 * (1 same city, 2 wonderful videos, 3 meet/grab chat, 4 seize gold, 5 emotional confide).
 */
public enum PlayBean {
    SAME_CITY(1, R.drawable.bg_tu_play_same_city, R.string.txt_tu_play_same_city, R.string.txt_tu_play_same_city_content),
    WONDERFUL_VIDEO(2, R.drawable.bg_tu_play_wonderful_video, R.string.txt_tu_play_wonderful_video,
            R.string.txt_tu_play_wonderful_video_content),
    MEET(3, R.drawable.bg_tu_play_meet, R.string.txt_tu_play_meet, R.string.txt_tu_play_meet_content),
    SEIZE_GOLD(4, R.drawable.bg_tu_play_seize_gold, R.string.txt_tu_play_seize_gold, R.string.txt_tu_play_seize_gold_content),
    EMOTIONAL_CONFIDE(5, R.drawable.bg_tu_play_emotional_confide, R.string.txt_tu_play_emotional_confide,
            R.string.txt_tu_play_emotional_confide_content);

    private final int flag;
    private final int resId;
    private final int title;
    private final int content;

    PlayBean(int flag, int resId, int title, int content) {
        this.flag = flag;
        this.resId = resId;
        this.title = title;
        this.content = content;
    }

    public int getFlag() {
        return flag;
    }

    /** Background drawable of the row. */
    public int getResId() {
        return resId;
    }

    /** String resource of the title. */
    public int getTitle() {
        return title;
    }

    /** String resource of the line under the title. */
    public int getContent() {
        return content;
    }
}
