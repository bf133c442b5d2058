/*
 * Binds a topic-square grid cell: each cell's scaled image view gets a fixed portrait aspect and
 * the post's photo loaded with Glide.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.ui.widgets.ScaleImgView;

import java.util.List;

/**
 * 话题广场适配器
 */

public class TopicCircleAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {

    public TopicCircleAdapter(Context mContext, @Nullable List<HomeFollowPostBean> data) {
        super(R.layout.layout_topic_circle_list_item, data);
        this.mContext =mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowPostBean item) {

        ScaleImgView imageView = helper.getView(R.id.scale_img_topic_circle);
        //默认视频宽高比 540 : 960
        imageView.setInitSize(1080 , 1920);
        // This Glide request loads the topic picture into imageView.
        Glide.with(mContext).load(item.actionPhoto).into(imageView);
    }
}
