/*
 * Single-method callback that receives the long-pressed EffectInfo and its position in the list.
 */
package com.fennoren.ziliao.keyboard;

import com.fennoren.ziliao.bean.alivideo.EffectInfo;

public interface EffectItemLongClickListener {
    /**
     * @param effect
     * @return true:自己逻辑处理了 false:effectAdapter自己处理
     */
     boolean onItemLongClick(EffectInfo effect, int position);
}
