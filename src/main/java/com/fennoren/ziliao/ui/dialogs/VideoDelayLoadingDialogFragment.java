/*
 * Counts down on screen before recording starts, filling a circular progress bar a quarter at a
 * time and showing the seconds left. After the view exists, a Timer task posts the current count
 * to mHandler once a second. The handler does all view work and ends the countdown: at 0 it
 * cancels the timer, calls the OnFinishListener if one is set and the fragment is still added, and
 * dismisses the dialog.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.ui.widgets.CircleProgressView;

import java.util.Timer;
import java.util.TimerTask;

public class VideoDelayLoadingDialogFragment extends BaseDialogFragment {
    @BindView(R.id.txt_loading_msg)
    TextView mTxtLoadingMsg;
    @BindView(R.id.circleProgressbar)
    CircleProgressView circleProgressView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Set to 4 in startCountdown, then read and decremented by the timer task. Each value reaches
     * the handler as its own copy in message.obj.
     */
    private int mCountdown;//倒计时
    private Timer mTimer;
    /**
     * Progress for the next non-zero tick. It starts at 25 and grows by 25, so ticks 4, 3, 2 and 1
     * draw 25, 50, 75 and 100 against the maximum of 100.
     */
    private int mProgress = 25;//进度条

    private OnFinishListener mFinishListener;

    public VideoDelayLoadingDialogFragment() {
        // Required empty public constructor
    }

    public static VideoDelayLoadingDialogFragment newInstance(String param1, String param2) {
        VideoDelayLoadingDialogFragment fragment = new VideoDelayLoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_delay_loading_dialog, container, false);
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        circleProgressView.setMaxProgress(100);
        startCountdown();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // The first tick fires at once (delay 0) and the rest every 1000 ms, so the values 4, 3,
        // 2, 1 and 0 span about four seconds.
        mCountdown = 4;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                // The count is copied before the decrement so the message carries the value for
                // this tick.
                int s = mCountdown;
                message.obj = s;
                mHandler.sendMessage(message);
                mCountdown--;
            }
        }, 0, 1000);
    }

    @SuppressLint({"HandlerLeak", "SetTextI18n"})
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int s = (int) message.obj;
            if (s == 0) {
                // Cancelling stops further ticks, which would otherwise keep counting below zero.
                mTimer.cancel();
                mTimer = null;
                // A screen destroyed meanwhile starts no recording, and a dialog already detached
                // from it is not dismissed again.
                if (mFinishListener != null && isAdded()) {
                    mFinishListener.onFinish();
                }
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            } else {
                // Once the bound views are cleared, a late tick touches no view.
                if (null != circleProgressView) {
                    circleProgressView.setProgress(mProgress);
                    mProgress += 25;
                    mTxtLoadingMsg.setText(s + " 秒后开始拍摄");
                }
            }
        }
    };

    public void setOnFinishListener(OnFinishListener listener) {
        mFinishListener = listener;
    }

    public interface OnFinishListener {
        void onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // A dim amount of 0 with FLAG_DIM_BEHIND leaves whatever is behind the dialog fully
            // visible.
            layoutParams.dimAmount = 0.f;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(layoutParams);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
