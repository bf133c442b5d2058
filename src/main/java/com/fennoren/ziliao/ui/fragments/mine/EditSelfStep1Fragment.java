/*
 * Acts as the first step of profile editing. It sets gender-specific tips and reads optional
 * arguments: a flag saying verification is in progress, a message and a user bean. Each of the two
 * options adds an EditSelfStepInfoFragment with a different "editAll" value, hides this fragment
 * and pushes the change onto the back stack. While the in-progress flag is set, both options show
 * an information dialog instead of opening the next step.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EditSelfStep1Fragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView txtTitlebarTitle;
    @BindView(R.id.tv_fill_all_info)
    TextView mTvFillAllInfo;
    @BindView(R.id.tv_only_fill_profile)
    TextView mTvOnlyFillProfile;
    @BindView(R.id.tv_first)
    TextView mTvFirst;
    @BindView(R.id.tv_second)
    TextView mTvSecond;

    private FragmentManager fragmentManager;
    private CommonDialog commonDialog;
    private UserBean userBean;

    /**
     * Public and set from the "isAuting" argument key; when it is true, both edit options are
     * blocked.
     */
    public boolean isAuthing = false;
    public String cerMessage;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_step1, null);
    }

    @Override
    protected void initView() {
        // Reads sex from LaiXiApplication.ub, so that object must already be set when the view
        // initializes.
        if (LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {
            mTvFirst.setText(R.string.txt_fill_suc_tips);
            mTvSecond.setText(R.string.txt_not_self_profil_tips);
        } else {
            mTvFirst.setText(R.string.txt_fill_suc_male_tips);
            mTvSecond.setText(R.string.txt_not_self_profil_male_tips);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys must match exactly, including the "isAuting" spelling; when there are no
            // arguments, the flag stays false and the message and bean stay null.
            isAuthing = bundle.getBoolean("isAuting", false);
            cerMessage = bundle.getString("cerMessage");
            userBean = bundle.getParcelable("mUserInfoBean");
            LogUtil.log("cerMessage---" + cerMessage);
        }
        txtTitlebarTitle.setText(R.string.txt_edit_avatar);
        // Cached here; both option handlers use it, so initView must run before any click.
        fragmentManager = getFragmentManager();
    }

    @OnClick({R.id.btn_back, R.id.tv_fill_all_info, R.id.tv_only_fill_profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The back button always finishes the activity, whatever the back stack contains.
                getActivity().finish();
                break;
            case R.id.tv_fill_all_info:
                if (isAuthing) {
                    showVerifyingDialog();
                    return;
                }
                EditSelfStepInfoFragment editSelfStep2Fragment = new EditSelfStepInfoFragment();
                Bundle bundle = new Bundle();
                // "Fill all info" sends editAll false and "only fill profile" sends true, with
                // isFinish true in both cases. Each uses its own tag.
                bundle.putBoolean("editAll", false);

                bundle.putBoolean("isFinish", true);
                bundle.putParcelable("mUserInfoBean", userBean);
                editSelfStep2Fragment.setArguments(bundle);
                fragmentManager.beginTransaction().add(R.id.content_container, editSelfStep2Fragment, "EditSelfStep2Fragment")
                        .hide(this).addToBackStack(null)
                        .commit();
                break;
            case R.id.tv_only_fill_profile:

                if (isAuthing) {
                    showVerifyingDialog();
                    return;
                }
                EditSelfStepInfoFragment editSelfStep2Fragment1 = new EditSelfStepInfoFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putBoolean("editAll", true);
                bundle1.putBoolean("isFinish", true);
                bundle1.putParcelable("mUserInfoBean", userBean);
                editSelfStep2Fragment1.setArguments(bundle1);
                fragmentManager.beginTransaction().add(R.id.content_container, editSelfStep2Fragment1, "EditSelfStep2Fragment1")
                        .hide(this).addToBackStack(null)
                        .commit();
                break;
        }
    }


    private void showVerifyingDialog() {
        // An empty message is replaced with the default text and stored back in the field, so
        // later dialogs reuse it.
        if (TextUtils.isEmpty(cerMessage)) {
            cerMessage = getString(R.string.txt_vering_tips);
        }
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context)
                .setLayoutRes(R.layout.dialog_title_content_btn)
                .putText(R.id.txt_dialog_title, getString(R.string.txt_verying_info_title))
                .putText(R.id.tv_dialog_content, cerMessage);
                // The width is 80% of the screen, so a 1080 px screen gives 864. Only the confirm
                // text acts as a button; the usual button container is hidden.
                commonDialog = builder.setSize((int) (0.8 * ScreenUtils2.getScreenWidth((Context) getActivity())), ViewGroup.LayoutParams.WRAP_CONTENT)
                .putText(R.id.txt_dialog_confirm, getString(R.string.txt_know_im))
                .setVisibility(R.id.txt_dialog_confirm, true)
                .setVisibility(R.id.btn_common_dialog_container, false)
                .setBackgroundRes(R.drawable.shape_dialog_bg)
                .setOnClickListener(R.id.txt_dialog_confirm, view ->dismissDialog(view))
                .show();
    }



    @SensorsDataInstrumented
    private void dismissDialog(View view) {
        // Dismisses the most recent dialog built by showVerifyingDialog, then records the click.
        commonDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
