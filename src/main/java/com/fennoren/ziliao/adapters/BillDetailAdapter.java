/*
 * Shows bill details as label and value rows, coloring the value red when the label is "备注" and in
 * the secondary text color otherwise.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.BillDetailItemBean;

import java.util.List;

public class BillDetailAdapter extends BaseQuickAdapter<BillDetailItemBean, BaseViewHolder> {

    public BillDetailAdapter(@Nullable List<BillDetailItemBean> data, Context mContext) {
        super(R.layout.layout_bill_detail_item,data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillDetailItemBean item) {
        // Concatenating with "" turns a null field into the text "null" instead of passing null to
        // setText.
        helper.setText(R.id.txt_bill_detail_name,item.billLabel +"")
                .setText(R.id.txt_bill_detail_value,item.billValue + "");

        TextView txt_bill_detail_value = helper.getView(R.id.txt_bill_detail_value);
        // The color is set in both branches, so a recycled view doesn't keep the red from an
        // earlier remark row.
        if("备注".equals(item.billLabel)){
            txt_bill_detail_value.setTextColor(Color.RED);
        }else{
            txt_bill_detail_value.setTextColor(mContext.getResources().getColor(R.color.color_secondary_text));
        }
    }
}
