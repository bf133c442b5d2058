/*
 * Shows each map roaming search-history entry as one row holding its address.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MapRoamBean;

import java.util.List;

public class MapRoamSearchHtyAdapter  extends BaseQuickAdapter<MapRoamBean, BaseViewHolder>{

    public MapRoamSearchHtyAdapter(@Nullable List<MapRoamBean> data) {
        super(R.layout.item_hot_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MapRoamBean mapRoamHtyItemBean) {
        // Concatenating with an empty string turns a null address into the text null, so null is
        // never passed to setText.
        helper.setText(R.id.tv_hot,""+mapRoamHtyItemBean.address);
    }
}
