/*
 * Shows a user's personal home page: a square album banner with name, follow and praise counts,
 * call prices and voice tag, above a tabbed pager of profile, talent and dynamic child fragments.
 * initView reads the arguments, builds the top bar and the presenter, then sends the profile
 * request; showProfile stores the result in profileBean and customer and calls bindCustomerInfo to
 * fill the header. Click handlers then read customer and relation to follow, praise, block,
 * report, share, send gifts, chat or call, and patch the header in place on success. EventBus
 * subscribers either re-send the profile request or update single fields when other screens post
 * changes. Many handlers need a loaded profile, and several return early while customer is null.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.banner.MZBannerView;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.adapters.viewholder.AliBannerViewHolder;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.EventMessage.AgeBean;
import com.fennoren.ziliao.bean.EventMessage.ChatPriceUpdateEvent;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.FindCustomerInfoEvent;
import com.fennoren.ziliao.bean.EventMessage.GiftSumEvent;
import com.fennoren.ziliao.bean.EventMessage.LoginOutEvent;
import com.fennoren.ziliao.bean.EventMessage.PrivateEventBean;
import com.fennoren.ziliao.bean.EventMessage.StatusEvent;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.bean.VideoOnlineNoticeBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest.ResultListener;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.keyboard.LoginRequiredClickListener;
import com.fennoren.ziliao.ui.activities.common.AddReportActivity;
import com.fennoren.ziliao.ui.activities.jchat.NimChatActivity;
import com.fennoren.ziliao.ui.activities.live.ZeGoLiveActivity;
import com.fennoren.ziliao.ui.activities.live.activity.LiveMineRichLevelActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.activities.me.SettingActivity;
import com.fennoren.ziliao.ui.activities.me.VoiceTagActivity;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.ui.activities.nimchat.NimAvChatActivity;
import com.fennoren.ziliao.ui.dialogs.BottomMenuDialogFragment;
import com.fennoren.ziliao.ui.dialogs.ChangeNickNameDialogFragment;
import com.fennoren.ziliao.ui.dialogs.GiftFullScreenDialogFragment;
import com.fennoren.ziliao.ui.dialogs.MainAvControlDialogFragment;
import com.fennoren.ziliao.ui.dialogs.pop.WeekPop;
import com.fennoren.ziliao.ui.mvp.contract.VideoChatContract;
import com.fennoren.ziliao.ui.mvp.presenter.AliImageVideoPresenter;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.SharePopWindow;
import com.fennoren.ziliao.ui.widgets.VpSwipeRefreshLayout;
import com.fennoren.ziliao.ui.widgets.audio.MediaManager;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.NimLoginHelper;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so pull-to-refresh can reload the talent or
 * dynamic tab, and VideoChatContract.VideoChatView so the presenter can push profile, call,
 * live-time and block results back through the view methods further down.
 */
public class PersonalHomePagerParentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, VideoChatContract.VideoChatView {

