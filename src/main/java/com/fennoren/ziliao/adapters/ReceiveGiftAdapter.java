/*
 * A gift list adapter built on FKAdapter. It runs the base binding first and then loads each
 * gift's image from giftImage with the 100 resize suffix, falling back to ic_feed_load_failed.
 */
package com.fennoren.ziliao.adapters;

import android.widget.AbsListView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.List;

public class ReceiveGiftAdapter extends FKAdapter<GiftBean> {
    public ReceiveGiftAdapter(AbsListView absListView, List<GiftBean> listDatas, int layoutId) {
        super(absListView, listDatas, layoutId);
    }

    @Override
    public void convert(AdapterHolder mHolder, GiftBean mIBeanArrayList, boolean isDataChange) {
        // The base binding runs first, and the image load on the next line comes after it.
        super.convert(mHolder, mIBeanArrayList, isDataChange);
        ImageLoader.with(mHolder.getView(R.id.img_receive_gift)).load(mIBeanArrayList.giftImage + ApiUrls.resize100Suffix, R.drawable.ic_feed_load_failed);
    }
}
