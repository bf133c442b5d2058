/*
 * Runs the app's main screen: a slide-menu layout whose content area swaps five tab fragments,
 * plus a right-hand menu fragment. initData sets things up in a fixed order. It creates the
 * MainPresenter, binds the location service, starts the IM service and its observers, and replays
 * the launch intent. It then builds the tab fragments and fires the presenter requests, whose
 * answers come back through the MessageContract.MessageView callbacks such as showMessageNum,
 * showLoginCheck, showDomain and showErrorCode. EventBus subscribers turn pushed review results,
 * login, logout and location outcomes into dialogs, tab switches or changes to the AppConfig
 * online flags. Tab state is held in currentFragment, currentTab and homeMode, which switchTab and
 * replaceTabFragment keep in step with the selected tab view.
 */
package com.fennoren.ziliao.ui.activities;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.AppSettings;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckLoginBean;
import com.fennoren.ziliao.bean.CheckStatusBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.EventMessage.EditProfileSuccessEvent;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.LocationPermissionEvent;
import com.fennoren.ziliao.bean.EventMessage.LoginEventMessage;
import com.fennoren.ziliao.bean.EventMessage.LoginOutEvent;
import com.fennoren.ziliao.bean.EventMessage.RegisterEvent;
import com.fennoren.ziliao.bean.EventMessage.StatusEvent;
import com.fennoren.ziliao.bean.HelperBean;
import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.bean.MissMsgBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.bean.banner.EmergencyDomainBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.service.LocationService;
import com.fennoren.ziliao.service.NimInIMService;
import com.fennoren.ziliao.service.PatchUpdateManager;
import com.fennoren.ziliao.ui.activities.aliauth.RealNameAuthActivity;
import com.fennoren.ziliao.ui.activities.home.meet.MeetAvChatActivity;
import com.fennoren.ziliao.ui.activities.jchat.NimChatActivity;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoEditCoverActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.message.MessageParentActivity;
import com.fennoren.ziliao.ui.activities.message.OfficialNoticeDialogActivity;
import com.fennoren.ziliao.ui.activities.nimchat.NimChatAppealActivity;
import com.fennoren.ziliao.ui.dialogs.ActiveAwardWebDialogFragment;
import com.fennoren.ziliao.ui.dialogs.CheckStatusFragment;
import com.fennoren.ziliao.ui.dialogs.FreeMeetDialogFragment;
import com.fennoren.ziliao.ui.dialogs.FrozenResultTipsDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.MissMsgDialogFragment;
import com.fennoren.ziliao.ui.dialogs.NewBindMobileDialogFragment;
import com.fennoren.ziliao.ui.fragments.RightSlidingFragment;
import com.fennoren.ziliao.ui.fragments.date.whispers.WhispersMainFragment;
import com.fennoren.ziliao.ui.fragments.home.HomeNearByFragment;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoSubTabFragment;
import com.fennoren.ziliao.ui.fragments.message.MessageChatFragment;
import com.fennoren.ziliao.ui.fragments.mine.PersonalHomePagerParentFragment;
import com.fennoren.ziliao.ui.mvp.contract.MessageContract;
import com.fennoren.ziliao.ui.mvp.presenter.MainPresenter;
import com.fennoren.ziliao.ui.widgets.slidingmenus.SlideMenuLayout;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.AppUpdateChecker;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.ChannelUtil;
import com.fennoren.ziliao.util.CountdownTimer;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NimLoginHelper;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ShareHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.UserDataCleaner;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.av.AvConfigManager;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.common.base.Preconditions;
import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnGetMessageListCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The lint suppression covers return values that are dropped on purpose, such as the subscription
 * returned by Observable.timer in exitOnDoubleBack.
 */
@SuppressLint("CheckResult")
public class MainActivity extends BaseActivity implements MessageContract.MessageView {
    
