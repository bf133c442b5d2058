/*
 * Shows match-permission options as text rows and highlights one of them through the text view's
 * selected state, which is set when the row's adapter position equals the stored index.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MatchPermissionBean;

import java.util.List;

public class RechargeMatchPermissionAdapter extends BaseQuickAdapter<MatchPermissionBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any choice is made.
     */
    private int selectedPosition = 0;

    public RechargeMatchPermissionAdapter(@Nullable List<MatchPermissionBean> data) {
        super(R.layout.layout_match_permission_item, data);
    }

    /**
     * Only stores the index; rows already on screen keep their old highlight until they are bound
     * again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchPermissionBean item) {
        helper.setText(R.id.txt_item_content, item.title)
                .getView(R.id.txt_item_content)
                .setSelected(selectedPosition == helper.getAdapterPosition());
    }
}
