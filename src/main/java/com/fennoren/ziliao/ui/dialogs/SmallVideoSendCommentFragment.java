/*
 * Shows a bottom-anchored dialog where the user types a video comment and posts it through
 * ContentRepository.getComment. Text changes switch the submit button between enabled and disabled
 * styles. A click passes a fast-click check, a login check and trimming, then submitComment
 * validates length, shows a non-cancelable loading dialog and builds the request from the four
 * Bundle arguments plus global login fields. The result goes to the optional CommentListener, and
 * success also posts a VideoCommentEvent. On resume the soft keyboard is toggled after 50 ms, and
 * a keyboard observer registered in initView dismisses the dialog when the keyboard hides.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.CommentBean;
import com.fennoren.ziliao.bean.EventMessage.VideoCommentEvent;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.keyboard.KeyboardVisibilityObserver;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 小视频评论发送弹窗 Fragment。
 *
 * <p>收集评论文本并提交，结果通过 {@link CommentListener} 回调给调用方；
 * 键盘收起时自动关闭弹窗。
 */
public class SmallVideoSendCommentFragment extends BaseDialogFragment {

    /**
     * Bundle keys in newInstance order: 1 is actionId, 2 videoId, 3 opCustomerId, 4 channel,
     * matching how onCreate reads them back.
     */
    private static final String ARG_KEY_1 = "param1";
    private static final String ARG_KEY_2 = "param2";
    private static final String ARG_KEY_3 = "param3";
    private static final String ARG_KEY_4 = "param4";

    @BindView(R.id.edit_dialog_comment)
    EditText editDialogComment;
    @BindView(R.id.txt_submit_comment)
    TextView txtSubmit;
    /**
     * A new instance is created on every submit; the request callbacks read this field when they
     * run.
     */
    private LoadingDialogFragment loadingDialog4;
    private String actionId;
    private String opCustomerId;
    private String videoId;
    // 评论发送结果回调
    private CommentListener listener;
    private ContentRepository commentApi;
    /**
     * The default "" holds only when there are no arguments; onCreate otherwise overwrites it with
     * the Bundle value, which can be null.
     */
    private String channel = "";
    private String pendingText;
    private String pendingDraft;

