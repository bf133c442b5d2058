/*
 * Shows the outcome of a quiz round in a dialog: a timeout, a wrong answer, an exit prompt, an
 * offer to use or buy an answer ticket, or the all-answered screen. A caller builds it through a
 * newInstance overload, which packs the type, answer, score and ticket count into the arguments.
 * onCreate unpacks them into fields, and initData fills the bound views for the chosen type.
 * Button presses come back through onViewClicked to an OnResultActionListener, which
 * setOnResultClickListener can supply by adapting an OnResultClickListener.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.ScreenUtils2;

/**
 * Dialog 面板
 *
 */
public class AnswerResultDialogFragment extends BaseDialogFragment {
    // 答题超时
    public static final int TYPE_OVERTIME = 0;
    // 答错了
    public static final int TYPE_ERROR = 1;
    // 退出确认
    public static final int TYPE_EXIT = 2;
    // 需要购买卡片
    public static final int TYPE_BUY_CARD = 3;
    // 全部答对
    public static final int TYPE_ALL_FINISH = 4;

    /**
     * Bundle keys written by the newInstance overloads and read back in onCreate, so both sides
     * must use the same constant.
     */
    private static final String ARG_RESULT_TYPE = "param1";
    private static final String ARG_ANSWER = "param2";
    private static final String ARG_SCORE = "param3";
    private static final String ARG_MESSAGE = "param4";
    private static final String ARG_CARD_COUNT = "param5";

    @BindView(R.id.txt_dialog_title)
    TextView txtDialogTitle;
    @BindView(R.id.txt_dialog_subtitle)
    TextView txtDialogSubtitle;
    @BindView(R.id.txt_dialog_restart_tips)
    TextView txtDialogRestartTips;
    @BindView(R.id.txt_dialog_score)
    TextView txtDialogScore;
    @BindView(R.id.txt_exit_game)
    TextView txtExitGame;
    @BindView(R.id.txt_restart_game)
    TextView txtRestartGame;
    @BindView(R.id.img_dialog_close)
    ImageView imgClose;
    @BindView(R.id.img_dialog_answer_result)
    ImageView imgDialogAnswerResult;

    /**
     * Filled in onCreate; a key missing from the arguments leaves the int fields at 0 and answer
     * at null.
     */
    private int resultType;
    private String answer;
    private int score;
    private int cardCount;
    /**
     * Stays null until setListener or setOnResultClickListener is called; every use is
     * null-checked.
     */
    private OnResultActionListener listener;

