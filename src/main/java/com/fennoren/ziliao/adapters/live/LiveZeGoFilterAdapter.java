/*
 * Binds filter choices, each shown as a title and an icon drawable resource taken from its
 * ZeGoFilterBean, using one fixed item layout.
 */
package com.fennoren.ziliao.adapters.live;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ZeGoFilterBean;

import java.util.List;

public class LiveZeGoFilterAdapter extends BaseQuickAdapter<ZeGoFilterBean, BaseViewHolder> {

    private int mCurrentPosition = 0;

    public LiveZeGoFilterAdapter(@Nullable List<ZeGoFilterBean> data) {
        super(R.layout.layout_live_filter_item, data);
    }

    public void setCurrentPosition(int currentPosition) {

        mCurrentPosition = currentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZeGoFilterBean item) {

        // Text and icon are the only per-item values set here, and no selection styling is applied
        // in this bind.
        helper.setText(R.id.tv_live_filter_title, item.mTitle).
                setImageResource(R.id.img_live_filter_icon, item.mIconRes);
    }
}
