/*
 * Shows each saved search keyword in the tv_hot view of a caller-chosen item layout. The layout id
 * comes from the constructor, so the same binding can serve different row designs.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.SearchBean;

import java.util.List;

public class HistorySearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {
    public HistorySearchAdapter(int layoutResId, @Nullable List<SearchBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {
        helper.setText(R.id.tv_hot, item.keyWords);
    }
}
