/*
 * Shows a bottom-anchored input dialog for writing a comment. If the argument equals "giftAmount",
 * it instead takes a gift count of at most 1314. initView sets the hint and mode, setupView
 * registers a keyboard observer, and onStart pins the window to the bottom at full width. onResume
 * opens the keyboard after a short delay, and initData wires text changes and the send button.
 * Sending validates the input, passes the trimmed text to the listener, then dismisses. The dialog
 * also dismisses when the keyboard is hidden.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.keyboard.KeyboardVisibilityObserver;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ToastHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

/**
 * 评论输入框样式的dialog
 */
public class EditDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.img_at)
    ImageView mImgAt;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.edit_container)
    RelativeLayout mEditContainer;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Holds the "nickname" argument. It also acts as a mode switch: the value "giftAmount" turns
     * on gift-count input.
     */
    private String nickname;

    /**
     * The largest gift count allowed. Four-digit input can reach 9999, so onInputChanged disables
     * send above this value.
     */
    private final int maxValue = 1314;

    public static EditDialogFragment newInstance(String nickname) {
        EditDialogFragment fragment = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent window background leaves only the layout's own drawing visible.
        // getDialog() must be non-null here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.comment_input_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        nickname = getArguments().getString("nickname");
        mTvContent.setVisibility(View.GONE);
        mEditContainer.setVisibility(View.VISIBLE);
        // A null or empty nickname gives the generic hint; "Tom" gives "回复:Tom". In gift mode this
        // hint is replaced below.
        mEtContent.setHint(TextUtils.isEmpty(nickname) ? getResources().getString(R.string.txt_say_something) : "回复:" + nickname);
        mEtContent.requestFocus();
        // With ADJUST_RESIZE the window is resized to sit above the soft keyboard instead of being
        // covered by it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        /**
         * giftAmount 为送礼物使用
         */
        if ("giftAmount".equals(nickname)) {
            mEtContent.setHint("输入礼物数量，最多" + maxValue);
            mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
            // The number input type and a four-character limit keep the text to at most "9999",
            // which is always small enough for the Integer parse.
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            mBtnSend.setCompoundDrawables(null, null, null, null);
            mBtnSend.setText("确定");
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // The observer watches the activity. Its hidden callback dismisses this dialog, so closing
        // the keyboard also closes the input.
        registerKeyboardListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        //使dialog占满宽度
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dim amount of zero leaves the content behind the bottom-anchored dialog undimmed.
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden before super.onDismiss tears the dialog down.
        hideKeyboard();
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("---设备型号---" + DeviceUtils.getModel());
        // The model is logged, and the automatic keyboard opening is skipped when it matches the
        // single model string tested here.
        if (!"HUAWEI GRA-TL00".equals(DeviceUtils.getModel())) {
            // The call is posted 50 ms later on the current thread's looper rather than run
            // directly.
            new Handler().postDelayed(() -> showKeyboard(), 50);
        }
    }

    //让输入管理器打开
    private void showKeyboard() {
        if (mEtContent != null) {
            InputMethodManager manager = (InputMethodManager) mEtContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so it opens the keyboard only if the
            // keyboard is currently hidden.
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //隐藏虚拟软键盘
    private void hideKeyboard() {
        // Any exception is swallowed, including a null activity after the fragment detaches.
        try {
            if (mEtContent != null) {
                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(mEtContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    private void registerKeyboardListener() {
        KeyboardVisibilityObserver.observe(getActivity(), new KeyboardVisibilityObserver.KeyboardListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                LogUtil.log("键盘展示");
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                LogUtil.log("键盘隐藏");
                dismiss(); //键盘隐藏，关闭弹窗
            }
        });
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initData() {
        super.initData();
        // RxTextView emits the current text on subscribe, so the send button's state is set right
        // away; empty text starts it disabled.
        RxTextView.textChanges(mEtContent).subscribe(this::onInputChanged);
        RxView.clicks(mBtnSend).subscribe(this::onSendClick);
    }


    private void onInputChanged(CharSequence charSequence) throws Exception {
        /**
         * 如果是送礼物输入数量，最多为1314，前后都首先得有值
         */
        if ("giftAmount".equals(nickname) && !TextUtils.isEmpty(charSequence)) {
            // In gift mode, "1500" gives 1500, which is above 1314, so send is disabled; "1314"
            // leaves it enabled.
            int value = Integer.valueOf(charSequence.toString().trim());
            mBtnSend.setEnabled(value > maxValue ? false : true);

        } else {
            // Outside gift mode, send is enabled whenever the text is not empty.
            mBtnSend.setEnabled(!TextUtils.isEmpty(charSequence));
        }
    }

    private void onSendClick(Object o) throws Exception {
        String value = mEtContent.getText().toString().trim();
        if ("giftAmount".equals(nickname)) {
            /**
             * 校验送礼物时，数量是否为0，如果不是发送才是有效动作
             */
            int amount = Integer.valueOf(value);
            if (amount <= 0) {
                ToastHelper.showToast(getActivity(), "发送礼物数量不能为0");
                return;
            }
        }

        // The listener is optional; without one, the dialog just closes.
        if (null != listener) {
            listener.onClick(value);
        }
        dismiss();
    }

    private OnSubmitListener listener;

    public interface OnSubmitListener {
        void onClick(String value);
    }

    /**
     * Returns this, so a caller can chain newInstance, this setter and show.
     */
    public EditDialogFragment setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
        return this;
    }
}
