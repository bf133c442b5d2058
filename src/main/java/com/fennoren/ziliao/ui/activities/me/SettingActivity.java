/*
 * Builds the settings screen: rows are shown or hidden by whether a user object (ub) is present,
 * and row taps open other screens, or the login screen when no user is present. The screen also
 * keeps a cache-size label and handles logout. initView wires the click listeners and sets
 * visibility; initData then resolves six cache directories before starting the background size
 * scan that reads them. Cache sizing and clearing both run off the main thread and post their text
 * to mCache, and both check it for null. Logout calls the server, then runs the same local
 * sign-out on success or failure: it revokes social logins, posts an event and returns to the main
 * screen.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.LoginOutEvent;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.message.contact.NewBlackListActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.executor.AsyncTaskExecutor;
import com.fennoren.ziliao.util.music.MusicCacheHelper.LocalMusicStore;
import com.fennoren.ziliao.util.music.record.MusicRecordStore;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.rlayout_setting_msg)
    RelativeLayout mMsg;
    @BindView(R.id.rlayout_mine_safe)
    RelativeLayout mSafe;
    @BindView(R.id.rlayout_setting_black)
    RelativeLayout mBlack;
    @BindView(R.id.rlayout_setting_help)
    RelativeLayout mHelp;
    @BindView(R.id.rlayout_setting_clean)
    RelativeLayout mClean;
    @BindView(R.id.rlayout_setting_about)
    RelativeLayout mAbout;
    @BindView(R.id.rlayout_setting_rec)
    RelativeLayout mReRec;
    @BindView(R.id.rlayout_setting_pf)
    RelativeLayout mPf;
    @BindView(R.id.rlayout_secret)
    RelativeLayout mSecret;
    @BindView(R.id.rlayout_customer_setting)
    RelativeLayout mKFsetting;
    @BindView(R.id.rlayout_setting_language)
    RelativeLayout mLanguageRlayout;
    @BindView(R.id.rlayout_setting_online)
    RelativeLayout mOnlineRlayout;
    @BindView(R.id.btn_back)
    ImageButton mBack;
    @BindView(R.id.btn_logout)
    Button logoutBtn;
    @BindView(R.id.txt_setting_cache)
    TextView mCache;
    @BindView(R.id.text_setting_language)
    TextView mLanguageTex;
    @BindView(R.id.text_setting_online)
    TextView mOnlineTex;
    @BindView(R.id.img_mine_tip)
    TextView mTipTex;
    /**
     * Set in initData and later read on background threads by loadCacheSize and clearCache, so
     * they must hold paths before either of those runs.
     */
    private String cacheDirI;
    private String cacheDirJ;
    private String cacheDirK;
    private String cacheDirL;
    private String cacheDirM;
    private String cacheDirN;

    /**
     * Performs the logout request; its callback runs onLogoutComplete on success and on failure.
     */
    private ApiImpl requestHelper = new ApiImpl();
    /**
     * Created anew by every logout call and dismissed from whichever callback fires.
     */
    private LoadingDialogFragment loadingDialog;


    @Override
    public void setLayout() {
        setContentView(R.layout.activity_setting);
    }


    @Override
    protected void initView() {
        super.initView();
        mTxtTitleBarTitle.setText(R.string.text_setting_lable);

        mMsg.setOnClickListener(this);
        mSecret.setOnClickListener(this);
        mSafe.setOnClickListener(this);
        mBlack.setOnClickListener(this);
        mKFsetting.setOnClickListener(this);
        mHelp.setOnClickListener(this);
        mClean.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mPf.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mReRec.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        mOnlineRlayout.setOnClickListener(this);
        mLanguageRlayout.setOnClickListener(this);
        // The language and online rows get click listeners but start hidden, so their onClick
        // cases are reachable only if the rows are made visible again.
        mLanguageRlayout.setVisibility(View.GONE);
        mBack.setVisibility(View.VISIBLE);
        mOnlineRlayout.setVisibility(View.GONE);
        // The customer-setting row appears only when the current customer id equals the
        // official_num string resource.
        if (LaiXiApplication.tokenCustomerId.equals(getString(R.string.official_num))) {
            mKFsetting.setVisibility(View.VISIBLE);
        } else {
            mKFsetting.setVisibility(View.GONE);
        }
        // Across this screen a null ub is treated as no signed-in user.
        if (LaiXiApplication.ub == null) {
            mSecret.setVisibility(View.GONE);
        } else {
            mSecret.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The paths are resolved before loadCacheSize so that its background task sees them set.
        cacheDirI = FileUtils2.getCacheDirI(context);
        cacheDirJ = FileUtils2.getCacheDirJ(context);
        cacheDirK = FileUtils2.getCacheDirK(context);
        cacheDirL = FileUtils2.getCacheDirL(context);
        cacheDirM = FileUtils2.getCacheDirM(context);
        cacheDirN = FileUtils2.getCacheDirN(context);
        loadCacheSize();
        if (LaiXiApplication.ub != null) {
            logoutBtn.setVisibility(View.VISIBLE);
            // The tip shows only when isSetedPwd is exactly the string "false"; any other value,
            // null included, hides it.
            mTipTex.setVisibility("false".equals(LaiXiApplication.ub.isSetedPwd) ? View.VISIBLE : View.GONE);
        } else {
            logoutBtn.setVisibility(View.GONE);
            mTipTex.setVisibility(View.GONE);
        }
        // A null or empty value shows the online label; a value matched by none of the branches
        // below leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(LaiXiApplication.isDebugNet)) {
            if ("119".equals(LaiXiApplication.isDebugNet)) {
                mOnlineTex.setText(R.string.text_119);
            } else if ("72".equals(LaiXiApplication.isDebugNet)) {
                mOnlineTex.setText(R.string.text_xuwei);
            } else if ("62".equals(LaiXiApplication.isDebugNet)) {
                mOnlineTex.setText(R.string.text_hbp);
            } else if ("68".equals(LaiXiApplication.isDebugNet)) {
                mOnlineTex.setText(R.string.text_fch);
            } else if ("91".equals(LaiXiApplication.isDebugNet)) {
                mOnlineTex.setText(R.string.text_yzg);
            } else if ("TEST".equals(LaiXiApplication.isDebugNet)) {
                mOnlineTex.setText("公网测试");
            } else if ("122".equals(LaiXiApplication.isDebugNet)) {
                mOnlineTex.setText(R.string.text_yzw);
            } else if ("217".equals(LaiXiApplication.isDebugNet)) {
                mOnlineTex.setText(R.string.text_xk);
            }
        } else {
            mOnlineTex.setText(R.string.text_online);
        }
        // With the stored "default" fallback neither branch matches, so the label keeps its layout
        // text.
        String sLan = PrefsHelper.getString2(context, "key_switch_language", "default");

        if ("en".equals(sLan)) {
            mLanguageTex.setText(getString(R.string.radiobtn_eng));
        } else if ("zh".equals(sLan)) {
            mLanguageTex.setText(getString(R.string.radiobtn_china));
        }
    }


    @Override
    protected boolean isTitleBarEnabled() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tracking call at the end of this method runs for every case; the cache case calls it
        // itself before its early return, so each click is reported once.
        super.onClick(v);
        switch (v.getId()) {
            //消息免打扰
            case R.id.rlayout_setting_msg:
                // Rows that need an account open LoginActivity instead when ub is null.
                Intent i = new Intent(SettingActivity.this, LaiXiApplication.ub != null ?
                        NewMsgActivity.class : LoginActivity.class);
                startActivity(i);
                break;
            //账号安全
            case R.id.rlayout_mine_safe:
                startActivity(new Intent(SettingActivity.this, LaiXiApplication.ub != null ?
                        AccountSafeActivity.class : LoginActivity.class));
                break;
            //黑名单
            case R.id.rlayout_setting_black:
                startActivity(new Intent(SettingActivity.this,
                        LaiXiApplication.ub != null ?
                                NewBlackListActivity.class : LoginActivity.class));
                break;
            //声优帮助
            case R.id.rlayout_setting_help:
                startActivityByClass(SettingActivity.this, HelpActivity.class);
                break;
            //清除缓存
            case R.id.rlayout_setting_clean:
                // "0.00M" is what showCacheSize shows for a zero total (df gives "0.00", then "M"
                // is appended) and what clearCache sets, so a tap then does nothing more than
                // report the click.
                if ("0.00M".equalsIgnoreCase(mCache.getText().toString().trim())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                clearCache();
                break;
            //推荐有奖
            case R.id.rlayout_setting_rec:

                Intent intent = new Intent(context, LaiXiApplication.ub != null ?
                        MyRecommendActivity.class : LoginActivity.class);
                startActivity(intent);
                break;
            //关于
            case R.id.rlayout_setting_about:
                startActivityByClass(SettingActivity.this, AboutActivity.class);
                break;
            //礼物秘技
            case R.id.rlayout_secret:
                Intent gift = new Intent(this, LaiXiApplication.ub != null ?
                        GiftSecretActivity.class : LoginActivity.class);
                startActivity(gift);
                break;
            //去评分
            case R.id.rlayout_setting_pf:
                if (LaiXiApplication.ub != null) {
                    openMarket();
                } else {
                    // Reuses the Intent variable declared in the first case.
                    i = new Intent(this, LoginActivity.class);
                    startActivity(i);
                }
                break;
            //返回
            case R.id.btn_back:
                finish();
                break;
            //退出登录
            case R.id.btn_logout:
                // The button is already hidden when ub is null; this check also blocks logout in
                // that state.
                if (LaiXiApplication.ub != null)
                    logout();
                break;
            //客户帮助设置
            case R.id.rlayout_customer_setting:
                Intent settingIntent = new Intent(this, CustomerSettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.rlayout_setting_language:
                Intent intentLan = new Intent(this, SwitchLanguageActivity.class);
                startActivity(intentLan);
                break;
            case R.id.rlayout_setting_online:
                startActivity(new Intent(this, SwitchOnLineActivity.class));
                break;
            default:
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 跳转去应用商店评分
     */
    private void openMarket() {
        try {
            // The market: scheme needs an installed store app; without one startActivity throws
            // ActivityNotFoundException, and the catch shows a toast instead.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(context, getString(R.string.toast_setting_lable));

        }
    }


    /**
     * 退出
     */
    private void logout() {
        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_text_logout));
        if (!loadingDialog.isAdded()) {
            // The fragment tag "dialogFragment" is recorded through FragmentTagUtil under the same
            // name it is shown with.
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentTagUtil.addTag(context, "dialogFragment");
        }
        Map<String, String> map = new HashMap<>();
        // Only the current customer id is sent with the request.
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        requestHelper.logout(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Success dismisses the dialog, runs the local sign-out, then shows a success
                // toast.
                onLogoutSuccess((String) result);
            }

            public void onLogoutSuccess(String resultStr) {
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                onLogoutComplete();
                ToastHelper.showToast(SettingActivity.this, R.string.toast_text_logout_success);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (loadingDialog != null && loadingDialog.isAdded())
                    loadingDialog.dismiss();
                onLogoutComplete();
            }
        });
    }

    /**
     * 登出操作
     */
    private void onLogoutComplete() {
        // Revokes the stored authorisation for three social platforms; authListener only logs the
        // outcomes, and nothing here checks them.
        UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.WEIXIN, authListener);
        UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.SINA, authListener);
        UMShareAPI.get(context).deleteOauth(context, SHARE_MEDIA.QQ, authListener);
        // LoginOutEvent is posted before MainActivity is started.
        EventBus.getDefault().post(new LoginOutEvent());
        //跳回首页
        startActivity(new Intent(this, MainActivity.class));
        Intent intent = new Intent();
        // Sends a broadcast with a fixed action and extra value; what the value means is up to its
        // receivers.
        intent.setAction("com.rablive.select.SENDBROADCAST");
        intent.putExtra("IsMoreThanFive", "3");
        sendBroadcast(intent);
        // Finishing closes this screen, so it does not stay behind the newly started MainActivity.
        finish();
    }

    /**
     * Each callback only writes a log line; the result of deleteOauth does not affect sign-out.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.e("onStart");
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtils.e("onComplete");

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            LogUtils.e("onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            LogUtils.e("onCancel");
        }
    };

    /***
     * 加载缓存
     */
    @SuppressLint("SetTextI18n")
    private void loadCacheSize() {
        // The size scan walks the file system, so it runs on the shared executor and not on the UI
        // thread.
        AsyncTaskExecutor.getInstance().execute(() -> {
            try {
                File f = Glide.getPhotoCacheDir(getApplicationContext());

                // Starting from an empty array makes the sum below zero when Glide returns no
                // cache directory.
                File[] files = new File[0];


                if (f != null) {
                    files = f.listFiles();
                }
                // Only files directly inside the Glide directory are summed; subfolders are
                // counted by their own length and not walked.
                double s = 0;
                for (File temp : files) {
                    s += temp.length();
                }
                double num = s;
                // Converts bytes to MiB; for example, 3,145,728 bytes / 1,048,576 gives 3.0.
                num /= (double) (1024 * 1024);
                // The pattern gives at least one integer digit and exactly two decimals, so 0
                // formats as "0.00" and 2.5 as "2.50".
                DecimalFormat df = new DecimalFormat("######0.00");
                // The six directory sizes are added to the Glide figure; the extra cache directory
                // that clearCache also deletes is not part of this total.
                String cacheSize = df.format(Utils.getDirSize(new File(cacheDirI)) +
                        Utils.getDirSize(new File(cacheDirJ))
                        + Utils.getDirSize(new File(cacheDirK))
                        + Utils.getDirSize(new File(cacheDirL))
                        + num
                        +Utils.getDirSize(new File(cacheDirM))
                        + Utils.getDirSize(new File(cacheDirN)));

                if (mCache != null) {
                    // The label is updated on the UI thread, since views must not be touched from
                    // the executor thread.
                    runOnUiThread(() -> showCacheSize(cacheSize));
                }
            } catch (Exception e) {
                // Any failure is printed, and the label keeps its previous text.
                e.printStackTrace();
            }
        });
    }

    @SensorsDataInstrumented
    private void showCacheSize(String size) {
        if (size != null && mCache != null) {
            // Appends "M" to the formatted number; for a zero total the label reads "0.00M".
            mCache.setText(size + "M");
        }
        // Reports the shown size string to the analytics helper.
        SensorsDataAutoTrackHelper.trackTabHost(size);
    }


    /**
     * 清理缓存-
     */
    @SuppressLint("CheckResult")
    private void clearCache() {
        // The deletion runs on a new thread. The result is delivered on the main thread for the
        // toast and the label.
        Observable.just("")
                .subscribeOn(Schedulers.newThread())
                .map((String o) -> {
                    try {
                        // Every directory that loadCacheSize counts is deleted, along with the two
                        // music stores and the extra cache directory.
                        Utils.deleteDir(new File(cacheDirI));
                        Utils.deleteDir(new File(cacheDirJ));
                        Utils.deleteDir(new File(cacheDirK));
                        Utils.deleteDir(new File(cacheDirL));
                        Utils.deleteDir(new File(cacheDirM));
                        MusicRecordStore.clear();
                        Utils.deleteDir(new File(cacheDirN));
                        Utils.deleteDir(new File(FileUtils2.getExtraCacheDir(context)));
                        LocalMusicStore.clear();
                        File f = Glide.getPhotoCacheDir(getApplicationContext());
                        File[] files = new File[0];
                        if (f != null) {
                            files = f.listFiles();
                        }
                        // Only the top-level entries of the Glide directory are deleted.
                        for (File temp : files) {
                            temp.delete();
                        }
                    } catch (Exception e) {
                        // Errors are printed and swallowed, and the chain still emits "0.00M".
                        e.printStackTrace();
                    }
                    return "0.00M";
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) value -> {
                    // The toast and the label change run on the main thread, because of observeOn.
                    ToastHelper.showToast(context, getString(R.string.toast_huanc));
                    if (mCache != null) {
                        mCache.setText(value);
                    }
                    SensorsDataAutoTrackHelper.trackTabHost(value);
                });
    }
    @Subscribe
    public void onSwitchUrlSuccess(Event.SwitchUrlSuccess event){
        finish();
    }

}
