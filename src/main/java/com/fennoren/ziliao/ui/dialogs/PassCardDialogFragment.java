/*
 * A purchase sheet for pass cards that shows every PassCardChooseBean value in a three-column grid
 * with one item selected. Tapping an item moves the selection. The buy button asks for
 * confirmation naming the item's time, and on confirm requestPassCard sends the customer id and a
 * type derived from the position. Success stores a "TrafficPermit" preference, notifies the
 * optional listener and closes the sheet. A "-14" failure opens the wallet recharge dialog, and
 * any other failure shows a toast. The tips line links to the recharge agreement page.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.PassCardChooseAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.PassCardBean;
import com.fennoren.ziliao.bean.PassCardChooseBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.GridDividerItemDecoration;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PassCardDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_buy_now)
    Button mBtnBuyNow;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    private PassCardChooseAdapter adapter;
    /**
     * Starts at index 1, the second item, and is passed to the adapter in initView so the
     * highlight and this field agree. It must stay a valid index, because onBuyClick reads
     * adapter.getItem with it.
     */
    private int selectedPosition = 1;

    private PassCardResultListener resultListener;

    public static PassCardDialogFragment newInstance() {
        Bundle args = new Bundle();
        PassCardDialogFragment fragment = new PassCardDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_passcard_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Grid of three columns with a divider of width 14 in white between cells.
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new GridLayoutManager(context, 3),
                new GridDividerItemDecoration(14, context.getResources().getColor(R.color.colorWhite)));
        // Items appear in enum declaration order, so a grid position is also the enum ordinal that
        // requestPassCard turns into the type.
        mRecyclerView.setAdapter(adapter = new PassCardChooseAdapter(Arrays.asList(PassCardChooseBean.values())));
        adapter.setChoosePosition(selectedPosition);
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on initView having already created the adapter.
        adapter.setOnItemClickListener(this::onItemClick);
        mBtnBuyNow.setOnClickListener(this::onBuyClick);
        // SpanUtils applies setClickSpan to the last appended text, so only the agreement title is
        // clickable, not the lead-in text.
        mTvTips.setText(new SpanUtils()
                .append((CharSequence) Utils.getString(R.string.agreement_click_info))
                .append((CharSequence) Utils.getString(R.string.user_recharge_agreement))
                .setClickSpan(new SpannableClickable(Utils.getColor(R.color.color_00acee)) {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Casts the context to Activity, so the sheet must be hosted by an
                        // Activity.
                        Utils.goRechargeWebActivity((Activity) context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                })
                .create());
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        mTvTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The adapter parameter shadows the field, so the field is reached through this.adapter.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedPosition = position;
        this.adapter.setChoosePosition(position);
    }

    @SensorsDataInstrumented
    private void onBuyClick(View v) {
        // The request is sent only from the positive button. The negative button leaves the sheet
        // open with the same selection.
        DialogUtils.showConfirmDialog(context, "确定" + "购买" + adapter.getItem(selectedPosition).time + "?", getString(R.string.txt_buy_now), getString(R.string.txt_no_buy_permission), new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                requestPassCard();
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void requestPassCard() {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        // Type is the 1-based position, e.g. the default selection 1 is sent as "2".
        map.put("type", (selectedPosition + 1) + "");
        new ContentRepository().getPassCard(map, this, new ApiCallback<PassCardBean>() {
            @Override
            public void onSuccess(PassCardBean result) {
                // The flag is saved before the listener runs, so the listener already sees it.
                PrefsHelper.putBoolean(context, "TrafficPermit", true);
                if (resultListener != null) {
                    resultListener.onSuccess(result);
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailed(String errCode, String message) {
                // On this code the wallet recharge dialog opens instead of a toast. The sheet
                // stays open in either failure case.
                if ("-14".equals(errCode)) {
                    AppUtils.showWalletRechargeDialog(context);
                } else {
                    ToastHelper.showToast(context, message);
                }
            }
        });
    }

    public PassCardDialogFragment setResultListener(PassCardResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    /**
     * Only success is reported; failures are handled inside the sheet.
     */
    public interface PassCardResultListener {

        void onSuccess(PassCardBean result);
    }

    /**
     * The name the callers use for setResultListener.
     */
    public PassCardDialogFragment setOnPurchaseListener(PassCardResultListener resultListener) {
        return setResultListener(resultListener);
    }
}
