package com.fennoren.ziliao.adapters;

import android.widget.AbsListView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;

import java.util.List;

/**
 * Single-choice text list. Only the row at selPosition is drawn as selected, and the first row is
 * the default.
 */
public class FilterAdapter extends FKAdapter<String> {
    private int selPosition = 0;

    /**
     * Set sel position.
     *
     * @param selPosition the sel position
     */
    public void setSelPosition(int selPosition) {
        // This does not refresh the list. The caller has to call notifyDataSetChanged for the
        // change to show.
        this.selPosition = selPosition;
    }

    /**
     * Instantiates a new Filter adapter.
     *
     * @param view the view
     * @param mLinkItems the m link items
     */
    public FilterAdapter(AbsListView view, List<String> mLinkItems) {
        super(view, mLinkItems, R.layout.item_txt);

    }


    @Override
    public void convert(AdapterHolder holder, String item, boolean isChecked, int position) {
        super.convert(holder, item, isChecked, position);
        TextView txt =(TextView) holder.getView(R.id.txt_type);
        // The selected state is set on every bind so that recycled rows do not keep an old
        // highlight.
        txt.setSelected(position==selPosition);
        holder.setText(R.id.txt_type, item);
    }
}
