/*
 * Shows each search-history entry's searchContent as the only text of a hot-search item row.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MusicSearchHtyBean;

import java.util.List;

public class MusicSearchHtyAdapter extends BaseQuickAdapter<MusicSearchHtyBean, BaseViewHolder> {

    public MusicSearchHtyAdapter(@Nullable List<MusicSearchHtyBean> data) {
        super(R.layout.item_hot_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicSearchHtyBean item) {
        // Appending "" turns the value into a String; a null becomes the text "null".
        helper.setText(R.id.tv_hot, item.searchContent + "");
    }
}
