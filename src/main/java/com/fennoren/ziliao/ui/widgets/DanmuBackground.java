/*
 * Danmaku cache stuffer that fills the area behind each item before its text is drawn. One paint
 * and one rectangle are reused for every call, so drawing allocates nothing.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * Draws each live-room danmaku on a rounded, half-dark bubble so it reads over the video.
 */
public class DanmuBackground extends BaseCacheStuffer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DanmuBackground(Context context) {
        paint.setColor(0x66000000);
    }

    @Override
    protected void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top, float width, float height) {
        rect.set(left, top, left + width, top + height);
        // The radius is half the height, so both ends become full half-circles: a 40px tall item
        // gets a 20px radius and a pill shape.
        canvas.drawRoundRect(rect, height / 2, height / 2, paint);
    }
}
