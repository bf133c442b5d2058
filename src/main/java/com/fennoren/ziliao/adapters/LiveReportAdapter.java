/*
 * Lists report reasons with a checkbox and checks only the row whose adapter position equals
 * mCheckedPos.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;

import java.util.List;

public class LiveReportAdapter extends BaseQuickAdapter<String ,BaseViewHolder> {

    private int mCheckedPos;//记录选择的item

    public LiveReportAdapter(@Nullable List<String> list) {
        super(R.layout.item_live_report_layout,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        helper.setText(R.id.tv_content,s);
       ((CheckBox)helper.getView(R.id.checkbox)).setChecked(helper.getAdapterPosition()==mCheckedPos);
    }

    public int getCheckedPos() {
        return mCheckedPos;
    }

    /**
     * Redraws every row so that the old and the new choice both update. mCheckedPos starts at 0,
     * so the first row is checked before any call.
     */
    public void setCheckedPos(int checkedPos) {
        mCheckedPos = checkedPos;
        notifyDataSetChanged();
    }
}
