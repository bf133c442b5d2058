/*
 * Shows the detail page for one account bill. It reads a bill id and bill type from the launching
 * intent, requests the bill through ApiImpl.getSelfie, and fills a fixed grid of label/value rows
 * from the parsed AccountDetailBean. initData starts loadDetail, whose success callback hands the
 * raw JSON string to bindDetail, while a failure only shows a toast. bindDetail switches on the
 * bill type and writes the title, left labels and right values for that type, then hides the row
 * containers it does not use. Rows, labels and visibility that a case leaves untouched keep what
 * the layout defines.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AccountDetailBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Each numbered mLeftTxt_n label and mRightTxt_n value form one display row. Rows 3 to 9 also have
 * a bound RelativeLayout container, so a whole row can be hidden. Rows 0 to 2 have no container
 * here, so this class never hides them.
 */
public class AccountDetailActivity extends BaseActivity {

    /**
     * Back arrow in the title bar; initViews routes its clicks to onClick.
     */
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mBackImgBtn;
    /**
     * Page title, replaced in bindDetail by most bill types. Cases 15 and 23 leave the layout's
     * title.
     */
    @BindView(R.id.txt_titlebar_title)
    TextView mTitleTxt;
    /**
     * Label column, row 0. bindDetail overwrites labels only in the cases that name them, so other
     * cases show the layout's text.
     */
    @BindView(R.id.txt_account_0)
    TextView mLeftTxt_0;
    @BindView(R.id.txt_account_1)
    TextView mLeftTxt_1;
    @BindView(R.id.txt_account_2)
    TextView mLeftTxt_2;
    @BindView(R.id.txt_account_3)
    TextView mLeftTxt_3;
    @BindView(R.id.txt_account_4)
    TextView mLeftTxt_4;
    @BindView(R.id.txt_account_5)
    TextView mLeftTxt_5;
    @BindView(R.id.txt_account_6)
    TextView mLeftTxt_6;
    @BindView(R.id.txt_account_7)
    TextView mLeftTxt_7;
    /**
     * Label for row 9, written only by case 101, which is also the only case that makes row 9
     * visible.
     */
    @BindView(R.id.txt_account_9)
    TextView mLeftTxt_9;
    /**
     * Value column, row 0. Cases fill values either from bean fields or from string resources, and
     * some clear them to an empty string instead of hiding the row.
     */
    @BindView(R.id.txt_0)
    TextView mRightTxt_0;
    @BindView(R.id.txt_1)
    TextView mRightTxt_1;
    @BindView(R.id.txt_2)
    TextView mRightTxt_2;
    @BindView(R.id.txt_3)
    TextView mRightTxt_3;
    @BindView(R.id.txt_4)
    TextView mRightTxt_4;
    @BindView(R.id.txt_5)
    TextView mRightTxt_5;
    @BindView(R.id.txt_6)
    TextView mRightTxt_6;
    @BindView(R.id.txt_7)
    TextView mRightTxt_7;

    @BindView(R.id.txt_8)
    TextView mRightTxt_8;
    @BindView(R.id.txt_9)
    TextView mRightTxt_9;

    @BindView(R.id.txt_10)
    TextView mTxtRemark;

    /**
     * Row containers 3 to 7. A case sets them to GONE when its detail needs fewer rows, and most
     * cases only hide, never re-show.
     */
    @BindView(R.id.rlayout_account_3)
    RelativeLayout mRelayout_3;
    @BindView(R.id.rlayout_account_4)
    RelativeLayout mRelayout_4;
    @BindView(R.id.rlayout_account_5)
    RelativeLayout mRelayout_5;
    @BindView(R.id.rlayout_account_6)
    RelativeLayout mRelayout_6;
    @BindView(R.id.rlayout_account_7)
    RelativeLayout mRelayout_7;

    /**
     * Containers for rows 8 and 9. Many cases hide them even though no row 8 label is bound here.
     */
    @BindView(R.id.rlayout_account_8)
    RelativeLayout mRelayout_8;
    @BindView(R.id.rlayout_account_9)
    RelativeLayout mRelayout_9;

    @BindView(R.id.rl_remark)
    RelativeLayout mRlRemark;

