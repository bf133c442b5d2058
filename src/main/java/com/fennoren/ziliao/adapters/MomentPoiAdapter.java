/*
 * Binds a list of AMap POI results for choosing a location. The first data row (after any headers)
 * is always a fixed "no location" entry and ignores its item's title and snippet. The other rows
 * show the POI title and snippet. A check mark appears only on the row whose header-free index
 * equals selectedPosition.
 */
package com.fennoren.ziliao.adapters;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;

import java.util.List;

public class MomentPoiAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

    /**
     * -1 means nothing is selected. Positions are counted without header rows, matching the index
     * used in convert.
     */
    private int selectedPosition = -1;

    public MomentPoiAdapter(List<PoiItem> data, int layoutLayoutMomentPoiItem) {
        super(layoutLayoutMomentPoiItem, data);
    }

    /**
     * This does not refresh the list, so the check mark only moves when rows are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // Header rows are subtracted; for example, with one header, adapter position 3 gives index
        // 2.
        int position = helper.getAdapterPosition() - getHeaderLayoutCount();
        if (0 == position) {
            helper.setText(R.id.txt_location_one, AppConfig.NO_LOCATION_TEXT);
            helper.getView(R.id.txt_location_two).setVisibility(View.GONE);
        } else {
            String poiName = item.getTitle();
            String location = item.getSnippet();
            helper.setText(R.id.txt_location_one, poiName);
            helper.setText(R.id.txt_location_two, location);
            helper.getView(R.id.txt_location_two).setVisibility(View.VISIBLE);
        }

        if (selectedPosition == position) {// select
            helper.getView(R.id.cb_selected_location).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.cb_selected_location).setVisibility(View.GONE);
        }

        if (selectedPosition == -1) {// select
            helper.getView(R.id.cb_selected_location).setVisibility(View.GONE);
        }
    }
}
