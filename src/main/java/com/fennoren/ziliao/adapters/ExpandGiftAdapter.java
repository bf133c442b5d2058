/*
 * Lists gift entries, each with name, quantity, a value label and a square image. The label format
 * depends on the type given at construction.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.GiftTypeBean;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class ExpandGiftAdapter extends BaseQuickAdapter<GiftTypeBean.GiftBean, BaseViewHolder> {
    private int type;

    public ExpandGiftAdapter(@Nullable List<GiftTypeBean.GiftBean> data, int type) {
        super(R.layout.item_expand_gift_layout, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftTypeBean.GiftBean item) {
        // Only type 1 uses the coin wording with the value first. With value 50 this gives
        // "50来惜币". Any other type gives "人气值:50".
        boolean isLift = type == 1;
        String updateStr = isLift ? "来惜币" : "人气值";
        int value = item.getValue();
        String valueStr = isLift ? (value + updateStr) : (updateStr + ":" + value);
        helper.setText(R.id.tv_item_name, item.getArticleName() + "X" + item.getArticleCnt())
                .setText(R.id.tv_item_price, valueStr);
        ImageView ivPhoto = helper.getView(R.id.iv_item_photo);
        // Deferred with post so the view has been measured. Setting the height to the measured
        // width makes the image square, and the image is loaded only after that.
        ivPhoto.post(() -> {
            ivPhoto.getLayoutParams().height = ivPhoto.getMeasuredWidth();
            ImageLoader.with(ivPhoto).load(item.getImage(), R.drawable.ic_bg_share_award);
        });
    }
}
