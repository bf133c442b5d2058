/*
 * Shows the user's privacy switches (goddess, gift, work place and dynamic privacy) plus rows that
 * open the distance and hidden-account screens. initData restores each switch from a per-user
 * preference string, keyed by a flag name plus LaiXiApplication.tokenCustomerId, and only then
 * attaches listeners. Every toggle goes to onCheckedChanged, which sends one server request at a
 * time, guarded by requestPending and pendingButton. On success the callback writes the new value
 * back under the same key and clears the guard. On failure it flips the switch back, clears the
 * guard and shows the server message.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.feeds.upload.SettingApi;
import com.fennoren.ziliao.ui.activities.home.MomentHideListActivity;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物隐私
 */
public class GiftSecretActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.goddess_sw_toggle)
    SwitchCompat mGoddnessSwitchCompat;
    @BindView(R.id.gift_sw_toggle)
    SwitchCompat mGiftSwitchCompat;

    @BindView(R.id.work_place_sw_toggle)
    SwitchCompat mWorkPlaceSwitchCompat;

    @BindView(R.id.btn_back)
    ImageButton mImagback;

    @BindView(R.id.tv_title)
    TextView mTVtitle;

    @BindView(R.id.rl_hide_account)
    RelativeLayout rlHideAccount;

    @BindView(R.id.tv_work_place)
    TextView mTvWorkPlace;

    @BindView(R.id.txt_switch_gift)
    TextView mTxtSwitchGift;

    @BindView(R.id.rl_gift_sw_container)
    RelativeLayout mRlSwitchGiftContainer;

    @BindView(R.id.rl_distance_container)
    RelativeLayout rlDistanceContainer;

    @BindView(R.id.dynamic_privacy_sw_toggle)
    SwitchCompat switchCompat;

    @BindView(R.id.txt_rich_status_tips)
    TextView txtRichStatusTips;

    @BindView(R.id.txt_privacy_status_tips)
    TextView txtPrivacyTips;

    /**
     * Sends the goddess switch requests and both kinds of gift switch request.
     */
    private WalletApi giftSettingsApi;

    /**
     * Sends the dynamic privacy switch state.
     */
    private ContentRepository dynamicPrivacyApi;

    /**
     * Read from the launch extra; it is -1 when the activity is started without that extra.
     */
    private int sensitivePosition;

    /**
     * Starts the screen with the same extra key that initData reads back.
     */
    public static void launch(Context context, int sensitivePosition) {
        Intent intent = new Intent(context, GiftSecretActivity.class);
        intent.putExtra("sensitivePosition", sensitivePosition);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_gift_secret);
    }

    @Override
    protected void initData() {
        sensitivePosition=getIntent().getIntExtra("sensitivePosition",-1);
        mTVtitle.setText(R.string.txt_user_secret);
        giftSettingsApi = new WalletApi();
        dynamicPrivacyApi = new ContentRepository();
        // Both branches show the distance row; only the tip text under the gift switch depends on
        // whether sex is "0".
        if ("0".equals(LaiXiApplication.ub.sex)) {
            rlDistanceContainer.setVisibility(View.VISIBLE);
            txtRichStatusTips.setText("开关关闭后，您的个人主页也不会展示您送出的礼物。");
            txtPrivacyTips.setText("开关开启后，动态里面的性感图片直接可见。（不再覆盖遮罩）");
        } else {
            rlDistanceContainer.setVisibility(View.VISIBLE);
            txtRichStatusTips.setText("开关关闭后，您将不会出现在“土豪榜”。同时，您的个人主页也不会展示您送出的礼物。");
            txtPrivacyTips.setText("开关开启后，动态里面的性感图片直接可见。（不再覆盖遮罩）");
        }

        // Each flag is read as a string with its own default. A user with nothing stored therefore
        // gets goddess, gift and dynamic privacy off and work place on, because the work place
        // switch is checked for any value but "0".
        String goddessFlag = PrefsHelper.getStringWithDefault(this, "goddessFlag" + LaiXiApplication.tokenCustomerId, String.valueOf(-1));
        // Users whose sex is "0" keep the gift flag under giftOutFlag and all others under
        // giftFlag; updateGiftStatus writes to the same split keys.
        String giftFlag = "0".equals(LaiXiApplication.ub.sex) ? PrefsHelper.getStringWithDefault(this, "giftOutFlag" + LaiXiApplication.tokenCustomerId, String.valueOf(-1)) : PrefsHelper.getStringWithDefault(this, "giftFlag" + LaiXiApplication.tokenCustomerId, String.valueOf(-1));
        String workPlaceFlag = PrefsHelper.getStringWithDefault(this, "work_place" + LaiXiApplication.tokenCustomerId, String.valueOf(-1));
        String private_dynamic_flag = PrefsHelper.getStringWithDefault(this, "private_dynamic_flag" + LaiXiApplication.tokenCustomerId, String.valueOf(0));
        switchCompat.setChecked("1".equals(private_dynamic_flag));
        // The goddess flag is inverted: a stored "0" means the switch is on.
        mGoddnessSwitchCompat.setChecked("0".equals(goddessFlag));
        mGiftSwitchCompat.setChecked("1".equals(giftFlag));
        mWorkPlaceSwitchCompat.setChecked(!"0".equals(workPlaceFlag));
        // Listeners are attached only after the restored states are set, so restoring the states
        // does not fire onCheckedChanged and send requests.
        mImagback.setOnClickListener(this);
        mGiftSwitchCompat.setOnCheckedChangeListener(this);
        mGoddnessSwitchCompat.setOnCheckedChangeListener(this);
        mWorkPlaceSwitchCompat.setOnCheckedChangeListener(this);
        rlDistanceContainer.setOnClickListener(this);
        switchCompat.setOnCheckedChangeListener(this);
        rlHideAccount.setOnClickListener(this);
    }

    /**
     * Click handler for the back button and the two rows registered in initData; other ids get
     * only the base handling.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rl_distance_container:
                AppUtils.openActivity(mContext, DistancePrivateActivity.class, null);
                break;
            case R.id.rl_hide_account:
                AppUtils.openActivity(mContext, MomentHideListActivity.class, null);
                break;
        }
    }

    /**
     * True while one switch request is in flight. A toggle of another switch during that time is
     * not sent; that switch is put back to its previous position and the toggle is tracked.
     */
    private boolean requestPending;

    /** The switch whose request is in flight while requestPending is true. */
    private CompoundButton pendingButton;

    /**
     * Entry point for every switch toggle. It starts one request for the toggled switch and keeps
     * requestPending set until that request's callback finishes, so toggles made in between are
     * not sent.
     */
    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        if (requestPending) {
            if (buttonView != pendingButton) {
                // A different switch toggled while a request is pending is put back. The listener
                // is detached first so that putting it back does not re-enter this method.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!isChecked);
                buttonView.setOnCheckedChangeListener(this);
            }
            // This is also reached when a failure callback flips the pending switch back. Since
            // requestPending is still true at that point, the revert is only tracked and no new
            // request goes out.
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            return;
        }
        // The guard is set before the request call, so any callback, even one run during the call,
        // clears it afterwards.
        requestPending = true;
        pendingButton = buttonView;
        if (buttonView == mGoddnessSwitchCompat) {
            try {
                // The value is inverted like the stored flag: turning the switch on sends and
                // saves "0", and turning it off sends and saves "1".
                giftSettingsApi.forwardRequest(LaiXiApplication.tokenCustomerId, isChecked ? "0" : "1", this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        String responseStr = (String) result;
                        saveGoddessFlag(responseStr);
                    }

                    public void saveGoddessFlag(final String responseStr) {
                        // Returns early when the switch field is null, as it is after the view
                        // binding's unbind clears it.
                        if (GiftSecretActivity.this.mGoddnessSwitchCompat == null)
                            return;
                        PrefsHelper.putStringValue(GiftSecretActivity.this, "goddessFlag" + LaiXiApplication.tokenCustomerId, isChecked ? "0" : "1");
                        requestPending = false;
                    }

                    @Override
                    public void onFailed(String flag, String message) {
                        if (GiftSecretActivity.this.mGoddnessSwitchCompat == null)
                            return;
                        // The switch is flipped back while requestPending is still true, so the
                        // re-entrant onCheckedChanged for this switch sends nothing. Clearing the
                        // guard before this line would send the revert as a new request.
                        GiftSecretActivity.this.mGoddnessSwitchCompat.setChecked(!isChecked);
                        requestPending = false;
                        ToastHelper.showToast(GiftSecretActivity.this, message);
                    }
                });
            } catch (Exception e) {
                // Covers a call that throws on its own. The guard is cleared so later toggles are
                // accepted again, and the generic network error text is shown in place of a server
                // message.
                e.printStackTrace();
                requestPending = false;
                ToastHelper.showToast(GiftSecretActivity.this, AppConfigUtil.netErrorTips);
            }
        } else if (buttonView == mWorkPlaceSwitchCompat) {
            // A checked switch sends and stores "1" and an unchecked one "0", matching the
            // initData rule that any value but "0" shows the switch on.
            new SettingApi().setWorkPlaceStatus(LaiXiApplication.tokenCustomerId, isChecked ? "1" : "0", this, new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    String responseStr = (String) result;
                    saveWorkPlaceFlag(responseStr);
                }

                public void saveWorkPlaceFlag(final String responseStr) {
                    if (GiftSecretActivity.this.mWorkPlaceSwitchCompat == null)
                        return;
                    PrefsHelper.putStringValue(GiftSecretActivity.this, "work_place" + LaiXiApplication.tokenCustomerId, isChecked ? "1" : "0");
                    requestPending = false;
                }

                @Override
                public void onFailed(String flag, String message) {
                    if (GiftSecretActivity.this.mWorkPlaceSwitchCompat == null)
                        return;
                    // Same order as the goddess switch: the flip happens while the guard is still
                    // set, so the revert is not sent.
                    GiftSecretActivity.this.mWorkPlaceSwitchCompat.setChecked(!isChecked);
                    requestPending = false;
                    ToastHelper.showToast(GiftSecretActivity.this, message);
                }
            });
        } else if (buttonView == mGiftSwitchCompat) {
            // The gift request is split by sex inside updateGiftStatus.
            updateGiftStatus(isChecked);
        } else if (buttonView == switchCompat) {
            // A checked switch sends "1". On success a SensitiveEvent is posted on the default
            // EventBus, then the flag is stored and the guard cleared.
            dynamicPrivacyApi.submitStatus(LaiXiApplication.tokenCustomerId, isChecked ? "1" : "0", this, new ApiCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    EventBus.getDefault().post(new Event.SensitiveEvent());
                    PrefsHelper.putStringValue(GiftSecretActivity.this, "private_dynamic_flag" + LaiXiApplication.tokenCustomerId, isChecked ? "1" : "0");
                    requestPending = false;
                }

                @Override
                public void onFailed(String reason, String message) {
                    GiftSecretActivity.this.switchCompat.setChecked(!isChecked);
                    requestPending = false;
                    ToastHelper.showToast(GiftSecretActivity.this.mContext, message);
                }
            });
        }
        // Reached after any branch has started its request, so each accepted toggle is tracked
        // once here.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Sends the gift switch state through the endpoint and preference key that match the user's
     * sex. Sex "0" uses setGiftOutStatus and giftOutFlag; any other value uses setGiftStatus and
     * giftFlag. In both cases checked means "1", and success posts SwitchSendGiftStatus carrying
     * that same value.
     */
    private void updateGiftStatus(final boolean isChecked) {
        if ("0".equals(LaiXiApplication.ub.sex)) {
            try {
                giftSettingsApi.setGiftOutStatus(LaiXiApplication.tokenCustomerId, isChecked ? "1" : "0", this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        String responseStr = (String) result;
                        saveGiftOutFlag(responseStr);
                    }

                    public void saveGiftOutFlag(final String responseStr) {
                        if (GiftSecretActivity.this.mGiftSwitchCompat == null)
                            return;
                        PrefsHelper.putStringValue(GiftSecretActivity.this, "giftOutFlag" + LaiXiApplication.tokenCustomerId, isChecked ? "1" : "0");
                        EventBus.getDefault().post(new Event.SwitchSendGiftStatus(isChecked ? "1" : "0"));
                        requestPending = false;
                    }

                    @Override
                    public void onFailed(String flag, String message) {
                        if (GiftSecretActivity.this.mGiftSwitchCompat == null)
                            return;
                        // The switch is reverted while the guard is still set, so the re-entrant
                        // call is only tracked.
                        GiftSecretActivity.this.mGiftSwitchCompat.setChecked(!isChecked);
                        requestPending = false;
                        ToastHelper.showToast(GiftSecretActivity.this, message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                requestPending = false;
                ToastHelper.showToast(GiftSecretActivity.this, AppConfigUtil.netErrorTips);
            }
        } else {
            try {
                giftSettingsApi.setGiftStatus(LaiXiApplication.tokenCustomerId, isChecked ? "1" : "0", this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        String responseStr = (String) result;
                        saveGiftFlag(responseStr);
                    }

                    public void saveGiftFlag(final String responseStr) {
                        if (GiftSecretActivity.this.mGiftSwitchCompat == null)
                            return;
                        EventBus.getDefault().post(new Event.SwitchSendGiftStatus(isChecked ? "1" : "0"));
                        PrefsHelper.putStringValue(GiftSecretActivity.this, "giftFlag" + LaiXiApplication.tokenCustomerId, isChecked ? "1" : "0");
                        requestPending = false;
                    }

                    @Override
                    public void onFailed(String flag, String message) {
                        if (GiftSecretActivity.this.mGiftSwitchCompat == null)
                            return;
                        // The switch is reverted before the guard is cleared, for the same reason
                        // as in the other failure callbacks.
                        GiftSecretActivity.this.mGiftSwitchCompat.setChecked(!isChecked);
                        requestPending = false;
                        ToastHelper.showToast(GiftSecretActivity.this, message);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                requestPending = false;
                ToastHelper.showToast(GiftSecretActivity.this, AppConfigUtil.netErrorTips);
            }
        }
    }


}
