/*
 * Lists device entries, showing each entry's version and model, and treats the first row as the
 * current device. Its button reads "current device" and is disabled, while every other row offers
 * delete, with taps reported through BaseQuickAdapter's child-click listener.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.PhoneVerBean;

import java.util.List;

public class AccountProAdapter extends BaseQuickAdapter<PhoneVerBean, BaseViewHolder> {

    public AccountProAdapter(@Nullable List<PhoneVerBean> data) {
        super(R.layout.item_account_pro, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneVerBean item) {
        TextView tv_detele = helper.getView(R.id.tv_delete);
        // Enabled state is reset on every bind, so a recycled first-row view does not stay
        // disabled at another position.
        tv_detele.setEnabled(helper.getAdapterPosition() != 0);
        helper.setText(R.id.txt_pro_device, "" + item.phoneVersion)
                .setText(R.id.txt_pro_device_name, "" + item.phoneModel)
                .setText(R.id.tv_delete, helper.getAdapterPosition() == 0 ? "当前设备" : "删除")
                .addOnClickListener(R.id.tv_delete);
    }
}
