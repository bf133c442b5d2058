/*
 * Shows the result screen after a withdrawal request: the amount, a status line and a hint
 * paragraph with one tappable phrase. newInstance stores the amount and a done flag in the
 * arguments. initView reads them back and fills the title, amount and status views. initData then
 * connects both buttons and builds the hint. Tapping the phrase opens a dialog, and both buttons
 * close the host activity.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class WxWithdrawalSuccessFragment extends BaseFragment {
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_hint_desc)
    TextView mTvHintDesc;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    /**
     * Both values are copied from the arguments in initView and read only there.
     */
    private String amount;
    private boolean hasWithdrawal;

    /**
     * The keys "amount" and "hasWithdrawal" must match the ones initView reads. Storing them in
     * the arguments bundle lets them survive the fragment being recreated.
     */
    public static WxWithdrawalSuccessFragment newInstance(String amount, boolean hasWithdrawal) {
        Bundle bundle = new Bundle();
        bundle.putString("amount", amount);
        bundle.putBoolean("hasWithdrawal", hasWithdrawal);
        WxWithdrawalSuccessFragment fragment = new WxWithdrawalSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout is inflated without a container, so the container does
        // not supply the layout params of the root view.
        return inflater.inflate(R.layout.fragment_wx_withdrawal_success_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        mTvTitle.setText("微信提现");
        // This needs the fragment to be built through newInstance; if it is created any other way,
        // getArguments() returns null and this line throws.
        amount = getArguments().getString("amount");
        hasWithdrawal = getArguments().getBoolean("hasWithdrawal",false);
        // String concatenation turns a null amount into the text "null" before the unit suffix;
        // for example "12.50" shows as "12.50元".
        mTvAmount.setText(amount + "元");
        // The flag picks one of two string resources. If the key is missing, the default false
        // selects the second one, txt_shenqing_tx_ing.
        mTvHintDesc.setText(hasWithdrawal ? R.string.txt_shenqing_tx_ed : R.string.txt_shenqing_tx_ing);
    }

    @Override
    protected void initData() {
        super.initData();
        RxView.clicks(mBtnBack).subscribe(this::onBackClick);
        RxView.clicks(mBtnSubmit).subscribe(this::onSubmitClick);
        // SpanUtils applies setClickSpan only to the segment appended just before it, so only the
        // middle quoted phrase is tappable and the two sentences around it stay plain text.
        mTvHint.setText(new SpanUtils()
                .append("审核通过后，我们将会给您的示例账号发送【提现审核通过】的官方消息。并且，会把您申请的提现金额发放到您示例账号所绑定的微信账号的零钱中。关注")
                .append("“示例服务”")
                .setClickSpan(new SpannableClickable(Color.parseColor("#576b95")) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View v) {
                        String title = getString(R.string.wx_gongzhonghao_hint);
                        String left = getString(R.string.txt_know);
                        // The hint dialog's positive action dismisses it. The negative callback is
                        // empty, so that action does nothing here.
                        DialogUtils.showHintDialog(context, title, left, new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                        // The click is reported to the analytics helper after the dialog is shown.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .append("微信公众号，获得更多示例官方一手资讯。")
                .create());
        // A TextView passes touches to its ClickableSpans only when it has a LinkMovementMethod;
        // without this line the phrase would not respond.
        mTvHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The back button finishes the whole host activity, not just this fragment.
     */
    private void onBackClick(Object o) throws Exception {
        getActivity().finish();
    }

    /**
     * The submit button does exactly what the back button does and finishes the host activity.
     */
    private void onSubmitClick(Object o) throws Exception {
        getActivity().finish();
    }

}
