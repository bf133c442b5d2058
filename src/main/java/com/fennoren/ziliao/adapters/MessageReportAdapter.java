/*
 * Binds report messages to rows showing the audit time, a state line, the handling result, tips
 * and an optional selection checkbox. setCheckBox switches checkbox visibility for every row at
 * once and rebinds them, while each box mirrors the item's isSelected. isPassReport picks the
 * state text: "0" is a received report, while "1" and "2" format a success or failure string
 * around opCustomerId.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ReportBean;
import com.fennoren.ziliao.util.DateUtil;

import java.util.Date;
import java.util.List;

public class MessageReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {

    Context mContext;
    private boolean isShow;

    public MessageReportAdapter(List<ReportBean> data, Context mContext) {
        super(R.layout.item_message_report, data);
        this.mContext = mContext;
    }

    /**
     * Rebinding the whole list applies the new visibility to rows already on screen.
     */
    public void setCheckBox(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        // A missing auditTime is filled with the current time in milliseconds and written back
        // into the item, so later rebinds keep showing that same time.
        if (TextUtils.isEmpty(item.auditTime)) {
            long newDate = new Date().getTime();
            item.auditTime = newDate + "";
        }
        helper.setText(R.id.report_time, DateUtil.formatTime(Long.parseLong(item.auditTime)));

        TextView handleResult = helper.getView(R.id.report_handle_result);
        TextView reportTips = helper.getView(R.id.report_tips);
        TextView reportState = helper.getView(R.id.report_state);

        String auditResult = item.auditResult;
        String handleType = item.handleType;

        CheckBox ckb = helper.getView(R.id.item_ckb_select);
        ckb.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ckb.setChecked(item.isSelected);

        // These are the defaults for handled reports. For "0" they are replaced: the result view
        // is hidden and auditResult moves into the tips view.
        handleResult.setText(auditResult);
        handleResult.setVisibility(View.VISIBLE);
        reportTips.setText(handleType);

        if ("0".equals(item.isPassReport)) {// 接收到一条举报消息
            reportState.setText(mContext.getString(R.string.txt_report_receive));
            handleResult.setVisibility(View.GONE);
            reportTips.setText(auditResult);
        } else if ("1".equals(item.isPassReport)) {// 举报处理通过
            reportState.setText(String.format(mContext.getString(R.string.txt_report_id_succ), item.opCustomerId));// id+举报成功
        } else if ("2".equals(item.isPassReport)) {// 举报处理未通过
            reportState.setText(String.format(mContext.getString(R.string.txt_report_id_fail), item.opCustomerId));
        }
    }
}
