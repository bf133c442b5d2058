/*
 * Single-method callback that receives the clicked EffectInfo and its position in the list.
 */
package com.fennoren.ziliao.keyboard;

import com.fennoren.ziliao.bean.alivideo.EffectInfo;

public interface EffectItemClickListener {

    /**
     * @param effect
     * @return true:自己逻辑处理了 false:effectAdapter自己处理
     */
     boolean onItemClick(EffectInfo effect, int position);
}
