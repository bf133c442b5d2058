/*
 * Binds topic search results, showing each topic's name and how many people take part.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.HotTopicBean;

import java.util.List;

/**
 * 搜索结果适配器
 */

public class TopicSearchResultAdapter extends BaseQuickAdapter<HotTopicBean.ListBean, BaseViewHolder> {

    public TopicSearchResultAdapter(@Nullable List<HotTopicBean.ListBean> data) {
        super(R.layout.layout_topic_search_result_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTopicBean.ListBean item) {
        // The participant number is followed by "人参与" ("people taking part").
        helper.setText(R.id.tv_theme_name, item.getThemeName())
                .setText(R.id.tv_join_cnt, item.getNumber() + "人参与");
    }
}
