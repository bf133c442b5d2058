/*
 * Binds each credit-history entry to a row showing its credit description, the score change as
 * returned by the bean, and the update time formatted by DateUtil.formatTime.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.IntegralBean;
import com.fennoren.ziliao.util.DateUtil;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<IntegralBean.IntegralSubListBean, BaseViewHolder> {

    /**
     * convert never reads the stored context; it is only put into the inherited field.
     */
    public IntegralAdapter(Context mContext, @Nullable List<IntegralBean.IntegralSubListBean> data) {
        super(R.layout.item_integral_layout, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.IntegralSubListBean integral) {
        helper.setText(R.id.tv_title,integral.getCreditContent())
                .setText(R.id.tv_content,integral.getNew_changeScore())
                .setText(R.id.tv_time,DateUtil.formatTime(integral.getUpdateTime()));
    }
}
