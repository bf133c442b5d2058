/*
 * Shows the coupons list. It starts from a serializable gift list passed in the launch intent and
 * renders it in a vertical RecyclerView with an empty-state layout. Pull-to-refresh or a tap on
 * the empty layout reloads from the gift service. A reload keeps only the group of article type 3,
 * repeats each entry once per unit of its count, and replaces the adapter data. Tapping an entry
 * records its position and opens the recharge screen with its article id; a later
 * "RECHARGE_SUCEESS" string event removes the entry at that recorded position.
 */
package com.fennoren.ziliao.ui.activities.me.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CouponAdaper;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.GiftTypeBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.GiftApi;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.widgets.TopEmptyLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的奖券
 */

public class CouponActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private GiftApi giftApi;
    /**
     * Filled by readExtras from the "data" extra and given to the adapter in initView; reloads
     * replace the adapter's data, not this field.
     */
    private List<GiftTypeBean.GiftBean> gifts;
    private CouponAdaper couponAdapter;
    private TopEmptyLayout emptyLayout;
    /**
     * Adapter position of the last tapped entry; rechargeSuccess removes at this index, so it must
     * still point at the same row when the event arrives.
     */
    private int clickedPosition;

    /**
     * The list is cast to Serializable for the extra, so a list implementation that is not
     * serializable makes this cast throw ClassCastException.
     */
    public static void start(Context context, List<GiftTypeBean.GiftBean> gifts) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("data", (Serializable) gifts);
        context.startActivity(intent);
    }

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_expand_gift);
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    protected void readExtras() {
        super.readExtras();
        // Unchecked cast back to the list written by start under the same "data" key.
        gifts = (List<GiftTypeBean.GiftBean>) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText(R.string.text_coupon);

        giftApi = new GiftApi();
        // Created once and reused; showEmptyView and the callbacks reconfigure this one instance
        // rather than making new ones.
        emptyLayout = new TopEmptyLayout(mContext);
        AppUtils.setupRefresh(mSwipeRefreshLayout, this);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView,
                new LinearLayoutManager(mContext), null);
        couponAdapter = new CouponAdaper(gifts);
        mRecyclerView.setAdapter(couponAdapter);
        showEmptyView();
    }

    /**
     * Resets the empty layout to its no-data text, error type 3 and image 0, then installs it as
     * the adapter's empty view, replacing any earlier loading or failure state.
     */
    public void showEmptyView() {
        emptyLayout.setNoDataContent("您还没有在活动中获得相应的奖品，敬请关注平台所发布的活动。");
        emptyLayout.setErrorType(3);
        emptyLayout.setInfoImg(0);
        couponAdapter.setEmptyView(emptyLayout);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // RxBinding delivers each click on the back button to onBackClick.
        RxView.clicks(mBtnBack).subscribe(this::onBackClick);
        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembered so rechargeSuccess can remove this row once the recharge screen
                // reports success.
                clickedPosition = position;
                // Reads from the adapter's current data rather than the gifts field, because
                // reloads replace the adapter list.
                GiftTypeBean.GiftBean gift = (GiftTypeBean.GiftBean)couponAdapter.getData().get(position);
                RechargeActivity.start(mContext,String.valueOf(gift.getArticleId()));
            }
        });
    }

    private void onBackClick(Object obj) throws Exception {
        onBackPressed();
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View view) {
        loadCoupons();
        // Set after the request is started; the callback later sets type 3 through showEmptyView
        // on success or type 1 on failure.
        emptyLayout.setErrorType(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        loadCoupons();
    }

    public void hideRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void loadCoupons() {
        // Requests the gift groups with argument 3; the callback picks the type-3 group out of the
        // response and rebuilds the list.
        giftApi.loadGiftTypes(3, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleGiftList((BaseUrlBean<List<GiftTypeBean>>) data);
            }

            public void handleGiftList(BaseUrlBean<List<GiftTypeBean>> response) {
                // Stops the spinner first so it ends even when the response carries no data.
                hideRefreshing();
                // With null data the method returns before showEmptyView, leaving both the adapter
                // and the empty layout unchanged.
                if (response.data == null) {
                    return;
                }
                List<GiftTypeBean.GiftBean> tmp1 = null;
                List<GiftTypeBean.GiftBean> tmp2 = null;
                // Starts as an empty list so the expansion loop below has something to iterate
                // when no group of type 3 arrives.
                List<GiftTypeBean.GiftBean> tmp3 = new ArrayList<>();

                // An empty group list skips the update, so the adapter keeps its previous entries
                // and only the empty view is reset.
                if (response.data.size() != 0) {
                    // If several groups share a type, the last one in the response wins.
                    for (GiftTypeBean gift : response.data) {
                        switch (gift.getArticleType()) {
                            case 1: {
                                tmp1 = gift.getEnwraps();
                                break;
                            }
                            case 2: {
                                tmp2 = gift.getEnwraps();
                                break;
                            }
                            case 3: {
                                tmp3 = gift.getEnwraps();
                                break;
                            }
                        }
                    }
                    List<GiftTypeBean.GiftBean> newCouponList = new ArrayList<>();
                    // each coupon is listed once per unit of its count
                    for (GiftTypeBean.GiftBean gift : tmp3) {
                        // Example: an entry with count 3 is added three times; because the same
                        // object is added each time and its count is set to 1, every copy shows
                        // count 1.
                        int cnt = gift.getArticleCnt();
                        for (int i = 1; i <= cnt; i++) {
                            gift.setArticleCnt(1);
                            newCouponList.add(gift);
                        }
                    }
                    // Replaces all adapter rows, so positions recorded before this point no longer
                    // refer to the same entries.
                    couponAdapter.setNewData(newCouponList);
                }
                showEmptyView();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                hideRefreshing();
                // On failure the list stays as it was and only the empty layout switches to type
                // 1.
                emptyLayout.setErrorType(1);
            }
        });
    }

    /**
     * 充值成功后删除该奖券
     */
    @Subscribe
    public void rechargeSuccess(String event){
        // Only this exact string removes the row; any other String event is ignored.
        if ("RECHARGE_SUCEESS".equals(event)){
            couponAdapter.remove(clickedPosition);
        }
    }
}
