/*
 * Shows each search-history string as the title text of its row.
 */
package com.fennoren.ziliao.adapters;

import android.widget.AbsListView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;

import java.util.List;

public class FeedsSearchHistoryAdapter extends FKAdapter<String> {

    public FeedsSearchHistoryAdapter(AbsListView view, List<String> list, int resLayoutId) {
        super(view, list, resLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, final String item, boolean isChecked, int position) {
        // Runs the base binding first, then sets the title.
        super.convert(holder, item, isChecked, position);
        holder.setText(R.id.txt_history_title, item);
    }
}
