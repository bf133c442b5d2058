/*
 * Shows a non-cancelable result dialog in one of three modes, chosen by the type argument: a
 * reward message, a countdown tip, or a caller-supplied text. The factory methods pack the type
 * plus either a count or a text into the arguments. onCreate unpacks them, and initView fills the
 * bound views for the chosen mode. In countdown mode a subscription rewrites the title on each
 * tick and dismisses the dialog when the countdown completes, and onDismiss disposes that
 * subscription. The submit button notifies an optional RadishConfirmListener before dismissing,
 * and onStart sizes the window.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.util.Countdown;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RadishAtyResultDialogFragment extends BaseSupportDialogFragment {
    /**
     * Argument keys shared by the two factory methods and onCreate; each factory writes only one
     * of ARG_COUNT or ARG_TEXT.
     */
    private static final String ARG_TYPE = "param1";
    private static final String ARG_COUNT = "param2";
    private static final String ARG_TEXT = "param3";
    /**
     * 得到胡萝卜
     */
    public static final int TYPE_GET_RADISH = 0;
    /**
     * 胡萝卜时间提示
     */
    public static final int TYPE_RADISH_TIPS = 1;
    /**
     * 通知提示
     */
    public static final int TYPE_TEXT = 2;

    /**
     * One of the TYPE_ constants; initView switches on it, so any other value leaves the layout's
     * default texts in place.
     */
    private int type;
    //  TYPE_RADISH_TIPS 对应倒计时
    private int count;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Read only in TYPE_TEXT mode.
     */
    private String text;
    /**
     * Handle captured in onSubscribe so that onDismiss can stop the countdown.
     */
    private Disposable countDisposable;
    private Disposable dismissDisposable;

    /**
     * Optional; only the submit button calls it, and a null listener is skipped.
     */
    private RadishConfirmListener confirmListener;


    public RadishAtyResultDialogFragment() {
    }


    /**
     * Use for TYPE_RADISH_TIPS, where count is the starting number of seconds for the countdown;
     * no text is stored, so text stays null.
     */
    public static RadishAtyResultDialogFragment newInstanceWithCount(int type, int count) {
        RadishAtyResultDialogFragment fragment = new RadishAtyResultDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putInt(ARG_COUNT, count);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use for TYPE_TEXT; no count is stored, so count reads back as 0.
     */
    public static RadishAtyResultDialogFragment newInstanceWithText(int type, String text) {
        RadishAtyResultDialogFragment fragment = new RadishAtyResultDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so a fragment created without arguments, or
        // with the text factory, ends up with count 0, and type 0 means TYPE_GET_RADISH.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
            count = getArguments().getInt(ARG_COUNT);
            text = getArguments().getString(ARG_TEXT);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radish_aty_result_dialog, container, false);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();
        // Back presses and outside touches are ignored, so the dialog closes only through the
        // buttons or, in countdown mode, when the countdown completes.
        setCancelable(false);
        switch (type) {
            case TYPE_GET_RADISH:
                tvContent.setText(getString(R.string.txt_get_radish));
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("恭喜您获得一个胡萝卜！");
                break;
            case TYPE_TEXT:
                tvTitle.setVisibility(View.GONE);
                // Appending "" turns a null text into the literal string "null" rather than
                // throwing.
                tvContent.setText(text + "");
                break;

            case TYPE_RADISH_TIPS:
                tvContent.setText(getString(R.string.txt_radish_tips));
                tvTitle.setVisibility(View.VISIBLE);
                // In countdown mode the submit button is hidden, so the confirm listener cannot
                // fire.
                tvSubmit.setVisibility(View.GONE);
                Countdown.countdown(count).subscribe(new Observer() {
                    // Stores each emitted remaining value back into count and renders it into the
                    // title. The null check covers ticks that arrive after the views have been
                    // unbound, when the bound fields are null.
                    @SuppressLint("SetTextI18n")
                    void updateRemainingCount(Integer  remaining){
                        count = remaining;
                        if (tvTitle != null) {
                            tvTitle.setText("还需" + DateUtil.formatSeconds(count) + "获得胡萝卜");
                        }
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Object o) {
                        Integer remaining = (Integer) o;
                        updateRemainingCount(remaining);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // The end of the countdown closes the dialog by itself. onDismiss then
                    // disposes countDisposable, which is already finished at that point.
                    @Override
                    public void onComplete() {
                        dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that a dismissal through the close button cancels the remaining
                        // ticks, and a later tick cannot touch views or call dismiss again.
                        countDisposable = d;
                    }
                });
                break;
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }


    @OnClick({R.id.tv_submit, R.id.iv_close})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Both buttons dismiss with dismissAllowingStateLoss, so a click that lands after the
        // state has been saved still closes the dialog instead of throwing.
        switch (view.getId()) {
            case R.id.tv_submit:
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
        }
        // Reports every click on either button to the Sensors Data analytics SDK, after the dialog
        // has been dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both checks skip a handle that was never assigned or has already been disposed.
        if (countDisposable != null && !countDisposable.isDisposed()) {
            countDisposable.dispose();
        }
        if (dismissDisposable != null && !dismissDisposable.isDisposed()) {
            dismissDisposable.dispose();
        }
    }


    public void setConfirmListener(RadishConfirmListener listener) {
        this.confirmListener = listener;
    }


    @Override
    public void onStart() {
        super.onStart();
        // -2 is WRAP_CONTENT, so the height follows the content while the width is 90% of the
        // screen; for example, a 1080 px wide screen gives 972 px.
        Window window = getDialog().getWindow();
        window.setLayout((int) (0.9 * ScreenUtils2.getScreenWidth(context)), -2);
    }

    public interface RadishConfirmListener {
        void onConfirm();
    }
}
