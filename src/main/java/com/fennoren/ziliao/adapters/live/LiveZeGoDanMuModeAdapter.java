/*
 * Binds DanMu mode choices as a title, a description and a box that is drawn pressed for the row
 * at mSelectedPosition and normal elsewhere. The result looks like a single choice.
 */
package com.fennoren.ziliao.adapters.live;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.zego.DanMuModeBean;

import java.util.List;

public class LiveZeGoDanMuModeAdapter extends BaseQuickAdapter<DanMuModeBean, BaseViewHolder> {

    private int mSelectedPosition = 0;

    public LiveZeGoDanMuModeAdapter(@Nullable List<DanMuModeBean> data) {
        super(R.layout.layout_dan_mu_mode_item, data);
    }

    /**
     * Takes effect on the next bind, so the rows for both the old and the new selection must be
     * refreshed to update.
     */
    public void setSelectedPosition(int selectedPosition) {

        mSelectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, DanMuModeBean item) {

        helper.setText(R.id.tv_dan_mu_mode_title, item.mTitle).
                setText(R.id.tv_dan_mu_mode_description, item.mDescription);

        // Compared with the holder's adapter position. The default of 0 marks the first row as
        // selected.
        helper.getView(R.id.cb_dan_mu_mode).
                setBackgroundResource(mSelectedPosition == helper.getAdapterPosition() ?
                        R.drawable.checkbox_pressed : R.drawable.checkbox_normal);
    }
}
