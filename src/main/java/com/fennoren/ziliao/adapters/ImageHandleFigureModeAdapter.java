/*
 * Shows a list of image URLs as numbered thumbnails, each loaded with centre crop and with
 * ic_normal_female passed as the load's default drawable.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class ImageHandleFigureModeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageHandleFigureModeAdapter(Context mContext, @Nullable List<String> datas) {
        super(R.layout.layout_rv_figure_item,datas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageLoader.with(holder.getView(R.id.img_figure_item_index)).load(item,R.drawable.ic_normal_female,new CenterCrop());
        // The label is the adapter position plus one, so numbering starts at 1 and follows the
        // item's current place in the data.
        holder.setText(R.id.txt_figure_item_index,holder.getAdapterPosition()+1+"");
    }
}