    /**
     * Two taps on the first tab that land within this many milliseconds of each other count as a
     * double tap in doEvent; the code only logs it.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 1000L;
    
    /**
     * Static, so it is shared by every MainActivity instance. The first back press sets it, and
     * resetExitFlag clears it 2000 ms later.
     */
    private static Boolean exitPending = false;
    /**
     * Time of the previous tap on the first tab, in epoch milliseconds. doEvent compares it
     * against DOUBLE_CLICK_INTERVAL and then overwrites it.
     */
    private static long lastLiveClickTime = 0;
    private FragmentManager fragmentManager;
    private RightSlidingFragment rightSlidingFragment;
    /**
     * 当前选中的fragment
     */
    private Fragment currentFragment;
    /**
     * Indexed by tab number: 0 live layout, 1 discover, 2 msg, 3 mine, 4 recreations. The order in
     * initData must match the numbers passed to switchTab, because replaceTabFragment selects
     * tabViews[type].
     */
    private TextView[] tabViews = null;
    @BindView(R.id.slideMenu)
    SlideMenuLayout slideMenu;
    @BindView(R.id.img_msg_tip)
    TextView mImgMsgTip;
    @BindView(R.id.img_mine_tip)
    TextView mImgMineTip;
    @BindView(R.id.img_contact_tip)
    public TextView mContactTips;
    @BindView(R.id.rlayout_live)
    RelativeLayout mRlLive;
    @BindView(R.id.rbtn_live)
    TextView mTextLive;
    @BindView(R.id.rbtn_discover_list)
    TextView mTxtDiscover;
    @BindView(R.id.rbtn_msg)
    TextView mTxtMsg;
    @BindView(R.id.rbtn_mine)
    TextView mTxtMine;
    @BindView(R.id.rbtn_recreations)
    TextView mTxtRecreations;
    /**
     * The values handled are "2", which takes the online branch in handleOnlineStatusResult and
     * showStatus, and "5", which takes the offline branch. showReviewDialog and showRejectedDialog
     * show nothing unless this is "2".
     */
    String onlineStatus = "";
    private LoadingDialogFragment loadingDialog;
    /**
     * Created lazily in onNewIntent, initData or showLoginCheck. login2 runs on every new intent
     * and on every successful login check.
     */
    private NimLoginHelper imSessionManager;
    /**
     * Kept so that onDestroy can unbind the same connection that bindLocationService registered.
     */
    private ServiceConnection locationConnection;
    /**
     * Null until the service connects. showLocationFailDialog checks for null before it restarts
     * locating.
     */
    private LocationService.LocationBinder locationBinder;
    /**
     * The tab fragments are held in fields so that switching tabs reuses the same instances
     * through hide and show. rebuildFragments removes them and replaces them with fresh ones.
     */
    private PersonalHomePagerParentFragment mineFragment;
    private MessageChatFragment messageFragment;
    /**
     * Unlike the other tabs, this one is not created by initFragments. It stays null until the
     * recreations tab is tapped, so code that reaches it through a new intent or an event does
     * nothing before that tap.
     */
    WhispersMainFragment whispersFragment;
    HomeNearByFragment homeNearByFragment;
    private CheckStatusFragment checkStatusFragment;
    private NewBindMobileDialogFragment bindMobileDialog;
    LiveZeGoSubTabFragment liveFragment;
    private MessageContract.MessagePresenter presenter;
    /**
     * Once an intent sets this to true, onNewIntent never resets it; only the assignment in
     * initData can overwrite it.
     */
    private boolean isFromActivity = false;
    /**
     * Tab indices into tabViews. switchTab and replaceTabFragment receive these as literal
     * numbers, not through these fields.
     */
    public final int tabRecreations = 4;
    public final int tabLive = 0;
    public final int tabDiscover = 1;
    public final int tabMsg = 2;
    public final int tabMine = 3;
    // 当前主页位置
    private int homeMode = 1;
    /**
     * Starts at 1 and is set to 0 for two channels in initData. handleIntentUri uses it to pick
     * the first selected tab, and replaceTabFragment updates it on every switch.
     */
    public int currentTab = 1;
    /**
     * Round-trips through the saved-instance Bundle under the key "variable": onSaveInstanceState
     * writes it and initContentView reads it back, with 0 when the key is absent.
     */
    int savedVariable;
    
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main);
        if (mSavedInstanceState != null) {
            savedVariable = mSavedInstanceState.getInt("variable", 0);
        }
    }
    
    @Override
    public void setPresenter(MessageContract.MessagePresenter presenter) {
        // checkNotNull throws NullPointerException on a null presenter, so a presenter can never
        // be replaced with null. initData assigns the field directly as well.
        this.presenter = Preconditions.checkNotNull(presenter);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        if (!isFromActivity) {
            isFromActivity = intent.getBooleanExtra("IsFromActivity", false);
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String idx = bundle.getString("flagClass");
            // The "PrizeFragment" flag selects tab 4. The switch is skipped while the recreations
            // fragment does not exist yet.
            if ("PrizeFragment".equals(idx)) {
                switchTab(whispersFragment, 4);
            }
            if (isFromActivity && whispersFragment != null) {
                switchTab(whispersFragment, 4);
                whispersFragment.showHotFeedTab();
            }
            // getInt returns 0 when the key is missing, so only an explicit ExitCode of 2 opens
            // the shop-pass dialog.
            int exitCode = bundle.getInt("ExitCode");
            if (exitCode == 2) {
                showShopPassDialog();
            }
        }
        if (imSessionManager == null) {
            imSessionManager = new NimLoginHelper(this);
        }
        // Runs the IM login on every intent the activity receives, including the launch intent
        // replayed from initData.
        imSessionManager.login2();
        // 处理从通知栏点击跳转到聊天界面
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<IMMessage> messages = ( ArrayList<IMMessage> ) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (messages == null || messages.size() < 1) {
                // An empty or missing list returns here, so super.onNewIntent and the OpenInstall
                // wake-up check below are skipped for that intent.
                return;
            }
            IMMessage message = messages.get(0);
            switch (message.getSessionType()) {
                case P2P:
                    // While a live session is flagged, the chat is not opened, and this return
                    // also skips the rest of the method.
                    if (LaiXiApplication.isLive) {
                        return;
                    }
                    Intent mIntent = new Intent(this, NimChatActivity.class);
                    mIntent.putExtra("target_id", message.getSessionId());
                    startActivity(mIntent);
                    break;
                default:
                    break;
            }
        }
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }
    
    // 获取Wake-Up参数
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            //获取渠道
            String channelCode = appData.getChannel();
            // 获取自定义数据
            String data = appData.getData();
            LogUtil.log(data + "   OpenInstall getWakeUp : " + "wakeupData = " + appData.toString() + "  channelCode" +
                "   " + channelCode);
            // Utils.parserRecode extracts the code from the raw custom data string; the result is
            // only stored when it is non-empty.
            String recode = Utils.parserRecode(data);
            if (!TextUtils.isEmpty(recode)) {
                PrefsHelper.putStringValue(mContext, PrefsHelper.recCode, recode);
            }
        }
    };
    
    private void initOpenInstall() {
        // 获取安装参数
        OpenInstall.getInstall((appData, error) -> {
            if (error == null) {
                if (appData == null || appData.isEmpty()) {
                    return;
                }
                //获取渠道
                String channelCode = appData.getChannel();
                // 获取自定义数据
                String data = appData.getData();
                String recode = Utils.parserRecode(data);
                if (!TextUtils.isEmpty(recode)) {
                    PrefsHelper.putStringValue(mContext, PrefsHelper.recCode, recode);
                }
                LogUtil.log("    onInstallFinish     " + appData);
            } else {
                LogUtil.log("  onInstallFinish errorMsg : " + error.toString());
            }
        });
    }
    
    @Override
    protected void initData() {
        super.initData();
        // For these two channel names the home starts on tab 0 with the nearby fragment, instead
        // of tab 1 with the live fragment.
        if ("jwxiaomi".equals(ChannelUtil.getChannel(mContext)) || "huawei".equals(ChannelUtil.getChannel(mContext))) {
            homeMode = 0;
            currentTab = 0;
        }
        presenter = new MainPresenter(this, this);
        //数据埋点
        Analytics.trackClass(MainActivity.class);
        bindLocationService();
        startNimService();
        observeNimEvents(true);
        // Replaces any helper that the onNewIntent call path might have created lazily, so the
        // activity keeps one helper from here on.
        imSessionManager = new NimLoginHelper(this);
        onNewIntent(getIntent());
        fragmentManager = getSupportFragmentManager();
        tabViews = new TextView[]{ mTextLive, mTxtDiscover, mTxtMsg, mTxtMine, mTxtRecreations };
        // finish() only schedules the activity to close; the rest of this setup still runs in this
        // call.
        if (!AppConfigUtil.isSignatureValid(this)) {
            finish();
        }
        isFromActivity = getIntent().getBooleanExtra("IsFromActivity", false);
        if (rightSlidingFragment == null) {
            rightSlidingFragment = RightSlidingFragment.newInstance();
        }
        //设置右边菜单是否允许拉出
        slideMenu.setContentToggle(true);
        // Puts the right-hand menu fragment in its own container. It stays separate from
        // main_content, which holds the tab fragments.
        fragmentManager.beginTransaction().replace(R.id.slideMenuContent, rightSlidingFragment).commit();
        initFragments();
        fetchLiveInfo();
        loadUserInfo();
        // Coordinates are stored as strings. Each one is parsed into both the cached and the
        // current AppConfig field, so both start from the last saved position before the location
        // service reports a new one.
        if (PrefsHelper.getStringOrNull(this, "latitude") != null) {
            AppConfig.cachedLatitude = Double.parseDouble(PrefsHelper.getStringOrNull(this, "latitude"));
            AppConfig.latitude = Double.parseDouble(PrefsHelper.getStringOrNull(this, "latitude"));
        }
        if (PrefsHelper.getStringOrNull(this, "longitude") != null) {
            AppConfig.cachedLongitude = Double.parseDouble(PrefsHelper.getStringOrNull(this, "longitude"));
            AppConfig.longitude = Double.parseDouble(PrefsHelper.getStringOrNull(this, "longitude"));
        }
        if (PrefsHelper.getStringOrNull(this, "KEY_CURRENT_CITY") != null) {
            AppConfig.currentCity = PrefsHelper.getStringOrNull(this, "KEY_CURRENT_CITY");
        }
        requestCheckLogin();
        initOpenInstall();
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        new AppUpdateChecker().checkUpdate(this, 0);
        loadConfig();
        loadDomainConfig();
        // Starts the host-check chain with type 1 against AppSettings.apiHost; showDomain and
        // showErrorCode decide what happens next.
        requestDomain(1, AppSettings.apiHost);
    }
    
    @Override
    protected void initCustom() {
        super.initCustom();
    }
    
    private void initFragments() {
        // Creates four of the five tabs; whispersFragment is left to doEvent. rebuildFragments
        // calls this again to get fresh instances after login, logout or registration.
        homeNearByFragment = HomeNearByFragment.newInstance();
        messageFragment = MessageChatFragment.newInstance();
        // onSessionChanged is called right after creation, before the fragment has been added to
        // any container.
        messageFragment.onSessionChanged();
        liveFragment = LiveZeGoSubTabFragment.newInstance(0);
        //我的
        mineFragment = PersonalHomePagerParentFragment.newInstance(LaiXiApplication.tokenCustomerId, true);
    }
    
    private void bindLocationService() {
        // When the service connects, the binder is cast to LocationService.LocationBinder and
        // starts locating straight away. Results come back as Event.LocationSuccess or
        // Event.LocationFail, handled near the end of this class.
        Intent intent = new Intent(mContext, LocationService.class);
        locationConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                locationBinder = (LocationService.LocationBinder) service;
                locationBinder.startLocating();
            }
            
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        mContext.bindService(intent, locationConnection, BIND_AUTO_CREATE);
    }
    
    private void loadConfig() {
        presenter.stopPolling();
    }
    
    @Override
    protected void handleIntentUri() {
        super.handleIntentUri();
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // 完整的url信息
                String url = uri.toString();
                // scheme部分
                String scheme = uri.getScheme();
                // host部分
                String host = uri.getHost();
                // port部分
                int port = uri.getPort();
                // 访问路径
                String path = uri.getPath();
                // Query部分
                String query = uri.getQuery();
                // 获取Query部分指定key的value
                String param = uri.getQueryParameter("param");
                LogUtil.log("url：" + url + "  scheme：" + scheme + " host：" + host + " port: " + port + " path: " + path + " query: " + query + " param: " + param);
                if ("rab".equals(param)) {
                    //seek to tab
                    tabViews[2].setSelected(true);
                    switchTab(messageFragment, 2);
                    return;
                }
            }
        }
        tabViews[currentTab].setSelected(true);
        BaseFragment defaultFragment;
        if (!"jwxiaomi".equals(ChannelUtil.getChannel(mContext)) && !"huawei".equals(ChannelUtil.getChannel(mContext))) {
            if (liveFragment == null) {
                liveFragment = LiveZeGoSubTabFragment.newInstance(0);
            }
            defaultFragment = liveFragment;
        } else {
            if (homeNearByFragment == null) {
                homeNearByFragment = HomeNearByFragment.newInstance();
            }
            defaultFragment = homeNearByFragment;
        }
        switchTab(defaultFragment, currentTab);
    }
    
    private void startNimService() {
        //增量更新
        PatchUpdateManager.getInstance(this).checkUpdate();
        //im长连接服务
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                if (!isNimServiceRunning()) {
                    startForegroundService(new Intent(this, NimInIMService.class));
                }
            } else {
                startService(new Intent(this, NimInIMService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private boolean isNimServiceRunning() {
        // Scans the running-service list for the IM service's fully qualified class name. On
        // Android 8.0 and later that list only holds the app's own services, which is enough here
        // because the IM service belongs to this app. Errors and an empty list both give false.
        try {
            ActivityManager am = ( ActivityManager ) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> services = null;
            if (am != null) {
                services = am.getRunningServices(Integer.MAX_VALUE);
            }
            if (services == null || services.size() == 0) {
                return false;
            }
            for (int i = 0; i < services.size(); i++) {
                if ("com.fennoren.ziliao.service.NimInIMService".equals(services.get(i).service.getClassName())) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            return false;
        }
        return false;
    }
    
    private void loadUserInfo() {
        // Skipped when no user is logged in. Otherwise it loads missed-call data, which comes back
        // in showMissedMessages, and starts the presenter's polling.
        if (LaiXiApplication.ub == null) {
            return;
        }
        presenter.loadMissedMessages();
        presenter.startPolling();
    }
    
    private void requestCheckLogin() {
        presenter.loadMessageNum();
    }
    
    private void shareVideo(CreateActionBean bean) {
        // Builds the share URL from the bean's share domain and action id plus the logged-in
        // user's code, so it needs LaiXiApplication.ub to be set. Success and error each show a
        // toast; start and cancel do nothing.
        UMImage umImage = new UMImage(mContext, bean.videoFrameUrl);
        String desStr = StringUtils2.getString(mContext, R.string.share_qq, "");
        String url = Utils.getVideoShareUrl(bean.shareDomainName + "", "0", "3", LaiXiApplication.ub.code, "",
            bean.actionId + "");
        
        ShareHelper.shareWithDefaultImage(mContext, desStr + "", desStr + "", url, umImage, bean.share_media,
            new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }
                
                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToastHelper.showToast(mContext, "分享成功");
                }
                
                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastHelper.showToast(mContext, "分享失败");
                }
                
                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                }
            });
    }
    
    @OnClick({ R.id.rlayout_live, R.id.rlayout_msg, R.id.rlayout_recreations, R.id.rlayout_discover,
        R.id.rlayout_mine })
    public void doEvent(View view) {
        switch (view.getId()) {
            case R.id.rlayout_live:
                if (homeNearByFragment == null) {
                    homeNearByFragment = new HomeNearByFragment();
                }
                switchTab(homeNearByFragment, 0);
                // Two taps on this tab less than 1000 ms apart are logged as a double tap. The
                // timestamp is updated on every tap, so a third quick tap also counts.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastLiveClickTime < DOUBLE_CLICK_INTERVAL) {
                    LogUtil.log("双击");
                }
                lastLiveClickTime = currentTime;
                break;
            case R.id.rlayout_discover:
                if (liveFragment == null) {
                    liveFragment = LiveZeGoSubTabFragment.newInstance(0);
                }
                switchTab(liveFragment, 1);
                break;
            case R.id.rlayout_msg:
                if (messageFragment == null) {
                    messageFragment = MessageChatFragment.newInstance();
                }
                switchTab(messageFragment, 2);
                mImgMsgTip.setVisibility(mImgMsgTip.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                // Opening the message tab asks the presenter for fresh badge data; without a
                // logged-in user the badge is hidden.
                refreshMessageBadge();
                break;
            case R.id.rlayout_recreations:
                if (whispersFragment == null) {
                    whispersFragment = WhispersMainFragment.newInstance("", "");
                }
                switchTab(whispersFragment, 4);
                break;
            case R.id.rlayout_mine:
                if (mineFragment == null) {
                    mineFragment = PersonalHomePagerParentFragment.newInstance(LaiXiApplication.tokenCustomerId, true);
                    switchTab(mineFragment, 3);
                } else {
                    switchTab(mineFragment, 3);
                    mineFragment.reloadProfile();
                }
                break;
            default:
                break;
        }
    }
    
    //显示位置获取失败弹框
    private void showLocationFailDialog() {
        // The positive button shows a loading dialog and restarts locating if the service is
        // bound; locationSuccess or locationFailed later dismiss that dialog. The negative button
        // opens the app's system settings page.
        DialogUtils.showDialog((Context) mContext, "没有获取到您的位置", StringUtils2.getString(mContext, R.string.txt_location_permission_failed),
            "重新获取", "设置", true,
            new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // A new loading dialog is created on every retry and overwrites the field, so
                    // dismissLoading only reaches the most recent one.
                    loadingDialog = LoadingDialogFragment.newInstance("正在获取位置中...");
                    if (!loadingDialog.isAdded()) {
                        loadingDialog.show(getFragmentManager(), "");
                    }
                    if (locationBinder != null) {
                        locationBinder.startLocating();
                    }
                }
                
                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    PermissionUtils.launchAppDetailsSettings();
                }
            });
    }
    
    /**
     * 更新在线状态
     */
    private void updateOnlineStatus() {
        // Returns without doing anything when logged out or when sex is "1". Otherwise it sets
        // onlineStatus to "2", stores true in the per-user "on_line_status" preference, and sends
        // customerId with isOnle "2" to OnlineStatusApi. The reply code chooses a dialog or the
        // success handling.
        if (LaiXiApplication.ub == null) {
            return;
        }
        if ("1".equals(LaiXiApplication.ub.sex)) {
            return;
        }
        onlineStatus = "2";
        if ("5".equals(onlineStatus)) {
            PrefsHelper.putBoolean(this, "on_line_status" + LaiXiApplication.tokenCustomerId, false);
        } else if ("2".equals(onlineStatus)) {
            PrefsHelper.putBoolean(this, "on_line_status" + LaiXiApplication.tokenCustomerId, true);
        }
        Map<String, String> map = new HashMap<>(3);
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        map.put("isOnle", "2");
        map.put("versionFlag", "1");
        OnlineStatusApi api = new OnlineStatusApi();
        api.changeOnlineStatus(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object baseBean) {
                handleResult((BaseUrlBean<CheckStatusBean>) baseBean);
            }
            
            public void handleResult(BaseUrlBean<CheckStatusBean> result) {
                int code = result.code;
                // Result codes: -8 shows the review dialog, -7 the frozen dialog, -6 and -4 the
                // rejected dialog, -5 the disabled dialog, and 0 runs handleOnlineStatusResult.
                // Any other code is ignored.
                switch (code) {
                    case -8:
                        showReviewDialog(result);
                        break;
                    case -7:
                        showAccountFrozenDialog(result);
                        break;
                    case -6:
                        showRejectedDialog(result);
                        break;
                    case -5:
                        showAccountDisabledDialog(result);
                        break;
                    case -4:
                        showRejectedDialog(result);
                        break;
                    case 0:
                        handleOnlineStatusResult();
                        break;
                    default:
                        break;
                }
            }
            
            @Override
            public void onFailed(String errorCode, String msg) {
                // Error "20000" asks the user to complete their profile. "30001" shows a status
                // dialog whose confirm only dismisses it. Any other code shows the network-error
                // toast.
                if (errorCode.equals("20000")) {
                    //需要完善资料
                    showPerfectInfoDialog(msg);
                } else if (errorCode.equals("30001")) {
                    checkStatusFragment = CheckStatusFragment.newInstance("", msg, "7");
                    if (checkStatusFragment != null && !checkStatusFragment.isAdded()) {
                        checkStatusFragment.show(getFragmentManager(), "");
                        checkStatusFragment.setListener(new CheckStatusFragment.Listener() {
                            @Override
                            public void onConfirm() {
                                if (checkStatusFragment != null && checkStatusFragment.isAdded()) {
                                    checkStatusFragment.dismiss();
                                }
                            }
                            
                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                } else {
                    ToastHelper.showToast(mContext, getResources().getString(R.string.toast_net_error_txt));
                }
            }
        });
    }
    
    private void showReviewDialog(BaseUrlBean<CheckStatusBean> result) {
        // Only shown while onlineStatus is "2". Confirm dismisses the dialog and opens the profile
        // editor with isFromPush false, but only if the dialog was still attached.
        if (!"2".equals(onlineStatus)) {
            return;
        }
        checkStatusFragment = CheckStatusFragment.newInstance(result.data.title, result.data.message, "11");
        if (null != checkStatusFragment && !checkStatusFragment.isAdded()) {
            checkStatusFragment.show(getFragmentManager(), "");
            checkStatusFragment.setListener(new CheckStatusFragment.Listener() {
                @Override
                public void onConfirm() {
                    if (null != checkStatusFragment && checkStatusFragment.isAdded()) {
                        checkStatusFragment.dismiss();
                        openEditSelfInfo(false);
                    }
                }
                
                @Override
                public void onCancel() {
                }
            });
        }
    }
    
    private void showAccountFrozenDialog(BaseUrlBean<CheckStatusBean> result) {
        // For a frozen account, confirm always opens the profile editor with isFromPush true,
        // whether or not the dialog was still attached.
        checkStatusFragment = CheckStatusFragment.newInstance(result.data.title, result.data.message, "1002");
        if (null != checkStatusFragment && !checkStatusFragment.isAdded()) {
            checkStatusFragment.show(getFragmentManager(), "");
            checkStatusFragment.setListener(new CheckStatusFragment.Listener() {
                @Override
                public void onConfirm() {
                    if (null != checkStatusFragment && checkStatusFragment.isAdded()) {
                        checkStatusFragment.dismiss();
                    }
                    openEditSelfInfo(true);
                }
                
                @Override
                public void onCancel() {
                }
            });
        }
    }
    
    private void showAccountDisabledDialog(BaseUrlBean<CheckStatusBean> result) {
        // Same flow as the frozen dialog, with a different dialog type string; confirm always
        // leads to the profile editor with isFromPush true.
        checkStatusFragment = CheckStatusFragment.newInstance(result.data.title, result.data.message, "1001");
        if (null != checkStatusFragment && !checkStatusFragment.isAdded()) {
            checkStatusFragment.show(getFragmentManager(), "");
            checkStatusFragment.setListener(new CheckStatusFragment.Listener() {
                @Override
                public void onConfirm() {
                    if (null != checkStatusFragment && checkStatusFragment.isAdded()) {
                        checkStatusFragment.dismiss();
                    }
                    openEditSelfInfo(true);
                }
                
                @Override
                public void onCancel() {
                }
            });
        }
    }
    
    /**
     * 需要完善资料
     */
    private void showPerfectInfoDialog(String msg) {
        // The title comes from R.string.txt_perfect_data and the body from the server message.
        // Confirm opens the editor with isFromPush false, and only when the dialog was still
        // attached.
        checkStatusFragment = CheckStatusFragment.newInstance(StringUtils2.getString(mContext, R.string.txt_perfect_data), msg, "7");
        if (null != checkStatusFragment && !checkStatusFragment.isAdded()) {
            checkStatusFragment.show(getFragmentManager(), "");
            checkStatusFragment.setListener(new CheckStatusFragment.Listener() {
                @Override
                public void onConfirm() {
                    if (null != checkStatusFragment && checkStatusFragment.isAdded()) {
                        checkStatusFragment.dismiss();
                        openEditSelfInfo(false);
                    }
                }
                
                @Override
                public void onCancel() {
                }
            });
        }
    }
    
    private void showRejectedDialog(BaseUrlBean<CheckStatusBean> result) {
        // Shown only while onlineStatus is "2"; confirm just dismisses the dialog.
        if (!"2".equals(onlineStatus)) {
            return;
        }
        checkStatusFragment = CheckStatusFragment.newInstance(result.data.title, result.data.message, "8");
        if (null != checkStatusFragment && !checkStatusFragment.isAdded()) {
            checkStatusFragment.show(getFragmentManager(), "");
            checkStatusFragment.setListener(new CheckStatusFragment.Listener() {
                @Override
                public void onConfirm() {
                    if (null != checkStatusFragment && checkStatusFragment.isAdded()) {
                        checkStatusFragment.dismiss();
                    }
                }
                
                @Override
                public void onCancel() {
                }
            });
        }
    }
    
    /**
     * 处理修改在线状态结果
     */
    private void handleOnlineStatusResult() {
        // Sets both AppConfig online flags to match onlineStatus and broadcasts the change.
        // suppressOnlineToast lasts for one success only. For example, push type "11" sets it,
        // updateOnlineStatus succeeds with code 0, no toast appears, and the flag resets to false.
        if ("5".equals(onlineStatus)) {
            AppConfig.isOnline = false;
            AppConfig.isVideoOnline = false;
            ToastHelper.showToast(mContext, StringUtils2.getString(mContext, R.string.txt_feed_status_offline_success));
        } else if ("2".equals(onlineStatus)) {
            if (!suppressOnlineToast) {
                ToastHelper.showToast(mContext, StringUtils2.getString(mContext, R.string.txt_status_online_success));
            }
            suppressOnlineToast = false;
            AppConfig.isOnline = true;
            AppConfig.isVideoOnline = true;
        }
        postVideoOnlineChange();
    }
    
    /**
     * Set by push type "11" and cleared by the next online success in handleOnlineStatusResult.
     */
    private boolean suppressOnlineToast;
    
    /**
     * 修改资料
     */
    private void openEditSelfInfo(boolean modifyFlag) {
        // The flag reaches EditSelfInfoActivity under the key "isFromPush". The frozen, disabled
        // and push-driven paths pass true; review and profile-completion pass false.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromPush", modifyFlag);
        AppUtils.openActivity(mContext, EditSelfInfoActivity.class, bundle);
    }
    
    private void checkRegisterGift() {
        // Runs at most once per stored "0": when a user is logged in, the preference is reset to
        // "" before anything else. After that only a user whose isSetedPwd is non-empty and not
        // "true" reaches the log line.
        String registerMoney = PrefsHelper.getString2(mContext, "key_set_pwd", "");
        if (LaiXiApplication.ub != null && "0".equals(registerMoney)) {
            PrefsHelper.putString2(mContext, "key_set_pwd", "");
            String isSetPassword = LaiXiApplication.ub.isSetedPwd;
            if (TextUtils.isEmpty(isSetPassword)) {
                return;
            }
            if ("true".equals(isSetPassword)) {
                return;
            }
            LogUtil.log("注册后送来惜币");
        }
    }
    
    @Override
    public void initStatusBar() {
        mImmersionBar.statusBarDarkFont(true).keyboardEnable(true).init();
    }
    
    
    public void switchTab(Fragment fragment, int type) {
        // A null fragment is ignored, so tabs and homeMode stay unchanged. The right slide menu
        // can only be pulled out on tab 3 with a user logged in; every other case disables it.
        if (fragment == null) {
            return;
        }
        homeMode = type;
        if (LaiXiApplication.ub != null && homeMode == 3) {
            slideMenu.setAllowTogging(true);
        } else {
            slideMenu.setAllowTogging(false);
        }
        replaceTabFragment(R.id.main_content, fragment, type);
    }
    
    public void replaceTabFragment(int resId, Fragment fragment, int type) {
        // Fragments are hidden and shown rather than replaced, so each tab keeps its view state.
        // Selecting the fragment that is already current returns at once and leaves the tab views
        // untouched.
        if (fragment.equals(currentFragment)) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            // The tag is the fragment's simple class name. That is enough because each tab
            // fragment has its own class.
            ft.add(resId, fragment, fragment.getClass().getSimpleName());
            LogUtil.log("类名为----" + fragment.getClass().getSimpleName());
        }
        if (fragment.isHidden()) {
            ft.show(fragment);
        }
        if (null != currentFragment && currentFragment.isVisible()) {
            ft.hide(currentFragment);
        }
        // The old tab is cleared before currentTab is overwritten. Reversing these steps would
        // leave the previous tab view still marked selected.
        tabViews[currentTab].setSelected(false);
        tabViews[type].setSelected(true);
        currentTab = type;
        // commitAllowingStateLoss lets a tab switch happen even after state was saved, for example
        // from an EventBus callback, without the exception that commit() throws then.
        ft.commitAllowingStateLoss();
        currentFragment = fragment;
        // The profile fragment's callbacks are re-attached every time it becomes current. Through
        // them it can open the right menu and pass new profile data to rightSlidingFragment.
        if (fragment.equals(mineFragment)) {
            mineFragment.setSlideMenuListener(this::openRightSlideMenu);
            mineFragment.setInfoUpdateListener(this::updateProfileMenu);
        }
    }
    
    private void openRightSlideMenu() {
        if (!slideMenu.isRightSlideOpen()) {
            slideMenu.openRightSlide();
        }
    }
    
    private void updateProfileMenu(PersonalDetailProfileBean profileBean, ArrayList messageNumBean) {
        rightSlidingFragment.updateProfile(profileBean, messageNumBean);
    }
    
    private void exitOnDoubleBack() {
        // The first press shows a toast and arms a 2000 ms timer; a second press before the timer
        // fires finishes the activity. For example, presses at t=0 and t=1500 exit, while presses
        // at t=0 and t=2500 only show the toast twice.
        if (!exitPending) {
            exitPending = true;
            ToastHelper.showToast(this, StringUtils2.getString(mContext, R.string.txt_pressed_exit));
            Observable.timer(2000L, TimeUnit.MILLISECONDS)
                .subscribe((Consumer<Long>) MainActivity::resetExitFlag);
        } else {
            finish();
        }
    }
    
    /**
     * Timer callback on the static flag; the emitted value is ignored.
     */
    private static void resetExitFlag(Long t) throws Exception {
        exitPending = false;
    }
    
    private void updateLocation(double longitude, double latitude, String location) {
        // Reports the logged-in customer's coordinates and address text through the presenter;
        // locationSuccess calls it with the current AppConfig values.
        presenter.reportLocation(LaiXiApplication.tokenCustomerId, longitude, latitude, location);
    }
    
    /**
     * 重新加载用户token
     */
    public void reloadUserSession() {
        // 从本地sp初始化用户信息
        String customerId = PrefsHelper.getString2(this, "key_customerid", "");
        String token = PrefsHelper.getString2(this, "key_token", "");
        if (TextUtils.isEmpty(customerId)
            || TextUtils.isEmpty(token)
            || LaiXiApplication.ub == null) {
            return;
        }
        presenter.loginCheck(customerId, token);
    }
    
    private void refreshUserInfo() {
        // Skipped when logged out or when sex is "1"; otherwise the presenter is asked with the
        // customer id.
        if (LaiXiApplication.ub == null) {
            return;
        }
        String gender = LaiXiApplication.ub.sex;
        if ("1".equals(gender)) {
            return;
        }
        presenter.fetchBaseUrl(LaiXiApplication.tokenCustomerId);
    }
    
    private void refreshMessageBadge() {
        // Without a user the message badge is hidden at once; otherwise the presenter is asked
        // with the user's customer id.
        UserBean ub = LaiXiApplication.ub;
        if (ub == null) {
            mImgMsgTip.setVisibility(View.INVISIBLE);
            return;
        }
        presenter.loadDomain(ub.customerId);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (LaiXiApplication.ub != null) {
                refreshMessageBadge();
            }
            LaiXiApplication.isLive = false;
            checkRegisterGift();
            reloadUserSession();
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                new NimLoginHelper(mContext).login2();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
    
    @Override
    protected void onDestroy() {
        observeNimEvents(false);
        if (null != locationConnection) {
            unbindService(locationConnection);
        }
        AvConfigManager.getInstance().stop();
        wakeUpAdapter = null;
        presenter.onStop();
        CountdownTimer.cancelTimer();
        super.onDestroy();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these five request codes are passed on to the message fragment. Every result also
        // goes to UMShareAPI, which the share SDK uses to finish its callbacks.
        if (requestCode == 17
            || requestCode == 38
            || requestCode == 20
            || requestCode == 18
            || requestCode == 19) {
            if (null != messageFragment) {
                messageFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onBackPressed() {
        if (slideMenu.isRightSlideOpen()) {
            slideMenu.closeRightSlide();
        } else if (homeMode == 0 && homeNearByFragment != null && homeNearByFragment.canPopBackStack()) {
            homeNearByFragment.popChildFragment();
        } else {
            exitOnDoubleBack();
        }
    }
    
    private void fetchLiveInfo() {
        presenter.clearUnread();
    }
    
    /**
     * Reacts to recent-contact changes from the IM SDK. Any IM unread count above 0 shows the
     * badge. A zero IM count only hides it when the tag set by showMessageNum holds 0 system
     * messages. For example, with IM 0 and tag 3 it stays visible, and with no tag yet it stays as
     * it is.
     */
    Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
            if (count > 0) {
                if (null != mImgMsgTip) {
                    mImgMsgTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (null != mImgMsgTip && null != mImgMsgTip.getTag() && ( int ) mImgMsgTip.getTag() == 0) {
                    mImgMsgTip.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
    /**
     * Stored in a field so that the same instance can be unregistered later; a fresh lambda would
     * not match the registered one.
     */
    Observer<StatusCode> onlineStatusObserver = this::handleImStatus;
    
    private void observeNimEvents(boolean on) {
        //监听最近联系人变化
        NIMClient.getService(MsgServiceObserve.class)
            .observeRecentContact(recentContactObserver, on);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, on);
    }
    
    private void handleImStatus(StatusCode statusCode) {
        // Only a kick-out that will not auto-login triggers this. It posts a pre-logout event with
        // a message, posts LoginOutEvent (handled by logoutEvent), brings MainActivity to the
        // front and shows a toast.
        if (statusCode.wontAutoLogin() && statusCode == StatusCode.KICKOUT) {
            // 表示当前被踢下线
            EventBus.getDefault().post(new Event.OnBeforeLogoutEvent("您的账号已在其他地方登录，请及时修改密码。", 0, LaiXiApplication
                .tokenCustomerId));
            EventBus.getDefault().post(new LoginOutEvent());
            startActivity(new Intent(mContext, MainActivity.class));
            ToastHelper.showToast(mContext, getString(R.string.text_kick_out));
        }
    }
    
    private void showShopPassDialog() {
        // The body text comes from the "shop_pass_tips" preference, and an empty string is used
        // when it is missing.
        String tips = PrefsHelper.getStringWithDefault(this, "shop_pass_tips", "");
        CheckStatusFragment.newInstance(getString(R.string.txt_shop_pass), tips, "10").show(getFragmentManager(), "");
    }
    
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        //强行保存一个值
        outState.putInt("variable", savedVariable);
    }
    
    // 视频、语音通知更新
    public void postVideoOnlineChange() {
        EventBus.getDefault().post(new Event.VideoOrVoiceOnlineChange());
    }
    
    /**
     * 退出和重新登录，需要重载屏幕
     */
    public void rebuildFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // 清除缓存
        FragmentTransaction ft = fm.beginTransaction();
        if (null != whispersFragment) {
            ft.remove(whispersFragment);
        }
        if (null != homeNearByFragment) {
            ft.remove(homeNearByFragment);
        }
        if (null != liveFragment) {
            ft.remove(liveFragment);
        }
        if (null != messageFragment) {
            ft.remove(messageFragment);
        }
        if (null != mineFragment) {
            ft.remove(mineFragment);
        }
        //清空状态
        ft.commitAllowingStateLoss();
        initFragments();
        if (homeMode != 2) {
            //我的
            mineFragment = PersonalHomePagerParentFragment.newInstance(LaiXiApplication.tokenCustomerId, true);
            switchTab(mineFragment, 3);
        } else {
            messageFragment = MessageChatFragment.newInstance();
            switchTab(messageFragment, 2);
        }
    }
    
    private void goOnline() {
        // Marks the user online locally, both in onlineStatus and in the per-user preference,
        // before the presenter request is sent.
        onlineStatus = "2";
        //本地修改在线状态
        PrefsHelper.putBoolean(mContext, "on_line_status" + LaiXiApplication.tokenCustomerId, true);
        presenter.checkDomain(LaiXiApplication.tokenCustomerId);
    }
    
    @Override
    public void showMissedMessages(List<MissMsgBean.UnconnectedData> unconnectedData) {
        // An empty list shows nothing. Otherwise a dialog that cannot be cancelled receives the
        // list as a Serializable argument, and its submit opens MessageParentActivity on page 0.
        if (unconnectedData.size() > 0) {
            MissMsgDialogFragment dlf = new MissMsgDialogFragment();
            dlf.setSubmitListener(this::openMessageParent);
            Bundle args = new Bundle();
            args.putSerializable("MissMsg", ( Serializable ) unconnectedData);
            dlf.setArguments(args);
            dlf.setCancelable(false);
            dlf.show(getFragmentManager(), "");
        }
    }
    
    private void openMessageParent() {
        MessageParentActivity.start(mContext, 0);
    }
    
    @Override
    public void showStatus(BaseUrlBean<CheckStatusBean> result) {
        // Only code 0 changes anything. onlineStatus "2" sets video online with the online toast;
        // any other value sets video offline with the offline toast. Both then broadcast the
        // change.
        if (result.code == 0) {
            if ("2".equals(onlineStatus)) {
                AppConfig.isVideoOnline = true;
                ToastHelper.showToast(mContext, R.string.txt_status_online_success);
            } else {
                AppConfig.isVideoOnline = false;
                ToastHelper.showToast(mContext, R.string.txt_feed_status_offline_success);
            }
            postVideoOnlineChange();
        }
    }
    
    @Override
    public void showNotice(String tag, String message) {
        // "20000" opens the complete-profile dialog, and "30001" a frozen-result dialog with type
        // 0. "30006" carries its own flag inside the message. Any other tag shows the
        // network-error toast.
        switch (tag) {
            case "20000":
                //需要完善资料
                showPerfectInfoDialog(message);
                break;
            case "30001":
                FrozenResultTipsDialogFragment tipsDialog = FrozenResultTipsDialogFragment.newInstance(0, message);
                if (!tipsDialog.isAdded()) {
                    tipsDialog.show(getFragmentManager(), "");
                }
                break;
            case "30006":
                // 消息格式：内容&&标志
                String[] split = message.split("&&");
                String message2 = split[0];
                int isfrozen;
                try {
                    isfrozen = Integer.parseInt(split[1]);
                    if (isfrozen == 1) {
                        isfrozen = 0;
                    } else {
                        isfrozen = 1;
                    }
                } catch (Exception e) {
                    isfrozen = 0;
                }
                FrozenResultTipsDialogFragment frozenDialog = FrozenResultTipsDialogFragment.newInstance(isfrozen, message2);
                if (!frozenDialog.isAdded()) {
                    frozenDialog.show(getFragmentManager(), "");
                }
                frozenDialog.setCancelable(false);
                // The dialog cannot be dismissed by the user, and its appeal action opens
                // NimChatAppealActivity for the current customer.
                frozenDialog.setAppealListener(this::openNimChatAppeal);
                break;
            default:
                ToastHelper.showToast(mContext, getString(R.string.toast_net_error_txt));
                break;
        }
    }
    
    private void openNimChatAppeal() {
        Bundle args = new Bundle();
        args.putString("customerId", LaiXiApplication.tokenCustomerId);
        args.putString("imgUrl", "");
        AppUtils.openActivity(mContext, NimChatAppealActivity.class, args);
    }
    
    
    /**
     * 请求消息
     */
    @Override
    public void showMessageNum(MessageNumBean bean) {
        // 广播消息数
        EventBus.getDefault().post(bean);
        if (null == mImgMsgTip) {
            return;
        }
        // 系统通知动态、评论、投诉等未读消息数
        int customNum = bean.postMsgNum       //评论论坛回复
            + bean.reportMsgNum      // 作品举报后处理结果
            + bean.accountMsgNum     //账户变更通知
            + bean.fansMsgNum        //关注
            + bean.judgementMsgNum   //判决通知
            + bean.systemMsgNum      //系统通知
            + bean.commentMsgNum    // 评论关于动态模块
            + bean.callLogsOntIsReadCount
            + bean.customerAccessOntIsReadCount;
        int im = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        mImgMsgTip.setTag(customNum);
        // 同时显示IM和系统未读消息数
        if (customNum + im > 0) {
            if (null != mImgMsgTip) {
                mImgMsgTip.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != mImgMsgTip) {
                mImgMsgTip.setVisibility(View.INVISIBLE);
            }
            messageFragment.onSessionCleared();
        }
    }
    
    @Override
    public void showWarning(String tag, String message) {
        if (null == mImgMsgTip) {
            return;
        }
        mImgMsgTip.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void showDetail(String tag, String message) {
    }
    
    @Override
    public void showLoginCheck(BaseUrlBean<CheckLoginBean> baseUrlBean) {
        switch (baseUrlBean.code) {
            case 0:
                final CheckLoginBean data = baseUrlBean.data;
                if (null != data) {
                    //是否强制绑定手机号
                    if ("1".equals(data.alertFalg) && TextUtils.isEmpty(data.mobile)) {
                        // A new bind-mobile dialog is created only when none is showing, so
                        // repeated login checks do not stack dialogs; it cannot be cancelled.
                        if (bindMobileDialog == null || !bindMobileDialog.isAdded()) {
                            bindMobileDialog = NewBindMobileDialogFragment.newInstance();
                            bindMobileDialog.setCancelable(false);
                            if (!bindMobileDialog.isAdded()) {
                                bindMobileDialog.show(getSupportFragmentManager(), "");
                            }
                        }
                    }
                    PrefsHelper.putString2(mContext, "key_user_mobile_new", data.mobile);
                    String online = data.online;
                    // Online values "2", "3" and "4" count as online. Anything else, including
                    // null, sets both flags offline.
                    if ("2".equals(online) || "3".equals(online) || "4".equals(online)) {
                        AppConfig.isOnline = true;
                        AppConfig.isVideoOnline = true;
                    } else {
                        AppConfig.isOnline = false;
                        AppConfig.isVideoOnline = false;
                        if (imSessionManager == null) {
                            imSessionManager = new NimLoginHelper(MainActivity.this);
                        }
                    }
                    imSessionManager.login2();
                    refreshUserInfo();
                    // Only an explicit "0" turns voice off; a null or any other value leaves it
                    // on.
                    AppConfig.isVoiceOpen = !"0".equals(data.voiceOpenFlag);
                    postVideoOnlineChange();
                }
                break;
            case -2:
            case -7:
                UserDataCleaner.clearLoginInfo(mContext);
                break;
            default:
                break;
        }
    }
    
    private void loadDomainConfig() {
        // Seeds the two fallback hosts with built-in defaults only when nothing is stored, so
        // values learned in showDomain survive restarts and the retry paths always have a host to
        // use.
        String domainB = PrefsHelper.getStringOrNull(mContext, "domain_b");
        String domainC = PrefsHelper.getStringOrNull(mContext, "domain_c");
        if (TextUtils.isEmpty(domainB)) {
            PrefsHelper.putStringValue(mContext, "domain_b", AppSettings.baseUrl);
        }
        if (TextUtils.isEmpty(domainC)) {
            PrefsHelper.putStringValue(mContext, "domain_c", AppSettings.fallbackHost);
        }
    }
    
    private void requestDomain(int type, String domain) {
        // The presenter answers with showDomain on success or showErrorCode on failure, and passes
        // the same type back.
        presenter.fetchData(type, domain, this);
    }
    
    /**
     * Each flag lets its type schedule the five-minute recheck timer once per activity instance;
     * after that, later answers of the same type do not schedule it again.
     */
    private boolean firstDomainTimerPending = true;
    private boolean secondDomainTimerPending = true;
    private boolean thirdDomainTimerPending = true;
    /**
     * Error messages containing this text make showErrorCode move on to the next host instead of
     * retrying the same one.
     */
    String networkErrorHint = "No address associated with hostname";
    
    @Override
    public void showDomain(int type, EmergencyDomainBean emergencyDomain) {
        try {
            CountdownTimer.cancelTimer();
            switch (type) {
                case 1:
                    if (firstDomainTimerPending) {
                        firstDomainTimerPending = false;
                        // 5 * 60 * 1000 = 300000 ms, so the first recheck runs five minutes after
                        // the first type-1 answer.
                        CountdownTimer.startTimer(5 * 60 * 1000L, this::retryDiscoverDomain);
                    }
                    List<EmergencyDomainBean.EmergencyDomain> standbyDomainNames = emergencyDomain.standbyDomainName;
                    // The standby list is used only when it has exactly two entries, the first for
                    // "domain_b" and the second for "domain_c"; otherwise the stored hosts stay as
                    // they are. An entry with an empty paramValue2 is skipped.
                    if (standbyDomainNames == null || standbyDomainNames.size() != 2) {
                        break;
                    }
                    EmergencyDomainBean.EmergencyDomain firstBackupDomain = standbyDomainNames.get(0);
                    EmergencyDomainBean.EmergencyDomain secondBackupDomain = standbyDomainNames.get(1);
                    if (firstBackupDomain != null && !TextUtils.isEmpty(firstBackupDomain.paramValue2)) {
                        PrefsHelper.putStringValue(mContext, "domain_b", firstBackupDomain.paramValue2 + "/");
                    }
                    if (secondBackupDomain != null && !TextUtils.isEmpty(secondBackupDomain.paramValue2)) {
                        PrefsHelper.putStringValue(mContext, "domain_c", secondBackupDomain.paramValue2 + "/");
                    }
                    break;
                case 2:
                    if (secondDomainTimerPending) {
                        secondDomainTimerPending = false;
                        CountdownTimer.startTimer(5 * 60 * 1000L, this::retryMsgDomain);
                    }
                    break;
                case 3:
                    if (thirdDomainTimerPending) {
                        thirdDomainTimerPending = false;
                        CountdownTimer.startTimer(5 * 60 * 1000L, this::retryLiveDomain);
                    }
                    break;
                default:
                    break;
            }
            if (emergencyDomain != null && emergencyDomain.urgenteBanner != null) {
                OfficialNoticeDialogActivity.start(mContext, emergencyDomain.urgenteBanner.picturePath, emergencyDomain
                    .urgenteBanner
                    .jumpUrl, 2);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
    
    /**
     * Countdown callbacks; the remaining time is ignored and the same type is requested again from
     * its own host.
     */
    private void retryDiscoverDomain(long remaining) {
        requestDomain(1, AppSettings.apiHost);
    }
    
    private void retryMsgDomain(long remaining) {
        requestDomain(2, PrefsHelper.getStringOrNull(mContext, "domain_b"));
    }
    
    private void retryLiveDomain(long remaining) {
        requestDomain(3, PrefsHelper.getStringOrNull(mContext, "domain_c"));
    }
    
    @Override
    public void showErrorCode(int type, String msg) {
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(msg) && msg.contains(networkErrorHint)) {
                    requestDomain(2, PrefsHelper.getStringOrNull(mContext, "domain_b"));
                } else {
                    requestDomain(1, AppSettings.apiHost);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(msg) && msg.contains(networkErrorHint)) {
                    requestDomain(3, PrefsHelper.getStringOrNull(mContext, "domain_c"));
                } else {
                    requestDomain(2, PrefsHelper.getStringOrNull(mContext, "domain_b"));
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(msg) && msg.contains(networkErrorHint)) {
                    requestDomain(1, AppSettings.apiHost);
                } else {
                    requestDomain(3, PrefsHelper.getStringOrNull(mContext, "domain_c"));
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * 直播审核更新界面状态
     */
    @Subscribe
    public void liveCheckEvent(Event.LiveCheckEvent event) {
        if (event == null) {
            return;
        }
        if ("21".equals(event.specifier)) {
            if (event.auditStatus == 1) {
                showLiveWarningDialog(event);
            } else if (event.auditStatus == 2) {
                //审核被拒绝
                showLiveReviewDialog(event);
            }
        } else if ("22".equals(event.specifier)) {
            if (1 == event.auditStatus) {
                showLiveWarningDialog(event);
            } else {
                showRealNameDialog(event);
            }
        }
    }
    
    /**
     * 直播审核被拒绝
     */
    private void showLiveReviewDialog(Event.LiveCheckEvent event) {
        // During a live stream or call the dialog is attached to this activity; otherwise it goes
        // to whatever activity is on top. The positive button opens the cover editor.
        DialogUtils.showDialog(isInLiveOrCall() ? mContext : com.blankj.utilcode.util.ActivityUtils
                .getTopActivity(),
            "温馨提示",
            event.remark,
            "重新编辑",
            "取消",
            false,
            new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    LiveZeGoEditCoverActivity.start(mContext);
                }
                
                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
    }
    
    /**
     * 直播实名认证不通过
     */
    private void showRealNameDialog(Event.LiveCheckEvent event) {
        // Same context choice as the review dialog; the positive button opens RealNameAuthActivity
        // so the user can verify again.
        DialogUtils.showDialog(isInLiveOrCall() ? mContext : com.blankj.utilcode.util.ActivityUtils
                .getTopActivity(),
            "直播认证审核不通过",
            "" + event.remark,
            "重新认证",
            "取消",
            true,
            new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    RealNameAuthActivity.start(mContext);
                }
                
                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
    }
    
    private void showLiveWarningDialog(Event.LiveCheckEvent event) {
        // A one-button notice with no action; the remark text comes from the event.
        DialogUtils.showTipDialog(
            isInLiveOrCall() ? mContext : com.blankj.utilcode.util.ActivityUtils.getTopActivity(),
            "温馨提示",
            "" + event.remark,
            "我知道了",
            false,
            new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
                
                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
    }
    
    @Subscribe
    public void onMatchChatEvent(Event.MatchChatEvent event) {
        // Always shown on the top activity, whichever screen that is.
        DialogUtils.showTipDialog(
            com.blankj.utilcode.util.ActivityUtils.getTopActivity(),
            "温馨提示",
            "" + event.content,
            "我知道了",
            false,
            new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
                
                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
    }
    
    @Subscribe
    public void onEventMainThread(Boolean aBoolean) {
        LogUtil.log("收到退出指令");
        if (aBoolean) {
            finish();
        }
    }
    
    /**
     * 系统通知收到的消息
     */
    @Subscribe
    public void onEventThread(StatusEvent event) {
        String type = event.getType();
        if (LaiXiApplication.isLive || LaiXiApplication.ub == null) {
            return;
        }
        CheckStatusFragment checkStatusFragment = null;
        switch (type) {
            case "6":
                LogUtil.log("6---------" + event.getTips());
                // Type "6" asks the presenter to check status, with the answer in showStatus, and
                // also shows its own dialog.
                presenter.checkStatus(LaiXiApplication.tokenCustomerId);
                checkStatusFragment = CheckStatusFragment.newInstance(getString(R.string.txt_info_pass), event.getTips
                    (), "9");
                break;
            case "change_info":
                if (LaiXiApplication.ub == null) {
                    return;
                }
                // Only sex "0" goes online again here; anyone else just gets the info-updated
                // toast.
                if ("0".equals(LaiXiApplication.ub.sex)) {
                    updateOnlineStatus();
                } else {
                    ToastHelper.showToast(this, R.string.txt_info_update);
                }
                break;
            case "10":
                LogUtil.log("10---------" + event.getTips());
                checkStatusFragment = CheckStatusFragment.newInstance(getString(R.string.txt_photo_unpass), event
                    .getTips(), "12");
                break;
            case "9":
                checkStatusFragment = CheckStatusFragment.newInstance(getString(R.string.txt_photo_pass),
                    event.getTips(), "10");
                break;
            case "8":
                LogUtil.log("8---------" + event.getTips());
                if (LaiXiApplication.ub == null) {
                    return;
                }
                checkStatusFragment = CheckStatusFragment.newInstance("审核结果",
                    event.getTips(), "11");
                break;
            case "7":
                LogUtil.log("7---------" + event.getTips());
                if (LaiXiApplication.ub == null) {
                    return;
                }
                checkStatusFragment = CheckStatusFragment.newInstance(getString(R.string.txt_re_online), event
                    .getTips(), "10");
                // Type "7" marks video offline and broadcasts it, besides showing its dialog.
                AppConfig.isVideoOnline = false;
                postVideoOnlineChange();
                break;
            case "11":
                // The toast is suppressed before going online, so the one success this triggers
                // stays silent.
                suppressOnlineToast = true;
                if ("0".equals(LaiXiApplication.ub.sex)) {
                    updateOnlineStatus();
                }
                break;
            case "12":
                checkStatusFragment = CheckStatusFragment.newInstance(getString(R.string.txt_ver_pass),
                    event.getTips(), "9");
                break;
            case "13":
                LogUtil.log("13---------" + event.getTips());
                checkStatusFragment = CheckStatusFragment.newInstance(getString(R.string.txt_re_online), event
                    .getTips(), "10");
                // Type "13" turns voice off locally and broadcasts the change.
                AppConfig.isVoiceOpen = false;
                postVideoOnlineChange();
                break;
            case "18":
                checkStatusFragment = CheckStatusFragment.newInstance(getString(R.string.txt_photo_unpass), event
                    .getTips(), "12");
                // Type "18" also posts ReAuthEvent so other subscribers can react to the failed
                // photo check.
                EventBus.getDefault().post(new Event.ReAuthEvent());
                break;
            default:
                break;
        }
        if (null != checkStatusFragment) {
            checkStatusFragment.setCancelable(false);
            // Same placement rule as the live dialogs: this activity's fragment manager during a
            // live stream or call, otherwise the top activity's.
            checkStatusFragment.show(isInLiveOrCall() ? getFragmentManager() : com.blankj.utilcode.util.ActivityUtils.getTopActivity().getFragmentManager(), "");
            CheckStatusFragment finalCheckStatusFragment = checkStatusFragment;
            finalCheckStatusFragment.setListener(new CheckStatusFragment.Listener() {
                @Override
                public void onConfirm() {
                    if (LaiXiApplication.ub == null) {
                        return;
                    }
                    // type is the final local captured from the event. The login check runs again
                    // at confirm time because the user may have logged out while the dialog was
                    // open.
                    switch (type) {
                        case "6":
                            updateOnlineStatus();
                            break;
                        case "8":
                        case "10":
                        case "18":
                            openEditSelfInfo(true);
                            break;
                        default:
                            break;
                    }
                }
                
                @Override
                public void onCancel() {
                }
            });
        }
    }
    
    //是否在直播或语音视频通话
    private boolean isInLiveOrCall() {
        // True when any one of the four live or call flags is set; the dialog helpers use it to
        // choose where to show.
        return LaiXiApplication.isZeGoLiving
            || MeetAvChatActivity.matching
            || LaiXiApplication.isMatchVideoIng
            || LaiXiApplication.isInVideoMatchView;
    }
    
    @Subscribe
    public void showHelpTips(HelperBean helperBean) {
        //检查有没有客服消息啊
        MQManager.getInstance(this).getUnreadMessages(new OnGetMessageListCallback() {
            @Override
            public void onSuccess(List<MQMessage> list) {
                if (list != null && list.size() > 0) {
                    mImgMineTip.setVisibility(View.VISIBLE);
                } else {
                    mImgMineTip.setVisibility(View.INVISIBLE);
                }
            }
            
            @Override
            public void onFailure(int i, String s) {
                mImgMineTip.setVisibility(View.INVISIBLE);
            }
        });
    }
    
    @Subscribe
    public void registerEvent(RegisterEvent registerEvent) {
        // After registration the free-meet offer comes first, then the tabs are rebuilt for the
        // new account.
        LogUtil.log("注册成功");
        showFreeMeetDialog();
        rebuildFragments();
    }
    
    public void showFreeMeetDialog() {
        // Shown only to a logged-in user for whom isLady() returns false.
        if (LaiXiApplication.ub == null) {
            return;
        }
        if (!LaiXiApplication.isLady()) {
            FreeMeetDialogFragment.newInstance().show(getSupportFragmentManager(), "");
        }
    }
    
    @Subscribe
    public void loginEvent(LoginEventMessage loginEventMessage) {
        // Rebuilds the tabs for the new session and starts AV config, which onDestroy stops again.
        rebuildFragments();
        AvConfigManager.getInstance().start();
        LogUtil.log("登录");
    }
    
    @Subscribe
    public void logoutEvent(LoginOutEvent logoutEvent) {
        // Clears stored login data first, so the rebuilt tabs see the logged-out state, then
        // closes the right menu if it is open.
        UserDataCleaner.clearLoginInfo(mContext);
        rebuildFragments();
        LogUtil.log("退出成功");
        if (slideMenu.isRightSlideOpen()) {
            slideMenu.closeRightSlide();
        }
    }
    
    @Subscribe
    public void noLivingEvent(Event.NoLiving event) {
        // Only type "2" with froAccount "1" shows the notice. The time in the text is the moment
        // the event is handled, and the nickname is empty when no user is loaded.
        if ("2".equals(event.type) && "1".equals(event.froAccount)) {
            String msgTitle = "用户" + (LaiXiApplication.ub == null ? "" : LaiXiApplication.ub.nickName) + "您好";
            String msgContent = "平台管理员判断您在" + DateUtil.formatTime(System.currentTimeMillis())
                + "的直播存在违规内容。根据平台直播公约，对您进行" + event.content.trim()
                + "。如需申诉，请在“联系客服”中提交申诉资料";
            DialogUtils.showTipDialog(mContext, msgTitle, msgContent, "我知道了",
                false, new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    
                    }
                    
                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    
                    }
                });
        }
    }
    
    @Subscribe
    public void onVideoYellowEvent(VideoYellowBean videoYellowBean) {
        // Only isFrozenVideo == 1 changes state: video goes offline and the change is broadcast.
        if (videoYellowBean.isFrozenVideo == 1) {
            AppConfig.isVideoOnline = false;
            postVideoOnlineChange();
        }
    }
    
    @Subscribe
    public void onEditProfileSuccessEvent(EditProfileSuccessEvent event) {
        // For sex "0", a successful profile edit puts the user back online through goOnline.
        if ("0".equals(LaiXiApplication.ub.sex)) {
            goOnline();
        }
    }
    
    @Subscribe
    public void firstFemaleUserEditProfileEvent(Event.FirstFemaleUserEditProfileEvent event) {
        LogUtil.log("女性用户第一次完善资料");
        // Does nothing until the recreations tab has been created. Otherwise it switches to tab 4
        // and selects the fragment's new-content sub-tab.
        if (null != whispersFragment) {
            switchTab(whispersFragment, 4);
            whispersFragment.selectNewFragmentTab();
        }
    }
    
    /**
     * 首页-动态，附近列表，若没有位置权限要弹窗，操作请求权限
     */
    @Subscribe
    public void onLocationPermissionEvent(LocationPermissionEvent centerEvent) {
        // Pushed when a home list lacks location permission; it reuses the same retry-or-settings
        // dialog as a location failure.
        LogUtil.log("收到动态附近列表位置权限未打开操作");
        showLocationFailDialog();
    }
    
    /**
     * 分享视频
     */
    @Subscribe
    public void onShareVideoEvent(CreateActionBean createActionBean) {
        shareVideo(createActionBean);
    }
    
    @Subscribe
    public void locationSuccess(Event.LocationSuccess event) {
        dismissLoading();
        //广播定位位置
        updateLocation(AppConfig.longitude, AppConfig.latitude, AppConfig.address);
    }
    
    @Subscribe
    public void locationFailed(Event.LocationFail event) {
        dismissLoading();
        // 重新弹出获取位置信息弹框
        showLocationFailDialog();
    }
    
    @Subscribe
    public void frozenZeGoLive(Event.FrozenZeGoLive event) {
        // Ignored while this user is live-streaming; otherwise a plain notice with the event text
        // is shown.
        if (LaiXiApplication.isZeGoLiving) {
            return;
        }
        DialogUtils.showTipDialog(mContext, "温馨提示", event.content, "我知道了", false,
            new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
                
                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
    }
    
    @Subscribe
    public void activeEvent(Event.ActiveAwardEvent event) {
        ActiveAwardWebDialogFragment.newInstance(event.url)
            .show(getSupportFragmentManager(), "");
    }
    
    /**
     * Only dismisses the dialog made by the latest location retry; it does nothing if no retry has
     * happened yet.
     */
    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }
    
    @Override
    protected boolean allowsBack() {
        return true;
    }
    
}
