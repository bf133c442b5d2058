/*
 * Fills an AbsListView with photo rows, forcing each photo view to a fixed square size and loading
 * a resized, center-cropped image into it.
 */
package com.fennoren.ziliao.adapters.home;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.bean.AccessPhotoBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class HomePagerAccessAdapter extends FKAdapter<AccessPhotoBean> {


    private int width;
    private final int height;

    public HomePagerAccessAdapter(AbsListView listView, List<AccessPhotoBean> mDatas, int layoutId) {
        super(listView, mDatas, layoutId);

        // Both sizes are converted from 50dp once, using the context the base adapter holds, so
        // every row reuses the same pixel values.
        width = ScreenUtils2.dp2px(mCxt, 50.0F);
        height = ScreenUtils2.dp2px(mCxt, 50.0F);
    }

    @Override
    public void convert(AdapterHolder holder, AccessPhotoBean item, boolean isOdd) {
        super.convert(holder, item, isOdd);
        ImageView photo = (ImageView) holder.getView(R.id.img_goddess_item_photo);
        // Overriding the layout params keeps every photo the same size, matching the dimensions
        // passed to the loader.
        photo.getLayoutParams().width = width;
        photo.getLayoutParams().height = height;
        ImageLoader.with(photo).load(item.photo + ApiUrls.resize150Suffix, R.drawable.ic_normal_male, width, height, new CenterCrop());
    }
}
