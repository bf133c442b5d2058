/*
 * Binds each unread gift message to item_gift_message_layout, showing the gift name and the
 * message time, which TimeUtils.millis2String formats from its millisecond timestamp.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.GiftUnReadBean;

import java.util.List;

public class GiftMessageAdapter extends BaseQuickAdapter<GiftUnReadBean.GiftMessageBean, BaseViewHolder> {
    public GiftMessageAdapter(@Nullable List<GiftUnReadBean.GiftMessageBean> data) {
        super(R.layout.item_gift_message_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftUnReadBean.GiftMessageBean item) {
        // setText returns the holder, so both fields are filled in one chained call.
        helper.setText(R.id.tv_gift_name, item.getGiftName())
                .setText(R.id.tv_gift_time, TimeUtils.millis2String(item.getTime()));
    }
}