    /**
     * 创建对象
     *
     * @param resultType 结果类型
     * @param answer     正确答案
     * @param score      得分
     */
    public static AnswerResultDialogFragment newInstance(int resultType, String answer,
                                                         Integer score, String message) {
        // Stores no ticket count, so onCreate reads 0 and a TYPE_BUY_CARD dialog made here always
        // shows the buy offer.
        AnswerResultDialogFragment fragment = new AnswerResultDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RESULT_TYPE, resultType);
        args.putString(ARG_ANSWER, answer);
        args.putString(ARG_MESSAGE, message);
        // A null score is not stored; onCreate then reads 0 and the score line shows 本次共获得：0分.
        if (score != null) {
            args.putInt(ARG_SCORE, score);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建对象
     *
     * @param resultType 结果类型
     * @param answer     正确答案
     * @param score      得分
     */
    public static AnswerResultDialogFragment newInstance(int resultType, String answer,
                                                         Integer score, String message,
                                                         int cardCount) {
        // Also stores cardCount, which picks the wording in the TYPE_BUY_CARD case.
        AnswerResultDialogFragment fragment = new AnswerResultDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RESULT_TYPE, resultType);
        args.putString(ARG_ANSWER, answer);
        if (score != null) {
            args.putInt(ARG_SCORE, score);
        }
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_CARD_COUNT, cardCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, and resultType 0 equals TYPE_OVERTIME.
        if (getArguments() != null) {
            resultType = getArguments().getInt(ARG_RESULT_TYPE);
            answer = getArguments().getString(ARG_ANSWER);
            score = getArguments().getInt(ARG_SCORE);
            cardCount = getArguments().getInt(ARG_CARD_COUNT);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_answer_result_dialog, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        super.initData();

        // Set for every type, e.g. a score of 30 shows 本次共获得：30分.
        txtDialogScore.setText("本次共获得："+score+"分");
        // A resultType outside 0 to 4 matches no case and leaves every view except the score line
        // as the layout defines it.
        switch (resultType) {
            case TYPE_OVERTIME:
                txtDialogTitle.setText(R.string.txt_answer_overtime);
                String txtOverTime = "正确的答案是：" + answer;
                txtDialogSubtitle.setText(txtOverTime);
                txtDialogRestartTips.setVisibility(View.GONE);
                txtRestartGame.setText("重新开始");
                imgDialogAnswerResult.setImageResource(R.drawable.ic_answer_overtime_alert);
                break;
            case TYPE_ERROR:
                txtDialogTitle.setText(R.string.txt_answer_error);
                String txtErrorAnswer = "正确的答案是：" + answer;
                txtDialogSubtitle.setText(txtErrorAnswer);
                txtRestartGame.setText("重新开始");
                txtDialogRestartTips.setVisibility(View.GONE);
                imgDialogAnswerResult.setImageResource(R.drawable.ic_answer_error_alert);
                break;

            // Hides the restart button and shows the close icon, leaving exit and close as the
            // only actions.
            case TYPE_EXIT:
                txtRestartGame.setVisibility(View.GONE);
                txtDialogTitle.setText(R.string.txt_ext_confirm);
                txtDialogSubtitle.setText(R.string.txt_exit_tips);
                txtDialogRestartTips.setVisibility(View.GONE);
                imgClose.setVisibility(View.VISIBLE);
                imgDialogAnswerResult.setImageResource(R.drawable.ic_answer_exit_alert);
                break;

            // A cardCount above 0 offers to spend a ticket, while 0 or less offers to buy one.
            // Only the labels change: onViewClicked sends this button to onBuyCard in both cases.
            case TYPE_BUY_CARD:
                if (cardCount > 0) {
                    txtDialogTitle.setText("是否花费一张答题券再玩一局？");
                    txtRestartGame.setText("立即开始");
                } else {
                    txtDialogTitle.setText("您还没有可用答题券哦！是否消耗100来惜币获取一张答题券重新答题？");
                    txtRestartGame.setText("立即购买");
                }
                txtDialogSubtitle.setVisibility(View.GONE);
                txtDialogRestartTips.setVisibility(View.VISIBLE);
                imgDialogAnswerResult.setVisibility(View.GONE);
                break;
            case TYPE_ALL_FINISH:
                txtRestartGame.setVisibility(View.GONE);
                txtDialogTitle.setText(R.string.txt_so_strong);
                txtDialogSubtitle.setVisibility(View.GONE);
                String txtContent = "题库已被您答爆！\n新的题库即将上线，敬请期待。\n";
                txtDialogRestartTips.setText(txtContent);
                imgDialogAnswerResult.setImageResource(R.drawable.ic_answer_all_finish_alert);
                break;
        }
    }

    @OnClick({R.id.txt_restart_game, R.id.txt_exit_game, R.id.img_dialog_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes with no listener call.
            case R.id.img_dialog_close:
                dismiss();
                break;

            // Outside TYPE_BUY_CARD the listener hears onRestart and the dialog closes with
            // dismissAllowingStateLoss, which does not throw after state is saved. In
            // TYPE_BUY_CARD it hears onBuyCard and the dialog stays open, so the caller has to
            // dismiss it.
            case R.id.txt_restart_game:
                if (resultType != TYPE_BUY_CARD) {
                    if (listener != null) {
                        listener.onRestart();
                    }
                    dismissAllowingStateLoss();
                } else {
                    if (listener != null) {
                        listener.onBuyCard();
                    }
                }
                break;

            // The dismiss starts before onExit is called.
            case R.id.txt_exit_game:
                dismiss();
                if (listener != null) {
                    listener.onExit();
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener, including one set through setOnResultClickListener. Passing
     * null removes it.
     */
    public void setListener(OnResultActionListener listener) {
        this.listener = listener;
    }

    public interface OnResultActionListener {
        void onExit();

        void onRestart();

        void onBuyCard();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Takes 85 percent of the screen width, truncated to int. For example, 1080 pixels
            // gives 918.
            params.width = (int) ((double) ScreenUtils2.getScreenWidth(getActivity()) * 0.85);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    /**
     * The caller's names for the buttons: restart after a wrong or late answer shows the next
     * offer, the offer's button plays again, exit leaves.
     */
    public void setOnResultClickListener(final OnResultClickListener clickListener) {
        // A null argument clears the listener. Otherwise, restart presses outside TYPE_BUY_CARD
        // reach onShowNext, the TYPE_BUY_CARD button reaches onPlayAgain, and onExit passes
        // through.
        setListener(clickListener == null ? null : new OnResultActionListener() {
            @Override
            public void onExit() {
                clickListener.onExit();
            }

            @Override
            public void onRestart() {
                clickListener.onShowNext();
            }

            @Override
            public void onBuyCard() {
                clickListener.onPlayAgain();
            }
        });
    }

    /**
     * Both listener styles end up in the same field, so only the most recently set one is active.
     */
    public interface OnResultClickListener {
        void onExit();

        void onShowNext();

        void onPlayAgain();
    }
}
