/*
 * Looks up AboutActivity's twelve view fields in the layout and assigns them, then clears the same
 * twelve in unbind. The one-argument constructor searches the window's decor view. Every lookup is
 * required, so a missing id fails at bind time. No click listeners are set here, because
 * AboutActivity.initListener wires them itself, so unbind has none to remove.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by the first unbind; a second call then throws.
     */
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
        target.noticeRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_about_notice, "field 'noticeRlayout'", RelativeLayout.class);
        target.accountRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_about_account, "field 'accountRlayout'", RelativeLayout.class);
        target.mRlAboutVersion = Utils.findRequiredViewAsType(source, R.id.rlayout_about_version, "field 'mRlAboutVersion'", RelativeLayout.class);
        target.mMsgTips = Utils.findRequiredViewAsType(source, R.id.txt_mine_msg_tips, "field 'mMsgTips'", TextView.class);
        target.mVerGx = Utils.findRequiredViewAsType(source, R.id.txt_ver_gx, "field 'mVerGx'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout_income, "field 'mEmptyLayout'", EmptyLayout.class);
        target.mImgAboutLogo = Utils.findRequiredViewAsType(source, R.id.img_about_logo, "field 'mImgAboutLogo'", ImageView.class);
        target.mTxtAboutVersion = Utils.findRequiredViewAsType(source, R.id.txt_about_version, "field 'mTxtAboutVersion'", TextView.class);
        // Looked up as a plain View because the field's type is View, so the layout may use any
        // view class for this id.
        target.mRlCancellationAccount = Utils.findRequiredView(source, R.id.rlayout_cancellation_account, "field 'mRlCancellationAccount'");
        target.rlAboutRule = Utils.findRequiredViewAsType(source, R.id.rlayout_about_action_rule, "field 'rlAboutRule'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the null checks on mEmptyLayout in loadUpdateInfo's callbacks skip that
        // update for a late response.
        target.mTxtTitleBarTitle = null;
        target.mBack = null;
        target.noticeRlayout = null;
        target.accountRlayout = null;
        target.mRlAboutVersion = null;
        target.mMsgTips = null;
        target.mVerGx = null;
        target.mEmptyLayout = null;
        target.mImgAboutLogo = null;
        target.mTxtAboutVersion = null;
        target.mRlCancellationAccount = null;
        target.rlAboutRule = null;
    }
}
