package com.fennoren.ziliao.keyboard;

import com.fennoren.ziliao.bean.alivideo.EffectInfo;

/**
 * 效果item的触摸事件监听器
 */
public interface EffectTouchListener {
    /**
     * Values passed as touchType in onTouchEvent; the implementer gives each type its meaning.
     */
    int TOUCH_TYPE_1 = 1;
    int TOUCH_TYPE_2 = 2;
    int TOUCH_TYPE_3 = 3;

    /**
     * 触摸事件
     *
     * @param touchType 类型：下载， 停止下载 ，点击
     * @param position position
     * @param effect 当前点击item
     */
     void onTouchEvent(int touchType, int position, EffectInfo effect);
}
