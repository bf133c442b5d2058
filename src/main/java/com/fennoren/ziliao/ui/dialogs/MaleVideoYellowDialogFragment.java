/*
 * Shows a dialog with HTML text from the first argument and a ten-step countdown, then notifies a
 * listener and closes itself when the countdown completes. newInstance stores both arguments,
 * onCreate reads them back, initData renders the first one, and initView starts the countdown.
 * Each tick rewrites the countdown label. On completion it calls
 * CountDownListener.onCountDownFinished if one is set, then dismisses. The close image dismisses
 * at any time.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.Countdown;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * A simple {@link BaseDialogFragment} subclass.
 * Use the {@link MaleVideoYellowDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MaleVideoYellowDialogFragment extends BaseDialogFragment {
    @BindView(R.id.txt_male_video_yellow_count_down)
    TextView txtMaleVideoYellowCountDown;
    @BindView(R.id.txt_frozen_content)
    TextView txtFrozenContent;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Read in onCreate; param1 holds the HTML shown in txtFrozenContent.
     */
    private String param1;
    private String param2;

    /**
     * Set when the countdown subscription starts.
     */
    private Disposable countDownDisposable;
    /**
     * Optional; when null, the end of the countdown only dismisses the dialog.
     */
    private CountDownListener callback;

    public MaleVideoYellowDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MaleVideoYellowDialogFragment.
     */
    public static MaleVideoYellowDialogFragment newInstance(String param1, String param2) {
        MaleVideoYellowDialogFragment fragment = new MaleVideoYellowDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both params stay null, and initData then leaves the content text as
        // the layout set it.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_male_video_yellow_dialog, container, false);
    }

    @Override
    protected void initData() {
        super.initData();

        // A null or empty param1 skips the update; otherwise it is parsed as HTML so the markup in
        // it is rendered.
        if (!TextUtils.isEmpty(param1)) {
            txtFrozenContent.setText(Html.fromHtml(param1));
        }

    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        startCountDown();
    }

    private void startCountDown() {
        // Countdown.countdown(10) emits the values passed to onNext, and each becomes the label
        // text; for example, 7 shows as （7s）.
        Countdown.countdown(10)
                .subscribe(new Observer<Integer>() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Integer values) {
                        updateCountDownText(values);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        countDownDisposable = d;
                    }

                    @SuppressLint("SetTextI18n")
                    public void updateCountDownText(Integer countdown) {
                        // Guards against a tick that arrives after unbind has set the label to
                        // null.
                        if (txtMaleVideoYellowCountDown != null) {
                            txtMaleVideoYellowCountDown.setText("（" + countdown + "s）");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {
                        // dismissAllowingStateLoss does not throw if the fragment's state has
                        // already been saved. Any exception from the listener or the dismiss is
                        // printed instead of thrown.
                        try {
                            if (callback != null) {
                                callback.onCountDownFinished();
                            }
                            dismissAllowingStateLoss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Closes right away without calling the callback itself.
     */
    @OnClick(R.id.img_dialog_close)
    public void onViewClicked() {
        dismissAllowingStateLoss();
    }

    public void setCallback(CountDownListener callback) {
        this.callback = callback;
    }

    public interface CountDownListener {
        void onCountDownFinished();
    }
}
