/*
 * Binds filter entries into rows that show each entry's text and image, highlighting the row whose
 * adapter position equals a stored index.
 */
package com.fennoren.ziliao.adapters.beauty;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.faceunity.entity.b;

import java.util.List;

public class BeautyFilterAdapter extends BaseQuickAdapter<b, BaseViewHolder> {
    /**
     * Starts at 2, so the third row is highlighted before any selection is made.
     */
    private int mSelectedPosition = 2;

    public BeautyFilterAdapter(@Nullable List<b> data) {
        super(R.layout.layout_beauty_filter_item, data);
    }

    /**
     * Only stores the index; rows already drawn keep their old highlight until they are bound
     * again.
     */
    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, b item) {

        helper.setText(R.id.tv_filter_item_name, item.c())
                .setImageResource(R.id.civ_filter_item, item.b());

        helper.getView(R.id.fl_beauty_item).setSelected(mSelectedPosition == helper.getAdapterPosition());
    }
}
