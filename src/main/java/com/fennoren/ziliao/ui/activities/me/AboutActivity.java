/*
 * Shows the app's about screen: the running version, an update-available marker and entries for
 * notices, account help, update check, behavior rules and account cancellation. initView picks the
 * version label, initData fetches the update list and installs the empty layout's retry, and
 * initListener routes every clickable view to the single onClick switch. loadUpdateInfo fills
 * updateList, which the notice entry shares; that entry only opens when the list has items.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.GetUpDataBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.request.handler.CustomerHandler;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.AppUpdateChecker;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.tinkerutil.TinkerConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.tinker.lib.tinker.Tinker;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.btn_back)
    ImageButton mBack;
    @BindView(R.id.rlayout_about_notice)
    RelativeLayout noticeRlayout;
    @BindView(R.id.rlayout_about_account)
    RelativeLayout accountRlayout;
    @BindView(R.id.rlayout_about_version)
    RelativeLayout mRlAboutVersion;
    @BindView(R.id.txt_mine_msg_tips)
    TextView mMsgTips;
    @BindView(R.id.txt_ver_gx)
    TextView mVerGx;
    @BindView(R.id.emptyLayout_income)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.img_about_logo)
    ImageView mImgAboutLogo;
    @BindView(R.id.txt_about_version)
    TextView mTxtAboutVersion;
    @BindView(R.id.rlayout_cancellation_account)
    View mRlCancellationAccount;
    @BindView(R.id.rlayout_about_action_rule)
    RelativeLayout rlAboutRule;


    /**
     * Parsed update entries; null until a load succeeds, and only the first entry's version is
     * compared with the installed code.
     */
    private ArrayList<GetUpDataBean> updateList;
    // Logo 点击次数
    private int clickCount;

    @Override
    public void initLayout() {
        this.setContentView(R.layout.activity_about);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();
        mTxtTitleBarTitle.setText(R.string.title_about);
        // Shows the patch version name only when Tinker is installed and a patch is loaded. If
        // Tinker is not installed, or is installed without a loaded patch, the package version
        // name from Utils.getVersionName is used.
        String versionName = Tinker.isTinkerInstalled() ? Tinker.with(getApplicationContext()).isTinkerLoaded() ? TinkerConfig.patchVersionName : Utils.getVersionName(mContext)
                : Utils.getVersionName(mContext);
        mTxtAboutVersion.setText(getString(R.string.text_tuliao) + versionName);
    }


    @Override
    protected void initData() {
        super.initData();
        loadUpdateInfo();

        // The retry first starts a new load, then sets the empty layout to type 2.
        mEmptyLayout.setOnLayoutClickListener(v -> {
            loadUpdateInfo();
            mEmptyLayout.setErrorType(2);
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Every listener is this activity, so all clicks land in onClick; the back button is also
        // forced visible here.
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        noticeRlayout.setOnClickListener(this);
        accountRlayout.setOnClickListener(this);
        mRlAboutVersion.setOnClickListener(this);
        mImgAboutLogo.setOnClickListener(this);
        mTxtAboutVersion.setOnClickListener(this);
        rlAboutRule.setOnClickListener(this);
        mRlCancellationAccount.setOnClickListener(this);
    }


    public void loadUpdateInfo() {
        CustomerHandler customerHandler = new CustomerHandler();
        try {
            // An exception thrown while loadPhoneType is being called is caught below and sets
            // error type 1. Both callback paths just dismiss the empty layout.
            customerHandler.loadPhoneType(mContext,new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    String result = (String) data;
                    updateList = ResponseParser.parseUpDataList(result);
                    if (updateList != null && updateList.size() > 0) {
                        // An empty version string counts as 0. Example: a server version "120"
                        // against installed code 118 gives true and shows both markers, while
                        // "118" gives false and hides them.
                        int version = Integer.valueOf(TextUtils.isEmpty(updateList.get(0).version) ? "0" : updateList.get(0).version);
                        boolean flag = version > Utils.getVersionCode(mContext);
                        mMsgTips.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
                        mVerGx.setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
                    }
                    if (mEmptyLayout != null) {
                        mEmptyLayout.dismiss();
                    }
                }

                @Override
                public void onFailed(String errKey, String errMessage) {
                    // Failure leaves both update markers in their current visibility.
                    if (mEmptyLayout != null) {
                        mEmptyLayout.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (mEmptyLayout != null) {
                mEmptyLayout.setErrorType(1);
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rlayout_about_notice:
                // The whole list goes to SystemNotiActivity under the "data" extra; with no
                // entries a toast shows instead.
                if (this.updateList != null && this.updateList.size() > 0) {
                    Intent intent = new Intent(mContext,
                            SystemNotiActivity.class);
                    intent.putExtra("data", this.updateList);
                    startActivity(intent);
                } else {
                    ToastHelper.showToast(mContext,
                            getString(R.string.toast_not_data));
                }
                break;
            case R.id.rlayout_about_account:
                Utils.goUseWebActivity(mContext);
                break;
            case R.id.rlayout_about_version:
                new AppUpdateChecker().checkUpdate(this, 1);
                break;
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.txt_about_version:
                break;
            case R.id.img_about_logo:
                // clickCount is only ever incremented, so the file check runs exactly on the tenth
                // tap and later taps do nothing.
                clickCount++;
                if (clickCount == 10) {
                    try {
                        // Hashes md5Log.txt in external storage and toggles AppConfig.debugMode
                        // only when the digest equals the fixed value; a missing file is caught
                        // and its trace printed.
                        String fileMD5 = Utils.getMd5ByFile(new File(Environment.getExternalStorageDirectory(), "md5Log.txt"));
                        if ("af494196a9a35acfc199f63e938643b2".equals(fileMD5)) {
                            AppConfig.debugMode = AppConfig.debugMode ? false : true;
                            ToastHelper.showToast(mContext, "来惜");
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rlayout_cancellation_account:
                // Opens CancellationAccountActivity when LaiXiApplication.ub is non-null,
                // otherwise LoginActivity.
                startActivity(new Intent(mContext, LaiXiApplication.ub != null?CancellationAccountActivity.class:LoginActivity.class));
                break;
            case R.id.rlayout_about_action_rule:
                WebActivity.startWeb(mContext, ApiUrls.behaviorUrl());
                break;
            default:
                break;
        }
        // Reached for every id, unhandled ones included, so each click is reported to Sensors Data
        // after its action runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
