/*
 * Binds pass-card duration options for single choice: the row at `mChoosePosition` is drawn
 * selected with highlighted time and price colours. `setChoosePosition` moves the selection and
 * rebinds all rows.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.PassCardChooseBean;

import java.util.List;

public class PassCardChooseAdapter extends BaseQuickAdapter<PassCardChooseBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first option is selected before any choice.
     */
    private int mChoosePosition;

    public PassCardChooseAdapter(@Nullable List<PassCardChooseBean> data) {
        super(R.layout.item_passcard_choose_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PassCardChooseBean item) {
        // Selection follows layout position, so it refers to a row index, not to a particular
        // bean.
        boolean select = mChoosePosition == helper.getLayoutPosition();
        helper.setText(R.id.tv_time, item.time)
                .setTextColor(R.id.tv_time, select ? mContext.getResources().getColor(R.color.color_fcbf13) : mContext.getResources().getColor(R.color.color_888888))
                .setText(R.id.tv_new_price, item.newPrice + "来惜币")
                .setTextColor(R.id.tv_new_price, select ? mContext.getResources().getColor(R.color.color_fcbf13) : mContext.getResources().getColor(R.color.color_232323));
        helper.itemView.setSelected(select);//单选为选中状态
    }

    /**
     * Choosing the current position returns early and skips a redundant full rebind.
     */
    public void setChoosePosition(int choosePosition) {
        if (choosePosition == mChoosePosition) {
            return;
        }
        mChoosePosition = choosePosition;
        notifyDataSetChanged();
    }
}
