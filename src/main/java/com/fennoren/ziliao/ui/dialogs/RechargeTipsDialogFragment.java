/*
 * Dialog that prompts the user to recharge, with an optional title and message taken from the
 * arguments and three buttons: close, cancel and recharge. The recharge button opens
 * RechargeActivity. The fragment registers with EventBus in `onCreateDialog` and unregisters in
 * `onDestroyView`. Between those calls, any OnLiveEventMessage that is not a logout shows a toast
 * and closes the dialog. `onStart` widens the window to 80% of the screen width.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeTipsDialogFragment extends BaseDialogFragment {

    /**
     * These fields are filled by the view binding and are only non-null between bind and unbind.
     */
    @BindView(R.id.recharge_log_title)
    TextView mRechargeLogTitle;
    @BindView(R.id.recharge_iv_close)
    ImageView mRechargeIvClose;
    @BindView(R.id.recharge_log_content)
    TextView mRechargeLogContent;
    @BindView(R.id.recharge_tv_czpay)
    TextView mRechargeTvCzpay;

    @Override
    public void onStart() {
        // Super runs first here, so the dialog and its window already exist when the width is set.
        super.onStart();
        Dialog dialog = getDialog();
        // Each early return leaves the window at its default size.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        //获取屏幕的宽度
        double x = ScreenUtils2.getScreenWidth((Context) getActivity());//获取屏幕宽度
        //根据百分比计算宽度
        int width = (int) (x * 0.8);//根据百分比算出自己需要设置的宽度
        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);//自己设置宽度

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so each register here must be
        // matched by the unregister in `onDestroyView`.
        EventBus.getDefault().register(this);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.recharge_wddialog_layout, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString("title");
            // A missing or empty title or content leaves the text the layout already shows.
            if (!TextUtils.isEmpty(title)) {
                mRechargeLogTitle.setText(title);
            }
            String content = args.getString("content");
            if (!TextUtils.isEmpty(content)) {
                mRechargeLogContent.setText(content);
            }
        }
    }


    /**
     * With POSTING the handler runs on whatever thread posts the event, whatever the method name
     * says.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventMainThread(OnLiveEventMessage message) {
        LogUtil.log("---------debug----------LiveRecharge4Event----_WarnForWalletFragment-----" + message.getMoney());
        // Logout events are ignored. The `isAdded()` check keeps `getActivity()` non-null for the
        // toast.
        if (!message.isLogout() && isAdded()) {
            ToastHelper.showToast(getActivity(), getActivity().getString(R.string.toast_reg_sucess));
            dismissAllowingStateLoss();
        }
    }

    @OnClick({R.id.recharge_iv_close, R.id.recharge_tv_cancel, R.id.recharge_tv_czpay})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge_iv_close:
                // Only the close button checks `isAdded()` before dismissing.
                if (isAdded()) {
                    dismiss();
                }
                break;
            case R.id.recharge_tv_czpay:
                // The recharge screen is started before the dialog closes.
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                dismiss();
                break;
            case R.id.recharge_tv_cancel:
                dismiss();
                break;
        }
        // Every click is reported to the analytics helper, whichever button was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here ends event delivery once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
