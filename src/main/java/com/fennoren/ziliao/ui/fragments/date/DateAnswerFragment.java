/*
 * Drives a quiz-contest screen: it fetches the current period from AnswerRepository, fills the
 * prize-pool, rank and answer-card views, and lets the user start a round either with an answer
 * card or by paying. loadPeriod is the one fetch path, reached from initView, pull-to-refresh, the
 * empty-layout retry, a RefreshAnswerRankEvent and a period mismatch. Its callback goes to
 * showPeriod or handlePeriodError, which set the shared fields period, score, price, errorCode and
 * couponCount. answerNow reads those fields to pick a dialog, and startAnswer sends period to
 * doAnswer, one lower while reduced is set, then branches on the returned error code.
 */
package com.fennoren.ziliao.ui.fragments.date;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SpanUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.AnswerPeriodBean;
import com.fennoren.ziliao.bean.BaseDoAnswerBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.request.AnswerRepository;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.discover.DiscoverAnswerActivity;
import com.fennoren.ziliao.ui.activities.discover.DiscoverAnswerRankActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.dialogs.AnswerRuleDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * <p>
 * 答题竞猜Fragment
 * </p>
 */

public class DateAnswerFragment extends BaseFragment {

  /**
   * Each view field is filled by DateAnswerFragment_ViewBinding and set back to null by its
   * unbind, so a network callback that arrives late can find these fields null.
   */
  @BindView(R.id.rl_discover_answer_root) RelativeLayout mRlDiscoverAnswerRoot;
  @BindView(R.id.txt_answer_praise_pool_tips) TextView txtAnswerPraisePoolTips;//活动提示
  @BindView(R.id.txt_answer_praise_pool_mount) TextView txtAnswerPraisePoolMount;//奖池总额
  @BindView(R.id.txt_my_answer_rank) TextView txtMyAnswerRank;//我当前排名
  @BindView(R.id.txt_answer_view_rank) TextView txtAnswerViewRank;//查看排行榜
  @BindView(R.id.txt_answer_now) TextView txtAnswerNow;//立即答题
  @BindView(R.id.tv_game_rule) TextView mTvGameRule;//竞猜规则
  @BindView(R.id.empty_layout) EmptyLayout emptyLayout;
  @BindView(R.id.button_next) Button btnNext;
  @BindView(R.id.swipe_discover_answer) SwipeRefreshLayout mRefreshLayout;
  @BindView(R.id.txt_rent_answer_card) TextView mTxtRentAnswerCard;

  /**
   * Created in initView, so loadPeriod and startAnswer depend on initView having run first.
   */
  private AnswerRepository answerApi;

  /**
   * Set from the period response; the string "0" is treated as not having taken part in this
   * period, while null before any load is not.
   */
  private String score;//玩家排名
  private String price;//答题价格
  /**
   * Period number sent to doAnswer and passed to the rank and answer screens; it stays 0 until
   * showPeriod runs.
   */
  private int period;//比赛期数
  /**
   * Holds "30009" after that failure and is cleared by showPeriod; while it is set, answerNow
   * shows only the coming-soon tip.
   */
  private String errorCode;//获取期数失败时的错误码
  /**
   * answerNow compares this with zero to choose between spending a card and buying; it is lowered
   * locally after a successful start.
   */
  private int couponCount;//用于计算用户的答题卡数量

  /**
   * Toggled by btnNext; while true the period sent is one less, e.g. period 12 is sent as "11". It
   * is reset to false when the user accepts the next-period dialog.
   */
  private boolean reduced;//是否使用减一的期数

  /**
   * Stores the title under "PAGE_TITLE" in the arguments bundle; nothing in this class reads it
   * back.
   */
  public static DateAnswerFragment newInstance(String pageTitle) {
    DateAnswerFragment dateAnswerFragment = new DateAnswerFragment();
    Bundle args = new Bundle();
    args.putString("PAGE_TITLE", pageTitle);
    dateAnswerFragment.setArguments(args);
    return dateAnswerFragment;
  }

