/*
 * Binds a play-mode card whose background, title and content all come from the PlayBean.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.PlayBean;

import java.util.List;

public class TuPlayAdapter extends BaseQuickAdapter<PlayBean, BaseViewHolder> {
    public TuPlayAdapter(@Nullable List<PlayBean> data) {
        super(R.layout.item_tu_play_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayBean item) {
        // getResId is used as a drawable resource id, so it must point to a drawable. mContext
        // here is the base adapter's own field, which this constructor does not set.
        helper.itemView.setBackground(mContext.getResources().getDrawable(item.getResId()));

        helper.setText(R.id.tv_tu_play_title, item.getTitle())
                .setText(R.id.tv_tu_play_content, item.getContent());
    }
}