    /**
     * 构造评论发送 Dialog Fragment，参数依次为 actionId、videoId、opCustomerId、channel。
     */
    public static SmallVideoSendCommentFragment newInstance(String param1, String param2, String param3, String param4) {
        SmallVideoSendCommentFragment fragment = new SmallVideoSendCommentFragment();
        // Values travel in the argument Bundle rather than fields, so the fragment framework
        // restores them when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_KEY_1, param1);
        args.putString(ARG_KEY_2, param2);
        args.putString(ARG_KEY_3, param3);
        args.putString(ARG_KEY_4, param4);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three ids stay null and channel keeps "".
        if (getArguments() != null) {
            actionId = getArguments().getString(ARG_KEY_1);
            videoId = getArguments().getString(ARG_KEY_2);
            opCustomerId = getArguments().getString(ARG_KEY_3);
            channel = getArguments().getString(ARG_KEY_4);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_small_video_send_comment, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // submitComment calls this repository, so it must not run before initData has created it.
        commentApi = new ContentRepository();

        // Focus is taken here so the keyboard toggled later in onResume targets this field.
        editDialogComment.setFocusable(true);
        editDialogComment.setFocusableInTouchMode(true);
        editDialogComment.requestFocus();
        // 键盘弹出时调整窗口大小
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * 输入内容变化时实时切换发送按钮的启用/禁用样式。
     */
    @Override
    protected void initListener() {
        super.initListener();
        editDialogComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field trimmed rather than the changed range, so whitespace-only
                // text such as "   " counts as empty and disables the button.
                if (TextUtils.isEmpty(editDialogComment.getText().toString().trim())) {
                    txtSubmit.setEnabled(false);
                    txtSubmit.setBackgroundResource(R.drawable.shape_txt_gray);
                    txtSubmit.setTextColor(getResources().getColor(R.color.video_call_peer_close_cameral_text_shadow));
                } else {
                    txtSubmit.setBackgroundResource(R.drawable.selector_login_btn);
                    txtSubmit.setEnabled(true);
                    txtSubmit.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        watchKeyboard();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is available by onStart; bottom gravity, full width and wrap-content
        // height make the dialog a strip along the bottom edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 发送评论按钮。
     * <ul>
     *   <li>登录态检查：未登录跳转到 LoginActivity；</li>
     *   <li>防重复点击：800ms 内连点会被 AppUtils.isFastClick 过滤；</li>
     *   <li>长度超过 140 字符时 toast 提示。</li>
     * </ul>
     */
    @OnClick({R.id.txt_submit_comment})
    public void setClickListener(View v) {
        switch (v.getId()) {
            // 发表评论
            case R.id.txt_submit_comment:
                // This runs before the login check, so a quick repeat tap within 800 ms ends here
                // and cannot open LoginActivity a second time.
                if (AppUtils.isFastClick(800L)) {
                    return;
                }

                // A null ub is treated as logged out.
                if (LaiXiApplication.ub == null) {// 登录拦截
                    AppUtils.openActivity(getActivity(), LoginActivity.class, null);
                    return;
                }
                // Trimmed before validation and sending, so "  hi  " is sent as "hi".
                String comment = editDialogComment.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastHelper.showToast(getActivity(), getString(R.string.tx_input_hint));
                    return;
                } else if (comment.length() > 140) {
                    ToastHelper.showToast(getActivity(), getString(R.string.tx_commet_max_leng));
                }
                submitComment(comment);
                break;
        }
    }


    /**
     * 提交评论到后端：
     * <ul>
     *   <li>校验：空或超过 140 字时 toast 提示并返回；</li>
     *   <li>显示不可取消的 LoadingDialogFragment；</li>
     *   <li>组装 customerId/opCustomerId/actionId/videoId/channel 等参数；</li>
     *   <li>成功 → 关 loading、清空输入框、回调 listener.onCommentSent()、post VideoCommentEvent、隐藏键盘；</li>
     *   <li>失败 → 关 loading、回调 listener.onCommentFailed(msg)、清空输入框、隐藏键盘。</li>
     * </ul>
     */
    public void submitComment(String contentComment) {
        // Validation is repeated here because submitComment is public and can be called without
        // going through the click handler.
        if (TextUtils.isEmpty(contentComment)) {
            ToastHelper.showToast(getActivity(), StringUtils2.getString(getActivity(), R.string.txt_evaluate_null));
            return;
        }

        // length() counts UTF-16 code units, so a character outside the basic plane, such as most
        // emoji, uses 2 of the 140.
        if (contentComment.length() > 140) {
            ToastHelper.showToast(getActivity(), StringUtils2.getString(getActivity(), R.string.txt_more_mount));
            return;
        }
        loadingDialog4 = LoadingDialogFragment.newInstance("正在提交请求...");
        if (!loadingDialog4.isAdded()) {
            loadingDialog4.show(getActivity().getFragmentManager(), "");
        }
        // Non-cancelable so back and outside taps cannot close it while the request runs; only the
        // two callbacks dismiss it.
        loadingDialog4.setCancelable(false);
        Map<String, String> conditions = new HashMap<>();
        conditions.put("customerId", LaiXiApplication.tokenCustomerId);
        conditions.put("commentContent", contentComment);
        conditions.put("opCustomerId", opCustomerId);
        conditions.put("actionId", actionId);
        conditions.put("videoId", videoId);
        conditions.put("versionFlag", "1");
        // String concatenation turns a null channel into the text "null" instead of putting a null
        // value in the map.
        conditions.put("channel", "" + channel);

        commentApi.getComment(conditions, this, new ApiCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean commentBean) {
                // The isAdded check keeps dismiss from running on a loading dialog that is not
                // attached.
                if (loadingDialog4.isAdded()) {
                    loadingDialog4.dismiss();
                }
                // editDialogComment is nulled by the view binding's unbind, so it can be null if
                // the dialog closed before the response arrived.
                if (null != editDialogComment) {
                    editDialogComment.setText("");
                }
                if (listener != null) {
                    listener.onCommentSent();
                }
                // 发送全局评论事件
                EventBus.getDefault().post(new VideoCommentEvent());
                // 在这里关闭隐藏键盘
                hideKeyboard();
            }

            @Override
            public void onFailed(String errorNo, String errorMsg) {
                // Mirrors the success path, except the listener is told before the field is
                // cleared and no VideoCommentEvent is posted.
                if (loadingDialog4.isAdded()) {
                    loadingDialog4.dismiss();
                }
                if (listener != null) {
                    listener.onCommentFailed(errorMsg);
                }
                if (null != editDialogComment) {
                    editDialogComment.setText("");
                }
                // 在这里关闭隐藏键盘
                hideKeyboard();
            }
        });
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while editDialogComment still has a window token, before the
        // dialog is torn down.
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("---设备型号---" + DeviceUtils.getDeviceModel());
        // On this one device model the automatic keyboard toggle is skipped.
        if ("HUAWEI GRA-TL00".equals(DeviceUtils.getDeviceModel())) {
            return;
        }

        // Posted on a Handler for the current thread's looper with a 50 ms delay, so the toggle
        // runs after onResume has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editDialogComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 显示或者隐藏输入法
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 50L);
    }

    /**
     * Any exception is swallowed, for example a NullPointerException when getActivity() is null
     * after detach or the field is null after unbind.
     */
    private void hideKeyboard() {
        try {
            // 在这里关闭隐藏键盘
            InputMethodManager inputManager = (InputMethodManager) getActivity().
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editDialogComment.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * 注册键盘开合观察者：键盘收起时自动 dismiss 评论 Dialog。
     */
    private void watchKeyboard() {
        // Any keyboard-hidden report from the observer dismisses the dialog. That includes the
        // hideKeyboard calls in the submit callbacks, so a finished request normally closes the
        // dialog as well.
        KeyboardVisibilityObserver.observe(getActivity(), new KeyboardVisibilityObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int height) {
                LogUtil.log("键盘展示");
            }

            @Override
            public void onKeyboardHidden(int height) {
                LogUtil.log("键盘隐藏");
                // The qualified this is needed because a bare this here is the anonymous listener,
                // not the fragment.
                SmallVideoSendCommentFragment.this.dismiss();
            }
        });
    }


    /**
     * The listener is optional: with none set, the result reaches other code only through the
     * VideoCommentEvent posted on success.
     */
    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * onCommentSent follows a successful request; onCommentFailed receives the server's errorMsg
     * and does not receive errorNo.
     */
    public interface CommentListener {
        void onCommentSent();

        void onCommentFailed(String msg);
    }
}
