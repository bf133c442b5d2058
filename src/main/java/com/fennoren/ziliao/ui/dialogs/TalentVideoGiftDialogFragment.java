/*
 * Shows the gift-giving dialog for a video or live screen. It has two pages of gifts (official and
 * platform) in a pager, a quantity picker, a balance readout and a send button. Arguments from
 * newInstance fix the source type, the screen side and the target id, and initView then sizes the
 * pager, requests the wallet balance, builds the tabs and prepares the quantity popup. On send,
 * the current page hands back its chosen gift, and the gift goes with its quantity to the caller's
 * GiftSendListener, marked "" for official or "1" for platform. selectedTab, selectedGift and the
 * two per-tab amounts keep the tabs, the label and the send path in step, while event-bus messages
 * refresh the balance or change the selected gift.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CommFragmentPageAdapter;
import com.fennoren.ziliao.adapters.GiftAmountAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.bean.GiftAmountBean;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.WalletBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.lib.gallerypick.utils.ScreenUtils;
import com.fennoren.ziliao.ui.fragments.gift.GiftTypeFragment;
import com.fennoren.ziliao.ui.fragments.gift.NewGiftTypeFragment;
import com.fennoren.ziliao.ui.fragments.moment.EditDialogFragment;
import com.fennoren.ziliao.ui.widgets.CustomViewPager;
import com.fennoren.ziliao.ui.widgets.popup.base.EasyPopup;
import com.fennoren.ziliao.util.ClickThrottle;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 视频播放界面详情赠送礼物
 */

public class TalentVideoGiftDialogFragment extends BaseSupportDialogFragment {

    public static final int GIFT_TYPE_OFFICIAL = 0; // 官方礼物
    public static final int GIFT_TYPE_PLATFORM = 1; // 平台礼物
    public static final int MAX_GIFT_PRICE_FOR_NUM = 520; // 价格超过此值的礼物不显示数量选择

    @BindView(R.id.blank_view)
    View blankView;

    @BindView(R.id.vp_gift_type)
    CustomViewPager mVpGiftType;

