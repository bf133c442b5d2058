/*
 * Base for the app's screens: onCreate locks portrait orientation (with a workaround on API 26 for
 * translucent themes), sets up swipe-back, the presenter, the layout, ButterKnife binding and the
 * status bar, then calls a long fixed sequence of empty hooks that subclasses override under many
 * names. EventBus registration, Umeng and JPush session calls, and a shared KProgressHUD loading
 * indicator are handled here. onDestroy undoes the binding, the registration, the bar helper,
 * pending OkHttpUtils requests tagged with the activity, and the presenter. Many fields and hooks
 * are aliases for the same thing, so screens written against different names all work.
 */
package com.fennoren.ziliao.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.presenter.FragmentPresenter;
import com.fennoren.ziliao.base.presenter.PresenterFactory;
import com.fennoren.ziliao.base.swipe.SwipeBackActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public abstract class BaseActivity extends SwipeBackActivity implements View.OnClickListener, FragmentLifecycleProvider {

    /**
     * Passed to the swipe-back layout's edge tracking in onCreate and read only there, so a later
     * setOrientation does not change the edge already set.
     */
    protected int orientation = 1;
    protected Bundle savedState;
    public Activity currentActivity = null;
    protected Context activityContext;

    protected ImmersionBar immersionBar;
    private Unbinder unbinder;
    private LoadingDialogFragment loadingDialog;
    private KProgressHUD progressHud;
    protected PresenterFactory activityHost;
    protected FragmentPresenter activityPresenter;
    // The same screen, bar helper and saved state under the names the subclasses use.
    protected Activity mContext;
    protected Activity context;
    protected BaseActivity mActivity;
    protected BaseActivity activity;
    protected ImmersionBar mImmersionBar;
    protected ImmersionBar mStatusBar;
    protected ImmersionBar statusBar;
    protected Bundle mSavedInstanceState;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        // Runs before super.onCreate. On API 26 with a translucent theme the override below
        // ignores it, because the platform rejects fixed orientations for translucent or floating
        // activities on that release.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            if (isTranslucentActivity()) {

                // Clears the orientation taken from the manifest before super.onCreate, which is
                // where API 26 checks it; the result is only logged, and on failure creation
                // continues unchanged.
                boolean result = clearFixedOrientation();
                Timber.i("onCreate fixOrientation when Oreo, result = %s", result);
            }
        }
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        mContext = context = mActivity = activity = this;
        // The presenter is attached right after super.onCreate, before the views are set up, so
        // subclasses can use it there.
        initPresenter(savedInstanceState);
        currentActivity = this;
        activityContext = this;

        // Any one of the five swipe predicates returning true turns the gesture on; all default to
        // false, so swipe-back is off unless a subclass opts in.
        if (isSwipeGestureEnabled() || isSwipeEnabled() || isSwipeBackEnabled() || enableSwipeBack() || canSwipeBack()) {
            getSwipeBackLayout().setEdgeTrackingEnabled(getOrientation());
            getSwipeBackLayout().setEnableGesture(true);
        } else {
            getSwipeBackLayout().setEnableGesture(false);
        }
        Log.e("activity==", getClass().getSimpleName());
        readExtras();
        initWindow();
        // Either hook returning true hides the status bar for this window.
        if (useFullScreen() || isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The screens set their layout in one of these hooks; older screens set it in initView,
        // which then runs before the binding. Where a hook has set it, initView runs after the
        // binding and may use the bound views.
        initLayout();
        initContentView();
        setContentLayout();
        setLayout();
        bindLayout();
        setLayoutContent();
        setupLayout();
        ViewGroup content = findViewById(android.R.id.content);
        // setContentView places the layout inside android.R.id.content, so a non-empty content
        // frame is how the code detects that one of the six hooks above has already set it.
        boolean layoutSet = content != null && content.getChildCount() > 0;
        if (!layoutSet) {
            initView();
        }
        // Created after the layout exists and before initImmersionBar configures it; the three
        // alias fields point at this same instance, so destroying it in onDestroy covers them all.
        immersionBar = ImmersionBar.with(this);
        mImmersionBar = mStatusBar = statusBar = immersionBar;
        if (isButterKnifeEnabled()) {
            // Binding needs the layout. unbinder stays null when isButterKnifeEnabled returns
            // false, and onDestroy relies on the method giving the same answer then.
            unbinder = ButterKnife.bind(this);
        }
        // Some screens show their extras in the bound views as they read them.
        readIntentExtras();
        if (layoutSet) {
            initView();
        }
        // The requester comes before the view hooks, which may load through it.
        initRequester();
        init();
        initViews();
        initTitle();
        initTitleAndTabs();
        initRecycler();
        initSideBarAndLocation();
        initWidgets();
        initPageState();
        initTitleBar();
        setupTitleBar();
        initLoadingDialog();
        initFormat();
        initPlayer();
        initImmersionBar();
        initStatusBar();
        setStatusBar();
        setupStatusBar();

        // Registration precedes initData, so events posted during initialisation are delivered;
        // screens that declare @Subscribe methods (MainActivity's location and logout events, ...)
        // are registered here too.
        if (isEventBusEnabled() || useEventBus() || hasSubscribers()) {
            // EventBus keeps a reference to the activity until onDestroy unregisters it.
            EventBus.getDefault().register(this);
        }

        loadNickName();
        initData();
        // Listeners come after initData: the screens set their first state there (a preselected
        // button must not fire its listener) and create what the listeners use (adapters).
        initListener();
        initListeners();
        bindListeners();
        bindListListeners();
        bindEvents();
        bindClicks();
        initInputListeners();
        initFaceListener();
        showLiveStatusDialog();
        initCustom();
        // The intent is read once the tabs and fragments exist.
        handleIntentUri();
        //初始化完成回调
        onAfterInitData();
        onFinishInit();
    }

    /**
     * A subclass overriding this must still set activityPresenter, because onSaveInstanceState and
     * onDestroy call it without a check. The activity is passed to attach as both parameters.
     */
    protected void initPresenter(Bundle savedInstanceState) {
        activityHost = PresenterFactory.create(this);
        activityPresenter = new FragmentPresenter(activityHost);

        activityPresenter.attach(this, this);
        activityPresenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        activityPresenter.onSaveInstanceState(outState);
    }

    //<editor-fold desc="8.0新特性处理">
    private boolean clearFixedOrientation() {
        try {
            // Reflects into Activity's private mActivityInfo field and sets the orientation to
            // unspecified on this activity's own ActivityInfo object.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean isTranslucentActivity() {
        boolean result = false;
        try {
            // Reads the internal Window styleable array and the hidden
            // ActivityInfo.isTranslucentOrFloating by reflection, and uses them to ask whether
            // this activity's theme is translucent or floating.
            @SuppressLint("PrivateApi") Class c = Class.forName("com.android.internal.R$styleable");
            Field field = c.getField("Window");

            int[] styleable = (int[]) field.get(null);
            TypedArray a = obtainStyledAttributes(styleable);
            @SuppressLint("PrivateApi") Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, a);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Calls from subclasses are dropped too on API 26 translucent screens, not only the one in
        // onCreate; the reflective check runs on every call.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentActivity()) {
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }
    //</editor-fold>

    //<editor-fold desc="页面跳转">
    protected void startActivityByClass(Activity currentActivity, Class<?> cls) {
        // Launches from the activity passed in, which need not be this one, with an explicit class
        // intent and no extras or flags.
        Intent intent = new Intent();
        intent.setClass(currentActivity, cls);
        currentActivity.startActivity(intent);
    }
    //</editor-fold>

    //<editor-fold desc="初始化接口">
    /**
     * Sets the layout (older screens) or sets up the bound views; see onCreate for the order of
     * the hooks below.
     */
    protected void initView() {
    }

    protected void readIntentExtras() {
    }

    protected void readExtras() {
    }

    protected void initWindow() {
    }

    protected void initLayout() {
    }

    protected void initContentView() {
    }

    protected void setContentLayout() {
    }

    protected void setLayout() {
    }

    protected void bindLayout() {
    }

    protected void setLayoutContent() {
    }

    protected void setupLayout() {
    }

    protected void init() {
    }

    protected void initViews() {
    }

    protected void initWidgets() {
    }

    protected void initPageState() {
    }

    protected void initTitleBar() {
    }

    protected void setupTitleBar() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void bindListeners() {
    }

    protected void bindEvents() {
    }

    protected void bindClicks() {
    }

    protected void initInputListeners() {
    }

    protected void initFaceListener() {
    }

    protected void initLoadingDialog() {
    }

    protected void initFormat() {
    }

    protected void initPlayer() {
    }

    protected void initStatusBar() {
    }

    protected void setStatusBar() {
    }

    protected void setupStatusBar() {
    }

    protected void initRequester() {
    }

    protected void loadNickName() {
    }

    protected void initCustom() {
    }

    protected void handleIntentUri() {
    }

    protected boolean useFullScreen() {
        return false;
    }

    // More hooks under the names the screens override.
    public boolean isFullScreen() {
        return false;
    }

    protected boolean canSwipeBack() {
        return false;
    }

    protected boolean isTransparentStatus() {
        return false;
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    protected void initTitle() {
    }

    protected void initTitleAndTabs() {
    }

    protected void initRecycler() {
    }

    protected void initSideBarAndLocation() {
    }

    protected void bindListListeners() {
    }

    protected void showLiveStatusDialog() {
    }

    protected void refresh() {
    }

    protected boolean isTitleBarEnabled() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return false;
    }

    protected boolean isBackEnabled() {
        return false;
    }

    protected boolean allowsBack() {
        return false;
    }


    protected void initData() {
    }

    protected void onAfterInitData() {
    }

    protected void onFinishInit() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Routes every click this activity receives as listener to widgetClick, which subclasses
        // override, then reports the click to the Sensors Data helper.
        this.widgetClick(view);
        //禁止修改
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void widgetClick(View view) {
    }


    //</editor-fold>


    @Override
    protected void onResume() {
        super.onResume();
//      在Activity中，onResume时: 集成统计
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onResume calls for both Umeng and JPush.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);

    }

    /***
     * 是否后台运行
     */
    public boolean isAppInBackground() {
        // 获取Activity管理者
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) { // 有的时候是 null
            // 正在后台
            return true;
        }

        // Reports foreground only when a process named exactly as the package has
        // IMPORTANCE_FOREGROUND. A separate process such as package:push never matches, and the
        // app's process at IMPORTANCE_VISIBLE counts as background.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : list) {
            // 进程的重要性级别
            if (runningAppProcessInfo.processName.equals(packageName) && runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // 当前应用正在前台
                return false;
            }
        }
        // 正在后台
        // 例如点击手机的Home键，就处于后台，没有显示到最前端
        return true;
    }


    protected boolean isSwipeEnabled() {
        return false;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    private boolean hasSubscribers() {
        // getMethods returns public methods only, inherited ones included, which fits EventBus's
        // rule that subscriber methods are public; a @Subscribe method declared in a superclass of
        // the screen is found too.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected boolean enableSwipeBack() {
        return false;
    }

    public boolean isButterKnifeEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Teardown order is the HUD first while the window still exists, then views, event
        // subscription, bar helper, tagged network requests and the presenter, with super last.
        dismissLoading();

        if (isButterKnifeEnabled()) {
            // unbinder was only assigned when isButterKnifeEnabled returned true in onCreate, so
            // an override must return the same value both times.
            unbinder.unbind();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (immersionBar != null) {
            immersionBar.destroy();
        }

        // Cancels pending OkHttpUtils requests that were started with this activity as their tag.
        OkHttpUtils.getInstance().cancelTag(this);
        activityPresenter.onDestroy();
        super.onDestroy();
    }


    public void showLoading(String title) {
        showProgressHud(title, false);
    }

    public void showCancelableLoading(String title) {
        showProgressHud(title, true);
    }

    private void showProgressHud(String title, boolean cancellable) {
        // Built lazily on activityContext, so it only works after onCreate has set that field.
        // Style, cancel setting and label are fixed when the HUD is built. Because dismissLoading
        // drops the instance, the next show after a dismiss rebuilds it with the new title and
        // cancel flag, while a show during an open HUD keeps the old ones.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(activityContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(cancellable)
                    .setCornerRadius(ConvertUtils.dp2px(3F))
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);

            // An empty or null title leaves the HUD as a spinner without text.
            if (!TextUtils.isEmpty(title)) {
                progressHud.setLabel(title);
            }
        }
        if (!progressHud.isShowing()) {
            progressHud.show();
        }
    }

    public void dismissLoading() {
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
            // Only a showing HUD is dropped; one that was built and already closed, for example
            // cancelled by the user, stays and is reused by the next show.
            progressHud = null;
        }
    }

    // The loading HUD under the other names the screens call it by.
    public void showLoadingDialog(String title) {
        showLoading(title);
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public boolean isSwipeGestureEnabled() {
        return false;
    }

    /**
     * 初始化沉浸式状态栏
     */
    public void initImmersionBar() {
        if (isTransparentStatus() || isTransparentStatusBar()) {
            // The screen draws under a status bar left unpainted.
            immersionBar.statusBarDarkFont(true, 0.2f).keyboardEnable(true).init();
            return;
        }
        // Other screens are padded below the status bar (fitsSystemWindows), with the primary
        // colour behind it and a black navigation bar. keyboardEnable lets the layout move up for
        // the soft keyboard on both paths.
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.black)
                .keyboardEnable(true)
                .init();
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public LifecycleProvider<Lifecycle.Event> lifecycle() {
        // Supplies RxLifecycle with events from this activity's architecture-components Lifecycle,
        // so streams can be bound to end with the screen.
        return AndroidLifecycle.createLifecycleProvider(this);
    }


}
