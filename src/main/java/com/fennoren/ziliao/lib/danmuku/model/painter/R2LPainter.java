/*
 * Slides each model left by its speed per layout pass; once the next step would carry its right
 * edge past the lane's left edge, it is either reposted on the default EventBus and keeps moving,
 * or marked dead.
 */
package com.fennoren.ziliao.lib.danmuku.model.painter;

import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;
import com.fennoren.ziliao.lib.danmuku.model.channel.DanMuChannel;

import org.greenrobot.eventbus.EventBus;

public class R2LPainter extends DanMuPainter
{
    /**
     * Text of the last reposted model, shared by every instance; a type 0 model with that same
     * text is marked dead instead of reposted.
     */
    public static String content = "";

    protected void layout(DanMuModel danMuModel, DanMuChannel danMuChannel)
    {
        if (danMuModel.getX() - danMuModel.getSpeed() <= -danMuModel.getWidth()) {
            if (danMuModel.getType() == 0 && !danMuModel.text.equals(content)) {
                content = danMuModel.text.toString();
                EventBus.getDefault().post(danMuModel);
            } else {
                danMuModel.setAlive(false);
                return;
            }
        }
        danMuModel.setStartPositionX(danMuModel.getX() - danMuModel.getSpeed());
    }
}
