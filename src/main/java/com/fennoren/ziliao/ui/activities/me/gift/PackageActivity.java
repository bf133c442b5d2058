/*
 * Loads the user's package on every resume and splits it by article type into three lists, whose
 * sizes become the counts. A row tap passes the matching list on: the first two go to
 * ExpandGiftActivity, coupons go to CouponActivity, and the message row opens
 * GiftMessageListActivity. The lists start empty, so a tap before the first response, or after a
 * failed one, passes an empty list. Because loading repeats in onResume, coming back from any of
 * those screens refreshes the counts.
 */
package com.fennoren.ziliao.ui.activities.me.gift;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.GiftTypeBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.GiftApi;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的包裹: the gifts the user holds, by article type (1 platform gifts, 2 hot prizes, 3 coupons)
 * with their counts, each opening its list, and the gift messages.
 */
public class PackageActivity extends BaseActivity {
    ImageButton mBtnBack;
    TextView mTvTitle;
    TextView mTvPlatformCount;
    TextView mTvHotCount;
    TextView mTvCouponCount;

    /**
     * Each response replaces these lists rather than clearing them. A type missing from a response
     * keeps the list from the previous load.
     */
    private List<GiftTypeBean.GiftBean> platformGifts = new ArrayList<>();
    private List<GiftTypeBean.GiftBean> hotGifts = new ArrayList<>();
    private List<GiftTypeBean.GiftBean> coupons = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, PackageActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_package);
    }

    @Override
    protected void initView() {
        mBtnBack = findViewById(R.id.btn_back);
        mTvTitle = findViewById(R.id.tv_title);
        mTvPlatformCount = findViewById(R.id.tv_platform_gift_count);
        mTvHotCount = findViewById(R.id.tv_hot_gift_count);
        mTvCouponCount = findViewById(R.id.tv_coupon_count);
        findViewById(R.id.btn_back).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_platform_gift).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_hot_gift).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_coupon).setOnClickListener(this::onViewClicked);
        findViewById(R.id.rl_gift_message).setOnClickListener(this::onViewClicked);
        mTvTitle.setText("我的包裹");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadGifts();
    }

    private void loadGifts() {
        // The response holds groups, each with an article type and its items in enwraps.
        new GiftApi().loadGiftTypes(3, this, new ApiCallback<BaseUrlBean<List<GiftTypeBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<GiftTypeBean>> response) {
                // A null body or null data leaves counts and lists as they were, with no message.
                if (response == null || response.data == null) {
                    return;
                }
                for (GiftTypeBean type : response.data) {
                    // A group with null enwraps counts as an empty list, so the size() calls below
                    // never see null.
                    List<GiftTypeBean.GiftBean> gifts = type.getEnwraps() != null ? type.getEnwraps() : new ArrayList<>();
                    // Types other than 1, 2 or 3 are ignored, and if a type repeats, the later
                    // group wins. Example: on a first load, groups of type 1 with four items and
                    // type 3 with two give counts 4, 0 and 2.
                    switch (type.getArticleType()) {
                        case 1:
                            platformGifts = gifts;
                            break;
                        case 2:
                            hotGifts = gifts;
                            break;
                        case 3:
                            coupons = gifts;
                            break;
                    }
                }
                mTvPlatformCount.setText(String.valueOf(platformGifts.size()));
                mTvHotCount.setText(String.valueOf(hotGifts.size()));
                mTvCouponCount.setText(String.valueOf(coupons.size()));
            }

            @Override
            public void onFailed(String code, String msg) {
                // On failure only a toast appears; the lists and counts from any earlier load
                // stay.
                ToastHelper.showToast(mContext, msg);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_platform_gift:
                ExpandGiftActivity.start(mContext, ExpandGiftActivity.TYPE_PLATFORM, platformGifts);
                break;
            case R.id.rl_hot_gift:
                ExpandGiftActivity.start(mContext, ExpandGiftActivity.TYPE_HOT, hotGifts);
                break;
            case R.id.rl_coupon:
                CouponActivity.start(mContext, coupons);
                break;
            case R.id.rl_gift_message:
                GiftMessageListActivity.start(mContext);
                break;
        }
    }
}
