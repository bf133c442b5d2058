/*
 * Shows the play tab's entry list under a banner carousel and routes taps to other screens.
 * initView fetches banners. setupView builds the header banner and a list with one row per
 * PlayBean constant. initData attaches click handlers to the adapter created in setupView, so it
 * must run after it. Banner results are filtered by the current user's sex, sorted, and kept in
 * mBannerBeans so that carousel clicks map back to the same item. A failed banner load retries
 * with type "1" up to a cap, and each time the fragment is shown the counter resets and the
 * banners reload.
 */
package com.fennoren.ziliao.ui.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.banner.MZBannerView;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.TuPlayAdapter;
import com.fennoren.ziliao.adapters.viewholder.RadiusViewHolder;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.NearByBannerBean;
import com.fennoren.ziliao.bean.PlayBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.discover.NewSearchActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.home.meet.GrabChatActivity;
import com.fennoren.ziliao.ui.activities.home.meet.MeetAvChatActivity;
import com.fennoren.ziliao.ui.activities.me.CreditActivity;
import com.fennoren.ziliao.ui.activities.me.PassCardActivity;
import com.fennoren.ziliao.ui.activities.tupaly.SeizeGoldActivity;
import com.fennoren.ziliao.ui.activities.tupaly.WonderfulVideoActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TuPlaySubFragment extends BaseFragment {

    /**
     * Values matched against PlayBean.getFlag() in onItemClick; each one selects a single
     * destination.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;// Grab the gold
    public static final int TYPE_5 = 5;

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private TuPlayAdapter mAdapter;
    private ContentRepository mRequestHelper;
    private MZBannerView mBannerView;
    /**
     * Counts banner load attempts for the retry cap rather than pages; it is reset to 1 in
     * onFragmentShow.
     */
    private int mPageIndex = 1;
    /**
     * The filtered, sorted banners currently shown. onBannerClick indexes into this list by
     * carousel position, so it is replaced in the same step as setPages.
     */
    private List<NearByBannerBean> mBannerBeans;
    /**
     * Highest mPageIndex at which onFailed still retries. Starting at 1, the first four failures
     * raise it to 2, 3, 4 and 5 and each triggers a retry. The fifth failure makes it 6 and stops,
     * so at most five requests run.
     */
    private int mMaxRetry = 5;
    private View mHeaderView;
    /**
     * Parent fragment whose switchPage handles the in-tab rows. It is set by casting
     * getParentFragment, so this fragment must be nested in a TuPlayFragment.
     */
    private TuPlayFragment tuPlayFragment;

    public static TuPlaySubFragment newInstance() {
        Bundle args = new Bundle();
        TuPlaySubFragment fragment = new TuPlaySubFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_tu_play_sub_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        tuPlayFragment = (TuPlayFragment) getParentFragment();
        mRequestHelper = new ContentRepository();
        // The left title button shows a search icon and opens search instead of going back; see
        // onBackClick.
        mBtnBack.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_title_bar_search_normal));
        mTvTitle.setText(R.string.txt_tu_play_title);
        // First banner request; loadType "0" marks an initial load and "1" a retry.
        loadBanners("0");
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // Runs before the adapter is created so that mHeaderView exists when addHeaderView runs
        // below.
        initHeaderBanner();
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(context),
                new HSpacesItemDecoration(ConvertUtils.dp2px(10f)));
        // One row per PlayBean constant in declaration order.
        mAdapter = new TuPlayAdapter(Arrays.asList(PlayBean.values()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addHeaderView(mHeaderView);
    }

    @Override
    protected void initData() {
        super.initData();
        mBtnBack.setOnClickListener(this::onBackClick);
        mAdapter.setOnItemClickListener(this::onItemClick);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        NewSearchActivity.start(context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Routes a row tap by the bean's flag. Flags 1 and 5 switch the parent to the page with the
     * same number, 2 and 4 open activities, and 3 needs login and runtime permissions first.
     * Unknown flags do nothing, and a null item returns early.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        PlayBean bean = mAdapter.getItem(i);
        if (bean == null) return;

        switch (bean.getFlag()) {
            case TYPE_1:
                tuPlayFragment.switchPage(1);
                break;
            case TYPE_2:
                WonderfulVideoActivity.start(context);
                break;
            case TYPE_3:
                // A true result from handleUnLogin ends the tap here, so the permission request
                // below is skipped.
                if (LaiXiApplication.handleUnLogin(context)) return;
                // Camera, microphone and storage groups are requested together. The chat screen
                // opens from onGranted, and denial does nothing.
                PermissionUtils.permission(Manifest.permission_group.CAMERA,
                        Manifest.permission_group.MICROPHONE, Manifest.permission_group.STORAGE)
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                // Sex "0" goes to GrabChatActivity; any other value goes to
                                // MeetAvChatActivity with argument 0.
                                if ("0".equals(LaiXiApplication.ub.sex)) {
                                    GrabChatActivity.start(context);
                                } else {
                                    MeetAvChatActivity.start(context, 0);
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        }).request();
                break;
            case TYPE_4:// Grab the gold
                SeizeGoldActivity.start(context);
                break;
            case TYPE_5:
                tuPlayFragment.switchPage(5);
                break;
        }
    }

    /**
     * Initializes the set banner information
     */
    public void initHeaderBanner() {
        // Inflated without a parent because it becomes the adapter's header view rather than part
        // of this fragment's layout.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.head_banner, null);
        mBannerView = mHeaderView.findViewById(R.id.mz_banner);
        mBannerView.setBannerPageClickListener(this::onBannerClick);
    }

    /**
     * Looks up the clicked banner in mBannerBeans by carousel index and routes on its jump type.
     * Type 1 opens the linked customer's home page and 2 to 4 open fixed screens. Any other type
     * opens WebActivity at the banner's jumpUrl with activity type "3".
     */
    private void onBannerClick(View view, int i) {
        NearByBannerBean item = mBannerBeans.get(i);
        switch (item.getJumpAppType()) {
            case 1:
                PersonalHomePagerActivity.start(context, item.getJumpCustomerId());
                break;
            case 2:// Recommend details
                Utils.goRecommendWebActivity(activity);
                break;
            case 3:// Pass card
                PassCardActivity.start(context);
                break;
            case 4:
                CreditActivity.start(context);
                break;
            default:
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra(ApiUrls.activityTypeKey, "3");
                intent.putExtra(ApiUrls.urlKey, mBannerBeans.get(i).getJumpUrl());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onFragmentShow() {
        super.onFragmentShow();
        // Resets the retry counter so that each show allows a fresh round of retries.
        mPageIndex = 1;
        loadBanners("0");
    }

    /**
     * Get sliding banner
     *
     * @param loadType "0" -- initial load "1" -- retry
     */
    public void loadBanners(String loadType) {
        // The fragment itself is passed to the repository along with the callback.
        mRequestHelper.getNearByBanners(loadType, this, new ApiCallback<List<NearByBannerBean>>() {

            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(List<NearByBannerBean> banners) {
                // Keeps a banner only if its phoneType is non-zero and its sex fits the viewer.
                // With no user, only sex "2" is kept; for a user isLady accepts, anything but "1";
                // otherwise anything but "0". For example, a sex "1" banner reaches only logged-in
                // users isLady rejects, while a sex "2" banner reaches everyone.
                Observable.fromIterable(banners).filter(bean -> {
                    if (LaiXiApplication.ub == null) {
                        return !(bean.getPhoneType() == 0 || !bean.getSex().equals("2"));
                    }

                    if (LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {
                        return !(bean.getPhoneType() == 0 || bean.getSex().equals("1"));
                    } else {
                        return !(bean.getPhoneType() == 0 || bean.getSex().equals("0"));
                    }
                }).toList().subscribe((list) -> {
                    // An empty result leaves the previous pages on screen.
                    if (list.size() > 0) {
                        // Uses NearByBannerBean's natural ordering, so both the display order and
                        // the click indices follow the sorted list.
                        Collections.sort(list);
                        if (mBannerView != null) {
                            mBannerBeans = list;
                            mBannerView.setPages(list, RadiusViewHolder::new);
                            mBannerView.start();
                        }
                    }

                });
            }

            @Override
            public void onFailed(String errorcode, String msg) {
                // Each failure bumps the counter and, while it stays at or below mMaxRetry,
                // re-requests with type "1". That retry reports back through this same callback.
                mPageIndex++;
                if (mPageIndex <= mMaxRetry) {
                    loadBanners("1");
                }
            }
        });
    }
}
