/*
 * Presents a full-screen dialog where the user edits a remark name for another user and saves it
 * to the server. newInstance stores the current name and the target's id. onCreateView reads
 * these, plus an optional customerId and nickName, before calling the base class, and initView
 * puts the name into the text field. Save sends a RelationRequest and reports either success or a
 * message to the NickNameListener, which setListener or setOnNameChangeListener installs. Input is
 * capped at eight characters while it is typed.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import okhttp3.Call;

/**
 * 描述:备注
 */

public class ChangeNickNameDialogFragment extends BaseDialogFragment implements TextWatcher
        , View.OnFocusChangeListener {

    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mTitlebarImgBtnBack;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @BindView(R.id.titlebar_tv_save)
    TextView mTitlebarTvSave;
    @BindView(R.id.detail_edt_name)
    EditText mDetailEdtName;
    @BindView(R.id.detail_iv_clean)
    ImageView mDetailIvClean;

    /**
     * The name shown when the dialog opens; saving an unchanged name just closes the dialog.
     */
    private String name;
    /**
     * Read from the "targetcustomerId" key, spelled with a lower-case c, which is exactly how
     * newInstance writes it.
     */
    private String targetCustomerId;
    private String customerId;
    private String nickName;
    private NickNameListener listener;
    /**
     * Kept as a field so the request callbacks report the same value that was sent.
     */
    private String editedName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // customerId starts as tokenCustomerId. If arguments exist, the "customerId" argument
        // replaces it, and it stays tokenCustomerId when that key is absent.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        customerId = LaiXiApplication.tokenCustomerId;
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("name");
            targetCustomerId = bundle.getString("targetcustomerId");
            customerId = bundle.getString("customerId", customerId);
            nickName = bundle.getString("nickName");
        }
        // The fields are filled before the base class builds the view, so they are ready by the
        // time initView runs.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Only "name" and "targetcustomerId" (lower-case c) are set. "nickName" stays null unless
     * added to the arguments.
     */
    public static ChangeNickNameDialogFragment newInstance(String param1, String param2) {
        ChangeNickNameDialogFragment fragment = new ChangeNickNameDialogFragment();
        Bundle args = new Bundle();
        args.putString("name", param1);
        args.putString("targetcustomerId", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 控制Dialog的宽高
     */
    @Override
    public void onStart() {
        super.onStart();
        //获得当前Dialog
        Dialog dialog = getDialog();
        //调用getWindow().setLayout()设置宽高
        dialog.getWindow().setLayout(
                ScreenUtils2.getScreenWidth((Context) getActivity()),
                ScreenUtils2.getScreenHeight((Context) getActivity()));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dailog_changename, null);
    }

    @Override
    protected void initView(View mainView) {
        super.initView(mainView);
        // The title bar is shared layout, so the title text and the save button's visibility are
        // set here.
        mTxtTitlebarTitle.setText("设置备注");
        mTitlebarTvSave.setVisibility(View.VISIBLE);
        mDetailEdtName.setOnFocusChangeListener(this);
        mDetailEdtName.setText("" + name);
        // The watcher is added after setText, so the initial name is not passed through
        // afterTextChanged.
        mDetailEdtName.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.titlebar_tv_save, R.id.detail_iv_clean})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                dismiss();
                break;
            case R.id.titlebar_tv_save:
                //保存名字，发给服务器
                saveNickName();
                break;
            case R.id.detail_iv_clean:
                mDetailEdtName.setText("");
                break;
        }
        // Reports the click to the Sensors Analytics SDK after every branch, including the one
        // that dismisses.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * 修改好友备注
     */
    private void saveNickName() {
        // Trimmed first, so input padded with spaces still matches the stored name. Example: with
        // name "Amy", typing " Amy " closes the dialog without a request.
        editedName = mDetailEdtName.getText().toString().trim();
        if (editedName.equals(name)) {
            dismiss();
            return;
        }
        // An empty input falls back to nickName, and the request then carries that value instead.
        if (TextUtils.isEmpty(editedName)) {
            editedName = nickName;
        }
        try {
            RelationRequest client = new RelationRequest();
            client.setRemarkName(customerId, targetCustomerId, editedName, this);
            client.setListener(new BaseRequest.ResultListener() {
                @Override
                public void successCallback(Object object) {
                    // The result object is cast to BaseUrlBean; code 0 is the only case that
                    // reports success and dismisses.
                    handleResult((BaseUrlBean) object);
                }

                public void handleResult(BaseUrlBean response) {
                    // Without a listener nothing happens in either case, and the dialog stays
                    // open.
                    if (listener != null) {
                        if (response.code == 0) {
                            listener.onNickNameChanged(editedName);
                            dismiss();
                        } else {
                            listener.onNickNameError("备注不符规范");
                        }
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    // A network failure only reports a message and leaves the dialog open, so the
                    // user can save again.
                    if (listener != null) {
                        listener.onNickNameError("备注修改失败,请重试!");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The clean button is visible only while the field has focus.
        if (hasFocus) {
            //获得焦点
            mDetailIvClean.setVisibility(View.VISIBLE);
        } else {
            // 此处为失去焦点时的处理内容
            mDetailIvClean.setVisibility(View.GONE);
        }
    }

    public void setListener(NickNameListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //最多输入8个字
        if (editable.toString().length() > 8) {
            // Example: typing a ninth character gives a length of 9, so the text is cut back to
            // its first 8 and the cursor moves to the end. That setText fires this method again
            // with a length of 8, which ends the cycle. Length counts Java chars, not
            // user-perceived characters.
            mDetailEdtName.setText(editable.subSequence(0, 8));
            mDetailEdtName.setSelection(8);
        }
    }

    public interface NickNameListener {
        /**
         * 修改成功
         */
        void onNickNameChanged(String newNickName);

        /**
         * 修改失败
         */
        void onNickNameError(String errorMessage);
    }

    /**
     * The caller's names for the NickNameListener calls.
     */
    public void setOnNameChangeListener(final OnNameChangeListener nameChangeListener) {
        // A null listener clears the current one instead of wrapping null.
        setListener(nameChangeListener == null ? null : new NickNameListener() {
            @Override
            public void onNickNameChanged(String newNickName) {
                nameChangeListener.onNameChanged(newNickName);
            }

            @Override
            public void onNickNameError(String errorMessage) {
                nameChangeListener.onChangeFailed(errorMessage);
            }
        });
    }

    public interface OnNameChangeListener {
        void onNameChanged(String showName);

        void onChangeFailed(String value);
    }
}
