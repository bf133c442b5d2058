/*
 * Shows a small alert dialog, 80% of the screen wide, whose text comes from the alert-info
 * argument or from setTitle. When the type argument is 10, the confirm button is shown and the ok
 * image hidden. Tapping confirm runs the optional RefreshListener and then dismisses the dialog.
 * setOnFinishListener and setRefreshListener write the same field.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.keyboard.RefreshListener;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InfoAlertDialogFragment extends BaseDialogFragment {

    @BindView(R.id.txt_alert_dialog_title)
    TextView mTxtAlertDialogTitle;

    @BindView(R.id.btn_alert_dialog_confirm)
    TextView mBtnConfirm;

    @BindView(R.id.img_ok)
    ImageView mImgOk;

    /**
     * Optional; confirm still dismisses the dialog when it is null.
     */
    private RefreshListener refreshListener;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_info_alert, container, false);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Keys must match the ones read in initView and initData.
     */
    public static InfoAlertDialogFragment newInstance(String info, int type) {
        InfoAlertDialogFragment dialogFragment = new InfoAlertDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("alert-info", info);
        bundle.putInt("type", type);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // Only type 10 swaps the ok image for the confirm button; any other value keeps the
        // layout's own visibility.
        if (getArguments() != null && getArguments().getInt("type") == 10) {
            mBtnConfirm.setVisibility(View.VISIBLE);
            mImgOk.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // A null alert-info leaves the title text as the layout defines it.
        if (getArguments().getString("alert-info") != null) {
            mTxtAlertDialogTitle.setText(getArguments().getString("alert-info"));
        }
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it still sees the dialog open.
                if (refreshListener != null)
                    refreshListener.refresh();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 设置提示语
     * @param title
     */
    public void setTitle(String title){
        // Needs the bound views, so calling it before the view exists throws on a null field; a
        // later call replaces the text set from arguments.
        mTxtAlertDialogTitle.setText(title);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window mWindow = getDialog().getWindow();
        // For example, a 1080 px wide screen gives an 864 px window, with height wrapping the
        // content.
        mWindow.setLayout((int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.8), ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The name the callers use for setRefreshListener.
     */
    public void setOnFinishListener(RefreshListener refreshListener) {
        // Stores into the same field as setRefreshListener, so the last call wins.
        setRefreshListener(refreshListener);
    }
}
