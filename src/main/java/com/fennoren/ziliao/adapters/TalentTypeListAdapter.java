/*
 * Binds one page of a full-screen vertical video feed and wires its controls. For each post,
 * convert sizes the cover from the video dimensions and loads the cover and avatar. It fills in
 * the counts and text, shows or hides the follow button, the visibility badge and the
 * online-status label, and picks the share or more icon. Taps on comment, share, praise, avatar,
 * gift and follow are registered as child clicks for the host, while taps on nickname, location,
 * topic and music open their activities directly. Double-tap praise and single-tap pause go
 * through a DoubleClickPraiseListener to the OnVideoOptionListener set by the host.
 */
package com.fennoren.ziliao.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.keyboard.DoubleClickPraiseListener;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.alivideo.TopicTypeActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.jchat.NimChatActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.widgets.CustomMarqueTextView;
import com.fennoren.ziliao.ui.widgets.likeview.LikeAnimationView;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.NimLoginHelper;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 视频列表Adapter
 */
public class TalentTypeListAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {

    /**
     * Replaced on every bind, so it holds the listener of the most recently bound page;
     * setIsDoPraise acts only on that one.
     */
    private DoubleClickPraiseListener mTalentItemPraiseTouchListener;
    /**
     * adapterType value for which the buffer progress bar keeps its layout margin; any other value
     * adds a 51dp bottom margin.
     */
    private static final int FOCUS = 1;
    private static final int FRIENDS = 2;

    /**
     * When true, convert leaves the cover image's visibility as it is instead of forcing it
     * visible.
     */
    private boolean isNotifyItemChange;
    private OnVideoOptionListener mOnVideoPauseListener;
    /**
     * Compared only with FOCUS in convert; 0 takes the non-FOCUS branch.
     */
    private int adapterType = 0;//默认是非粉丝关注类型的adapter

    /**
     * Fields rather than locals, so a post with empty videoWide or videoHigh reuses the value from
     * the previously bound post; both start at 0.
     */
    private int videoWidth;
    private int videoHeight;

    public TalentTypeListAdapter(Context mContext, @Nullable List<HomeFollowPostBean> data) {
        super(R.layout.layout_talent_type_item, data);
        this.mContext = mContext;
    }

