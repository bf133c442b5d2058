/*
 * Shows one of two gift lists in a three-column grid, chosen by the giftType extra: platform gifts
 * (TYPE_PLATFORM, the default) or hot gifts (TYPE_HOT). The same extra picks the title and the
 * empty-state text, and the initial entries come from the serializable "data" extra.
 * Pull-to-refresh or a tap on the empty layout reloads from the gift service. The response's
 * type-1 group feeds the platform list and its type-2 group the hot list, replacing the adapter
 * data before the empty view is reset.
 */
package com.fennoren.ziliao.ui.activities.me.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.ExpandGiftAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.GiftTypeBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.GiftApi;
import com.fennoren.ziliao.ui.widgets.TopEmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.DividerGridItemDecoration;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.List;

/**
 * 显示热门礼物或平台赠送的列表
 */
public class ExpandGiftActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Values of the giftType extra; they also match the article types chosen from the service
     * response in loadGifts.
     */
    public static final int TYPE_PLATFORM = 1;
    public static final int TYPE_HOT = 2;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private GiftApi giftApi;
    private List<GiftTypeBean.GiftBean> gifts;
    private ExpandGiftAdapter adapter;
    private TopEmptyLayout emptyLayout;
    /**
     * Text for the empty layout; stays null for any giftType other than the two constants, since
     * the switch has no default.
     */
    private String emptyMessage;
    /**
     * Passed to the adapter and read again in each load callback to decide which response group to
     * show.
     */
    public int giftType;

    public static void start(Context context, int giftType, List<GiftTypeBean.GiftBean> data) {
        context.startActivity(new Intent(context, ExpandGiftActivity.class)
                .putExtra("giftType", giftType)
                .putExtra("data", (Serializable) data));
    }

    @Override
    public void bindLayout() {
        setContentView(R.layout.activity_expand_gift);
    }

    @Override
    public void readExtras() {
        // A missing extra falls back to TYPE_PLATFORM.
        giftType = getIntent().getIntExtra("giftType", TYPE_PLATFORM);
        gifts = (List<GiftTypeBean.GiftBean>) getIntent().getSerializableExtra("data");
        // Title and empty text are set together; an unknown type sets neither.
        switch (giftType) {
            case TYPE_PLATFORM: {
                mTvTitle.setText(R.string.text_platfrom_gift);
                emptyMessage = "您还没有在活动中获得相应的礼品或所获得礼品全部已被您转赠，敬请关注平台所发布的活动。";
                break;
            }
            case TYPE_HOT: {
                mTvTitle.setText(R.string.text_hot_gift);
                emptyMessage = "您还没有在活动中获得相应的奖品，敬请关注平台所发布的活动。";
                break;
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        giftApi = new GiftApi();
        emptyLayout = new TopEmptyLayout(mContext);
        AppUtils.setupRefresh(mSwipeRefreshLayout, this);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView,
                new GridLayoutManager(mContext, 3),
                new DividerGridItemDecoration(2, -3355444));
        adapter = new ExpandGiftAdapter(gifts, this.giftType);
        mRecyclerView.setAdapter(adapter);
        // Installed here and again in refreshEmptyView, always with the same layout instance.
        adapter.setEmptyView(emptyLayout);
        refreshEmptyView();
    }

    /**
     * Resets the shared empty layout to the chosen text, type 3 and image 0 and reinstalls it;
     * runs at start and after each successful load with non-null data.
     */
    public void refreshEmptyView() {
        emptyLayout.setNoDataContent(emptyMessage);
        emptyLayout.setErrorType(3);
        emptyLayout.setInfoImg(0);
        adapter.setEmptyView(emptyLayout);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        RxView.clicks(mBtnBack).subscribe(this::onBackClick);
        emptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);
    }

    private void onBackClick(Object obj) throws Exception {
        onBackPressed();
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View view) {
        loadGifts();
        // Set after the request starts; the callback later moves it to type 3 on success or type 1
        // on failure.
        emptyLayout.setErrorType(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        loadGifts();
    }

    public void hideRefreshing() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void loadGifts() {
        // Same request as the coupon screen; each list is picked out of the one response by
        // article type.
        giftApi.loadGiftTypes(3, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleGiftList((BaseUrlBean<List<GiftTypeBean>>) data);
            }

            public void handleGiftList(BaseUrlBean<List<GiftTypeBean>> response) {
                // Stops the spinner before the early return below, so it always ends.
                hideRefreshing();
                // Null data returns without touching the adapter or the empty view.
                if (response.data == null) {
                    return;
                }
                // All three start null, so a response lacking the needed group passes null to
                // setNewData.
                List<GiftTypeBean.GiftBean> type1Gifts = null;
                List<GiftTypeBean.GiftBean> type2Gifts = null;
                List<GiftTypeBean.GiftBean> type3Gifts = null;

                // An empty group list keeps the current entries and only resets the empty view.
                if (response.data.size() != 0) {
                    for (GiftTypeBean gift : response.data) {
                        switch (gift.getArticleType()) {
                            case 1: {
                                type1Gifts = gift.getEnwraps();
                                break;
                            }
                            case 2: {
                                type2Gifts = gift.getEnwraps();
                                break;
                            }
                            case 3: {
                                type3Gifts = gift.getEnwraps();
                                break;
                            }
                        }
                    }
                    // Any type other than TYPE_PLATFORM, including an unknown one, shows the
                    // type-2 group; for example, giftType 2 shows the group whose article type is
                    // 2.
                    if (ExpandGiftActivity.this.giftType == TYPE_PLATFORM) {
                        adapter.setNewData(type1Gifts);
                    } else {
                        adapter.setNewData(type2Gifts);
                    }
                }
                refreshEmptyView();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                hideRefreshing();
                // On failure the entries stay as they were and the empty layout switches to type
                // 1.
                emptyLayout.setErrorType(1);
            }
        });
    }

}
