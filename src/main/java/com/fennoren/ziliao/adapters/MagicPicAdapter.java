/*
 * Shows emoji images and forces the height of each image view to the minHeight given at
 * construction.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MagicEmojiBean;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class MagicPicAdapter extends BaseQuickAdapter<MagicEmojiBean.ListData, BaseViewHolder> {

    private int minHeight ;

    /**
     * minHeight is in pixels, because it is written straight into LayoutParams.height.
     */
    public MagicPicAdapter(@Nullable List<MagicEmojiBean.ListData> data,int minHeight){
        super(R.layout.layout_magic_pic_item,data);
        this.minHeight = minHeight;
    }

    @Override
    protected void convert(BaseViewHolder holder, MagicEmojiBean.ListData item) {
        // The cast needs the image's LayoutParams to be LinearLayout.LayoutParams; any other
        // parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.img_item_magic_pic).getLayoutParams();
        layoutParams.height = minHeight;
        layoutParams.weight = minHeight;
        // ic_feed_load_failed is passed as the load's default drawable.
        ImageLoader.with(holder.getView(R.id.img_item_magic_pic)).load(item.emojiUrl,R.drawable.ic_feed_load_failed);
    }
}
