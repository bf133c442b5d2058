/*
 * Lets the user choose a reason from a list and submit a report about a live session, optionally
 * with a picture. initData reads the reported post, the report type, the picture path and the sex
 * from the intent. initView fills the list from a string array resource, and initListeners wires
 * the back button, row selection and the submit button. submitReport attaches the picture when its
 * file exists, shows a loading indicator and sends the report through ReportService. On success it
 * shows a toast and closes; on failure it shows the server message.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.LiveReportAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.chat.ReportService;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.DividerItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class LiveZeGoReportActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_report)
    TextView mTvReport;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_live_report_hint)
    TextView mTvLiveReportHint;

    private LiveReportAdapter adapter;
    /**
     * Defaults to 0, so submitting without tapping a row sends the first reason in the list.
     */
    private int checkedPos;

    /**
     * Supplies the reported customer id and live id. If it is null, submitReport throws inside its
     * try block and lands in the generic error toast.
     */
    private HomeFollowPostBean postBean;
    private String reportType;
    private String picturePath;
    private String sex;

    public static void start(Context context, HomeFollowPostBean postBean, String reportType, String picturePath, String sex) {
        Intent intent = new Intent(context, LiveZeGoReportActivity.class);
        intent.putExtra("homeFollowPostBean", postBean);
        intent.putExtra("liveReportType", reportType);
        intent.putExtra("reportPicture", picturePath);
        intent.putExtra("sex", sex);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_live_ze_go_report);
    }

    @Override
    protected void initData() {
        super.initData();
        postBean = (HomeFollowPostBean) getIntent().getSerializableExtra("homeFollowPostBean");
        reportType = getIntent().getStringExtra("liveReportType");
        picturePath = getIntent().getStringExtra("reportPicture");
        sex = getIntent().getStringExtra("sex");
        // The pronoun in the hint depends on whether isLady reports the given sex as female.
        mTvLiveReportHint.setText(String.format("请告诉我们您想举报%s的理由", LaiXiApplication.isLady(sex) ? "她" : "他"));
        mTvTitle.setText(R.string.pw_txt_report);
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(this), new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL, 2, R.color.color_f7f7f7));
        String[] contents = getResources().getStringArray(R.array.array_report_contents);
        mRecyclerView.setAdapter(adapter = new LiveReportAdapter(Arrays.asList(contents)));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBtnBack.setOnClickListener(this::onBackClick);
        // The lambda's adapter parameter hides the field, which is why onItemClick reaches the
        // list through this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        mTvReport.setOnClickListener(this::onReportClick);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter highlights the tapped row, and checkedPos keeps the same index for
        // submission.
        this.adapter.setCheckedPos(position);
        checkedPos = position;
    }

    @SensorsDataInstrumented
    private void onReportClick(View view) {
        submitReport();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void submitReport() {
        HashMap<String, File> fileList = new HashMap<>();
        // The picture is optional. An empty path or a file that does not exist leaves the map
        // empty, and the report is sent without an attachment.
        if (!TextUtils.isEmpty(picturePath)) {
            File pictureFile = new File(picturePath);
            if (pictureFile.exists()) {
                // Files are keyed by file name.
                fileList.put(pictureFile.getName(), pictureFile);
            }
        }
        try {
            showLoading("正在提交数据中...");
            new ReportService().reportCustomer(0, LaiXiApplication.tokenCustomerId, postBean.customerId,
                    postBean.liveId, "1", "", adapter.getItem(checkedPos), "8", "", fileList, "", this, new ApiCallback() {
                        public void handleSuccess(String msg) {
                            hideLoading();
                            ToastHelper.showToast(mActivity, getString(R.string.toast_cl));
                            finish();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            // The result is cast to String before the success handling runs.
                            handleSuccess((String) result);
                        }

                        @Override
                        public void onFailed(String errno, String strMsg) {
                            hideLoading();
                            ToastHelper.showToast(mActivity, strMsg);
                        }
                    }, reportType);
        } catch (Exception e) {
            hideLoading();
            ToastHelper.showToast(mActivity, "举报异常，请重试");
            e.printStackTrace();
        }
    }
}
