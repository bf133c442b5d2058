/*
 * Hosts two WhispersNewFeedTypeFragment tabs, feed types "1" and "0", in a ViewPager linked to a
 * CommonTabLayout. initView builds the tab entries and the children; onLazyLoad waits 100 ms and
 * then attaches them to the pager. currentTab follows page changes and decides which child the
 * filter dialog reads from and writes to, and which child a tab reselect refreshes. The tip image
 * is hidden, and its preference flag stored, when the second tab is selected or a child's list is
 * touched.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.bean.TabEntity;
import com.fennoren.ziliao.keyboard.LoginRequiredClickListener;
import com.fennoren.ziliao.ui.fragments.home.CustomFilterDialogFragment;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 耳语页的"新"
 *
 */

public class WhispersNewFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tab_home_new)
    CommonTabLayout mTabHomeNew;

    @BindView(R.id.vp_home_new)
    ViewPager mVpHomeNew;

    @BindView(R.id.img_new_tips)
    ImageView mImgNewTips;

    @BindView(R.id.ll_new_feed_root)
    LinearLayout llRoot;

    @BindView(R.id.cv_filter)
    View mTvFilter;

    /**
     * titles, normalIcons and selectedIcons share indexes: 0 is the self tab and 1 is the
     * not-certified tab.
     */
    private String[] titles;
    private WhispersNewFeedTypeFragment selfFragment;    //新靓
    private WhispersNewFeedTypeFragment certFragment;    //未认证新靓
    private List<Fragment> fragments;
    /**
     * Starts at 0 and changes only in onPageSelected.
     */
    private int currentTab;  //0:新靓，1：未认证新靓

    private int[] normalIcons = new int[]{R.drawable.ic_new_self_normal, R.drawable.ic_new_cert_normal};
    private int[] selectedIcons = new int[]{R.drawable.ic_new_self_selected, R.drawable.ic_new_cert_selected};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public static WhispersNewFragment newInstance(String param1, String param2) {
        WhispersNewFragment fragment = new WhispersNewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whispers_new, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // Hides the filter button while there is no user bean, and shows it otherwise.
        updateFilterVisibility();

        titles = new String[]{getString(R.string.txt_new_self), getString(R.string.txt_new_not_certified)};
        // The loop relies on the two icon arrays being at least as long as titles, which holds two
        // entries.
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], selectedIcons[i], normalIcons[i]));
        }
        // The children are only created here; the pager receives them later, in setupViewPager.
        createFeedFragments();
    }

    @Override
    protected void initData() {
        super.initData();
        mTvFilter.setOnClickListener(new LoginRequiredClickListener(context) {
            @Override
            public void onLogined(View view) {
                showFilterDialog();
            }
        });
    }


    /**
     * 显示筛选条件对话框
     */
    private void showFilterDialog() {
        // The dialog starts from the current tab's filter. Its source is 3 when the user is a lady
        // and 2 otherwise, and it is shown through the activity's platform FragmentManager.
        FilterBean filterBean = getCurrentFilter();
        int source = LaiXiApplication.isLady(LaiXiApplication.ub.sex) ? 3 : 2;
        CustomFilterDialogFragment.newInstance(filterBean, source).setFilterListener((FilterBean bean) -> onFilterConfirmed(bean)).show(getActivity().getFragmentManager(), "");
    }

    /**
     * 筛选条件设置完毕
     */
    private void onFilterConfirmed(FilterBean bean) {
        // The result goes to whichever tab is current when the dialog confirms.
        setCurrentFilter(bean);
    }

    //设置筛选按钮可见性
    public void updateFilterVisibility() {
        if (LaiXiApplication.ub == null) {
            mTvFilter.setVisibility(View.GONE);
        } else {
            mTvFilter.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Waits 100 ms, then builds the pager on the main thread. The subscription is not kept.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> loadTabs(tick));

    }

    /**
     * 加载tab栏
     */
    private void loadTabs(Long tick) throws Exception {
        setupViewPager();
    }

    /**
     * 创建新的子Fragment
     */
    private void createFeedFragments() {
        selfFragment = WhispersNewFeedTypeFragment.newInstance("1", "", getString(R.string.txt_new_self));
        certFragment = WhispersNewFeedTypeFragment.newInstance("0", "", getString(R.string.txt_new_not_certified));

        fragments = new ArrayList<>();
        fragments.add(selfFragment);
        fragments.add(certFragment);
    }

    /**
     * ViewPager 初始化
     */
    private void setupViewPager() {
        // The listeners keep the pager and the tabs in step both ways: a page change updates the
        // tab and currentTab, a tab tap moves the pager, and tapping the current tab again
        // refreshes its feed.
        pageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
        mVpHomeNew.setAdapter(pageAdapter);
        mTabHomeNew.setTabData(tabEntities);
        mVpHomeNew.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                mTabHomeNew.setCurrentTab(position);
                switch (position) {
                    case 1:  //未认证
                        // Selecting the not-certified tab clears its tip.
                        hideNewTips();
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mTabHomeNew.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mVpHomeNew.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                refreshCurrentFeed();
            }
        });
        // A one-shot jump to the not-certified tab. The page listener is already registered, so
        // currentTab follows the jump, and the flag is cleared so the jump happens only once.
        if (AppConfig.needCertifyTab) {   //需要切换到待认证页面
            mVpHomeNew.setCurrentItem(1);
            LogUtil.log("落地到待认证111");
            AppConfig.needCertifyTab = false;
        }
    }

    /**
     * 刷新当前Fragment
     */
    public void refreshCurrentFeed() {
        // Any tab other than 0 refreshes the not-certified child.
        if (currentTab == 0) {
            selfFragment.scrollToTopAndRefresh();
        } else {
            certFragment.scrollToTopAndRefresh();
        }
    }

    /**
     * 隐藏"未认证"的新提示
     */
    public void hideNewTips() {
        // The visibility check means only the first hide writes NOT_CERTIFY_TIPS_FLAG. The null
        // check covers calls made after unbinding.
        if (mImgNewTips != null && mImgNewTips.getVisibility() == View.VISIBLE) {
            mImgNewTips.setVisibility(View.GONE);
            PrefsHelper.putBoolean(getActivity(), "NOT_CERTIFY_TIPS_FLAG", true);
        }
    }


    /**
     * 显示待认证页
     */
    public void showCertifyTab() {
        // The null check skips the call once the views are unbound.
        if (mVpHomeNew != null) {
            mVpHomeNew.setCurrentItem(1);
            LogUtil.log("落地到待认证");
        }
    }


    private void initTipsIcon() {
        // Starts the tip hidden, and wires a tap to hide it and store the flag.
        mImgNewTips.setVisibility(View.GONE);
        mImgNewTips.setOnClickListener(view -> onTipsClick(view));

    }

    @SensorsDataInstrumented
    private void onTipsClick(View view) {
        // Unlike hideNewTips, this writes the flag without checking visibility, then reports the
        // click to analytics.
        mImgNewTips.setVisibility(View.GONE);
        PrefsHelper.putBoolean(getActivity(), "NOT_CERTIFY_TIPS_FLAG", true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

    }


    /**
     * Only tabs 0 and 1 exist; any other value yields null.
     */
    public FilterBean getCurrentFilter() {
        switch (currentTab) {
            case 0:
                return selfFragment.getFilter();
            case 1:
                return certFragment.getFilter();
            default:
                return null;
        }
    }

    /**
     * Values other than 0 and 1 are ignored.
     */
    public void setCurrentFilter(FilterBean bean) {
        switch (currentTab) {
            case 0:
                selfFragment.applyFilter(bean);
                break;
            case 1:
                certFragment.applyFilter(bean);
                break;
        }
    }


}
