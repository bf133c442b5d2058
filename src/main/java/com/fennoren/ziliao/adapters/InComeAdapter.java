/*
 * Fills each income row with the entry's title, its end time formatted by DateUtil.formatTime, and
 * its amount as text.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.InComeBean;
import com.fennoren.ziliao.util.DateUtil;

import java.util.List;

public class InComeAdapter extends BaseQuickAdapter<InComeBean.InnerComeBean, BaseViewHolder> {

    public InComeAdapter(@Nullable List<InComeBean.InnerComeBean> data) {
        super(R.layout.item_in_come_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InComeBean.InnerComeBean in_come) {
        // String.valueOf turns the amount into text before it reaches setText, so it is shown as
        // written and is not passed as a number.
        helper.setText(R.id.tv_title,in_come.getTitle())
            .setText(R.id.tv_time, DateUtil.formatTime(in_come.getEndTime()))
            .setText(R.id.tv_amt,String.valueOf(in_come.getAmt()));
    }
}
