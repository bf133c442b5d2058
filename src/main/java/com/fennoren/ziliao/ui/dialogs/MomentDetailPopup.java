/*
 * Shows a full-width bottom popup of actions on one moment post. The owner of the post gets delete
 * and public/private rows, and other users get report, reduce and blacklist rows. Which rows show
 * is decided once, in the constructor through bindViews, from the post's customerId and showType.
 * onClick dispatches by view id: it sends state-change requests, asks for confirmation before
 * delete or blacklist, or opens the report screen. Actions needing an account redirect to login
 * when no user is stored. State-change results reach the caller through MomentActionListener,
 * while blacklist results arrive in the ResultListener callbacks implemented here.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.http.chat.ReportService;
import com.fennoren.ziliao.ui.activities.alivideo.MomentReportActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;

public class MomentDetailPopup extends PopupWindow implements View.OnClickListener, BaseRequest.ResultListener {
    private View contentView;
    private Context context;
    private TextView cancelView;
    private TextView hiddenView;
    private TextView reportView;
    private TextView reduceView;
    private TextView addBlackView;
    private TextView deleteView;
    private TextView publicView;
    private TextView privateView;
    /**
     * The post the actions apply to; its customerId, showType and actionId drive both row
     * visibility and every request.
     */
    private HomeFollowPostBean moment;
    /**
     * Optional; while null, successful state changes only show a toast.
     */
    private MomentActionListener callbackListener;

    public MomentDetailPopup(Activity context, HomeFollowPostBean moment) {
        this.context = context;
        this.moment = moment;
        // Inflated and bound before setContentView, so the listeners and visibility are set before
        // the popup can be shown.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_moment_detail_pop_dialog, null);
        bindViews();
        setContentView(contentView);
        // 宽度为屏幕宽度
        this.setWidth(ScreenUtils2.getScreenWidth(this.context));
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);     // 弹出窗体可点击,点击其他区域隐藏
        this.setOutsideTouchable(true);
        this.update();
        // A non-null background is what lets older Android versions dismiss the popup on an
        // outside touch; being transparent keeps it from showing.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 透明背景
        this.setAnimationStyle(R.style.PopupAnimation);


    }

    private void bindViews() {
        if (contentView != null) {

            reportView = (TextView) contentView.findViewById(R.id.txt_moment_report);
            reduceView = (TextView) contentView.findViewById(R.id.txt_moment_reduce_this);
            addBlackView = (TextView) contentView.findViewById(R.id.txt_moment_add_black);
            cancelView = (TextView) contentView.findViewById(R.id.txt_moment_cancel);
            privateView = (TextView) contentView.findViewById(R.id.tv_private);
            publicView = (TextView) contentView.findViewById(R.id.tv_public);
            deleteView = (TextView) contentView.findViewById(R.id.tv_delete_dyn);
            reportView.setOnClickListener(this);
            reduceView.setOnClickListener(this);
            addBlackView.setOnClickListener(this);
            cancelView.setOnClickListener(this);
            privateView.setOnClickListener(this);
            publicView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            // On the user's own post, showType "1" hides the public row and "2" hides the private
            // row, and any other value leaves both. moment and, for the owner, showType must be
            // non-null here, or this throws.
            if (LaiXiApplication.isMySelf(moment.customerId)) {
                reportView.setVisibility(View.GONE);
                reduceView.setVisibility(View.GONE);
                addBlackView.setVisibility(View.GONE);
                if (moment.showType.equals("1")) {
                    publicView.setVisibility(View.GONE);

                } else if (moment.showType.equals("2")) {
                    privateView.setVisibility(View.GONE);
                }
            } else {
                // Other users' posts never show the owner-only rows.
                privateView.setVisibility(View.GONE);
                publicView.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Acts as a toggle: it anchors the popup at the bottom of the window holding view, or
     * dismisses it if it is already showing.
     */
    public void show(View view, Context context) {
        if (!this.isShowing()) {
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            if (Build.VERSION.SDK_INT >= 18) {

            }
        } else {
            this.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Each visibility action sends moment.actionId with a state code, 2 for private and 3
            // for public; delete uses 1 after confirmation.
            case R.id.tv_private:
                changeMomentState(2,moment.actionId);
                dismiss();
                break;
            case R.id.tv_public:
                changeMomentState(3,moment.actionId);
                dismiss();
                break;
            case R.id.tv_delete_dyn:
                // The confirm dialog is shown and the popup dismissed straight away; the delete
                // request runs only from onPositive, so cancelling sends nothing.
                DialogUtils.showConfirmDialog(context, "确定删除?", "确定", "取消", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        changeMomentState(1,moment.actionId);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
                dismiss();
                break;

            case R.id.txt_moment_report:
                // When logged out, break skips dismiss, so the popup stays showing while the login
                // screen opens.
                if(redirectIfNotLoggedIn()) {
                    break;
                }
                if (moment != null) {
                    // Passes the literal 5 as the report type, the same code reportMoment sends as
                    // the string "5".
                    MomentReportActivity.startReport(context, 5, moment, null);
                }
                dismiss();
                break;
            case R.id.txt_moment_add_black:
                if(redirectIfNotLoggedIn()) {
                    break;
                }
                // Blacklisting runs only on positive confirmation; its outcome arrives in
                // successCallback or errorCallback rather than through an ApiCallback.
                DialogUtils.showConfirmDialog(context, "加入黑名单后，其发布的作品将不在您的\"关注\"-\"动态\"和\"发现\"-\"才艺\"列表展示。确定拉黑吗", "确定", "取消", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {addToBlacklist();}
                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {}
                });
                dismiss();
                break;
            case R.id.txt_moment_cancel:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Sends the current user's id, the post owner's id, the post's video id and the code "5" to
     * checkReported. A successful result is cast to String and not acted on, while a failure
     * toasts the server message.
     */
    public void reportMoment() {
        if(redirectIfNotLoggedIn()) {
            return;
        }

        //上传数据到服务器

        try {
            ReportService reportService = new ReportService();
            reportService.checkReported(LaiXiApplication.tokenCustomerId, moment.customerId, moment.aliyunVideoId, "5",
                    MomentDetailPopup.this, new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            onReportChecked((String) o);
                        }

                        public void onReportChecked(String result) {
                            doNothing();
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            ToastHelper.showToast(context, msg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doNothing() {
        return;
    }

    /**
     * Login is checked here for all three state changes, since onClick calls this without checking
     * first.
     */
    public void changeMomentState(int state, String actionId) {
        //1删除动态、2隐私动态、3公开动态
        if(redirectIfNotLoggedIn()) {
            return;
        }
        new ContentRepository().sendRequest(state,actionId,MomentDetailPopup.this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                // The captured state picks the listener method and toast, so each success matches
                // its own request; a code outside 1–3 still sends the request but shows nothing on
                // success.
                switch (state) {
                    case 1:
                        if (callbackListener != null) {
                            callbackListener.onDeleted();
                        }
                        ToastHelper.showToast(context,"删除动态成功");
                        break;
                    case 2:
                        if (callbackListener != null) {
                            callbackListener.onMadePrivate();
                        }
                        ToastHelper.showToast(context,"设置私密成功");
                        break;
                    case 3:
                        if (callbackListener != null) {
                            callbackListener.onMadePublic();
                        }
                        ToastHelper.showToast(context,"设置公开成功");
                        break;
                }
            }
            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(context,msg);
            }
        }, new String[0]);
    }

    private void addToBlacklist(){
        // This popup is set as the request's listener and is also passed as the call's final
        // argument; the owner id becomes a String by concatenation.
        RelationRequest relationRequest = new RelationRequest();
        relationRequest.setListener(this);
        try {
            relationRequest.blacklist(LaiXiApplication.tokenCustomerId, moment.customerId + "", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null ub counts as logged out: the login screen is opened and true is returned so that
     * callers stop.
     */
    private boolean redirectIfNotLoggedIn() {
        if (LaiXiApplication.ub == null) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return true;
        }
        return false;
    }

    // 收到错误信息回调
    @Override
    public void errorCallback(Call c, Exception e) {
        ToastHelper.showToast(StringUtils2.getStringRes(context, R.string.toast_net_error_txt), context);
    }

    // 收到信息传递回调
    @Override
    public void successCallback(Object respond) {
        // The response is cast to BaseUrlBean, so anything routed here must be of that type; the
        // success toast does not read its contents.
        BaseUrlBean result = (BaseUrlBean) respond;
        showAddBlackSuccess(result);
    }
    public void showAddBlackSuccess(BaseUrlBean result) {
        ToastHelper.showToast(StringUtils2.getStringRes(context, R.string.add_black_suc), context);
    }

    /**
     * Notified after a successful state change: onDeleted for code 1, onMadePrivate for 2 and
     * onMadePublic for 3.
     */
    public interface MomentActionListener {
        void onMadePublic();

        void onMadePrivate();

        void onDeleted();
    }

    /**
     * Can be set at any time after construction, because it is only read inside request success
     * callbacks.
     */
    public void setCallbackListener(MomentActionListener callbackListener) {
        this.callbackListener = callbackListener;
    }
}
