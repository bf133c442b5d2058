/*
 * Shows a dialog fragment from R.layout.dialog_credit_layout with one button that dismisses it.
 * onStart sizes the window to 80% of the screen width, wraps its height and centers it.
 */
package com.fennoren.ziliao.ui.dialogs.pop;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.lib.gallerypick.utils.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;

public class CreditRuleDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.tv_know)
    TextView mTvKnow;

    @Override
    protected View createView(LayoutInflater factory, ViewGroup root, Bundle savedInstanceState) {
        return factory.inflate(R.layout.dialog_credit_layout, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs after super.onStart, so on each start it replaces any window layout the base
        // class set.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Truncated to int: a 1080 px wide screen gives 864 px.
        lp.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each click emission calls onKnowClicked, which dismisses the dialog.
        RxView.clicks(mTvKnow).subscribe(this::onKnowClicked);
    }

    private void onKnowClicked(Object v) throws Exception {
        dismiss();
    }
}
