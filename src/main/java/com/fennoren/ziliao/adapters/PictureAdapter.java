/*
 * Binds picture paths to an album grid cell. An empty string marks an add slot, which shows
 * ic_add_pic with the delete icon hidden. Any other path loads centre-cropped, falls back to
 * ic_none_head, and shows the delete icon.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PictureAdapter(@Nullable List<String> data) {
        super(R.layout.layout_common_pic_album, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (TextUtils.isEmpty(item)) {
            ImageLoader.with(helper.getView(R.id.img_album)).load(R.drawable.ic_add_pic);
            // INVISIBLE keeps the icon's space in the layout, so add slots and photo cells stay
            // the same size.
            helper.getView(R.id.img_delete_album).setVisibility(View.INVISIBLE);
        } else {
            ImageLoader.with(helper.getView(R.id.img_album)).load(item, R.drawable.ic_none_head, new CenterCrop());
            helper.getView(R.id.img_delete_album).setVisibility(View.VISIBLE);
        }
        // Registers the delete icon as a child click, so the host's item-child-click listener
        // receives taps on it.
        helper.addOnClickListener(R.id.img_delete_album);
    }
}
