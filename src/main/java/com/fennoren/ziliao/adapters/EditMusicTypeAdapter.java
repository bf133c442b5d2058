/*
 * A list adapter over AliEditMusicBean items that inflates the resources item layout. It binds no
 * item data into the row.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.alivideo.AliEditMusicBean;

import java.util.List;

public class EditMusicTypeAdapter extends BaseQuickAdapter<AliEditMusicBean, BaseViewHolder> {

    public EditMusicTypeAdapter(Context context, @Nullable List<AliEditMusicBean> data) {
        super(R.layout.aliyun_svideo_resources_item_view, data);
        // Assigns the context field inherited from BaseQuickAdapter.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AliEditMusicBean item) {
    }
}
