package com.fennoren.ziliao.ui.widgets.zego.inter;

import android.view.View;

/**
 * 音乐控制
 * 接口
 */
public interface MusicControlListener {
    // 音乐控制
    int TOUCH_MUSIC_CONTROL = 1;
    // 歌词
    int TOUCH_LYRIC = 2;

    //退出音乐控制
    void quitMusicControl(View view);

    //隐藏拖拽控件
    void hideDragView(View view);

    //进入删除区域
    void moveToDeleteArea(View view);

    //离开删除区域
    void awayFromDeleteArea(View view);

    //在删除与拖拽区域范围之间
    void onDragMoreRect(View view,boolean isIn);

    //触摸事件
    void performTouchEvent(View view, boolean all, int type, boolean betweenRect);
}
