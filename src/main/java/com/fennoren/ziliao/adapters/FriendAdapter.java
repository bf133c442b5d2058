/*
 * Lists friends with avatar, nickname and an optional checkbox. Each checkbox writes its state
 * back into the matching FriendBean's isChecked. The below-row hint shows only for a friend whose
 * opLiveFlag is set, and only when the posting has no actionId. The checkbox visibility setting is
 * adapter-wide and applies on the next bind.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {
    private boolean isShowCheckBox = true;
    private PostingBean postingBean;

    public FriendAdapter(Context context, @Nullable List<FriendBean> data, PostingBean postingBean) {
        super(R.layout.layout_friend_item, data);
        this.mContext = context;
        this.postingBean = postingBean;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        // setGone with false hides the hint, so without a posting it never shows.
        if (postingBean == null) {
            helper.setGone(R.id.tv_below_hint, false);
        } else {
            // Visible only when the friend's opLiveFlag is set and the posting's actionId is
            // empty.
            helper.setGone(R.id.tv_below_hint, (item.opLiveFlag && TextUtils.isEmpty(postingBean.actionId)));
        }
        // The avatar uses the 100 resize suffix, a 46dp square and center crop.
        ImageLoader.with(helper.getView(R.id.img_friend_head)).load(item.photo + ApiUrls.RESIZE_100_SUFFIX,
                R.drawable.ic_male_forbid,
                com.blankj.utilcode.util.ConvertUtils.dp2px(46.0F), com.blankj.utilcode.util.ConvertUtils.dp2px(46.0F),
                new CenterCrop());
        helper.setText(R.id.txt_friend_name, item.nickName);
        CheckBox cb_friend = helper.getView(R.id.cb_friend);
        // The checked state is restored before the new listener is attached, so the state shown
        // comes from the bean.
        cb_friend.setChecked(item.isChecked);
        if (isShowCheckBox) {
            cb_friend.setVisibility(View.VISIBLE);
        } else {
            cb_friend.setVisibility(View.GONE);
        }
        cb_friend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The layout position includes header rows, so the header count is subtracted to
                // reach the matching mData index.
                mData.get(helper.getLayoutPosition() - getHeaderLayoutCount()).isChecked = isChecked;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

            }
        });
    }
}
