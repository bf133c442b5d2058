/*
 * Lists the editor pages and converts between a page and its position in the list.
 */
package com.fennoren.ziliao.bean.alivideo;

public enum UIEditorPage {
    FILTER,                //颜色滤镜
    AUDIO_MIX,                //音效，混音
    OVERLAY,                //动图贴纸
    CAPTION,                //字幕
    MV,
    FILTER_EFFECT,        // 滤镜效果
    TIME,                    //时间
    TRANSITION,            //转场
    PAINT,                    //涂鸦
    FONT;

    /**
     * Indexes values(), so only 0 to 9 are valid, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static UIEditorPage get(int index) {
        return UIEditorPage.values()[index];
    }

    /**
     * Returns the ordinal, so get(p.index()) gives p back, and reordering the constants shifts the
     * indices.
     */
    public int index() {
        return ordinal();
    }
}
