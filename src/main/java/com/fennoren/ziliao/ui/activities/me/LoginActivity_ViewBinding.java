/*
 * Butter Knife binding for LoginActivity. The constructor looks up each bound id in a root view
 * (the window's decor view by default), checks it against the field's type and assigns it. unbind
 * clears the same fields exactly once and marks the binding as spent.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Defaults the search root to the decor view, so any id anywhere in the window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or of the wrong type, naming the field
        // in the message. A layout change therefore fails at bind time rather than at first use.
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mFlWxLogin = Utils.findRequiredViewAsType(source, R.id.rlWeChatLogin, "field 'mFlWxLogin'", RelativeLayout.class);
        target.mRlQqLogin = Utils.findRequiredViewAsType(source, R.id.rl_qq_login, "field 'mRlQqLogin'", RelativeLayout.class);
        target.mTxtLoginOr = Utils.findRequiredViewAsType(source, R.id.txt_login_or, "field 'mTxtLoginOr'", TextView.class);
        // mContainer is a plain View, so the lookup needs no type cast.
        target.mContainer = Utils.findRequiredView(source, R.id.title_bar_container, "field 'mContainer'");
        target.tabHomePager = Utils.findRequiredViewAsType(source, R.id.tab_home_pager, "field 'tabHomePager'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mFlWxLogin = null;
        target.mRlQqLogin = null;
        target.mTxtLoginOr = null;
        target.mContainer = null;
        target.tabHomePager = null;
        target.viewPager = null;
        target.tvLogin = null;
    }
}
