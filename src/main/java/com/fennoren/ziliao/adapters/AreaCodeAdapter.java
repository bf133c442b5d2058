/*
 * Binds each area code bean's getCn() and getCode() values into the name and code text views of
 * its row; the adapter holds no state and uses no context.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.AreaCodeBean;

import java.util.List;

public class AreaCodeAdapter extends BaseQuickAdapter<AreaCodeBean, BaseViewHolder> {

    public AreaCodeAdapter(@Nullable List<AreaCodeBean> data) {
        super(R.layout.item_area_code_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaCodeBean item) {
        helper.setText(R.id.tv_name,item.getCn())
                .setText(R.id.tv_area_code,item.getCode());
    }
}
