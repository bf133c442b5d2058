/*
 * Butter Knife binder for ZeGoLiveUserDetailDialogFragment. It copies each required view from the
 * inflated layout into the fragment's fields and wires five of them to the fragment's single
 * onClick. onClick must tell the buttons apart by v's id. The binder keeps its own reference to
 * each clickable view, so that unbind can detach the listeners after the fragment's fields are
 * nulled. A missing id or a wrong widget type makes the lookup throw while binding.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ZeGoLiveUserDetailDialogFragment_ViewBinding implements Unbinder {
    private ZeGoLiveUserDetailDialogFragment target;

    /**
     * Kept only so unbind can remove the click listeners. The fragment's fields are cleared first,
     * so they cannot be used for that.
     */
    private View viewAdmin;
    private View viewReport;
    private View viewFollow;
    private View viewHead;
    private View viewPersonalCenter;

    @UiThread
    public ZeGoLiveUserDetailDialogFragment_ViewBinding(final ZeGoLiveUserDetailDialogFragment target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is fetched with findRequiredView and then
        // cast. The raw view is reused for the listener. The description string only appears in
        // the exception message when the id is absent.
        view = Utils.findRequiredView(source, R.id.txt_live_user_detail_admin, "field 'txtLiveUserDetailAdmin' and method 'onClick'");
        target.txtLiveUserDetailAdmin = Utils.castView(view, R.id.txt_live_user_detail_admin, "field 'txtLiveUserDetailAdmin'", TextView.class);
        viewAdmin = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick.
        // target is final because the anonymous class captures it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The report button follows the same find, cast and listen steps as the admin button and
        // shares the same onClick.
        view = Utils.findRequiredView(source, R.id.txt_live_user_detail_report, "field 'txtLiveUserDetailReport' and method 'onClick'");
        target.txtLiveUserDetailReport = Utils.castView(view, R.id.txt_live_user_detail_report, "field 'txtLiveUserDetailReport'", TextView.class);
        viewReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views are found and type-checked in one call and get no listener.
        target.txtLiveUserDetailName = Utils.findRequiredViewAsType(source, R.id.txt_live_user_detail_name, "field 'txtLiveUserDetailName'", TextView.class);
        target.txtLiveUserDetailAge = Utils.findRequiredViewAsType(source, R.id.txt_live_user_detail_age, "field 'txtLiveUserDetailAge'", TextView.class);
        target.txtLiveUserDetailLocation = Utils.findRequiredViewAsType(source, R.id.txt_live_user_detail_location, "field 'txtLiveUserDetailLocation'", TextView.class);
        target.llLiveUserDetailName = Utils.findRequiredViewAsType(source, R.id.ll_live_user_detail_name, "field 'llLiveUserDetailName'", LinearLayout.class);
        target.txtLiveUserDetailFan = Utils.findRequiredViewAsType(source, R.id.txt_live_user_detail_fan, "field 'txtLiveUserDetailFan'", TextView.class);
        target.imgWealthLevel = Utils.findRequiredViewAsType(source, R.id.img_wealth_level, "field 'imgWealthLevel'", ImageView.class);
        target.txtWealthLevelLabel = Utils.findRequiredViewAsType(source, R.id.txt_wealth_level_label, "field 'txtWealthLevelLabel'", TextView.class);
        target.imgAnchorLevel = Utils.findRequiredViewAsType(source, R.id.img_anchor_level, "field 'imgAnchorLevel'", ImageView.class);
        target.txtAnchorLevelLabel = Utils.findRequiredViewAsType(source, R.id.txt_anchor_level_label, "field 'txtAnchorLevelLabel'", TextView.class);
        target.llLevelInfo = Utils.findRequiredViewAsType(source, R.id.ll_level_info, "field 'llLevelInfo'", LinearLayout.class);
        // The follow and head views also route to onClick, so each tap reaches the fragment with
        // its own view id.
        view = Utils.findRequiredView(source, R.id.txt_live_detail_follow, "field 'txtLiveDetailFollow' and method 'onClick'");
        target.txtLiveDetailFollow = Utils.castView(view, R.id.txt_live_detail_follow, "field 'txtLiveDetailFollow'", TextView.class);
        viewFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.civ_live_user_head, "field 'civLiveUserHead' and method 'onClick'");
        target.civLiveUserHead = Utils.castView(view, R.id.civ_live_user_head, "field 'civLiveUserHead'", CircleImageView.class);
        viewHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txtWealthLevelValue = Utils.findRequiredViewAsType(source, R.id.txt_wealth_level_value, "field 'txtWealthLevelValue'", TextView.class);
        target.txtAnchorLevelValue = Utils.findRequiredViewAsType(source, R.id.txt_anchor_level_value, "field 'txtAnchorLevelValue'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.fl_user_detail_dialog, "field 'mRootView'", FrameLayout.class);
        target.mCardViewAnchorLevel = Utils.findRequiredViewAsType(source, R.id.card_anchor_level, "field 'mCardViewAnchorLevel'", CardView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", EmptyLayout.class);
        // These two are bound as plain View with no cast, so any widget type in the layout is
        // accepted.
        target.mRlRichContainer = Utils.findRequiredView(source, R.id.rl_rich_container, "field 'mRlRichContainer'");
        target.mLLBottomContainer = Utils.findRequiredView(source, R.id.ll_bottom_container, "field 'mLLBottomContainer'");
        // This is the last of the five clickable views. It is cached in viewPersonalCenter for
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_personal_center, "field 'mTvPersonalCenter' and method 'onClick'");
        target.mTvPersonalCenter = Utils.castView(view, R.id.tv_personal_center, "field 'mTvPersonalCenter'", TextView.class);
        viewPersonalCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvSuperRoomAdmin = Utils.findRequiredViewAsType(source, R.id.tv_super_room_admin, "field 'mTvSuperRoomAdmin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZeGoLiveUserDetailDialogFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is set to null, so the fragment keeps no views after its layout is
        // gone.
        target.mRootView = null;
        target.mCardViewAnchorLevel = null;
        target.mEmptyLayout = null;
        target.mRlRichContainer = null;
        target.mLLBottomContainer = null;
        target.mTvPersonalCenter = null;
        target.mTvSuperRoomAdmin = null;
        target.txtLiveUserDetailAdmin = null;
        target.txtLiveUserDetailReport = null;
        target.txtLiveUserDetailName = null;
        target.txtLiveUserDetailAge = null;
        target.txtLiveUserDetailLocation = null;
        target.llLiveUserDetailName = null;
        target.txtLiveUserDetailFan = null;
        target.imgWealthLevel = null;
        target.txtWealthLevelLabel = null;
        target.imgAnchorLevel = null;
        target.txtAnchorLevelLabel = null;
        target.llLevelInfo = null;
        target.txtLiveDetailFollow = null;
        target.civLiveUserHead = null;
        target.txtWealthLevelValue = null;
        target.txtAnchorLevelValue = null;

        // Removing each listener drops the anonymous class that captured target. The cached view
        // reference is then released.
        viewAdmin.setOnClickListener(null);
        viewAdmin = null;
        viewReport.setOnClickListener(null);
        viewReport = null;
        viewFollow.setOnClickListener(null);
        viewFollow = null;
        viewHead.setOnClickListener(null);
        viewHead = null;
        viewPersonalCenter.setOnClickListener(null);
        viewPersonalCenter = null;
    }
}
