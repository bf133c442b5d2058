/*
 * Shows each distance-privacy option's title and name, and shows the selection mark only on items
 * whose isChecked flag is set.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.DistancePrivateSetBean;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.BaseRecyclerViewAdapter;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.ViewHolder;

import java.util.List;

public class DistancePrivateAdapter extends BaseRecyclerViewAdapter<DistancePrivateSetBean> {

    public DistancePrivateAdapter(Context context, List<DistancePrivateSetBean> list, @LayoutRes int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void convert(ViewHolder holder, DistancePrivateSetBean item, int position) {
        holder.setText(R.id.txt_distance_title, item.itemTitle);
        holder.setText(R.id.txt_distance_name, item.itemName);
        // Both branches set visibility, so a recycled row never keeps the mark from an earlier
        // item.
        if (item.isChecked) {
            holder.getView(R.id.img_selected_distance).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_selected_distance).setVisibility(View.GONE);
        }
    }
}
