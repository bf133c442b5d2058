/*
 * Shows a dialog with three radio options for who may see the visits list, preselects the one
 * passed to newInstance, and reports the chosen index and its trimmed label to an OnSubmitListener
 * when submit is pressed. The position travels through the arguments Bundle under "position" and
 * is read in initData. It is then kept in selectedPosition as the group changes, while
 * selectedText is filled only by the check-change handler. Closing through the image button
 * dismisses without calling the listener, and every click and check change is passed on to the
 * analytics helper after the dialog's own handling.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * WhoCanVisitedDialogFragment
 * 谁可以查看我的ta的看过我
 */
public class WhoCanVisitedDialogFragment extends BaseDialogFragment {

    @BindView(R.id.img_dialog_close)
    ImageView mImgDialogClose;

    @BindView(R.id.rb_all_visited)
    RadioButton mRbAllVisited;

    @BindView(R.id.rb_friends_visited)
    RadioButton mRbFriendsVisited;

    @BindView(R.id.rb_myself_visited)
    RadioButton mRbMyselfVisited;

    @BindView(R.id.btn_submit)
    Button mBtnSubmit;

    @BindView(R.id.rg_container)
    RadioGroup mRgContainer;

    /**
     * Index of the checked option: 0 for rb_all_visited, 1 for rb_friends_visited, 2 for
     * rb_myself_visited.
     */
    private int selectedPosition;

    /**
     * Label of the checked radio button; it stays null until onCheckedChanged has run at least
     * once.
     */
    private String selectedText;

    /**
     * Optional; submit still dismisses the dialog when it is null.
     */
    private OnSubmitListener listener;

    public interface OnSubmitListener {
        void onSubmit(int position, String selectedText);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes have no parent to apply to.
        return inflater.inflate(R.layout.dialog_fragment_who_can_visited, null);
    }

    public static WhoCanVisitedDialogFragment newInstance(int pos) {
        // Any int is accepted; initData maps 0 and 1 to their buttons and every other value, e.g.
        // 5 or -1, to rb_myself_visited.
        Bundle bundle = new Bundle();
        bundle.putInt("position", pos);
        WhoCanVisitedDialogFragment dialogFragment = new WhoCanVisitedDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() is dereferenced directly, so the fragment has to be built through
        // newInstance.
        selectedPosition = getArguments().getInt("position");
        // The listener is set before a button is checked, so the setChecked call below already
        // runs onCheckedChanged and fills selectedText; with the order reversed, a submit without
        // touching the group would send a null label.
        mRgContainer.setOnCheckedChangeListener(this::onCheckedChanged);
        if (selectedPosition == 0) {
            mRbAllVisited.setChecked(true);
        } else if (selectedPosition == 1) {
            mRbFriendsVisited.setChecked(true);
        } else {
            mRbMyselfVisited.setChecked(true);
        }
    }

    @SensorsDataInstrumented
    private void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is found by id in contentView and compared by reference with the
        // bound fields; any button other than the first two yields 2.
        RadioButton selectedButton = (RadioButton) contentView.findViewById(checkedId);
        selectedText = selectedButton.getText().toString().trim();
        if (selectedButton == mRbAllVisited) {
            selectedPosition = 0;
        } else if (selectedButton == mRbFriendsVisited) {
            selectedPosition = 1;
        } else {
            selectedPosition = 2;
        }
        // Reported to analytics only after the local state has been updated.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mImgDialogClose.setOnClickListener(this::onCloseClick);
        mBtnSubmit.setOnClickListener(this::onSubmitClick);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onSubmitClick(View v) {
        // The listener is optional; the dialog is dismissed either way.
        if (listener != null) {
            listener.onSubmit(selectedPosition, selectedText);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean isNarrowDialog() {
        return true;
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public WhoCanVisitedDialogFragment setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The name the callers use for setOnSubmitListener.
     */
    public WhoCanVisitedDialogFragment setOnSelectedListener(OnSubmitListener listener) {
        return setOnSubmitListener(listener);
    }
}
