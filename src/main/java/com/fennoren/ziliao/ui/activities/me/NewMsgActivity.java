/*
 * Shows the new-message settings screen, with sound, vibration and notification switches, several
 * server-side notification switches, and an entry to the do-not-disturb screen. initView finds the
 * views and hides rows depending on LaiXiApplication.ub and the customer id. initData restores
 * each switch from PrefsHelper and then registers this activity as the one listener for all of
 * them. onCheckedChanged handles each switch in its own branch: local switches write prefs and
 * update ImCacheUtil or the NIM SDK at once, while remote switches send a "1"/"0" value through
 * ChatListApi or SettingApi and write prefs only on success. onResume refreshes the do-not-disturb
 * status text, and onStop saves ImCacheUtil's ring and vibrate flags and hands its status bar
 * config to NIMClient.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.chat.ChatListApi;
import com.fennoren.ziliao.http.feeds.upload.SettingApi;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.im.imcache.ImCacheUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 系统通知
 */
public class NewMsgActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private SwitchCompat switchMusic, switchVibrate, switchNotice, switchShop, switchService,switchHighLines;
    private RelativeLayout rlGoddess;
    /**
     * Created lazily on the first toggle of switchHighLines and reused for later toggles.
     */
    private ChatListApi highLinesApi;
    private TextView tvGoddess;
    /**
     * Created in initView and used by the shop, service, video-online and author-online switches.
     */
    private SettingApi settingApi;

    @BindView(R.id.tv_title)
    TextView mTitleTex;

    @BindView(R.id.btn_back)
    ImageButton mBackImgBtn;
    @BindView(R.id.rlayout_msg_undisturb)
    RelativeLayout mUndisturbRlauout;
    @BindView(R.id.nim_rl)
    RelativeLayout mNimRlauout;
    @BindView(R.id.nim_tv)
    TextView mNimTex;
    @BindView(R.id.txt_msg_status)
    TextView mStatusTex;
    @BindView(R.id.switch_video_online_notify)
    SwitchCompat mSwitchVideoOnlineNotify;
    @BindView(R.id.switch_author_online_notify)
    SwitchCompat mSwitchAuthorOnlineNotify;

    @BindView(R.id.rl_video_online_notify)
    RelativeLayout mRlVideoOnlineNotify;
    @BindView(R.id.tv_video_online_notify_tip)
    TextView mTvVideoOnlineNotifyTip;


    @Override
    public void initLayout() {
        this.setContentView(R.layout.activity_new_msg);
    }

    @Override
    protected void initView() {
        super.initView();
        settingApi = new SettingApi();
        mTitleTex.setText(R.string.title_new_msg);
        switchMusic = (SwitchCompat) findViewById(R.id.switch_msg_music);
        switchVibrate = (SwitchCompat) findViewById(R.id.switch_msg_vibrate);
        switchNotice = (SwitchCompat) findViewById(R.id.switch_msg_notice);
        switchHighLines = (SwitchCompat) findViewById(R.id.switch_msg_high_lines);

        View rlService = findViewById(R.id.rl_container_service);
        View rlShop = findViewById(R.id.rl_container_shop);

        // When AppConfigUtil.hasTimeUnit is true for the current customer id, the shop and service
        // rows are hidden; their switches are still found and wired below, just not visible.
        if (AppConfigUtil.hasTimeUnit(LaiXiApplication.tokenCustomerId)) {
            rlService.setVisibility(View.GONE);
            rlShop.setVisibility(View.GONE);
        }

        switchShop = (SwitchCompat) findViewById(R.id.switch_msg_shop);
        switchService = (SwitchCompat) findViewById(R.id.switch_msg_service);

        tvGoddess = (TextView) findViewById(R.id.rl_tv_godness);
        rlGoddess = (RelativeLayout) findViewById(R.id.rl_container_godness);

        // With no LaiXiApplication.ub, the goddess and NIM rows and their labels are hidden;
        // otherwise the NIM rows are shown, and the goddess rows keep their layout visibility
        // unless ub.sex is "0".
        if (LaiXiApplication.ub == null) {
            rlGoddess.setVisibility(View.GONE);
            tvGoddess.setVisibility(View.GONE);
            mNimTex.setVisibility(View.GONE);
            mNimRlauout.setVisibility(View.GONE);
        } else {
            mNimTex.setVisibility(View.VISIBLE);
            mNimRlauout.setVisibility(View.VISIBLE);
            if ("0".equals(LaiXiApplication.ub.sex)) {
                rlGoddess.setVisibility(View.GONE);
                tvGoddess.setVisibility(View.GONE);
            }
        }

        // The stored value is "1" or "0" once a server update has succeeded; empty means none has,
        // so the initial state comes from ub.sendGoddess ("0" gives off, anything else on), or is
        // on when there is no ub. For example, stored "" with sendGoddess "2" gives checked, while
        // stored "0" gives unchecked whatever sendGoddess is.
        String highLinesSwitch = PrefsHelper.getStringWithDefault(context, "key_msghighlines_switchs", "");
        if (TextUtils.isEmpty(highLinesSwitch)) {
            if (LaiXiApplication.ub != null) {
                if ("0".equals(LaiXiApplication.ub.sendGoddess)) {
                    switchHighLines.setChecked(false);
                } else {
                    switchHighLines.setChecked(true);
                }
            } else {
                switchHighLines.setChecked(true);
            }
        } else {
            if (highLinesSwitch.equals("1")) {
                switchHighLines.setChecked(true);
            } else {
                switchHighLines.setChecked(false);
            }
        }

    }

    /**
     * Maps ub.sendTime to the status label: 0 gives the off text, 1 the line text, and every other
     * value, such as 2 or -1, the night text. Does nothing without ub, so the label then keeps its
     * layout text.
     */
    private void refreshNotifyStatus() {
        if (LaiXiApplication.ub == null) {
            return;
        }
        if (LaiXiApplication.ub.sendTime == 0) {
            mStatusTex.setText(R.string.text_new_msg_off);
        } else if (LaiXiApplication.ub.sendTime == 1) {
            mStatusTex.setText(R.string.text_new_msg_line);
        } else {
            mStatusTex.setText(R.string.text_new_msg_night);
        }

        // The video-online row and its tip are only ever hidden here, never shown again, so for
        // other users they depend on their layout visibility.
        if (LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {
            mRlVideoOnlineNotify.setVisibility(View.GONE);
            mTvVideoOnlineNotifyTip.setVisibility(View.GONE);
        }
    }


    /**
     * Reads each switch's saved state before any listener is attached, so restoring values here
     * does not fire onCheckedChanged or send server requests.
     */
    @Override
    protected void initData() {
        super.initData();
        mBackImgBtn.setOnClickListener(this);
        mUndisturbRlauout.setOnClickListener(this);
        mBackImgBtn.setVisibility(View.VISIBLE);

        // Boolean keys default to true, so a switch that was never saved starts on.
        switchMusic.setChecked(PrefsHelper.getBooleanWithDefault(context, "key_music_switch", true));
        switchVibrate.setChecked(PrefsHelper.getBooleanWithDefault(context, "key_vibrate_switch", true));
        switchNotice.setChecked(PrefsHelper.getBooleanWithDefault(context, "key_msgnotice_switch", true));
        switchShop.setChecked(PrefsHelper.getBooleanWithDefault(context, "key_shopmsg_switch", true));
        switchService.setChecked(PrefsHelper.getBooleanWithDefault(context, "key_shopservice_switch", true));

        // These two are stored as strings; only an exact "1" checks them, so a missing key
        // (default "") leaves them off.
        mSwitchVideoOnlineNotify.setChecked(PrefsHelper.getStringWithDefault(context, "key_video_online_switch", "").equals("1"));
        mSwitchAuthorOnlineNotify.setChecked(PrefsHelper.getStringWithDefault(context, "key_author_switch", "").equals("1"));

        // One listener serves all eight switches, and onCheckedChanged tells them apart by
        // comparing references.
        switchMusic.setOnCheckedChangeListener(this);
        switchVibrate.setOnCheckedChangeListener(this);
        switchNotice.setOnCheckedChangeListener(this);
        switchHighLines.setOnCheckedChangeListener(this);
        switchShop.setOnCheckedChangeListener(this);
        switchService.setOnCheckedChangeListener(this);

        mSwitchVideoOnlineNotify.setOnCheckedChangeListener(this);
        mSwitchAuthorOnlineNotify.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStop() {
        // Saves ImCacheUtil's current ring and vibrate flags and then passes its status bar config
        // to NIMClient, so changes made on this screen reach the SDK when the screen stops;
        // super.onStop runs last.
        ImCacheUtil.saveNotifySettings(ImCacheUtil.isRingEnabled(), ImCacheUtil.isVibrateEnabled());
        NIMClient.updateStatusBarNotificationConfig(ImCacheUtil.getStatusBarConfig());
        LogUtil.log(ImCacheUtil.isRingEnabled() + "===============" + ImCacheUtil.isVibrateEnabled());
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // The do-not-disturb row opens UndisturbActivity only when ub is set; without it the
            // user is sent to LoginActivity instead.
            case R.id.rlayout_msg_undisturb:
                if (LaiXiApplication.ub != null) {
                    startActivity(new Intent(this, UndisturbActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            default:
                break;
        }
        // Reports the click to Sensors Data after handling, for every view, including ids not
        // matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置新信息提醒开关
     */
    private void setNotifyEnabled(boolean notificationToggle) {
        // Only updates ImCacheUtil; the SDK toggle and mix push are applied separately by the
        // caller in onCheckedChanged.
        ImCacheUtil.setNotificationEnabled(notificationToggle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads ub.sendTime each time the screen comes back to the front, so the label follows
        // any change made to it while another screen was shown.
        refreshNotifyStatus();
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sound and vibrate take effect locally: the preference is written and ImCacheUtil is
        // updated at once, with no server call.
        if (buttonView == switchMusic) {
            PrefsHelper.putBoolean(context, "key_music_switch", isChecked);
            ImCacheUtil.setRingEnabled(isChecked);
        } else if (buttonView == switchVibrate) {
            PrefsHelper.putBoolean(context, "key_vibrate_switch", isChecked);
            ImCacheUtil.setVibrateEnabled(isChecked);
        } else if (buttonView == switchNotice) {
            // The static flag and the preference are written before the three SDK calls, which run
            // in order inside one try; if one throws, the later ones are skipped while the flag
            // and preference already hold the new value.
            AppConfig.msgNoticeEnabled = isChecked;
            PrefsHelper.putBoolean(context, "key_msgnotice_switch", isChecked);
            try {
                setNotifyEnabled(isChecked);
                NIMClient.toggleNotification(isChecked);
                setMixPushEnabled(isChecked);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (buttonView == switchHighLines) {
            if (highLinesApi == null) {
                highLinesApi = new ChatListApi();
            }

            // The server receives "1" for on and "0" for off, and the same string is what gets
            // saved locally on success.
            final String savedValue = isChecked ? "1" : "0";
            try {
                highLinesApi.updateHighLinesSwitch(LaiXiApplication.tokenCustomerId, savedValue, this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object res) {
                        saveHighLinesSwitch((String) res);
                    }

                    public void saveHighLinesSwitch(String res) {
                        // The response string is passed in but not used; the preference stores
                        // savedValue, the value that was sent.
                        PrefsHelper.putStringValue(context, "key_msghighlines_switchs", savedValue);
                    }

                    @Override
                    public void onFailed(String code, String desc) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (buttonView == switchShop) {
            // The shop and service switches send "1"/"0" to the server but store a boolean, which
            // is why initData reads them back with getBooleanWithDefault.
            final String savedValue = isChecked ? "1" : "0";
            settingApi.updateShopMsgSwitch(LaiXiApplication.tokenCustomerId, savedValue, this, new ApiCallback() {
                @Override
                public void onSuccess(Object res) {
                    saveShopSwitch((String) res);
                }

                public void saveShopSwitch(String res) {
                    PrefsHelper.putBoolean(context, "key_shopmsg_switch", savedValue.equals("1"));
                }

                @Override
                public void onFailed(String code, String desc) {
                    // Reverting detaches this listener first, so no opposite value is sent to the
                    // server.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(NewMsgActivity.this);
                }
            });
        } else if (buttonView == switchService) {
            final String savedValue = isChecked ? "1" : "0";
            settingApi.updateShopServiceSwitch(LaiXiApplication.tokenCustomerId, savedValue, this, new ApiCallback() {
                @Override
                public void onSuccess(Object res) {
                    saveServiceSwitch((String) res);
                }

                public void saveServiceSwitch(String res) {
                    PrefsHelper.putBoolean(context, "key_shopservice_switch", savedValue.equals("1"));
                }

                @Override
                public void onFailed(String code, String desc) {
                    buttonView.setOnCheckedChangeListener(null);
                    // The switch goes back to its state before the tap; the preference is written
                    // only on success, so it still matches the restored state.
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(NewMsgActivity.this);
                }
            });
        } else if (buttonView == mSwitchVideoOnlineNotify) {
            final String savedValue = isChecked ? "1" : "0";
            // Unlike the shop and service calls, this request takes a map, with the customer id
            // under "customerId" and the flag under "videoOnlineMsgFlag".
            Map<String, String> options = new HashMap<String, String>();
            options.put("customerId", LaiXiApplication.tokenCustomerId);
            options.put("videoOnlineMsgFlag", savedValue);
            settingApi.updateVideoOnlineSwitch(options, this, new ApiCallback() {
                @Override
                public void onSuccess(Object res) {
                    // The response is cast to BaseUrlBean<String> and its data passed on, but the
                    // preference stores savedValue, not that data.
                    saveVideoOnlineSwitch(((BaseUrlBean<String>) res).data);
                }

                public void saveVideoOnlineSwitch(String res) {
                    PrefsHelper.putStringValue(context, "key_video_online_switch", savedValue);
                }

                @Override
                public void onFailed(String code, String desc) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(NewMsgActivity.this);
                }
            });

        } else if (buttonView == mSwitchAuthorOnlineNotify) {
            final String savedValue = isChecked ? "1" : "0";
            Map<String, String> options = new HashMap<String, String>();
            options.put("customerId", LaiXiApplication.tokenCustomerId);
            // Same shape as the video-online request, but with the flag under "isOpen"; on success
            // "1" or "0" is stored under key_author_switch, which initData reads back with
            // equals("1").
            options.put("isOpen", savedValue);
            settingApi.updateAuthorOnlineSwitch(options, this, new ApiCallback() {
                @Override
                public void onSuccess(Object res) {
                    saveAuthorSwitch(((BaseUrlBean<String>) res).data);
                }

                public void saveAuthorSwitch(String res) {
                    PrefsHelper.putStringValue(context, "key_author_switch", savedValue);
                }

                @Override
                public void onFailed(String code, String desc) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(NewMsgActivity.this);
                }
            });
        }
        // Every toggle is reported to Sensors Data after its branch has run, the local ones
        // included.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void setMixPushEnabled(boolean enabled) {

        // 开启或关闭混合推送
        Class<MixPushService> className = MixPushService.class;

        // Asks the NIM MixPushService to turn mix push on or off; the outcome only reaches the log
        // and changes no switch or preference.
        NIMClient.getService(className)
                .enable(enabled)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtil.log("设置成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 2 and 416 each get their own log message; any other failure code
                        // gets a generic one.
                        if (code == 2) {
                            LogUtil.log("不支持");
                        } else if (code == 416) {
                            LogUtil.log("操作太频繁");
                        } else {
                            LogUtil.log("设置失败，请重试");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.log("设置出错--" + exception.getMessage());
                    }
                });
    }

}
