/*
 * Shows gifts in square cells a third of the screen wide, each with a name, a price and an image.
 * The image comes from nativePath when that file exists on disk. Otherwise it comes from the
 * remote giftImage URL with ApiUrls.resize300Suffix appended.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.io.File;
import java.util.List;

/**
 * 礼物适配器
 */
public class SendGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {

    private int mItemWidth;
    private int mItemHeight;
    /**
     * Type 0 shows the bare gift name; any other value appends the held count.
     */
    private int mType;

    public SendGiftAdapter(Context context, @Nullable List<GiftBean> data, int type) {
        super(R.layout.item_gift_show, data);
        mContext = context;
        mType = type;
        mItemWidth = ScreenUtils2.getScreenWidth(mContext) / 3;
        mItemHeight = ScreenUtils2.getScreenWidth(mContext) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        ImageView giftImage = (ImageView) helper.getView(R.id.item_gift_iv);

        if (mType == 0) {
            helper.setText(R.id.item_gift_info, item.giftName);
        } else {
            // With hasNum 3 the label is the name followed by X3. The %d conversion requires
            // hasNum to be an integer type, otherwise String.format throws.
            helper.setText(R.id.item_gift_info, item.giftName + String.format("X%d", item.hasNum));
        }

        TextView giftPrice = helper.getView(R.id.item_gift_price);
        giftPrice.setVisibility(View.VISIBLE);
        giftPrice.setText(String.format(mContext.getString(R.string.txt_gift_price), item.giftPrice));
        // A null or empty nativePath is replaced by the empty string and written back into the
        // item. This way new File below never gets null, and the existence check falls through to
        // the remote URL.
        if (TextUtils.isEmpty(item.nativePath)) {
            item.nativePath = "";
        }
        File pictureFile = new File(item.nativePath);
        if (pictureFile.exists()) {
            ImageLoader.with(giftImage).load(pictureFile, R.drawable.ic_feed_load_failed, mItemWidth, mItemHeight);
        } else {
            ImageLoader.with(giftImage).load(item.giftImage + ApiUrls.resize300Suffix, R.drawable.ic_feed_load_failed, mItemWidth, mItemHeight);
        }
    }
}
