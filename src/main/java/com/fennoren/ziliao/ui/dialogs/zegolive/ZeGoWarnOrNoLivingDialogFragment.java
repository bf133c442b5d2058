/*
 * Shows a moderation dialog that either sends a warning to a live streamer or cuts the stream,
 * with optional timed bans on streaming and on the account. The mode, token, user name and id
 * arrive through newInstance arguments and are read in onCreate. initView fetches quick reasons
 * from LiveApi for the mode, and initData wires the spinners so that picking a quick reason writes
 * its text into the reason box. On confirm, a warning is handed to the listener locally, while a
 * cut goes to freezeLiveFunctions and reports the outcome to the listener only after the server
 * answers.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.zego.ZeGoLiveReasonBean;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类介绍：取消直播,发送警告弹窗
 */

public class ZeGoWarnOrNoLivingDialogFragment extends BaseSupportDialogFragment {
    /**
     * Mode values stored under KEY_TYPE; initView and onClick compare liveType against them.
     */
    public static final int TYPE_WARN = 0;
    public static final int TYPE_CUT_LIVE = 1;

    /**
     * Bundle keys for the four newInstance arguments; onCreate must read them with the same keys.
     */
    private static final String KEY_TYPE = "param1";
    private static final String KEY_USER_NAME = "param2";
    private static final String KEY_USER_ID = "param3";
    private static final String KEY_TOKEN = "param4";
    @BindView(R.id.tv_living_option_title)
    TextView tvLivingOptionTitle;
    @BindView(R.id.nice_spinner_disallow_live)
    MaterialSpinner spinnerDisallowLive;
    @BindView(R.id.nice_spinner_frozen_account)
    MaterialSpinner spinnerFrozenAccount;
    @BindView(R.id.tv_quick)
    TextView tvQuick;
    @BindView(R.id.nice_spinner_frozen_quick)
    MaterialSpinner spinnerFrozenQuick;
    @BindView(R.id.spinner_warn_quick)
    MaterialSpinner spinnerWarnQuick;
    @BindView(R.id.rl_check_one)
    RelativeLayout rlCheckOne;
    @BindView(R.id.rl_check_two)
    RelativeLayout rlCheckTwo;
    @BindView(R.id.tv_quick_reason)
    TextView tvQuickReason;
    @BindView(R.id.edit_live_content)
    EditText mEditText;
    @BindView(R.id.cb_frozen_living_permission)
    CheckBox cbFrozenLivingPermission;
    @BindView(R.id.cb_frozen_account)
    CheckBox cbFrozenAccount;
    @BindView(R.id.btn_common_dialog_cancel)
    Button btnCommonDialogCancel;
    @BindView(R.id.btn_common_dialog_confirm)
    Button btnCommonDialogConfirm;
    private String userName, token, userId;
    // 1 表示直播 0 表示警告
    private int liveType;
    private LiveApi liveApi;
    /**
     * Quick reasons from the server; stays null until getLiveReasons succeeds, and spinner
     * positions index into it.
     */
    private List<ZeGoLiveReasonBean> reasons;
    private OnLiveActionListener listener;
    /**
     * Text of the last quick reason put into the edit box, so the next pick can swap it out;
     * starts empty, and replacing an empty string with an empty string leaves the text unchanged.
     */
    private String selectedReason = "";
    /**
     * Positions in optionValues for the two duration spinners; each stays 0 until the user picks
     * an item.
     */
    private int disallowLiveIndex, frozenAccountIndex;
    private List<String> optionValues;

    /**
     * Callbacks to the host: onActionDone after a successful cut, onWarnReasonSubmitted for a
     * warning.
     */
    public interface OnLiveActionListener {
        void onActionDone(String result, String reason, String canUseApp);

        void onWarnReasonSubmitted(String reason);
    }

