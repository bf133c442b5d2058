/*
 * One Paint per painter holds the text size, colour and alpha of every message it draws. The view
 * also uses it to size lanes and measure message widths.
 */
package com.fennoren.ziliao.lib.danmuku.model.painter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;
import com.fennoren.ziliao.lib.danmuku.model.channel.DanMuChannel;

/**
 * Moves a message one frame (layout, given by the direction) and draws its text in its lane,
 * unless it is dead or hidden (all messages, or the normal ones of type 0).
 */
public abstract class DanMuPainter extends IDanMuPainter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hideNormal;
    private boolean hideAll;

    public DanMuPainter() {
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
    }

    protected abstract void layout(DanMuModel danMuModel, DanMuChannel danMuChannel);

    public Paint getPaint() {
        return paint;
    }

    @Override
    public void execute(Canvas canvas, DanMuModel danMuModel, DanMuChannel danMuChannel) {
        // Layout runs before the hidden checks, so hidden messages still move and leave on time.
        layout(danMuModel, danMuChannel);
        if (!danMuModel.isAlive() || hideAll || (hideNormal && danMuModel.getType() == 0)) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text in the lane: with top 0, height 48, metrics.top -28 and bottom 8, the
        // baseline is (48 - 8 + 28) / 2 = 34, so the glyphs span 6 to 42.
        float baseline = danMuChannel.top + (danMuChannel.height - metrics.bottom - metrics.top) / 2f;
        canvas.drawText(danMuModel.text.toString(), danMuModel.getX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Changes the shared paint, so the alpha applies to every message drawn afterwards.
        paint.setAlpha(alpha);
    }

    @Override
    public void requestLayout() {
    }

    @Override
    public void hideNormal(boolean hide) {
        hideNormal = hide;
    }

    @Override
    public void hideAll(boolean hide) {
        hideAll = hide;
    }
}
