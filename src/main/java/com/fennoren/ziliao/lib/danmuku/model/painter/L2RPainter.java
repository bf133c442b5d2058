package com.fennoren.ziliao.lib.danmuku.model.painter;

import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;
import com.fennoren.ziliao.lib.danmuku.model.channel.DanMuChannel;

import org.greenrobot.eventbus.EventBus;

public class L2RPainter extends DanMuPainter
{
    protected void layout(DanMuModel danMuModel, DanMuChannel danMuChannel)
    {
        // Exit test: once one more step would leave the model past the right edge of its lane, it
        // either is reposted or dies.
        if (danMuModel.getX() + danMuModel.getSpeed()*1.5f >= danMuChannel.width) {
            // A type 0 model with count 1 is reposted on the default EventBus, once (its count
            // becomes 2), and keeps moving; at the next frame it is marked dead.
            if (danMuModel.getType() == 0 && danMuModel.count == 1) {
                danMuModel.count = 2;
                EventBus.getDefault().post(danMuModel);
            } else {
                danMuModel.setAlive(false);
                return;
            }
        }
        // Moves by 1.5 times the speed per frame; speed 4 advances x by 6.
        danMuModel.setStartPositionX(danMuModel.getX() + danMuModel.getSpeed()*1.5f);
    }
}
