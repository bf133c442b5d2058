/*
 * Binds short key/value entries into list rows with two editable fields. Tapping a row's save view
 * writes the current text of both fields back into the list item at that position.
 */
package com.fennoren.ziliao.adapters;

import android.widget.AbsListView;
import android.widget.EditText;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.bean.ShortBean;

import java.util.List;

public class CustomerAdapter extends FKAdapter<ShortBean> {


    public CustomerAdapter(AbsListView absListView, List<ShortBean> datas, int itemLayoutId) {
        super(absListView, datas, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder viewHolder, ShortBean item, boolean isScrolling, int position) {
        super.convert(viewHolder, item, isScrolling, position);
        final EditText key = viewHolder.getView(R.id.edit_short_key);
        final EditText value = viewHolder.getView(R.id.edit_short_value);
        key.setText(item.shortKey);
        value.setText(item.contentValue);
        // Edits stay only in the EditTexts until save is tapped. The click uses the position
        // captured when this row was bound, so it writes into that entry of mDatas.
        viewHolder.getView(R.id.edit_save).setOnClickListener(v -> {
            mDatas.get(position).shortKey = key.getText().toString();
            mDatas.get(position).contentValue = value.getText().toString();
        });
    }


}
