/*
 * Shows the summary screen after an audio or video call ends. It reads the order, the other
 * customer and several flags from the launching intent. Four seconds later it asks the server for
 * that order's billing details and fills in rows for duration, amount and fee. atyType chooses
 * between the income layout (0) and the consumption layout (1), and chatType 1 shows the evaluate
 * button. parseArguments must run before initData, as onNewIntent does, because the request and
 * the click handlers read the fields it sets; the static HANDLER holds the pending request until
 * onDestroy clears it.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.EventMessage.AppealSuccessEvent;
import com.fennoren.ziliao.bean.FinishTopicBean;
import com.fennoren.ziliao.bean.OrderBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.http.banner.AccessDeleteApi;
import com.fennoren.ziliao.http.chat.ReportService;
import com.fennoren.ziliao.http.api.service.ChatApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.common.AddReportActivity;
import com.fennoren.ziliao.ui.activities.common.EvaluateActivity;
import com.fennoren.ziliao.ui.activities.nimchat.NimChatAppealActivity;
import com.fennoren.ziliao.ui.dialogs.FrozenResultTipsDialogFragment;
import com.fennoren.ziliao.ui.widgets.roundconner.BlurTransformationNo;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.crypto.TripleDesCipher;
import com.fennoren.ziliao.glide.ImageLoader;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class NimAvChatEndInfoActivity extends BaseActivity {
    /**
     * The two atyType values the switches handle: TYPE_ZERO shows the income, fee and net rows and
     * sends sex "0"; TYPE_ONE shows only the consumption row and sends sex "1".
     */
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    /**
     * Static, so every instance of this screen shares one queue; cleanUp removes all of its
     * callbacks, not just this instance's.
     */
    private static android.os.Handler HANDLER = new android.os.Handler();
    /**
     * Compared with "1" in the consumption layout, where together with sex "1" the amount is shown
     * as 0 instead of tradeAmt.
     */
    private String isFree;
    /**
     * Defaults to 0; any other value makes the report screen receive channel "7" instead of the
     * video/voice channel.
     */
    private int currentFrom;
    @BindView(R.id.container)
    RelativeLayout containerView;
    AccessDeleteApi accessDeleteApi;
    /**
     * Read with default 0 when the extra is absent, so a missing extra gives the income layout.
     */
    private int atyType;
    @BindView(R.id.loading)
    LinearLayout loadingView;
    /**
     * Built by loadServiceInfo and read later by requestServiceDetail, so a retry from the failure
     * text rebuilds it before the next delayed request.
     */
    private Map<String, String> requestParams;
    @BindView(R.id.btn_service_to_evaluate)
    Button mBtnEvaluteOrReSend;
    @BindView(R.id.server_detail_container)
    LinearLayout mDetailContainer;
    @BindView(R.id.img_root_bg)
    ImageView mImageRoot;
    @BindView(R.id.imgBtn_service_close)
    ImageButton mImgBtnServiceClose;
    @BindView(R.id.imgBtn_service_report)
    ImageButton mImgBtnServiceReport;
    @BindView(R.id.rlayout_play_end_dialog_root)
    RelativeLayout mRlPlayEndDialogRoot;
    @BindView(R.id.tv_detail_fail)
    TextView mTvFail;
    @BindView(R.id.txt_actual_income)
    TextView mTxtActualIncome;
    @BindView(R.id.txt_actual_income_label)
    TextView mTxtActualIncomeLabel;
    @BindView(R.id.txt_consumption_money)
    TextView mTxtConsumptionMoney;
    @BindView(R.id.txt_consumption_money_label)
    TextView mTxtConsumptionMoneyLabel;
    @BindView(R.id.txt_service_consumption)
    TextView mTxtServiceConsumption;
    @BindView(R.id.txt_service_consumption_label)
    TextView mTxtServiceConsumptionLabel;
    @BindView(R.id.txt_service_time)
    TextView mTxtServiceTime;
    @BindView(R.id.txt_service_time_label)
    TextView mTxtServiceTimeLabel;
    private CustomerBean customerBean;
    private String postId;
    private PostingBean postingBean;
    private String orderId;
    /**
     * When true, parsing calls finish() and onDestroy clears LaiXiApplication.ub.
     */
    private boolean isLogout;
    /**
     * 1 is treated as video: evaluate button shown, analytics label "视频", report channel "0"; any
     * other value is voice with channel "1".
     */
    private int chatType;
    @BindView(R.id.txt_charging)
    TextView txtCharging;
    @BindView(R.id.txt_current_time)
    TextView txtCurrentTime;
    @BindView(R.id.txt_male_chat_tips)
    TextView txtMaleChatTips;
    private VideoYellowBean videoYellowBean;
    private FrozenResultTipsDialogFragment frozenDialog;

    /**
     * Only used for the analytics label, received ("接收") versus sent ("发送").
     */
    private boolean isComeIn;
    /**
     * Stays "" when the extra is missing; sent as serveSecond inside the encrypted order payload.
     */
    private String timeLong = "";
    /**
     * When true and the server returns whetherCanJudge "0", the evaluate button is greyed and then
     * hidden.
     */
    private boolean isMaleHangUp = false;
    private String whetherCanJudge = "0";//是否可以评价

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_nim_av_chat_end_service_info);
    }

    @Override
    public void initStatusBar() {
        mStatusBar.init();
    }

    /**
     * Parses extras from the new intent passed in, not from getIntent(), then reloads everything
     * for the new order.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        assert extras != null;
        parseArguments(extras);
        initData();
        switch (this.atyType) {
            case 0:
                this.mImgBtnServiceReport.setVisibility(View.GONE);
                break;
            case TYPE_ONE:
                this.mTxtConsumptionMoney.setVisibility(View.GONE);
                this.mTxtActualIncome.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Re-enables the button and resets its text, undoing the disabled "already evaluated"
        // state set in onActivityResult for a previous order.
        mBtnEvaluteOrReSend.setEnabled(true);
        mBtnEvaluteOrReSend.setText(getString(R.string.play_end_btn_txt));
    }

    /**
     * Creates the detail API before parsing, because the delayed request started later uses
     * accessDeleteApi.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void init() {
        super.init();
        accessDeleteApi = new OnlineStatusApi();
        Bundle extras = getIntent().getExtras();
        assert extras != null;
        parseArguments(extras);

        // Only when LaiXiApplication.ub is set and its sex is "0": after 30 seconds
        // notifyFemaleCallEnded runs once; Observable.timer delivers on RxJava's computation
        // scheduler by default, not the main thread.
        if (LaiXiApplication.ub != null && "0".equals(LaiXiApplication.ub.sex)) {
            Observable.timer(30, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    new ChatApi().notifyFemaleCallEnded(NimAvChatEndInfoActivity.this);
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void parseArguments(Bundle bundle) {
        orderId = bundle.getString("OrderId");
        currentFrom = bundle.getInt("currentFrom", 0);
        postingBean = new PostingBean();
        atyType = bundle.getInt("atyType");
        isComeIn = bundle.getBoolean("isComeIn", false);
        chatType = bundle.getInt("ChatType");
        isLogout = bundle.getBoolean("isLogout");
        isFree = bundle.getString("isFree");

        if (bundle.getString("timeLong") != null) {
            timeLong = bundle.getString("timeLong");
        }

        videoYellowBean = (VideoYellowBean) bundle.getSerializable("videoYellowBean");

        // A present videoYellowBean shows a non-cancelable dialog with its frozen flag and
        // content; the dialog's appeal action calls openAppeal.
        if (videoYellowBean != null) {
            frozenDialog = FrozenResultTipsDialogFragment.newInstance(videoYellowBean.isFrozenVideo, videoYellowBean.frozenContent);
            if (!frozenDialog.isAdded()) {
                frozenDialog.show(getFragmentManager(), "");
            }
            frozenDialog.setCancelable(false);

            frozenDialog.setOnAppealListener(this::openAppeal);
        }

        // On API 19 and above both header icon buttons get 60 pixels of top padding, replacing any
        // padding they had.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            mImgBtnServiceReport.setPadding(0, 60, 0, 0);
            mImgBtnServiceClose.setPadding(0, 60, 0, 0);
        }
        isMaleHangUp = bundle.getBoolean("IsMaleHangUp", false);
        if (isLogout) finish();
        LogUtil.log(isLogout + "-------------------");
        if (bundle.getString("postId") != null) {
            postId = bundle.getString("postId");
        }
        customerBean = (CustomerBean) bundle.getSerializable("CustomBean");
        if (customerBean == null) finish();
    }

    /**
     * Only reached through the dialog listener set when videoYellowBean was non-null; passes
     * tokenCustomerId and that bean's image url to the appeal screen.
     */
    private void openAppeal() {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", LaiXiApplication.tokenCustomerId);
        bundle.putString("imgUrl", videoYellowBean.url);
        AppUtils.openActivity(mActivity, NimChatAppealActivity.class, bundle);
    }

    @Subscribe
    public void appealSuccessEvent(AppealSuccessEvent event) {
        if (frozenDialog != null && frozenDialog.isAdded()) {
            frozenDialog.dismiss();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        txtCurrentTime.setText(DateUtil.formatTime(System.currentTimeMillis()));
        String url = "";
        // With no customer the url stays "", so only the resize suffix is requested and the
        // placeholder is the likely result.
        if (customerBean != null) {
// 背景
            url = customerBean.photo + "";
        }
        if (chatType == 1) {
            mBtnEvaluteOrReSend.setVisibility(View.VISIBLE);
        } else {
            mBtnEvaluteOrReSend.setVisibility(View.GONE);
        }
        BlurTransformationNo blur = new BlurTransformationNo(this, 80);
        ImageLoader.with(mImageRoot).load(url + ApiUrls.resize200Suffix, R.drawable.ic_talent_video_place_holder, blur);
        switch (this.atyType) {
            case 0:
                this.mImgBtnServiceReport.setVisibility(View.GONE);
                break;
            case TYPE_ONE:
                this.mTxtConsumptionMoney.setVisibility(View.GONE);
                this.mTxtActualIncome.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        loadServiceInfo();
    }

    /**
     * 视频服务
     */
    private void loadServiceInfo() {
        loadingView.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.GONE);
        requestParams = new HashMap<>();
        requestParams.put("orderId", orderId);

        OrderBean orderBean = new OrderBean();
        orderBean.orderId = orderId;
        orderBean.serveSecond = timeLong;

        if (atyType == TYPE_ONE) {
            requestParams.put("sex", "1");
        } else {
            requestParams.put("sex", "0");
        }
        try {
            Gson gson = new Gson();
            String json = gson.toJson(orderBean);
            String encode = TripleDesCipher.encryptTripleDes(json);
            LogUtil.log("endsService toJson---" + json + "---encode---" + encode);
            if (TextUtils.isEmpty(encode)) encode = "";
            requestParams.put("encode", encode);
        } catch (Exception e) {
            requestParams.put("encode", "");
            e.printStackTrace();
        }
        // The request itself is posted 4000 ms later on the shared handler; cleanUp in onDestroy
        // drops it if the screen closes first.
        HANDLER.postDelayed(() -> requestDetailDelayed(), 4000);
    }

    private void requestDetailDelayed() {
        requestServiceDetail();
    }

    private void requestServiceDetail() {
        // Runs the finish-topic call on the OnlineStatusApi created in init, with the parameters
        // built just before.
        accessDeleteApi.finishTopic(requestParams, this, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(Object data) {
                handleFinishInfo((BaseUrlBean) data);
            }

            @SuppressLint("SetTextI18n")
            public void handleFinishInfo(BaseUrlBean<FinishTopicBean> finishTopicBaseUrlBean) {
                Analytics.trackCallEnd(
                        chatType == 1 ? "视频" : "语音",
                        isComeIn ? "接收" : "发送",
                        customerBean.customerId,
                        finishTopicBaseUrlBean.data.serveSecond,
                        finishTopicBaseUrlBean.data.tradeAmt
                );
                // A null mTvFail is taken to mean the bound views are unavailable, so no view is
                // touched after this point.
                if (mTvFail == null) {
                    return;
                }
                txtCharging.setVisibility(View.VISIBLE);
                // cert "1" picks the note that bills by the minute from the start; any other value
                // picks the note whose first 15 seconds are free.
                txtCharging.setText("1".equals(finishTopicBaseUrlBean.data.cert) ? "不足1分钟，按1分钟收费；超过1分钟，按实际时长收费。" : "前15秒免费！实际通话时长减去15秒后，不足1分钟按1分钟收费；超过1分钟，按实际时长收费。");
                // The hang-up tip appears only when the server reports hangByWoman 1, the other
                // customer's sex is "0", and this side did not hang up.
                if (finishTopicBaseUrlBean.data.hangByWoman == 1 && "0".equals(customerBean.sex) && !isMaleHangUp) {
                    txtMaleChatTips.setVisibility(View.VISIBLE);
                    txtMaleChatTips.setText(customerBean.customerId + "已挂断");
                }
                loadingView.setVisibility(View.GONE);
                containerView.setVisibility(View.VISIBLE);
                mTvFail.setVisibility(View.GONE);
                mDetailContainer.setVisibility(View.VISIBLE);

                // An empty serveSecond shows only the failure text; the return also skips the
                // frozen-dialog check and the button hiding below.
                if (TextUtils.isEmpty(finishTopicBaseUrlBean.data.serveSecond)) {
                    mTvFail.setVisibility(View.VISIBLE);
                    mDetailContainer.setVisibility(View.GONE);
                    return;
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String serveSecond = "";
                    whetherCanJudge = finishTopicBaseUrlBean.data.whetherCanJudge;

                    if (isMaleHangUp) {
                        if ("0".equals(whetherCanJudge)) {
                            mBtnEvaluteOrReSend.setBackgroundResource(R.drawable.selector_service_btn_gray_bg);
                            mBtnEvaluteOrReSend.setTextColor(Color.GRAY);
                        }
                    }
                    // serveSecond must be a whole number of seconds; Long.parseLong throws on
                    // anything else, such as "12.5".
                    if (finishTopicBaseUrlBean.data.serveSecond != null) {
                        serveSecond = simpleDateFormat.format(Long.parseLong(finishTopicBaseUrlBean.data.serveSecond) * 1000);
                    }
                    mTxtServiceTimeLabel.setText(StringUtils2.getString(mActivity, R.string.txt_service_time));
                    mTxtServiceTime.setText(serveSecond);

                    // Both amounts must be decimal strings; the net value is computed exactly and
                    // converted to double only for display.
                    BigDecimal bigC = new BigDecimal(finishTopicBaseUrlBean.data.tradeAmt);
                    BigDecimal bigD = new BigDecimal(finishTopicBaseUrlBean.data.serveFee);
                    double actualIncome = bigC.subtract(bigD).doubleValue();
                    switch (atyType) {
                        case TYPE_ZERO:
                            mTxtServiceConsumptionLabel.setText(StringUtils2.getString(mActivity, R.string.txt_service_income));
                            String tradeAmtStr = finishTopicBaseUrlBean.data.tradeAmt;
                            String serveFeeStr = finishTopicBaseUrlBean.data.serveFee;
                            mTxtServiceConsumption.setText(tradeAmtStr + StringUtils2.getString(mActivity, R.string.txt_lb));

                            mTxtConsumptionMoneyLabel.setText(StringUtils2.getString(mActivity, R.string.txt_service_fee));
                            mTxtConsumptionMoney.setText(serveFeeStr + StringUtils2.getString(mActivity, R.string.txt_lb));

                            mTxtActualIncomeLabel.setText(StringUtils2.getString(mActivity, R.string.txt_service_actual_income));
                            mTxtActualIncome.setText(actualIncome + StringUtils2.getString(mActivity, R.string.txt_lb));
                            break;
                        case 1:
                            mTxtServiceConsumptionLabel.setText(StringUtils2.getString(mActivity, R.string.txt_service_consumption));
                            // In the consumption layout, a free call viewed by a user of sex "1"
                            // shows 0 rather than the server amount.
                            if ("1".equals(isFree) && "1".equals(LaiXiApplication.ub.sex)) {
                                mTxtServiceConsumption.setText("0" + StringUtils2.getString(mActivity, R.string.txt_lb));
                            } else {
                                mTxtServiceConsumption.setText(finishTopicBaseUrlBean.data.tradeAmt + StringUtils2.getString(mActivity, R.string.txt_lb));
                            }
                            break;
                        default:
                            break;
                    }
                }
                // A second, non-cancelable dialog is built from the response when both
                // frozenContent and frozenTitle are non-empty; it replaces the frozenDialog
                // reference, so appealSuccessEvent dismisses this one.
                if (finishTopicBaseUrlBean.data != null && !TextUtils.isEmpty(finishTopicBaseUrlBean.data.frozenContent) && !TextUtils.isEmpty(finishTopicBaseUrlBean.data.frozenTitle)) {
                    frozenDialog = FrozenResultTipsDialogFragment.newInstance(0, finishTopicBaseUrlBean.data.frozenContent);
                    frozenDialog.setCancelable(false);

                    if (!frozenDialog.isAdded())
                        frozenDialog.show(NimAvChatEndInfoActivity.this.getFragmentManager(), "");
                }
                // Runs after the greying above, so for a male hang-up with whetherCanJudge "0" the
                // button ends up hidden.
                if (isMaleHangUp) {
                    if ("0".equals(whetherCanJudge)) {
                        mBtnEvaluteOrReSend.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (mTvFail == null) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                containerView.setVisibility(View.VISIBLE);
                mTvFail.setVisibility(View.VISIBLE);
                mDetailContainer.setVisibility(View.GONE);

                if (code.equals("10002")) {
                    if (!TextUtils.isEmpty(message)) mTvFail.setText(message);
                } else
                    ToastHelper.showToast(mActivity, AppConfigUtil.netErrorTips);
                mBtnEvaluteOrReSend.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.btn_service_to_evaluate, R.id.imgBtn_service_close,
            R.id.tv_detail_fail, R.id.imgBtn_service_report})
    public void setClickListener(View view) {
        // Dispatches the four bound views: evaluate, close, retry from the failure text, and
        // report.
        switch (view.getId()) {
            case R.id.btn_service_to_evaluate:
// 发送评价
                switch (atyType) {
                    case TYPE_ZERO:
                        openEvaluate(0, postId, mActivity);
                        break;
                    case TYPE_ONE:
                        openEvaluate(1, postId, mActivity);
                        // postType is set after the evaluation screen opens, so it only affects a
                        // later report.
                        postingBean.postType = "1";
                        break;
                }
                break;
            case R.id.imgBtn_service_close:
                finish();
                break;
            case R.id.tv_detail_fail:
                loadServiceInfo();
                break;
            case R.id.imgBtn_service_report:
                openReport();
                break;
        }
    }

    /**
     * Fills postingBean with the customer, the order as postId and the customer title, then asks
     * the server whether this order was already reported. Only success opens AddReportActivity,
     * and the returned string is not inspected; failure toasts the server message.
     */
    private void openReport() {
        if (atyType == TYPE_ONE) {
            postingBean.postType = "1";
        }
        UserBean ub = LaiXiApplication.ub;
        postingBean.customerId = customerBean.customerId;
        postingBean.postId = orderId;
        postingBean.postTitle = customerBean.title;
        try {
            ReportService reportService = new ReportService();
            // The check uses "0" for video and "1" for voice; the report screen's channel can
            // differ, since a non-zero currentFrom sends "7".
            String channel = chatType == 1 ? "0" : "1";
            reportService.checkReported(ub.customerId, customerBean.customerId, orderId, channel, this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleReportCheck((String) data);
                }

                public void handleReportCheck(String data) {

                    Intent intent = new Intent(mContext, AddReportActivity.class);
                    intent.putExtra("postInfo", postingBean);
                    if (currentFrom == 0) {
                        if (chatType == 1) {
                            intent.putExtra("channel", "0");
                        } else {
                            intent.putExtra("channel", "1");
                        }
                    } else {
                        intent.putExtra("channel", "7");
                    }
                    startActivity(intent);
                }

                @Override
                public void onFailed(String code, String message) {
                    ToastHelper.showToast(mContext, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The postId argument shadows the field. The bundle carries the evaluation type, the post, the
     * other customer's id and sex, and the order as tradeId; request code 64 is matched in
     * onActivityResult.
     */
    private void openEvaluate(int type, String postId, Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("postId", postId);
        bundle.putString("customerId", customerBean.customerId);
        bundle.putString("tradeId", orderId);
        bundle.putString("sex", customerBean.sex);
        Intent intent = new Intent(this, EvaluateActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 64);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 64) {
            if (data != null && "1".equals(data.getStringExtra("isEvaluate"))) {
                mBtnEvaluteOrReSend.setText(R.string.txt_have_video_evaluate);
                mBtnEvaluteOrReSend.setEnabled(false);
            }
        }
    }

    /**
     * Drops the delayed detail request, so it does not run after the screen is gone.
     */
    private void cleanUp() {
        HANDLER.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        // The handler is cleared before anything else, so a still-pending detail request cannot
        // run after the screen is destroyed.
        cleanUp();
        if (isLogout) {
            LaiXiApplication.ub = null;
        }
        super.onDestroy();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
