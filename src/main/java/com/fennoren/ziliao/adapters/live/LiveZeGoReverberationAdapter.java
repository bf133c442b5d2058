/*
 * Lists reverb presets as text labels and marks the one at `mSelectedPosition` (0 by default)
 * through the TextView's selected state. `setSelectedPosition` only stores the index, so rows
 * change only when they are rebound.
 */
package com.fennoren.ziliao.adapters.live;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.zego.ZegoReverberationBean;

import java.util.List;

public class LiveZeGoReverberationAdapter extends BaseQuickAdapter<ZegoReverberationBean, BaseViewHolder> {

    private int mSelectedPosition = 0;

    public LiveZeGoReverberationAdapter(@Nullable List<ZegoReverberationBean> data) {
        super(R.layout.item_reverberation, data);
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZegoReverberationBean item) {
        TextView textView = helper.getView(R.id.tv_reverberation);
        textView.setText(item.name);
        // A row is selected only when its adapter position equals the stored index. Any other
        // value, such as -1, selects nothing.
        textView.setSelected(helper.getAdapterPosition() == mSelectedPosition);
    }
}
