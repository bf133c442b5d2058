/*
 * Shows each ShortMusicBean's material name as the only text of its list row.
 */
package com.fennoren.ziliao.adapters.live;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ShortMusicBean;

import java.util.List;

public class ShortMusicAdapter extends BaseQuickAdapter<ShortMusicBean, BaseViewHolder> {
    public ShortMusicAdapter(@Nullable List<ShortMusicBean> data) {
        super(R.layout.item_short_music_layout, data);
    }

    /**
     * The row view itself is cast to TextView, so item_short_music_layout's root must be a
     * TextView, or binding throws ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShortMusicBean item) {
        ((TextView)helper.itemView).setText(item.getMaterialName());
    }

}
