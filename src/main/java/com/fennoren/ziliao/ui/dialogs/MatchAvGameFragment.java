/*
 * Hosts a rock-paper-scissors round inside a bottom-anchored dialog. Clicks on the three gesture
 * views notify a GameListener and record the local choice, and the host passes in the other side's
 * choice through setOpponentGesture. Whichever of the two arrives second triggers settleRound,
 * which scores the round, clears both choices and starts a countdown that keeps the replay button
 * disabled. Zero in either gesture field means "not chosen yet". The running score lives in two
 * counters that only ever grow while this instance lives.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.Countdown;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.ToastHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 猜拳游戏对话框
 * 发/接石头剪刀布消息
 */

@SuppressLint("SetTextI18n")
public class MatchAvGameFragment extends BaseDialogFragment {

    /**
     * Bundle keys for the two newInstance arguments; onCreate reads them back under the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Gesture codes start at one because settleRound and the click handlers use zero to mean that
     * no gesture has been chosen.
     */
    public static final int GESTURE_STORE = 0x01;
    public static final int GESTURE_SCISSORS = 0x02;
    public static final int GESTURE_CLOTH = 0x03;

    @BindView(R.id.txt_cancel_game) TextView txtCancelGame;
    @BindView(R.id.txt_match_game_title) TextView txtMatchGameTitle;
    @BindView(R.id.img_game_cover) ImageView imgGameCover;
    @BindView(R.id.txt_start_game_btn) TextView txtStartGameBtn;
    @BindView(R.id.ll_game_info) LinearLayout llGameInfo;
    @BindView(R.id.txt_exit_connect_game_btn) TextView txtExitConnectGameBtn;
    @BindView(R.id.ll_match_game_connecting) LinearLayout llMatchGameConnecting;
    @BindView(R.id.rl_game_before_info) RelativeLayout rlGameBeforeInfo;
    @BindView(R.id.txt_game_user_one) TextView txtGameUserOne;
    @BindView(R.id.txt_game_score) TextView txtGameScore;
    @BindView(R.id.txt_game_user_two) TextView txtGameUserTwo;
    @BindView(R.id.txt_exit_game_btn) TextView txtExitGameBtn;
    @BindView(R.id.txt_select_gesture_time) TextView txtSelectGestureTime;
    @BindView(R.id.img_game_store) TextView imgGameStore;
    @BindView(R.id.img_game_scissors) TextView imgGameScissors;
    @BindView(R.id.img_game_cloth) TextView imgGameCloth;
    @BindView(R.id.rl_game_info) RelativeLayout rlGameInfo;
    @BindView(R.id.img_game_question) TextView imgGameQuestion;
    @BindView(R.id.txt_restart_game_btn) TextView txtRestartGame;

    /**
     * initViews compares this with "accept" to decide whether the gesture panel appears at once.
     */
    private String mParam1;
    private String mParam2;
    private GameListener gameListener;
    /**
     * Holds the running countdown subscription so that a new countdown can dispose of it first.
     */
    private Disposable countdownDisposable;

    /**
     * Stores both values in the arguments Bundle rather than in fields, so onCreate can read them
     * back after the fragment is recreated.
     */
    public static MatchAvGameFragment newInstance(String param1, String param2) {
        MatchAvGameFragment fragment = new MatchAvGameFragment();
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
    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_av_game, container, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // With "accept", the pre-game screen is skipped and the gesture panel is shown straight
        // away; any other value, including null, keeps the initial layout.
        if ("accept".equals(mParam1)){
            showGamePanel();
        }
        txtGameUserOne.setText("我");
        txtGameUserTwo.setText("对方");
        // The score label starts at zero here, but myWins and opponentWins are not reset, so the
        // next settled round shows the counters as they stand.
        txtGameScore.setText("0 : 0");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is pinned to the bottom edge at full width and wraps its height, and
        // dimAmount 0 leaves the screen behind it undimmed.
        Window window = getDialog().getWindow();
        if (window == null) return;
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
    }

