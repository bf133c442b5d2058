/*
 * Shows the signed-in user's credit score, membership tier and a list of credit tasks, lets the
 * user claim finished tasks, and sends unfinished upload tasks to video recording or a picture
 * picker. initView creates the requesters and the empty layout, initData builds the header and
 * adapter, and initListener wires the clicks. clearFixedOrientation uses creditRequester,
 * emptyLayout, adapter and the header views, so it must run only after those setup steps. It
 * fetches the score and task rows and runs again on every onStart and on a tap of the empty
 * layout. receiveCredit adds a claimed task's points to the cached creditInfo and recomputes the
 * tier with updateLevel.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CreditAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.CreditBean;
import com.fennoren.ziliao.bean.CreditOutBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoRecoedActivity;
import com.fennoren.ziliao.ui.dialogs.BottomGalleryAndPictureDialogFragment;
import com.fennoren.ziliao.ui.dialogs.pop.CreditRuleDialogFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * @description: 信用列表
 */
public class CreditActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * These come from the inflated header view rather than from BindView, so they stay null until
     * initData runs; updateLevel checks one of them on each call.
     */
    private RadioButton rbNormal, rbGoal, rbPlatinum, rbDiamond, rbSuper;
    @BindView(R.id.title_bar_container)
    View mTitleBarContainer;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    /**
     * Serves both the credit-info load and the claim request; createAction calls go through
     * actionRequester instead.
     */
    private ContentRepository creditRequester;

    private EmptyLayout emptyLayout;

    private CreditAdapter adapter;

    /**
     * Starts the screen with no extras; all data is loaded from the server.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CreditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_credit_layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here means the score and task states refresh each time the screen becomes
        // visible again, for example after returning from the recorder or the record list.
        clearFixedOrientation();
    }

    @Override
    protected void initView() {
        super.initView();
        actionRequester = new ContentRepository();
        levelThresholds = new int[]{1000, 2000, 5000, 10000};
        mTitleBarContainer.setBackgroundColor(getResources().getColor(R.color.color_6b6f78));
        emptyLayout = new EmptyLayout(this);
        // View.setElevation exists only from API 21, so older devices skip the flat-title-bar
        // tweak.
        if (Build.VERSION.SDK_INT >= 21) {
            mTitleBarContainer.setElevation(0.0F);
        }
        creditRequester = new ContentRepository();
        mTvTitle.setText(R.string.txt_credit_lv);
        mTvTitle.setTextColor(getResources().getColor(R.color.colorWhite));
        mBtnBack.setImageResource(R.drawable.ic_titlebar_back);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.text_integral_record);
        mTvRight.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    @Override
    public void initStatusBar() {
        immersionBar
                .statusBarColor(R.color.color_6b6f78)
                .fitsSystemWindows(true)
                .init();
    }

    private View headView;

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        // Inflated with no parent because the adapter attaches it as a header row; tvLevel, tvRule
        // and tvCreditCount are found here, so updateLevel cannot run before this method.
        headView = LayoutInflater.from(currentActivity).inflate(R.layout.credit_head_view_layout, null);
        rbNormal = headView.findViewById(R.id.rb_normal);
        rbGoal = headView.findViewById(R.id.rb_goal);
        rbPlatinum = headView.findViewById(R.id.rb_platinum);
        rbDiamond = headView.findViewById(R.id.rb_diamond);
        rbSuper = headView.findViewById(R.id.rb_super);
        tvLevel = headView.findViewById(R.id.tv_lv);
        tvRule = headView.findViewById(R.id.tv_rule);
        tvCreditCount = headView.findViewById(R.id.tv_credit_count);
        // 500ms 内的重复点击只处理一次
        RxView.clicks(tvRule).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // An empty tag is passed, so the dialog is not looked up by tag later.
                    new CreditRuleDialogFragment().show(getSupportFragmentManager(), "");
                });
        // Starts with no rows; the header stays above whatever setNewData later supplies, and
        // emptyLayout shows when there are no data rows.
        adapter = new CreditAdapter(null);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(this), new HSpacesItemDecoration(2));
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headView);
        adapter.setEmptyView(emptyLayout);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only taps on the tv_status child of a row are handled; other child views are ignored.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_status) {
                // Kept in a field so receiveCredit's success callback can mark this same item as
                // taken.
                selectedCredit = ((CreditBean) adapter.getItem(position));
                // A task is claimable only when it is not yet taken and its goal rate is exactly
                // 1.0. Otherwise task type 5 opens video recording, type 6 the picture picker, and
                // any other type does nothing. Example: isGet 0, rate 0.5, type 6 leads to
                // openCreditAction(0) and then the picture dialog.
                if (selectedCredit.getIsGet() == 0 && selectedCredit.getRateOfGoal() == 1.0) {
                    receiveCredit(selectedCredit.getCreditType());
                } else {
                    if (selectedCredit.getCreditType() == 5) {
                        // 视频上传
                        openCreditAction(1);
                    } else if (selectedCredit.getCreditType() == 6) {
                        openCreditAction(0);
                    }
                }
            }
        });
        // Sets the layout to state 2 and repeats the load; a failure puts it back to state 1.
        emptyLayout.setOnLayoutClickListener(v -> {
            emptyLayout.setErrorType(2);
            clearFixedOrientation();
        });
    }

    private ContentRepository actionRequester;

    private void showPictureDialog() {
        BottomGalleryAndPictureDialogFragment amt = BottomGalleryAndPictureDialogFragment.newInstance();
        amt.show(getFragmentManager(), "");
    }

    @OnClick({R.id.btn_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Both ids are bound to this method by the binding class, which sends clicks through a
        // debouncing listener.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // 信用积分记录
                IntegralRecordActivity.start(currentActivity);
                break;
            default:
                break;
        }
    }

    /**
     * Latest server response; it stays null until the first successful load, and receiveCredit
     * skips the score update while it is null.
     */
    private CreditOutBean creditInfo;

    TextView tvRule;
    private CreditBean selectedCredit;

    private TextView tvLevel, tvCreditCount;

    /**
     * Loads the credit summary for the current customerId; success fills the header and list,
     * failure puts emptyLayout into state 1.
     */
    public void clearFixedOrientation() {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        creditRequester.getCreditOut(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleCreditInfo((CreditOutBean) object);
            }

            public void handleCreditInfo(CreditOutBean result) {
                creditInfo = result;
                // Runs before the list check, so the score and tier update even when there are no
                // daily tasks.
                updateLevel(result.getNewCreditScore());

                // An empty daily list sets state 3 and leaves the adapter's previous rows in
                // place; the other tasks are not shown either.
                if (result.getCreditDaily().size() == 0) {
                    emptyLayout.setErrorType(3);
                } else {
                    // Mutates the returned daily list in place: a heading (second argument 1) at
                    // index 0, then the daily tasks, then a heading (2), then one text row per
                    // creditOther name with its detail, then a heading (3) and a fixed penalty
                    // row. Example: 2 daily and 3 other give 1+2+1+3+1+1 = 9 rows.
                    List<CreditBean> beans = result.getCreditDaily();
                    beans.add(0, new CreditBean("今日任务", 1));
                    beans.add(new CreditBean("其他任务", 2));
                    for (String s : result.getCreditOther()) {
                        beans.add(new CreditBean(s, 0, getRuleDescription(s)));
                    }
                    beans.add(new CreditBean("违规扣分", 3));
                    beans.add(new CreditBean("动态发布违规内容、视频表演违规内容、视频黑屏或不见人、私信辱骂他人、引导用户去微信、男扮女欺骗等违反法律法规和平台使用规则行为，-5分。", 0));
                    adapter.setNewData(beans);
                }

            }

            @Override
            public void onFailed(String code, String message) {
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(1);
                }
            }
        });
    }

    /**
     * The argument is 1 for a video task and 0 for a picture task, mapped from task types 5 and 6
     * by the click listener. It is sent as a string to createAction before anything opens.
     */
    private void openCreditAction(int creditType) {
        showLoading("正在加载...");
        actionRequester.createAction(LaiXiApplication.tokenCustomerId, "" + creditType, this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleActionResult((BaseUrlBean) object);
            }

            public void handleActionResult(BaseUrlBean<CreateActionBean> result) {
                // The loading dialog is dismissed first in both callbacks, so it never stays up
                // after a response.
                dismissLoading();
                if (result.data != null) {
                    // The returned theme is stored globally for the upload screens; a null data
                    // keeps the previous theme but still opens the screen.
                    AppConfig.actionTheme = result.data.theme;
                }
                if (creditType == 1) {
                    openVideoRecord();
                } else {
                    showPictureDialog();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                dismissLoading();
                // Code "10004" shows a confirm dialog whose positive button opens
                // EditSelfInfoActivity with isFromPush set to true. The return skips the toast
                // that every other failure code gets.
                if ("10004".equals(code)) {
                    DialogUtils.showConfirmDialog(currentActivity, "温馨提示", message, "立即认证", "暂不认证", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isFromPush", true);
                            AppUtils.openActivity(currentActivity, EditSelfInfoActivity.class, bundle);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
                    return;
                }
                ToastHelper.showToast(currentActivity, message);
            }
        });
    }

    private void openVideoRecord() {
        // All four permissions must already be granted to open the recorder directly. Otherwise
        // the groups below are requested and the recorder opens from onGranted.
        if (PermissionUtils.isGranted("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
            // A second call within 1000 ms of the previous one returns early, so repeated taps do
            // not stack recorder screens.
            if (AppUtils.isFastClick(1000L)) {
                return;
            }
            AppUtils.openActivity(currentActivity, AliVideoRecoedActivity.class, null);
        } else {
            // The request uses permission-group names while the check above uses individual
            // permissions.
            PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE",
                    "android.permission-group.STORAGE")
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            if (AppUtils.isFastClick(1000L)) {
                                return;
                            }
                            AppUtils.openActivity(currentActivity, AliVideoRecoedActivity.class, null);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // On any denial a dialog offers the app's system settings page;
                            // cancelling does nothing.
                            DialogUtils.showMessageDialog(currentActivity, "发布才艺作品需要获取摄像头、录音和存储权限，请确认是否打开相应权限", "设置", "取消", new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    PermissionUtils.launchAppDetailsSettings();
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            });
                        }
                    }).request();
        }
    }

    /**
     * Only names containing "A" get detail text, and that text depends on whether
     * LaiXiApplication.ub.sex passes isLady; the first variant adds bust/waist/hip fields. Any
     * other name, for example one starting with "B:", returns "".
     */
    public String getRuleDescription(String itemName) {
        if (itemName.contains("A")) {
            return LaiXiApplication.isLady(LaiXiApplication.ub.sex)
                    ? "昵称、个性签名、年龄、星座、职业、身高/体重、胸围/腰围/臀围、教育程度、性格、情感状态、是否接受约会、擅长才艺、擅长话题、籍贯、常去场所。"

                    : "昵称、个性签名、年龄、星座、职业、身高/体重、教育程度、性格、情感状态、是否接受约会、擅长才艺、擅长话题、籍贯、常去场所。";
        }
        return "";
    }

    /**
     * These are the upper bounds of the first four tiers, checked in order by updateLevel;
     * initView assigns the same values again.
     */
    public int[] levelThresholds = {1000, 2000, 5000, 10000};

    /**
     * Returns four fixed rule rows, A to D, all with second argument 0; A, C and D carry detail
     * text and B has none.
     */
    public List<CreditBean> isTranslucentActivity() {
        List<CreditBean> data = new ArrayList<>();
        data.add(new CreditBean("A:完善资料，+1分。", 0, "昵称、个性签名、年龄、星座、职业、身高/体重、教育程度、性格、情感状态、是否接受约会、擅长才艺、擅长话题、籍贯、常去场所。"));
        data.add(new CreditBean("B:完成“本人”认证，+10分。", 0));
        data.add(new CreditBean("C:单次充值金额：", 0, "100元＜充值金额≤500元，+5分；充值金额＞500元，+10分。"));
        data.add(new CreditBean("D:单次送出礼物：", 0, "1000来惜币≤礼物价值＜9999来惜币，+1分；礼物价值≥9999来惜币，+10分。"));
        return data;
    }

    /**
     * Returns three fixed rule rows; A's detail is the variant with bust/waist/hip fields, and C
     * covers gifts received.
     */
    public List<CreditBean> buildReceiveRules() {
        List<CreditBean> data = new ArrayList<>();
        data.add(new CreditBean("A:完善资料，+1分。", 0, "昵称、个性签名、年龄、星座、职业、身高/体重、胸围/腰围/臀围、教育程度、性格、情感状态、是否接受约会、擅长才艺、擅长话题、籍贯、常去场所。"));
        data.add(new CreditBean("B:完成“本人”认证，+10分。", 0));
        data.add(new CreditBean("C:单次收到礼物：", 0, "1000来惜币≤礼物价值＜9999来惜币，+1分；礼物价值≥9999来惜币，+10分。"));
        return data;
    }

    // 点击领取信用分
    public void receiveCredit(int creditType) {
        // Posts customerId and creditType; the success path relies on selectedCredit still being
        // the tapped item, so a second tap before the response would change which row gets marked.
        Map<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        map.put("creditType", creditType + "");
        creditRequester.requestObject(map, this, new ApiCallback<Object>() {

            @Override
            public void onSuccess(Object object) {
                if (creditType == 1) {
                    Analytics.trackButtonClick("（今日登陆）立即领取", "我-账号-信用等级");
                }
                // Updates the row locally instead of reloading, so the list reflects the claim
                // without another request.
                selectedCredit.setIsGet(1);
                if (creditInfo != null) {
                    // Example: a cached score of 990 plus a task worth 20 gives 1010, which
                    // updateLevel shows as the second tier.
                    double credit = creditInfo.getNewCreditScore() + selectedCredit.getNew_creditScore();
                    creditInfo.setNewCreditScore(credit);
                    updateLevel(credit);
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String code, String message) {
                ToastHelper.showToast(currentActivity, message);
            }
        });
    }

    // 3.根据用户积分显示更新用户等级信息
    public void updateLevel(double level) {
        // Upper bounds are inclusive: 1000 is the first tier, 1000.5 and 2000 the second, up to
        // 5000 the third, up to 10000 the fourth, and anything above 10000 the fifth.
        if (level <= levelThresholds[0]) {
            rbNormal.setChecked(true);
            tvLevel.setText("普通会员");
        } else if (level > levelThresholds[0] && level <= levelThresholds[1]) {
            rbGoal.setChecked(true);
            tvLevel.setText("黄金会员");
        } else if (level > levelThresholds[1] && level <= levelThresholds[2]) {
            rbPlatinum.setChecked(true);
            tvLevel.setText("铂金会员");
        } else if (level > levelThresholds[2] && level <= levelThresholds[3]) {
            rbDiamond.setChecked(true);
            tvLevel.setText("钻石会员");
        } else {
            rbSuper.setChecked(true);
            tvLevel.setText("超级会员");
        }
        // String.valueOf on a double always shows a decimal, for example 1010 is displayed as
        // "1010.0".
        tvCreditCount.setText(String.valueOf(level));
    }
}
