/*
 * Shows a centered, non-cancelable dialog that announces a link-mic start and counts down in
 * mTvCountDown before closing itself. newInstance stores liveType in the arguments. initView reads
 * it to pick the hint text, then subscribes to Countdown.countdown(5), and each emitted value is
 * bounced into the count view. The subscription's Disposable is kept in a field and disposed in
 * onDestroyView. When the countdown completes, the dialog dismisses itself and notifies the
 * OnDismissListener; an explicit dismiss() notifies it too.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.common.BounceAnimHelper;
import com.fennoren.ziliao.util.Countdown;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p> 连麦开始倒计时 </P>
 */
public class LinkMicCountDownTimerDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.tv_link_mic_start_hint)
    TextView mTvLinkMicStartHint;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;

    private Disposable disposable;
    private OnDismissListener dismissListener;

    /**
     * Live Type 用来区分是直播间推流端 还是直播间
     */
    private int liveType;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after the dialog has been created, so getDialog() and its window are
        // available here for layout changes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // Together with the zero dimAmount set below, the dim flag leaves the content behind the
        // dialog undarkened.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.gravity = Gravity.CENTER;
        // Dividing before multiplying truncates: a result of 1080 from ScreenUtils.getScreenWidth() gives 1080 / 3 * 2 =
        // 720, and 1000 gives 333 * 2 = 666.
        params.width = ScreenUtils.getScreenWidth() / 3 * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0f;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to take effect before the dialog is created, which is why it is called in
        // onCreate rather than onStart.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    public static LinkMicCountDownTimerDialogFragment newInstance(int liveType) {

        Bundle args = new Bundle();
        // Keeping liveType in the arguments lets the framework hand it back when the fragment is
        // recreated.
        args.putInt("liveType", liveType);
        LinkMicCountDownTimerDialogFragment fragment = new LinkMicCountDownTimerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_link_mic_count_down_timer_layout, null);
    }

    private BounceAnimHelper countDownAnimator;

    @Override
    protected void initView() {
        super.initView();
        countDownAnimator = new BounceAnimHelper();

        // Back presses and outside touches cannot close it; it goes away when the countdown
        // completes or dismiss is called.
        setCancelable(false);

        liveType = getArguments().getInt("liveType");
        // 0 selects the anchor-side hint; every other value selects the player-side hint.
        if (liveType == 0) {
            mTvLinkMicStartHint.setText(getString(R.string.txt_link_mic_success_auchor_hint));
        } else {
            mTvLinkMicStartHint.setText(getString(R.string.txt_link_mic_success_player_hint));
        }

        startCountDown();
    }

    private void startCountDown() {
        Countdown.countdown(5).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroyView can cancel the countdown.
                disposable = d;
            }

            @Override
            public void onNext(Object value) {
                // The raw Observer receives Object, so each value is cast to Integer before
                // display.
                updateCountDown(((Integer) value));
            }

            public void updateCountDown(Integer value) {
                // The field is null once unbind has cleared the bindings, and in that case the
                // tick is skipped.
                if (mTvCountDown != null) {
                    countDownAnimator.playBounceAnimation(mTvCountDown);
                    mTvCountDown.setText(value + "");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // dismissAllowingStateLoss() lets completion close the dialog after state is saved;
                // dismissListener is notified here as well.
                dismissAllowingStateLoss();
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public LinkMicCountDownTimerDialogFragment setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After disposal no further ticks arrive and onComplete does not run, so a countdown cut
        // short here does not notify dismissListener from the completion path.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
