/*
 * Runs the account-cancellation screen, where the user types a cancellation reason and a
 * suggestion and then confirms removing the account. initListeners connects the back button, both
 * text fields and the submit button through RxBinding streams. Each field gets a length cap and a
 * live character counter. onCancelClicked checks that both fields are filled, asks for
 * confirmation, then submitCancellation sends the texts through AccountService. On success,
 * clearLoginAndExit removes third-party authorizations, signals logout, opens MainActivity and
 * closes this screen. dispatchTouchEvent hides the soft keyboard when a touch lands outside the
 * focused text field.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.LoginOutEvent;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CancellationAccountActivity extends BaseActivity
{
    /**
     * Shared cap for both text fields. It sets their length filters and is the right-hand number
     * of both counters, so changing it keeps the limit and the display in step.
     */
    private final int maxInputLength = 1024;
    @BindView(R.id.btn_back) ImageButton         mBtnBack;
    @BindView(R.id.tv_title) TextView            mTvTitle;
    @BindView(R.id.et_cancel_reason) EditText    mEtCancelReason;
    @BindView(R.id.tv_cancel_txt_cnt) TextView   mTvCancelTxtCnt;
    @BindView(R.id.et_advice) EditText           mEtAdvice;
    @BindView(R.id.tv_advice_txt_cnt) TextView   mTvAdviceTxtCnt;
    @BindView(R.id.btn_cancellation_now) Button  mBtnCancellationNow;

    /**
     * No extras are passed; submitCancellation reads the customer id from application-wide state
     * instead.
     */
    public static void launch( Context context )
    {
        Intent intent = new Intent( context , CancellationAccountActivity.class );
        context.startActivity(intent);
    }

    @Override
    public void setLayout()
    {
        setContentView(R.layout.activity_cancellation_account);
    }

    @Override
    protected void initViews()
    {
        super.initViews();

        mTvTitle.setText("注销原因");
    }

    @Override
    protected void initListeners()
    {
        super.initListeners();

        // A back-button tap takes the same path as the system back key, through onBackPressed.
        RxView.clicks(mBtnBack)
                .subscribe( new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onBackClicked(o);
                    }
                });

        // Each field gets its own filter array. LengthFilter truncates typed or pasted text beyond
        // the cap, so a counter never goes past 1024/1024.
        InputFilter[] filters1= {new InputFilter.LengthFilter( maxInputLength )};
        mEtCancelReason.setFilters(filters1);

        InputFilter[] filters2= {new InputFilter.LengthFilter( maxInputLength )};
        mEtAdvice.setFilters(filters2);

        // Fires after every edit of the reason field and redraws its counter from the new text.
        RxTextView.afterTextChangeEvents( mEtCancelReason )
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        updateReasonCounter( textViewAfterTextChangeEvent );
                    }
                });

        RxTextView.afterTextChangeEvents( mEtAdvice )
                .subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                        updateAdviceCounter( textViewAfterTextChangeEvent );
                    }
                });

        RxView.clicks( mBtnCancellationNow )
                .subscribe( new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onCancelClicked(o);
                    }
                });
    }

    private void onBackClicked( Object o ) throws Exception
    {
        onBackPressed();
    }

    private void updateReasonCounter( TextViewAfterTextChangeEvent textViewAfterTextChangeEvent ) throws Exception{
        // Uses the text length after the change; for example, 12 characters shows "12/1024".
        mTvCancelTxtCnt.setText(String.format("%d/%d" , textViewAfterTextChangeEvent.editable().length() , maxInputLength));
    }

    private void updateAdviceCounter( TextViewAfterTextChangeEvent textViewAfterTextChangeEvent ) throws Exception{
        mTvAdviceTxtCnt.setText(String.format("%d/%d" , textViewAfterTextChangeEvent.editable().length() , maxInputLength));
    }

    private void onCancelClicked( Object o ) throws Exception
    {
        // Trimming makes whitespace-only input count as empty. The reason is checked first, so if
        // both fields are blank only the reason toast appears.
        if( TextUtils.isEmpty( mEtCancelReason.getText().toString().trim() ) )
        {
            ToastHelper.showToast( mActivity , "请输入注销原因");
            return;
        }

        if( TextUtils.isEmpty( mEtAdvice.getText().toString().trim() ) )
        {
            ToastHelper.showToast( mActivity , "请填写优化建议");
            return;
        }

        // Nothing is sent until the dialog's negative callback runs; the positive callback does
        // nothing here.
        DialogUtils.showConfirmDialog( mActivity, "真的要说再见了吗？", "遇见你，是我最幸福的事\n我不能保证给您最好的，但我会努力做到\n如果可以，留下来，好吗？", "暂不注销", "立即注销", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                // Returns without submitting when LaiXiApplication.ub is null.
                if( LaiXiApplication.ub == null ) return;

                submitCancellation();

            }
        });
    }

    private void submitCancellation(){

        // The dialog is shown under the tag "dialogFragment", and the same tag is recorded through
        // FragmentTagUtil.
        LoadingDialogFragment loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.dialog_text_logout));

        if (!loadingDialog.isAdded()){
            loadingDialog.show(getFragmentManager(), "dialogFragment");
            FragmentTagUtil.recordTag( mActivity, "dialogFragment");
        }

        // The request carries the customer id from application state plus the same trimmed texts
        // that passed validation.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("customerId", LaiXiApplication.tokenCustomerId);
        parameters.put("reason", mEtCancelReason.getText().toString().trim());
        parameters.put("suggestion", mEtAdvice.getText().toString().trim());

        // Success dismisses the loading dialog and then logs out. Failure dismisses it only while
        // it is still attached, then shows the server's message.
        new AccountService().submitAccountUpdate(parameters, this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }

                // The exit runs before the success toast, so the toast is raised through mActivity
                // after finish() has been requested.
                clearLoginAndExit();

                ToastHelper.showToast( mActivity , R.string.toast_text_delete_success);

            }

            @Override
            public void onFailed(String code, String message) {

                if (loadingDialog != null && loadingDialog.isAdded()){
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast( mActivity , message);

            }
        });

    }

    /**
     * Logs the user out everywhere this screen can reach, then leaves. The steps run in this
     * order: drop authorizations, post the event, start MainActivity, send the broadcast, finish.
     */
    private void clearLoginAndExit()
    {
        // Removes stored authorization for three social platforms. Results arrive only at
        // authListener, which just logs them, so the exit does not wait for them.
        UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, authListener);
        UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.SINA, authListener);
        UMShareAPI.get(mActivity).deleteOauth(mActivity, SHARE_MEDIA.QQ, authListener);

        // Any subscriber on the default EventBus learns of the logout before the new screen
        // starts.
        EventBus.getDefault().post( new LoginOutEvent() );

        startActivity( new Intent( mActivity, MainActivity.class));

        // Tells receivers of this action about the logout, passing "3" under the "IsMoreThanFive"
        // extra.
        Intent intent = new Intent();
        intent.setAction("com.rablive.select.SENDBROADCAST");
        intent.putExtra("IsMoreThanFive" ,"3");
        sendBroadcast(intent);

        finish();
    }


    /**
     * The check runs only on ACTION_DOWN. super is always called afterwards, so the touch still
     * reaches its target after the keyboard is hidden.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取当前焦点所在控件
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //点击输入框以外的区域时隐藏软键盘
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused view's window bounds. Example: a field at (40,300)
     * sized 600x120 spans x 40–640 and y 300–420, so a touch at (50,500) is outside and returns
     * true. The inequalities are strict, so a touch exactly on an edge counts as outside. A
     * non-EditText or null focus returns false.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Only logs each stage of deauthorization; no result changes the exit flow.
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
}
