/*
 * Lists the users who liked a moment, one row per MomentGiftBean, using the same comment row
 * layout as the gift list. Each row shows the avatar, age tag, nickname, time and an optional
 * level icon, while the praise and content views are hidden.
 */
package com.fennoren.ziliao.adapters.moment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MomentGiftBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.transform.CircleCropOption;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.DateUtil;

import java.util.List;

public class NewMomentPraiseAdapter extends BaseQuickAdapter<MomentGiftBean, BaseViewHolder> {


    public NewMomentPraiseAdapter(Context mContext, List<MomentGiftBean> item) {
        super(R.layout.common_comment_layout, item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentGiftBean item) {
        // The age tag is selected only when sex is exactly "0"; null or any other value leaves it
        // unselected.
        boolean sex0 = "0".equals(item.sex);

        TextView tv_age = (TextView) helper.getView(R.id.tv_age);

        // A missing age is shown as 0 followed by the age suffix.
        tv_age.setText((TextUtils.isEmpty(item.age) ? "0" : item.age) + "岁");
        tv_age.setSelected(sex0);


        ImageLoader.with((ImageView) helper.getView(R.id.iv_header))
                .loadWithError(item.photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid, new CircleCropOption());

        // The name colour depends on whether trafficPermit is 0. A non-empty createTime is parsed
        // with Long.parseLong and must be numeric; an empty one shows the unknown-time text.
        helper.setText(R.id.tv_username, TextUtils.isEmpty(item.nickName) ? "" : item.nickName)
                .setTextColor(R.id.tv_username, item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.color_576b95) : mContext.getResources().getColor(R.color.color_passcard_text))
                .setGone(R.id.tv_praise, false)
                .setText(R.id.tv_time, TextUtils.isEmpty(item.createTime) ? "未知时间" : DateUtil.format(Long.parseLong(item.createTime)))
                .setGone(R.id.tv_content, false);
        ImageView levelIcon = (ImageView) helper.getView(R.id.iv_level_icon);
        // Hiding the icon when there is no URL keeps a recycled row from showing another user's
        // level icon.
        if (TextUtils.isEmpty(item.levelIcon)) {
            levelIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.with((ImageView) helper.getView(R.id.iv_level_icon)).load(item.levelIcon);
            levelIcon.setVisibility(View.VISIBLE);
        }

    }
}
