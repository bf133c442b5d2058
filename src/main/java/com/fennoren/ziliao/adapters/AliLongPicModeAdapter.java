/*
 * Shows each string in the list as a center-cropped image in a banner item, passing the load to
 * the app's ImageLoader. The constructor also stores the given context in BaseQuickAdapter's
 * mContext field.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class AliLongPicModeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public AliLongPicModeAdapter(Context mContext, @Nullable List<String> data) {
        super(R.layout.layout_ali_banner_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.with((ImageView) helper.getView(R.id.banner_image)).load(item, 0, new CenterCrop());
    }
}
