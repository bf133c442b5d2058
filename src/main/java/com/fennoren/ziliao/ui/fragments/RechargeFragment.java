/*
 * Lets the user pick a recharge amount and a payment method, creates a cash-in order on the
 * server, hands it to Alipay or WeChat Pay, and reports the outcome. The throttled buy button
 * reads the adapter's checked position and pay type, stores the amount in rechargeAmount and calls
 * requestCashInOrder, whose cashInId feeds startPay. startPay either runs an Alipay URL through
 * PayTask on a worker thread or sends a WeChat prepay request through wxApi. Results arrive from
 * handleAlipayResult, from the EventBus WeChat event and from onActivityResult, and every one that
 * decides success or failure ends in notifyPayResult, which posts the success events.
 */
package com.fennoren.ziliao.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.RechargePayAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.AlipayResult;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.bean.EventMessage.PayRechageEventMessage;
import com.fennoren.ziliao.bean.WalletBean;
import com.fennoren.ziliao.bean.WxPayBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for taps on amount rows so the adapter can mark the tapped row as checked.
 */
public class RechargeFragment extends BaseFragment implements
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.txt_reg_money)
    TextView mTxtRegMoney;
    @BindView(R.id.txt_recharge_lable)
    TextView mTxtRechargeLable;
    @BindView(R.id.tv_recharge_hint)
    TextView mTvRechargeHint;
    @BindView(R.id.rd_btn_alipay)
    RadioButton mRdBtnAlipay;
    @BindView(R.id.rd_btn_wxpay)
    RadioButton mRdBtnWxpay;
    @BindView(R.id.rdg_container)
    RadioGroup  mRdgContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_buy_now)
    Button       mBtnBuyNow;
    @BindView(R.id.ll_rest_money_container)
    View         mLlRestMoneyContainer;
    @BindView(R.id.tv_tips)
    TextView     tvTips;

    private RechargePayAdapter rechargePayAdapter;
    private FragmentActivity hostActivity;
    //可选充值金额
    private Integer[]          amountOptions;
    /**
     * Set when any payment reports failure, and nothing here resets it; while it is set, choosing
     * the Alipay radio button shows tvTips again.
     */
    private boolean payFailedFlag = false;
    private int     rechargeAmount;//充值金额
    /**
     * Time of the last handled WeChat success, in milliseconds; 0 means none has been seen, and
     * onEventMainThreadrePay uses it to drop repeated callbacks.
     */
    private long    lastPaySuccessTime;
    //银联支付类型
    public static int payTypeNone     = 0;
    //支付宝支付类型
    public static int payTypeAlipay   = 2;
    //微信支付类型
    public static int payTypeWxpay    = 3;

    /**
     * Created in initView and replaced in payWithWx by one registered under the app id the server
     * returns.
     */
    private IWXAPI  wxApi;
    /**
     * One request object is reused across payments; payWithWx overwrites all seven fields it
     * sends.
     */
    private PayReq payReq;
    /**
     * Set by requestAlipayTradeNo; onActivityResult reports a union-pay success only when the
     * returned result_data contains it.
     */
    private String  tradeNo;
    private String  articleId;//文章id
    private boolean showAmount;//是否显示余额
    /**
     * Order id from the latest cash-in response; it is sent to the payment queries and carried in
     * the success event.
     */
    private String cashInId;//充值订单

    //关联文章的充值
    public static RechargeFragment showProgress(String articleId,boolean showAmt) {
        // The article id may be null or empty, in which case requestCashInOrder leaves it out;
        // initView reads both values back from these arguments.
        Bundle intent = new Bundle();
        intent.putString("articleId",  articleId);
        intent.putBoolean("showAmt",  showAmt);
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(intent);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recharge_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        hostActivity = getActivity();
        payReq = new PayReq();
        // This first instance lets handleWxCheck ask whether WeChat is installed before any
        // payment has been sent.
        wxApi =  WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        // getArguments must not be null, so the fragment has to be created with arguments, as
        // showProgress does; showAmt falls back to false when absent.
        articleId = getArguments().getString("articleId");
        showAmount = getArguments().getBoolean("showAmt",  false);

        mLlRestMoneyContainer.setVisibility(showAmount?View.VISIBLE:View.GONE);
        mTvRechargeHint.setText(Html.fromHtml(getString(R.string.txt_recharge_style_hint)));
        // The balance is fetched only when its row is visible.
        if(showAmount){
            loadWalletBalance();
        }
        // Array order is list order: the adapter shows Arrays.asList of this array and the buy
        // button indexes it by the checked position, so position 2 means 30.
        amountOptions = new Integer[]{6, 18, 30, 50, 98, 298, 488, 998, 1498};
    }

    @Override
    protected void setupView(View mRootView) {
        super.setupView(mRootView);
        // Relies on initView having filled amountOptions already, because the adapter is built
        // from it.
        rechargePayAdapter = new RechargePayAdapter(Arrays.asList(amountOptions));
        mRecyclerView.setAdapter(rechargePayAdapter);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(context), new HSpacesItemDecoration(20));
        rechargePayAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only records the selection; the amount is read later, when the buy button fires.
        rechargePayAdapter.setCheck(position);
    }

    //获取余额
    private void loadWalletBalance(){
        // Fetches the current customer's wallet; success shows rechargeBal and copies totalBal
        // into the shared user object and preferences, and failure only shows a toast.
        ApiImpl api = new ApiImpl();
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        api.getWalletBalance(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleBalance((String) data);
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }

            private void handleBalance(String data) {
                WalletBean wallletBean = ResponseParser.parseWallet(data);
                // A null parse leaves the view and both cached totals unchanged.
                if (wallletBean!= null) {
                    mTxtRegMoney.setText(wallletBean.rechargeBal);
                    LaiXiApplication.ub.totalBal = wallletBean.totalBal + "";
                    PrefsHelper.saveString(context, "key_total_bal", wallletBean.totalBal + "");
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        //防止多次点击
        RxView.clicks(mBtnBuyNow).throttleFirst(3L, TimeUnit.SECONDS).subscribe((Consumer<Object>) o1 -> {
            LogUtil.log("=========onNext=====");
            int position = rechargePayAdapter.getCheckedPos();
            // -1 means no amount row has been checked yet.
            if (position == -1) {
                ToastHelper.showToast(context, R.string.choose_pay_money);
                return;
            }
            int payType = rechargePayAdapter.getPayType();
            // Kept in a field because the asynchronous requests and notifyPayResult read it later.
            rechargeAmount = amountOptions[position];

            ToastHelper.showToast(context, getString(R.string.txt_pay_start_tips));
            // payTypeNone takes the union-pay path, which requests a trade number; any other type
            // creates a cash-in order first.
            if (payType == RechargeFragment.payTypeNone){
                //银联支付
                requestAlipayTradeNo();
            } else{
                requestCashInOrder(payType);
            }
        });

        mRdgContainer.setOnCheckedChangeListener(( radioGroup,  checkId)->{
            onPayTypeChanged(radioGroup, checkId);
        });
    }


    /**
     * 支付方式
     *
     * @param radioGroup
     * @param i
     */
    @SensorsDataInstrumented
    private void onPayTypeChanged(RadioGroup radioGroup, int i) {
        // Pushes the chosen method into the adapter, where the buy button reads it back. The tip
        // appears for Alipay only after an earlier failure and is hidden for WeChat; other ids
        // change nothing but are still tracked.
        switch (i) {
            case R.id.rd_btn_alipay:
                if(payFailedFlag)
                    tvTips.setVisibility(View.VISIBLE);
                rechargePayAdapter.setPayType(RechargePayAdapter.PAYALI);
                break;
            case R.id.rd_btn_wxpay:
                rechargePayAdapter.setPayType(RechargePayAdapter.PAYWX);
                tvTips.setVisibility(View.GONE);
                break;

        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
    }

    //获取银联网络支付流水
    private void requestAlipayTradeNo() {
        // The returned number is only stored in tradeNo, for onActivityResult to match against the
        // payment result.
        new ApiImpl().requestPaymentTn(LaiXiApplication.tokenCustomerId,
                rechargeAmount + "", this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        handleTn((String) data);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastHelper.showToast(context, msg);
                    }

                    private void handleTn(String tn) {
                        LogUtil.log("00=========tn=" + tn);
                        tradeNo = tn;
                    }
                });
    }

    //充值订单
    private void requestCashInOrder(int source) {
        // Builds the order request: amt is the whole amount (30 sends amt=30), articleId is added
        // only when non-empty, and sourceType carries the pay type.
        ApiImpl  api = new ApiImpl();
        Map<String, String> params = new HashMap();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("amt", rechargeAmount + "");
        if (!TextUtils.isEmpty(articleId)) {
            params.put("articleId", articleId + "");
        }
        params.put("sourceType", source + "");

        api.requestCashIn(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCashIn((String) data);
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }

            private void handleCashIn(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    JSONObject result = json.optJSONObject("data");
                    // The id comes from the response's data object and is saved before startPay
                    // because the success event carries it; a JSON error is only logged, so no
                    // payment starts.
                    cashInId = result.get("cashInId") + "";
                    startPay(source, cashInId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据支付方式去向服务器请求数据
     *
     * @param payType
     * @param orderId
     */
    private void startPay(int payType, String orderId) {
        // Only payTypeAlipay takes the Alipay route; every other value goes down the WeChat route.
        if (payType == payTypeAlipay) {
            Map<String, String> params = new HashMap<>();
            params.put("orderId", orderId);

            new ApiImpl().queryAlipayUrl(params, this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleUrl((String) data);
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastHelper.showToast(context, msg);
                }

                private void handleUrl(String data) {
                    try {
                        JSONObject json = new JSONObject(data);
                        JSONObject result = json.optJSONObject("data");
                        // The url field of data becomes the order string handed to PayTask.
                        startAlipayThread(result.get("url") + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            requestWxPay(orderId);
        }
    }

    public void requestWxPay(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("ipv4", "127.0.0.1");

        new ApiImpl().requestWxPayOrder(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleWxCheck((String) data);
            }
            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(context, msg);
            }

            private void handleWxCheck(String info) {
                // Checked after the prepay request returns; without WeChat installed, the flow
                // stops with a toast.
                boolean isInstalled = wxApi.isWXAppInstalled();
                if (!isInstalled) {
                    ToastHelper.showToast(context, getString(R.string.toast_waz));
                    return;
                }
                ToastHelper.showToast(context, getString(R.string.toast_qdwx));
                payWithWx(info);
            }

        });
    }

    private void startAlipayThread(String orderInfo) {
        // PayTask.pay blocks, so it runs on a new thread; the result handling that follows
        // therefore starts off the main thread, which is why notifyPayResult posts its view
        // changes with runOnUiThread.
        Runnable payRunnable = () -> alipayPay(orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //获取支付宝授权网页支付
    @SensorsDataInstrumented
    private void alipayPay(String payInfo) {
        // The second argument lets the Alipay SDK show its loading screen; the returned string is
        // parsed by AlipayResult.
        PayTask alipay = new PayTask(getActivity());
        String result = alipay.pay(payInfo, true);
        handleAlipayResult(result);
        SensorsDataAutoTrackHelper.trackTabHost(payInfo);
    }

    private void payWithWx(String strInfo) {
        WxPayBean bean = ResponseParser.parseWxPay(strInfo);
        payReq.appId = bean.appid;
        payReq.partnerId = bean.partnerid;
        payReq.prepayId = bean.prepayid;
        // packageValue is the fixed value WeChat expects for app payments; the other fields come
        // from the server's prepay response.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = bean.noncestr;
        payReq.timeStamp = bean.timestamp;
        payReq.sign = bean.sign;

        // Recreated with the app id from the response, so the request goes out under the same app
        // the server signed it for.
        wxApi =  WXAPIFactory.createWXAPI(context, bean.appid);
        wxApi.registerApp(bean.appid);
        wxApi.sendReq(payReq);
    }

    //微信支付Result回调
    @Subscribe
    public void onEventMainThreadrePay(PayRechageEventMessage event) {
        // WeChat results reach this fragment only as this EventBus event.
        LogUtil.log("微信支付  成功 :?" + event.isState() + "金额 人民币:    " + rechargeAmount);
        if (event.isState()) {
            LogUtil.log("resp.errCode  : " );
            // Repeats are dropped by time: a success at 0 s is handled, one at 3 s is dropped and
            // moves the mark to 3 s, so one at 7 s is dropped too; only a gap of 5 s or more since
            // the last callback gets through.
            if(lastPaySuccessTime == 0){
                lastPaySuccessTime = System.currentTimeMillis();
            }else{
                long cutTime =  System.currentTimeMillis();
                //5秒内的重复回调不处理
                if ( cutTime - lastPaySuccessTime < 5*1000){
                    lastPaySuccessTime =  cutTime;
                   return;
                }
                lastPaySuccessTime =  cutTime;
            }

            notifyPayResult(true, payTypeWxpay);

        } else {
            notifyPayResult(false, payTypeWxpay);
        }

    }

    //银联支付Result回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Union-pay results arrive only with an Intent; without one, nothing is reported.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String payStatus = data.getExtras().getString("pay_result");
        if (payStatus.equalsIgnoreCase("success")) {
            msg = " 支付success！ ";
            ToastHelper.showToast(context, msg);
            // Success is reported only when result_data is present and contains the stored
            // tradeNo; with no tradeNo, nothing is reported.
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                if (TextUtils.isEmpty(tradeNo)) {
                    return;
                }
                if(result.contains(tradeNo)){
                    notifyPayResult(true, payTypeNone);
                }

                LogUtil.log(result);
            }
        }else if (payStatus.equalsIgnoreCase("fail")) {
            notifyPayResult(false, payTypeNone);

        }else if (payStatus.equalsIgnoreCase("cancel")) {
            ToastHelper.showToast(context, getString(R.string.txt_union_cancel));

        }

    }

    /**
     * Runs on the payment thread. 8000 only shows a toast and reports neither outcome, and every
     * status other than 9000 and 8000 counts as failure.
     */
    private void handleAlipayResult(String result) {
        AlipayResult payResult = new AlipayResult(result);
        String resultStatus = payResult.getResultStatus();
        LogUtil.log("aliPayResult  :" + payResult);
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            notifyPayResult(true, payTypeAlipay);
        }else if (TextUtils.equals(resultStatus, "8000")) {
            ToastHelper.showToast(context, getString(R.string.toast_zfb_qr));
        }else {
            // 其他值判断为支付失败
           notifyPayResult(false, payTypeAlipay);
        }
    }


    /**
     * Failure sets payFailedFlag and, for Alipay only, shows the tip. Success hides it and posts
     * two EventBus events: an OnLiveEventMessage with the scaled amount and cashInId, then the
     * plain string RECHARGE_SUCEESS.
     */
    private void notifyPayResult(boolean succeed, int payType) {
        try {
            if (!succeed) {
                ToastHelper.showToast(context, R.string.txt_pay_failed);
                payFailedFlag = true;
                getActivity().runOnUiThread(() -> {
                    showAlipayTips(payType);
                });

            } else {
                getActivity().runOnUiThread(() -> {
                    hideAlipayTips(payType);
                });
                // Alipay multiplies the amount by 100 and the other types by 70, so 30 becomes
                // 3000 through Alipay and 2100 through WeChat or union pay.
                int amount = 0;
                if (payType == payTypeAlipay) {
                    //支付宝
                    amount = rechargeAmount * 100;
                } else {
                    //微信及银联
                    amount = rechargeAmount * 70;
                }

                ToastHelper.showToast(context, R.string.toast_reg_sucess);

                EventBus.getDefault().post(new OnLiveEventMessage(false, amount + "", cashInId + ""));
                EventBus.getDefault().post("RECHARGE_SUCEESS");

            }
        } catch (Exception e) {
            // Any exception, for example from getActivity returning null once the fragment is
            // detached, is caught and only logged.
            e.printStackTrace();
        }
    }

    /**
     * 支付宝提示
     * @param payType
     */
    private void showAlipayTips(int payType) {
        // tvTips is null-checked because this runs later on the UI thread, and unbind may have
        // cleared the views by then.
        if (payType == payTypeAlipay) {
            if(tvTips != null)
                tvTips.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 支付宝提示
     *
     * @param payType
     */
    private void hideAlipayTips(int payType) {
        if (payType == payTypeAlipay) {
            if(tvTips != null)
                tvTips.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean useEventBus() {
        // Kept true because the WeChat result reaches this fragment only through its @Subscribe
        // method.
        return true;
    }

}