    public static ZeGoWarnOrNoLivingDialogFragment newInstance(int type, String token, String userName, String userId) {
        ZeGoWarnOrNoLivingDialogFragment fragment = new ZeGoWarnOrNoLivingDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_USER_NAME, userName);
        args.putString(KEY_USER_ID, userId);
        args.putString(KEY_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveType = getArguments().getInt(KEY_TYPE);
            userName = getArguments().getString(KEY_USER_NAME);
            userId = getArguments().getString(KEY_USER_ID);
            token = getArguments().getString(KEY_TOKEN);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ze_go_warn_or_no_living_dialog, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();
        liveApi = new LiveApi();
        // Caps the typed reason at 100 characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        tvLivingOptionTitle.setText(liveType == TYPE_CUT_LIVE ? "将切断" + userName + "·" + userId + "的直播信号" : "将向" + userName + "·" + userId + "发送警告");
        tvQuick.setText(liveType == TYPE_CUT_LIVE ? "快速处罚" : "快速警告");
        tvQuickReason.setText(liveType == TYPE_CUT_LIVE ? "处罚原因" : "警告原因");

        // The server takes the mode as a string, "1" for a cut and "0" for a warning.
        String type = liveType == TYPE_CUT_LIVE ? "1" : "0";
        showLoading("正在加载数据...");
        // The request is asynchronous, so the quick spinners are empty until onSuccess fills them.
        liveApi.getLiveReasons(type, this, new BaseResponseCallback<List<ZeGoLiveReasonBean>>() {
            @Override
            public void onSuccess(List<ZeGoLiveReasonBean> data) {
                loadReasons(data);
            }

            // Spinner labels come from pageName, while the text put into the edit box comes from
            // valueName at the same index.
            public void loadReasons(List<ZeGoLiveReasonBean> data) {
                dismissLoading();
                List<String> sources = new ArrayList<>();
                reasons = data;
                for (int i = 0; i < reasons.size(); i++) {
                    sources.add(reasons.get(i).pageName);
                }
                // The request can finish after unbind has set the bound views to null;
                // spinnerWarnQuick is nulled in the same unbind, so checking one covers both.
                if (null != spinnerFrozenQuick) {
                    spinnerFrozenQuick.setItems(sources);
                    spinnerWarnQuick.setItems(sources);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                if (isAdded()) {
                    // If the code is "10001", the shared network tip is shown, otherwise the
                    // server message; the dialog then closes because there are no reasons to pick
                    // from.
                    ToastHelper.showToast(context, "10001".equals(code) ? AppConfigUtil.netErrorTips : "" + msg);
                    dismissAllowingStateLoss();
                }
            }
        });

        // In warning mode both ban checkbox rows and the punishment quick spinner are hidden; only
        // the warning quick spinner shows.
        if (liveType == TYPE_WARN) {
            rlCheckOne.setVisibility(View.GONE);
            rlCheckTwo.setVisibility(View.GONE);
            spinnerFrozenQuick.setVisibility(View.GONE);
            spinnerWarnQuick.setVisibility(View.VISIBLE);
        } else {
            spinnerFrozenQuick.setVisibility(View.VISIBLE);
            spinnerWarnQuick.setVisibility(View.GONE);
        }

        // Both duration spinners share one option list, so the same index selects both the label
        // in submitLiveAction and the code in mapReasonCode.
        optionValues = Arrays.asList(getResources().getStringArray(R.array.array_live_option_value));
        spinnerDisallowLive.setItems(optionValues);
        spinnerFrozenAccount.setItems(optionValues);
    }

    @Override
    protected void initData() {
        super.initData();
        spinnerWarnQuick.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object o) {
                // Swaps the previous quick reason for the new one and keeps the user's own text.
                // Example: "late " plus pick "A" gives "late A", then picking "B" gives "late B".
                // replace removes every occurrence, and if the user has edited the inserted text,
                // the old text stays.
                String reasonText = mEditText.getText().toString().replace(selectedReason, "") + reasons.get(position).valueName;
                mEditText.setText(reasonText);
                // Puts the cursor after the inserted reason.
                mEditText.setSelection(mEditText.getText().length());
                selectedReason = reasons.get(position).valueName;
            }
        });

        spinnerFrozenQuick.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object o) {
                // Same swap as the warning spinner; only one of the two is visible in each mode.
                String reasonText = mEditText.getText().toString().replace(selectedReason, "") + reasons.get(position).valueName;
                mEditText.setText(reasonText);
                mEditText.setSelection(mEditText.getText().length());
                selectedReason = reasons.get(position).valueName;
            }
        });

        spinnerFrozenAccount.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object o) {
                frozenAccountIndex = position;
            }
        });

        spinnerDisallowLive.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int position, long id, Object o) {
                disallowLiveIndex = position;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the dialog after it is shown: width is 90% of the screen (1080 px gives 972) and
        // height wraps the content.
        getDialog().getWindow().setLayout((int) (ScreenUtils2.getScreenWidth(context) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Every exit path calls trackViewOnClick exactly once, so each click is reported to analytics
     * even on early return.
     */
    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_common_dialog_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_common_dialog_confirm:
                // Without a listener, confirm does nothing and the dialog stays open.
                if (listener == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                String reason = mEditText.getText().toString().trim();
                // A blank or whitespace-only reason is rejected before any mode-specific work.
                if (TextUtils.isEmpty(reason)) {
                    ToastHelper.showToast(context, "请填写处罚原因");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (liveType == TYPE_WARN) {
                    // The warning is never sent from here, so network availability is checked
                    // locally before handing the reason to the host.
                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        ToastHelper.showToast(context, "网络异常，请检查网络后重试");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    listener.onWarnReasonSubmitted(reason);
                    dismissAllowingStateLoss();
                } else {
                    // A cut closes the dialog only from the request callback.
                    submitLiveAction(reason);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void submitLiveAction(final String reason) {
        // An unchecked box sends an empty flag, but the duration code is still computed and sent
        // from the spinner index.
        String disallowLive = cbFrozenLivingPermission.isChecked() ? "1" : "";
        String disallowLiveCode = mapReasonCode("", disallowLiveIndex);
        String disable = cbFrozenAccount.isChecked() ? "1" : "";
        String disableCode = mapReasonCode("", frozenAccountIndex);
        showLoading("正在操作中...");
        // Labels for the result join a fixed prefix with the chosen duration text, e.g. "冻结账号"
        // plus the option at frozenAccountIndex.
        final String optionLiving = cbFrozenLivingPermission.isChecked() ? "暂停开播权限" + optionValues.get(disallowLiveIndex) : "";
        final String optionAccount = cbFrozenAccount.isChecked() ? "冻结账号" + optionValues.get(frozenAccountIndex) : "";
        // With neither box checked the result is "关闭直播"; otherwise both labels are joined with a
        // space, which leaves a leading space when only the account box is checked.
        final String resultText = (TextUtils.isEmpty(optionAccount) && TextUtils.isEmpty(optionLiving)) ? "关闭直播" : optionLiving + " " + optionAccount;
        liveApi.freezeLiveFunctions(token, LaiXiApplication.tokenCustomerId, userName, disallowLive, disallowLiveCode,
                disable, disableCode, reason, this, new BaseResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        if (listener != null)
                            listener.onActionDone(resultText, reason, cbFrozenAccount.isChecked() ? "1" : "0");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        dismissLoading();
                        if (isAdded()) {
                            ToastHelper.showToast(context, "10001".equals(code) ? AppConfigUtil.netErrorTips : "" + msg);
                        }
                        // Unlike the load failure, this dismiss runs even when the fragment is no
                        // longer added.
                        dismissAllowingStateLoss();
                    }
                });

    }

    /**
     * Must be set before the user confirms, or confirm is ignored.
     */
    public void setListener(OnLiveActionListener listener) {
        this.listener = listener;
    }

    /**
     * Maps a duration spinner position to the server code: 0 gives "8", 1 gives "2", 2 gives "6",
     * 3 gives "10", 4 gives "3". Any other position returns the first argument unchanged, which is
     * "" from both callers.
     */
    private String mapReasonCode(String disallowLive, int disallowLiveIndex) {
        switch (disallowLiveIndex) {
            case 0:
                disallowLive = "8";
                break;
            case 1:
                disallowLive = "2";
                break;
            case 2:
                disallowLive = "6";
                break;
            case 3:
                disallowLive = "10";
                break;
            case 4:
                disallowLive = "3";
                break;
            default:
                break;
        }
        return disallowLive;
    }
}
