/*
 * Shows each menu title string as one row of the action menu layout, with no other state per item.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;

import java.util.List;

public class LiveActionAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {

    public LiveActionAdapter(@Nullable List<String> data) {
        super(R.layout.item_action_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        helper.setText(R.id.tv_menu_title,s);
    }
}
