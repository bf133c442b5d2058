/*
 * List adapter for ReportBean rows on an AbsListView, built on FKAdapter. Its convert only
 * delegates to the base class, so each row is bound entirely by FKAdapter.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.widget.AbsListView;

import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.bean.ReportBean;

import java.util.List;

public class MessageSystemAdapter extends FKAdapter<ReportBean> {


    Context mContext;

    /**
     * The list view, data and row layout id go to FKAdapter, and the context is kept in a field.
     */
    public MessageSystemAdapter(AbsListView lv, List<ReportBean> dates, int resId, Context mContext) {
        super(lv, dates, resId);
        this.mContext = mContext;
    }

    @Override
    public void convert(AdapterHolder helper, ReportBean item, boolean isSelected, int position) {
        super.convert(helper, item, isSelected, position);

    }
}
