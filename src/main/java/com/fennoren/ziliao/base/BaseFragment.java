/*
 * Base class for support-library fragments that builds the view through subclass hooks and turns
 * lifecycle and visibility callbacks into lazy-load and show/hide events. onCreateView inflates
 * via createView, sets up the presenter, view binding, status bar and optional EventBus, then
 * calls initView, setupView and initData, and onDestroyView tears these down. setUserVisibleHint,
 * onResume, onPause and onHiddenChanged share the hidden flag and several first-call flags, and
 * route to onVisible/onInvisible, onFragmentShow/onFragmentHide and lazyLoad. Screen analytics are
 * recorded from onFragmentHide with the page title read from the arguments, and a progress HUD can
 * be shown and dismissed on request.
 */
package com.fennoren.ziliao.base;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.base.presenter.FragmentPresenter;
import com.fennoren.ziliao.base.presenter.PresenterFactory;
import com.fennoren.ziliao.util.Analytics;
import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, FragmentLifecycleProvider {
    /**
     * Created by ButterKnife.bind in onCreateView and unbound in onDestroyView.
     */
    private Unbinder butterKnifeUnbinder;

    protected View rootView;
    /**
     * Set with activity from getActivity() in onCreateView, so it is null until the view is
     * created; showProgress builds the HUD with it.
     */
    protected Context context;
    // The host activity under the name the subclasses use.
    protected Context mContext;
    protected Activity activity;
    protected ImmersionBar immersionBar;
    /**
     * When a subclass sets this, onHiddenChanged passes each hidden change on to the adapter's
     * current page fragment.
     */
    protected CommFragmentPageAdapter pageAdapter;

    protected String pageTitle;//页面标题=给服务器日志使用


    private FragmentPresenter presenter;//P 帮助类


    private KProgressHUD progressHud;//转菊花
    /**
     * Last value given to onHiddenChanged; it starts false, so onResume and onPause treat the
     * fragment as shown until told otherwise.
     */
    private boolean hidden;
    /**
     * Used up by the first onFragmentHide call, whether it comes from onPause or onHiddenChanged,
     * so that call records no screen.
     */
    private boolean skipFirstPause = true;
    /**
     * Set by the first lazyLoad call; onLazyLoad runs only on calls after that one.
     */
    protected boolean lazyLoaded = false;
    protected boolean firstResume = true;
    /**
     * The first true hint calls lazyLoad instead of onVisible.
     */
    protected boolean firstVisibleLoad = true;
    /**
     * The first false hint calls onFirstHide instead of onInvisible.
     */
    protected boolean firstHiddenPending = true;
    /**
     * Argument key that onHiddenChanged reads into pageTitle.
     */
    protected static final String PAGE_TITLE_KEY = "PAGE_TITLE";

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView runs first because binding and every later hook work on rootView.
        rootView = createView(inflater, container, savedInstanceState);
        context = activity = getActivity();
        mContext = context;
        initPresenter(savedInstanceState);
        // Binding has to follow createView so the annotated views exist when initView and the
        // later hooks run.
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        immersionBar = ImmersionBar.with(this);
        initImmersionBar();
        // useEventBus must return the same value here and in onDestroyView, or registration and
        // unregistration get out of step.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
        setupView(rootView);
        initData();
        return rootView;
    }

    protected void initPresenter(Bundle savedInstanceState) {
        // The presenter is attached to the host activity before its onCreate receives the saved
        // state.
        PresenterFactory presenterFactory = PresenterFactory.create(this);
        presenter = new FragmentPresenter(presenterFactory);
        presenter.attach(getActivity(), this);
        presenter.onCreate(savedInstanceState);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initView() {
    }

    protected void setupView(View viewRoot) {

    }

    protected void initData() {
    }

    protected void handleClick(View v) {
    }

    /**
     * Activity创建完成时调用
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two lazyLoad callers: if a visible hint already came first, this call runs
        // onLazyLoad; otherwise it only sets the flag and the first visible hint runs it.
        lazyLoad();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The first resume only reports to analytics and skips onVisible and onFragmentShow.
        if (firstResume) {
            firstResume = false;
            SensorsDataAutoTrackHelper.trackFragmentResume(this);
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
        if (!hidden) {
            onFragmentShow();
        }
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onResume there is no first-call skip here; the first onFragmentHide is swallowed
        // by skipFirstPause instead.
        if (getUserVisibleHint()) {
            onInvisible();
        }
        if (!hidden) {
            onFragmentHide();
        }
    }
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {//可见
            if (firstVisibleLoad) {
                firstVisibleLoad = false;
                lazyLoad();
            } else {
                onVisible();
            }
        } else {//不可见
            if (firstHiddenPending) {
                firstHiddenPending = false;
                onFirstHide();
            } else {
                onInvisible();
            }
        }
        // The hint also drives the hidden state: a true hint becomes onHiddenChanged(false). This
        // can run before onCreateView, when pageAdapter is still null.
        dispatchHiddenChanged(getUserVisibleHint());
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * 懒加载的方法，由子类实现
     */
    protected void onLazyLoad() {
    }


    protected boolean useEventBus() {
        return false;
    }


    //第一次调用只做标记，之后的调用才触发懒加载
    public synchronized void lazyLoad() {
        // Example: setUserVisibleHint(true) then onActivityCreated gives a first call that only
        // sets lazyLoaded and a second call that runs onLazyLoad; any later call runs it again.
        if (lazyLoaded) {
            onLazyLoad();
        } else {
            lazyLoaded = true;
        }
    }

    //把可见状态转换为hidden状态分发
    public synchronized void dispatchHiddenChanged(boolean shown) {
        onHiddenChanged(!shown);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //切换为hidden状态 类似于停止   非hidden 相当于显示
        this.hidden = hidden;
        // pageTitle is read again on every change, and keeps its old value when there are no
        // arguments.
        if (getArguments() != null) {
            pageTitle = getArguments().getString(PAGE_TITLE_KEY);
        }
        if (hidden) {
            onFragmentHide();
        } else {
            onFragmentShow();
        }
        //如果内部还有Fragment 如果只是添加后直接hide没显示只会触发父容器的状态 子Fragment还不能处理 还是要内部fragment手动去分发
        //如果是 子Fragment显示时会触发内部Fragment的状态分发
        if (null != pageAdapter && pageAdapter.getCurrentFragment() != null) {
            pageAdapter.getCurrentFragment().onHiddenChanged(hidden);
            SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
            return;
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    //子Fragment可见，父容器触发页面显示的统计
    public void onFragmentShow() {
        // Only a titled page flushes analytics when shown.
        if (!TextUtils.isEmpty(pageTitle)) {
            Log.e("HHHHF", this.getClass().getSimpleName() + "可见=" + pageTitle);
            Analytics.flush();
        }
    }

    //同理
    public void onFragmentHide() {
        if (skipFirstPause) {
            skipFirstPause = false;
            return;
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            Log.e("HHHHF", this.getClass().getSimpleName() + "不可见=" + pageTitle);
            // The screen is recorded when the page is left, not when it appears.
            Analytics.trackScreen(pageTitle);
        }
    }

    /**
     * 页面第一次显示而发生了不可见 可能只是切换fragment隐藏了
     */
    public void onFirstHide() {
    }


    public void initImmersionBar() {
    }

    @Override
    public void onDestroyView() {
        // Any showing HUD is closed before the view is torn down.
        dismissProgress();
        super.onDestroyView();
        if (null != butterKnifeUnbinder) butterKnifeUnbinder.unbind();
        if (immersionBar != null) immersionBar.destroy();
        // Matches the presenter created in initPresenter.
        presenter.onDestroy();
        if (useEventBus())
            EventBus.getDefault().unregister(this);
        // Cancels OkHttpUtils requests tagged with this fragment so their callbacks do not run
        // after the view is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void showLoading(String title) {
        showProgress(title, false);
    }

    public void showCancelableLoading(String title) {
        showProgress(title, true);
    }

    public void showProgress(String title) {
        showProgress(title, false);
    }

    public void dismissLoading() {
        dismissProgress();
    }

    private void showProgress(String title, boolean canCancel) {
        // The HUD is built once and reused, so title and canCancel from later calls are ignored
        // until dismissProgress clears it.
        if (progressHud == null) {
            progressHud = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(canCancel).setAnimationSpeed(2).setDimAmount(0.5f);
            if (!TextUtils.isEmpty(title)) {
                progressHud.setLabel(title);
            }
        }
        if (!progressHud.isShowing()) {
            progressHud.show();
        }
    }

    public void dismissProgress() {
        // The reference is dropped only after a showing HUD is dismissed.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
            progressHud = null;
        }
    }

    @Override
    public LifecycleProvider<Lifecycle.Event> lifecycle() {
        // A new provider is created on every call.
        return AndroidLifecycle.createLifecycleProvider(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The subclass handler runs before the click is reported to analytics.
        handleClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
