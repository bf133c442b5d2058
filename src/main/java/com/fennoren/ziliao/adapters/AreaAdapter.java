/*
 * Lists area names with a letter header shown only on the first row of each group. Binding scans
 * the list for the first row whose city_st starts with the same character, and shows the header
 * when that row is the one being bound. Rows with no city_st are given "#" during binding, which
 * is written back into the bean.
 */
package com.fennoren.ziliao.adapters;

import android.view.View;
import android.widget.AbsListView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.bean.AreaBean;

import java.util.List;

public class AreaAdapter extends FKAdapter<AreaBean> {
    public AreaAdapter(AbsListView listView, List<AreaBean> mDatas, int itemLayoutId) {
        super(listView, mDatas, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder helper, AreaBean item, boolean hasAnimated, int position) {
        super.convert(helper, item, hasAnimated, position);
        helper.setText(R.id.txt_area_name, item.city_name);
        // The bean itself is changed, so later scans in getPositionForSection find "#" for this
        // row instead of skipping it.
        if (item.city_st == null) {
            item.city_st = "#";
        }
        // The char code of the first character is used as-is, while the scan below uppercases the
        // stored values before comparing.
        int section = item.city_st.charAt(0);
        int po = getPositionForSection(section);
        // E.g. rows 0 to 2 all start with "A": po is 0 for each, so only row 0 shows the "A"
        // header.
        if(po==position){
            helper.setText(R.id.item_contact_tv_header, item.city_st);
            helper.getView(R.id.item_contact_tv_header).setVisibility(View.VISIBLE);
        } else{
            helper.getView(R.id.item_contact_tv_header).setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan that returns the index of the first row whose uppercased city_st starts with the
     * given char code, skipping null entries; returns -1 when nothing matches. It runs once for
     * every bound row.
     */
    public int getPositionForSection(int section) {
        for (int x = 0; x < getCount(); x++) {
            String item = mDatas.get(x).city_st;
            if(item==null){
                continue;
            }
            char firstChar = item.toUpperCase().charAt(0);
            if (firstChar == section) {
                return x;
            }
        }
        return -1;
    }
}