    /**
     * Two-decimal pattern used only for the payout amount in cases 9 to 11 (29.5 becomes "29.50").
     * It stays null until initFormat runs, so initFormat must run before those cases bind.
     */
    private DecimalFormat amountFormat; //金额格式化
    /**
     * Bill price with everything from the last dot onward removed, kept between bindDetail's
     * steps. Only the call cases 1 to 4 display it.
     */
    private String priceText;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_account_detail);
    }

    /**
     * The amount formatter is created here, after the base class's own format setup.
     */
    @Override
    protected void initFormat() {
        super.initFormat();
        amountFormat = new DecimalFormat("0.00");
    }

    /**
     * The activity is the click listener for the back arrow, and the arrow is forced visible
     * whatever the layout's default.
     */
    @Override
    protected void initViews() {
        super.initViews();
        mBackImgBtn.setOnClickListener(this);
        mBackImgBtn.setVisibility(View.VISIBLE);

    }

    /**
     * Each run of initData sends one detail request. The rows are filled only if that request
     * succeeds.
     */
    @Override
    protected void initData() {
        super.initData();
        loadDetail();
    }

    /**
     * Receives clicks for every view that registered this activity as listener.
     */
    @Override //点击事件
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class sees the click first, then the back arrow is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back: // 返回
                finish();
                break;
        }
        // Reports every click to the SensorsData auto-track helper after handling, including
        // clicks that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the request map and sends it. The result reaches bindDetail asynchronously through
     * the callback, so nothing after the call may rely on the rows being filled.
     */
    public void loadDetail() {
        final Map<String, String> params = new HashMap<>();
        //公共参数
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        //业务参数
        params.put("billId", ""+getIntent().getStringExtra("billId"));
        params.put("billType", ""+getIntent().getStringExtra("billType"));

        ApiImpl api = new ApiImpl();
        // The activity is passed as the request's context. Only the callback methods below touch
        // the views.
        api.getSelfie(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The success payload is expected to be the raw JSON String. Any other object type
                // makes this cast throw ClassCastException.
                String json = (String) data;
                bindDetail(json);
            }

            @Override
            public void onFailed(String resultSt, String remark) {
                // On failure, only the server's remark is shown as a toast, and the rows keep
                // their layout defaults.
                ToastHelper.showToast(mContext, remark);
            }
        });

    }


    /**
     * 显示账户明细
     */
    @SuppressLint("SetTextI18n")
    private void bindDetail(String json) {
        // Parses the whole response into one bean. Every case below reads its fields directly, so
        // each field a case uses must be present in the JSON for that bill type.
        final AccountDetailBean model = ResponseParser.parseAccountDetail(json);
        // Truncates the price at the last dot, so "12.50" becomes "12" and "1.2.3" becomes "1.2".
        // A price without a dot is kept, and a null price stays null.
        priceText = model.price;
        if (priceText != null && priceText.contains(".")) {
            priceText = priceText.substring(0, priceText.lastIndexOf("."));
        }

        // Chooses the row set by the numeric bill type. A bill type with no case here, such as 17
        // or 100, changes nothing, and the page keeps every label, value and row visibility from
        // the layout.
        switch (Integer.valueOf(model.billType)) {
            // Types 0, 16 and 27 share one display. The title, row 2 value and row 3 value all
            // show model.message, and row 4 shows aimName, with rows 5 to 7 hidden.
            case 0:
            case 16:
            case 27:
                mLeftTxt_1.setText(getString(R.string.text_account_in_money));
                mRightTxt_2.setText(model.message);
                mTitleTxt.setText(model.message);
                mRightTxt_3.setText(model.message);
                mLeftTxt_3.setText(getString(R.string.text_account_liuy));
                mRightTxt_4.setText(model.aimName);
                mLeftTxt_4.setText(getString(R.string.text_account_send_object));
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);

                break;

            // Voice call income. Row 0 shows the truncated price with a per-unit suffix, then
            // duration, service fee, net income, source and time.
            case 1://语音
                mTitleTxt.setText(R.string.text_account_service);
                mLeftTxt_0.setText("语音价格");
                mRightTxt_0.setText(priceText + " " + getString(R.string.text_account_times));
                mLeftTxt_1.setText("通话时长");
                // Splits the served seconds with / and %. If serveSecond is an integer type, 125
                // shows as 2 minutes and 5 seconds, with a string resource after each number.
                mRightTxt_1.setText((model.serveSecond) / 60 + getString(R.string.text_account_time_min) + (model.serveSecond) % 60 + getString(R.string.text_account_time_send));
                mLeftTxt_2.setText("平台服务费");
                // Amounts are shown exactly as the bean holds them, plus a coin-unit suffix. No
                // rounding or sign handling happens here.
                mRightTxt_2.setText(model.serveFee + " 来惜币");
                mLeftTxt_3.setText("本次收入");
                mRightTxt_3.setText(model.trueAmt + " 来惜币");
                mLeftTxt_4.setText("收入来源");
                // The income-source value is cleared to empty text instead of hiding the row.
                mRightTxt_4.setText("");
                mLeftTxt_5.setText("时间");
                // The time shows only when endTime is non-empty, and it must then be a decimal
                // long for DateUtil.formatDate. Otherwise Long.valueOf throws
                // NumberFormatException. A null or empty endTime shows as an empty string.
                mRightTxt_5.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                // Rows 0 to 5 are in use, so rows 6 to 9 are hidden.
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);

                break;
            // Video call spending. It uses the same five rows as case 3: price, duration, spending
            // from tradeAmt, a cleared counterpart and time.
            case 2://视频

                mTitleTxt.setText(R.string.text_account_watch);
                mLeftTxt_0.setText("视频价格");
                mRightTxt_0.setText(priceText + " " + getString(R.string.text_account_times));
                mLeftTxt_1.setText("通话时长");
                mRightTxt_1.setText((model.serveSecond) / 60 + getString(R.string.text_account_time_min) + (model.serveSecond) % 60 + getString(R.string.text_account_time_send));
                mLeftTxt_2.setText("本次支出");
                mRightTxt_2.setText(model.tradeAmt + " 来惜币");
                mLeftTxt_3.setText("支出对象");
                mRightTxt_3.setText("");
                mLeftTxt_4.setText("时间");
                mRightTxt_4.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Same rows and fields as case 2. Only the title resource and the row 0 label differ.
            case 3:
                mTitleTxt.setText(R.string.text_account_req_see);
                mLeftTxt_0.setText("语音价格");
                mRightTxt_0.setText(priceText + " " + getString(R.string.text_account_times));
                mLeftTxt_1.setText("通话时长");
                mRightTxt_1.setText((model.serveSecond) / 60 + getString(R.string.text_account_time_min) + (model.serveSecond) % 60 + getString(R.string.text_account_time_send));
                mLeftTxt_2.setText("本次支出");
                mRightTxt_2.setText(model.tradeAmt + " 来惜币");
                mLeftTxt_3.setText("支出对象");
                mRightTxt_3.setText("");
                mLeftTxt_4.setText("时间");
                mRightTxt_4.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Same rows and fields as case 1, with its own title resource.
            case 4://抢单
                mTitleTxt.setText(R.string.text_account_grab_single);
                mLeftTxt_0.setText("语音价格");
                mRightTxt_0.setText(priceText + " " + getString(R.string.text_account_times));
                mLeftTxt_1.setText("通话时长");
                mRightTxt_1.setText((model.serveSecond) / 60 + getString(R.string.text_account_time_min) + (model.serveSecond) % 60 + getString(R.string.text_account_time_send));
                mLeftTxt_2.setText("平台服务费");
                mRightTxt_2.setText(model.serveFee + " 来惜币");
                mLeftTxt_3.setText("本次收入");
                mRightTxt_3.setText(model.trueAmt + " 来惜币");
                mLeftTxt_4.setText("收入来源");
                mRightTxt_4.setText("");
                mLeftTxt_5.setText("时间");
                mRightTxt_5.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Red packet income, shown as three rows: tradeAmt as income, a cleared sender value
            // and the time. Rows 3 to 9 are hidden.
            case 5://红包
                mTitleTxt.setText(R.string.text_account_red_package);
                mLeftTxt_0.setText("本次收入");
                mRightTxt_0.setText(model.tradeAmt + " 来惜币");
                mLeftTxt_1.setText("发送对象");
                mRightTxt_1.setText("");
                mLeftTxt_2.setText("时间");
                mRightTxt_2.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Writes only part of the grid from string resources and bean fields. The row 0 and
            // row 1 values and the row 2 label keep the layout's text. Rows 5 to 7 are hidden, and
            // rows 8 and 9 keep their layout visibility.
            case 6:
                mRightTxt_2.setText(R.string.text_account_send_red_package);
                // The title and the row 2 value come from the same string resource.
                mTitleTxt.setText(R.string.text_account_send_red_package);
                mLeftTxt_1.setText(R.string.text_account_rezhang);
                mRightTxt_3.setText(model.message);
                mLeftTxt_3.setText(R.string.text_account_red_package_msg);
                mLeftTxt_0.setText(R.string.text_benci_zhichu);
                mRightTxt_4.setText(model.aimName);
                mLeftTxt_4.setText(R.string.text_account_send_person);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                break;
            // Recharge. Row 0 shows tradeAmt with a yuan suffix, and row 1 shows titleAmt as the
            // credited income.
            case 7://充值
                mTitleTxt.setText(R.string.btn_recharge);
                mLeftTxt_0.setText("充值金额");
                // titleAmt must parse as a double and is printed through Double's default text, so
                // "100" shows as "100.0".
                double rmbAmount = Double.valueOf(model.titleAmt);
                mRightTxt_0.setText(model.tradeAmt + "元");
                mLeftTxt_1.setText("本次收入");
                mRightTxt_1.setText(rmbAmount + " 来惜币");
                mLeftTxt_2.setText("充值方式");

                // Maps the sourceType code to a payment-method string resource. Any other code,
                // including null, writes nothing, so row 2's value keeps the layout's text.
                if ("2".equals(model.sourceType)) {
                    mRightTxt_2.setText(R.string.txt_pay_alipay);
                } else if ("3".equals(model.sourceType)) {
                    mRightTxt_2.setText(R.string.text_login_wx);
                }else if ("5".equals(model.sourceType)) {
                    mRightTxt_2.setText(R.string.text_account_apple_pay);
                }else if ("6".equals(model.sourceType)) {
                    mRightTxt_2.setText(R.string.text_account_apple_pay2);
                }else if ("7".equals(model.sourceType)) {
                    mRightTxt_2.setText(R.string.text_account_apple_reg);
                }


                mLeftTxt_3.setText("时间");
                // Rows 0 to 3 are in use, so rows 4 to 9 are hidden below.
                mRightTxt_3.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Uses row 0 and row 1 labels with the layout's values, the way text in row 3, the
            // service fee in row 6 and trueAmt in row 7 under its layout label. Rows 4 and 5 are
            // hidden, and rows 8 and 9 keep their layout visibility.
            case 8://兑换
                mRightTxt_2.setText(R.string.btn_next);
                mTitleTxt.setText(R.string.btn_next);
                mRightTxt_3.setText(model.way);
                mLeftTxt_3.setText(R.string.text_account_dz_type);
                mLeftTxt_0.setText(R.string.text_duihuan);
                mLeftTxt_1.setText(R.string.tex_benci_daozs);
                mLeftTxt_6.setText(R.string.tex_fuwu_fei);
                mRightTxt_6.setText(model.serveFee);
                mRightTxt_7.setText(model.trueAmt);
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                break;
            case 9:
                mTitleTxt.setText(R.string.text_account_tx_sucess);
                // The spent amount is shown as its absolute value, so "-30.5" and "30.5" both
                // display as 30.5 through Double's default text.
                double txRmbAmount = Double.parseDouble(model.titleAmt);
                if (txRmbAmount < 0) {
                    txRmbAmount = -txRmbAmount;
                }
                mLeftTxt_0.setText("本次支出");
                mRightTxt_0.setText(txRmbAmount + " 来惜币");
                mLeftTxt_1.setText("到账方式");
                mRightTxt_1.setText(model.way);
                mLeftTxt_2.setText("手续费");
                // The fee is shown raw from serveFee with a yuan suffix.
                mRightTxt_2.setText(model.serveFee + "元");
                mLeftTxt_3.setText("实际到账金额");
                double actualAmount = Double.valueOf(model.tradeAmt);
                // Positive values are formatted directly, and other values are negated first. Both
                // -29.5 and 29.5 show as "29.50" with the yuan suffix.
                mRightTxt_3.setText((actualAmount > 0 ? amountFormat.format(actualAmount) : amountFormat.format(-actualAmount)) + "元");
                mLeftTxt_4.setText("申请时间");
                mRightTxt_4.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mLeftTxt_5.setText("备注");
                // The remark is set as-is. Rows 0 to 5 are in use, and rows 6 to 9 are hidden.
                mRightTxt_5.setText(model.remark);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Same rows and arithmetic as case 9. Only the title resource differs.
            case 10:
                mTitleTxt.setText(R.string.text_account_txsq);
                mLeftTxt_0.setText("本次支出");

                // Absolute value of titleAmt, as in case 9, so "-8" shows as 8.0.
                double txRmbAmount2 = Double.parseDouble(model.titleAmt);
                if (txRmbAmount2 < 0) {
                    txRmbAmount2 = -txRmbAmount2;
                }
                mRightTxt_0.setText(txRmbAmount2 + " 来惜币");
                mLeftTxt_1.setText("到账方式");
                mRightTxt_1.setText(model.way);
                mLeftTxt_2.setText("手续费");
                mRightTxt_2.setText(model.serveFee + "元");
                mLeftTxt_3.setText("实际到账金额");
                // Absolute tradeAmt with two decimals, as in case 9.
                double actualAmount2 = Double.valueOf(model.tradeAmt);
                mRightTxt_3.setText((actualAmount2 > 0 ? amountFormat.format(actualAmount2) : amountFormat.format(-actualAmount2)) + "元");
                mLeftTxt_4.setText("申请时间");
                mRightTxt_4.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mLeftTxt_5.setText("备注");
                mRightTxt_5.setText(model.remark);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // A third copy of the case 9 display with its own title. Cases 9 to 11 are separate
            // copies, so editing one leaves the other two unchanged.
            case 11://提现驳回
                mTitleTxt.setText(R.string.text_account_txbtg);
                mLeftTxt_0.setText("本次支出");
                double txRmbAmount3 = Double.parseDouble(model.titleAmt);
                if (txRmbAmount3 < 0) {
                    txRmbAmount3 = -txRmbAmount3;
                }
                mRightTxt_0.setText(txRmbAmount3 + " 来惜币");
                mLeftTxt_1.setText("到账方式");
                mRightTxt_1.setText(model.way);
                mLeftTxt_2.setText("手续费");
                mRightTxt_2.setText(model.serveFee + "元");
                mLeftTxt_3.setText("实际到账金额");
                double actualAmount3 = Double.valueOf(model.tradeAmt);
                mRightTxt_3.setText((actualAmount3 > 0 ? amountFormat.format(actualAmount3) : amountFormat.format(-actualAmount3)) + "元");
                mLeftTxt_4.setText("申请时间");
                mRightTxt_4.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mLeftTxt_5.setText("备注");
                mRightTxt_5.setText(model.remark);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Shows no bean fields at all. Every text written comes from string resources, and the
            // other rows keep the layout's text. Rows 4 to 7 are hidden.
            case 12:
                mLeftTxt_1.setText(R.string.text_account_in_money);
                mRightTxt_3.setText(R.string.text_account_lbdh);
                mRightTxt_2.setText(R.string.text_account_sydh);
                mTitleTxt.setText(R.string.text_account_sydh);
                mLeftTxt_3.setText(R.string.text_account_fkfs);
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                break;
            // Message spending. Rows 0 and 1 both show tradeAmt, row 0 with a money-label resource
            // and row 1 with the coin suffix. The counterpart value is cleared, and rows 4 to 9
            // are hidden.
            case 13://私信，评论，问答支出
                mTitleTxt.setText(R.string.text_account_sxzc);
                mLeftTxt_0.setText("私信价格");
                mRightTxt_0.setText(model.tradeAmt + " " + getString(R.string.text_mine_money_lable));
                mLeftTxt_1.setText("本次支出");
                mRightTxt_1.setText(model.tradeAmt + " 来惜币");
                mLeftTxt_2.setText("支出对象");
                mRightTxt_2.setText("");
                mLeftTxt_3.setText("时间");
                mRightTxt_3.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);

                break;
            // Message income. Row 0 shows tradeAmt as the price, row 1 shows serveFee, and row 2
            // shows titleAmt as income. The source is cleared, and rows 5 to 9 are hidden.
            case 14://私信，评论，问答收入
                mTitleTxt.setText(R.string.text_account_sxsr);
                mLeftTxt_0.setText("私信价格");
                mRightTxt_0.setText(model.tradeAmt + " " + getString(R.string.text_mine_money_lable));
                mLeftTxt_1.setText("平台服务费");
                mRightTxt_1.setText(model.serveFee + " 来惜币");
                mLeftTxt_2.setText("本次收入");
                mRightTxt_2.setText(model.titleAmt + " 来惜币");
                mLeftTxt_3.setText("收入来源");
                mRightTxt_3.setText("");
                mLeftTxt_4.setText("时间");
                mRightTxt_4.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);

                break;
            // Sets no title, so the layout's title stays. Income is taken from serveFee, followed
            // by a cleared referral value and the time. Rows 3 to 9 are hidden.
            case 15://邀请，点赞收入
                mLeftTxt_0.setText("本次收入");
                mRightTxt_0.setText(model.serveFee + " " + getString(R.string.text_mine_money_lable));
                mLeftTxt_1.setText("推荐对象");
                mRightTxt_1.setText("");
                mLeftTxt_2.setText("时间");
                mRightTxt_2.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Gift sent. model.message serves as the gift name, and tradeAmt fills both the price
            // and the spending rows. The recipient and route values are cleared, and rows 0 to 5
            // are in use.
            case 20:
                mTitleTxt.setText(R.string.tex_account_songchu);
                mLeftTxt_0.setText("礼物名称");
                mRightTxt_0.setText(model.message);
                mLeftTxt_1.setText("礼物价格");
                mRightTxt_1.setText(model.tradeAmt + " 来惜币");
                mLeftTxt_2.setText("本次支出");
                mRightTxt_2.setText(model.tradeAmt + " 来惜币");
                mLeftTxt_3.setText("支出对象");
                mRightTxt_3.setText("");
                mLeftTxt_4.setText("赠送途径");
                mRightTxt_4.setText("");
                mLeftTxt_5.setText("时间");
                mRightTxt_5.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Gift received, the only case that fills seven rows (0 to 6). The gift name is
            // cleared, income comes from titleAmt, and rows 7 to 9 are hidden.
            case 21:
                mTitleTxt.setText(R.string.text_account_liwu);
                mLeftTxt_0.setText("礼物名称");
                mRightTxt_0.setText("");
                mLeftTxt_1.setText("礼物价格");
                mRightTxt_1.setText(model.tradeAmt + " 来惜币");
                mLeftTxt_2.setText("平台服务费");
                mRightTxt_2.setText(model.serveFee + " 来惜币");
                mLeftTxt_3.setText("本次收入");
                mRightTxt_3.setText(model.titleAmt + " 来惜币");
                mLeftTxt_4.setText("收入来源");
                mRightTxt_4.setText("");
                mLeftTxt_5.setText("收到途径");
                mRightTxt_5.setText("");
                mLeftTxt_6.setText("时间");
                mRightTxt_6.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;
            // Labels rows 0, 1 and 3 from resources, and fills row 2 from the title resource and
            // row 3 from aimName. Rows 4 to 7 are hidden, and rows 8 and 9 keep their layout
            // visibility.
            case 22://点赞支出
                mLeftTxt_1.setText(R.string.text_account_rezhang);
                mRightTxt_2.setText(R.string.text_dzzc);
                mTitleTxt.setText(R.string.text_dzzc);
                mLeftTxt_3.setText(R.string.text_ckdx);
                mLeftTxt_0.setText(R.string.text_benci_zhichu);
                mRightTxt_3.setText(model.aimName);
                mRightTxt_4.setText(model.titleAmt);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                break;

            // Sets no labels for rows 0 and 1 and keeps their layout text. Row 6 shows serveFee
            // under its layout label, and rows 4, 5 and 7 are hidden.
            case 23://点赞收入
                mRightTxt_2.setText(R.string.text_dzsr);
                mTitleTxt.setText(R.string.text_dzsr);
                mLeftTxt_3.setText(R.string.text_ckdx);
                mRightTxt_3.setText(model.aimName);
                mRightTxt_4.setText(model.trueAmt);
                mRightTxt_6.setText(model.serveFee);
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);

                break;
            // Same shape as case 13: price and spending both from tradeAmt, a cleared counterpart
            // and the time. Rows 4 to 9 are hidden.
            case 24://偷看私照支出
                mTitleTxt.setText(R.string.text_ckszzc);
                mLeftTxt_0.setText("私照价格");
                mRightTxt_0.setText(model.tradeAmt + " " + getString(R.string.text_mine_money_lable));
                mLeftTxt_1.setText("本次支出");
                mRightTxt_1.setText(model.tradeAmt + " 来惜币");
                mLeftTxt_2.setText("支出对象");
                mRightTxt_2.setText("");
                mLeftTxt_3.setText("时间");
                mRightTxt_3.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);

                break;
            // Same shape as case 14, except income is taken from trueAmt instead of titleAmt.
            case 25://偷看私照收入
                mTitleTxt.setText(R.string.text_ckszsr);
                mLeftTxt_0.setText("私照价格");
                mRightTxt_0.setText(model.tradeAmt + " " + getString(R.string.text_mine_money_lable));
                mLeftTxt_1.setText("平台服务费");
                mRightTxt_1.setText(model.serveFee + " 来惜币");
                mLeftTxt_2.setText("本次收入");
                mRightTxt_2.setText(model.trueAmt + " 来惜币");
                mLeftTxt_3.setText("收入来源");
                mRightTxt_3.setText("");
                mLeftTxt_4.setText("时间");
                mRightTxt_4.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);

                break;
            // Three rows: income from trueAmt, a cleared invitee value and the time. Rows 3 to 9
            // are hidden.
            case 26://邀请男星
                mTitleTxt.setText(R.string.text_yaoqing_nanx);
                mLeftTxt_0.setText("本次收入");
                mRightTxt_0.setText(model.trueAmt + " 来惜币");
                mLeftTxt_1.setText("邀请对象");
                mRightTxt_1.setText("");
                mLeftTxt_2.setText("时间");
                mRightTxt_2.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);

                break;
            // The row 2 value is the bean's own billTypeName instead of a resource, and the title
            // is a fixed resource. Rows 3 and 5 to 7 are hidden.
            case 28:
                mLeftTxt_1.setText(getString(R.string.text_account_in_money));
                mRightTxt_2.setText(model.billTypeName);
                mTitleTxt.setText(getString(R.string.txt_rwjl));
                mRightTxt_4.setText(model.aimName);
                mLeftTxt_4.setText(getString(R.string.text_account_send_object));
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                break;
            // The title and the row 2 value share one resource, and aimName fills row 4. Rows 3
            // and 5 to 7 are hidden.
            case 29:
                mRightTxt_2.setText(R.string.text_account_wspzc);
                mTitleTxt.setText(R.string.text_account_wspzc);
                mLeftTxt_1.setText(R.string.text_account_rezhang);
                mLeftTxt_4.setText(R.string.text_account_send_person);
                mLeftTxt_0.setText(R.string.text_benci_zhichu);
                mRightTxt_3.setText(model.message);
                mRightTxt_4.setText(model.aimName);
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                break;
            // The only case that sets row 9 visible, showing a resource label and the remark.
            // Concatenating with an empty string makes a null remark display as "null".
            case 101:

                mRightTxt_2.setText(R.string.text_account_confiscate_money);
                mTitleTxt.setText(R.string.text_account_confiscate_money);
                mLeftTxt_1.setText(R.string.text_account_rezhang);
                mLeftTxt_0.setText(R.string.text_benci_zhichu);
                mRightTxt_9.setText("" + model.remark);
                mRelayout_9.setVisibility(View.VISIBLE);
                mLeftTxt_3.setText(R.string.text_account_reg_type);
                mLeftTxt_9.setText(R.string.text_account_bz);
                // Row 3 shows the raw sourceType code, not the payment-method name that case 7
                // maps it to.
                mRightTxt_3.setText(model.sourceType);//注册类型
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_4.setVisibility(View.GONE);

                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                break;
            // Row 6 shows serveFee under its layout label, and aimName fills row 4. Rows 3, 5 and
            // 7 are hidden.
            case 30:
                mRightTxt_2.setText(R.string.text_account_wspsr);
                mTitleTxt.setText(R.string.text_account_wspsr);
                mLeftTxt_1.setText(R.string.text_account_in_money);
                mLeftTxt_4.setText(R.string.text_account_send_object);
                mRightTxt_3.setText(model.message);
                mRightTxt_6.setText(model.serveFee);
                mRightTxt_4.setText(model.aimName);
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                break;


            // Three rows: price and spending both from tradeAmt, then the time. Rows 3 to 9 are
            // hidden.
            case 31://隐藏私信支出
                mTitleTxt.setText(R.string.txt_hide_access);
                mLeftTxt_0.setText("隐藏价格");
                mRightTxt_0.setText(model.tradeAmt + " " + getString(R.string.text_mine_money_lable));
                mLeftTxt_1.setText("本次支出");
                mRightTxt_1.setText(model.tradeAmt + " 来惜币");
                mLeftTxt_2.setText("时间");
                mRightTxt_2.setText(!TextUtils.isEmpty(model.endTime) ? DateUtil.formatDate(Long.valueOf(model.endTime)) : "");
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_4.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_8.setVisibility(View.GONE);
                mRelayout_9.setVisibility(View.GONE);
                break;

            // The title and the row 0 label share one resource. titleAmt fills row 1 and message
            // fills row 2. Rows 3 and 5 to 7 are hidden.
            case 32://新私照支出
                mLeftTxt_0.setText(R.string.text_account_xspzszc);
                mTitleTxt.setText(R.string.text_account_xspzszc);
                mLeftTxt_1.setText(R.string.text_account_rezhang);
                mLeftTxt_4.setText(R.string.text_ckdx);
                mRightTxt_1.setText(model.titleAmt);
                mRightTxt_2.setText(model.message);
                mRightTxt_6.setText(model.serveFee);
                mRightTxt_4.setText(model.aimName);
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_6.setVisibility(View.GONE);
                break;
            // Income counterpart of case 32, with tradeAmt in row 1 and serveFee in row 6. Only
            // rows 3, 5 and 7 are hidden.
            case 33://新私照收入
                mLeftTxt_0.setText(R.string.text_account_xspzssr);
                mTitleTxt.setText(R.string.text_account_xspzssr);
                mLeftTxt_1.setText(R.string.text_account_in_money);
                mLeftTxt_4.setText(R.string.text_account_send_object);
                mRightTxt_6.setText(model.serveFee);
                mRightTxt_1.setText(model.tradeAmt);
                mRightTxt_2.setText(model.message);
                mRightTxt_4.setText(model.aimName);
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                break;
            // Same rows and fields as case 33, with its own label and title resources.
            case 34://活动
                mLeftTxt_0.setText(R.string.text_account_hdlw);
                mTitleTxt.setText(R.string.txt_aty_gift);
                mLeftTxt_1.setText(R.string.text_account_in_money);
                mLeftTxt_4.setText(R.string.text_account_send_object);
                mRightTxt_6.setText(model.serveFee);
                mRightTxt_1.setText(model.tradeAmt);
                mRightTxt_2.setText(model.message);
                mRightTxt_4.setText(model.aimName);
                mRelayout_3.setVisibility(View.GONE);
                mRelayout_7.setVisibility(View.GONE);
                mRelayout_5.setVisibility(View.GONE);
                break;
        }

    }

}
