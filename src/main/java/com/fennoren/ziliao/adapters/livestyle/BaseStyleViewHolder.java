/*
 * Builds a feed card for a PostingBean. The constructor stores the context, holder and item, then
 * calls convert() at once. convert() fills the shared header (nickname, level icon, age,
 * certification, place), inflates the subclass layout into fl_container if the container is empty,
 * and then calls init() for subclass content. Because all of this runs inside the superclass
 * constructor, init() runs before any statement in a subclass constructor and before subclass
 * field initializers.
 */
package com.fennoren.ziliao.adapters.livestyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.Random;

abstract public class BaseStyleViewHolder {
    protected BaseViewHolder helper;
    protected Context mContext;
    protected PostingBean item;

    BaseStyleViewHolder(Context context, BaseViewHolder helper, PostingBean item) {
        this.mContext = context;
        this.helper = helper;
        this.item = item;
        // mRandom is assigned before convert(), so init() in a subclass can already use it; colors
        // is also ready by then, since field initializers run before the constructor body.
        mRandom = new Random();
        convert();
    }

    Random mRandom;
    /**
     * These are color resource IDs, not resolved color values; they must be resolved through the
     * Resources object before use.
     */
    public int[] colors = {
            R.color.colorPrimary,
            R.color.colorGreen,
            R.color.colorYellow,
            R.color.alpha_color_primary,
            R.color.text_radiobutton_nomal,
            R.color.text_radiobutton_selected,
            R.color.constellation_blue,
            R.color.pay_wx_color,
            R.color.aliyun_colorPrimary,
            R.color.color_bg_1,
            R.color.color_bg_2,
            R.color.color_bg_3,
            R.color.color_bg_4,
            R.color.color_bg_5,
            R.color.color_bg_6,
            R.color.color_bg_8,
            R.color.color_bg_7
    };

    protected void convert() {
        TextView nickNameView = helper.getView(R.id.txt_feed_author);
        nickNameView.setText(TextUtils.isEmpty(item.nickName) ? "" : item.nickName);
        // A trafficPermit of 0 gives normal_black, and any other value gives the pass-card text
        // color.
        nickNameView.setTextColor(item.trafficPermit == 0?mContext.getResources().getColor(R.color.normal_black):  mContext.getResources().getColor(R.color.color_passcard_text));
        ImageView levelIcon = helper.getView(R.id.iv_level_icon);
        if (TextUtils.isEmpty(item.levelIcon)) {
            levelIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.load((ImageView) helper.getView(R.id.iv_level_icon)).show(item.levelIcon);
            levelIcon.setVisibility(View.VISIBLE);
        }

        TextView ageView = helper.getView(R.id.tv_age);
        ageView.setSelected(LaiXiApplication.isLady(item.sex));
        ageView.setText(TextUtils.isEmpty(item.age) ? "0岁" : (item.age + "岁"));
        TextView certify = helper.getView(R.id.tv_certify);
        // An empty isCertified hides the badge. "1" shows txt_myself unselected, and any other
        // non-empty value shows txt_wait_auth selected.
        if (TextUtils.isEmpty(item.isCertified)) {
            certify.setVisibility(View.GONE);
        } else {
            certify.setVisibility(View.VISIBLE);
            if ("1".equals(item.isCertified)) {
                certify.setSelected(false);
                certify.setText(R.string.txt_myself);
            } else {
                certify.setSelected(true);
                certify.setText(R.string.txt_wait_auth);
            }
        }
        helper.setText(R.id.tv_position, TextUtils.isEmpty(item.livePlace) ? "" : item.livePlace);
        FrameLayout contentView = helper.getView(R.id.fl_container);
        // Inflation happens only into an empty container, so a recycled row keeps whatever content
        // was inflated first; each row type must always be bound by the same subclass.
        if (contentView.getChildCount() == 0) {
            View.inflate(mContext, getContentResId(), contentView);
        }
        // init() runs after inflation so subclass lookups into the content layout find their
        // views.
        init();
    }

    /**
     * Layout inflated into fl_container on first bind; it must contain the views that init() looks
     * up.
     */
    protected abstract int getContentResId();

    /**
     * Called at the end of every convert(), after the header is filled, including on recycled
     * rows.
     */
    protected abstract void init();
}
