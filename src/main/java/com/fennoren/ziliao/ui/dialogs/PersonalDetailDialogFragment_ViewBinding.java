/*
 * Connects the personal detail dialog's layout to a PersonalDetailDialogFragment: the constructor
 * looks up each required view in `source` by id, stores it into the matching field of the target,
 * and puts debounced click listeners on the close, follow and report views. All three listeners
 * forward to the same `target.onClick`. Those three views are also kept in this object so `unbind`
 * can detach their listeners. `unbind` is meant to run once after construction; it nulls every
 * field the constructor set, and a second call throws.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class PersonalDetailDialogFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until `unbind`; null afterwards marks the bindings as cleared.
     */
    private PersonalDetailDialogFragment target;

    /**
     * These three hold the same views as `imgClose`, `txtFollowUser` and `mTxtReport`, kept here
     * only so `unbind` can remove their click listeners.
     */
    private View imgCloseView;
    private View txtFollowUserView;
    private View txtReportView;

    @UiThread
    public PersonalDetailDialogFragment_ViewBinding(final PersonalDetailDialogFragment target, View source) {
        this.target = target;

        View view;
        // `findRequiredView` throws IllegalStateException, quoting this description, when the id
        // is missing from `source`. A layout without img_close therefore fails at bind time rather
        // than later in `onClick`.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onClick'");
        // `castView` checks the found view is an ImageView and throws if the layout uses another
        // class.
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a double tap runs `onClick` once. Because all three clickable views share `onClick`,
        // the fragment must tell them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no listener use `findRequiredViewAsType`, which does the lookup and the type
        // check in one call and leaves the `view` variable untouched.
        target.imgUserInfoPortrait = Utils.findRequiredViewAsType(source, R.id.img_user_info_portrait, "field 'imgUserInfoPortrait'", ImageView.class);
        target.txtUserInfoName = Utils.findRequiredViewAsType(source, R.id.txt_user_info_name, "field 'txtUserInfoName'", TextView.class);
        target.ivUserInfoGender = Utils.findRequiredViewAsType(source, R.id.iv_user_info_gender, "field 'ivUserInfoGender'", ImageView.class);
        target.llNameAndSex = Utils.findRequiredViewAsType(source, R.id.ll_name_and_sex, "field 'llNameAndSex'", LinearLayout.class);
        target.tvRab = Utils.findRequiredViewAsType(source, R.id.tv_rab, "field 'tvRab'", TextView.class);
        target.txtPersonalRabNum = Utils.findRequiredViewAsType(source, R.id.txt_personal_rab_num, "field 'txtPersonalRabNum'", TextView.class);
        target.txtUserLocation = Utils.findRequiredViewAsType(source, R.id.txt_user_location, "field 'txtUserLocation'", TextView.class);
        target.llNumAndLocation = Utils.findRequiredViewAsType(source, R.id.ll_num_and_location, "field 'llNumAndLocation'", LinearLayout.class);
        target.txtFansAmount = Utils.findRequiredViewAsType(source, R.id.txt_fans_amount, "field 'txtFansAmount'", TextView.class);
        // The divider views are bound as plain View, so no cast can fail for them whatever class
        // the layout uses.
        target.viewUserInfoDividerLine = Utils.findRequiredView(source, R.id.view_user_info_divider_line, "field 'viewUserInfoDividerLine'");
        target.txtUserInfoFollowAmount = Utils.findRequiredViewAsType(source, R.id.txt_user_info_follow_amount, "field 'txtUserInfoFollowAmount'", TextView.class);
        target.llFansFollow = Utils.findRequiredViewAsType(source, R.id.ll_fans_follow, "field 'llFansFollow'", LinearLayout.class);
        target.contactTvRatecall = Utils.findRequiredViewAsType(source, R.id.contact_tv_ratecall, "field 'contactTvRatecall'", TextView.class);
        target.txtUserInfoPraise = Utils.findRequiredViewAsType(source, R.id.txt_user_info_praise, "field 'txtUserInfoPraise'", TextView.class);
        target.detailTvServerCount = Utils.findRequiredViewAsType(source, R.id.detial_tv_server_count, "field 'detailTvServerCount'", TextView.class);
        target.llRateOf = Utils.findRequiredViewAsType(source, R.id.ll_rate_of, "field 'llRateOf'", LinearLayout.class);
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        // `view` is reused for each clickable view; it is stored in the matching field before it
        // is overwritten by the next lookup.
        view = Utils.findRequiredView(source, R.id.txt_follow_user, "field 'txtFollowUser' and method 'onClick'");
        target.txtFollowUser = Utils.castView(view, R.id.txt_follow_user, "field 'txtFollowUser'", TextView.class);
        txtFollowUserView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlRateOf = Utils.findRequiredViewAsType(source, R.id.rl_rate_of, "field 'rlRateOf'", RelativeLayout.class);
        // The field is named `mTxtReport`, while the listener holder is `txtReportView`; both
        // point to the same view.
        view = Utils.findRequiredView(source, R.id.txt_report, "field 'mTxtReport' and method 'onClick'");
        target.mTxtReport = Utils.castView(view, R.id.txt_report, "field 'mTxtReport'", TextView.class);
        txtReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layout must declare `empty_layout` as an EmptyLayout or a subclass of it, or the
        // type check throws.
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalDetailDialogFragment target = this.target;
        // A local copy is taken so `this.target` can be cleared first. A repeated `unbind` then
        // hits this check and throws instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment holding views from a hierarchy that is being torn
        // down.
        target.imgClose = null;
        target.imgUserInfoPortrait = null;
        target.txtUserInfoName = null;
        target.ivUserInfoGender = null;
        target.llNameAndSex = null;
        target.tvRab = null;
        target.txtPersonalRabNum = null;
        target.txtUserLocation = null;
        target.llNumAndLocation = null;
        target.txtFansAmount = null;
        target.viewUserInfoDividerLine = null;
        target.txtUserInfoFollowAmount = null;
        target.llFansFollow = null;
        target.contactTvRatecall = null;
        target.txtUserInfoPraise = null;
        target.detailTvServerCount = null;
        target.llRateOf = null;
        target.viewDivider = null;
        target.txtFollowUser = null;
        target.rlRateOf = null;
        target.mTxtReport = null;
        target.mEmptyLayout = null;

        // Each anonymous listener captured `target`. Removing the listener lets the views stop
        // keeping the fragment reachable.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        txtFollowUserView.setOnClickListener(null);
        txtFollowUserView = null;
        txtReportView.setOnClickListener(null);
        txtReportView = null;
    }
}
