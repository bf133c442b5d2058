/*
 * Runs a timed quiz round: question data from the launching Intent or a server response is turned
 * into DiscoverAnswerBean items by loadQuestions, and showQuestion shows them one at a time,
 * starting a countdown 500 ms after each question appears. A correct tap logs the question and
 * moves on. After the last question, getAnswerScore is called, and its response appends a new
 * batch that play continues into. A wrong tap, a timeout or a server stop code goes through
 * handleAnswerResult and submitScore to a result dialog, whose buttons exit, show a follow-up
 * dialog or fetch a fresh round through doAnswer. Fields such as currentIndex, answersSubmitted,
 * timedOut and the two Disposables carry state between these steps, so each path resets them in a
 * set order.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.DiscoverAnswerAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AnswerBean;
import com.fennoren.ziliao.bean.AnswerQuestionBean;
import com.fennoren.ziliao.bean.BaseDoAnswerBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.DiscoverAnswerBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AnswerRepository;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.dialogs.AnswerResultDialogFragment;
import com.fennoren.ziliao.ui.widgets.CircleTextProgressbar;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.Countdown;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.crypto.TripleDesCipher;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * initViews and bindListeners both use roundQuestions and answerAdapter, which init creates, so
 * they rely on running after init.
 */
public class DiscoverAnswerActivity extends BaseActivity {


    @BindView(R.id.txt_answer_result)
    TextView txtAnswerResult;

    @BindView(R.id.button_next)
    Button btnNext;
    @BindView(R.id.rv_answer_subject_answer)
    RecyclerView rvAnswerSubjectAnswer;

    /**
     * Only a reload clears this list; a getAnswerScore response appends to it, so currentIndex
     * keeps counting across batches.
     */
    private List<DiscoverAnswerBean> roundQuestions; // 当期题目列表
    private DiscoverAnswerAdapter answerAdapter;
    /**
     * Zero-based index into roundQuestions. It is shown to the user as index + 1, and it equals
     * roundQuestions.size() right after the last question is answered correctly.
     */
    private int currentIndex;

    @BindView(R.id.txt_answer_title)
    TextView txtAnswerTitle;
    @BindView(R.id.txt_answer_content)
    TextView txtAnswerContent;
    @BindView(R.id.txt_answer_count_down)
    CircleTextProgressbar txtAnswerCountDown;
    /**
     * Defaults to 1 when the extra is missing; requests send it as a string, and send period - 1
     * while discountApplied is true.
     */
    private int period;
    /**
     * Replaced by the tradeId in each getAnswerScore and doAnswer response, so later requests use
     * the latest one.
     */
    private String tradeId;
    private AnswerRepository answerRequester;
    private DiscoverAnswerBean currentQuestion; //当前问题
    private StringBuilder questionIds;
    /**
     * Becomes true once getAnswerScore succeeds. From then on, handleAnswerResult builds its id
     * list from allQuestions and correctCount instead of from roundQuestions.
     */
    private boolean answersSubmitted;
    /**
     * Only counts while answersSubmitted is true and is reset to 0 when a batch arrives, so it
     * counts correct answers within the latest batch.
     */
    private int correctCount; // 记录正确数量
    /**
     * Cleared on every loadQuestions call, so it holds only the most recently loaded batch.
     */
    private List<DiscoverAnswerBean> allQuestions; // 记录所有题目
    /**
     * Position of the wrongly tapped option, or -1 when the result came from a timeout or a server
     * stop.
     */
    private int wrongIndex; // 记录错误选项
    private String currentQuestionId;
    private StringBuilder selectedIds;
    /**
     * Status given to handleAnswerResult: 0 on timeout, 1 on a wrong tap, 4 when the server ends
     * play. The dialog code also uses 2 and 3.
     */
    private int resultType;
    private String lastErrorMessage;
    private String price;
    /**
     * Number of coupons; it picks the couponType in reloadQuestions and goes down by one after
     * each successful reload.
     */
    private int coupon;
    private AnswerResultDialogFragment resultDialog;
    /**
     * Toggled by btnNext. submitQuestions clears it, and so does accepting the next-period dialog.
     */
    private boolean discountApplied;

