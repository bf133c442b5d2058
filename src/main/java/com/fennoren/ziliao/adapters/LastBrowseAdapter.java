/*
 * Lists recently browsed streamers. Each row shows an avatar with the app logo as the default
 * drawable, the nickname, the last live time after a fixed label, and a live-status marker.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.LastBrowseBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.DateUtil;

import java.util.List;

public class LastBrowseAdapter extends BaseQuickAdapter<LastBrowseBean, BaseViewHolder> {

    public LastBrowseAdapter(@Nullable List<LastBrowseBean> data) {
        super(R.layout.item_last_browse_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LastBrowseBean lastBrowseBean) {
        ImageLoader.with(helper.getView(R.id.iv_head_icon)).load(lastBrowseBean.getPhoto(),R.mipmap.app_logo);
        // setGone with true shows the status view, so it appears only when liveStatus is 1 and is
        // hidden for any other value.
        helper.setText(R.id.tv_username,lastBrowseBean.getNickName()).setText(R.id.tv_time,"上次直播时间："+ DateUtil.formatTime(lastBrowseBean.getLastLiveTime()))
           .setGone(R.id.tv_live_status,lastBrowseBean.getLiveStatus()==1?true:false);
    }
}