    public void setIsNotifyItemChange(boolean isNotifyItemChange) {
        this.isNotifyItemChange = isNotifyItemChange;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, HomeFollowPostBean item) {
        // Both branches make the progress bar 1dp high; only the non-FOCUS branch also lifts it
        // 51dp from the bottom.
        if (adapterType == FOCUS) {
            helper.getView(R.id.video_buffer_progress).getLayoutParams().height = ConvertUtils.dp2px(1f);
        } else {
            ((ViewGroup.MarginLayoutParams) helper.getView(R.id.video_buffer_progress).getLayoutParams()).bottomMargin = ScreenUtils2.dpToPx(mContext,51f);
            helper.getView(R.id.video_buffer_progress).getLayoutParams().height = ConvertUtils.dp2px(1f);
        }

        // The progress container is shown only for posts whose actionType is "6".
        helper.setVisible(R.id.ll_progress_container,
                "6".equals(item.actionType));

        ImageView gifImg = helper.getView(R.id.img_thumb);
        // An empty relationType counts as 0; a non-numeric one makes parseInt throw. The follow
        // button is hidden for relation 1 or 2, or when the post belongs to the logged-in
        // customer.
        int relationType = TextUtils.isEmpty(item.relationType) ? 0 : Integer.parseInt(item.relationType);
        helper.getView(R.id.img_talent_item_add_follow)
                .setVisibility((relationType == 1 || relationType == 2 || LaiXiApplication.tokenCustomerId.equals(item.customerId)) ? View.INVISIBLE : View.VISIBLE);

        if (!isNotifyItemChange) {
            gifImg.setVisibility(View.VISIBLE);
        }
        /**
         * 不同尺寸的视频适配方案
         */
        if (!TextUtils.isEmpty(item.videoWide)) {
            videoWidth = Integer.parseInt(item.videoWide);
        }
        if (!TextUtils.isEmpty(item.videoHigh)) {
            videoHeight = Integer.parseInt(item.videoHigh);
        }
        // Landscape video fills the screen width with its height scaled: on a 1080px screen a
        // 1280x720 video gets 1080*720/1280 = 607px. Portrait and square video (width not greater
        // than height) use -1, MATCH_PARENT, for both sides.
        if (videoWidth > videoHeight) {
            gifImg.getLayoutParams().width = (ScreenUtils2.getScreenWidth(mContext)); //屏幕宽度
            gifImg.getLayoutParams().height = (ScreenUtils2.getScreenWidth(mContext) * videoHeight) / videoWidth;
        } else {
            gifImg.getLayoutParams().width = (-1);
            gifImg.getLayoutParams().height = (-1);
        }
        CustomMarqueTextView mMarqueText = helper.getView(R.id.txt_talent_item_music);
        // Restarts the marquee on each bind, since the music text view may be recycled from
        // another page.
        mMarqueText.startScroll();

        //视频封面
        ImageLoader.with(gifImg)
                .load(item.videoIcon + ApiUrls.resize600Suffix, 0, 0, R.drawable.ic_talent_video_place_holder, new CenterCrop()
                        , GenericTransitionOptions.with(R.anim.in_fade));
        //用户头像
        ImageLoader.with((ImageView) helper.getView(R.id.iv_head_icon))
                .load(item.photo + ApiUrls.resize100Suffix, R.drawable.ic_male_forbid, ConvertUtils.dp2px(44f), ConvertUtils.dp2px(44f));
        //标题
        helper.setText(R.id.txt_talent_item_title, //标题
                TextUtils.isEmpty(item.actionTitle) ? "" : item.actionTitle)
                .setText(R.id.tv_praise_count, //点赞数
                        TextUtils.isEmpty(item.praiseCnt) ? "0" : StringUtils2.formatCount(item.praiseCnt))
                .setText(R.id.tv_comment, //评论数
                        TextUtils.isEmpty(item.commentCnt) ? "0" : StringUtils2.formatCount(item.commentCnt))
                .setText(R.id.tv_share_count, //分享数或者更多
                        TextUtils.isEmpty(item.resendCnt) ? "0" : StringUtils2.formatCount(item.resendCnt))
                .setText(R.id.txt_talent_item_topic, //频道
                        TextUtils.isEmpty(item.themeName) ? "" : item.themeName)
                .setText(R.id.txt_talent_item_location, //位置
                        TextUtils.isEmpty(item.positionName) ? "" : item.positionName)
                .setText(R.id.txt_talent_item_name, //用户昵称
                        TextUtils.isEmpty(item.nickName) ? "" : "@" + item.nickName)
                .setText(R.id.txt_talent_item_music, //音乐标题
                        TextUtils.isEmpty(item.musicName) ? "" : item.musicName);

        //处理可见性
        if (LaiXiApplication.tokenCustomerId.equals(item.customerId)) { //我的视频
            // The badge shows only on the user's own posts with showType 2 or 4, and only while
            // LaiXiApplication.ub is non-null. showType 4 takes the friends icon and 2 takes the
            // self icon.
            if ("2".equals(item.showType) || "4".equals(item.showType)) {

                if (LaiXiApplication.ub != null) {
                    helper.getView(R.id.txt_talent_item_visible_label)
                            .setVisibility(View.VISIBLE);
                    /**
                     * showType 可见性 2：仅自己可见 4：仅朋友可见
                     */
                    helper.setImageResource(R.id.txt_talent_item_visible_label, "4".equals(item.showType) ? R.drawable.ic_talent_visible_friend : R.drawable.ic_talent_visible_self);
                } else {
                    helper.getView(R.id.txt_talent_item_visible_label).setVisibility(View.GONE);
                }

            } else {
                helper.getView(R.id.txt_talent_item_visible_label).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.txt_talent_item_visible_label).setVisibility(View.GONE);
        }

        // setCompoundDrawables draws nothing without bounds, so each drawable gets bounds from its
        // minimum size. Other users' posts show the share icon on the share count; the user's own
        // posts show the more icon.
        Drawable drawableTop = mContext.getResources().getDrawable(R.drawable.ic_personal_detail_more);
        drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
        Drawable drawableTop1 = mContext.getResources().getDrawable(R.drawable.ic_home_share);
        drawableTop1.setBounds(0, 0, drawableTop1.getMinimumWidth(), drawableTop1.getMinimumHeight());
        ((TextView) helper.getView(R.id.tv_share_count)).setCompoundDrawables(null, !LaiXiApplication.tokenCustomerId.equals(item.customerId) ? drawableTop1 : drawableTop, null, null);


        // Empty text fields are hidden with GONE so they take up no space in the layout.
        helper.getView(R.id.txt_talent_item_topic).setVisibility(TextUtils.isEmpty(item.themeName) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.txt_talent_item_title).setVisibility(TextUtils.isEmpty(item.actionTitle) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.txt_talent_item_location).setVisibility(TextUtils.isEmpty(item.positionName) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.txt_talent_item_music).setVisibility(TextUtils.isEmpty(item.musicName) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.txt_talent_item_name).setVisibility(TextUtils.isEmpty(item.nickName) ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(item.actionTitle)) {
            helper.getView(R.id.txt_talent_item_title).setVisibility(View.GONE);
        }

        // These child views report through the base adapter's item-child click listener, so the
        // host decides what comment, share, praise, avatar, gift and follow do.
        helper.addOnClickListener(R.id.tv_comment)
                .addOnClickListener(R.id.tv_share_count)
                .addOnClickListener(R.id.lav_praise)
                .addOnClickListener(R.id.iv_head_icon)
                .addOnClickListener(R.id.img_video_gift)
                .addOnClickListener(R.id.img_talent_item_add_follow);

        helper.getView(R.id.txt_talent_item_name).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //打开用户个人主页
                Bundle bundle = new Bundle();
                // The post is looked up by the holder's position at click time, not by the item
                // captured at bind time, so it follows the row if the list shifts.
                bundle.putString("customerId", mData.get(helper.getAdapterPosition()).customerId);
                bundle.putInt("SkipType", 1);
                Intent intent = new Intent(mContext, PersonalHomePagerActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // TopicTypeActivity.start takes a type code: 1 for location here, 3 for topic and 2 for
        // music below.
        helper.getView(R.id.txt_talent_item_location).setOnClickListener(v-> TopicTypeActivity.start(mContext,1,mData.get(helper.getAdapterPosition())));
        helper.getView(R.id.txt_talent_item_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TopicTypeActivity.start(mContext,3,mData.get(helper.getAdapterPosition()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });   //进入话题动态列表
        helper.getView(R.id.txt_talent_item_music).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TopicTypeActivity.start(mContext,2,mData.get(helper.getAdapterPosition()));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });    //点击音乐名称
        helper.getAdapterPosition();

        LikeAnimationView likeView = helper.getView(R.id.lav_praise);
        // Restores the praise state without playing the animation; only "1" counts as praised.
        likeView.setCheckedWithNotAnimator("1".equals(item.isPraise));

        final FrameLayout talentItemPraise = helper.getView(R.id.fl_praise_container);

        // A new listener is built on every bind for this page's praise container.
        mTalentItemPraiseTouchListener = new DoubleClickPraiseListener(mContext, talentItemPraise, new DoubleClickPraiseListener.PraiseCallback() {
            @Override
            public void doPraise() {
                // A double tap praises only when isPraise is "0", so repeated double taps do not
                // send a second like; the current position and praise view go to the host.
                if (mOnVideoPauseListener != null && "0".equals(item.isPraise)) {
                    mOnVideoPauseListener.makeLike(helper.getAdapterPosition(), (LikeAnimationView) helper.getView(R.id.lav_praise));
                }
            }

            @Override
            public void doPauseVideo() {
                if (mOnVideoPauseListener != null) {
                    // A single tap is handed to the host to toggle playback.
                    mOnVideoPauseListener.onPlayOrPause();
                }
            }
        });

        talentItemPraise.setOnTouchListener(mTalentItemPraiseTouchListener);

        TextView txtOnlineStatus = helper.getView(R.id.tv_online_status);
        // The user's own posts show no online-status label.
        if (LaiXiApplication.isMySelf(item.customerId)) {
            txtOnlineStatus.setVisibility(View.GONE);
        } else {
            txtOnlineStatus.setVisibility(View.VISIBLE);
        }

        // Voice and video labels apply only when sex is "0". For example, sex "1" with online "2"
        // falls through to "文字". Only online "5" sets the selected state.
        if ("0".equals(item.sex) && !TextUtils.isEmpty(item.online) && item.online.equals("2")) {
            txtOnlineStatus.setText("视频");
            txtOnlineStatus.setSelected(false);
        } else if ("0".equals(item.sex) && !TextUtils.isEmpty(item.online) && item.online.equals("3")) {
            txtOnlineStatus.setText("语音");
            txtOnlineStatus.setSelected(false);
        } else if ("5".equals(item.online)) {
            txtOnlineStatus.setText("离线");
            txtOnlineStatus.setSelected(true);
        } else {
            txtOnlineStatus.setText("文字");
            txtOnlineStatus.setSelected(false);
        }

    }