  @Override protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_date_answer, parent, false);
  }

  @Override protected boolean useEventBus() {
    return true;
  }

  /**
   * The repository has to exist before loadPeriod runs, so it is created ahead of the first
   * request.
   */
  @Override protected void initView() {
    super.initView();
    answerApi = new AnswerRepository();
    loadPeriod();
  }

  @Override protected void initData() {
    super.initData();
    // btnNext starts hidden; its label tracks reduced, showing "已减一" when on and "正常" when off.
    btnNext.setVisibility(View.GONE);
    emptyLayout.setOnLayoutClickListener(v -> {
      // Switches the empty layout to error type 2 before refetching; handlePeriodError uses type 1
      // for failures.
      emptyLayout.setErrorType(2);
      loadPeriod();
    });
    btnNext.setOnClickListener(v -> {
      reduced = !reduced;
      btnNext.setText(reduced ? "已减一" : "正常");
    });
    mTvGameRule.setOnClickListener(v -> {
      // 竞猜规则
      AnswerRuleDialogFragment.newInstance(0).show(getFragmentManager(), "tag");
    });
    mRefreshLayout.setOnRefreshListener(this::onRefresh);
  }

  private void onRefresh() {
    LogUtil.d("获取答题信息");
    loadPeriod();
  }

  @Override protected void onLazyLoad() {
    super.onLazyLoad();
  }

  /**
   * 获取当前期数信息接口
   */
  private void loadPeriod() {
    // Either outcome stops the refresh spinner, through showPeriod or through handlePeriodError.
    answerApi.getAnswerPeriod(LaiXiApplication.tokenCustomerId, this, new ApiCallback<AnswerPeriodBean>() {
      @SuppressLint("SetTextI18n") @Override public void onSuccess(AnswerPeriodBean response) {
        showPeriod(response);
      }

      @Override public void onFailed(String code, String msg) {
        handlePeriodError(code, msg);
      }
    });
  }

  /**
   * Code 30009 is treated as a period that has not started: the empty layout is hidden, errorCode
   * is kept for answerNow, the pool shows "0", and the rank line reuses the score left by the
   * previous load. Any other code shows msg in the empty layout as error type 1. Each view is
   * null-checked because the callback may arrive after unbind has cleared the fields.
   */
  private void handlePeriodError(String code, String msg) {
    try {
      if (mRefreshLayout != null) {
        mRefreshLayout.setRefreshing(false);
      }
      if ("30009".equals(code)) {
        if (emptyLayout != null) {
          emptyLayout.dismiss();
        }
        errorCode = code;
        // 即将开始
        String text = String.format(getString(R.string.txt_answer_praise_pool_tips), "0");
        if (this.txtAnswerPraisePoolTips != null) {
          this.txtAnswerPraisePoolTips.setText(text);
          this.txtAnswerPraisePoolMount.setText("0");
        }
        // A null score, as before any successful load, is not "0", so it takes this branch and
        // shows rank "0" through the isEmpty fallback.
        if (!"0".equals(score)) {
          if (txtMyAnswerRank != null) {
            txtMyAnswerRank.setText(new SpanUtils().append("我当前排在第").append(TextUtils.isEmpty(score)
                ? "0"
                : score).setForegroundColor(getResources().getColor(R.color.color_topic_two_words)).setBold().append("名").create());
          }
        } else {
          if (txtMyAnswerRank != null) {
            txtMyAnswerRank.setText("您还未参加本期答题，赶紧参与瓜分大奖吧。");
          }
        }
        // The default "100" keeps price non-empty even when no period has loaded.
        if (TextUtils.isEmpty(price)) {
          price = "100";
        }
        return;
      }
      if (this.emptyLayout != null) {
        emptyLayout.setErrorType(1);
        // Prefixing "" turns a null msg into the text "null" instead of throwing.
        emptyLayout.setNotifyInfo("" + msg);
      }
    } catch (Exception e) {
      // Any exception in the 30009 path falls back to the same generic error display.
      e.printStackTrace();
      if (this.emptyLayout != null) {
        emptyLayout.setErrorType(1);
        emptyLayout.setNotifyInfo("" + msg);
      }
    }
  }

  /**
   * Fills the views from a successful response in order. A NullPointerException at any step skips
   * the remaining assignments, so fields set later, such as price and couponCount, can keep their
   * old values.
   */
  @SuppressLint("SetTextI18n") private void showPeriod(AnswerPeriodBean response) {
    try {
      mRefreshLayout.setRefreshing(false);
      emptyLayout.dismiss();
      String text = String.format(getString(R.string.txt_answer_praise_pool_tips), "" + response.period);
      txtAnswerPraisePoolTips.setText(text);
      int jackpot = 0;
      // The jackpot string is parsed as a double and truncated, e.g. "1234.56" shows as 1234; an
      // empty or null value shows 0.
      if (!TextUtils.isEmpty(response.jackpot)) {
        // 奖池总额
        jackpot = (int) Double.parseDouble(response.jackpot);
      }
      txtAnswerPraisePoolMount.setText(jackpot + "");
      period = response.period;
      score = response.score;
      // The error code is cleared here, so after a successful reload answerNow no longer shows the
      // "coming soon" tip left by an earlier 30009.
      errorCode = null;
      if (!"0".equals(score)) {
        txtMyAnswerRank.setText(new SpanUtils().append("我当前排在第").append(score).setForegroundColor(getResources().getColor(R.color.color_topic_two_words)).setBold().append("名").create());
      } else {
        txtMyAnswerRank.setText("您还未参加本期答题，赶紧参与瓜分大奖吧。");
      }
      // An empty price from the server falls back to "100".
      price = response.price;
      if (TextUtils.isEmpty(price)) {
        price = "100";
      }
      couponCount = response.coupons;
      // The card label appends "张>" to the count, e.g. 3 shows "3张>".
      mTxtRentAnswerCard.setText(couponCount + "张>");
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.txt_rent_answer_card)
  public void munchMoreCard() {
    // Opens the rule dialog with argument 1, while the rule link set up in initData uses 0.
    AnswerRuleDialogFragment.newInstance(1).show(getFragmentManager(), "tag");
  }

  /**
   * Checks run in order: a null LaiXiApplication.ub opens login, a pending 30009 shows only a tip,
   * and then couponCount decides between the card dialog, which starts type 0, and the purchase
   * dialog, which starts type 1.
   */
  @OnClick(R.id.txt_answer_now) public void answerNow() {
    Analytics.trackButtonClick("立即答题", "星游-答题");
    //判断是否登录
    if (LaiXiApplication.ub == null) {
      AppUtils.openActivity(context, LoginActivity.class, null);
      return;
    }
    if ("30009".equals(errorCode)) {
      //即将开始提示
      DialogUtils.showTipDialog(context, "答题活动即将开始，敬请期待！", "我知道了", new DialogCallback() {
        @Override public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        }

        @Override public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        }
      });
      return;
    }
    if (couponCount > 0) {
      DialogUtils.showConfirmDialog(context, "是否花费一张答题券开始答题？", "立即参与", "暂不参与", new DialogCallback() {
        @Override public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
          startAnswer(0);
        }

        @Override public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        }
      });
    } else {
      DialogUtils.showConfirmDialog(context, String.format(getString(R.string.txt_answer_pay_tips), "100"), "立即购买", "暂不购买", new DialogCallback() {
        @Override public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
          startAnswer(1);
        }

        @Override public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        }
      });
    }
  }

  // 开始答题：type 为 0 时使用答题券，为 1 时直接购买
  private void startAnswer(final int type) {
    showLoading("正在请求数据中...");
    // Type 0 maps to payType "1" and type 1 to "2"; the period is sent as a string.
    final String payType = type == 0 ? "1" : "2";
    answerApi.doAnswer(LaiXiApplication.tokenCustomerId, (reduced ? (period - 1) : period) + "", payType, this, new ApiCallback<BaseDoAnswerBean>() {
      @Override public void onSuccess(BaseDoAnswerBean response) {
        onAnswerSuccess(response);
      }

      // Lowers couponCount only when it is positive, so the answer screen gets the remaining count
      // without another load; period and price are passed as currently held.
      private void onAnswerSuccess(BaseDoAnswerBean response) {
        dismissProgress();
        if (couponCount > 0) {
          --couponCount;
        }
        DiscoverAnswerActivity.start(context, (ArrayList) response.list, response.tradeId, period, price, couponCount);
      }

      @Override public void onFailed(String code, String msg) {
        dismissProgress();
        // Handled codes: 10006 offers a recharge, 30008 offers the next period and reloads, and
        // 10004 and 30018 show msg as a toast. Any other code offers a retry with the same type.
        if ("10006".equals(code)) {
          //【余额不足】
          showRechargeDialog();
          return;
        }
        if ("30008".equals(code)) {
          //【期数不一致】
          showNextPeriodDialog(msg, type);
          // Reloads the period alongside the dialog so the views move to the new period.
          loadPeriod();
          return;
        }
        if ("10004".equals(code)) {
          ToastHelper.showToast(context, "" + msg, false);
          return;
        }
        if ("30018".equals(code)) {
          ToastHelper.showToast(context, "" + msg, false);
          return;
        }
        //【其他错误】
        showRetryDialog(type);
      }
    });
  }

  /**
   * 【其他错误】
   */
  private void showRetryDialog(final int type) {
    DialogUtils.showConfirmDialog(context, "因网络原因，题目加载失败。", "重新获取", "立即退出", new DialogCallback() {
      @Override public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Retrying calls startAnswer with the same type, so the pay mode chosen earlier is kept.
        startAnswer(type);
      }

      @Override public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

      }
    });
  }

  /**
   * 【期数不一致】
   */
  private void showNextPeriodDialog(final String nextPeriod, final int type) {
    // For code 30008 the server message is read as the next period number; if it does not parse,
    // the dialog shows the current period as the next one.
    int period2;
    try {
      period2 = Integer.parseInt(nextPeriod);
    } catch (Exception e) {
      e.printStackTrace();
      period2 = period;
    }
    // The ended period shown is the one actually sent, so it is one lower while reduced is set.
    DialogUtils.showConfirmDialog(context, "第" + (reduced ? (period - 1) : period) + "期答题已经结束，是否开始" + period2 + "期答题游戏？", "立即答题",
        "暂不", new DialogCallback() {
          @Override public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            try {
              // On confirm the parsed number replaces the stored period, or the period steps up by
              // one if msg was not numeric, e.g. 12 becomes 13. reduced is cleared so the retry
              // sends that period unchanged.
              period = Integer.parseInt(nextPeriod);
            } catch (Exception e) {
              e.printStackTrace();
              ++period;
            }
            reduced = false;
            btnNext.setText("正常");
            startAnswer(type);
          }

          @Override public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

          }
        });
  }

  /**
   * 【余额不足】
   */
  private void showRechargeDialog() {
    DialogUtils.showConfirmDialog(context, getString(R.string.txt_wallet_less), getString(R.string.dialog_recharge_txt), getString(R.string.tex_god_girl_cancel), new DialogCallback() {
      @Override public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        RechargeActivity.start(context, null);
      }

      @Override public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

      }
    });
  }

  /**
   * Same login gate as answerNow; the rank screen gets period as a string and the raw score, which
   * is still null before the first load.
   */
  @OnClick(R.id.txt_answer_view_rank) public void viewAnswerRank() {
    if (LaiXiApplication.ub == null) {
      AppUtils.openActivity(context, LoginActivity.class, null);
      return;
    }
    DiscoverAnswerRankActivity.start(context, period + "", score);
  }

  /**
   * Each posted RefreshAnswerRankEvent triggers a fresh period load, which is why useEventBus
   * returns true.
   */
  @Subscribe public void refreshAnswerRankEvent(Event.RefreshAnswerRankEvent event) {
    loadPeriod();
  }
}
