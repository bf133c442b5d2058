/*
 * Shows another user's profile in a dialog and lets the viewer follow or report that user during a
 * chat. The profile comes either from a CustomerBean passed in the arguments or from a
 * findCustomerInfo request by customer id. Both paths end in bindProfile, which fills the bound
 * views and builds the PostingBean that reports use. Following goes through a RelationRequest
 * whose listener updates the follow label and notifies an OnFollowListener. Reporting asks for
 * confirmation and then uploads the image at AppConfig.imagePath; a successful capture result also
 * leads to submitReport after a one-second timer, which dismiss disposes.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.transform.CircleCropOption;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ApiService;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest.ResultListener;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.http.chat.ReportService;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.OverlayPermissionHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class PersonalDetailDialogFragment extends BaseDialogFragment {
    /**
     * Argument key for the serialized CustomerBean; when it is present, the dialog binds at once
     * and sends no profile request.
     */
    public static String customerBeanKey = "KEY_CUSTOMER_BEAN";
    /**
     * Argument key for the chat type; a value of "0" picks the video report reason in
     * submitReport, and any other value picks the voice one.
     */
    private static final String avChatTypeKey = "KEY_AV_CHAT_TYPE";

    /**
     * Fallback for missing names, ids, post fields and toast messages.
     */
    private static final String emptyValue = "";
    /**
     * Argument key for the customer id that loadProfile sends as the customerId parameter.
     */
    private static final String avCustomerIdKey = "KEY_AV_CUSTOMER_ID";
    //头像
    @BindView(R.id.img_user_info_portrait)
    ImageView imgUserInfoPortrait;
    //关闭
    @BindView(R.id.img_close)
    ImageView imgClose;
    //昵称
    @BindView(R.id.txt_user_info_name)
    TextView txtUserInfoName;
    //性别图标
    @BindView(R.id.iv_user_info_gender)
    ImageView ivUserInfoGender;
    //接通次数
    @BindView(R.id.detial_tv_server_count)
    TextView detailTvServerCount;
    //是否关注用户
    @BindView(R.id.txt_follow_user)
    TextView txtFollowUser;
    @BindView(R.id.tv_rab)
    TextView tvRab;
    //用户 id
    @BindView(R.id.txt_personal_rab_num)
    TextView txtPersonalRabNum;
    //视频通话接通率
    @BindView(R.id.contact_tv_ratecall)
    TextView contactTvRatecall;
    //用户所在地
    @BindView(R.id.txt_user_location)
    TextView txtUserLocation;
    //粉丝数
    @BindView(R.id.txt_fans_amount)
    TextView txtFansAmount;
    //好评率
    @BindView(R.id.txt_user_info_praise)
    TextView txtUserInfoPraise;
    //关注数
    @BindView(R.id.txt_user_info_follow_amount)
    TextView txtUserInfoFollowAmount;
    //举报
    @BindView(R.id.txt_report)
    TextView mTxtReport;
    /**
     * Made visible only when the customer's sex is "0"; bindProfile sets it again on every bind.
     */
    @BindView(R.id.rl_rate_of)
    RelativeLayout rlRateOf;
    @BindView(R.id.ll_name_and_sex)
    LinearLayout llNameAndSex;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.ll_fans_follow)
    LinearLayout llFansFollow;
    @BindView(R.id.view_user_info_divider_line)
    View viewUserInfoDividerLine;
    @BindView(R.id.ll_num_and_location)
    LinearLayout llNumAndLocation;
    /**
     * Hidden whenever AppConfigUtil.hasTimeUnit returns true for the customer id, and never shown
     * again by this class.
     */
    @BindView(R.id.ll_rate_of)
    LinearLayout llRateOf;
    /**
     * Set in initData to the host activity and used for strings, dialogs and toasts.
     */
    private Context context;
    private CustomerBean customer;
    private Disposable disposable;
    /**
     * Built by preparePosting from the bound customer; submitReport reads its customer id, post id
     * and title.
     */
    private PostingBean posting;
    private RelationRequest relationApi;
    private OnFollowListener followListener;
    /**
     * Default used only when there are no arguments; with arguments, initData overwrites it with
     * whatever the bundle holds, including null.
     */
    private String chatType = "1";
    private String targetCustomerId;
    private String chatId;
    private String profileCustomerId;
    /**
     * Parsed from customer.relation; it stays 0, or keeps its last value, when that text is not a
     * number. Values 1 and 2 both count as already followed.
     */
    private int relation;
    //文件信息，图片路径
    private File reportImageFile;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Passes the customer itself, so the dialog shows without a network call; profileCustomerId
     * stays null in this case.
     */
    public static PersonalDetailDialogFragment newInstance(CustomerBean customer, String chatType, String chatId) {
        PersonalDetailDialogFragment fragment = new PersonalDetailDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(customerBeanKey, customer);
        args.putString(avChatTypeKey, chatType);
        args.putString("KEY_AV_CHAT_ID", chatId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes only the id, so initData finds no customer and starts loadProfile.
     */
    public static PersonalDetailDialogFragment newInstance(String customerId, String chatType, String chatId) {
        PersonalDetailDialogFragment fragment = new PersonalDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString(avChatTypeKey, chatType);
        args.putString("KEY_AV_CHAT_ID", chatId);
        args.putString(avCustomerIdKey, customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout size is not applied; onStart sets the
        // window size instead.
        return inflater.inflate(R.layout.layout_personal_detail_diagfragment, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Created before any click can reach followUser, which dereferences it without a null
        // check.
        this.relationApi = new RelationRequest();
        this.context = this.getActivity();
        if (this.getArguments() != null) {
            this.customer = (CustomerBean) this.getArguments().getSerializable(customerBeanKey);
            this.chatType = this.getArguments().getString(avChatTypeKey);
            this.chatId = this.getArguments().getString("KEY_AV_CHAT_ID");
            this.profileCustomerId = this.getArguments().getString(avCustomerIdKey);
        }
        // A passed-in bean skips the loading state; otherwise the empty layout stays until
        // loadProfile gets a response.
        if (this.customer != null) {
            mEmptyLayout.dismiss();
            this.bindProfile();
        } else {
            loadProfile();
        }
        // Tapping the empty layout switches it to error type 2 and repeats the same request with
        // the same id.
        mEmptyLayout.setOnLayoutClickListener(v -> {
            mEmptyLayout.setErrorType(2);
            loadProfile();
        });
    }

    /**
     * Sends five parameters: the target id, the viewer's token id, location and a fixed version
     * flag. The `"" +` concatenation turns the location values into strings, so a null value is
     * sent as the text "null".
     */
    public void loadProfile() {
        ApiService loader = new ApiImpl();
        Map<String, String> params = new HashMap<>(5);
        params.put("customerId", profileCustomerId);
        params.put("myCustomerId", LaiXiApplication.tokenCustomerId);
        params.put("longitude", "" + AppConfigUtil.getLongitudeText());
        params.put("latitude", "" + AppConfigUtil.getLatitudeText());
        params.put("versionFlag", "1");
        loader.findCustomerInfo(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object result_o) {
                // The result is cast without a check and assumed to be a BaseUrlBean of
                // PersonalDetailProfileBean.
                handleProfileResponse((BaseUrlBean<PersonalDetailProfileBean>) result_o);
            }
            public void handleProfileResponse(BaseUrlBean<PersonalDetailProfileBean> result) {
                // The view reference may be null, so it is checked before the empty layout is
                // dismissed.
                if (mEmptyLayout != null) {
                    mEmptyLayout.dismiss();
                }
                // Binds only when code is 0 and data is present; any other response hides the
                // empty layout and leaves the fields unfilled.
                if (result.code == 0 && result.data != null) {
                    PersonalDetailProfileBean profile = result.data;
                    customer = profile.customerInfo;
                    bindProfile();
                }
            }

            @Override
            public void onFailed(String error_code, String message) {
                if (mEmptyLayout != null) {
                    // On failure, the layout shows error type 1; tapping it then retries through
                    // the listener set in initData.
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    @SuppressLint("")
    private void bindProfile() {
        // Needs both a customer and bound views; txtFansAmount being non-null serves as the check
        // that the views exist.
        if (this.customer != null && this.txtFansAmount != null) {

            // Runs first so that posting and targetCustomerId exist before any report click.
            this.preparePosting();
            //判断是否屏蔽评价率
            if (AppConfigUtil.hasTimeUnit(customer.customerId)) {
                llRateOf.setVisibility(View.GONE);
            }
            // A photo URL is loaded with the 200 resize suffix and a circle crop; without one, the
            // default avatar is chosen by sex, with "0" giving the female image.
            if (!TextUtils.isEmpty(this.customer.photo)) {
                ImageLoader.with(this.imgUserInfoPortrait)
                        .load(this.customer.photo + ApiUrls.resize200Suffix, R.drawable.ic_none_head, new CircleCropOption());
            } else {
                ImageLoader.with(this.imgUserInfoPortrait)
                        .loadResource("0".equals(this.customer.sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male, R.drawable.ic_none_head, new CircleCropOption());
            }

            // Name priority is remark name, then nickname, then empty text.
            if (!TextUtils.isEmpty(this.customer.remarkName)) {
                this.txtUserInfoName.setText(this.customer.remarkName);
            } else {
                if (!TextUtils.isEmpty(this.customer.nickName)) {
                    this.txtUserInfoName.setText(this.customer.nickName);
                } else {
                    this.txtUserInfoName.setText(emptyValue);
                }
            }

            this.ivUserInfoGender.setImageResource("0".equals(this.customer.sex) ? R.drawable.ic_female : R.drawable.ic_male);

            if ("0".equals(customer.sex)) {
                rlRateOf.setVisibility(View.VISIBLE);
            } else {
                rlRateOf.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(this.customer.customerId)) {
                this.txtPersonalRabNum.setText(this.customer.customerId);
            } else {
                this.txtPersonalRabNum.setText(emptyValue);
            }

            String location = this.customer.location;
            if (!TextUtils.isEmpty(location)) {
                this.txtUserLocation.setText(location);
            } else {
                this.txtUserLocation.setText(StringUtils2.getString(this.context, R.string.dialog_text_notext));
            }

            // A present count gets a label prefix, so fansCnt "12" shows the tips3 text followed
            // by 12; a missing count shows a bare "0" with no prefix. The follow count works the
            // same way.
            if (!TextUtils.isEmpty(this.customer.fansCnt)) {
                this.txtFansAmount.setText(this.context.getString(R.string.fragment_contact_detail_tips3) + this.customer.fansCnt);
            } else {
                this.txtFansAmount.setText("0");
            }

            if (!TextUtils.isEmpty(this.customer.attentionCnt)) {
                this.txtUserInfoFollowAmount.setText(this.context.getString(R.string.fragment_contact_detail_tips6) + this.customer.attentionCnt);
            } else {
                this.txtUserInfoFollowAmount.setText("0");
            }

            // Rates are shown as given with a percent sign, so "87" becomes "87%"; an empty rate
            // shows "100%".
            if (!TextUtils.isEmpty(this.customer.rateOfCall)) {
                this.contactTvRatecall.setText(this.customer.rateOfCall + "%");
            } else {
                this.contactTvRatecall.setText("100%");
            }

            if (!TextUtils.isEmpty(this.customer.rateOfPraise)) {
                this.txtUserInfoPraise.setText(this.customer.rateOfPraise + "%");
            } else {
                this.txtUserInfoPraise.setText("100%");
            }
            if (!TextUtils.isEmpty(this.customer.connectedCnt)) {
                this.detailTvServerCount.setText(this.customer.connectedCnt);
            } else {
                this.detailTvServerCount.setText("0");
            }
            // Integer.parseInt throws on null or non-numeric text, which is caught, so relation
            // keeps its previous value.
            try {
                this.relation = Integer.parseInt(this.customer.relation);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Relation 1 or 2 shows the followed label; any other value clears the label, which
            // onClick treats as still followable.
            if (this.relation == 2 || this.relation == 1) {
                if (this.txtFollowUser != null && this.isAdded()) {
                    this.txtFollowUser.setText(this.getActivity().getString(R.string.fragment_contact_detail_tips11));
                }
            } else {
                if (this.txtFollowUser != null && this.isAdded()) {
                    this.txtFollowUser.setText(emptyValue);
                }
            }
        }
    }

    /**
     * Copies the target id, post id and title into a new PostingBean, with empty strings for a
     * blank id or post id; postType is always empty and the title is copied as is, even when null.
     */
    private void preparePosting() {
        this.targetCustomerId = this.customer.customerId;
        if (TextUtils.isEmpty(this.targetCustomerId)) {
            this.targetCustomerId = emptyValue;
        }
        String postId = this.customer.postId;
        if (TextUtils.isEmpty(postId)) {
            postId = emptyValue;
        }
        this.posting = new PostingBean();
        this.posting.customerId = this.targetCustomerId;
        this.posting.postId = postId;
        this.posting.postType = emptyValue;
        this.posting.postTitle = this.customer.title;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dims the background to 0.4 and sets the width to the screen width minus 40 dp with
        // wrapped height. For example, a 1080 px screen with dp2px(40) = 120 gives 960 px.
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount((float) 0.4);
            dialog.getWindow().setLayout(ScreenUtils2.getScreenWidth((Context) getActivity()) - ScreenUtils2.dp2px(getActivity(), 40.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.img_close, R.id.txt_follow_user, R.id.txt_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                if(this.isAdded()){
                    this.dismiss();
                }
                break;
            case R.id.txt_follow_user:
                // An already followed user sends no request; the label already shows the followed
                // text.
                if (this.relation == 2 || this.relation == 1) {
                    break;
                }
                this.followUser();
                break;
            case R.id.txt_report:
                // 防止重复点击
                if (AppUtils.isFastClick(1000L)) {
                    break;
                }
                this.showReportDialog();
                break;
        }
    }

    private void showReportDialog() {
        // Asks the chat manager for a snapshot of the target before the confirmation appears; an
        // empty target id skips this.
        if (!TextUtils.isEmpty(this.targetCustomerId)) {
            AVChatManager.getInstance().takeSnapshot(this.targetCustomerId);
        }
        // Only the positive button leads to submitReport; cancelling does nothing.
        DialogUtils.showConfirmDialog(context, StringUtils2.getString(context, R.string.txt_report_other_confirm), getString(R.string.done), getString(R.string.text_cancel), new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                submitReport();
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    /**
     * Per-instance flag: the first non-"0" report attempt shows toast_cl and sets it, and later
     * attempts show the other message.
     */
    boolean toastShown = false;

    private void submitReport() {
        // For any chat type other than "0", no upload is made; only chat type "0" reaches the file
        // upload below.
        if (!"0".equals(this.chatType) && !toastShown) {
            toastShown = true;
            ToastHelper.showToast(this.getActivity(), getString(R.string.toast_cl));
            return;
        }
        if (!"0".equals(this.chatType)) {
            ToastHelper.showToast(this.getActivity(), "\u60a8\u5df2\u7ecf\u4e3e\u62a5\u8fc7\u4e86");
            return;
        }
        // Upload map keyed by file name, holding at most the one report image.
        Map<String, File> files = new HashMap<>();
        // Uploads only when a capture path is set; otherwise it takes another snapshot and shows
        // an empty toast.
        if (!TextUtils.isEmpty(AppConfig.imagePath)) {
            reportImageFile = new File(AppConfig.imagePath);
            LogUtil.d("\u4e0a\u4f20\u56fe\u7247\u7684\u8def\u52b2\u4e3a\uff1a" + reportImageFile.getAbsolutePath());
            files.put(reportImageFile.getName(), reportImageFile);
            try {
                showLoading("");
                ReportService loader = new ReportService();
                // Reports as the viewer's token id against the posting's target and post, with a
                // reason chosen by chat type, plus chat type, chat id and the image. Every exit
                // path calls hideLoading to close the loading state opened here.
                loader.reportCustomer(0, LaiXiApplication.tokenCustomerId, this.posting.customerId, this.posting.postId, "1", this.posting.postTitle, StringUtils2.getString(getActivity(), "0".equals(chatType) ? R.string.txt_video_report : R.string.txt_voice_report), chatType, chatId, files, "", this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result_o) {
                        handleReportResponse((String) result_o);
                    }
                    public void handleReportResponse(String result) {
                        hideLoading();
                        if (isAdded()) {
                            ToastHelper.showToast(getActivity(), getString(R.string.toast_cl));
                        }
                        // Only marks the image for deletion when the VM exits; it is not removed
                        // now.
                        reportImageFile.deleteOnExit();
                    }

                    @Override
                    public void onFailed(String error_code, String message) {
                        hideLoading();
                        if (isAdded()) {
                            // A null or empty server message becomes an empty toast.
                            String msg_content = TextUtils.isEmpty(message) ? emptyValue : message;
                            ToastHelper.showToast(getActivity(), msg_content);
                        }
                    }

                });
            } catch (Exception e) {
                hideLoading();

                if (isAdded()) {
                    ToastHelper.showToast(getActivity(), emptyValue);
                }

                e.printStackTrace();
            }
        } else {
            try {
                AVChatManager.getInstance().takeSnapshot(this.posting.customerId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastHelper.showToast(this.getActivity(), emptyValue);
        }
    }

    /**
     * Re-reads relation from the customer before deciding, so a change to customer.relation since
     * binding is picked up.
     */
    private void followUser() {
        if (this.customer == null) {
            return;
        }
        try {
            this.relation = Integer.parseInt(this.customer.relation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (this.relation == 2 || this.relation == 1) {
                return;
            }
            showLoading("\u6b63\u5728\u63d0\u4ea4\u6570\u636e...");
            // The follow request is started before its listener is attached.
            this.relationApi.follow(LaiXiApplication.tokenCustomerId, this.customer.customerId, this.context);
            this.relationApi.setListener(new ResultListener() {
                @Override
                public void successCallback(Object result_o) {
                    handleFollowResponse((BaseUrlBean) result_o);
                }
                public void handleFollowResponse(BaseUrlBean result) {
                    hideLoading();
                    // Clears the stored relation text, then notifies the listener and switches the
                    // label to the followed text.
                    customer.relation = emptyValue;
                    if (followListener != null) {
                        followListener.doFollow();
                    }
                    if (txtFollowUser != null && isAdded()) {
                        txtFollowUser.setText(getActivity().getString(R.string.fragment_contact_detail_tips11));
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    hideLoading();
                    if (isAdded()) {
                        // A failed follow shows a generic failure toast and leaves the label
                        // unchanged.
                        ToastHelper.showToast(context, StringUtils2.getString(context, R.string.txt_operation_failed));
                    }
                }
            });
        } catch (Exception e) {
            hideLoading();
            if (this.isAdded()) {
                ToastHelper.showToast(context, StringUtils2.getString(context, R.string.txt_operation_failed));
            }
            e.printStackTrace();
        }
    }

    /**
     * Holds a single listener; each call replaces the previous one.
     */
    public void setFollowListener(OnFollowListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public void dismiss() {
        // Disposes the pending capture timer so captureSnapshot does not run after the dialog
        // closes.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        super.dismiss();
    }

    /**
     * 结果为成功时，延迟一秒后截图
     */
    public void onCaptureResult(int requestCode, int resultCode, Intent data) {

        // Ignores requestCode and data; it acts only on RESULT_OK and on Lollipop or later.
        if (resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }

            LogUtil.d("=====PER  DIALOG====" + requestCode + "----data----" + data);
            // The one-second timer emits on the io scheduler and is observed on the main thread,
            // so captureSnapshot runs on the UI thread; each call replaces the stored disposable.
            disposable = Observable.timer(1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Long t) -> {
                        captureSnapshot(t);
                    });
        }
    }

    /**
     * 截图
     */
    private void captureSnapshot(Long object) throws Exception {
        // Same API-level check as onCaptureResult, so a direct call on older devices does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Success stores the returned string in uploadedPath and failure does not, but both call
        // submitReport, so the report goes ahead either way with AppConfig.imagePath.
        OverlayPermissionHelper.instance.captureScreen(
                this.getActivity(),
                new ApiCallback() {
                    public void handleUploadPath(String result) {
                        uploadedPath = result;
                        LogUtil.d("" + result);
                        submitReport();
                    }

                    @Override
                    public void onSuccess(Object result_o) {
                        handleUploadPath((String) result_o);
                    }

                    @Override
                    public void onFailed(String error_code, String message) {
                        submitReport();
                    }

                });
    }


    /**
     * Last string returned by a successful screen capture; this class only writes it.
     */
    public String uploadedPath;

    /**
     * Called once per successful follow response, after relation text is cleared and before the
     * label changes.
     */
    public interface OnFollowListener {
        void doFollow();
    }

    /**
     * The names the callers use for setFollowListener and onCaptureResult.
     */
    public void setOnFollowListener(OnFollowListener followListener) {
        setFollowListener(followListener);
    }

    /**
     * Forwards all three values unchanged to onCaptureResult.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onCaptureResult(requestCode, resultCode, data);
    }
}
