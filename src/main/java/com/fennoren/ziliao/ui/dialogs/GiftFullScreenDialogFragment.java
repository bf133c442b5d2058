/*
 * Shows a full-window gift picker with two tabs, official gifts and platform gifts. Each tab is a
 * GiftFullTypeFragment built from the same info, sex, from and targetId values. newInstance stores
 * those values as arguments, onCreate reads them back, and initView builds both tabs on the child
 * fragment manager. A GiftSendListener can be registered through any of three setters, and a tab
 * fetches it from this parent when the user confirms a gift. handleSendFailed shows a recharge
 * prompt whose confirm button opens RechargeActivity, and refreshGiftList reloads the platform
 * tab.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GiftFullScreenDialogFragment extends BaseSupportDialogFragment {
    /**
     * Values for the from argument. GiftFullTypeFragment maps each one to an analytics label, and
     * any other value (including the 0 left when there are no arguments) is logged under the
     * FROM_DYNAMIC label.
     */
    public static final int FROM_DYNAMIC = 1;
    public static final int FROM_PRIVATE_MESSAGE = 2;
    public static final int FROM_PERSONAL_PAGE = 3;

    private String info;
    private String sex;
    /**
     * Kept so refreshGiftList can reach the platform tab; both are created again on each initView
     * call.
     */
    private GiftFullTypeFragment officialFragment;
    private GiftFullTypeFragment platformFragment;

    @BindView(R.id.tv_title)
    TextView mGiftLogTitle;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private List<Fragment> fragments;

    /**
     * One listener shared by both tabs. Each tab reads it through getSendGiftListener only when a
     * send is confirmed, so a listener set after the dialog is shown still takes effect.
     */
    private GiftSendListener sendListener;

    private int from;
    private String targetId;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gif_dialog_layout, container, false);
    }


    /**
     * The four keys written here must match the ones read in onCreate; a missing sex or targetId
     * reaches the tabs as null.
     */
    public static GiftFullScreenDialogFragment newInstance(String info, int from, String sex, String targetId) {
        GiftFullScreenDialogFragment dialogFragment = new GiftFullScreenDialogFragment();
        Bundle ext = new Bundle();
        ext.putString("info", info);
        ext.putInt("from", from);
        ext.putString("sex", sex);
        ext.putString("targetId", targetId);
        dialogFragment.setArguments(ext);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: null strings and from equal to 0.
        if (getArguments() != null) {
            info = getArguments().getString("info");
            sex = getArguments().getString("sex");
            from = getArguments().getInt("from");
            targetId = getArguments().getString("targetId");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts at -1, so if the platform dimen is not found the window height becomes
        // LaiXiApplication.height + 1 instead of being reduced.
        int statusBarHeight = -1;//状态栏高度
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Window height is the app-wide height minus the status bar, e.g. 1920 - 63 = 1857 px.
        getDialog().getWindow().setLayout((int) LaiXiApplication.width, (int) LaiXiApplication.height - statusBarHeight);
    }

    @Override
    protected void initView() {
        super.initView();

        mGiftLogTitle.setText(getString(R.string.send_gift_title));

        // List order fixes the tab indices: official at 0 and platform at 1, matching the order of
        // titles.
        fragments = new ArrayList<>();
        officialFragment = GiftFullTypeFragment.newInstance(info, GiftFullTypeFragment.TYPE_OFFICIAL, sex, from, targetId);
        fragments.add(officialFragment);
        platformFragment = GiftFullTypeFragment.newInstance(info, GiftFullTypeFragment.TYPE_PLATFORM, sex, from, targetId);
        fragments.add(platformFragment);
        String[] titles = {"官方礼物", "平台礼物"};
        // The adapter uses the child fragment manager, so each tab's getParentFragment returns
        // this dialog, which the tab's confirm callback casts to.
        CommFragmentPageAdapter fragmentPageAdapter = new CommFragmentPageAdapter(getChildFragmentManager(),
                fragments, titles);
        mViewPager.setAdapter(fragmentPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * btn_back is the only view the binding attaches this to; the click is tracked after the
     * dismiss.
     */
    @OnClick(R.id.btn_back)
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shared by showRechargeDialog and both button handlers, so those handlers dismiss the prompt
     * shown most recently.
     */
    private CommonDialog dialog;

    public void showRechargeDialog() {
        // Width is 80% of the screen, e.g. 1080 px gives 864. The title is emptied and hidden and
        // the single confirm text is hidden, so only the two-button row shows.
        dialog = new CommonDialog.CommonDialogBuilder(getActivity())
                .setLayoutRes(R.layout.dialog_title_content_btn)
                .putText(R.id.txt_dialog_title, "")
                .putText(R.id.btn_common_dialog_confirm, getString(R.string.dialog_recharge_txt))
                .putText(R.id.tv_dialog_content, getString(R.string.txt_wallet_less))
                .setSize((int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.8), ActionBar.LayoutParams.WRAP_CONTENT)
                .setVisibility(R.id.txt_dialog_confirm, false)
                .setVisibility(R.id.btn_common_dialog_container, true)
                .setVisibility(R.id.txt_dialog_title, false)
                .setBackgroundRes(R.drawable.shape_dialog_bg)
                .setOnClickListener(R.id.btn_common_dialog_cancel, v -> {
                    onCancelClick(v);
                }).setOnClickListener(R.id.btn_common_dialog_confirm, v -> {
                    onRechargeClick(v);
                }).show();
        // The content view is looked up on the dialog after show() and restyled there as centered
        // black text.
        TextView content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(Color.BLACK);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onRechargeClick(View view) {
        // Opens RechargeActivity before dismissing the prompt; the gift dialog itself stays open.
        AppUtils.openActivity(getActivity(), RechargeActivity.class, null);
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public GiftFullScreenDialogFragment setSendGiftListener(GiftSendListener sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    public GiftSendListener getSendGiftListener() {
        return this.sendListener;
    }

    /**
     * The other names the callers set the send listener by.
     */
    public GiftFullScreenDialogFragment setOnGiftSendListener(OnGiftSendListener sendListener) {
        // OnGiftSendListener extends GiftSendListener, so all three setters store into the same
        // field and the last call wins.
        return setSendGiftListener(sendListener);
    }

    public GiftFullScreenDialogFragment setOnSendGiftListener(OnGiftSendListener sendListener) {
        return setSendGiftListener(sendListener);
    }

    /**
     * A send refused for want of balance: offers to recharge.
     */
    public void handleSendFailed() {
        showRechargeDialog();
    }

    /**
     * Loads the platform gifts (and the counts the user holds) again.
     */
    public void refreshGiftList() {
        // Skipped until the tab is attached, because its adapter is only created in its initView
        // and the load result is written into that adapter.
        if (platformFragment != null && platformFragment.isAdded()) {
            platformFragment.loadPlatformGifts();
        }
    }

    /**
     * The name the senders implement the send listener under.
     */
    public interface OnGiftSendListener extends GiftSendListener {
    }

    public interface GiftSendListener {
        /**
         * giftId carries "" from the official tab and "1" from the platform tab, not the gift's
         * own id.
         */
        void sendGift(GiftBean giftBean, String giftId);
    }


}
