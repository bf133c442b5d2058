/*
 * Lets the user type a notice for a room and stream and sends it with LiveApi.sendLiveNotice. The
 * room and stream ids come from the arguments set in newInstance and are read in initView. On
 * success the typed text is written onto the result before it goes to the optional callback, and
 * the dialog closes. On failure the dialog stays open with a toast. Keyboard handling has three
 * parts: a soft-input mode, a delayed toggle in onResume, and an observer that closes the dialog
 * when the keyboard hides. dismiss() hides the keyboard first.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.NoticeOutBean;
import com.fennoren.ziliao.keyboard.KeyboardVisibilityObserver;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoticeEditDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.et_notice_content)
    EditText mEtNoticeContent;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    /**
     * Filled in initView from the "roomID" and "streamID" arguments and passed unchanged to every
     * sendLiveNotice call.
     */
    private String roomId;
    private String streamId;
    private LiveApi noticeApi;
    /**
     * Optional and read only when a response arrives, so it can be set any time before the request
     * completes.
     */
    private BaseResponseCallback<NoticeOutBean> resultCallback;

    /**
     * The argument keys must match the ones read back in initView; a fragment made without this
     * factory has no arguments to read there.
     */
    public static NoticeEditDialogFragment newInstance(String roomId, String streamId) {
        Bundle args = new Bundle();
        args.putString("roomID", roomId);
        args.putString("streamID", streamId);
        NoticeEditDialogFragment fragment = new NoticeEditDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the root's layout params from XML are ignored; onStart
        // sets the window width and height instead.
        return inflater.inflate(R.layout.dialog_fragment_notice_edit_layout, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment style must be set before the dialog is created, which is why it is done
        // in onCreate rather than in initView.
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        // Assumes the fragment was built by newInstance; getArguments() returns null otherwise and
        // this line would throw.
        roomId = bundle.getString("roomID");
        streamId = bundle.getString("streamID");
        noticeApi = new LiveApi();
        mEtNoticeContent.requestFocus();
        // STATE_VISIBLE asks for the keyboard when the window gains focus, and ADJUST_RESIZE
        // shrinks the window so the editor stays above the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public NoticeEditDialogFragment setResultCallback(BaseResponseCallback<NoticeOutBean> resultCallback) {
        this.resultCallback = resultCallback;
        return this;
    }

    @Override
    protected void initData() {
        super.initData();
        // The listener is registered on the host activity, so it fires for any keyboard hide while
        // this dialog is showing.
        registerKeyboardListener();
        mTvSubmit.setOnClickListener(this::onSubmitClick);
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        submitNotice();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void submitNotice() {
        // Trimmed first, so text made only of whitespace counts as empty and triggers the prompt
        // toast instead of a request.
        final String content = mEtNoticeContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast(context, "请输入公告内容");
            return;
        }

        // content is captured as final so the success branch can copy exactly what was sent onto
        // the returned bean.
        noticeApi.sendLiveNotice(LaiXiApplication.tokenCustomerId, roomId,
                streamId, "", "", content, this,
                new BaseResponseCallback<NoticeOutBean>() {

                    @Override
                    public void onSuccess(NoticeOutBean result) {
                        if (resultCallback != null) {
                            // The bean is only updated when a callback exists to receive it.
                            result.setNoticeContent(content);
                            resultCallback.onSuccess(result);
                        }
                        // dismissAllowingStateLoss does not throw if the response lands after the
                        // host saved its state. It does not go through the dismiss() override
                        // below.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailed(String errCode, String message) {
                        if (resultCallback != null) {
                            resultCallback.onFailed(errCode, message);
                        }
                        // The toast is shown whether or not a callback is set, and the dialog
                        // stays open so the user can edit and retry.
                        ToastHelper.showToast(context, message);
                    }
                });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the editor is still attached and has a window token.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("---设备型号---" + DeviceUtils.getDeviceModel());
        // On the one device model named here the delayed toggle is skipped entirely. The
        // soft-input mode from initView still applies there.
        if (!("HUAWEI GRA-TL00".equals(DeviceUtils.getDeviceModel()))) {
            // The Handler is created on the main thread, so showKeyboard runs there 50 ms after
            // onResume returns.
            new Handler().postDelayed(this::showKeyboard, 50);
        }
    }

    private void showKeyboard() {
        if (mEtNoticeContent != null) {
            InputMethodManager imm = (InputMethodManager) mEtNoticeContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current state, so it shows the keyboard only if it is
            // hidden at that moment.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void hideKeyboard() {
        // getActivity() is null once the fragment is detached. The catch absorbs that and any
        // other exception, so dismiss() always goes on to super.dismiss().
        try {
            if (mEtNoticeContent != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtNoticeContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog window exists by then. The values are applied again
        // on every start.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.gravity = Gravity.CENTER;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Two thirds of ScreenUtils.getScreenWidth(). The division runs first and truncates, e.g. 1000 / 3 * 2 = 666.
        lp.width = ScreenUtils.getScreenWidth() / 3 * 2;
        // FLAG_DIM_BEHIND is set above, but with a zero amount nothing behind the dialog is
        // darkened.
        lp.dimAmount = 0.0f;
        dialogWindow.setAttributes(lp);
    }

    private void registerKeyboardListener() {
        KeyboardVisibilityObserver.observe(getActivity(), new KeyboardVisibilityObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                LogUtil.log("键盘展示");
            }

            @Override
            public void onKeyboardHidden(int height) {
                LogUtil.log("键盘隐藏");
                //键盘关闭弹窗也关闭
                dismiss();
            }
        });
    }

    /**
     * The name the callers use for setResultCallback.
     */
    public NoticeEditDialogFragment setCallback(BaseResponseCallback<NoticeOutBean> resultCallback) {
        return setResultCallback(resultCallback);
    }
}
