/*
 * Shows a reply editor that caps the text length and submits the reply by one of three routes,
 * chosen by the judgeType argument. newInstance stores judgeId and judgeType in the arguments.
 * initData focuses the editor, installs the length filter and watcher, then reads both arguments
 * and sets the cap to 60, or to 140 for type "2". On send, type "0" posts through
 * ApiImpl.submitReply, type "1" goes through SettingApi.sendReply, and type "2" hands the text to
 * the listener without any request. Both request routes share the loadingDialog3 field, which
 * dismissLoading2 clears before a new dialog is shown, on each callback and in onDestroyView.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.feeds.upload.SettingApi;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ReplyDialogFragment extends BaseDialogFragment {

    @BindView(R.id.edit_reply_content)
    EditText mEditReplyContent;
    @BindView(R.id.txt_reply_amount)
    TextView mTxtAmount;

    private String judgeId;
    private String judgeType;
    /**
     * Defaults to 60, and initData raises it to 140 for judgeType "2". Both filterInput and the
     * counter in afterTextChanged read this field on every edit, so a later change takes effect at
     * once.
     */
    private int maxLength = 60;
    /**
     * A one-element array so that setFilters gets only the length filter, which replaces any
     * filters the editor already had.
     */
    private InputFilter[] inputFilters = new InputFilter[1];
    /**
     * Holds the sequence passed to beforeTextChanged. afterTextChanged measures it for the
     * remaining-count display and the over-limit check.
     */
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    private SettingApi requestApi;
    private ApiImpl replyApi;
    private OnReplyListener replyListener;
    /**
     * The progress dialog for whichever request is in flight. It is null when none has been
     * created or after dismissLoading2 closes one that was still added.
     */
    private LoadingDialogFragment loadingDialog3;


    /**
     * initData reads both values through getArguments() with no null check, so the fragment must
     * be created here and not with the bare constructor.
     */
    public static ReplyDialogFragment newInstance(String judgeId, String judgeType) {
        ReplyDialogFragment dialogFragment = new ReplyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("judgeId", judgeId);
        bundle.putString("judgeType", judgeType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Optional. Every call on it in this class is guarded by a null check.
     */
    public void setReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_reply_dialog, container, false);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();


        // Focusing the editor here gives the keyboard that onResume opens a field to type into.
        mEditReplyContent.setFocusable(true);
        mEditReplyContent.setFocusableInTouchMode(true);
        mEditReplyContent.requestFocus();
        // The watcher is installed before maxLength is adjusted below; this works because the
        // filter reads the field at each keystroke rather than copying it.
        setupContentWatcher();

        requestApi = new SettingApi();
        replyApi = new ApiImpl();
        judgeId = getArguments().getString("judgeId");
        judgeType = getArguments().getString("judgeType");
        // Example: judgeType "2" gives a cap of 140, while "0", "1" or any other value keeps 60.
        if ("2".equals(judgeType)) {
            maxLength = 140;
        }
        // The counter starts at the full allowance, for example "(60)", and afterTextChanged
        // updates it as the user types.
        mTxtAmount.setText("(" + maxLength + ")");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Bring up the keyboard shortly after the dialog is shown
        Observable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                showKeyboardDelayed((Long) o);
            }

            public void showKeyboardDelayed(Long tick) throws Exception {
                DeviceUtils.showKeyboard(mEditReplyContent);
            }
        });
    }

    private void setupContentWatcher() {
        // The lambda runs before each edit is committed, and its return value replaces the
        // inserted text.
        inputFilters[0] = (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend);
        mEditReplyContent.setFilters(inputFilters);
        mEditReplyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                lastText = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Selection is read after the edit, so selectionStart sits just past the newly
                // entered character.
                selectionStart = mEditReplyContent.getSelectionStart();
                selectionEnd = mEditReplyContent.getSelectionEnd();
                // Remaining count is maxLength minus the measured length; for example, a cap of 60
                // with 15 characters shows "(45)".
                mTxtAmount.setText("(" + (maxLength - lastText.length()) + ")");
                // A second guard behind filterInput. When the length still exceeds the cap, it
                // deletes from one before the cursor up to the selection end, which removes the
                // last entered character.
                if (lastText.length() > maxLength) {
                    ToastHelper.showToast(getActivity(), "您输入的字数已经超过了限制！");
                    editable.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    mTxtAmount.setText(editable);
                }

            }
        });
    }


    // Rejects any input that would make the text longer than maxLength
    private CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Example: with a cap of 60, 58 existing characters and a 3-character paste, 61 > 60, so
        // nothing is inserted; a 2-character paste reaches exactly 60 and is accepted. The whole
        // current text counts, including any span the input would replace.
        if (source.toString().length() + dest.toString().length() > maxLength) {
            // Returning an empty sequence tells the editor to insert nothing.
            return "";
        }
        return source;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
    }

    /**
     * Wired to both buttons by ReplyDialogFragment_ViewBinding.
     */
    @OnClick({R.id.txt_reply_cancel, R.id.txt_reply_send})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.txt_reply_send:
                // Text is trimmed before the blank check, so input made only of whitespace is
                // rejected before any route runs.
                if (StringUtils2.isBlank((CharSequence) mEditReplyContent.getText().toString().trim())) {
                    ToastHelper.showToast(getActivity(), "请输入回复内容");
                    return;
                }
                // Only the three type codes are handled; for any other judgeType, send does
                // nothing after validation.
                if ("0".equals(judgeType)) {
                    sendJudgeReply();
                } else if ("1".equals(judgeType)) {
                    sendReplyViaRequest();
                } else if ("2".equals(judgeType)) {
                    // For type "2" with no listener set, the dialog stays open and the text is not
                    // delivered anywhere.
                    if (replyListener != null) {
                        replyListener.onSuccess(mEditReplyContent.getText().toString().trim());
                        // isAdded keeps dismiss from running when the fragment is no longer
                        // attached.
                        if (isAdded()) {
                            dismiss();
                        }
                    }
                }

                break;
            case R.id.txt_reply_cancel:
                dismiss();
                break;
        }
    }

    private void sendReplyViaRequest() {
        // Closes any earlier progress dialog first, so that only one is tracked at a time.
        dismissLoading2();
        loadingDialog3 = LoadingDialogFragment.newInstance("正在提交回复中...");
        if (!loadingDialog3.isAdded()) {
            loadingDialog3.show(getFragmentManager(), "loadingDialogFragment");
        }
        // Made cancelable after showing, so the user can hide the spinner; the callbacks still
        // call dismissLoading2, which checks isAdded before dismissing.
        loadingDialog3.setCancelable(true);

        requestApi.sendReply(judgeId, mEditReplyContent.getText().toString().trim(), this, new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                // The success payload is cast to String and is not otherwise used.
                handleSuccess((String) data);
            }

            public void handleSuccess(String data) {
                LogUtil.log("回复成功");
                dismissLoading2();
                if (replyListener != null) {
                    // The text is read from the editor again when the callback runs, not captured
                    // when the request was sent.
                    replyListener.onSuccess(mEditReplyContent.getText().toString().trim());
                }
                // The dialog closes only on success. On failure it stays open with the text
                // intact, so the user can send again.
                dismiss();
            }

            @Override
            public void onFailed(String code, String msg) {
                // The code and msg values are not passed on; the listener is only told that the
                // reply failed.
                LogUtil.log("回复失败");
                dismissLoading2();
                if (replyListener != null) {
                    replyListener.onFailed();
                }
            }
        });
    }

    /**
     * Does nothing if no dialog exists or if it is no longer added; in that second case the field
     * keeps its reference.
     */
    private void dismissLoading2() {
        if (loadingDialog3 != null && loadingDialog3.isAdded()) {
            loadingDialog3.dismiss();
            loadingDialog3 = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the progress dialog does not outlive this dialog's view.
        dismissLoading2();
        super.onDestroyView();
    }


    /**
     * Sends the judgeId and the trimmed reply text as a string map to ApiImpl.submitReply.
     */
    private void sendJudgeReply() {
        Map<String, String> params = new HashMap<>();
        params.put("judgeId", judgeId);
        params.put("reply", mEditReplyContent.getText().toString().trim());
        LogUtil.log("回复的评价id为：" + judgeId);
        dismissLoading2();
        loadingDialog3 = LoadingDialogFragment.newInstance("正在提交回复中...");
        if (!loadingDialog3.isAdded()) {
            loadingDialog3.show(getFragmentManager(), "loadingDialogFragment");
            loadingDialog3.setCancelable(true);
        }
        replyApi.submitReply(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The payload is cast to BaseUrlBean<String>; only its arrival matters, not its
                // contents.
                handleSuccess((BaseUrlBean<String>) data);
            }

            public void handleSuccess(BaseUrlBean<String> data) {
                LogUtil.log("回复成功");
                dismissLoading2();
                if (replyListener != null) {
                    replyListener.onSuccess(mEditReplyContent.getText().toString().trim());
                }
                dismiss();
            }

            @Override
            public void onFailed(String code, String msg) {
                LogUtil.log("回复失败");
                dismissLoading2();
                if (replyListener != null) {
                    replyListener.onFailed();
                }
            }
        });
    }

    /**
     * onSuccess receives the trimmed reply text; onFailed carries no details.
     */
    public interface OnReplyListener {
        void onSuccess(String replyString);

        void onFailed();
    }

    /**
     * The name the callers use for setReplyListener.
     */
    public void setOnReplyListener(OnReplyListener replyListener) {
        setReplyListener(replyListener);
    }
}