    @BindView(R.id.img_gift_rule_amount)
    ImageView imgGiftRuleAmount;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.txt_gift_amount)
    TextView mTxtGiftAmount;

    @BindView(R.id.iv_close)
    View mIvClose;

    @BindView(R.id.ll_bottom)
    View mBottonNumContainerView;

    @BindView(R.id.txt_talent_send_gift)
    View mTvSendGift;

    @BindView(R.id.txt_credit_rent)
    TextView txtCreditRent;

    @BindView(R.id.ll_gift_tab)
    RelativeLayout mLlGiftTab;

    /**
     * Id of the recipient; it is only passed along to the analytics calls when a gift is selected
     * or sent.
     */
    private String targetId;

    private GiftTypeFragment officialGiftFragment;
    private NewGiftTypeFragment platformGiftFragment;

    private EasyPopup amountPopup;


    private List<GiftAmountBean> giftAmounts; // 礼物数量
    //礼物来源类型-- 1：视频 2：直播
    private int giftFromType;
    /**
     * Gravity.BOTTOM unless the arguments say otherwise; onStart uses it both to place the window
     * and to choose its width.
     */
    public int gravity;//--显示的面板在哪一边

    /**
     * Set by the caller; while it is null, both send methods return without sending or logging
     * anything.
     */
    private GiftSendListener sendListener;
    /**
     * Last gift reported by a page or restored on a tab switch; it is null until one is picked,
     * and the quantity row refuses to open while it is null.
     */
    private GiftBean selectedGift;

    /**
     * Tab position: 0 for official gifts, matching GIFT_TYPE_OFFICIAL, and any other value for
     * platform gifts.
     */
    private int selectedTab = 0;
    /**
     * Quantity chosen from the preset list for each tab, kept apart so that switching tabs
     * restores that tab's own number; both start at 1.
     */
    private int officialGiftAmount = 1;
    private int platformGiftAmount = 1;


    /**
     * Receives the chosen gift with giftNum already filled in; giftType is "" for an official gift
     * and "1" for a platform gift.
     */
    public interface GiftSendListener {
        void sendGift(GiftBean gift, String giftType);
    }

    /**
     * Packs the three values into the arguments bundle so they survive re-creation; onCreate reads
     * them back by the same keys.
     */
    public static TalentVideoGiftDialogFragment newInstance(int gravity, int giftFromType, String targetId) {
        TalentVideoGiftDialogFragment talentVideoGiftDialogFragment = new TalentVideoGiftDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("giftFromType", giftFromType);
        bundle.putInt("gravity", gravity);
        bundle.putString("targetId", targetId);
        talentVideoGiftDialogFragment.setArguments(bundle);
        return talentVideoGiftDialogFragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            targetId = getArguments().getString("targetId");
            giftFromType = getArguments().getInt("giftFromType");
            // A missing gravity key falls back to Gravity.BOTTOM, which onStart turns into the
            // full-width layout.
            gravity = getArguments().getInt("gravity", Gravity.BOTTOM);
        }
        //去除背景变暗
        FragmentActivity activity = getActivity();
        // Clears dimming on the host activity's window; onStart also zeroes dimAmount on the
        // dialog window itself.
        if (activity != null) {
            activity.getWindow().setDimAmount(0.0f);
        }
        this.setCancelable(true);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_talent_video_gift_dialog, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        /*viewpager高度修改*/
        this.adjustViewPagerHeight();
        // The balance is requested before the tabs are built; the reply arrives later and is
        // written to txtCreditRent only if that view is still bound.
        this.refreshWalletBalance();//--刷新 钱包里的 记录
        this.initTabs();
        // Must run before the quantity row can be tapped, because showAmountPopup uses amountPopup
        // directly.
        initAmountPopup();
        /*来自视频界面时隐藏余额*/
        if(giftFromType == GIFT_TYPE_PLATFORM){
            txtCreditRent.setVisibility(View.GONE);
        }
    }

    /**
     * 调整viewpager高度
     */
    private void adjustViewPagerHeight() {
        // Pager height is half the stored screen width plus 20dp. A width of 1080 gives 540 +
        // dp2px(20), which is 540 + 60 = 600 on a 3x screen.
        int winWidth = (int) LaiXiApplication.width;

        int commVpHeight = winWidth / 2;

        ViewGroup.LayoutParams loginVpLayoutParams = mVpGiftType.getLayoutParams();
        loginVpLayoutParams.height = commVpHeight + ConvertUtils.dp2px(20);

    }


    @Override
    @SuppressLint("CheckResult")
    protected void initData() {
        super.initData();
        // Taps on the send view pass through ClickThrottle with a 600 ms interval to damp repeated
        // sends.
        ClickThrottle.throttledClicksWithInterval(600, mTvSendGift).subscribe(o -> {
            if (selectedTab == 0) {
                // The official page hands back its chosen gift through a callback, which then
                // sends it with the current quantity.
                officialGiftFragment.selectGift(giftBean -> sendOfficialGift(giftBean));

            } else {
                // Platform gifts go through confirmSelectedGift instead, and sendPlatformGift then
                // checks the owned stock before sending.
                platformGiftFragment.confirmSelectedGift(this::sendPlatformGift);
            }

        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the official tab and 1 the platform tab, in the order initTabs
                // adds the pages.
                selectedTab = tab.getPosition();
                if (selectedTab == 0) {
                    // Restores the gift and quantity that each page last held, so neither the
                    // label nor selectedGift carries over from the other tab.
                    selectedGift = officialGiftFragment.getSelectedGift();
                    mTxtGiftAmount.setText(String.valueOf(officialGiftAmount));
                } else {
                    selectedGift = platformGiftFragment.getSelectedGift();
                    mTxtGiftAmount.setText(String.valueOf(platformGiftAmount));
                }

                // Re-applies the price rule for the restored gift, which may show or hide the
                // quantity row.
                selectedGiftSuccess(selectedGift);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 赠送官方礼物
     */
    private void sendOfficialGift(GiftBean giftBean) {
        if (sendListener != null) {
            // The quantity is read from the label only while the row is visible. A gift priced
            // above MAX_GIFT_PRICE_FOR_NUM hides the row, so it is sent as 1.
            giftBean.giftNum = mBottonNumContainerView.getVisibility() == View.VISIBLE ? Integer.valueOf(mTxtGiftAmount.getText().toString()) : 1;
            sendListener.sendGift(giftBean, "");
            // giftFromType 1 is logged as video, 2 as live and any other value as short video.
            if(giftFromType == GIFT_TYPE_PLATFORM){
                Analytics.trackGiftSent("视频",selectedGift.giftName,selectedGift.giftPrice,targetId);
            }else if(giftFromType == 2){
                Analytics.trackGiftSent("直播",selectedGift.giftName,selectedGift.giftPrice,targetId);
            }else{
                Analytics.trackGiftSent("小视频",selectedGift.giftName,selectedGift.giftPrice,targetId);
            }
        }

    }

    /**
     * 赠送平台礼物
     */
    private void sendPlatformGift(GiftBean giftBean) {
        if (sendListener != null) {
            int number = mBottonNumContainerView.getVisibility() == View.VISIBLE ? Integer.valueOf(mTxtGiftAmount.getText().toString()) : 1;
            // Platform gifts are limited by hasNum. Asking for 10 when 3 are owned shows a toast
            // and returns before giftNum is set or anything is sent.
            if (number > giftBean.hasNum) {
                ToastHelper.showToast(getActivity(), "没有足够多的平台礼物数量");
                return;
            }
            giftBean.giftNum = number;

            sendListener.sendGift(giftBean, "1");
            if(giftFromType == GIFT_TYPE_PLATFORM){
                Analytics.trackGiftSent("视频",selectedGift.giftName,selectedGift.giftPrice,targetId);
            }else if(giftFromType == 2){
                Analytics.trackGiftSent("直播",selectedGift.giftName,selectedGift.giftPrice,targetId);
            }else{
                Analytics.trackGiftSent("小视频",selectedGift.giftName,selectedGift.giftPrice,targetId);
            }
        }

    }

    /**
     * Handles every bound click. The quantity label is bound as well but falls to default, so taps
     * on it are ignored.
     */
    @OnClick({R.id.txt_gift_amount, R.id.ll_bottom,R.id.txt_gift_recharge, R.id.iv_close, R.id.tran_view})
    public void giftTabChange(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Both the close icon and tran_view dismiss with state loss allowed, so a tap
                // after onSaveInstanceState does not throw.
                dismissAllowingStateLoss();
                break;
            case R.id.tran_view:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_bottom:
                // The quantity list is offered only once a gift is selected, because the row's
                // visibility depends on that gift's price.
                if (selectedGift != null) {
                    showAmountPopup();
                } else {
                    ToastHelper.showToast(context, "请选择您要赠送的礼物");
                }
                break;
            case R.id.txt_gift_recharge:
                RechargeDialogFragment.newInstance("").show(getFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    /**
     * 显示自定义礼物数量弹框
     */
    private void showCustomAmountDialog() {
        // The typed text goes straight to the label without updating officialGiftAmount or
        // platformGiftAmount, so after a tab switch the label shows that tab's last preset again.
        EditDialogFragment.newInstance("giftAmount").setOnSubmitListener(text -> {
            setGiftAmountText(text);
        }).show(getChildFragmentManager(), "");
    }

    /**
     * 设置礼物数量文本
     */
    @SensorsDataInstrumented
    private void setGiftAmountText(String text) {
        // Only the label changes; the number is parsed from it when a gift is sent.
        mTxtGiftAmount.setText(text);
        SensorsDataAutoTrackHelper.trackTabHost(text);
    }

    private void initAmountPopup() {

        // Presets are listed largest first, and each pairs a quantity with a caption passed to
        // GiftAmountAdapter.
        giftAmounts = new ArrayList<>();
        giftAmounts.add(new GiftAmountBean(1314, "一生一世"));
        giftAmounts.add(new GiftAmountBean(520, "我爱你"));
        giftAmounts.add(new GiftAmountBean(188, "要抱抱"));
        giftAmounts.add(new GiftAmountBean(66, "顺利"));
        giftAmounts.add(new GiftAmountBean(30, "想你"));
        giftAmounts.add(new GiftAmountBean(10, "十全十美"));
        giftAmounts.add(new GiftAmountBean(1, "一心一意"));

        View listRoot = View.inflate(getActivity(), R.layout.dialog_gift_amount_list, null);
        final View customHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.head_gift_custom, null);
        ListView filterListView = listRoot.findViewById(R.id.list_filter);
        filterListView.setAdapter(new GiftAmountAdapter(filterListView, giftAmounts));
        // Adding the custom-amount header shifts every preset row down by one position.
        filterListView.addHeaderView(customHeaderView);
        // 列表带有头部，位置需减一
        filterListView.setOnItemClickListener((parent, view, position, id) -> {
            amountPopup.dismiss();
            if (selectedTab == GIFT_TYPE_OFFICIAL) {
                // Position 1 is the first preset, index 0, which is 1314; position 7 maps to index
                // 6, which is 1. The amount is stored for the current tab and copied to the label.
                officialGiftAmount = giftAmounts.get(position - 1).amount;
            } else {
                platformGiftAmount = giftAmounts.get(position - 1).amount;
            }
            mTxtGiftAmount.setText(String.valueOf(giftAmounts.get(position - 1).amount));
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        // The header opens free input and closes the popup; the free input then reaches only the
        // label.
        customHeaderView.setOnClickListener((v) -> {
            showCustomAmountDialog();
            amountPopup.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Built last because both listeners above refer to amountPopup; they can only fire after
        // it has been assigned here.
        amountPopup =
                EasyPopup.create()
                        .setContentView(listRoot, ConvertUtils.dp2px(160), ConvertUtils.dp2px(340))
                        .setFocusAndOutsideEnable(true)
                        .apply();
    }


    public void showAmountPopup() {
        amountPopup.showAtAnchorView(mBottonNumContainerView, 1, 0);
    }

    /**
     * 初始化Tab标签
     */
    private void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        // Page order here sets the tab positions, official at 0 and platform at 1, which
        // selectedTab and the send path rely on.
        officialGiftFragment = GiftTypeFragment.newInstance(GIFT_TYPE_OFFICIAL, giftFromType);

        platformGiftFragment = NewGiftTypeFragment.newInstance(GIFT_TYPE_PLATFORM, giftFromType);
        fragments.add(officialGiftFragment);
        fragments.add(platformGiftFragment);
        String[] menuName = new String[]{"官方礼物", "平台礼物"};


        CommFragmentPageAdapter adapter = new CommFragmentPageAdapter(getChildFragmentManager(), fragments, menuName);

        mVpGiftType.setScanScroll(false);
        mVpGiftType.setAdapter(adapter);
        /*tabLayout.setupWithViewPager时会清除所有的tab(包括有布局的)*/
        mTabLayout.setupWithViewPager(mVpGiftType);
        // For live (giftFromType 2), the tab strip, its container and the blank view are hidden,
        // leaving the pager on its first page, the official gifts.
        if(giftFromType == 2){ //直播礼物界面隐藏头部 balance 、Tlayout
        mTabLayout.setVisibility(View.GONE);
        mLlGiftTab.setVisibility(View.GONE);
             blankView.setVisibility(View.GONE);
            mVpGiftType.setScanScroll(false);
        }
    }

    /**
     * 刷新余额
     */
    private void refreshWalletBalance() {
        ApiImpl api = new ApiImpl();

        Map<String, String> params = new HashMap<>(1);
        // The balance is fetched for the logged-in customer id held on LaiXiApplication.
        params.put("customerId", LaiXiApplication.tokenCustomerId);

        api.getWallet(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {

                onWalletLoaded((String) result);
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                // Both outcomes call dismissLoading. The toast is guarded by isAdded because the
                // reply may arrive after the dialog has left its activity.
                dismissLoading();
                if (isAdded()) {
                    ToastHelper.showToast(getActivity(), errMsg);
                }
            }

            private void onWalletLoaded(String json) {
                dismissLoading();
                WalletBean wallet = ResponseParser.parseWallet(json);
                if (wallet != null) {
                    if (txtCreditRent != null) {
                        BigDecimal bigDecimal1 = new BigDecimal(wallet.rechargeBal);
                        BigDecimal bigDecimal2 = new BigDecimal(wallet.gainsBal);
                        BigDecimal bigDecimal3 = new BigDecimal(wallet.liveGainsBal);
                        // The three balances are summed and rounded half-up to two places: 100.5 +
                        // 20.25 + 0.004 gives 120.754, shown as 120.75.
                        double total = bigDecimal1.add(bigDecimal2).add(bigDecimal3).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // NumberFormat uses the default locale, so grouping and decimal marks
                        // vary; for example, 1234.57 reads 1,234.57 in an English locale.
                        txtCreditRent.setText(NumberFormat.getInstance().format(total));
                    }
                }
            }
        });
    }


    public void setSendListener(GiftSendListener listener) {
        this.sendListener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // At the bottom, the dialog spans the screen and the close icon is hidden. Elsewhere it
        // takes 90% of the screen width (972 px on a 1080 px screen) and shows the close icon.
        if (gravity == Gravity.BOTTOM) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mIvClose.setVisibility(View.GONE);
        } else {
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.9);//宽度
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度自适应
            mIvClose.setVisibility(View.VISIBLE);
        }


        layoutParams.gravity = gravity;
        layoutParams.dimAmount = 0;                  //背景昏暗度
        window.setAttributes(layoutParams);
        //设置dialog的进出动画
        window.setWindowAnimations(R.style.CommonDialogAnim);
    }


    /**
     * A recharge message triggers a fresh balance fetch; the recharge amount is only logged.
     */
    @Subscribe
    public void OnLiveEventMessage(OnLiveEventMessage onLiveEventMessage) {
        LogUtil.logInfo("发送礼物充值成功--充值金额为：" + onLiveEventMessage.getMoney());
        refreshWalletBalance();//--刷新 钱包里的 记录
    }

    /**
     * After an official gift is reported as sent, the balance is fetched again.
     */
    @Subscribe
    public void onSendOfficialGiftSuccess(Event.SendOfficialSuccessEvent event){
        refreshWalletBalance();//--刷新 钱包里的 记录
    }

    /**
     * Called by the event bus whenever a GiftBean is posted, and also directly by the tab
     * listener.
     */
    @Subscribe
    public void selectedGiftSuccess(GiftBean selectedGift) {
        if (selectedGift != null) {
            this.selectedGift = selectedGift;
           Analytics.trackGiftSelected(this.selectedGift.giftName,this.selectedGift.giftPrice,targetId);
            try {
                // The quantity row shows for prices up to 520 and hides above that: "520" keeps it
                // and "521" hides it. A price that is not a whole number, such as "9.9", throws,
                // is logged, and leaves the row as it was.
                int giftPrice = Integer.valueOf(selectedGift.giftPrice);
                if (giftPrice > MAX_GIFT_PRICE_FOR_NUM) {
                    mBottonNumContainerView.setVisibility(View.GONE);
                } else {
                    mBottonNumContainerView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                LogUtils.e("价格异常");
            }
        } else {
            // With no gift, the row is shown, though tapping it then only asks the user to pick a
            // gift.
            mBottonNumContainerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The names the callers use for setSendListener.
     */
    public void setOnGiftSendListener(GiftSendListener listener) {
        // Same effect as setSendListener under another name.
        setSendListener(listener);
    }

    public void setOnSendGiftListener(GiftSendListener listener) {
        setSendListener(listener);
    }
}
