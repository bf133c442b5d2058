/*
 * Declares what a container of DanMuModel items offers: adding, queue-jumping and removing models,
 * touch registration, hiding normal or all models, clearing, releasing, and forcing sleep, wake or
 * a draw lock.
 */
package com.fennoren.ziliao.lib.danmuku.view;

import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;

import java.util.List;

public interface IDanMuParent
{
    void add(DanMuModel danMuModel);

    void add(int i, DanMuModel danMuModel);

    void jumpQueue(List<DanMuModel> list);

    void remove(DanMuModel danMuModel);

    boolean hasCanTouchDanMus();

    void addAllTouchListener(List<DanMuModel> list);

    void hideAllDanMuView(boolean hide);

    void hideNormalDanMuView(boolean hide);

    void clear();

    void release();

    void forceSleep();

    void forceWake();

    void lockDraw();
}
