/*
 * Shows each recommendation as a single image: convert hands the item's photo to ImageLoader for
 * the iv_image view, with no placeholder or transform, and binds nothing else.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.RecommandBean;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class RecommandAdapter extends BaseQuickAdapter<RecommandBean, BaseViewHolder> {

    public RecommandAdapter(@Nullable List<RecommandBean> data) {
        super(R.layout.item_recommand_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommandBean item) {
        ImageLoader.with((ImageView) helper.getView(R.id.iv_image)).load(item.photo);
    }
}