    /**
     * Without a logged-in user (ub null) it opens login. If the NIM client is not LOGINED, it
     * starts a login, shows a toast and returns without opening chat, so the user has to tap again
     * after login. Otherwise it opens the chat with the target's id and sex.
     */
    private void createConversation(HomeFollowPostBean homeFollowPostBean) {
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(mContext, LoginActivity.class, null);
        } else {
            Analytics.trackButtonClick("联系她", "所有播放小视频页面");
            if (NIMClient.getStatus() != StatusCode.LOGINED) { //登入NIM
                new NimLoginHelper(mContext).login2();
                ToastHelper.showToast(mContext, mContext.getString(R.string.unlog_im_tips));
                return;
            }
            Intent mIntent = new Intent(mContext, NimChatActivity.class);
            mIntent.putExtra("target_id", homeFollowPostBean.customerId);
            mIntent.putExtra("from", 3);
            mIntent.putExtra("is_pay", true);
            mIntent.putExtra("target_ismale", "1".equals(homeFollowPostBean.sex));
            mContext.startActivity(mIntent);

        }
    }

    /**
     * Does nothing until the first bind has created a praise listener.
     */
    public void setIsDoPraise(boolean isPraised) {

        if(mTalentItemPraiseTouchListener != null)
            mTalentItemPraiseTouchListener.setPraised(isPraised);
    }

    /**
     * While this is null, double taps and single taps on the praise container have no effect.
     */
    public void setOnVideoPauseListener(OnVideoOptionListener onVideoPauseListener) {
        mOnVideoPauseListener = onVideoPauseListener;
    }

    /**
     * 播放和暂停监听
     */
    public interface OnVideoOptionListener {
        /**
         * Gets the adapter position of the page and its praise view, so the host can send the like
         * and animate it.
         */
        void makeLike(int position, LikeAnimationView likeAnimationView);

        void onPlayOrPause();
    }


}
