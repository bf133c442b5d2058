/*
 * Account-and-security screen that shows the user's phone, email, password and protection state
 * and sends each row tap to the matching screen. initData sets the one-time labels from
 * LaiXiApplication.ub and the stored WEIXIN-bound flag. onResume refreshes the phone, email and
 * protection text every time the page comes back to the front. Binding WEIXIN runs as a chain:
 * startWxAuth opens authorization, wxAuthListener then requests profile data, wxInfoListener turns
 * that map into a WxLoginBean, and bindWxAccount sends it to the server. On success bindWxAccount
 * stores flag 1, so later visits show the button disabled.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.WxLoginBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 帐号与安全页面
 *
 */

public class AccountSafeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView titleTex;
    @BindView(R.id.txt_account_tel)
    TextView telTex;
    @BindView(R.id.txt_account_email)
    TextView emailTex;
    @BindView(R.id.btn_back)
    ImageButton backImgBtn;
    @BindView(R.id.rlayout_account_pwd)
    RelativeLayout pwdRlayout;
    @BindView(R.id.rlayout_account_email)
    RelativeLayout emailRlayout;
    @BindView(R.id.rlayout_account_protect)
    RelativeLayout protectRlayout;
    @BindView(R.id.rlayout_account_tel)
    RelativeLayout telRlayout;
    @BindView(R.id.txt_account_pro)
    TextView mTxtPro;
    @BindView(R.id.tex_updata_pwd)
    TextView mTxtUpdataPwd;
    @BindView(R.id.img_mine_tip)
    TextView mTipTex;
    @BindView(R.id.btn_bind_wx)
    Button mBtnBindWx;
    @BindView(R.id.img_account_bacsk)
    ImageView imgArrowEmail;
    /**
     * Obtained in initData and used by startWxAuth and wxAuthListener for both the authorization
     * and the profile request.
     */
    private UMShareAPI shareApi;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_account_security);
    }

    @Override
    protected void initData() {
        super.initData();
        // bindWxAccount writes this flag as 1 after a successful bind; any other value returned
        // here leaves the button enabled with the bind-now text.
        int isBound = PrefsHelper.getInt2(mContext, "KEY_BOUND_WX_FLAG");
        if (isBound == 1) {
            mBtnBindWx.setEnabled(false);
            mBtnBindWx.setText(R.string.txt_bounded_wx);
        } else {
            mBtnBindWx.setEnabled(true);
            mBtnBindWx.setText(R.string.txt_bound_wx_now);
        }
        titleTex.setText(R.string.title_safe);
        shareApi = UMShareAPI.get(this);
        // The email row is hidden whenever AppConfigUtil.hasTokenCustomerId() returns true, so its
        // click case below cannot be reached then.
        emailRlayout.setVisibility(AppConfigUtil.hasTokenCustomerId() ? View.GONE : View.VISIBLE);
        // The set-password label is used only when the user is known and isSetedPwd is exactly
        // "false"; a null user, "true" or a null field all give the text_account_pwd label.
        mTxtUpdataPwd.setText(LaiXiApplication.ub != null && "false".equals(LaiXiApplication.ub.isSetedPwd) ? R.string.title_set_pwd2 : R.string.text_account_pwd);
        // The tip follows the same condition as the label above, so both change together:
        // isSetedPwd "false" shows the tip, and anything else or a null user hides it.
        mTipTex.setVisibility(LaiXiApplication.ub == null || !"false".equals(LaiXiApplication.ub.isSetedPwd) ? View.GONE : View.VISIBLE);
        // This null check guards the email block below.
        if (LaiXiApplication.ub == null || LaiXiApplication.ub.emailVerifyMark == null) {
            return;
        }
        // Only the mark "1" counts as verified: the email is shown and the arrow becomes
        // INVISIBLE, which keeps its space in the row so the text does not shift.
        if ("1".equals(LaiXiApplication.ub.emailVerifyMark)) {
            emailTex.setText(LaiXiApplication.ub.email);
            imgArrowEmail.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        backImgBtn.setOnClickListener(this);
        backImgBtn.setVisibility(View.VISIBLE);
        pwdRlayout.setOnClickListener(this);
        emailRlayout.setOnClickListener(this);
        protectRlayout.setOnClickListener(this);
        telRlayout.setOnClickListener(this);
        mBtnBindWx.setOnClickListener(this);
    }

    public void startWxAuth() {
        // Authorization is started only when the WEIXIN client is installed; otherwise a toast is
        // shown and no listener runs.
        if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastHelper.showToast(mContext, getString(R.string.toast_waz));
            return;
        }
        ToastHelper.showToast(mContext, getString(R.string.toast_qdwx));
        SHARE_MEDIA plat = SHARE_MEDIA.WEIXIN;
        shareApi.doOauthVerify(this, plat, wxAuthListener);

    }

    /**
     * First stage: on success it requests profile info for the same platform and hands the result
     * to wxInfoListener; an error or a cancel only shows a toast and ends the flow.
     */
    private UMAuthListener wxAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            shareApi.getPlatformInfo(mContext, platform, wxInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastHelper.showToast(getApplicationContext(), getString(R.string.toast_sq_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastHelper.showToast(getApplicationContext(), getString(R.string.toast_sq_cancel));
        }
    };
    /**
     * Second stage: it receives the profile map and passes it to bindWxAccount as a WxLoginBean.
     */
    private UMAuthListener wxInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         *
         * @param share_media  当前使用平台
         * @param map 授权成功返回的信息
         */
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A null map ends the flow silently, with no toast and no bind request.
            if (map != null) {
                try {
                    // The map is serialized to JSON and parsed through JSONObject before Gson
                    // reads it; any parse failure is caught below and only printed, so the user
                    // sees no message.
                    String loginData = Utils.map2Json(map);
                    LogUtil.log("loginData :" + loginData);
                    Gson gson = new Gson();
                    JSONObject jo = new JSONObject(loginData);
                    // Only WEIXIN results are bound; a result from another platform that reaches
                    // this listener is ignored.
                    if (share_media == SHARE_MEDIA.WEIXIN) {
                        WxLoginBean bean = gson.fromJson(jo.toString(), WxLoginBean.class);
                        bindWxAccount(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastHelper.showToast(getApplicationContext(), "获取信息失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastHelper.showToast(getApplicationContext(), "取消获取信息");
        }
    };

    /**
     * Sends the current customer id together with the openid, unionid and access token from the
     * bean; a field the bean lacks goes into the map as null.
     */
    private void bindWxAccount(WxLoginBean bean) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("customerId", LaiXiApplication.tokenCustomerId);
        hashMap.put("openId", bean.openid);
        hashMap.put("unionId", bean.unionid);
        hashMap.put("accessToken", bean.access_token);
        new AccountService().submitSettingSave(hashMap, this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Persisting 1 here is what makes initData show the bound state on later visits.
                PrefsHelper.putInt(mContext, "KEY_BOUND_WX_FLAG", 1);
                // The view binding's unbind sets mBtnBindWx to null, so a response that arrives
                // after that would otherwise throw.
                if(null != mBtnBindWx) {
                    mBtnBindWx.setEnabled(false);
                    mBtnBindWx.setText(R.string.txt_bounded_wx);
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                // On failure the server message is shown and the stored flag stays unchanged, so
                // the button remains tappable for another try.
                ToastHelper.showToast(mContext, message);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        // Handles the views registered in initListeners; the analytics click record at the end
        // runs for every case that reaches its break.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.rlayout_account_pwd:
                // When isSetedPwd is "false", ForgetNewPwdActivity opens with tag "1"; any other
                // value, including null, opens ModifyPwdActivity.
                if ("false".equals(LaiXiApplication.ub.isSetedPwd)) {
                    Intent swIntent=new Intent(mContext,ForgetNewPwdActivity.class);
                    swIntent.putExtra("tag","1");
                    startActivity(swIntent);
                } else {
                    startActivityByClass(this, ModifyPwdActivity.class);
                }
                break;
            case R.id.rlayout_account_email:
                // A verified email (mark "1") makes the row do nothing; because return skips the
                // tracking call at the end, the click is recorded here first.
                if ("1".equals(LaiXiApplication.ub.emailVerifyMark)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                startActivityByClass(this, SetSafeEmailActivity.class);
                break;
            case R.id.rlayout_account_protect:
                startActivityByClass(this, AccountProActivity.class);
                break;
            case R.id.rlayout_account_tel:
                // A stored mobile number opens BindActivity; when none is stored,
                // BindTelVerActivity is launched with "2".
                if (!TextUtils.isEmpty(PrefsHelper.getString2(mContext, "key_user_mobile_new", ""))) {
                    startActivityByClass(this, BindActivity.class);
                } else {
                    BindTelVerActivity.launch(mContext,"2");
                }

                break;
            case R.id.btn_bind_wx:
                startWxAuth();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onResume() {
        // Runs on every return to this page, so changes made in the child screens show up without
        // restarting the activity.
        super.onResume();
        emailTex.setText(LaiXiApplication.ub == null ? "" : LaiXiApplication.ub.email);
        String OldNum = PrefsHelper.getString2(mContext, "key_user_mobile_new", "");
        // A stored mobile that equals the user's customerId is not shown; for example, a stored
        // "12345" with customerId "12345" leaves the phone text empty.
        String num = LaiXiApplication.ub != null && OldNum.equals(LaiXiApplication.ub.customerId) ? "" : OldNum;
        telTex.setText(num);
        if (LaiXiApplication.ub != null) {
            // Protection shows as on only when acctProtect is 1 and a phone number is displayed;
            // with a null user the text is left as it was.
            if (LaiXiApplication.ub.acctProtect == 1 && !TextUtils.isEmpty(num)) {
                mTxtPro.setText(R.string.text_safe_line);
            } else {
                mTxtPro.setText(R.string.text_safe_off);
            }
        }
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Subscribe
    public void firstSettingPasswordSuccess(String eventType) {
        if ("FIRST_SETTING_POSSWORD_SUCCESS".equals(eventType)) {
            mTipTex.setVisibility("false".equals(LaiXiApplication.ub.isSetedPwd) ? View.VISIBLE : View.GONE);
        }
    }
}
