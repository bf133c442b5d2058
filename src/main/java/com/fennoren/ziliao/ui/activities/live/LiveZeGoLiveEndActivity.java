/*
 * Shows a streamer's statistics screen after a live stream ends. Each start helper puts room,
 * stream and optional token, frozen and no-living extras into an Intent, and readIntentExtras
 * reads them back, with any omitted extra read as null or false. Two seconds after that,
 * loadEndData asks LiveApi for the end-of-stream figures. Its callback switches between the
 * loading frame, the stats panel and a failure text the user can tap to retry. When the base class
 * calls showLiveStatusDialog, the isNoLiving and isFrozen flags decide which notice dialog is
 * shown and whether saved login info is cleared.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.zego.AnchorEndDataBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.util.CustomerServiceUtils;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.UserDataCleaner;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

public class LiveZeGoLiveEndActivity extends BaseActivity {
    /**
     * These extra keys are shared by the three start helpers and readIntentExtras, so both sides
     * must keep using the same constants.
     */
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_STREAM_ID = "stream_id";
    private static final String KEY_FROZEN_CONTENT = "frozen_content";
    private static final String KEY_IS_FROZEN = "is_frozen";
    private static final String KEY_IS_NO_LIVING = "is_no_living";
    private static final String KEY_TOKEN_CUSTOMER_ID = "tokenCustomerId";
    @BindView(R.id.img_live_end_close)
    ImageView imgLiveEndClose;
    @BindView(R.id.tv_live_end_lightStar)
    TextView tvLiveEndLightStar;
    @BindView(R.id.iv_time_long_icon)
    ImageView ivTimeLongIcon;
    @BindView(R.id.tv_time_long)
    TextView tvTimeLong;
    @BindView(R.id.tv_time_long_value)
    TextView tvTimeLongValue;
    @BindView(R.id.iv_reward_people_icon)
    ImageView ivRewardPeopleIcon;
    @BindView(R.id.tv_reward_people)
    TextView tvRewardPeople;
    @BindView(R.id.tv_reward_people_value)
    TextView tvRewardPeopleValue;
    @BindView(R.id.iv_live_saw_people_icon)
    ImageView ivLiveSawPeopleIcon;
    @BindView(R.id.tv_live_saw_people)
    TextView tvLiveSawPeople;
    @BindView(R.id.tv_live_saw_people_value)
    TextView tvLiveSawPeopleValue;
    @BindView(R.id.iv_live_new_fan_icon)
    ImageView ivLiveNewFanIcon;
    @BindView(R.id.tv_live_new_fan_people)
    TextView tvLiveNewFanPeople;
    @BindView(R.id.tv_live_new_fan_value)
    TextView tvLiveNewFanValue;
    @BindView(R.id.ll_live_end_info)
    LinearLayout mLlLiveEndInfo;
    @BindView(R.id.fl_load)
    FrameLayout mFlLoad;
    @BindView(R.id.tv_detail_fail)
    TextView tvFail;
    @BindView(R.id.ll_live_end_lightStar)
    LinearLayout llEndLightStar;
    public String streamId;
    private LiveApi anchorEndApi;
    private String roomId;
    private CharSequence frozenContent;
    private boolean isFrozen;
    /**
     * Starts as the Intent extra, but showLiveStatusDialog replaces it with the application-wide
     * value whenever a user bean exists. loadEndData reads the field when it runs, so the request
     * sends whichever value is held at that moment.
     */
    private String tokenCustomerId;
    /**
     * Only startNoLiving sets this; the other entry points leave it false, so the violation notice
     * never appears for them.
     */
    private boolean isNoLiving = false;

    /**
     * Puts only the room and stream ids, so tokenCustomerId and frozenContent read null and both
     * flags read false; showLiveStatusDialog then shows none of its own dialogs.
     */
    public static void start(Context context, String roomId, String streamId) {
        Intent intent = new Intent(context, LiveZeGoLiveEndActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_STREAM_ID, streamId);
        context.startActivity(intent);
    }
    /**
     * Leaves the no-living flag unset, so showLiveStatusDialog takes the interrupted-stream
     * branch, which shows a dialog only when isFrozen is true.
     */
    public static void startWithFrozen(Context context, String tokenCustomerId, String roomId, String streamId, CharSequence frozenContent, boolean isFrozen) {
        Intent intent = new Intent(context, LiveZeGoLiveEndActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_TOKEN_CUSTOMER_ID, tokenCustomerId);
        intent.putExtra(KEY_STREAM_ID, streamId);
        intent.putExtra(KEY_FROZEN_CONTENT, frozenContent);
        intent.putExtra(KEY_IS_FROZEN, isFrozen);
        context.startActivity(intent);
    }

    /**
     * The two booleans come first here, unlike startWithFrozen, so callers must watch the argument
     * order.
     */
    public static void startNoLiving(Context context, boolean isNoLiving, boolean isFrozen, String tokenCustomerId, String roomId, String streamId, CharSequence frozenContent) {
        Intent intent = new Intent(context, LiveZeGoLiveEndActivity.class);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putExtra(KEY_TOKEN_CUSTOMER_ID, tokenCustomerId);
        intent.putExtra(KEY_STREAM_ID, streamId);
        intent.putExtra(KEY_FROZEN_CONTENT, frozenContent);
        intent.putExtra(KEY_IS_FROZEN, isFrozen);
        intent.putExtra(KEY_IS_NO_LIVING, isNoLiving);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_ze_go_live_end);
    }

    @Override
    public void initViews() {
        mStatusBar.titleBar(imgLiveEndClose).statusBarDarkFont(false).init();
    }


    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        roomId = getIntent().getStringExtra(KEY_ROOM_ID);
        streamId = getIntent().getStringExtra(KEY_STREAM_ID);
        frozenContent = getIntent().getCharSequenceExtra(KEY_FROZEN_CONTENT);
        isFrozen = getIntent().getBooleanExtra(KEY_IS_FROZEN, false);
        isNoLiving = getIntent().getBooleanExtra(KEY_IS_NO_LIVING, false);
        tokenCustomerId = getIntent().getStringExtra(KEY_TOKEN_CUSTOMER_ID);
        // The API object is created here, before the delayed load, so loadEndData and onRefresh
        // depend on readIntentExtras having run first.
        anchorEndApi = new LiveApi();
        // The Handler is bound to the calling thread's looper, so loadEndData runs on that thread
        // 2000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadEndData();
            }
        }, 2000);
    }

    @Override
    protected void showLiveStatusDialog() {
        super.showLiveStatusDialog();
        // The application-wide token id is used only when a user bean is present; otherwise the
        // value from the Intent stays.
        if (LaiXiApplication.ub != null) {
            tokenCustomerId = LaiXiApplication.tokenCustomerId;
        }
        if (isNoLiving){
            // The date comes from the current clock and not from the stream itself. frozenContent
            // must be non-null here because toString is called on it, and its trimmed text is
            // inserted as the penalty wording.
            String frozenContentText = "平台管理员判断您在" + DateUtil.formatDate(System.currentTimeMillis()) + "的直播存在违规内容。根据平台直播公约，对您的直播间进行"+frozenContent.toString().trim()+"。如需申诉，请在“联系客服”中提交申诉资料";
            // The title greets the user by nickname, or with an empty name when no user bean
            // exists. Both callbacks are empty, so the button only acknowledges the notice.
            DialogUtils.showSingleButtonDialog(mContext, "用户" + (LaiXiApplication.ub != null ? LaiXiApplication.ub.nickName : "") + "您好", frozenContentText, "我知道了", false, new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                }
                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                }
            });
            // Login info is cleared right after the dialog is shown, not when its button is
            // pressed, and only when the stream was also frozen.
            if (isFrozen)UserDataCleaner.clearLoginInfo(mContext);
        }else {
            // Outside the no-living case, a dialog appears only for a frozen stream; otherwise
            // nothing is shown.
            if (isFrozen){
                // The positive button opens customer service; the negative button is handled
                // below.
                DialogUtils.showTwoButtonDialog(mContext, "直播中断", "" + frozenContent, "联系客服", "取消", true, new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        CustomerServiceUtils.openCustomerService(mContext);
                    }
                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                        // Sends the user to login only when no user bean is present, for example
                        // after login info has been cleared.
                        if (LaiXiApplication.ub == null) {
                            AppUtils.openActivity(mContext, LoginActivity.class, null);
                        }
                    }
                });
            }
        }
    }

    @OnClick(R.id.img_live_end_close)
    public void onClick() {
        finish();
    }
    /**
     * 刷新
     */
    @OnClick(R.id.tv_detail_fail)
    public void onRefresh(){
        loadEndData();
    }

    /**
     * Shows the loading frame and hides the failure text, then hands the ids to getAnchorEndData.
     * The result arrives through the ApiCallback below, and the same path serves the first delayed
     * load and each retry.
     */
    private void loadEndData() {
        // Any exception thrown while starting the request is printed and swallowed. If it happens
        // after the loading frame is shown, that frame stays visible.
        try {
            mFlLoad.setVisibility(View.VISIBLE);
            tvFail.setVisibility(View.GONE);
            anchorEndApi.getAnchorEndData(tokenCustomerId, roomId, streamId, this, new ApiCallback() {
                @Override
                @SuppressLint("SetTextI18n")
                public void onSuccess(Object obj) {
                    // The cast relies on getAnchorEndData delivering an AnchorEndDataBean on
                    // success.
                    AnchorEndDataBean bean = (AnchorEndDataBean) obj;
                    bindData(bean);
                }

                @SuppressLint("SetTextI18n")
                void bindData(AnchorEndDataBean data) {
                    // Views become null after unbinding, so a late response after the screen is
                    // gone skips the whole update.
                    if (tvFail != null) {
                        tvFail.setVisibility(View.GONE);
                        mFlLoad.setVisibility(View.GONE);
                        if (mLlLiveEndInfo != null) {
                            mLlLiveEndInfo.setVisibility(View.VISIBLE);
                        }
                        if (llEndLightStar != null) {
                            llEndLightStar.setVisibility(View.VISIBLE);
                        }
                        // Appending an empty string turns each number into text; TextView.setText
                        // with an int would treat the number as a resource id.
                        tvLiveEndLightStar.setText(data.starValue + "");
                        // The duration is multiplied into milliseconds for DateUtil, so 90 becomes
                        // 90000. The 1000L makes the product a long.
                        tvTimeLongValue.setText(DateUtil.getTimeDateTime(data.duration * 1000L));
                        tvRewardPeopleValue.setText(data.rewardCustCnt + "");
                        tvLiveNewFanValue.setText(data.addFansCnt + "");
                        tvLiveSawPeopleValue.setText(data.totalWatchCustCnt + "");
                    }
                }

                @Override
                public void onFailed(String errorCode, String desc) {
                    // When the application token id is non-empty, the user sees a network or
                    // server message; otherwise they are told they were logged out.
                    if (!"".equals(LaiXiApplication.tokenCustomerId)) {
                        // Error code "10001" shows the configured network tips; any other code
                        // shows the server's description.
                        ToastHelper.showToast(mContext, "10001".equals(errorCode) ? AppConfigUtil.netErrorTips : desc + "");
                    } else {
                        ToastHelper.showToast(mContext, "您已被踢下线，请重新登录");
                    }
                    // Each view is null-checked separately because this callback can run after the
                    // views are unbound.
                    if (mFlLoad != null) {
                        mFlLoad.setVisibility(View.GONE);
                    }
                    if (mLlLiveEndInfo != null) {
                        mLlLiveEndInfo.setVisibility(View.GONE);
                    }
                    if (llEndLightStar != null) {
                        llEndLightStar.setVisibility(View.GONE);
                    }
                    if (tvFail != null) {
                        tvFail.setVisibility(View.VISIBLE);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