    /**
     * Id of the profile being shown, read from the "customerId" argument. The
     * FindCustomerInfoEvent and PrivateEventBean subscribers replace it with the logged-in id when
     * showNoLoginView is set.
     */
    private String customerId;
    /**
     * Last profile delivered to showProfile; null until then. Voice-tag playback and
     * refreshVoiceTag read customerInfo from it, so they need a loaded profile.
     */
    private PersonalDetailProfileBean profileBean;
    /**
     * Avatar first, then the album entries; it feeds the banner and the full-screen image viewer.
     * It is rebuilt on each bindCustomerInfo and by onAlbumEvent.
     */
    private ArrayList<String> photoUrls;
    /**
     * Album entries only, without the avatar. This is the list handed to infoUpdateListener.
     */
    private ArrayList<String> albumUrls;
    /**
     * Size of photoUrls, used as the denominator of the "n/total" banner tag.
     */
    private int photoCount;
    /**
     * Inflated once by showMoreMenu and reused, so the popup and its item views survive between
     * openings.
     */
    private View morePopView;
    private PopupWindow morePopWindow;
    /**
     * Item views of the more popup. bindMoreMenuViews finds them again on every opening, and
     * onClick and setMoreMenuVisibility rely on that having run.
     */
    private TextView reportView, changeNameView, addBlackView, blackTipsView, ensureBlackView, shareView;
    /**
     * Presenter that carries every profile, call, block, report and live-time request.
     * setPresenter can replace it, and reloadProfile recreates it when it is null.
     */
    private VideoChatContract.VideoChatPresenter presenter5;
    /**
     * From the "isNeedShowNoLogin" argument. When set, the back buttons are hidden, a login prompt
     * replaces the page while logged out, and initTabData treats the page as the viewer's own.
     */
    private boolean showNoLoginView;
    /**
     * Set when voice playback starts from the voice tag and cleared when the user taps it again to
     * pause.
     */
    private boolean isVoicePlaying;
    /**
     * Frame animation drawn on the voice tag. A new one is created in each bindCustomerInfo, and
     * toggleVoicePlayback dereferences it, so playback toggling needs a bound profile.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Praise state copied from customer.isGoddess. The praise click acts only while it is "0", and
     * handlePraiseList sets it to "1", so a second tap does nothing.
     */
    private String isGoddess;
    /**
     * Optional "fromPath" argument, passed unchanged as the last argument of every profile
     * request.
     */
    private String fromPath;
    /**
     * When set, openChat finishes the host activity before it checks the IM login and opens the
     * chat screen.
     */
    private boolean isFromJChat;
    private GiftFullScreenDialogFragment giftDialog;
    private GiftService giftHttpClient;
    /**
     * Confirmed online schedule that is shown in mTvDayOfWeek and seeded into WeekPop.
     * showOnlineNotice rebuilds it, and showCallResult swaps in pendingFilter.
     */
    private FilterBean liveTimeFilter;
    /**
     * WeekPop choice already sent by saveLiveTime. It becomes liveTimeFilter only when
     * showCallResult arrives.
     */
    private FilterBean pendingFilter;
    /**
     * Fallback time range that showOnlineNotice uses when the notice has no weekdays.
     */
    String defaultLiveTime = "00:00~23:00";
    private ContentRepository postingHttpClient;
    private SharePopWindow sharePopWindow;
    /**
     * Share payload built from customer fields in bindCustomerInfo. It is used by the share popup
     * and passed as "postInfo" to the report screen in hideReconnect.
     */
    private PostingBean sharePosting;
    private CustomerBean customer;
    /**
     * Relation code parsed from customerInfo.relation and compared against the RELATION_ constants
     * or their literal values 0 to 3. It keeps its previous value, initially 0, when parsing
     * fails, and requestFollowChange updates it locally after a successful follow change.
     */
    private int relation;
    /**
     * Natural height of the app bar from measureAppBar. While it is still 0, onAppBarOffsetChanged
     * always shows the solid toolbar.
     */
    private int appBarHeight = 0;
    /**
     * Optional observer that receives the profile and album list at the end of each
     * bindCustomerInfo.
     */
    private InfoUpdateListener infoUpdateListener;
    /********************************数据绑定相关********************************/
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.refresh)
    VpSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.view_divider_male)
    View viewDivider;
    @BindView(R.id.iv_level_icon)
    ImageView ivLevelIcon;
    @BindView(R.id.rl_send_gift)
    RelativeLayout rlSendGift;
    @BindView(R.id.img_personal_follow_icon)
    ImageView imgPersnalFollowIcon;
    @BindView(R.id.rl_feed_price_info)
    RelativeLayout rlPriceInfo;
    @BindView(R.id.ll_audio_chat)
    LinearLayout llAudioChat;
    @BindView(R.id.txt_to_send_gift)
    ImageView txtToSendGift;
    @BindView(R.id.view_word_divider)
    View wordDivider;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_cancel_black)
    TextView txtCancelBlack;
    @BindView(R.id.ll_home_pager_bottom_bar)
    LinearLayout llHomePagerBottomBar;
    @BindView(R.id.txt_audio_chat_label)
    TextView txtAudioChatLabel;
    @BindView(R.id.txt_personal_nickname)
    TextView txtPersonalNickname;
    @BindView(R.id.txt_personal_age)
    TextView txtPersonalAge;
    @BindView(R.id.txt_personal_certify_tag)
    TextView txtCertifyTag;
    @BindView(R.id.tv_personal_certify)
    TextView txtPersonalCertify;
    @BindView(R.id.banner_personal_album)
    MZBannerView bannerPersonalAlbum;
    @BindView(R.id.fl_personal_above_root)
    RelativeLayout flAboveRoot;
    @BindView(R.id.txt_personal_follow)
    TextView txtPersonalFollow;
    @BindView(R.id.txt_personal_praise)
    TextView txtPersonalPraise;
    @BindView(R.id.txt_video_chat_label)
    TextView txtVideoChatLabel;
    @BindView(R.id.txt_video_price)
    TextView txtVideoPrice;
    @BindView(R.id.view_video_divider)
    View videoDivider;
    @BindView(R.id.txt_personal_voice_tag)
    TextView txtPersonalVoiceTag;
    @BindView(R.id.txt_personal_moto)
    TextView txtPersonalMotto;
    @BindView(R.id.tab_home_pager)
    SlidingTabLayout tabHomePager;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.fl_activity)
    public FrameLayout flActivity;
    @BindView(R.id.view_gray_bg)
    View viewGrayBg;
    @BindView(R.id.iv_edit)
    ImageView mIvEditTime;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_right)
    ImageButton mRightButton;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_edit_data)
    FrameLayout flEditData;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.ll_video_chat)
    LinearLayout llVideoChat;
    @BindView(R.id.txt_audio_price)
    TextView txtAudioPrice;
    @BindView(R.id.ll_personal_add_follow)
    LinearLayout llPersonalAddFollow;
    @BindView(R.id.ll_video_live_time)
    RelativeLayout mLlVideoLiveTime;
    @BindView(R.id.ll_mine_not_login)
    LinearLayout llMineNotLogin;
    @BindView(R.id.tvMore)
    TextView tvMore;
    @BindView(R.id.tv_day_of_week)
    TextView mTvDayOfWeek;
    /**
     * Three titles, or four when the page is the viewer's own. They are passed to the page adapter
     * together with the three child fragments.
     */
    private String[] tabTitles;
    private PersonalHomePagerProfileFragment profileFragment;
    private PersonalHomePagerTalentFragment talentFragment;
    private PersonalHomePagerDynamicFragment dynamicFragment;
    private List<Fragment> fragments;
    /**
     * Last vertical offset reported by the app bar. Pull-to-refresh is enabled only while it is 0,
     * meaning the header is fully expanded.
     */
    private int appBarOffset;
    /**
     * Read from the "isFromLiving" argument. When set, the join-live entry finishes the activity
     * instead of opening a new live screen.
     */
    private boolean isFromLiving;// 是否从直播详情进入
    @BindView(R.id.ll_personal_moto)
    LinearLayout llPersonalMoto;
    @BindView(R.id.ll_join_living_container)
    LinearLayout mLlJoinLivingContainer;
    @BindView(R.id.iv_join_living)
    ImageView mIvJoinLiving;
    /**
     * Relation codes as stored in customerInfo.relation. bindMoreMenuViews, startCall,
     * onMessageClick and the cancel-black click compare against the same values as plain numbers.
     */
    private static final int RELATION_NONE = 0;
    private static final int RELATION_FOLLOWING = 1;
    private static final int RELATION_FOLLOWED = 2;
    private static final int RELATION_BLACKLISTED = 3;
    private static final int RELATION_MUTUAL = 4;

    /**
     * Only puts "customerId" and "isNeedShowNoLogin" into the arguments. readArguments falls back
     * to null or false for fromPath, isjchat and isFromLiving when a bundle lacks them.
     */
    public static PersonalHomePagerParentFragment newInstance(String userid, boolean need_showNoLogin) {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", userid);
        bundle.putBoolean("isNeedShowNoLogin", need_showNoLogin);

        PersonalHomePagerParentFragment fragment = new PersonalHomePagerParentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the page layout without attaching it; the base class is given the root.
        return inflater.inflate(R.layout.activity_personal_home_pager, container, false);
    }

    /**
     * Order matters here: readArguments must run before setupTopBar and initTabData, which branch
     * on showNoLoginView and customerId, and the presenter must exist before the profile request
     * is sent. initTabData passes profileBean to the profile tab at this point, and that field is
     * only assigned in showProfile.
     */
    @Override
    protected void initView() {
        super.initView();
        liveTimeFilter = new FilterBean();
        giftHttpClient = new GiftService();
        followHttpClient = new RelationRequest();
        readArguments();
        setupTopBar();
        postingHttpClient = new ContentRepository();
        presenter5 = new AliImageVideoPresenter(this);
        // In the own-page mode, the profile is requested only when a user is logged in and
        // customerId is non-empty. Otherwise the login prompt is shown and the empty-layout loader
        // is dismissed so it does not cover the prompt.
        if (showNoLoginView) {
            btnBack.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            if (LaiXiApplication.ub != null && !TextUtils.isEmpty(customerId)) {
                llMineNotLogin.setVisibility(View.GONE);
                // requestHangUp takes the target id, the viewer id, the location texts, "1" and
                // fromPath. Every reload path in this class sends this same call to refetch the
                // profile.
                presenter5.requestHangUp(customerId, LaiXiApplication.tokenCustomerId, AppConfigUtil.getLatitudeText(), AppConfigUtil.getLongitudeText(), "1", fromPath);
            } else {
                llMineNotLogin.setVisibility(View.VISIBLE);
                emptyLayout.dismiss();
            }
        } else {
            presenter5.requestHangUp(customerId, LaiXiApplication.tokenCustomerId, AppConfigUtil.getLatitudeText(), AppConfigUtil.getLongitudeText(), "1", fromPath);
        }
        // The refresh listener is wired here, but initData disables the layout;
        // updateRefreshEnabled turns it on only for the talent and dynamic tabs with the header
        // fully expanded.
        AppUtils.setupRefresh(mSwipeRefreshLayout, this);
        initTabData();
        setupViewPager();
    }

    /**
     * Own-page mode shows the fixed title "自己". Logged out, the right slot becomes a settings
     * icon; in every other case it becomes the "更多" text button from setupMoreButton.
     */
    private void setupTopBar() {
        if (showNoLoginView) {
            tvTitle.setText("自己");
            if (LaiXiApplication.ub == null) {
                mRightButton.setImageResource(R.drawable.black_setting_icon);
                mRightButton.setVisibility(View.VISIBLE);
                mRightButton.setOnClickListener(this::onSettingClick);
            } else {
                setupMoreButton();
            }
        } else {
            setupMoreButton();
        }
    }

    @SensorsDataInstrumented
    private void onSettingClick(View v) {
        AppUtils.openActivity(getActivity(), SettingActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Turns tvRight into a small label with the more icon drawn above it, 4 dp apart. New
     * RelativeLayout params replace the existing ones so the label is centred vertically in the
     * toolbar's row.
     */
    private void setupMoreButton(){
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("更多");
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setTextSize(9);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        tvRight.setLayoutParams(lp);
        tvRight.setCompoundDrawablePadding(Utils.dp2px(context, 4));
        Drawable more = Utils.getDrawable(R.drawable.icon_more);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(null, more, null, null);

        tvRight.setOnClickListener(this::onMoreClick);
    }

    /**
     * Does nothing until the profile is loaded. On the viewer's own profile it asks
     * slideMenuListener to open the side menu, and nothing happens if no listener was set; on
     * other profiles it opens the bottom more popup. Every path still reports the click to the
     * tracker.
     */
    @SensorsDataInstrumented
    private void onMoreClick(View v) {
        if (customer == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (LaiXiApplication.isMySelf(customer.customerId)) {
            if (slideMenuListener != null) {
                slideMenuListener.openSlideMenu();
            }
        } else {
            showMoreMenu();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Tab index 2 refreshes the dynamic tab and index 1 the talent tab; other tabs start no
     * reload. updateRefreshEnabled keeps the gesture enabled only on those two tabs.
     * stopRefreshing is public so the spinner can be cleared from outside.
     */
    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        int curPageId = tabHomePager.getCurrentTab();
        if (curPageId == 2) {
            dynamicFragment.refresh();
        } else if (curPageId == 1) {
            talentFragment.refresh();
        }
    }

    public void stopRefreshing() {
        // Bound views can be gone after the view is destroyed, so the spinner is cleared only
        // while the layout is still bound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Missing keys fall back to null for the strings and to false for the flags.
     */
    private void readArguments() {
        if (getArguments() != null) {
            Bundle argument = getArguments();
            customerId = argument.getString("customerId");
            showNoLoginView = argument.getBoolean("isNeedShowNoLogin", false);
            fromPath = argument.getString("fromPath");
            isFromJChat = argument.getBoolean("isjchat", false);
            isFromLiving = argument.getBoolean("isFromLiving", false);
        }
    }

    /**
     * Example: showNoLoginView false and a customerId that matches the logged-in user gives four
     * titles and the prefix "我-", so the profile tab is named "我-资料". Exactly three child
     * fragments are created, in tab order profile, talent, dynamic, which matches the indexes
     * onRefresh and updateRefreshEnabled test.
     */
    private void initTabData() {
        boolean isMe = LaiXiApplication.isMySelf(customerId) || showNoLoginView;
        if (isMe) {
            tabTitles = new String[]{"资料", "才艺", "动态", "账号"};
        } else {
            tabTitles = new String[]{"资料", "才艺", "动态"};
        }
        String prefix = (isMe || showNoLoginView) ? "我-" : "";

        profileFragment = PersonalHomePagerProfileFragment.newInstance(profileBean, prefix + tabTitles[0], showNoLoginView);
        talentFragment = PersonalHomePagerTalentFragment.newInstance(customerId, prefix + tabTitles[1]);
        dynamicFragment = PersonalHomePagerDynamicFragment.newInstance(customerId, prefix + tabTitles[2]);

        fragments = new ArrayList<>();
        fragments.add(profileFragment);
        fragments.add(talentFragment);
        fragments.add(dynamicFragment);
    }

    /**
     * Skips setup when the view binding is missing. The child fragment manager nests the pages
     * under this fragment, and an offscreen limit equal to the page count keeps every page
     * instantiated, so onRefresh can reach the talent and dynamic fragments directly.
     */
    public void setupViewPager() {
        if (viewPager == null) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();
        pageAdapter = new CommFragmentPageAdapter(fm, fragments, tabTitles);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        tabHomePager.setViewPager(viewPager);
    }

    /**
     * Sets the album banner and its overlay to a height equal to the screen width, which makes the
     * header image area square.
     */
    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        int bannerHeight = ScreenUtils2.getScreenWidth(context);
        bannerPersonalAlbum.getLayoutParams().height = bannerHeight;
        flAboveRoot.getLayoutParams().height = bannerHeight;
    }

    /**
     * Measures the app bar with UNSPECIFIED specs to get its full natural height, not the laid-out
     * one. It is rerun after the schedule text or the profile changes so the toolbar fade
     * threshold follows the new height.
     */
    private void measureAppBar() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mAppBarLayout.measure(widthSpec, heightSpec);
        appBarHeight = mAppBarLayout.getMeasuredHeight();
    }

    /**
     * If the weekday ids are empty or do not split into exactly seven comma-separated items, the
     * text comes from dayOfWeekDesc with commas turned into "、", or is "未设置" when that is empty as
     * well. Seven ids are shown as "周一至周日". videoLiveTime must contain "~". Start and end are
     * compared as strings, so zero-padded "22:00~02:00" gives "22:00" > "02:00" and gets the
     * "（次日）" suffix.
     */
    public void showVideoLiveTime(FilterBean filterBean) {
        if (mTvDayOfWeek == null) {
            return;
        }

        if (TextUtils.isEmpty(filterBean.getDayOfWeekId()) || filterBean.getDayOfWeekId().split(",").length != 7) {
            if (TextUtils.isEmpty(filterBean.dayOfWeekDesc)) {
                mTvDayOfWeek.setText("未设置");
            } else {
                String weekStr = filterBean.dayOfWeekDesc.replaceAll(",", "、");
                String time = filterBean.videoLiveTime;
                String[] timeSplit = time.split("~");
                if (timeSplit[0].compareTo(timeSplit[1]) > 0) {
                    mTvDayOfWeek.setText(weekStr + " " + time + "（次日）");
                } else {
                    mTvDayOfWeek.setText(weekStr + " " + time);
                }
            }
        } else {
            String time = filterBean.videoLiveTime;
            String[] timeSplit = time.split("~");
            if (timeSplit[0].compareTo(timeSplit[1]) > 0) {
                mTvDayOfWeek.setText("周一至周日 " + time + "（次日）");
            } else {
                mTvDayOfWeek.setText("周一至周日 " + time);
            }
        }

        // The schedule line changes the header height, so the app bar is measured again for the
        // toolbar fade.
        measureAppBar();
    }

    /**
     * One ButterKnife handler for every header and bottom-bar button. Several branches return
     * instead of break; since nothing follows the switch, the two behave the same.
     */
    @OnClick({R.id.ll_video_live_time, R.id.iv_back, R.id.txt_to_send_gift, R.id.ll_msg_chat, R.id.ll_audio_chat,
            R.id.ll_video_chat, R.id.fl_edit_data, R.id.txt_mine_to_login, R.id.tvMore, R.id.txt_cancel_black,
            R.id.txt_personal_praise, R.id.ll_personal_add_follow, R.id.txt_personal_voice_tag, R.id.iv_level_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_edit_data:
                AppUtils.openActivity(context, EditSelfInfoActivity.class, null);
                break;
            case R.id.txt_personal_voice_tag:
                // The owner is sent to the voice-tag editor. For anyone else the tag toggles
                // playback of the recorded voice.
                if (LaiXiApplication.tokenCustomerId.equals(customer.customerId)) {
                    AppUtils.openActivity(getActivity(), VoiceTagActivity.class, null);
                    break;
                }

                try {
                    // A tap while playing pauses and resets the animation. A new playback starts
                    // only when tapeUrl is non-empty and tapeSecond is not "0". Any exception,
                    // such as a profile not yet loaded, is caught and printed, and the tap does
                    // nothing.
                    if (isVoicePlaying) {
                        isVoicePlaying = false;
                        MediaManager.pause();
                        toggleVoicePlayback(isVoicePlaying);
                        return;
                    }
                    boolean hasNoVoice = "0".equals(profileBean.customerInfo.tapeSecond);

                    if (!TextUtils.isEmpty(profileBean.customerInfo.tapeUrl) && !hasNoVoice) {
                        isVoicePlaying = true;

                        MediaManager.playSound(profileBean.customerInfo.tapeUrl, this::onSoundFinished);
                        toggleVoicePlayback(isVoicePlaying);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txt_cancel_black:
                // Logged out goes to login. The unblock request is sent only when relation is 3
                // (RELATION_BLACKLISTED) and a profile is loaded.
                if (LaiXiApplication.ub == null) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    if (relation == 3 && customer != null) {
                        presenter5.requestCancel(LaiXiApplication.tokenCustomerId, customer.customerId + "", context);
                    }
                }
                break;

            case R.id.txt_mine_to_login:
                AppUtils.openActivity(getActivity(), LoginActivity.class, null);
                break;
            case R.id.ll_personal_add_follow:
                // checkLoggedIn returns true after opening the login screen, which aborts the
                // follow. The tap is also ignored before the profile loads and on the viewer's own
                // profile, which gets a toast.
                if (checkLoggedIn() || customer == null) {
                    break;
                }
                if (LaiXiApplication.tokenCustomerId.equals(customer.customerId)) {
                    ToastHelper.showToast(context, "亲，自己不能关注自己。");
                    break;
                }
                // blackNameOff "3" only shows a toast. For a current follow (relation 1 or 2) a
                // bottom menu asks for confirmation, and only its onCancelFollow callback acts.
                // Relation 0 or 4 follows immediately. Relation 3 reaches requestFollowChange as
                // well, but that method sends no request for it.
                if (relation == RELATION_FOLLOWING || relation == RELATION_FOLLOWED
                        || "3".equals(customer.blackNameOff)) {
                    if ("3".equals(customer.blackNameOff)) {
                        ToastHelper.showToast(context, "您已被对方关小黑屋。");
                        return;
                    }
                    if (relation == RELATION_FOLLOWING || relation == RELATION_FOLLOWED) {
                        // The menu gets the relation, the target's sex and 1, and is shown on the
                        // activity's platform FragmentManager, not on this fragment's child
                        // manager.
                        BottomMenuDialogFragment.newInstance(relation, customer.sex, 1).setOnMomentActionListener(new BottomMenuDialogFragment.OnMomentActionListener() {
                            @Override
                            public void onHideMoment() {

                            }

                            @Override
                            public void onFollowMoment() {
                            }

                            @Override
                            public void onReportMoment() {

                            }

                            @Override
                            public void onCancelFollow() {
                                requestFollowChange();//取消关注
                            }

                            @Override
                            public void onUnLikeMoment() {
                            }
                        }).show(getActivity().getFragmentManager(), "");
                    }
                } else {
                    requestFollowChange();//添加关注
                }
                break;

            case R.id.txt_to_send_gift:
                if (LaiXiApplication.ub == null || customer == null) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // The gift dialog gets customerId, the fixed value 3, the target's sex and the
                    // target id. The send listener is attached after show, and selections go
                    // through onGiftSelected, which adds its own debounce.
                    giftDialog = GiftFullScreenDialogFragment.newInstance(customerId, 3, customer.sex, customer.customerId);
                    giftDialog.show(getChildFragmentManager(), "");
                    giftDialog.setOnSendGiftListener(this::onGiftSelected);
                }
                break;
            case R.id.ll_video_chat:
                // isFastClick(1000) drops a repeated tap within 1000 ms so one press cannot start
                // two call requests. startCall(1) is video and startCall(2) is audio, matching the
                // label chosen in startCall.
                if (AppUtils.isFastClick(1000)) {
                    return;
                }
                startCall(1);
                break;
            case R.id.ll_audio_chat:
                if (AppUtils.isFastClick(1000)) {
                    return;
                }
                startCall(2);
                break;
            case R.id.txt_personal_praise:
                // Praise is one-way here: it is sent only while isGoddess is "0", and no branch
                // withdraws it.
                if (checkLoggedIn()) {
                    return;
                }
                if ("0".equals(isGoddess)) {//如果没有赞过
                    praiseCustomer();
                }
                break;


            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.ll_msg_chat:
                onMessageClick();
                break;
            case R.id.tvMore:
                // Taps before the profile loads are ignored, as in onMoreClick.
                if (customer == null) {
                    break;
                }
                if (LaiXiApplication.isMySelf(customer.customerId)) {
                    if (slideMenuListener != null) {
                        slideMenuListener.openSlideMenu();
                    }
                } else {
                    showMoreMenu();
                }

                break;
            case R.id.ll_video_live_time:
                // showWeekPicker opens the schedule picker only on the viewer's own profile, so
                // for anyone else this tap does nothing.
                showWeekPicker();
                break;
            case R.id.iv_level_icon:
                // The wealth-level screen opens only from the viewer's own level icon.
                if (customer != null && LaiXiApplication.isMySelf(customer.customerId)) {
                    LiveMineRichLevelActivity.start(context);
                }
                break;
        }
    }

    /**
     * A second selection within 500 ms is dropped. The gift is sent with content "1", and any
     * exception thrown while building the request is printed and swallowed.
     */
    private void onGiftSelected(GiftBean goods, String targetBusinessId) {
        if (AppUtils.isFastClick(500)) {
            return;
        }
        try {
            sendGift(goods, "1", targetBusinessId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion callback passed to MediaManager.playSound. It rewinds the voice animation to its
     * first frame and stops it.
     */
    private void onSoundFinished(MediaPlayer mediaPlayer) {
        toggleVoicePlayback(false);
    }

    /**
     * Owner only. The picker starts from the current liveTimeFilter and is shown on the parent
     * FragmentManager; on confirm, saveLiveTime sends the choice.
     */
    public void showWeekPicker() {
        if (LaiXiApplication.isMySelf(customerId)) {
            WeekPop.newInstance(liveTimeFilter).setOnConfirmListener(filterBean -> saveLiveTime(filterBean))
                    .show(getFragmentManager(), "");
        }
    }

    /**
     * Joins the weekday ids, when present, with the start and end times. Example: ids "1,2,3" and
     * "20:00~23:00" give the list ["1,2,3", "20:00", "23:00"], whose toString is "[1,2,3, 20:00,
     * 23:00]"; stripping the brackets and every space gives "1,2,3,20:00,23:00". The choice waits
     * in pendingFilter until showCallResult adopts it.
     */
    private void saveLiveTime(FilterBean filterBean) {
        pendingFilter = filterBean;
        String[] splitStr = pendingFilter.videoLiveTime.split("~");

        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(pendingFilter.getDayOfWeekId())) {
            list.add(pendingFilter.getDayOfWeekId());
        }

        for (int i = 0; i < splitStr.length; i++) {
            list.add(splitStr[i]);
        }
        String string = list.toString();
        string = string.substring(1, string.length() - 1).replaceAll(" ", "");
        presenter5.requestCall(customerId, string);
    }

    /**
     * Created in initView and shared by every follow change.
     */
    private RelationRequest followHttpClient;

    /**
     * Ignores taps within 1000 ms. The endpoint depends on relation: FOLLOWED calls removeFollow,
     * FOLLOWING calls unfollow, NONE or MUTUAL calls follow, and BLACKLISTED sends nothing.
     * Exceptions while setting up the request are printed and swallowed, and request failures
     * reach the empty errorCallback.
     */
    private void requestFollowChange() {
        if (AppUtils.isFastClick(1000)) {
            return;
        }

        try {
            if (relation == RELATION_FOLLOWED) {
                followHttpClient.removeFollow(LaiXiApplication.tokenCustomerId, customer.customerId + "", context);
            } else if (relation == RELATION_FOLLOWING) {
                followHttpClient.unfollow(LaiXiApplication.tokenCustomerId, customer.customerId + "", context);
            } else if (relation == RELATION_NONE || relation == RELATION_MUTUAL) {
                followHttpClient.follow(LaiXiApplication.tokenCustomerId, customer.customerId + "", context);
            }
            followHttpClient.setListener(new ResultListener() {

                @Override
                public void errorCallback(Call call, Exception e) {

                }

                @Override
                @SuppressLint("SetTextI18n")
                public void successCallback(Object body) {
                    BaseUrlBean baseUrlBean = (BaseUrlBean) body;
                    // Code 0 counts as success; any other code shows the server's message and
                    // leaves relation and counts unchanged.
                    if (baseUrlBean.code == 0) {
                        // Local state changes without a refetch: FOLLOWED becomes NONE, FOLLOWING
                        // becomes MUTUAL, and NONE or MUTUAL become FOLLOWING. The branch below
                        // then keys only on the new value.
                        if (relation == RELATION_FOLLOWED) {
                            relation = RELATION_NONE;
                        } else if (relation == RELATION_FOLLOWING) {
                            relation = RELATION_MUTUAL;
                        } else if (relation == RELATION_NONE) {
                            relation = RELATION_FOLLOWING;
                        } else if (relation == RELATION_MUTUAL) {
                            relation = RELATION_FOLLOWING;
                        }

                        // A new value of NONE or MUTUAL takes the add-follow icon and lowers the
                        // fan count, never below 0. Example: fansCnt "5" shows and stores "4".
                        if (relation == RELATION_NONE || relation == RELATION_MUTUAL) {
                            LogUtil.log("取消关注成功");
                            imgPersnalFollowIcon.setImageResource(R.drawable.ic_personal_add_follow);
                            // An empty fansCnt counts as 0. A non-numeric one throws
                            // NumberFormatException. This branch has no inner catch, so the outer
                            // catch only covers setup, not this callback.
                            int fansCount = TextUtils.isEmpty(customer.fansCnt) ? 0 : Integer.parseInt(customer.fansCnt);
                            if (fansCount > 0) {
                                fansCount -= 1;
                            }
                            txtPersonalFollow.setText(fansCount + "");
                            customer.fansCnt = fansCount + "";

                            // A FollowUserEvent carrying the new relation is posted so other lists
                            // can update this user's follow state and count.
                            Event.FollowUserEvent FollowUserEvent = new Event.FollowUserEvent(customer.customerId, false);
                            FollowUserEvent.relationType = relation;
                            EventBus.getDefault().post(FollowUserEvent);
                        } else {
                            // Any other new value takes the followed icon and adds one fan.
                            // Example: "5" becomes "6". Here fansCnt is parsed inside a try, so an
                            // empty or non-numeric count is printed and leaves the old number,
                            // after the icon has already changed.
                            try {
                                // 如果是关注状态
                                imgPersnalFollowIcon.setImageResource(R.drawable.ic_personal_followed);
                                int fansCount = Integer.parseInt(customer.fansCnt);
                                fansCount += 1;
                                customer.fansCnt = fansCount + "";
                                txtPersonalFollow.setText(customer.fansCnt);

                                Event.FollowUserEvent FollowUserEvent = new Event.FollowUserEvent(customer.customerId, true);
                                FollowUserEvent.relationType = relation;
                                EventBus.getDefault().post(FollowUserEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastHelper.showToast(context, baseUrlBean.message);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event type 3 repeats the follow-increment display: followed icon, fan count plus one, and a
     * follow event for other lists. relation itself is not changed here. A non-numeric fansCnt is
     * caught and printed.
     */
    @Subscribe
    @SuppressLint("SetTextI18n")
    public void momentOptionEvent(Event.MomentOptionEvent momentOptionEvent) {
        if (3 == momentOptionEvent.getType()) {
            try {
                // 当前的是关注状态
                imgPersnalFollowIcon.setImageResource(R.drawable.ic_personal_followed);
                int fansCount = Integer.parseInt(customer.fansCnt);
                fansCount += 1;
                txtPersonalFollow.setText(fansCount + "");
                customer.fansCnt = fansCount + "";

                //通知列表更新粉丝数
                EventBus.getDefault().post(new Event.FollowUserEvent(customer.customerId, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Public reload that always requests the logged-in user's own profile, with both ids set to
     * tokenCustomerId, instead of using customerId. The presenter is rebuilt if it is missing.
     * While logged out it only reveals the login prompt, when that view is bound.
     */
    public void reloadProfile() {
        try {
            if (LaiXiApplication.ub != null && !TextUtils.isEmpty(LaiXiApplication.tokenCustomerId)) {
                if (presenter5 == null) {
                    presenter5 = new AliImageVideoPresenter(this);
                }
                presenter5.requestHangUp(LaiXiApplication.tokenCustomerId, LaiXiApplication.tokenCustomerId, AppConfigUtil.getLatitudeText(), AppConfigUtil.getLongitudeText(), "1", fromPath);
            } else {
                if (llMineNotLogin != null) {
                    llMineNotLogin.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends type "1", the viewer id as customerId and the target under "onCustomerIds[]" through
     * getPostingList. A successful response switches the praise state locally; a failure shows the
     * generic network-error toast.
     */
    private void praiseCustomer() {
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(context, LoginActivity.class, null);
            return;
        }
        String postId = customer.customerId;
        Map<String, String> params = new HashMap<>(3);
        params.put("type", "1");
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("onCustomerIds[]", postId);
        postingHttpClient.getPostingList(params, context, new ApiCallback() {
            @Override
            public void onSuccess(Object body) {
                @SuppressWarnings("unchecked")
                List<PostingBean> lists = (List<PostingBean>) body;
                handlePraiseList(lists);
            }

            @Override
            public void onFailed(String code, String message) {
                ToastHelper.showToast(context, getString(R.string.toast_net_error_txt));
            }

            @SuppressLint("SetTextI18n")
            public void handlePraiseList(List<PostingBean> body) {
                // isGoddess is set before the try, so praise stays locked even if the count below
                // fails to parse.
                isGoddess = "1";
                try {
                    // 当前的是赞过状态
                    Drawable heart = getResources().getDrawable(R.drawable.ic_personal_praise_selected);
                    heart.setBounds(0, 0, heart.getMinimumWidth(), heart.getMinimumHeight());
                    txtPersonalPraise.setCompoundDrawables(null, heart, null, null);
                    // The shown count is the stored goddessCnt plus one; customer.goddessCnt
                    // itself is not updated. Example: "12" is displayed as "13".
                    int praiseCount = Integer.parseInt(customer.goddessCnt);
                    praiseCount += 1;
                    txtPersonalPraise.setText(praiseCount + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The popup is built on first use only. Being focusable and outside-touchable with a
     * background drawable lets a tap outside it dismiss it. Each dismissal hides the grey overlay,
     * which is shown again every time the menu opens at the bottom of flActivity.
     */
    private void showMoreMenu() {
        if (morePopView == null) {
            morePopView = LayoutInflater.from(context).inflate(R.layout.detail_more_popwindow_layout, null);
            morePopWindow = new PopupWindow(morePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            morePopWindow.setAnimationStyle(R.style.PopupAnimation);
            morePopWindow.setTouchable(true);
            morePopWindow.setFocusable(true);
            morePopWindow.setOutsideTouchable(true);
            morePopWindow.setTouchInterceptor(PersonalHomePagerParentFragment::handleTouchInterceptor);
            morePopWindow.setOnDismissListener(this::hideGrayBg);
            new ColorDrawable(0x90000000);
            morePopWindow.setTouchable(true);
            morePopWindow.setFocusable(true);
            morePopWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        bindMoreMenuViews(morePopView);
        morePopWindow.showAtLocation(flActivity, Gravity.BOTTOM, 0, 0);

        viewGrayBg.setVisibility(View.VISIBLE);
    }

    /**
     * Returning false leaves every touch to the popup's normal handling.
     */
    private static boolean handleTouchInterceptor(View v, MotionEvent event) {
        return false;
    }

    private void hideGrayBg() {
        viewGrayBg.setVisibility(View.GONE);
    }

    /**
     * Called on every opening. It binds the items to this fragment's onClick and sets their
     * visibility for the current relation.
     */
    private void bindMoreMenuViews(View popView) {
        if (customer == null) {
            return;
        }
        reportView = popView.findViewById(R.id.txt_more_report);
        TextView cancelView = popView.findViewById(R.id.txt_more_cancel);
        changeNameView = popView.findViewById(R.id.txt_more_changename);
        addBlackView = popView.findViewById(R.id.txt_add_black);
        blackTipsView = popView.findViewById(R.id.txt_more_tips);
        ensureBlackView = popView.findViewById(R.id.txt_ensure_black);
        shareView = popView.findViewById(R.id.txt_more_share);
        reportView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        addBlackView.setOnClickListener(this);
        changeNameView.setOnClickListener(this);
        ensureBlackView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        // Relation 0 hides rename. Relations 1 and 2 show every item. Relation 3 hides rename and
        // block. Any other value keeps the visibilities left from the previous opening.
        switch (relation) {
            case 0:
                setMoreMenuVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 1:
                setMoreMenuVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 2:
                setMoreMenuVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                break;
            case 3:
                setMoreMenuVisibility(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE);
                break;
        }
        // On the viewer's own profile, report, block and rename are hidden whatever the relation.
        if (LaiXiApplication.tokenCustomerId.equals(customer.customerId)) {
            reportView.setVisibility(View.GONE);
            addBlackView.setVisibility(View.GONE);
            changeNameView.setVisibility(View.GONE);
        }

        // The block confirmation tips and button start hidden on each opening, so a confirmation
        // step that was left half-done is reset.
        blackTipsView.setVisibility(View.GONE);
        ensureBlackView.setVisibility(View.GONE);
    }

    /**
     * Arguments in order: rename, block, report, share.
     */
    private void setMoreMenuVisibility(int changeVis, int addBlackVis, int reportVis, int shareVis) {
        changeNameView.setVisibility(changeVis);
        addBlackView.setVisibility(addBlackVis);
        reportView.setVisibility(reportVis);
        shareView.setVisibility(shareVis);
    }

    /**
     * Click handler for the more popup items. The base handler runs first, and every path ends
     * with a tracker report.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_more_report:
                if (checkLoggedIn()) {
                    break;
                }
                reportCustomer();
                dismissMoreMenu();
                break;
            case R.id.txt_more_cancel:
                dismissMoreMenu();
                break;
            case R.id.txt_more_changename:
                if (checkLoggedIn()) {
                    break;
                }
                showChangeNickNameDialog();
                dismissMoreMenu();
                break;
            // Blocking takes two steps. This tap swaps the menu for a warning, chosen by the
            // target's sex ("0" gives the "she" text), and a confirm button. The confirm tap,
            // handled below, sends the block.
            case R.id.txt_add_black:
                if (checkLoggedIn() || customer == null) {
                    break;
                }
                blackTipsView.setText(getString("0".equals(customer.sex) ?
                        R.string.contact_she_black_tips : R.string.contact_he_black_tips));
                blackTipsView.setVisibility(View.VISIBLE);
                ensureBlackView.setVisibility(View.VISIBLE);
                setMoreMenuVisibility(View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case R.id.txt_ensure_black:
                if (checkLoggedIn()) {
                    break;
                }
                blockCustomer();
                dismissMoreMenu();
                break;
            // The menu is closed and a progress dialog shown while the share domain is fetched. On
            // success the share popup is anchored to the grey overlay, which stays visible until
            // the popup is dismissed. On failure the server message is toasted.
            case R.id.txt_more_share:
                dismissMoreMenu();
                showProgress("正在请求中...");
                postingHttpClient.getShareDomain(context, new ApiCallback() {
                    @Override
                    public void onSuccess(Object body) {
                        handleShareDomain((ShareDomainNBean) body);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastHelper.showToast(context, message);
                        dismissProgress();
                    }

                    public void handleShareDomain(ShareDomainNBean shareDomainNBean) {
                        sharePopWindow = new SharePopWindow(context);
                        sharePopWindow.setNeedAlpha();
                        viewGrayBg.setVisibility(View.VISIBLE);
                        sharePopWindow.setShareCallBack(shareListener);
                        sharePopWindow.showPopupWindow(viewGrayBg, sharePosting, "0", shareDomainNBean.shareDomainName);
                        sharePopWindow.setOnDismissListener(this::hideShareBg);
                        dismissProgress();
                    }

                    private void hideShareBg() {
                        viewGrayBg.setVisibility(View.GONE);
                    }

                });
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Logged out goes to login, and reporting oneself only shows a toast. The report request sends
     * the viewer id, the target id, the target's postId and "2".
     */
    private void reportCustomer() {
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(context, LoginActivity.class, null);
            return;
        }
        if (LaiXiApplication.tokenCustomerId.equals(customer.customerId)) {
            ToastHelper.showToast(context, StringUtils2.getString(context, R.string.txt_no_report_self));
            return;
        }
        presenter5.requestReport(LaiXiApplication.tokenCustomerId, customer.customerId, customer.postId, "2", context);
    }

    /**
     * Sends the block request for the loaded customer. The caller has already checked login and
     * closed the menu.
     */
    private void blockCustomer() {
        presenter5.requestAccept(LaiXiApplication.tokenCustomerId, customer.customerId + "", context);
    }

    /**
     * The dialog receives the currently shown name, the nickname, the target id and the viewer id.
     * An existing dialog with the same tag is removed first so two cannot stack. A successful
     * rename updates the header and customer.remarkName, which bindCustomerInfo displays ahead of
     * the nickname.
     */
    private void showChangeNickNameDialog() {
        ChangeNickNameDialogFragment nickNameDialogFragment = new ChangeNickNameDialogFragment();
        Bundle args = new Bundle();
        args.putString("name", txtPersonalNickname.getText().toString());
        args.putString("nickName", customer.nickName);
        args.putString("targetcustomerId", customer.customerId + "");
        args.putString("customerId", LaiXiApplication.tokenCustomerId);
        nickNameDialogFragment.setArguments(args);
        FragmentTagUtil.removeFragment(getActivity(), "nameDialogFragment");
        nickNameDialogFragment.show(((Activity) context).getFragmentManager(), "nameDialogFragment");
        nickNameDialogFragment.setOnNameChangeListener(new ChangeNickNameDialogFragment.OnNameChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNameChanged(String showName) {
                if (txtPersonalNickname != null) {
                    txtPersonalNickname.setText(showName);
                    customer.remarkName = showName;
                }
            }

            @Override
            public void onChangeFailed(String value) {
                ToastHelper.showToast(context, value);
            }
        });
    }

    /**
     * Reached only from popup items, so the popup has already been created by showMoreMenu.
     */
    private void dismissMoreMenu() {
        morePopWindow.dismiss();
    }

    /**
     * Checks run in this order: login, profile loaded, relation 3 (toast), IM client logged in
     * (starts login2, toasts, and the user must tap again), and fragment still attached. Only then
     * is the launch tracked and camera and microphone permission requested. When permission is
     * granted the call request is sent; when denied, a dialog offers the app settings screen.
     */
    private void startCall(final int callType) {
        if (LaiXiApplication.ub == null) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }

        if (customer == null) {
            return;
        }
        if (relation == 3) {
            ToastHelper.showToast(context, R.string.txt_you_black);
            return;
        }

        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            NimLoginHelper nimLoginHelper = new NimLoginHelper(context);
            nimLoginHelper.login2();
            ToastHelper.showToast(context, getString(R.string.unlog_im_tips));
            return;
        }

        if (!isAdded()) {
            return;
        }

        Analytics.trackCallLaunch(callType == 1 ? "视频" : "语音", "发送", customer.customerId, "个人主页");
        PermissionUtils
                .permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        sendCallRequest(callType);
                    }

                    @Override
                    public void onDenied() {
                        if (!isAdded()) {
                            return;
                        }
                        DialogUtils.showConfirmDialog(context, "温馨提示", getResources().getString(R.string.text_camera_and_audio_premission),
                                getResources().getString(R.string.text_setting_now), "取消", new DialogCallback() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                        PermissionUtils.launchAppDetailsSettings();
                                    }

                                    @Override
                                    public void onNegative(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                    }
                                });
                    }
                }).request();
    }

    /**
     * The customer is checked again because the permission callback can arrive later. The progress
     * dialog shown here is dismissed by showCallInfo, showCallState and showErrorCode.
     */
    private void sendCallRequest(final int callType) {
        if (customer == null) {
            ToastHelper.showToast(context, "获取用户信息异常，呼叫失败，请重试");
            return;
        }
        showProgress(getString(R.string.txt_submit_data));
        presenter5.requestInvite(LaiXiApplication.tokenCustomerId, customer.customerId, callType, this);
    }

    /**
     * Checks run in this order: login, relation 3, profile loaded, not oneself. A target whose
     * blackNameOff is "3" gives a toast, with the wording chosen by sex "0"; otherwise the chat
     * opens.
     */
    private void onMessageClick() {
        if (checkLoggedIn()) {
            return;
        }
        if (relation == 3) {
            ToastHelper.showToast(context, R.string.txt_you_black);
            return;
        }

        if (customer == null) {
            return;
        }

        if (LaiXiApplication.tokenCustomerId.equals(customer.customerId)) {
            ToastHelper.showToast(context, StringUtils2.getString(context, R.string.txt_no_to_self));
            return;
        }
        if ("3".equals(customer.blackNameOff)) {//对方拉黑我
            if ("0".equals(customer.sex)) {//对方为女
                ToastHelper.showToast(context, R.string.txt_you_her_black);
            } else {
                ToastHelper.showToast(context, R.string.txt_you_his_black);
            }
        } else {
            openChat();
        }
    }

    /**
     * The activity is finished first when isFromJChat is set. If the IM client is not logged in, a
     * re-login starts and nothing opens, even though the activity may already be finishing. The
     * chat intent carries staffFlag, the target id, from 2, is_pay true and whether the target's
     * sex is "1".
     */
    private void openChat() {
        if (isFromJChat) {
            getActivity().finish();
        }
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            NimLoginHelper nimLoginHelper = new NimLoginHelper(context);
            nimLoginHelper.login2();
            ToastHelper.showToast(context, getString(R.string.unlog_im_tips));
            return;
        }
        Intent intent = new Intent(context, NimChatActivity.class);
        intent.putExtra("staffFlag", customer.staffFlag);
        intent.putExtra("target_id", customer.customerId);
        intent.putExtra("from", 2);
        intent.putExtra("is_pay", true);
        LogUtil.log(customer.sex + "是男的?" + "1".equals(customer.sex));
        intent.putExtra("target_ismale", "1".equals(customer.sex));
        context.startActivity(intent);
    }

    /**
     * Returns true when no user is logged in, after opening the login screen; callers abort on
     * true.
     */
    private boolean checkLoggedIn() {
        if (LaiXiApplication.ub == null) {
            startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Sends the gift count, both ids, the gift id, price and updateTime, the content and
     * targetBusinessId. Failure codes "-14" and "-6" go to giftDialog.handleSendFailed, and other
     * failures show the message. Success closes the dialog and posts GiftSumEvent, and posts
     * SendPlatGiftSuccessEvent only when targetBusinessId is non-empty. An exception while
     * building the request shows "赠送失败".
     */
    private void sendGift(final GiftBean goods, String content, String targetBusinessId) {
        try {
            giftHttpClient.sendGift(goods.giftNum, LaiXiApplication.tokenCustomerId, customer.customerId, goods.id, goods.giftPrice, goods.updateTime,
                    content, targetBusinessId, context, new ApiCallback() {

                        @Override
                        public void onFailed(String code, String message) {
                            dismissProgress();
                            if ("-14".equals(code) || "-6".equals(code)) {
                                giftDialog.handleSendFailed();
                            } else {
                                ToastHelper.showToast(context, message);
                            }
                        }

                        @Override
                        public void onSuccess(Object body) {
                            handleGiftSent((String) body);
                        }

                        public void handleGiftSent(String message) {
                            ToastHelper.showToast(context, "赠送成功");
                            dismissProgress();
                            if (giftDialog != null && giftDialog.isAdded()) {
                                giftDialog.dismiss();
                            }
                            EventBus.getDefault().post(new GiftSumEvent(goods.id, goods));
                            if (!TextUtils.isEmpty(targetBusinessId)) {
                                EventBus.getDefault().post(new Event.SendPlatGiftSuccessEvent(goods.giftNum));
                            }
                        }
                    });
        } catch (Exception e) {
            ToastHelper.showToast(context, "赠送失败");
            e.printStackTrace();
        }
    }

    /**
     * Share callbacks passed to SharePopWindow. Result and cancel toast through the application
     * context, and errors are only logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.log("platplatform" + platform);
            ToastHelper.showToast(LaiXiApplication.mAppContext, getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.log(t.getMessage().toString() + "platform" + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.log("platplatform" + platform);
            ToastHelper.showToast(LaiXiApplication.mAppContext, getString(R.string.share_cancel));
        }
    };

    /**
     * Wires the listeners that need bound views. Pull-to-refresh starts disabled, and the app bar
     * offset listener both drives the toolbar fade and re-checks whether refresh is allowed.
     */
    @Override
    protected void initData() {
        super.initData();
        rlPriceInfo.setOnClickListener(this::onPriceInfoClick);
        mLlJoinLivingContainer.setOnClickListener(new LoginRequiredClickListener(context) {
            @Override
            public void onLogined(View v) {
                // The click action sits in onLogined. Coming from a live screen it finishes the
                // activity. Otherwise it opens the live screen with a one-item list holding only
                // this customerId, at index 0 with 1, and clears the first-show hint flag that
                // bindCustomerInfo reads, hiding the hint image.
                if (isFromLiving) {
                    activity.finish();
                } else {
                    // 跳转直播间
                    ArrayList<PostingBean> list = new ArrayList<>();
                    PostingBean postingBean = new PostingBean();
                    postingBean.customerId = customer.customerId;
                    list.add(postingBean);
                    ZeGoLiveActivity.startWithPostings(context, list, 0, 1);
                    PrefsHelper.putBoolean(context, "is_first_show_living_hint", false);
                    mIvJoinLiving.setVisibility(View.GONE);
                }
            }
        });
        txtPersonalCertify.setOnClickListener(this::onCertifyClick);
        btnBack.setOnClickListener(this::onBackClick);
        emptyLayout.setOnLayoutClickListener(this::onEmptyRetryClick);
        mSwipeRefreshLayout.setEnabled(false);
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        bannerPersonalAlbum.setBannerPageClickListener(this::onBannerPageClick);

        // 选择标签
        bannerPersonalAlbum.addPageChangeListener(new ViewPager.OnPageChangeListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                // The certify badge belongs to the avatar, which is page 0. The counter adds the
                // integers before joining strings: position 2 with photoCount 5 shows "3/5".
                if (position == 0) {
                    txtPersonalCertify.setVisibility(View.VISIBLE);
                } else {
                    txtPersonalCertify.setVisibility(View.GONE);
                }
                txtCertifyTag.setText(position + 1 + "/" + photoCount);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching tabs re-evaluates whether pull-to-refresh is allowed.
                updateRefreshEnabled();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @SensorsDataInstrumented
    private void onPriceInfoClick(View v) {
        // Owner only; opens the call price and switch dialog on the activity's platform
        // FragmentManager.
        if (customer != null && LaiXiApplication.isMySelf(customer.customerId)) {
            MainAvControlDialogFragment fragment = MainAvControlDialogFragment.newInstance("", "");
            if (!fragment.isAdded()) {
                fragment.show(getActivity().getFragmentManager(), "");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCertifyClick(View v) {
        // Owner only. A certified user ("1") gets the editor with FROM_BY_SELF and EDIT_ALL set;
        // others get the plain editor.
        if (LaiXiApplication.isMySelf(customerId) && (customer != null)) {
            if ("1".equals(customer.isCertified)) {
                startActivity(new Intent(context, EditSelfInfoActivity.class).putExtra("FROM_BY_SELF", true).putExtra("EDIT_ALL", true));
            } else {
                startActivity(new Intent(context, EditSelfInfoActivity.class));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // Back closes the host activity directly.
        getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onEmptyRetryClick(View v) {
        // Puts the empty layout into state 2 before re-sending the profile request, so the retry
        // shows a different state from the error one.
        if (emptyLayout != null) {
            emptyLayout.setErrorType(2);
        }
        presenter5.requestHangUp(customerId, LaiXiApplication.tokenCustomerId, AppConfigUtil.getLatitudeText(), AppConfigUtil.getLongitudeText(), "1", fromPath);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fades the toolbar as the header collapses. threshold = appBarHeight - 123 dp; at or past it
     * the toolbar is solid colorPrimary with white text. Below it, alpha = |offset| / threshold *
     * 255 over the colour 0x2D2C32. Example: height 1000 px and 123 dp = 369 px gives threshold
     * 631, so offset -300 gives alpha about 121. An unmeasured height of 0 gives a negative
     * threshold, which is always past, so the toolbar is solid.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            appBarOffset = verticalOffset;
            int diffNum = ConvertUtils.dp2px(123.0F);
            int defAlphaMax = appBarHeight - diffNum;
            int absAppBarOffset = Math.abs(appBarOffset);
            // 最大 255
            if (defAlphaMax <= absAppBarOffset) {
                if (toolbar != null) {
                    toolbar.setBackgroundResource(R.color.colorPrimary);
                    tvMore.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                float alpha = (absAppBarOffset / (float) defAlphaMax) * 0XFF;
                if (toolbar != null) {
                    toolbar.setBackgroundColor(Color.argb((int) alpha, 0x2D, 0X2C, 0X32));
                    tvMore.setTextColor(Color.argb((int) alpha, 0XFF, 0XFF, 0XFF));
                }
            }

            updateRefreshEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image viewer with every photo URL, the tapped index and the customer id. On API 21
     * and later the launch uses a scene transition from this activity.
     */
    private void onBannerPageClick(View view, int pos) {
        Intent intent = new Intent(context, ImageDisplayActivity.class);
        intent.putStringArrayListExtra("imageUrls", photoUrls);
        intent.putExtra("index", pos);
        intent.putExtra("rabId", customerId);
        if (Build.VERSION.SDK_INT > 20) {
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Pull-to-refresh is allowed only with the header fully expanded (offset 0) and on tab 1 or 2,
     * the talent and dynamic pages. Any other case disables it so the gesture does not compete
     * with the collapsing header.
     */
    private void updateRefreshEnabled() {
        if (mSwipeRefreshLayout == null || tabHomePager == null) {
            return;
        }
        // appbar 偏移完全是才能滑
        if (appBarOffset == 0) {
            // 当前滑的界面是动态和才艺
            if (tabHomePager.getCurrentTab() == 1 || tabHomePager.getCurrentTab() == 2) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void setPresenter(VideoChatContract.VideoChatPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter instead of storing
        // it.
        this.presenter5 = Preconditions.checkNotNull(presenter);
    }

    /**
     * Ignored once the view is unbound. The title shows the customer id. For female customers, as
     * judged by isLady, a second presenter request is sent. The unshow flag is read after
     * bindCustomerInfo, so it reflects the bottom bar and unblock button as just set, and the
     * child tabs then get the ids and the three action counts.
     */
    @Override
    public void showProfile(PersonalDetailProfileBean personalBean) {
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.dismiss();
        if (tvTitle != null) {
            tvTitle.setText(personalBean.customerInfo.customerId);
        }
        profileBean = personalBean;

        customer = profileBean.customerInfo;
        if (LaiXiApplication.isLady(customer.sex)) {
            presenter5.requestConnect(customer.customerId, this);
        }

        bindCustomerInfo();

        boolean unshow = llHomePagerBottomBar.getVisibility() == View.VISIBLE || txtCancelBlack.getVisibility() == View.VISIBLE;
        profileFragment.updateBottomBar(personalBean, unshow);
        talentFragment.setCustomerId(customerId);
        dynamicFragment.setCustomerId(customerId);
        talentFragment.updateCounts(personalBean.allActionCnt, personalBean.privateActionCnt, personalBean.likedActionCnt);
    }

    private void bindCustomerInfo() {
        // The follow icon stands in for the whole binding: if it is gone the view is destroyed and
        // nothing is bound.
        if (imgPersnalFollowIcon == null) {
            return;
        }
        txtCertifyTag.setVisibility(View.VISIBLE);
        txtPersonalCertify.setVisibility(View.VISIBLE);
        String albumPhotos = "";
        // Both lists are rebuilt on each bind so entries from an older album do not remain.
        albumUrls = new ArrayList<>();
        photoUrls = new ArrayList<>();
        customer = profileBean.customerInfo;
        if (customer == null){
            return;
        }

        // isOnline "10" on someone else's profile shows the join-live entry. Its hint image stays
        // visible until the entry is used, which clears the preference.
        if ("10".equals(customer.isOnline) && !LaiXiApplication.isMySelf(customer.customerId)) {
            mLlJoinLivingContainer.setVisibility(View.VISIBLE);
            Boolean isFirstShowLivingHint = PrefsHelper.getBooleanWithDefault(context, "is_first_show_living_hint", true);
            mIvJoinLiving.setVisibility(isFirstShowLivingHint ? View.VISIBLE : View.GONE);
        } else {
            mLlJoinLivingContainer.setVisibility(View.GONE);
        }

        try {
            // A missing or non-numeric relation is printed and leaves relation at its previous
            // value.
            relation = Integer.parseInt(profileBean.customerInfo.relation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The gift button is hidden on one's own profile and when staffFlag is 2. Nothing here
        // shows it again on a later bind.
        if (LaiXiApplication.isMySelf(customer.customerId) || customer.staffFlag == 2) {
            rlSendGift.setVisibility(View.GONE);
        }
        // Relations 1 and 2 show the followed icon, others the add icon; one's own profile always
        // shows the followed icon.
        if (relation == 1 || relation == 2) {
            imgPersnalFollowIcon.setImageResource(R.drawable.ic_personal_followed);
        } else {
            imgPersnalFollowIcon.setImageResource(R.drawable.ic_personal_add_follow);
        }
        if (LaiXiApplication.isMySelf(customer.customerId)) {
            imgPersnalFollowIcon.setImageResource(R.drawable.ic_personal_followed);
        }

        // A blacklisted relation replaces the bottom bar with the unblock button.
        if (relation == 3) {
            llHomePagerBottomBar.setVisibility(View.GONE);
            txtCancelBlack.setVisibility(View.VISIBLE);
        }
        // isOnline "2" shows the video call entry. Any other non-empty value hides it and its
        // divider, and an empty value leaves both as they were.
        if (!TextUtils.isEmpty(customer.isOnline) && "2".equals(customer.isOnline))
        {
            llVideoChat.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(customer.isOnline)) {
            llVideoChat.setVisibility(View.GONE);
            videoDivider.setVisibility(View.GONE);
        }
        // voiceOpenFlag "1" shows the audio call entry; any other value hides it with its divider.
        if ("1".equals(customer.voiceOpenFlag))// 0关闭1开启语音聊天
        {
            llAudioChat.setVisibility(View.VISIBLE);
        } else {
            wordDivider.setVisibility(View.GONE);
            llAudioChat.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so this reads (viewer logged in with sex "0") or (target sex
        // "1"). Either case hides both call entries and their dividers, overriding the two checks
        // above.
        if (LaiXiApplication.ub != null && "0".equals(LaiXiApplication.ub.sex) || "1".equals(customer.sex))// 该功能只对女用户开放
        {
            llAudioChat.setVisibility(View.GONE);
            llVideoChat.setVisibility(View.GONE);
            videoDivider.setVisibility(View.GONE);
            wordDivider.setVisibility(View.GONE);
        }
        // One's own or a staffFlag 2 profile has no bottom bar and no edit button.
        if (LaiXiApplication.tokenCustomerId.equals(customer.customerId) || customer.staffFlag == 2) {
            llHomePagerBottomBar.setVisibility(View.GONE);
            flEditData.setVisibility(View.GONE);
        }
        if (customer != null) {
            albumPhotos = customer.album;
        }

        // 存头像
        if (!TextUtils.isEmpty(customer.photo))//避免空的url问题
        {
            photoUrls.add(customer.photo);
        }

        if (!TextUtils.isEmpty(albumPhotos)) {
            String[] path = albumPhotos.split(",");
            albumUrls.addAll(Arrays.asList(path));
            photoUrls.addAll(Arrays.asList(path));
        }
        bannerPersonalAlbum.setPages(photoUrls, PersonalHomePagerParentFragment::createBannerHolder);

        photoCount = photoUrls.size();
        txtCertifyTag.setText(1 + "/" + photoCount);

        // A remark name set by the viewer takes priority. Otherwise the nickname is coloured by
        // trafficPermit: 0 gets the regular colour and any other value the pass-card colour.
        if (TextUtils.isEmpty(customer.remarkName)) {
            if (!TextUtils.isEmpty(customer.nickName)) {
                txtPersonalNickname.setText(customer.nickName);
                txtPersonalNickname.setTextColor(customer.trafficPermit == 0 ? getResources().getColor(R.color.color_232323) : getResources().getColor(R.color.color_passcard_text));
            } else {
                txtPersonalNickname.setText("");
            }
        } else {
            txtPersonalNickname.setText(customer.remarkName);
        }

        // The level icon is loaded only when a URL exists and is hidden otherwise.
        if (TextUtils.isEmpty(customer.levelIcon)) {
            ivLevelIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.with(ivLevelIcon).load(customer.levelIcon);
            ivLevelIcon.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(customer.age)) {
            txtPersonalAge.setText(String.format(getString(R.string.txt_personal_age), customer.age));
        }
        // Selected state follows isLady, so the age badge's selector can style it by sex.
        txtPersonalAge.setSelected(LaiXiApplication.isLady(customer.sex));
        // The schedule edit icon appears only for the owner.
        if (LaiXiApplication.tokenCustomerId.equals(customer.customerId)) {
            mIvEditTime.setVisibility(View.VISIBLE);
        }

        // isCertified 0:未认证 1:已认证
        if ("1".equals(customer.isCertified)) {// 已认证
            txtPersonalCertify.setText(R.string.txt_new_self);
            txtPersonalCertify.setSelected(false);
        } else {// 设置未认证样式
            txtPersonalCertify.setText(R.string.txt_new_not_certified);
            txtPersonalCertify.setSelected(true);
        }

        // Duration text such as "15s". An empty tapeSecond leaves the previous text.
        if (!TextUtils.isEmpty(customer.tapeSecond)) {
            txtPersonalVoiceTag.setText(customer.tapeSecond + "s");
        }
        // 播放
        voiceAnimation = (AnimationDrawable) Utils.getDrawable(R.drawable.voice_animation_frame);
        // setCompoundDrawables draws with the drawable's bounds as they are, so the bounds must be
        // set first or the animation is drawn with empty bounds.
        voiceAnimation.setBounds(0, 0, voiceAnimation.getMinimumWidth(), voiceAnimation.getMinimumHeight());// 这句话必须要，不然没法显示图片
        txtPersonalVoiceTag.setCompoundDrawables(null, voiceAnimation, null, null);
        // The voice tag is hidden on another user's profile with no recording ("0") and for sex
        // "1". It is shown in every other case, including the owner with no recording, so they can
        // record one.
        if (!LaiXiApplication.tokenCustomerId.equals(customer.customerId) && "0".equals(customer.tapeSecond)) {
            txtPersonalVoiceTag.setVisibility(View.GONE);
        } else if ("1".equals(customer.sex)) {
            txtPersonalVoiceTag.setVisibility(View.GONE);
        } else {
            txtPersonalVoiceTag.setVisibility(View.VISIBLE);
        }
        // isGoddess 是否赞过 0 默认值，没有 1 有赞过
        isGoddess = customer.isGoddess;//女神//0未赞  1已赞
        if ("0".equals(isGoddess)) {// 如果没有赞过
            Drawable drawable = Utils.getDrawable(R.drawable.ic_personal_praise_selected_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtPersonalPraise.setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = Utils.getDrawable(R.drawable.ic_personal_praise_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtPersonalPraise.setCompoundDrawables(null, drawable, null, null);
        }
        // Empty counts are shown as "0" rather than left blank.
        if (!TextUtils.isEmpty(customer.goddessCnt)) {// 女神数
            txtPersonalPraise.setText("" + customer.goddessCnt);
        } else {
            txtPersonalPraise.setText("0");
        }
        if (!TextUtils.isEmpty(customer.fansCnt)) {// 粉丝数
            txtPersonalFollow.setText("" + customer.fansCnt);
        } else {
            txtPersonalFollow.setText("0");
        }

        // The profile is packed into a PostingBean of post type "1" so the share popup and report
        // screen can treat it like a post.
        sharePosting = new PostingBean();//分享需要，参照社区帖子
        sharePosting.postType = "1";
        sharePosting.customerId = customer.customerId;
        sharePosting.postId = customer.postId;
        sharePosting.postTitle = customer.postTitle;
        sharePosting.videoFrame = customer.videoFrame;
        sharePosting.shareCode = customer.code;

        // Prices are parsed as doubles and truncated: "30.5" shows "30来惜币/分钟". A non-numeric price
        // throws here, since this method catches nothing around it.
        if (!TextUtils.isEmpty(customer.price)) {
            txtVideoPrice.setText((int) Double.parseDouble(customer.price) + "来惜币/分钟");
        } else {
            txtVideoPrice.setText("未设置价格");
        }

        if (!TextUtils.isEmpty(customer.voicePrice)) {
            txtAudioPrice.setText((int) Double.parseDouble(customer.voicePrice) + "来惜币/分钟");
        } else {
            txtAudioPrice.setText("未设置价格");
        }

        // Sex "1" has no paid-chat pricing, so the price row and its divider are hidden; other
        // values show them.
        if ("1".equals(customer.sex)) {
            rlPriceInfo.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);//没有聊天付费项，则去掉此
        } else {
            rlPriceInfo.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }
        // 测高
        // 切换刷新appbar高度
        measureAppBar();

        // The listener gets the full profile and the album list without the avatar.
        if (infoUpdateListener != null) {
            infoUpdateListener.updateInfo(profileBean, albumUrls);
        }
    }

    /**
     * Factory for the banner's page holders; every page uses the same holder type.
     */
    private static com.banner.holder.BannerViewHolder createBannerHolder() {
        return new AliBannerViewHolder();
    }

    /**
     * Shows error state 3 with an error image and the given message in place of the page.
     */
    @Override
    public void showFrom(String msg) {
        if (emptyLayout != null) {
            emptyLayout.setErrorType(3);
            emptyLayout.setInfoImg(R.drawable.jmui_send_error);
            emptyLayout.setNotifyInfo(msg);
        }
    }

    @Override
    public void showWaiting() {
        // Shows state 1 in the empty layout while a request is in flight.
        if (emptyLayout != null) {
            emptyLayout.setErrorType(1);
        }
    }

    /**
     * Recharge prompt: the positive button opens the recharge screen and the negative one only
     * closes the dialog.
     */
    private void showRechargeDialog() {
        DialogUtils.showDialog(context, context.getString(R.string.wd_less),
                context.getString(R.string.dialog_recharge_txt), getString(R.string.tex_god_girl_cancel), new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        AppUtils.openActivity(context, RechargeActivity.class, null);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                    }
                });
    }

    // 检测呼叫返回
    @Override
    public void showCallInfo(final VideoChatBean bean) {
        // extendMessage is a JSON string that Gson turns into mExtendMessage. The fee is liveTitle
        // truncated to an int, with an empty value taken as "0": "20.0" becomes "20".
        String extendMessage = bean.extendMessage;
        bean.mExtendMessage = new Gson().fromJson(extendMessage, VideoChatBean.ExtendMessage.class);
        dismissProgress();
        String tips = bean.type == 1 ? "在视频中发现她有违规行为（不露脸等），可以立即挂断视频。（前15秒内挂断不消耗来惜币！）" :
                "在语音中发现她有违规行为（不出声等），可以立即挂断语音。（前15秒内挂断不消耗来惜币！）";
        String fee = (int) Double.parseDouble((TextUtils.isEmpty(bean.mExtendMessage.liveTitle) ? "0" : bean.mExtendMessage.liveTitle)) + "";

        String confirmStr = bean.type == 1 ? "立即视频" : "立即语音";
        String normal = bean.type == 1 ? getString(R.string.im_live_tips1) : getString(R.string.im_live_tips2);
        String tipsVideo = String.format(normal, fee);
        SpannableString s = new SpannableString(tipsVideo);
        // The colour, size and bold spans cover characters 4 to 4 + fee length, which assumes the
        // format strings put the fee at index 4. Example: fee "20" spans [4, 6).
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#faac22")), 4, 4 + fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(80), 4, 4 + fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //加粗突出
        s.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The warning text is dropped when tragetCert is "1". The positive button stamps the
        // target id on the bean and starts the call screen.
        String content = "1".equals(bean.tragetCert) ? "" : tips;
        DialogUtils.showSpannedDialog(context, s, content, confirmStr, getString(R.string.text_cancel), false, new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                bean.targetCustomerId = customer.customerId;
                NimAvChatActivity.start(context, bean, 1);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            }
        });
    }

    /**
     * Code "-4" opens the wallet recharge dialog, "-24" opens the live-enter dialog with the
     * message and target id, and any other code shows the message. Appending "" turns a null
     * message into "null" rather than failing.
     */
    @Override
    public void showCallState(String code, String msg) {
        dismissProgress();
        if ("-4".equals(code)) {
            AppUtils.showWalletRechargeDialog(context);
        } else if ("-24".equals(code)) {
            AppUtils.showLiveEnterDialog(context, msg, customer.customerId);
        } else {
            ToastHelper.showToast(context, msg + "");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showErrorCode(int type, String code) {
        dismissProgress();
        try {
            if (type == 2) {
                txtAudioPrice.setText((int) Double.parseDouble(code) + "来惜币/分钟");
            } else if (type == 1) {
                txtVideoPrice.setText((int) Double.parseDouble(code) + "来惜币/分钟");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks isAdded before finishing, because getActivity is null once the fragment is detached.
     * The toast uses the add-black success text.
     */
    @Override
    public void showReconnect() {
        if (!isAdded()) {
            return;
        }
        ToastHelper.showToast(StringUtils2.getString(context, R.string.add_black_suc), context);
        getActivity().finish();
    }

    @Override
    public void showTo(String msg) {
        ToastHelper.showToast(context, msg);
    }

    @Override
    public void hideReconnect() {
        // Opens the report screen with the share payload as "postInfo" and channel "2".
        Intent intent = new Intent(context, AddReportActivity.class);
        intent.putExtra("postInfo", sharePosting);
        intent.putExtra("channel", "2");
        startActivity(intent);
    }

    @Override
    public void showMessage(String msg) {
        ToastHelper.showToast(context, msg);
    }

    /**
     * Checks isAdded first. It posts CancelBlackListEvent so other screens can drop the block,
     * shows the success toast and closes the page.
     */
    @Override
    public void clearCall() {
        if (!isAdded()) {
            return;
        }

        EventBus.getDefault().post(new Event.CancelBlackListEvent());
        ToastHelper.showToast(StringUtils2.getString(context, R.string.cancel_black_suc), context);
        getActivity().finish();
    }

    @Override
    public void showAvatar(String avatar) {
        ToastHelper.showToast(context, avatar);
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    /**
     * A null notice resets the schedule. With no weekdays, the time falls back to defaultLiveTime
     * and the description is emptied, so showVideoLiveTime prints "未设置". Otherwise the time
     * becomes "start~end" and the weekday ids are stored.
     */
    @Override
    public void showOnlineNotice(VideoOnlineNoticeBean bean) {
        if (bean != null) {
            if (TextUtils.isEmpty(bean.getWeeks())) {
                liveTimeFilter.videoLiveTime = defaultLiveTime;
            } else {
                liveTimeFilter.videoLiveTime = bean.getStartTime() + "~" + bean.getEndTime();
            }

            if (TextUtils.isEmpty(bean.getWeeks())) {
                liveTimeFilter.dayOfWeekDesc = "";
            } else {
                liveTimeFilter.setDayOfWeekId(bean.getWeeks());
            }
        } else {
            liveTimeFilter = new FilterBean();
        }

        showVideoLiveTime(liveTimeFilter);
    }

    @Override
    public void showNickname(String nickname) {
        // Only redraws the current schedule; the string passed in is not used.
        showVideoLiveTime(liveTimeFilter);
    }

    @Override
    public void showCallResult(Object o) {
        // The server accepted the saved schedule, so the choice held in pendingFilter becomes the
        // shown one.
        liveTimeFilter = pendingFilter;
        showVideoLiveTime(liveTimeFilter);
    }

    @Override
    public void showAge(String age) {
        // Redraws the unchanged schedule and shows the returned text as a toast.
        showVideoLiveTime(liveTimeFilter);
        ToastHelper.showToast(context, age);
    }

    public void finishActivity() {
        // Guarded so a late callback after detachment does not call finish on a null activity.
        if (!isAdded()) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        // Releases the shared MediaManager player so voice playback does not outlive the page.
        MediaManager.release();
        super.onDestroy();
    }

    /**
     * 打开 NimAvChatActivity 发起通话
     */
    public void startVideoCall(Context context, String account, int callType, int source, String photo, double coin,
                               String postName, String postPrice, String chatTheme, String selfTradeId,
                               String checkVideoFlag, int checkVideoInterval) {
        // Builds an outgoing, not-yet-in-call launch of NimAvChatActivity from the given account,
        // call type, source, photo, wallet balance, post fields, theme, trade id and video-check
        // settings.
        Intent intent = new Intent();
        intent.setClass(context, NimAvChatActivity.class);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_IN_CALLING", false);
        intent.putExtra("KEY_CALL_TYPE", callType);
        intent.putExtra("source", source);
        intent.putExtra("KEY_PHOTO", photo);
        intent.putExtra("KEY_TOTAL_WALLET", coin);
        intent.putExtra("KEY_POST_NAME", postName);  // 贴子名称
        intent.putExtra("KEY_POST_PRICE", postPrice); // 贴子单价
        intent.putExtra("KEY_CHAT_THEME", chatTheme);
        intent.putExtra("KEY_SELF_TRAIDE_ID", selfTradeId);
        intent.putExtra("KEY_CHAT_CHECK_VIDEO_FLAG", checkVideoFlag);
        intent.putExtra("KEY_CHAT_CHECK_VIDEO_INTERVAL", checkVideoInterval);

        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI has to receive activity results to finish share flows that return through
        // another activity.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the animation only if it is not already running. Stopping rewinds to frame 0 so the
     * idle icon is the first frame. voiceAnimation must already exist from bindCustomerInfo.
     */
    public void toggleVoicePlayback(boolean playing) {
        if (playing && !voiceAnimation.isRunning()) {
            voiceAnimation.start();
        }
        if (!playing && voiceAnimation.isRunning()) {
            voiceAnimation.selectDrawable(0);
            voiceAnimation.stop();
        }
    }

    /**
     * Receives any ArrayList<String> posted on the bus as the new album. The avatar is put back at
     * index 0 even when it is empty, unlike in bindCustomerInfo. It relies on albumUrls, photoUrls
     * and customer from an earlier bind.
     */
    @Subscribe
    public void onAlbumEvent(ArrayList<String> albumEvent) {
        if (txtCertifyTag == null) {
            return;
        }

        albumUrls.clear();
        albumUrls.addAll(albumEvent);
        photoUrls.clear();
        photoUrls.addAll(albumEvent);
        photoUrls.add(0, customer.photo);
        photoCount = photoUrls.size();
        txtCertifyTag.setText(1 + "/" + photoCount);
        bannerPersonalAlbum.setPages(photoUrls, PersonalHomePagerParentFragment::createAlbumBannerHolder);
    }

    private static com.banner.holder.BannerViewHolder createAlbumBannerHolder() {
        return new AliBannerViewHolder();
    }

    @Subscribe
    public void refreshVoiceTag(StatusEvent statusEvent) {
        // Only "VOICE_TAG_CHANGE" is handled: the new recording URL arrives in getTips and the
        // label text in getSecond.
        if ("VOICE_TAG_CHANGE".equals(statusEvent.getType())) {
            profileBean.customerInfo.tapeUrl = statusEvent.getTips();
            txtPersonalVoiceTag.setText(statusEvent.getSecond());
        }
    }


    @Subscribe
    public void loginOutEvent(LoginOutEvent loginOutEvent) {
        // In own-page mode a logout swaps the page for the login prompt and dismisses the loader,
        // as initView does when logged out.
        if (showNoLoginView) {
            btnBack.setVisibility(View.GONE);
            ivBack.setVisibility(View.GONE);
            llMineNotLogin.setVisibility(View.VISIBLE);
            emptyLayout.dismiss();
        }
    }

    @Subscribe
    public void onFindCustomerInfoEvent(FindCustomerInfoEvent findCustomerInfoEvent) {
        // In own-page mode the id is switched to the logged-in user before reloading, so a login
        // made on this page shows that user's profile.
        if (showNoLoginView) {
            customerId = LaiXiApplication.tokenCustomerId;
        }
        presenter5.requestHangUp(customerId, LaiXiApplication.tokenCustomerId, AppConfigUtil.getLatitudeText(), AppConfigUtil.getLongitudeText(), "1", fromPath);
    }

    @Subscribe
    public void privateEventBeanEvent(PrivateEventBean loginEvent) {
        // Same reload as the customer-info event, triggered when a PrivateEventBean is posted.
        if (showNoLoginView) {
            customerId = LaiXiApplication.tokenCustomerId;
        }
        presenter5.requestHangUp(customerId, LaiXiApplication.tokenCustomerId, AppConfigUtil.getLatitudeText(), AppConfigUtil.getLongitudeText(), "1", fromPath);
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void chatPriceUpdateEvent(ChatPriceUpdateEvent event) {
        if (txtVideoPrice == null) {
            return;
        }

        // type 2 updates the audio price and any other type the video price, with the same
        // truncation as in bindCustomerInfo.
        if (event.type == 2) {
            txtAudioPrice.setText((int) Double.parseDouble(event.price) + "来惜币/分钟");
        } else {
            txtVideoPrice.setText((int) Double.parseDouble(event.price) + "来惜币/分钟");
        }
    }

    @Subscribe
    public void ageUpdateEvent(AgeBean event) {
        // Reformats the age label with the new age once the view is bound.
        if (txtPersonalAge != null) {
            txtPersonalAge.setText(String.format(getString(R.string.txt_personal_age), event.age));
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Subscribe
    public void onAlbumEvent(String msg) {
        // Only the "REFRESH_INFO_DATA" string triggers a profile reload; other strings are
        // ignored.
        if ("REFRESH_INFO_DATA".equals(msg)) {
            presenter5.requestHangUp(customerId, LaiXiApplication.tokenCustomerId, AppConfigUtil.getLatitudeText(), AppConfigUtil.getLongitudeText(), "1", fromPath);
        }
    }

    @Subscribe
    public void buyPasscardSuccess(Event.BuyPassCardSuccess buyPassCardSuccess) {
        // Switches the nickname to the pass-card colour, the same colour bindCustomerInfo uses
        // when trafficPermit is not 0.
        if (txtPersonalNickname != null) {
            txtPersonalNickname.setTextColor(getResources().getColor(R.color.color_passcard_text));
        }
    }

    @Subscribe
    public void refreshPersonalInfo(Event.EditPersonalInformationEvent event){
        // Any personal-info edit triggers a full profile reload.
        presenter5.requestHangUp(customerId, LaiXiApplication.tokenCustomerId, AppConfigUtil.getLatitudeText(), AppConfigUtil.getLongitudeText(), "1", fromPath);
    }

    /**
     * Used by the more button on one's own profile to open a side menu; without a listener that
     * tap does nothing.
     */
    public interface SlideMenuListener {
        void openSlideMenu();
    }

    private SlideMenuListener slideMenuListener;

    public void setSlideMenuListener(SlideMenuListener slideMenuListener) {
        this.slideMenuListener = slideMenuListener;
    }

    /**
     * Notified at the end of every bindCustomerInfo with the profile and the album URLs, which
     * exclude the avatar.
     */
    public interface InfoUpdateListener {
        void updateInfo(PersonalDetailProfileBean profileBean, ArrayList<String> albumUrlList);
    }

    public void setInfoUpdateListener(InfoUpdateListener infoUpdateListener) {
        this.infoUpdateListener = infoUpdateListener;
    }
}