    /**
     * The extra keys must match the ones init reads; the count argument is stored under "coupon".
     */
    public static void start(Context mContext,ArrayList<AnswerBean> answerBean,String tradeId,int period,String price,int count){
        Intent intent = new Intent(mContext,DiscoverAnswerActivity.class);
        intent.putExtra("doAnswerBeanList",answerBean);
        intent.putExtra("period",period);
        intent.putExtra("tradeId",tradeId);
        intent.putExtra("price",price);
        intent.putExtra("coupon",count);
        mContext.startActivity(intent);

    }
    @Override
    public void setStatusBar() {
        statusBar.statusBarColor("#4e84e5").init();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_discover_answer);
    }
    @Override
    protected void init() {
        super.init();
        allQuestions = new ArrayList<>();
        roundQuestions = new ArrayList<>();
        // If the extra is missing, answerBeans is null and the loop in loadQuestions throws inside
        // its try. The lists then stay empty, and showQuestion(0) in initViews fails on get(0).
        ArrayList<AnswerBean> answerBeans = (ArrayList)getIntent().getSerializableExtra("doAnswerBeanList");
        period = getIntent().getIntExtra("period",1);
        tradeId = getIntent().getStringExtra("tradeId");
        price = getIntent().getStringExtra("price");
        coupon = getIntent().getIntExtra("coupon",0);
        answerRequester = new AnswerRepository();
        // Safe to call before answerAdapter exists, because loadQuestions touches only the two
        // lists.
        loadQuestions(answerBeans, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        AppUtils.setupRecyclerWithDecoration(rvAnswerSubjectAnswer,layoutManager,new HSpacesItemDecoration(40));
        // Starts with no data; showQuestion supplies each question's options.
        answerAdapter = new DiscoverAnswerAdapter(null);
        answerAdapter.isFirstOnly(false);
        answerAdapter.openLoadAnimation(4);
        rvAnswerSubjectAnswer.setAdapter(answerAdapter);
        txtAnswerResult.setText("开始作答");
        btnNext.setVisibility(View.GONE);
        btnNext.setOnClickListener(this::onNextClick);
    }


    /**
     * Toggles whether reloadQuestions asks for period - 1 and whether showContinueDialog names
     * period - 1 as the ended period.
     */
    private void onNextClick(View view) {
        discountApplied = !discountApplied;
        btnNext.setText(discountApplied ? "已减一" : "正常");
    }

    /**
     * Builds one DiscoverAnswerBean per AnswerBean, with its four options always in the order one,
     * two, three, four. For example, after a 5-question round and a 5-question getAnswerScore
     * batch, roundQuestions has 10 entries and allQuestions has 5. If the loop throws (for
     * example, while decrypting), the items added before the failure are kept and the rest are
     * skipped.
     */
    private void loadQuestions(List<AnswerBean> answerBeans, boolean isReload) {
        allQuestions.clear();
        // Only a reload starts over. A non-reload call keeps currentIndex and answersSubmitted, so
        // a newly appended batch continues where play stopped.
        if (isReload) {
            answersSubmitted = false;      // 重置提交标志
            currentIndex = 0;              // 重置题目索引
            roundQuestions.clear();        // 清除旧题目
        }
        try {
            for (int i = 0; i < answerBeans.size(); i++) {
                AnswerBean bean = answerBeans.get(i);
                List<AnswerQuestionBean> questionAnswers = new ArrayList<>();
                // Each option gets status 0, the same decrypted right answer and the level as a
                // string; 0 is also the state that resetAnswerStatus restores.
                questionAnswers.add(new AnswerQuestionBean(bean.answerOne, 0, TripleDesCipher.decryptTripleDes(bean.rightAnswer), bean.level+""));
                questionAnswers.add(new AnswerQuestionBean(bean.answerTwo, 0, TripleDesCipher.decryptTripleDes(bean.rightAnswer), bean.level+""));
                questionAnswers.add(new AnswerQuestionBean(bean.answerThree, 0, TripleDesCipher.decryptTripleDes(bean.rightAnswer), bean.level+""));
                questionAnswers.add(new AnswerQuestionBean(bean.answerFour, 0, TripleDesCipher.decryptTripleDes(bean.rightAnswer), bean.level+""));

                DiscoverAnswerBean item = new DiscoverAnswerBean();
                item.questionAnswer = questionAnswers;
                item.answerTitle = bean.question;
                // The item keeps the encrypted rightAnswer, and every comparison or display
                // decrypts it again.
                item.rightAnswer = bean.rightAnswer;
                item.questionId = bean.questionId;

                // The first option whose name equals the decrypted answer becomes
                // rightAnswerIndex. If no option matches, this loop leaves the field unset.
                for (int j = 0; j < questionAnswers.size(); j++) {
                    if (TripleDesCipher.decryptTripleDes(bean.rightAnswer).equals(questionAnswers.get(j).mAnswerName)) {
                        item.rightAnswerIndex = j;
                        break;
                    }
                }
                roundQuestions.add(item);
                allQuestions.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void initViews() {
        super.initViews();
        // The ring lasts 10 000 ms, while startCountdown drives the number shown through
        // Countdown.countdown(10).
        txtAnswerCountDown.setProgressLineWidth(30);
        txtAnswerCountDown.setTimeMillis(10 * 1000);
        // Requires at least one loaded question, since showQuestion calls get(index).
        showQuestion(0);

    }
    /**
     * Set only in the countdown's onComplete. onResume reads it, and showQuestion, submitScore,
     * reloadQuestions and onShowNext clear it.
     */
    private boolean timedOut = false;   // 标记是否已经超时
    /**
     * Disposed before a new delay starts and when an option is tapped, so a stale timer cannot
     * start a countdown for the wrong question.
     */
    private Disposable pendingDelay;    // 用于存储延迟开始倒计时的订阅，确保切换题目时可取消
    // 显示单题的封装

    private void showQuestion(int index) {
        // Order matters here: timedOut is cleared and every option status is reset before the
        // adapter gets the new options, so reused option beans never show an old colour. The delay
        // is disposed before a new one is scheduled, so fast question changes cannot start two
        // countdowns.
        timedOut = false;                    // 新题开始，重置超时标志
        currentQuestion = roundQuestions.get(index);
        answerAdapter.setAbortAnimation(false);
        resetAnswerStatus();
        currentIndex = index;   // 同步当前题目索引
        String title = "第" + (currentIndex + 1) + "题";
        txtAnswerTitle.setText(title);
        txtAnswerContent.setText(currentQuestion.answerTitle);
        // 清除旧列表并刷新
        answerAdapter.setNewData(new ArrayList<>());
        answerAdapter.addData(currentQuestion.questionAnswer);
        if (pendingDelay != null && !pendingDelay.isDisposed()) {
            pendingDelay.dispose();
        }
        // 延迟500毫秒后开始倒计时
        pendingDelay = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> startCountdownAfterDelay(aLong));
    }
    /**
     * The emitted value is ignored. The throws clause fits the lambda that subscribe passes in.
     */
    private void startCountdownAfterDelay(Long aLong) throws Exception {
        startCountdown();
    }

    /**
     * Resets every question in the round, not only the current one, so options from an earlier
     * batch also return to status 0.
     */
    private void resetAnswerStatus() {
        for (int i = 0; i < roundQuestions.size(); i++) {
            DiscoverAnswerBean bean = roundQuestions.get(i);
            for (int j = 0; j < bean.questionAnswer.size(); j++) {
                bean.questionAnswer.get(j).mAnswerStatus = 0;
            }
        }
    }



    private Disposable countdownDisposable;

    /**
     * Sets the LaiXiApplication.isAnswerQuestion flag, which only submitScore clears. Any earlier
     * countdown is disposed first, so only one observer updates the text.
     */
    public void startCountdown() {
        LaiXiApplication.isAnswerQuestion = true;
        txtAnswerCountDown.reStart();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }

        // Keeping the Disposable from onSubscribe lets a tap or onDestroy stop this countdown
        // before onComplete runs.
        Countdown.countdown(10).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                countdownDisposable = d; // Save the disposable
            }

            @Override
            public void onNext(Object integer) {
                updateCountdownText((Integer) integer);

            }

            @Override
            public void onError(Throwable e) {
            }

            // Timeout path: handleAnswerResult(currentIndex, 0, -1) reaches submitScore, which
            // clears timedOut; timedOut is then set true afterward. So once a timeout has
            // happened, onResume can show the result dialog again if it has been removed.
            @Override
            public void onComplete() {
                // 倒计时结束时的逻辑
                answerAdapter.setAbortAnimation(true);
                handleAnswerResult(currentIndex, 0, -1);
                List<AnswerQuestionBean> lisQuestionAnswerBean = answerAdapter.getData();
                // Status 3 marks the correct option so it is shown after a timeout.
                lisQuestionAnswerBean.get(currentQuestion.rightAnswerIndex).mAnswerStatus = 3;
                answerAdapter.notifyItemChanged(currentQuestion.rightAnswerIndex);
                timedOut = true;
            }

            public void updateCountdownText(Integer integer) {
                if(txtAnswerCountDown != null) {
                    txtAnswerCountDown.setText(String.valueOf(integer));
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reshows the timeout result with status 0 only when a dialog object exists but is not
        // attached. timedOut is cleared first, so repeated resumes or an exception cannot show it
        // twice.
        if (timedOut) {            // 只有至少走过一次 onComplete 才判断
            try {
                timedOut = false;  // 先重置，防止多次弹窗
                if(resultDialog != null && !resultDialog.isAdded()) {
                    showResultDialog(0, "" + TripleDesCipher.decryptTripleDes(currentQuestion.rightAnswer),currentIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Stops countdown emissions so onNext and onComplete cannot touch this Activity after it
        // is destroyed.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // answerAdapter must already exist here; init creates it.
        answerAdapter.setOnItemClickListener(this::onAnswerItemClick);
    }

    /**
     * The delay and the countdown are stopped before the answer is judged, so onComplete's timeout
     * path cannot also fire for this question. Any exception during judging shows a toast and
     * closes the Activity.
     */
    private void onAnswerItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // 用户一旦开始作答，立即停止当前题目的进场动画
        answerAdapter.setAbortAnimation(true);

        // 立即停止并释放倒计时
        if (pendingDelay != null && !pendingDelay.isDisposed()) {
            pendingDelay.dispose();
        }
        if (txtAnswerCountDown != null) {
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
                txtAnswerCountDown.stop();
                countdownDisposable = null;
            }
        }
        // The countdown is only stopped when txtAnswerCountDown is non-null.
        try {
            // 获取用户选择答案
            List<AnswerQuestionBean> list = answerAdapter.getData();
            AnswerQuestionBean answerQuestionBean = list.get(position);
            // 判断用户答案是否正确
            if (answerQuestionBean.mAnswerName.equals(TripleDesCipher.decryptTripleDes(currentQuestion.rightAnswer))) {
                // 恭喜您，已答对x题
                String result = "恭喜您，已答对" + (currentIndex + 1) + "题";
                // The count uses currentIndex + 1 before the increment; because currentIndex
                // continues across batches, the number keeps growing after a new batch is loaded.
                txtAnswerResult.setText(result);
                answerQuestionBean.mAnswerStatus = 2;
                answerAdapter.notifyItemChanged(position);
                if (answersSubmitted) {
                    correctCount++;  // 仅在提交后计数
                }
                // Example with 5 questions: a correct tap on index 4 makes currentIndex 5, which
                // is not below 5, so prepareSubmit runs instead of showQuestion.
                currentIndex++;
                if (currentIndex < roundQuestions.size()) {
                    if (currentQuestion != null) {
                        // currentQuestion still refers to the question just answered, because
                        // showQuestion has not run yet. The last question of a batch is not logged
                        // here.
                        submitAnswer(LaiXiApplication.tokenCustomerId, period + "", tradeId + "", currentQuestion.questionId + "");
                    }
                    showQuestion(currentIndex);
                } else {
                    prepareSubmit();
                }
            } else {
                // A wrong tap passes its position so showFinalResult can mark that option with
                // status 1.
                handleAnswerResult(currentIndex, 1, position);
            }
        } catch (Exception e) {
            // 答题出现错误
            e.printStackTrace();
            ToastHelper.showToast(mActivity, "很抱歉，系统异常");
            finish();
        }
    }

    /**
     * The null callback means no response is handled for this request.
     */
    public void submitAnswer(String tokenCustomerId, String period, String tradeId,String questionId){
        answerRequester.logRequestDuration(tokenCustomerId,period,tradeId,questionId,this,null);
    }

    /**
     * Joins the ids of the current batch, for example 11, 12, 13 into "11,12,13". With one id,
     * "7," is trimmed to "7"; an empty list gives "".
     */
    private void prepareSubmit() {
        questionIds = new StringBuilder();
        for (int i = 0; i < allQuestions.size(); i++) {
            DiscoverAnswerBean b = allQuestions.get(i);
            questionIds.append(b.questionId).append(",");
        }
        if (questionIds.length() > 1) {
            questionIds.delete(questionIds.length() - 1, questionIds.length());  // 移除最后的逗号
        }
        submitQuestions();
    }

    private void submitQuestions() {
        showLoading("正在请求数据中...");
        // Cleared before the request, so the next reload uses the plain period unless the button
        // is toggled again.
        discountApplied = false;
        answerRequester.getAnswerScore(LaiXiApplication.tokenCustomerId, period + "", tradeId, questionIds.toString(),this,new ApiCallback<BaseDoAnswerBean>() {
            @Override
            public void onSuccess(BaseDoAnswerBean data) {
                handleSubmitResult(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                // Code 30007 ends play. currentIndex - 1 is the last question of the batch,
                // because currentIndex has already moved past the end; with 5 questions, index 4
                // is passed.
                if ("30007".equals(code)) {
                    lastErrorMessage = msg;
                    // Status 4 makes handleAnswerResult parse lastErrorMessage, set just above,
                    // into the value shown in the dialog.
                    handleAnswerResult(currentIndex - 1, 4, -1);
                } else {
                    // Handle other errors
                    DialogUtils.showConfirmDialog(mActivity, "因网络原因，题目加载失败。",
                            "重新获取", "立即退出", new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    submitQuestions();
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            });
                }
            }

            // The response list must not be empty. currentIndex equals the old list size, and
            // showQuestion(currentIndex) reads the first newly appended question.
            private void handleSubmitResult(BaseDoAnswerBean bean) {
                answersSubmitted = true;  // 标记提交成功
                correctCount = 0;         // 重置正确数量，准备计数
                dismissLoading();
                tradeId = bean.tradeId;
                loadQuestions(bean.list, false);
                showQuestion(currentIndex);  // 从停止的地方重新显示问题
            }
        });
    }

    /**
     * The parameter hides the currentIndex field. The results are stored in fields so that
     * submitScore, including its retry after a failure, resends the same values.
     */
    private void handleAnswerResult(int currentIndex, int status, int wrongIndex) {
        String currentQuestionId = currentQuestion.questionId;
        StringBuilder selectedIds = new StringBuilder();

        // Before submission, reaching index n requires correct answers to questions 0 to n-1. For
        // example, a wrong tap on index 2 sends the ids of questions 0 and 1.
        if (!answersSubmitted) {
            // 用户还未提交试卷，只记录当前题目之前的题目id
            for (int i = 0; i < currentIndex; i++) {
                selectedIds.append(roundQuestions.get(i).questionId).append(",");
            }
        } else {
            // 用户已经提交试卷，记录正确题目的id
            for (int i = 0; i < correctCount; i++) {
                selectedIds.append(allQuestions.get(i).questionId).append(",");
            }
        }

        // 移除末尾的逗号
        if (selectedIds.length() > 1) {
            // Removes the trailing comma; an empty list stays "".
            selectedIds.delete(selectedIds.length() - 1, selectedIds.length());
        }
        // 保存状态直到提交分数
        this.resultType = status;
        this.wrongIndex = wrongIndex;
        this.currentQuestionId = currentQuestionId;
        this.selectedIds = selectedIds;
        // Status 4 shows the result without submitting a score.
        if (status == 4) {
            int currentId;
            try {
                // A null, stale or non-numeric lastErrorMessage makes parseInt throw, and the
                // catch then uses the currentIndex field instead.
                currentId = Integer.parseInt(lastErrorMessage);  // 可能抛出异常
            } catch (Exception e) {
                currentId = this.currentIndex;
            }
            try {
                showFinalResult(this.resultType, this.wrongIndex, currentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        submitScore();

    }

    /**
     * Can run before any handleAnswerResult call, for example from the dialog's exit on the first
     * question, so null fields are filled with an empty id list and the on-screen question's id.
     */
    private void submitScore() {
        // If timedOut stayed true, onResume could show a second dialog while the score request is
        // still pending.
        timedOut = false;  // 防止提交过程中 onResume 弹窗
        LaiXiApplication.isAnswerQuestion = false;
        showLoading("正在请求数据中...");
        if (selectedIds == null) {
            selectedIds = new StringBuilder();
        }
        if (TextUtils.isEmpty(currentQuestionId)) {
            currentQuestionId = currentQuestion.questionId;
        }
        answerRequester.submitAnswer(LaiXiApplication.tokenCustomerId,period+"",tradeId+"",selectedIds.toString(),currentQuestionId,this,new ApiCallback<BaseUrlBean<BaseDoAnswerBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<BaseDoAnswerBean> data) {
                handleScoreResult(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                // Code 10001 offers a retry, which reuses the saved fields. Other failures show
                // the result dialog with currentIndex in place of a score.
                if ("10001".equals(code)) {
                    // Handle specific error
                    DialogUtils.showConfirmDialog(mActivity, "因网络原因分数提交失败，请重新提交。若放弃提交，则本次答题无效且来惜币不退还。",
                            "重新提交", "放弃提交", new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Retry submission
                                    submitScore();
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // finish
                                    finish();
                                }
                            });
                } else try {
                    showFinalResult(resultType, wrongIndex, currentIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The server's score becomes the third argument of the result dialog.
            private void handleScoreResult(BaseUrlBean<BaseDoAnswerBean> bean) {
                dismissLoading();
                try {
                    showFinalResult(resultType, wrongIndex, bean.data.score);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The dialog is shown first, then the wrong option gets status 1 and the correct option status
     * 3. Throws if decryption fails, and every caller catches this.
     */
    private void showFinalResult(int status, int wrongIndex, int currentId) throws Exception {
        dismissLoading();
        showResultDialog(status, "" + TripleDesCipher.decryptTripleDes(currentQuestion.rightAnswer),currentId);
        if (wrongIndex != -1) {
            List<AnswerQuestionBean> lisQuestionAnswerBean = answerAdapter.getData();
            lisQuestionAnswerBean.get(wrongIndex).mAnswerStatus = 1;
            answerAdapter.notifyItemChanged(wrongIndex);
        }
        List<AnswerQuestionBean> lisQuestionAnswerBean = answerAdapter.getData();
        lisQuestionAnswerBean.get(currentQuestion.rightAnswerIndex).mAnswerStatus = 3;
        answerAdapter.notifyItemChanged(currentQuestion.rightAnswerIndex);
    }

    /**
     * The title back icon and the system back key both open dialog status 2; leaving goes through
     * onExit, so submitScore runs before finish.
     */
    @OnClick(R.id.iv_title_left)
    public void onViewClicked() {
        showResultDialog(2,"",currentIndex);
    }
    @Override
    public void onBackPressed() {
        showResultDialog(2,"",currentIndex);

    }

    /**
     * Any earlier dialog is dismissed, so only one is shown at a time. setCancelable(false) means
     * the dialog closes only through its buttons.
     */
    private void showResultDialog(int status, String content,Integer score) {
        dismissResultDialog();
        resultDialog = AnswerResultDialogFragment.newInstance(status, content,score,price,coupon);
        resultDialog.show(getFragmentManager(), "");
        resultDialog.setOnResultClickListener(new AnswerResultDialogFragment.OnResultClickListener() {
            @Override
            public void onExit() {
                // The score request is sent and finish runs right away, without waiting for the
                // response.
                submitScore();
                finish();
            }

            @Override
            public void onShowNext() {
                timedOut = false;  // 用户主动操作，防止 onResume 再弹窗
                // Opens a status 3 dialog that reuses the same score argument.
                showResultDialog(3, "", score);
            }

            @Override
            public void onPlayAgain() {
                reloadQuestions();
            }
        });
        resultDialog.setCancelable(false);
    }

    /**
     * isAdded guards against dismissing a dialog that is not attached. dismissAllowingStateLoss
     * still works after the Activity's state has been saved.
     */
    private void dismissResultDialog(){
        if(resultDialog != null && resultDialog.isAdded()){
            resultDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * couponType is 1 while coupons remain, otherwise 2. For example, with coupon 2 the request
     * sends "1" and coupon drops to 1 on success; with discountApplied and period 8, "7" is sent.
     */
    private void reloadQuestions() {
        timedOut = false;      // 开始新一轮，确保 onResume 不会误判
        int couponType = coupon > 0 ? 1 : 2;
        showLoading("正在请求数据中...");
        answerRequester.doAnswer(LaiXiApplication.tokenCustomerId,
                (discountApplied ? String.valueOf(period - 1) : String.valueOf(period)) + "",
                "" + couponType,this,new ApiCallback<BaseDoAnswerBean>() {
            @Override
            public void onSuccess(BaseDoAnswerBean bean) {
                handleReloadResult(bean);
            }

            private void handleReloadResult(BaseDoAnswerBean bean) {
                if (coupon > 0) {
                    coupon--; // 优惠券消耗
                }
                dismissResultDialog();
                tradeId = bean.tradeId;
                dismissLoading();
                // If the view is gone, the new questions are not loaded or shown, although tradeId
                // and coupon have already been updated.
                if(txtAnswerResult != null) {
                    loadQuestions(bean.list, true); // 重新加载题目
                    showQuestion(0); // 从头开始新一轮
                    txtAnswerResult.setText("开始作答");
                }

            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                // 10006 offers recharge, 10002 shows a status 4 result, 30008 offers the next
                // period, 10004 shows the message and closes, and anything else offers a retry.
                if ("10006".equals(code)) {
                    // Wallet is empty
                    DialogUtils.showConfirmDialogCancelable( mActivity,
                            getString(R.string.txt_wallet_less),
                            getString(R.string.dialog_recharge_txt),
                            getString(R.string.tex_god_girl_cancel),
                            false, new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    AppUtils.openActivity(mActivity,
                                            RechargeActivity.class,null);

                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else if ("10002".equals(code)) {
                    handleAnswerResult(0, 4, -1);
                } else if("30008".equals(code)){
                    showContinueDialog(msg);
                }else if("10004".equals(code)) {
                    ToastHelper.showToast(mActivity,""+msg);
                    finish();
                } else {
                    DialogUtils.showConfirmDialog(mActivity, "因网络原因，题目加载失败。",
                            "重新获取", "立即退出", new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    reloadQuestions();
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    finish();
                                }
                            });

                }
            }
        });
    }

    /**
     * The server message is read as the next period number. For example, "12" gives 12, while a
     * non-numeric message with period 8 gives 9.
     */
    private void showContinueDialog(String error) {
        // 弹窗是否进行下期游戏对话框
        int nextPeriod;
        try {
            nextPeriod = Integer.parseInt(error);
        } catch (Exception e) {
            e.printStackTrace();
            nextPeriod = period + 1;
        }
        DialogUtils.showConfirmDialog(mActivity,
                "第" + (discountApplied ? (period - 1) : period) + "期答题已经结束，是否开始" +
                        nextPeriod + "期答题游戏？",
                "立即答题", "暂不",
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The message is parsed again because nextPeriod may be assigned twice, so
                        // it is not effectively final and the anonymous class cannot capture it.
                        try {
                            period = Integer.parseInt(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            period = period + 1;
                        }
                        // Clearing the toggle before reloadQuestions makes the new period go out
                        // unchanged.
                        discountApplied = false;  // 重置减一状态
                        btnNext.setText("正常");
                        reloadQuestions();
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
    }

    @Override
    public void finish() {
        // Every exit path, including error exits, posts RefreshAnswerRankEvent before closing.
        EventBus.getDefault().post(new Event.RefreshAnswerRankEvent());
        super.finish();
    }
}
