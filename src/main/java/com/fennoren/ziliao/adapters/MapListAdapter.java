/*
 * Keeps its own copy of the map app entries and draws each entry's name as a centred, padded text
 * row. setDatas replaces the copy and redraws.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennoren.ziliao.bean.MapInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The map apps to navigate with, one name per line.
 */
public class MapListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * The adapter's own list, so later changes to the list passed to setDatas do not reach it.
     */
    private final List<MapInfo> datas = new ArrayList<>();

    public MapListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setDatas(List<MapInfo> datas) {
        this.datas.clear();
        // Null clears the list and still notifies, leaving an empty menu.
        if (datas != null) {
            this.datas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MapInfo getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entry's id, not its position, serves as the row id.
        return datas.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        // 14 dp rounded to pixels: 42 px at density 3.
        int padding = Math.round(14 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(datas.get(position).name);
        return textView;
    }
}
