/*
 * Shows a bottom chooser with two options: apply to the current user or to all users. Each option
 * calls the matching UserChoiceListener method when a listener is set, then dismisses; cancel only
 * dismisses. Callers attach the listener with the chainable setListener, and the click handlers
 * are wired in initData once the bound views exist.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;

/**
 * 用户类型的选择
 */
public class SettingBackgroudDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.txt_current_user)
    TextView mTxtCurrentUser;

    @BindView(R.id.tv_all_users)
    TextView mTvAllUsers;

    @BindView(R.id.txt_dialog_cancel)
    TextView mTxtDialogCancel;

    private UserChoiceListener listener;

    public static SettingBackgroudDialogFragment newInstance() {
        Bundle paramBundle = new Bundle();
        SettingBackgroudDialogFragment dialog = new SettingBackgroudDialogFragment();
        dialog.setArguments(paramBundle);
        return dialog;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's layout_ parameters are not resolved
        // against any container.
        return inflater.inflate(R.layout.setting_backgroud_dialog, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Local alias captured by the lambdas below; it is the same object as this.
        SettingBackgroudDialogFragment fragmentActivity = this;
        mTxtCurrentUser.setOnClickListener(view -> {
            // The listener is read at click time, so one set after the dialog is shown is still
            // used.
            if (fragmentActivity.listener != null) {
                fragmentActivity.listener.setCurrentUser();
            }
            fragmentActivity.dismissAllowingStateLoss();
        });
        mTvAllUsers.setOnClickListener(view -> {
            if (fragmentActivity.listener != null) {
                fragmentActivity.listener.setAllUser();
            }
            fragmentActivity.dismissAllowingStateLoss();
        });
        mTxtDialogCancel.setOnClickListener(view -> fragmentActivity.dismissAllowingStateLoss());
    }


    /**
     * Returns this so the call can be chained onto newInstance().
     */
    public SettingBackgroudDialogFragment setListener(UserChoiceListener listener) {
        this.listener = listener;
        return this;
    }

    public interface UserChoiceListener {
        void setCurrentUser();
        void setAllUser();
    }

    @Override
    public boolean showFromBottom() {
        return true;
    }

}
