/*
 * Declares the painter contract: draw a model inside its channel onto a canvas, set alpha, request
 * a layout pass, and hide normal or all models.
 */
package com.fennoren.ziliao.lib.danmuku.model.painter;

import android.graphics.Canvas;

import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;
import com.fennoren.ziliao.lib.danmuku.model.channel.DanMuChannel;

abstract class IDanMuPainter
{
    public abstract void execute(Canvas canvas, DanMuModel danMuModel, DanMuChannel danMuChannel);

    public abstract void setAlpha(int alpha);

    public abstract void requestLayout();

    public abstract void hideNormal(boolean hide);

    public abstract void hideAll(boolean hide);
}
