/*
 * Connects an EvaluateActivity to its layout. The constructor looks up each view by id under a
 * root view, stores it in the activity's field, and routes clicks on the back and submit buttons
 * to the activity's setClickListener. unbind reverses this by nulling every field and detaching
 * both click listeners. The binding needs the content view to be set already, and it can be
 * unbound only once.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this field, so a null here marks the binding as already released.
     */
    private EvaluateActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners after the activity's
     * fields have been nulled.
     */
    private View viewBtnBack;
    private View viewBtnEvaluateSubmit;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        // Uses the window's decor view as the lookup root, since it contains the whole content
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error that quotes this description if the id is missing,
        // so the layout and the bound fields must stay in step.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mImgBtnBack' and method 'setClickListener'");
        target.mImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'mImgBtnBack'", ImageButton.class);
        viewBtnBack = view;
        // The debouncing listener drops rapid repeat clicks before they reach setClickListener,
        // which limits duplicate submit requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
        target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
        target.mRbtnGoodsEvaluate = Utils.findRequiredViewAsType(source, R.id.rBtn_goods_evaluate, "field 'mRbtnGoodsEvaluate'", RadioButton.class);
        target.mRbtnMiddleEvaluate = Utils.findRequiredViewAsType(source, R.id.rBtn_middle_evaluate, "field 'mRbtnMiddleEvaluate'", RadioButton.class);
        target.mRbtnBadEvaluate = Utils.findRequiredViewAsType(source, R.id.rBtn_bad_evaluate, "field 'mRbtnBadEvaluate'", RadioButton.class);
        target.rgEvaluateLevel = Utils.findRequiredViewAsType(source, R.id.rg_evaluate_level, "field 'rgEvaluateLevel'", RadioGroup.class);
        target.cbVideoEvaluateOne = Utils.findRequiredViewAsType(source, R.id.cb_video_evaluate_one, "field 'cbVideoEvaluateOne'", CheckBox.class);
        target.cbVideoEvaluateTwo = Utils.findRequiredViewAsType(source, R.id.cb_voice_evaluate_two, "field 'cbVideoEvaluateTwo'", CheckBox.class);
        target.cbVideoEvaluateThree = Utils.findRequiredViewAsType(source, R.id.cb_video_evaluate_three, "field 'cbVideoEvaluateThree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_evaluate_submit, "field 'mBtnSubmit' and method 'setClickListener'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_evaluate_submit, "field 'mBtnSubmit'", Button.class);
        viewBtnEvaluateSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
        target.llEvaluateContent = Utils.findRequiredViewAsType(source, R.id.ll_evaluate_content, "field 'llEvaluateContent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateActivity target = this.target;
        // A second call throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBtnBack = null;
        target.mTxtTitleBarTitle = null;
        target.mRbtnGoodsEvaluate = null;
        target.mRbtnMiddleEvaluate = null;
        target.mRbtnBadEvaluate = null;
        target.rgEvaluateLevel = null;
        target.cbVideoEvaluateOne = null;
        target.cbVideoEvaluateTwo = null;
        target.cbVideoEvaluateThree = null;
        target.mBtnSubmit = null;
        target.llEvaluateContent = null;

        // The listeners are detached so the views no longer call into the released activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnEvaluateSubmit.setOnClickListener(null);
        viewBtnEvaluateSubmit = null;
    }
}
