/*
 * Lets an item holder hand back its root item view.
 */
package com.fennoren.ziliao.ui.widgets.gift.inter;

import android.view.View;

/**
 * Class Note:
 * 送礼物自定义view相关的接口：条目视图
 */

public interface BaseViewHolderI {
    View getItemView();
}
