/*
 * Lets the user report a post, a comment or a comment's author by picking one of eight reasons,
 * optionally writing up to 100 characters, and submitting to the report service. The start helpers
 * put channel, the post bean, commentId and optionally opCustomerId into the intent. readExtras
 * reads them and builds the options and adapter before initView and initListener use them. The
 * selected option sets reportType, which also decides whether the text box is shown and required.
 * On submit, channel decides which ids and media from the post are sent, and a successful send
 * closes the screen.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.MomentReportAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.MomentReportBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.chat.ReportService;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ================================================
 * 描    述：朋友圈举报用户
 * ================================================
 */
public class MomentReportActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.rv_moment_report_option)
    RecyclerView rvReportOption;
    @BindView(R.id.txt_moment_submit_report)
    TextView txtSubmitReport;
    @BindView(R.id.edit_moment_report)
    EditText mEditMomentReport;
    /**
     * Limit kept by the text watcher, which cuts longer input and shows the count as n/100.
     */
    private int maxLength = 100;
    @BindView(R.id.txt_moment_report_sum)
    TextView txtReportSum;
    private List<MomentReportBean> reportOptions;
    @BindView(R.id.fl_moment_report_content)
    FrameLayout flReportContent;
    private MomentReportAdapter reportAdapter;
    /**
     * Index of the last checked option. It starts at 0 with nothing checked, so clearing option 0
     * on the first click does no harm.
     */
    private int selectedOption;
    private int channel;
    private HomeFollowPostBean postBean;
    /**
     * Option index plus one, so 1 to 8 once an option is picked; 0 means none was picked and
     * blocks submission.
     */
    private int reportType;
    private String opCustomerId;
    /**
     * Overwritten in readIntentExtras, where it becomes null if the extra is absent.
     */
    String commentId = "";

    /**
     * 举报
     */
    public static void startReport(Context context, int channel, HomeFollowPostBean mHomeFollowPostBean, String commentId) {
        context.startActivity(new Intent(context, MomentReportActivity.class)
                .putExtra("channel", channel)
                .putExtra("mHomeFollowPostBean", mHomeFollowPostBean)
                .putExtra("commentId", commentId));
    }

    /**
     * 举报该评论的用户
     */
    public static void startReportForCustomer(Context context, int channel, HomeFollowPostBean mHomeFollowPostBean, String commentId, String opCustomerId) {
        context.startActivity(new Intent(context, MomentReportActivity.class)
                .putExtra("channel", channel)
                .putExtra("mHomeFollowPostBean", mHomeFollowPostBean)
                .putExtra("commentId", commentId)
                .putExtra("opCustomerId", opCustomerId));
    }


    public void readIntentExtras() {
        // Defaults to 4 when the extra is missing, which submitReport handles in its default
        // branch. postBean is null if no bean was passed.
        channel = getIntent().getIntExtra("channel", 4);
        postBean = (HomeFollowPostBean) getIntent().getSerializableExtra("mHomeFollowPostBean");
        commentId = getIntent().getStringExtra("commentId");
        // Only startReportForCustomer supplies this, so it is null otherwise, and sendReport turns
        // null into an empty string.
        opCustomerId = getIntent().getStringExtra("opCustomerId");
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_moment_report);
    }

    // initView and initListener use the options and their adapter made here, so this runs in the
    // base's readExtras, before the views are set up.
    @Override
    protected void readExtras() {
        super.readExtras();
        readIntentExtras();
        reportOptions = new ArrayList<>();
        reportOptions.add(new MomentReportBean("违法违规", false));
        reportOptions.add(new MomentReportBean("色情低俗", false));
        reportOptions.add(new MomentReportBean("标题党、封面党、骗点击", false));
        reportOptions.add(new MomentReportBean("未成年人不适当行为", false));
        reportOptions.add(new MomentReportBean("发布垃圾广告", false));
        reportOptions.add(new MomentReportBean("盗用作品", false));
        reportOptions.add(new MomentReportBean("泄露我的隐私", false));
        reportOptions.add(new MomentReportBean("内容令我反感", false));
        reportAdapter = new MomentReportAdapter(reportOptions);
    }

    @Override
    protected void initView() {
        super.initView();
        imgBtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText(R.string.pw_txt_report);
        AppUtils.setupRecyclerWithDecoration(rvReportOption, new LinearLayoutManager(mContext), new HSpacesItemDecoration(2));
        rvReportOption.setAdapter(reportAdapter);

    }

    @Override
    protected void initListener() {
        super.initListener();
        reportAdapter.setOnItemClickListener((adapter, view, position) -> onOptionSelected(adapter, view, position));
        mEditMomentReport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabling depends on the trimmed text, so input of only spaces leaves submit
                // disabled.
                String content = mEditMomentReport.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    txtSubmitReport.setEnabled(true);
                }else {
                    txtSubmitReport.setEnabled(false);
                }
                // The check uses the trimmed text but cuts the raw text. Setting the text fires
                // this watcher again with the shorter text, which then passes. Example: 105
                // non-space characters become the first 100.
                if (content.length() > maxLength) {
                    String rawText = s.toString();
                    mEditMomentReport.setText(rawText.substring(0, maxLength));
                }
                String contents = mEditMomentReport.getText().toString().trim();
                int length = contents.length();
                int lastlength = maxLength - length;
                // maxLength - lastlength equals length, so 37 trimmed characters show as 37/100.
                txtReportSum.setText(maxLength - lastlength + "/" + maxLength);
                // Puts the cursor at the end, since the truncating setText would otherwise move
                // it.
                mEditMomentReport.setSelection(mEditMomentReport.getText().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onOptionSelected(BaseQuickAdapter adapter, View view, int position) {
        // Single choice: the new option is checked, and the previous one is cleared unless the
        // same row was clicked again.
        reportOptions.get(position).isChecked = true;
        if (position != selectedOption) {
            reportOptions.get(selectedOption).isChecked = false;
        }
        reportAdapter.notifyDataSetChanged();
        selectedOption = position;
        // Positions 5 to 7 (reportType 6 to 8) need a written reason, so the box is shown and
        // submit stays off while it is empty. Other options hide the box and allow submitting at
        // once.
        if(position == 5 || position == 6 || position == 7){
            flReportContent.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(mEditMomentReport.getText())){
                txtSubmitReport.setEnabled(false);
            }
        }else {
            flReportContent.setVisibility(View.GONE);
            txtSubmitReport.setEnabled(true);
        }
        this.reportType = position +1;
    }

    @OnClick({R.id.btn_back, R.id.txt_moment_submit_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_moment_submit_report:
                // No option has been picked yet.
                if (reportType == 0) {
                    ToastHelper.showToast(mContext, "请选择举报分类");
                    return;
                }
                // The same three options as in onOptionSelected; submission stops here if their
                // written reason is empty.
                if(reportType == 6 || reportType == 7 || reportType == 8){
                    String reportContent = mEditMomentReport.getText().toString();
                    if(TextUtils.isEmpty(reportContent)){
                        ToastHelper.showToast(mContext,getString(R.string.txt_report_reason));
                        return;
                    }
                }
                submitReport();
                break;
        }
    }

    private void submitReport() {
        // channel picks what is sent: 5 a post by actionId, or by liveId when actionId is empty; 6
        // a commenter by commentId; 8 by liveId; any other value by aliyunVideoId.
        switch (channel) {
            case 5:
                if (postBean == null) {
                    return;
                }
                // Rewriting channel also changes the channel text and the last argument sent by
                // sendReport. Example: actionId empty and liveId set, so channel becomes 8, liveId
                // is sent as the action id, and the last argument is "4". A retry after failure
                // then takes the case-8 branch with the same ids.
                channel = TextUtils.isEmpty(postBean.actionId) ? 8 : 5;
                // Media falls back from videoUrl to videoIcon when the URL is empty.
                sendReport(postBean.customerId,
                        TextUtils.isEmpty(postBean.actionId) ? postBean.liveId : postBean.actionId,
                        postBean.actionTitle,
                        TextUtils.isEmpty(postBean.videoUrl) ? postBean.videoIcon : postBean.videoUrl);
                break;
            case 6:
                if (postBean == null) {
                    return;
                }
                // Reports the commenter, with opCustomerId as the customer and commentId as the
                // action id.
                sendReport(opCustomerId,
                        commentId,
                        postBean.actionTitle,
                        TextUtils.isEmpty(postBean.videoUrl) ? postBean.videoIcon : postBean.videoUrl);
                break;
            case 8:
                // Sends liveId with empty media.
                sendReport(postBean.customerId,
                        postBean.liveId,
                        postBean.actionTitle,
                        "");
                break;
            default:
                if (postBean == null) {
                    return;
                }
                // Reports the video by aliyunVideoId with its videoUrl.
                sendReport(postBean.customerId,
                        postBean.aliyunVideoId,
                        postBean.actionTitle,
                        postBean.videoUrl);
                break;
        }
    }

    public void sendReport(String customerId, String actionId, String actionTitle, String actionVideoUrl) {
        // Null or empty arguments become "", so the service receives no null for these four
        // values.
        customerId = TextUtils.isEmpty(customerId) ? "" : customerId;
        actionId = TextUtils.isEmpty(actionId) ? "" : actionId;
        actionTitle = TextUtils.isEmpty(actionTitle) ? "" : actionTitle;
        actionVideoUrl = TextUtils.isEmpty(actionVideoUrl) ? "" : actionVideoUrl;
        try {
            showLoading("正在提交数据中...");
            // channel is sent as text, and the final argument is "4" only when channel is 8. The
            // written reason is sent trimmed.
            new ReportService().reportCustomer(
                    reportType,
                    LaiXiApplication.tokenCustomerId,
                    customerId,
                    actionId,
                    "1",
                    actionTitle,
                    mEditMomentReport.getText().toString().trim(),
                    String.valueOf(channel),
                    "",
                    new HashMap(0),
                    actionVideoUrl,
                    this,
                    new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String message) {
                            // On success the screen closes; on failure it stays open with the
                            // server's message so the user can submit again.
                            dismissLoading();
                            ToastHelper.showToast(mContext, getString(R.string.toast_cl));
                            finish();
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            dismissLoading();
                            ToastHelper.showToast(mContext, message);
                        }
                    },
                    8 == channel ? "4" : "");
        } catch (Exception e) {
            // Catches exceptions thrown while starting the call; failures reported later go to
            // onFailed instead.
            dismissLoading();
            ToastHelper.showToast(mContext, "举报异常，请重试");
            e.printStackTrace();
        }
    }
}
