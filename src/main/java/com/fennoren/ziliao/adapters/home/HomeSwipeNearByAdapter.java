/*
 * Binds each nearby-user post into a card showing avatar, name, age, level icon, job, distance,
 * fan count, a time or viewer count, certification and online status. A preference stored per
 * logged-in customer decides whether the user's own card carries a banner about being hidden from
 * nearby lists; it is read at construction and again through updateDistanceOpenFlag. The list type
 * passed in only switches the time line to a viewer count for the followed type.
 */
package com.fennoren.ziliao.adapters.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.me.DistancePrivateActivity;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeSwipeNearByAdapter extends BaseQuickAdapter<PostingBean, BaseViewHolder> {
    private int mNearByType = 0;
    private final static int COMMON_NEAR_BY_TYPE = 0;
    // 关注的主播
    private final static int FOLLOW_NEAR_BY_TYPE = 1;
    private final static int GODDESS_NEAR_BY_TYPE = 2;
    private final static int STAFF_NEAR_BY_TYPE = 3;
    public boolean mDistanceOpenFlag;

    public HomeSwipeNearByAdapter(Context mContext, List<PostingBean> data, int mNearByType) {
        super(R.layout.layout_home_near_by_item, data);
        this.mContext = mContext;
        this.mNearByType = mNearByType;
        // Any non-zero value stored under the current customer's id plus "DISTANCE_FLAG" turns the
        // flag on; the key is per account, so another account reads a different setting.
        mDistanceOpenFlag = PrefsHelper.getInt2(this.mContext, LaiXiApplication.tokenCustomerId + "DISTANCE_FLAG") != 0;
    }

    /**
     * Re-reads the same preference and redraws all rows, so a changed distance setting shows
     * without recreating the adapter.
     */
    public void updateDistanceOpenFlag() {
        mDistanceOpenFlag = PrefsHelper.getInt2(mContext, LaiXiApplication.tokenCustomerId + "DISTANCE_FLAG") != 0;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PostingBean item) {
        initNearByData(helper, item);
    }

    private void initNearByData(BaseViewHolder holder, PostingBean item) {
        String relationType = item.relationType;
        if (TextUtils.isEmpty(relationType)) {
            relationType = "0";
        }
        Integer.parseInt(relationType);

        if (holder == null) {
            return;
        }

        // The banner appears only on the logged-in user's own card and only while the flag is on;
        // its hint text changes when LaiXiApplication.isLady() is true.
        if (LaiXiApplication.isMySelf(item.customerId) && mDistanceOpenFlag) {
            holder.getView(R.id.ll_distance_setting_container).setVisibility(View.VISIBLE);
            if (LaiXiApplication.isLady()) {
                holder.setText(R.id.tv_distance_hint, "网友目前无法找到您，您无法获得视频和语音通话机会。\n因为，您选择了不出现在附近。");
            } else {
                holder.setText(R.id.tv_distance_hint, "目前网友无法找到您，您无法获得大量的招呼。\n因为，您选择了不出现在附近。");
            }
        } else {
            holder.getView(R.id.ll_distance_setting_container).setVisibility(View.GONE);
        }

        // The listener is attached on every bind, even while the banner is hidden; a tap opens the
        // distance privacy screen and reports the click to the analytics helper.
        holder.getView(R.id.tv_setting_distance).setOnClickListener(v -> {
            AppUtils.openActivity(mContext, DistancePrivateActivity.class, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        final ImageView headPhoto = (ImageView) holder.getView(R.id.img_near_by_head);
        // Without a photo, sex "1" gets the default male avatar and any other value the female
        // one; with a photo, the URL gets the resize suffix; every path is circle-cropped with the
        // load-failed fallback.
        if (TextUtils.isEmpty(item.photo)) {
            if (item.sex.equals("1")) {
                ImageLoader.with(headPhoto).load(R.drawable.ic_normal_male, R.drawable.ic_feed_load_failed, new CircleCrop());
            } else {
                ImageLoader.with(headPhoto).load(R.drawable.ic_normal_female, R.drawable.ic_feed_load_failed, new CircleCrop());
            }
        } else {
            ImageLoader.with(headPhoto).load(item.photo + ApiUrls.resize150Suffix, R.drawable.ic_feed_load_failed, new CircleCrop());
        }
        // A trafficPermit of 0 keeps the name in normal black; any other value uses the pass-card
        // color.
        holder.setText(R.id.txt_near_by_name, item.nickName).setTextColor(R.id.txt_near_by_name, item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.normal_black) : mContext.getResources().getColor(R.color.color_passcard_text));

        // An empty age shows as "0岁"; age "25" becomes "25岁".
        holder.setText(R.id.txt_near_by_age, TextUtils.isEmpty(item.age) ? "0岁" : item.age + "岁");
        holder.getView(R.id.txt_near_by_age).setSelected("0".equals(item.sex));

        ImageView ivLevelIcon = (ImageView) holder.getView(R.id.iv_level_icon);
        if (TextUtils.isEmpty(item.levelIcon)) {
            ivLevelIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.with((ImageView) holder.getView(R.id.iv_level_icon)).load(item.levelIcon);
            ivLevelIcon.setVisibility(View.VISIBLE);
        }
        String job = item.job;
        holder.setText(R.id.txt_near_by_autograph, TextUtils.isEmpty(job) ? "" : job);

        // Distance "1.2" shows "1.2km"; a privacyFlag of "0" then overwrites it with the privacy
        // label, while an empty distance hides both the location text and its divider.
        if (StringUtils2.isEmpty((CharSequence) item.distance)) {
            holder.getView(R.id.txt_near_by_location).setVisibility(View.GONE);
            holder.getView(R.id.txt_near_by_divider).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.txt_near_by_location).setVisibility(View.VISIBLE);
            holder.getView(R.id.txt_near_by_divider).setVisibility(View.VISIBLE);
            holder.setText(R.id.txt_near_by_location, item.distance + "km");
            if ("0".equals(item.privacyFlag)) {
                holder.setText(R.id.txt_near_by_location, "隐私");
            }
        }
        String fansCnt = item.fansCnt;
        holder.setText(R.id.tv_follow_num, "粉丝 " + (TextUtils.isEmpty(fansCnt) ? "0" : fansCnt));
        // Followed-type lists show a formatted viewer count instead of the post time.
        if (mNearByType == FOLLOW_NEAR_BY_TYPE) {
            holder.setText(R.id.txt_near_by_time, AppUtils.formatCount(item.watchCustCnt) + "人观看");
        } else {
            String postTime = item.postTime;
            if (!TextUtils.isEmpty(postTime)) {
                try {

                    // postTime is read as a millisecond count; a non-numeric value lands in the
                    // catch and clears the text.
                    long postMills = Long.parseLong(postTime);
                    String timeStr = DateUtil.formatTime(postMills);
                    timeStr = StringUtils2.formatTimeText(timeStr);
                    holder.setText(R.id.txt_near_by_time, timeStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every branch writes the time text, because recycled rows would otherwise
                    // keep the previous post's value.
                    holder.setText(R.id.txt_near_by_time, "");
                }
            } else {
                holder.setText(R.id.txt_near_by_time, "");
            }
        }
        TextView txtNearGoddess = (TextView) holder.getView(R.id.txt_near_by_goddess);
        // An opCustomerId of "0" shows an enabled white-text button; any other value shows a
        // disabled grey button with the already-set label.
        if ("0".equals(item.opCustomerId)) {
            txtNearGoddess.setBackgroundResource(R.drawable.selector_login_btn);
            txtNearGoddess.setEnabled(true);
            holder.setText(R.id.txt_near_by_goddess, mContext.getString(R.string.txt_set_goddess));
            txtNearGoddess.setTextColor(Color.WHITE);
        } else {
            txtNearGoddess.setBackgroundResource(R.drawable.shape_have_goddess_bg);
            txtNearGoddess.setEnabled(false);
            txtNearGoddess.setTextColor(Color.parseColor("#aaaaaa"));
            holder.setText(R.id.txt_near_by_goddess, mContext.getString(R.string.txt_already_goddess));
        }

        TextView tvIsCertify = (TextView) holder.getView(R.id.tv_is_certify);
        // Only isCertified "1" counts as certified; the selected state marks the uncertified
        // label.
        if ("1".equals(item.isCertified)) {
            tvIsCertify.setText("本人");
            tvIsCertify.setSelected(false);

        } else {
            tvIsCertify.setText("未认证");
            tvIsCertify.setSelected(true);
        }

        TextView tvLiveStatus = (TextView) holder.getView(R.id.txt_near_by_status);
        // Online "10" shows tv_live_status and hides the status text; any other value does the
        // reverse.
        holder.setVisible(R.id.tv_live_status, "10".equals(item.online)).setGone(R.id.txt_near_by_status, !"10".equals(item.online));
        // The video and voice labels apply only when sex is "0"; e.g. sex "1" with online "2"
        // falls through to the text label, and only offline "5" sets the selected state.
        if ("0".equals(item.sex) && !TextUtils.isEmpty(item.online) && "2".equals(item.online)) {
            tvLiveStatus.setText("视频");
            tvLiveStatus.setSelected(false);

        } else if ("0".equals(item.sex) && !TextUtils.isEmpty(item.online) && "3".equals(item.online)) {
            tvLiveStatus.setText("语音");
            tvLiveStatus.setSelected(false);
        } else if ("5".equals(item.online)) {
            tvLiveStatus.setText("离线");
            tvLiveStatus.setSelected(true);
        } else {
            tvLiveStatus.setText("文字");
            tvLiveStatus.setSelected(false);
        }
    }
}
