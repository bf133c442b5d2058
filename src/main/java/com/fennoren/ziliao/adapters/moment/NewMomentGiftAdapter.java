/*
 * Lists the gift rewards given on a moment, one row per RewardListBean, using the shared comment
 * row layout. Each row shows the sender's avatar, age tag, nickname, level icon and time. The
 * content line says the sender gave her or him the named gift, with the pronoun chosen from the
 * sex passed to the constructor rather than from the row.
 */
package com.fennoren.ziliao.adapters.moment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.RewardListBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.transform.CircleCropOption;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.DateUtil;

import java.util.List;

public class NewMomentGiftAdapter extends BaseQuickAdapter<RewardListBean, BaseViewHolder> {
    /**
     * Sex passed in by the caller; it is used only to pick 她 or 他 in every row's content line.
     */
    private String sex = "";

    public NewMomentGiftAdapter(Context context, List<RewardListBean> item, String sex) {
        super(R.layout.common_comment_layout, item);
        this.sex = sex;
    }
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, RewardListBean bean) {
        boolean sex1 = LaiXiApplication.isLady(bean.sex);

        boolean sex2 = LaiXiApplication.isLady(sex);

        TextView tv_age = (TextView) helper.getView(R.id.tv_age);

        tv_age.setText((TextUtils.isEmpty(bean.age) ? "0" : bean.age) + "岁");
        // The age tag's selected state follows whether the sender's own sex counts as a lady's; a
        // missing age is shown as 0.
        tv_age.setSelected(sex1);
        String call = sex2 ? "她" : "他";

        ImageLoader.with((ImageView) helper.getView(R.id.iv_header))
                .loadWithError(bean.photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid, new CircleCropOption());

        // The name colour depends on whether trafficPermit is 0, and the praise view is hidden. A
        // non-empty updateTime goes through Long.parseLong, so it must be numeric; an empty one
        // shows the fixed unknown-time text.
        helper.setText(R.id.tv_username, TextUtils.isEmpty(bean.nickName) ? "" : bean.nickName)
                .setTextColor(R.id.tv_username, bean.trafficPermit == 0 ? mContext.getResources().getColor(R.color.color_576b95) : mContext.getResources().getColor(R.color.color_passcard_text))
                .setGone(R.id.tv_praise, false)
                .setText(R.id.tv_time, TextUtils.isEmpty(bean.updateTime) ? "未知时间" : DateUtil.format(Long.parseLong(bean.updateTime)))
                .setText(R.id.tv_content,"给" + call + "送了" + bean.giftName);
        ImageView levelIcon = (ImageView) helper.getView(R.id.iv_level_icon);
        // With no level icon URL the view is hidden, so a recycled row does not keep the icon of
        // an earlier sender.
        if (TextUtils.isEmpty(bean.levelIcon)) {
            levelIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.with((ImageView) helper.getView(R.id.iv_level_icon)).load(bean.levelIcon);
            levelIcon.setVisibility(View.VISIBLE);
        }

    }
}
