/*
 * Binds online-user rows with nickname, age, avatar, and a third field that depends on `mType`.
 * Type 0 shows distance. Any other type shows the contribution amount.
 */
package com.fennoren.ziliao.adapters.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.zego.OnlineStatusBean;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class LiveZeGoLiveUserListAdapter extends BaseQuickAdapter<OnlineStatusBean, BaseViewHolder> {

    private int mType;

    public LiveZeGoLiveUserListAdapter(Context context, @Nullable List<OnlineStatusBean> data, int type) {
        super(R.layout.layout_ze_go_live_user_item, data);
        this.mContext = context;
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineStatusBean item) {
        // An empty distance shows the placeholder "隐私". Otherwise "km" is appended, so "3.2"
        // becomes "3.2km".
        String dis = TextUtils.isEmpty(item.getDis()) ? "隐私" : item.getDis() + "km";
        helper.setText(R.id.tv_live_user_item_name, item.getNickName())
                .setText(R.id.tv_live_user_item_age, item.getAge() + "")
                .setText(R.id.tv_live_user_item_distance, (mType == 0 ? dis : item.getContributeAmt()));
        // The age label's selected state marks users for whom `isLady` returns true.
        helper.getView(R.id.tv_live_user_item_age).setSelected(LaiXiApplication.isLady(item.getSex()));
        // The app logo is used as the fallback avatar image.
        ImageLoader.with(helper.getView(R.id.civ_user_head)).load(item.getPhoto(), R.mipmap.app_logo);
    }
}
