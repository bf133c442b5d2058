/*
 * Binds music-header items as a round icon plus a title. The icon is loaded from iconRes through
 * ImageLoader, together with the ic_male_forbid drawable and a GlideCircleTransform.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.RecommendMusicHeadBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.widgets.roundconner.GlideCircleTransform;

import java.util.List;

public class RecommendMusicHeadAdapter extends BaseQuickAdapter<RecommendMusicHeadBean, BaseViewHolder> {

    public RecommendMusicHeadAdapter(Context context, @Nullable List<RecommendMusicHeadBean> data) {
        super(R.layout.layout_rv_recommend_music_head_item, data);
        // The transform created in convert takes mContext, so the constructor fills the inherited
        // field before any row is bound.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendMusicHeadBean item) {
        ImageLoader.with((ImageView) helper.getView(R.id.img_music_head)).load(item.iconRes, R.drawable.ic_male_forbid, new GlideCircleTransform(mContext));
        helper.setText(R.id.txt_music_head_title, item.title);
    }
}
