/*
 * Shows map search tips in the POI item layout, with the tip name on the first line and its
 * district on the second.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;

import java.util.List;

public class CityMapTipsAdapter extends BaseQuickAdapter<Tip, BaseViewHolder> {

    public CityMapTipsAdapter(@Nullable List<Tip> data) {
        super(R.layout.layout_dynamic_poi_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
        // The layout's selection checkbox is hidden because tip rows have no selected state.
        helper.getView(R.id.cb_selected_location).setVisibility(View.GONE);
        helper.setText(R.id.txt_location_one, item.getName()).setText(R.id.txt_location_two, item.getDistrict());

    }
}
