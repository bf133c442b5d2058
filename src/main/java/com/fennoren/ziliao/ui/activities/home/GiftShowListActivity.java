/*
 * Shows a grid of gifts for a target user and, when opened in mode 0, lets the logged-in user send
 * one. initData builds the list from the locally selected gifts, or from the gifts passed in the
 * intent, then overwrites each gift's displayed count from the matching intent gift and sets up
 * the adapter. A tap runs onItemClick, then a confirm dialog, then confirmGift, which asks the
 * server whether a package copy exists before sendGift posts the gift. A successful send bumps
 * that cell's count, refreshes the grid and posts a GiftSumEvent for other listeners.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.GiftShowAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.GiftSumEvent;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.IsHaveGift;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.GiftSyncManager;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物展示列表。
 */
public class GiftShowListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.gift_gv)
    GridView mGiftGv;
    @BindView(R.id.btn_back)
    ImageButton mTitlebarImgBtnBack;
    @BindView(R.id.tv_title)
    TextView mTxtTitlebarTitle;
    /**
     * Backing list for the grid adapter; click positions index straight into it, so it must stay
     * in the order the adapter shows.
     */
    private List<GiftBean> gifts;
    private String targetCustomerId;
    private GiftShowAdapter giftAdapter;
    /**
     * Created lazily by confirmGift; sendGift uses it without a null check and is only reached
     * through confirmGift's callbacks.
     */
    private GiftService giftHttpApi;
    /**
     * Read from the GiftType extra, default 0. Only 0 enables sending in onItemClick; 1 selects
     * the send-gift title and, together with isMale, decides which count field initData copies.
     */
    private int giftType;//0赠送礼物
    /**
     * Raw sex extra: "1" sets isMale, and "0" picks 她 in the send dialog while any other value
     * gives 他.
     */
    private String sex;
    private boolean isMale;//男性用户

    @Override
    public void initView() {
        setContentView(R.layout.activity_gift_list);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        sex = intent.getStringExtra("sex");
        targetCustomerId = intent.getStringExtra("targetId");
        giftType = intent.getIntExtra("GiftType", 0);
        isMale = "1".equals(sex);
        mTxtTitlebarTitle.setText(giftType == 1 ? R.string.txt_title_sendgift : R.string.txt_title_recvgift);
        // Optional list from the caller; it supplies counts for matching gifts, or becomes the
        // whole grid when the local selection is empty.
        ArrayList<GiftBean> list = (ArrayList<GiftBean>) intent.getSerializableExtra("giftList");
        gifts = new GiftDao(this).getSelectedGifts();
        // With no local selection a gift refresh is requested and the grid falls back to the
        // intent list; gifts is then the same list object, so the merge below copies each gift's
        // counts from itself.
        if (gifts.size() == 0) {
            //如果数据库的选中礼物为空则先重新获取一下礼物数据，
            loadGifts();
            //如果礼物列表也为空则直接结束，礼物展示列表为空。
            if (list == null) {
                // Without either source there is nothing to show; return keeps the rest of
                // initData from running on a finishing activity.
                finish();
                return;
            }
            gifts = list;
        }
        // For every intent gift, find the grid gift with the same id and set its displayed giftSum
        // from a field chosen by viewer sex and mode: a male viewer (sex "1") in mode 0 sees
        // giftSum2, a female viewer in mode 0 sees giftSum, and mode 1 swaps them. Intent gifts
        // with no matching id are skipped.
        if (list != null && list.size() > 0 && gifts.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                GiftBean tmpGift = list.get(i);
                for (int j = 0; j < gifts.size(); j++) {
                    GiftBean gift = gifts.get(j);
                    if (gift.id.equals(tmpGift.id)) {
                        //男性展示礼物，女性收到礼物显示giftSUM,其它显示giftSUM2
                        if (isMale && giftType == 1
                                ) {
                            gift.giftSum = tmpGift.giftSum;
                        } else if (isMale && giftType == 0) {
                            gift.giftSum = tmpGift.giftSum2;
                        } else if (!isMale && giftType == 1) {
                            gift.giftSum = tmpGift.giftSum2;
                        } else {
                            gift.giftSum = tmpGift.giftSum;
                        }
                        // Ids are treated as unique, so the inner search stops at the first match.
                        break;
                    }
                }
            }
        }
        giftAdapter = new GiftShowAdapter(mGiftGv, gifts, R.layout.item_gift_show);
        mGiftGv.setAdapter(giftAdapter);
        mGiftGv.setOnItemClickListener(this);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    /**
     * 加载礼物数据并同步
     */
    private void loadGifts() {
        GiftService api = new GiftService();
        try {
            // The fetched list is handed to GiftSyncManager.syncGifts; failures are ignored and
            // thrown exceptions only printed, so the screen carries on with what initData chose.
            api.getGiftList(this, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    onGiftsLoaded((List<GiftBean>) result);
                }

                public void onGiftsLoaded(List<GiftBean> list) {
                    GiftSyncManager syncManager = new GiftSyncManager();
                    syncManager.syncGifts(currentActivity, list);
                }

                @Override
                public void onFailed(String code, String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Every exit path reports the click to the analytics helper exactly once before returning.
        // When handleUnLogin returns true nothing else happens.
        if(LaiXiApplication.handleUnLogin(currentActivity)){
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // No gift can be sent when the logged-in customer id equals the target id.
        if (LaiXiApplication.tokenCustomerId.equals(targetCustomerId)){
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        // Sending only happens in mode 0 and when LaiXiApplication.ub is set; any other click is
        // only tracked.
        if (giftType == 0 && LaiXiApplication.ub != null) {
            final GiftBean gift = gifts.get(position);
            Analytics.trackGiftSelected(gift.giftName, gift.giftPrice, targetCustomerId);
            // The message is formatted with price, the pronoun chosen from sex, and the gift name;
            // only the positive button goes on to confirmGift.
            DialogUtils.showConfirmDialog(currentActivity, String.format(getString(R.string.txt_send_gift_dialog), gift.giftPrice, "0".equals(sex) ? "她" : "他", gift.giftName), getString(R.string.txt_send_gift_soon), getString(R.string.text_cancel), new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    Analytics.trackGiftSent("收到的礼物", gift.giftName, gift.giftPrice, targetCustomerId);
                    confirmGift(gift, position);
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            });
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 送礼物之前做一些检测
     */
    private void confirmGift(final GiftBean gift, final int position) {
        if (giftHttpApi == null) {
            giftHttpApi = new GiftService();
        }
        // The loading indicator stays up through the query; each callback path below either
        // dismisses it or leaves it for sendGift's callback to dismiss.
        showLoading("正在发送，请稍后...");
        giftHttpApi.queryHasGift(LaiXiApplication.tokenCustomerId, gift.id, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                IsHaveGift response = (IsHaveGift) result;
                handleGiftQuery(response);
            }

            private void handleGiftQuery(final IsHaveGift response) {
                // isHas 1 lets the user pick how to pay: the indicator is hidden while the choice
                // dialog is open and shown again on confirm, while cancelling sends nothing and
                // leaves it hidden.
                if (response.isHas == 1) {
                    dismissLoading();
                    DialogUtils.showChoiceDialog(currentActivity, "确定给TA打赏" + gift.giftName + "礼物？", new String[]{"花费" + gift.giftPrice + "来惜币赠送", "使用包裹赠送"}, "立即赠送", "取消", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            showLoading("正在发送，请稍后...");
                            // Index 0 pays with coins (isLict empty); any other choice sends from
                            // the package (isLict "1"). payType is "1" in both cases.
                            if (dialog.getSelectedIndex() == 0) {
                                sendGift(gift, position, "1", "");
                            } else {
                                sendGift(gift, position, "1", "1");
                            }
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
                } else {
                    // Without a package copy the gift is sent at once with coins, keeping the
                    // indicator shown by confirmGift.
                    sendGift(gift, position, "1", "");
                }
            }

            @Override
            public void onFailed(String code, String message) {
                ToastHelper.showToast(currentActivity, message);
                dismissLoading();
            }
        });

    }

    /**
     * @param payType  支付类型
     * @param isLict   是否使用包裹赠送
     */
    private void sendGift(final GiftBean gift, final int position, String payType, String isLict) {
        try {
            // Sends one gift from the logged-in customer to targetCustomerId, using the gift's
            // giftNum, price and updateTime.
            giftHttpApi.sendGift(gift.giftNum, LaiXiApplication.tokenCustomerId, targetCustomerId,
                    gift.id, gift.giftPrice, gift.updateTime, payType, isLict, this, new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            onGiftSent((String) result);
                        }

                        public void onGiftSent(String response) {
                            dismissLoading();
                            // The count is kept as text: null or empty counts as 0, so "" becomes
                            // "1" and "7" becomes "8".
                            String giftSumText = gifts.get(position).giftSum;
                            int giftSum = Integer.parseInt(TextUtils.isEmpty(giftSumText) ? "0" : giftSumText);
                            giftSum += 1;
                            gifts.get(position).giftSum = giftSum + "";
                            giftAdapter.refresh(gifts);
                            // Other screens learn of the new count through this event, which
                            // carries the gift id and the gift.
                            EventBus.getDefault().post(new GiftSumEvent(gift.id, gift));
                            ToastHelper.showToast(currentActivity, getString(R.string.txt_send_gift_success));
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            ToastHelper.showToast(currentActivity, message);
                            dismissLoading();
                            // Every failure first shows the server message; codes -14 and -6 also
                            // bring up the recharge prompt.
                            if ("-14".equals(code) || "-6".equals(code)) {
                                clearFixedOrientation();
                            }
                        }
                    });
        } catch (Exception e) {
            // Only exceptions thrown while issuing the request land here, and they get a
            // network-error toast.
            e.printStackTrace();
            ToastHelper.showToast(currentActivity, getString(R.string.net_error_tips));
        }
    }

    /**
     * 提示去充值
     */
    public void clearFixedOrientation() {
        // Confirm dialog offering a recharge: the positive button opens RechargeActivity, the
        // negative does nothing.
        DialogUtils.showConfirmDialog(currentActivity, getString(R.string.txt_wallet_less), getString(R.string.dialog_recharge_txt), getString(R.string.text_cancel),
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        AppUtils.openActivity(GiftShowListActivity.this, RechargeActivity.class, null);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }
}
