/*
 * Lists lyric documents by name and shows the cb_lrc marker only on the row at selectedPosition.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.LrcDocBean;

import java.util.List;

public class LrcListAdapter extends BaseQuickAdapter<LrcDocBean,BaseViewHolder> {

    /**
     * The value -1 matches no adapter position, so no row is marked until a selection is set.
     */
    private int selectedPosition = -1;

    /**
     * Only stores the index and does not notify the adapter, so the caller must refresh the rows
     * for the marker to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public LrcListAdapter(@Nullable List<LrcDocBean> list) {
        super(R.layout.layout_music_lrc_item,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LrcDocBean item) {
        helper.setText(R.id.txt_lrc_name,item.getName());
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.cb_lrc).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.cb_lrc).setVisibility(View.GONE);
        }
    }
}
