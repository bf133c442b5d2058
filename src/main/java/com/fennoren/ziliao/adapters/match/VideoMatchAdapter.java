/*
 * Binds each string in the list to the text view of the match chat row layout. This runs after the
 * base FKAdapter convert has done its own binding for the row and selection state.
 */
package com.fennoren.ziliao.adapters.match;

import android.widget.AbsListView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;

import java.util.List;

public class VideoMatchAdapter extends FKAdapter<String> {
    public VideoMatchAdapter(AbsListView mAbsListView, List<String> mDatas) {
        super(mAbsListView, mDatas, R.layout.layout_match_chat_list_item);
    }

    @Override
    public void convert(AdapterHolder holder, String msg, boolean isSelect) {
        super.convert(holder, msg, isSelect);
        holder.setText(R.id.txt_match_chat_item, msg);
    }
}
