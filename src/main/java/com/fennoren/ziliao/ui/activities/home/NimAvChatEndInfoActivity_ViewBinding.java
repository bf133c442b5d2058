/*
 * Connects the view fields of NimAvChatEndInfoActivity to views in its window, using the Butter
 * Knife helpers. The constructor finds each view by id and casts it to its field's type. Four of
 * the views send clicks to the activity's setClickListener, and each of those four is also kept in
 * a field of its own. unbind clears the activity's fields and removes those four listeners; after
 * the first call, target is null, so a second call throws.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

/**
 * Description:结束聊天信息界面
 */

public class NimAvChatEndInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private NimAvChatEndInfoActivity target;

    /**
     * These four views get click listeners; they are kept here so unbind can still reach them
     * after it has nulled the activity's fields.
     */
    private View viewServiceReport;
    private View viewServiceClose;
    private View viewDetailFail;
    private View viewServiceToEvaluate;

    @UiThread
    public NimAvChatEndInfoActivity_ViewBinding(NimAvChatEndInfoActivity target) {
        // Lookups use the window's decor view as their root, so they search the whole window; the
        // layout must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NimAvChatEndInfoActivity_ViewBinding(final NimAvChatEndInfoActivity target, View source) {
        this.target = target;

        // Reused for each clickable view in turn: it is looked up, cast, stored in its own field
        // and given a listener.
        View view;
        // The quoted text names the field in the error message; findRequiredViewAsType throws if
        // the id is missing or the view has another type.
        target.mRlPlayEndDialogRoot = Utils.findRequiredViewAsType(source, R.id.rlayout_play_end_dialog_root, "field 'mRlPlayEndDialogRoot'", RelativeLayout.class);
        target.mImageRoot = Utils.findRequiredViewAsType(source, R.id.img_root_bg, "field 'mImageRoot'", ImageView.class);
        // The lookup and the cast are split so that the same View can also be stored in
        // viewServiceReport and get the listener.
        view = Utils.findRequiredView(source, R.id.imgBtn_service_report, "field 'mImgBtnServiceReport' and method 'setClickListener'");
        target.mImgBtnServiceReport = Utils.castView(view, R.id.imgBtn_service_report, "field 'mImgBtnServiceReport'", ImageButton.class);
        viewServiceReport = view;
        // The debouncing listener drops quick repeat clicks, so a double tap does not run
        // setClickListener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four clickable views call this same method, and the activity tells them
                // apart by the view passed in.
                target.setClickListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_service_close, "field 'mImgBtnServiceClose' and method 'setClickListener'");
        target.mImgBtnServiceClose = Utils.castView(view, R.id.imgBtn_service_close, "field 'mImgBtnServiceClose'", ImageButton.class);
        viewServiceClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
        target.mDetailContainer = Utils.findRequiredViewAsType(source, R.id.server_detail_container, "field 'mDetailContainer'", LinearLayout.class);
        target.mTxtServiceTime = Utils.findRequiredViewAsType(source, R.id.txt_service_time, "field 'mTxtServiceTime'", TextView.class);
        target.mTxtServiceTimeLabel = Utils.findRequiredViewAsType(source, R.id.txt_service_time_label, "field 'mTxtServiceTimeLabel'", TextView.class);
        target.mTxtServiceConsumption = Utils.findRequiredViewAsType(source, R.id.txt_service_consumption, "field 'mTxtServiceConsumption'", TextView.class);
        target.mTxtServiceConsumptionLabel = Utils.findRequiredViewAsType(source, R.id.txt_service_consumption_label, "field 'mTxtServiceConsumptionLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_detail_fail, "field 'mTvFail' and method 'setClickListener'");
        target.mTvFail = Utils.castView(view, R.id.tv_detail_fail, "field 'mTvFail'", TextView.class);
        viewDetailFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
        target.mTxtConsumptionMoney = Utils.findRequiredViewAsType(source, R.id.txt_consumption_money, "field 'mTxtConsumptionMoney'", TextView.class);
        target.mTxtConsumptionMoneyLabel = Utils.findRequiredViewAsType(source, R.id.txt_consumption_money_label, "field 'mTxtConsumptionMoneyLabel'", TextView.class);
        target.mTxtActualIncome = Utils.findRequiredViewAsType(source, R.id.txt_actual_income, "field 'mTxtActualIncome'", TextView.class);
        target.mTxtActualIncomeLabel = Utils.findRequiredViewAsType(source, R.id.txt_actual_income_label, "field 'mTxtActualIncomeLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_service_to_evaluate, "field 'mBtnEvaluteOrReSend' and method 'setClickListener'");
        target.mBtnEvaluteOrReSend = Utils.castView(view, R.id.btn_service_to_evaluate, "field 'mBtnEvaluteOrReSend'", Button.class);
        viewServiceToEvaluate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LinearLayout.class);
        target.containerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'containerView'", RelativeLayout.class);
        target.txtMaleChatTips = Utils.findRequiredViewAsType(source, R.id.txt_male_chat_tips, "field 'txtMaleChatTips'", TextView.class);
        target.txtCurrentTime = Utils.findRequiredViewAsType(source, R.id.txt_current_time, "field 'txtCurrentTime'", TextView.class);
        target.txtCharging = Utils.findRequiredViewAsType(source, R.id.txt_charging, "field 'txtCharging'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable after the field is cleared, so its view
        // fields can still be nulled below.
        NimAvChatEndInfoActivity target = this.target;
        // The first unbind sets target to null, so any later call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlPlayEndDialogRoot = null;
        target.mImageRoot = null;
        target.mImgBtnServiceReport = null;
        target.mImgBtnServiceClose = null;
        target.mDetailContainer = null;
        target.mTxtServiceTime = null;
        target.mTxtServiceTimeLabel = null;
        target.mTxtServiceConsumption = null;
        target.mTxtServiceConsumptionLabel = null;
        target.mTvFail = null;
        target.mTxtConsumptionMoney = null;
        target.mTxtConsumptionMoneyLabel = null;
        target.mTxtActualIncome = null;
        target.mTxtActualIncomeLabel = null;
        target.mBtnEvaluteOrReSend = null;
        target.loadingView = null;
        target.containerView = null;
        target.txtMaleChatTips = null;
        target.txtCurrentTime = null;
        target.txtCharging = null;

        // Removing the listeners lets go of the anonymous listeners, which each hold a reference
        // to the activity.
        viewServiceReport.setOnClickListener(null);
        viewServiceReport = null;
        viewServiceClose.setOnClickListener(null);
        viewServiceClose = null;
        viewDetailFail.setOnClickListener(null);
        viewDetailFail = null;
        viewServiceToEvaluate.setOnClickListener(null);
        viewServiceToEvaluate = null;
    }
}
