/*
 * Shows each gift's name with its count, its price and its image in a row. It binds these fields
 * after the FKAdapter base class has run its own convert step.
 */
package com.fennoren.ziliao.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.bean.GiftBean;

import java.util.List;

/**
 * 礼物赠送展示
 */
public class GiftShowAdapter extends FKAdapter<GiftBean> {
    public GiftShowAdapter(AbsListView listView, List<GiftBean> list, int lyId) {

        super(listView, list, lyId);
    }

    @Override
    public void convert(AdapterHolder holder, GiftBean item,boolean b) {

        super.convert(holder,item,b);
        String count = item.giftSum;

        // A null or empty giftSum shows as zero, so a gift named Rose with no sum reads "RoseX0".
        if (TextUtils.isEmpty(count)) {
            count = "0";
        }
        holder.setText(R.id.item_gift_info, item.giftName + "X" + count);
        holder.setText(R.id.item_gift_price, item.giftPrice + "来惜币");
        // Visibility is forced on every bind, so a recycled row always shows its price.
        holder.getView(R.id.item_gift_price).setVisibility(View.VISIBLE);
        ImageView mGiftImage = (ImageView) holder.getView(R.id.item_gift_iv);
        // The local file at nativePath is used when it decodes. Otherwise Glide fetches giftImage
        // through the base class context mCxt.
        Bitmap mLocalGiftImage = BitmapFactory.decodeFile(item.nativePath);
        if (mLocalGiftImage != null) {
            mGiftImage.setImageBitmap(mLocalGiftImage);
        } else {
            Glide.with(mCxt).load(item.giftImage).into(mGiftImage);
        }
    }
}