    @OnClick({R.id.img_game_cloth, R.id.img_game_scissors, R.id.img_game_store
            , R.id.txt_cancel_game, R.id.txt_exit_connect_game_btn, R.id.txt_exit_game_btn
            , R.id.txt_restart_game_btn, R.id.txt_start_game_btn})
    public void onViewClicked(View view) {
        // Every branch except cancel checks the network first and returns before touching the
        // listener or the views when offline.
        switch (view.getId()) {
            case R.id.img_game_cloth:
                if (rejectIfOffline()) {
                    return;
                }
                if (gameListener != null) {
                    gameListener.onChooseCloth();
                }
                // The null check on imgGameScissors covers all bound views, because unbind sets
                // every one of them to null together.
                if (imgGameScissors != null) {
                    imgGameCloth.setEnabled(false);
                    imgGameScissors.setVisibility(View.GONE);
                    imgGameStore.setVisibility(View.GONE);
                    imgGameQuestion.setVisibility(View.VISIBLE);
                }
                // Recording the gesture and then testing opponentGesture makes the round
                // order-independent: if the other side already answered, the round settles here,
                // otherwise setOpponentGesture will settle it later.
                myGesture = GESTURE_CLOTH;
                if (opponentGesture == 0) {
                    txtSelectGestureTime.setText("请等待对方出手势");
                    imgGameQuestion.setBackgroundResource(R.drawable.txt_game_question);
                } else {
                    settleRound();
                }

                break;
            case R.id.img_game_scissors:
                if (rejectIfOffline()) {
                    return;
                }
                gameListener.onChooseScissors();
                imgGameStore.setVisibility(View.GONE);
                imgGameCloth.setVisibility(View.GONE);
                imgGameQuestion.setVisibility(View.VISIBLE);
                myGesture = GESTURE_SCISSORS;

                if (imgGameScissors != null) {
                    imgGameScissors.setEnabled(false);
                }
                if (opponentGesture == 0) {
                    txtSelectGestureTime.setText("请等待对方出手势");
                    imgGameQuestion.setBackgroundResource(R.drawable.txt_game_question);
                } else {
                    settleRound();
                }

                break;
            case R.id.img_game_store:
                if (rejectIfOffline()) {
                    return;
                }
                gameListener.onChooseStore();
                if (imgGameScissors != null) {
                    imgGameScissors.setVisibility(View.GONE);
                    imgGameCloth.setVisibility(View.GONE);
                    imgGameQuestion.setVisibility(View.VISIBLE);
                }
                myGesture = GESTURE_STORE;
                imgGameStore.setEnabled(false);
                if (opponentGesture == 0) {
                    txtSelectGestureTime.setText("请等待对方出手势");
                    imgGameQuestion.setBackgroundResource(R.drawable.txt_game_question);
                } else {
                    settleRound();
                }
                break;
            // Cancel skips the network check and the listener, and only closes the dialog;
            // onDismiss still reports onDismissed.
            case R.id.txt_cancel_game:
                dismissAllowingStateLoss();
                break;
            case R.id.txt_exit_connect_game_btn:
                if (rejectIfOffline()) {
                    return;
                }
                // The listener hears onExit before the dismissal, and dismissing then leads to
                // onDismissed through onDismiss.
                gameListener.onExit();
                dismissAllowingStateLoss();
                break;
            case R.id.txt_exit_game_btn:
                if (rejectIfOffline()) {
                    return;
                }
                gameListener.onExit();
                dismissAllowingStateLoss();
                break;
            case R.id.txt_restart_game_btn:
                if (rejectIfOffline()) {
                    return;
                }
                // Re-enables the gesture views disabled by the previous pick and brings back all
                // three choices. It does not clear the score.
                resetButtons();
                if (imgGameScissors != null) {
                    txtSelectGestureTime.setText("请选择手势");
                    imgGameScissors.setVisibility(View.VISIBLE);
                    imgGameStore.setVisibility(View.VISIBLE);
                    imgGameCloth.setVisibility(View.VISIBLE);
                    imgGameQuestion.setVisibility(View.GONE);
                    txtRestartGame.setVisibility(View.GONE);
                }
                gameListener.onGameStart();
                break;
            case R.id.txt_start_game_btn:
                if (rejectIfOffline()) {
                    return;
                }
                gameListener.onGameStart();
                // INVISIBLE rather than GONE keeps the space these two views take, so the
                // connecting row appears without the layout shifting.
                txtCancelGame.setVisibility(View.INVISIBLE);
                txtStartGameBtn.setVisibility(View.INVISIBLE);
                llMatchGameConnecting.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true after showing a toast when there is no connection; callers treat true as "abort
     * this click".
     */
    private boolean rejectIfOffline() {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            ToastHelper.showToast(getActivity(), "网络异常，请检查网络后重试");
            return true;
        }
        return false;
    }

    /**
     * Undoes the setEnabled(false) applied to whichever gesture the user picked.
     */
    private void resetButtons() {
        if (imgGameScissors != null) {
            imgGameScissors.setEnabled(true);
            imgGameStore.setEnabled(true);
            imgGameCloth.setEnabled(true);
        }
    }

    /**
     * Swaps the question placeholder for the opponent's gesture; zero or any unknown code leaves
     * the current background.
     */
    private void showOpponentGestureIcon() {
        switch (opponentGesture) {
            case GESTURE_STORE:
                imgGameQuestion.setBackgroundResource(R.drawable.txt_store);
                break;
            case GESTURE_SCISSORS:
                imgGameQuestion.setBackgroundResource(R.drawable.txt_scissors);
                break;
            case GESTURE_CLOTH:
                imgGameQuestion.setBackgroundResource(R.drawable.txt_cloth);
                break;
            default:
                break;
        }
    }

    private int opponentGesture;
    private int myGesture;
    private int myWins;
    private int opponentWins;

    /**
     * May arrive before or after the local pick; if the local pick is still zero, the value waits
     * here until a gesture click settles the round.
     */
    public void setOpponentGesture(int opponentGesture) {
        this.opponentGesture = opponentGesture;
        if (myGesture != 0) {//两方均做出手势
            settleRound();
        }
    }

    @SuppressLint("SetTextI18n")
    private void settleRound() {
        showOpponentGestureIcon();
        txtRestartGame.setVisibility(View.VISIBLE);
        startCountdown();
        String result;
        // Ties leave both counters untouched.
        if (opponentGesture == myGesture) {
            result = "打成平手啦";
        } else if (opponentGesture == GESTURE_STORE) {
            if (myGesture == GESTURE_SCISSORS) {
                result = "很遗憾，差一点就赢了";
                opponentWins++;
            } else {
                result = "恭喜您，赢了";
                myWins++;
            }
        } else if (opponentGesture == GESTURE_SCISSORS) {
            if (myGesture == GESTURE_CLOTH) {
                result = "很遗憾，差一点就赢了";
                opponentWins++;
            } else {
                result = "恭喜您，赢了";
                myWins++;
            }
        } else {
            if (myGesture == GESTURE_STORE) {
                result = "很遗憾，差一点就赢了";
                opponentWins++;
            } else {
                result = "恭喜您，赢了";
                myWins++;
            }
        }

        txtGameUserOne.setText("我");
        txtGameUserTwo.setText("对方");
        txtGameScore.setText(myWins + " : " + opponentWins);
        txtSelectGestureTime.setText(result);
        // Clearing both back to zero marks the next round as empty, so a later call from either
        // side waits for the other.
        opponentGesture = 0;
        myGesture = 0;
    }

    private void startCountdown() {
        // Disposes of an earlier countdown that is still running, so two subscriptions never write
        // to the replay label at once.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        //倒计时
        txtRestartGame.setEnabled(false);
        txtRestartGame.setText("再来一局（3s）");
        Countdown.countdown(3).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                countdownDisposable = d;
            }

            @Override
            public void onNext(Object countdownTick) {
                // Each emitted value is cast to Integer and shown as the remaining seconds.
                onCountdownTick((Integer) countdownTick);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // The view may have been unbound while the countdown ran, hence the null checks in
                // both callbacks.
                if (txtRestartGame != null) {
                    txtRestartGame.setText("再来一局");
                    txtRestartGame.setEnabled(true);
                }
            }

            void onCountdownTick(Integer second) {
                if (txtRestartGame != null) {
                    txtRestartGame.setText("再来一局（" + second + "）");
                }
            }
        });
    }

    /**
     * Switches from the pre-game layout to the gesture picker. It is public so the host can open
     * the panel once a match is ready, and initViews also calls it for "accept".
     */
    public void showGamePanel() {
        resetButtons();
        if (imgGameScissors != null) {
            rlGameInfo.setVisibility(View.VISIBLE);
            imgGameScissors.setVisibility(View.VISIBLE);
            imgGameStore.setVisibility(View.VISIBLE);
            imgGameCloth.setVisibility(View.VISIBLE);
            imgGameQuestion.setVisibility(View.GONE);
            rlGameBeforeInfo.setVisibility(View.GONE);
            txtCancelGame.setVisibility(View.GONE);
            txtRestartGame.setVisibility(View.GONE);
            txtSelectGestureTime.setText("请选择手势");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener is told before the superclass handles the dismissal.
        if (gameListener != null) {
            gameListener.onDismissed();
        }
        super.onDismiss(dialogInterface);
    }

    public void setGameListener(GameListener gameListener) {
        this.gameListener = gameListener;
    }


    /**
     * Callbacks to the host: one per gesture pick, onGameStart for both start and replay, onExit
     * for both exit buttons, and onDismissed whenever the dialog closes.
     */
    public interface GameListener{
        void onChooseCloth();
        void onChooseScissors();
        void onChooseStore();
        void onExit();
        void onGameStart();

        void onDismissed();
    }

}
