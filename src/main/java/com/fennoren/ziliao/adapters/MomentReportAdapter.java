/*
 * Binds the list of report reasons. Each row shows the reason's content plus a check mark that is
 * visible only while its isChecked flag is true, so a changed flag shows once the row is rebound.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MomentReportBean;

import java.util.List;

public class MomentReportAdapter extends BaseQuickAdapter<MomentReportBean, BaseViewHolder> {
    public MomentReportAdapter(@Nullable List<MomentReportBean> data) {
        super(R.layout.layout_moment_report_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentReportBean item) {

        helper.setText(R.id.txt_moment_report_item_content, item.content);

        if (item.isChecked) {
            helper.getView(R.id.cb_moment_report_item).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.cb_moment_report_item).setVisibility(View.GONE);
        }
    }
}
