package com.fennoren.ziliao.adapters;

import android.view.View;
import android.widget.AbsListView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.bean.GiftAmountBean;

import java.util.List;

/**
 * Lists gift amounts with their descriptions, and hides the amount text when the amount is zero.
 */
public class GiftAmountAdapter extends FKAdapter<GiftAmountBean> {
    public GiftAmountAdapter(AbsListView view, List<GiftAmountBean> list) {
        super(view, list, R.layout.layout_gift_amount_item);
    }

    @Override
    public void convert(AdapterHolder holder, GiftAmountBean item, boolean isChecked, int position) {
        super.convert(holder, item, isChecked, position);
        // Both values are converted by string concatenation, so a null description shows as
        // "null".
        holder.setText(R.id.txt_amount, "" + item.amount)
                .setText(R.id.txt_description, "" + item.description);
        // An amount of 0 hides the amount view but still shows the description.
        holder.getView(R.id.txt_amount).setVisibility(item.amount == 0 ? View.GONE : View.VISIBLE);
    }
}
