/*
 * Lets the signed-in user control chat availability and pricing from a bottom-anchored dialog:
 * video and voice online switches, paid private messages, recommendation, SMS alerts, and editable
 * video and voice prices capped at 500. Initial switch states come from stored preferences and the
 * process-wide AppConfig flags, while prices and the voice flag are fetched from the server when
 * data is initialized. Each switch change sends one request whose callback either confirms the new
 * state, usually persisting it locally, or puts the switch back. Three of the switches share one
 * pending flag, so only one of them has a request in flight at a time. Successful changes post
 * EventBus events for other screens, and the fragment itself subscribes to appeal and status
 * events between createView and onDestroyView.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckStatusBean;
import com.fennoren.ziliao.bean.EventMessage.AppealSuccessEvent;
import com.fennoren.ziliao.bean.EventMessage.ChatPriceUpdateEvent;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.StatusEvent;
import com.fennoren.ziliao.bean.FindMyInfoBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.http.banner.AccessDeleteApi;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.ui.activities.me.BindTelVerActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.nimchat.NimChatAppealActivity;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.ui.widgets.SwitchButton;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainAvControlDialogFragment extends BaseDialogFragment {

    /**
     * Activity context captured in initData; toasts and activity launches inside callbacks use it,
     * so it is null until initData has run.
     */
    private Context mContext;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.img_dialog_close)
    ImageView imgDialogClose;
    @BindView(R.id.switch_video_live)
    SwitchButton switchVideoLive;
    @BindView(R.id.switch_audio_live)
    SwitchButton switchAudioLive;
    @BindView(R.id.txt_video_price_edit)
    TextView txtVideoPriceEdit;
    @BindView(R.id.txt_video_price)
    EditText mEditVideoPrice;
    @BindView(R.id.rl_video_price)
    RelativeLayout rlVideoPrice;
    @BindView(R.id.txt_audio_price_edit)
    TextView txtAudioPriceEdit;
    @BindView(R.id.txt_audioPrice)
    EditText mEditAudioPrice;
    @BindView(R.id.rl_audio_price)
    RelativeLayout rlAudioPrice;
    @BindView(R.id.switch_private_message_pay)
    SwitchButton switchPMsgPay;
    @BindView(R.id.switch_open_command)
    SwitchButton switchOpenCommand;
    @BindView(R.id.switch_sms_notify)
    SwitchButton switchSmsNotify;
    /**
     * Sends the settings requests: recommend, SMS, charge and voice flags, plus price updates.
     */
    private WalletApi settingsApi;
    /**
     * Status code from the latest video switch change, "2" or "5"; the response callbacks read it
     * to pick the toast text and the state to restore on failure.
     */
    private String onlineStatus;
    /**
     * Last prices confirmed by the server, held as whole-number strings; when either price field
     * loses focus, both fields are reset to these values.
     */
    private String videoPrice;
    private String audioPrice;
    /**
     * Becomes true once a price field gains or loses focus or an edit label is first tapped; while
     * it is false, tapping an edit label also opens the soft keyboard.
     */
    private boolean priceEdited = false;
    private AccessDeleteApi onlineStatusApi;
    /**
     * True after the video price field gains focus and false after the audio field does; the
     * "done" action on a label only submits for the field this flag points at.
     */
    private boolean videoPriceFocused;
    /**
     * "1" or "2" for the price type last submitted; hideKeyboard uses it to choose which field's
     * window token to hide the keyboard from, using the audio field while it is null.
     */
    private String lastPriceType;
    private CheckStatusFragment checkStatusFragment;
    private FrozenResultTipsDialogFragment frozenTipsDialog;
    /**
     * Localized "done" text, compared with the edit labels to tell whether a tap should submit a
     * price or start editing.
     */
    private String doneText;
    private int frozenType;
    private CommonDialog commonDialog;
    /**
     * Shared by the recommend, SMS and charge switches: set before a request is sent and cleared
     * in the success, failure and exception paths, so a toggle while one of them is running sends
     * nothing.
     */
    private boolean requestPending;

    /**
     * Puts both parameters into the fragment's arguments bundle so they survive recreation by the
     * fragment manager.
     */
    public static MainAvControlDialogFragment newInstance(String param1, String param2) {
        MainAvControlDialogFragment fragment = new MainAvControlDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroyView, so each created view
        // registers once and each destroyed view unregisters once.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_main_av_control_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();

            if(wl!=null){
                // Anchors the dialog to the bottom edge at full width with a height that wraps its
                // content, and applies the shared dialog animation.
                wl.gravity = Gravity.BOTTOM;
                wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wl);
                window.setWindowAnimations(R.style.CommonDialogAnim);
            }
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Both APIs and the context must exist before loadMyInfo runs, because its callback and
        // the switch listeners use them.
        onlineStatusApi = new OnlineStatusApi();
        settingsApi = new WalletApi();
        mContext = getActivity();
        doneText = mContext.getResources().getString(R.string.txt_mine_done);
        loadMyInfo();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // The charge flag is stored per customer by prefixing the key with the customer id, and an
        // absent value reads as "-1". Traced: "-1" or "0" shows the switch closed, "1" shows it
        // open, and any other value leaves the switch as the layout set it.
        String isChargeAchat = PrefsHelper.getStringWithDefault(getActivity(), LaiXiApplication.tokenCustomerId + PrefsHelper.isChargeFlag, "-1");
        if ("-1".equals(isChargeAchat)) {
            switchPMsgPay.setClosed(true);
        } else if ("0".equals(isChargeAchat)) {
            switchPMsgPay.setClosed(true);
        } else if ("1".equals(isChargeAchat)) {
            switchPMsgPay.setClosed(false);
        }

        // Video and voice switches mirror the AppConfig flags, closed whenever the matching flag
        // is false.
        switchVideoLive.setClosed(!AppConfig.videoOnline);
        switchAudioLive.setClosed(!AppConfig.voiceOnline);
        String smsOpenFlag = PrefsHelper.getString2(getActivity(), PrefsHelper.updateSmsAlertFlag, "0");
        // SMS alerts show closed when the stored flag is "0", which is also the default for a
        // missing value.
        switchSmsNotify.setClosed(smsOpenFlag.equals("0"));
        // The recommend switch is only set from preferences when LaiXiApplication.isLady() is
        // true; otherwise it keeps its layout state.
        if(LaiXiApplication.isLady()) {
            String isBeRecommend = PrefsHelper.getString2(getActivity(), PrefsHelper.beRecommendedFlag, "0");
            switchOpenCommand.setClosed(isBeRecommend.equals("0") ? true : false);
        }
    }

    /**
     * Re-reads the AppConfig video and voice flags into the switches; the null check on the bound
     * audio switch makes it a no-op when no view is bound.
     */
    public void refreshSwitches() {
        if (switchAudioLive == null) return;
        switchVideoLive.setClosed(!AppConfig.videoOnline);
        switchAudioLive.setClosed(!AppConfig.voiceOnline);
    }

    @Override
    protected void setListeners() {
        // Recommend toggle: a true checkState is sent as "0" and false as "1"; on success the
        // switch is set to checkState and the same string is saved under beRecommendedFlag, the
        // key initView reads.
        switchOpenCommand.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(SwitchButton switchButton, boolean checkState) {
                // While any of the three shared requests is running, the listener only applies
                // checkState to the switch and returns without sending.
                if (requestPending) {
                    switchOpenCommand.setClosed(checkState);
                    return;
                }
                requestPending = true;
                try {
                    final String isPush;
                    if (checkState) {
                        isPush = "0";
                    } else {
                        isPush = "1";
                    }
                    // The listener itself is passed as the request owner, while the callback works
                    // on the fragment's fields.
                    settingsApi.setRecommendFlag(LaiXiApplication.tokenCustomerId, isPush, this, new ApiCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            String json = (String) result;
                            handleSuccess(json);
                        }

                        public void handleSuccess(String json) {
                            // A null binding means there is no view left to update, so the reply
                            // is dropped here.
                            if (switchOpenCommand == null) return;
                            ToastHelper.showToast(mContext, "设置成功");
                            switchOpenCommand.setClosed(checkState);

                            PrefsHelper.putStringValue(getActivity(), PrefsHelper.beRecommendedFlag, isPush);
                            requestPending = false;
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            if (switchOpenCommand == null) return;
                            // Failure sets the switch to !checkState, its state before the toggle,
                            // and clears the pending flag so the user can retry.
                            switchOpenCommand.setClosed(!checkState);
                            requestPending = false;
                            ToastHelper.showToast(getActivity(), errorMessage);
                        }

                    });
                } catch (Exception e) {
                    // A throw while building or sending the request is handled like a failed
                    // reply, with the generic network-error text.
                    e.printStackTrace();
                    if (switchOpenCommand == null) return;
                    switchOpenCommand.setClosed(!checkState);
                    requestPending = false;
                    ToastHelper.showToast(getActivity(), getActivity().getString(R.string.net_error_tips));
                }
            }

            @Override
            public void autoChanged(SwitchButton switchButton, boolean currentState) {

            }
        });

        // SMS alert toggle uses the same "0"/"1" mapping as the recommend switch, saves it under
        // updateSmsAlertFlag on success, and reports !checkState to analytics as the enabled
        // value.
        switchSmsNotify.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(SwitchButton switchButton, boolean checkState) {
                if (requestPending) {
                    switchSmsNotify.setClosed(checkState);
                    return;
                }
                requestPending = true;
                try {
                    final String flag;
                    if (checkState) {
                        flag = "0";
                    } else {
                        flag = "1";
                    }
                    settingsApi.setSmsAlertFlag(LaiXiApplication.tokenCustomerId, flag, this,
                            new ApiCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    String json = (String) result;
                                    handleSuccess(json);
                                }

                                public void handleSuccess(String json) {
                                    if (switchSmsNotify == null) return;
                                    ToastHelper.showToast(mContext, "设置成功");
                                    switchSmsNotify.setClosed(checkState);

                                    Analytics.trackChatStatus("手机短信提醒", !checkState);
                                    PrefsHelper.putStringValue(getActivity(), PrefsHelper.updateSmsAlertFlag, flag);
                                    requestPending = false;
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    if (switchSmsNotify == null) return;
                                    switchSmsNotify.setClosed(!checkState);
                                    requestPending = false;
                                    // Error code "-9" also opens phone binding in mode "2"; the
                                    // server's message is shown as well.
                                    if ("-9".equals(errorCode)) {
                                        BindTelVerActivity.launch(mContext, "2");
                                    }
                                    ToastHelper.showToast(getActivity(), errorMessage);
                                }

                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (switchSmsNotify == null) return;
                    switchSmsNotify.setClosed(!checkState);
                    requestPending = false;
                    ToastHelper.showToast(getActivity(), getActivity().getString(R.string.net_error_tips));
                }
            }

            @Override
            public void autoChanged(SwitchButton switchButton, boolean currentState) {

            }
        });

        // Charge toggle: the flag is "1" when checkState is false and "0" when it is true; on
        // success it is stored under the per-customer key initView reads, so reopening the dialog
        // shows the same state.
        switchPMsgPay.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(SwitchButton switchButton, boolean checkState) {
                if (requestPending) {
                    switchPMsgPay.setClosed(checkState);
                    return;
                }
                requestPending = true;
                try {
                    final String isChargeFlag = !checkState ? "1" : "0";
                    settingsApi.setChargeFlag(LaiXiApplication.tokenCustomerId, isChargeFlag, this,
                            new ApiCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    String json = (String) result;
                                    handleSuccess(json);
                                }

                                public void handleSuccess(String json) {
                                    if (switchPMsgPay == null) return;
                                    switchPMsgPay.setClosed(checkState);
                                    String isChargeFlag = !checkState ? "1" : "0";
                                    PrefsHelper.putStringValue(getActivity(), LaiXiApplication.tokenCustomerId + PrefsHelper.isChargeFlag, isChargeFlag);

                                    Analytics.trackChatStatus("好友私信收费设置", !checkState);
                                    requestPending = false;
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    if (switchPMsgPay == null) return;
                                    switchPMsgPay.setClosed(!checkState);
                                    requestPending = false;
                                    ToastHelper.showToast(getActivity(), errorMessage);
                                }

                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    if (switchPMsgPay == null) return;
                    switchPMsgPay.setClosed(!checkState);
                    requestPending = false;
                    ToastHelper.showToast(getActivity(), getActivity().getString(R.string.net_error_tips));
                }
            }

            @Override
            public void autoChanged(SwitchButton switchButton, boolean checkState) {

            }
        });

        // Video toggle delegates to updateOnlineStatus: a false checkState asks for status "2" and
        // a true one for "5".
        switchVideoLive.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(SwitchButton v, boolean checkState) {
                if (!checkState) {
                    updateOnlineStatus("2");
                } else {

                    updateOnlineStatus("5");
                }

            }

            @Override
            public void autoChanged(SwitchButton v, boolean checkState) {

            }
        });

        // The voice toggle does not use requestPending; each change sends its own request, with
        // "0" for a true checkState and "1" for false.
        switchAudioLive.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(SwitchButton v, final boolean checkState) {
                settingsApi.setVoiceOpenFlag(LaiXiApplication.tokenCustomerId, checkState ? "0" : "1", mContext,
                        new ApiCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                String json = (String) result;
                                handleSuccess(json);
                            }

                            public void handleSuccess(String json) {
                                // The global flag is written before the isAdded check, so the
                                // app-wide voice state follows the server's answer even after the
                                // dialog is gone; the toast, analytics, stored flag and change
                                // event are skipped in that case.
                                AppConfig.voiceOnline = !checkState;
                                if (!isAdded()) return;
                                Toast.makeText(getActivity(), !checkState ? getString(R.string.txt_voice_online) : getString(R.string.txt_voice_offline), Toast.LENGTH_SHORT).show();

                                Analytics.trackChatStatus(!checkState ? "语言上线" : "语言下线", !checkState);
                                PrefsHelper.putString2(getActivity(), "key_user_voice_flag", checkState ? "0" : "1");
                                postOnlineChangedEvent();
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                                if (!isAdded()) return;
                                // Puts the switch back to its state before the refused change.
                                switchAudioLive.setClosed(!checkState);
                                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                            }

                        });

            }

            @Override
            public void autoChanged(SwitchButton v, boolean checkState) {

            }
        });

        // Taps on the price fields show the cursor and switch that field's label to "done"; the
        // focus listeners decide which field is the active one.
        mEditVideoPrice.setOnClickListener(MainAvControlDialogFragment.this::onVideoPriceClick);
        mEditAudioPrice.setOnClickListener(MainAvControlDialogFragment.this::onAudioPriceClick);


        mEditVideoPrice.setOnFocusChangeListener(MainAvControlDialogFragment.this::onVideoPriceFocusChanged);
        mEditAudioPrice.setOnFocusChangeListener(MainAvControlDialogFragment.this::onAudioPriceFocusChanged);
    }

    @SensorsDataInstrumented
    private void onVideoPriceClick(View view) {
        mEditVideoPrice.setCursorVisible(true);
        txtVideoPriceEdit.setText(R.string.txt_mine_done);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onAudioPriceClick(View view) {
        mEditAudioPrice.setCursorVisible(true);
        txtAudioPriceEdit.setText(R.string.txt_mine_done);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * On focus gain the video field becomes active and only its label reads "done". On focus loss
     * both fields go back to the last confirmed prices, so digits that were not submitted are
     * dropped. Either way priceEdited becomes true.
     */
    private void onVideoPriceFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            mEditVideoPrice.setCursorVisible(true);
            videoPriceFocused = true;
            txtVideoPriceEdit.setText(R.string.txt_mine_done);
            txtAudioPriceEdit.setText(R.string.txt_main_control);
        } else {
            mEditAudioPrice.setText(audioPrice);
            mEditVideoPrice.setText(videoPrice);
        }
        priceEdited = true;
    }

    /**
     * Same as the video handler, with the audio field active and videoPriceFocused cleared.
     */
    private void onAudioPriceFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            mEditAudioPrice.setCursorVisible(true);
            videoPriceFocused = false;
            txtVideoPriceEdit.setText(R.string.txt_main_control);
            txtAudioPriceEdit.setText(R.string.txt_mine_done);
        } else {
            mEditVideoPrice.setText(videoPrice);
            mEditAudioPrice.setText(audioPrice);
        }
        priceEdited = true;
    }


    // Drops the first character of the edited text
    TextWatcher stripFirstCharWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newStr = s.toString().substring(1);
            s.clear();
            s.append(newStr);
        }
    };


    /**
     * Each edit label has two roles: when its field is the active one and the label reads "done",
     * a tap checks and submits the typed price; otherwise it focuses the field to start editing.
     */
    @OnClick({R.id.txt_video_price_edit, R.id.txt_audio_price_edit, R.id.img_dialog_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_video_price_edit:
                // Traced: with the video field focused and "done" showing, "350" parses to 350 and
                // is submitted as type "1"; "600" is over 500 and only shows a toast; "12a" fails
                // to parse and shows the price-error toast; an empty field returns with no
                // feedback.
                if (videoPriceFocused && txtVideoPriceEdit.getText().toString().trim().equals(doneText)) {
                    String price = mEditVideoPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(price)) return;
                    int videoPriceInt = 0;
                    try {
                        videoPriceInt = Integer.parseInt(price);
                        if (videoPriceInt > 500) {
                            ToastHelper.showToast(mContext, getString(R.string.toast_liaobi));
                            return;
                        } else {
                            lastPriceType = "1";
                            submitPrice("1", videoPriceInt + "");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.showToast(mContext, "价格异常，请重试");
                    }
                } else {
                    // The keyboard is opened explicitly only on the first edit attempt; once
                    // priceEdited is true, later taps only request focus.
                    if (!priceEdited) {
                        priceEdited = true;
                        DeviceUtils.showSoftKeyboard(mEditVideoPrice);
                    }

                    mEditVideoPrice.setCursorVisible(true);
                    mEditVideoPrice.setFocusable(true);
                    mEditVideoPrice.setFocusableInTouchMode(true);
                    mEditVideoPrice.requestFocus();
                }

                break;
            case R.id.txt_audio_price_edit:
                // Same flow for the voice price, submitted as type "2"; here videoPriceFocused
                // must be false.
                if (!videoPriceFocused && txtAudioPriceEdit.getText().toString().trim().equals(doneText)) {
                    String price = mEditAudioPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(price)) return;
                    int audioPriceInt = 0;

                    try {
                        audioPriceInt = Integer.parseInt(price);
                        if (audioPriceInt > 500) {
                            Toast.makeText(getActivity(), getString(R.string.toast_liaobi), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            lastPriceType = "2";
                            submitPrice("2", audioPriceInt + "");
                        }
                    } catch (Exception e) {
                        ToastHelper.showToast(mContext, "价格异常，请重试");
                    }
                } else {
                    if (!priceEdited) {
                        priceEdited = true;
                        DeviceUtils.showSoftKeyboard(mEditAudioPrice);
                    }

                    mEditAudioPrice.setFocusable(true);
                    mEditAudioPrice.setCursorVisible(true);
                    mEditAudioPrice.setFocusableInTouchMode(true);
                    mEditAudioPrice.requestFocus();
                }

                break;
            case R.id.img_dialog_close:
                // Goes through the dismissAllowingStateLoss override, so the keyboard is hidden
                // first.
                dismissAllowingStateLoss();
                break;

        }
    }

    /**
     * Shows a loading indicator, then sends the price with its type, "1" for video and "2" for
     * voice; both outcomes hide the indicator.
     */
    private void submitPrice(String type, final String price) {
        showLoading("正在提交数据...");
        settingsApi.updateChatPrice(LaiXiApplication.tokenCustomerId, price, type, this, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                handleSuccess(json);
            }

            @SuppressLint("SetTextI18n")
            public void handleSuccess(String json) {
                hideLoading();
                // With the field binding gone there is no view to update, so the toast and event
                // are skipped; the indicator has already been hidden.
                if (mEditAudioPrice == null) return;
                ToastHelper.showToast(mContext, getString(R.string.txt_update_price_success));
                ChatPriceUpdateEvent event = new ChatPriceUpdateEvent();
                // Both labels go back to the edit text, and only the submitted field's cached
                // price and text change; the event carries type 1 or 2 and the price string to
                // subscribers.
                txtAudioPriceEdit.setText(R.string.txt_main_control);
                txtVideoPriceEdit.setText(R.string.txt_main_control);
                if ("1".equals(type)) {
                    event.type = 1;
                    mEditVideoPrice.setCursorVisible(false);
                    videoPrice = price;
                    mEditVideoPrice.setText(price + "");
                } else {
                    event.type = 2;
                    audioPrice = price;
                    mEditAudioPrice.setCursorVisible(false);
                    mEditAudioPrice.setText(price + "");
                }
                event.price = price;
                // lastPriceType was set just before submitting, so hideKeyboard targets the field
                // that was saved.
                hideKeyboard();
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                hideLoading();
                // Codes "-11" and "-3" show the verification dialog with its button container,
                // "-13" shows it with the single confirm label instead, and any other code becomes
                // a toast.
                if ("-11".equals(errorCode)) {
                    showVerifyInfoDialog(errorMessage, true, false);
                } else if ("-13".equals(errorCode)) {
                    showVerifyInfoDialog(errorMessage, false, true);
                } else if ("-3".equals(errorCode)) {
                    showVerifyInfoDialog(errorMessage, true, false);
                } else {
                    ToastHelper.showToast(mContext, errorMessage);
                }

            }

        });
    }

    /**
     * The dialog is built once and reused, so content and button visibility from the first call
     * stay for later calls; only the first call shows it through the builder.
     */
    private void showVerifyInfoDialog(String content, boolean showGo, boolean hideOk) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog.CommonDialogBuilder(getActivity())
                    .setLayout(R.layout.dialog_title_content_btn)
                    .setText(R.id.txt_dialog_title, getString(R.string.txt_verying_info_title))
                    .setText(R.id.btn_common_dialog_confirm, getString(R.string.txt_to_author))
                    .setText(R.id.txt_dialog_confirm, getString(R.string.txt_know_im))
                    .setText(R.id.tv_dialog_content, content)
                    .setSize((int) (0.8 * ScreenUtils2.getScreenWidth(getActivity())), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setVisible(R.id.txt_dialog_confirm, !showGo)
                    .setVisible(R.id.btn_common_dialog_container, showGo)
                    .setVisible(R.id.txt_dialog_title, false)
                    .setBackground(R.drawable.shape_dialog_bg)
                    .setOnClick(R.id.btn_common_dialog_cancel, MainAvControlDialogFragment.this::onDialogCancelClick)
                    .setOnClick(R.id.btn_common_dialog_confirm, MainAvControlDialogFragment.this::onDialogAuthorClick)
                    .setOnClick(R.id.txt_dialog_confirm, MainAvControlDialogFragment.this::onDialogConfirmClick)
                    .setCancelable(false).show();
        } else {
            commonDialog.show();
        }
        // The content view is restyled after every show, centered and in black.
        TextView content1 = (TextView) commonDialog.findViewById(R.id.tv_dialog_content);
        content1.setGravity(Gravity.CENTER);
        content1.setTextColor(Color.BLACK);
    }


    @SensorsDataInstrumented
    private void onDialogCancelClick(View view) {
        // Closes only the verification dialog; this dialog stays open.
        commonDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDialogAuthorClick(View view) {
        // Opens profile editing flagged as coming from push, then closes both the verification
        // dialog and this one.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromPush", true);
        AppUtils.openActivity(getActivity(), EditSelfInfoActivity.class,bundle);
        commonDialog.dismiss();
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onDialogConfirmClick(View view) {
        commonDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Records the requested status, writes a per-customer on_line_status boolean before the
     * request (true for "2", false for "5", untouched otherwise), then sends the change with
     * versionFlag "1".
     */
    private void updateOnlineStatus(String status) {
        onlineStatus = status;

        if ("5".equals(onlineStatus)) {
            PrefsHelper.putBoolean(getActivity(), "on_line_status" + LaiXiApplication.tokenCustomerId, false);
        } else if ("2".equals(onlineStatus)) {
            PrefsHelper.putBoolean(getActivity(), "on_line_status" + LaiXiApplication.tokenCustomerId, true);
        }

        Map<String, String> params = new HashMap<>(3);
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("isOnle", status);
        params.put("versionFlag", "1");
        onlineStatusApi.changeOnlineStatus(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseUrlBean json = (BaseUrlBean) result;
                handleSuccess(json);
            }

            public void handleSuccess(BaseUrlBean<CheckStatusBean> json) {

                if (!isAdded()) return;
                // Only code 0 counts; a reply with any other code changes nothing, so the switch
                // stays where the user put it.
                if (json.code == 0) {
                    // Status "2" sets videoOnline to true and "5" sets it false, matching the
                    // listener where an open switch requests "2".
                    if (onlineStatus.equals("2")) {
                        AppConfig.videoOnline = true;
                        Toast.makeText(getActivity(), getString(R.string.txt_status_online_success), Toast.LENGTH_SHORT).show();
                        Analytics.trackChatStatus("视频下线", true);
                    } else {
                        AppConfig.videoOnline = false;
                        Toast.makeText(getActivity(), getString(R.string.txt_feed_status_offline_success), Toast.LENGTH_SHORT).show();
                        Analytics.trackChatStatus("视频下线", false);
                    }

                    postOnlineChangedEvent();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (!isAdded()) return;

                // Every failure first closes the video switch; the last branch below may reopen
                // it.
                switchVideoLive.setClosed(true);
                // "20000" asks the user to complete their profile, and "30001" shows the freeze
                // tips with type 0 and the raw message.
                if (errorCode.equals("20000")) {
                    showPerfectInfoDialog(errorMessage);
                } else if (errorCode.equals("30001")) {
                    frozenTipsDialog = FrozenResultTipsDialogFragment.newInstance(0, errorMessage);
                    if (!frozenTipsDialog.isAdded()) {
                        frozenTipsDialog.show(getFragmentManager(), "");
                    }
                } else if (errorCode.equals("30006")) {
                    // The message carries the tip text and a freeze type separated by "&&"
                    String[] split = errorMessage.split("&&");
                    String information = split[0];
                    try {
                        // Traced: "tip&&1" gives type 0, "tip&&2" gives type 1, and "tip" alone
                        // throws on split[1], which the catch turns into type 0; with no
                        // separator, split[0] is the whole message.
                        frozenType = Integer.parseInt(split[1]);
                        if (frozenType == 1) {
                            frozenType = 0;
                        } else {
                            frozenType = 1;
                        }
                    } catch (Exception e) {
                        frozenType = 0;
                    }
                    frozenTipsDialog = FrozenResultTipsDialogFragment.newInstance(frozenType, information);
                    if (!frozenTipsDialog.isAdded()) {
                        frozenTipsDialog.show(getFragmentManager(), "");
                    }
                    // Cancelable and the listener are set after show; the listener opens the
                    // appeal chat page.
                    frozenTipsDialog.setCancelable(false);
                    frozenTipsDialog.setListener(() -> openProfilePage());
                } else {
                    // Other errors restore the switch to its state before the toggle: reopened
                    // after a failed "5" request, closed after a failed "2" request, with a
                    // network-error toast.
                    if (onlineStatus.equals("5")) {
                        switchVideoLive.setClosed(false);
                    } else {
                        switchVideoLive.setClosed(true);
                    }
                    Toast.makeText(getActivity(), getString(R.string.toast_net_error_txt), Toast.LENGTH_SHORT).show();
                }
            }

            // Opens the appeal chat for the current customer with an empty image URL.
            private void openProfilePage() {
                Bundle bundle = new Bundle();
                bundle.putString("customerId", LaiXiApplication.tokenCustomerId);
                bundle.putString("imgUrl", "");
                AppUtils.openActivity(mContext, NimChatAppealActivity.class, bundle);
            }
        });
    }

    /**
     * Closes the freeze tips dialog once an appeal succeeds, but only if one was created and is
     * still added.
     */
    @Subscribe
    public void appealSuccessEvent(AppealSuccessEvent event) {
        if (frozenTipsDialog != null && frozenTipsDialog.isAdded()) {
            frozenTipsDialog.dismiss();
        }
    }

    /**
     * Builds a new CheckStatusFragment with type "7" on each call; confirming dismisses it and
     * leaves for profile editing, while cancelling does nothing.
     */
    private void showPerfectInfoDialog(String tips) {
        checkStatusFragment = CheckStatusFragment.newInstance(StringUtils2.getString(mContext, R.string.txt_perfect_data), tips, "7");
        if (checkStatusFragment != null && !checkStatusFragment.isAdded()) {
            checkStatusFragment.show(getFragmentManager(), "");
            checkStatusFragment.setListener(new CheckStatusFragment.Listener() {
                @Override
                public void onConfirm() {
                    if (checkStatusFragment != null && checkStatusFragment.isAdded()) {
                        checkStatusFragment.dismiss();
                        goToEditSelfInfo();
                    }
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

    /**
     * Opens profile editing with isFromPush false and closes this dialog.
     */
    private void goToEditSelfInfo() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromPush", false);
        AppUtils.openActivity(mContext, EditSelfInfoActivity.class, bundle);
        dismissAllowingStateLoss();
    }


    /**
     * Fetches the customer's profile once per initData. Prices are cast to int before display, so
     * 12.9 shows as "12".
     */
    private void loadMyInfo() {
        new ApiImpl().findMyInfo(LaiXiApplication.tokenCustomerId, getActivity(), new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Object result) {
                final String json = (String) result;
                handleSuccess(json);
            }
            @SuppressLint("SetTextI18n")
            public void handleSuccess(String json) {
                FindMyInfoBean myInfo = ResponseParser.parseFindMyInfo(json);
                if (myInfo != null) {
                    audioPrice = "" + (int) myInfo.voicePrice;
                    videoPrice = "" + (int) myInfo.postPrice;
                    mEditAudioPrice.setText(audioPrice);
                    mEditVideoPrice.setText(videoPrice);
                    // Only voiceOpenFlag "1" counts as online; the video switch is not touched
                    // here.
                    if ("1".equals(myInfo.voiceOpenFlag)) {
                        AppConfig.voiceOnline = true;
                    } else {
                        AppConfig.voiceOnline = false;
                    }
                    switchAudioLive.setClosed(!AppConfig.voiceOnline);

                    // Other screens are told the online flags may have changed.
                    postOnlineChangedEvent();
                }

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (!isAdded()) return;
                Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * Switch changes, status events and the profile load all post this one event, built without
     * arguments, so subscribers must read the AppConfig flags themselves.
     */
    private void postOnlineChangedEvent() {
        EventBus.getDefault().post(new Event.VideoOrVoiceOnlineChange());
    }

    /**
     * Both dismiss paths hide the keyboard before closing.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        hideKeyboard();
        super.dismissAllowingStateLoss();
    }

    /**
     * Any exception, such as a detached fragment with no activity, is caught and printed, so
     * dismissing never fails here.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if ("1".equals(lastPriceType)) {
                if (imm != null)
                    imm.hideSoftInputFromWindow(mEditVideoPrice.getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
            } else {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mEditAudioPrice.getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register in createView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Status events force video ("7") or voice ("13") offline, and other types are ignored.
     * Nothing happens while live or before user info exists. The global flag and change event
     * apply to every user, but the switch itself is only closed when the user's sex is "0".
     */
    @Subscribe
    public void onEventThread(StatusEvent event) {
        String type = event.getType();
        if (LaiXiApplication.isLive || LaiXiApplication.ub == null) return;
        switch (type) {
            case "7":
                LogUtil.log("7---------" + event.getTips());
                if (switchVideoLive != null)
                    if ("0".equals(LaiXiApplication.ub.sex))
                        switchVideoLive.setClosed(true);
                AppConfig.videoOnline = false;
                postOnlineChangedEvent();
                break;
            case "13":
                LogUtil.log("13---------" + event.getTips());
                if (switchAudioLive != null)
                    if ("0".equals(LaiXiApplication.ub.sex))
                        switchAudioLive.setClosed(true);
                AppConfig.voiceOnline = false;
                postOnlineChangedEvent();
                break;
        }
    }

    /**
     * The name the callers use for refreshSwitches.
     */
    public void refreshStatus() {
        refreshSwitches();
    }
}
