/*
 * Binds OfficialNoticeActivity's views by id from a root view, the window's decor view by default,
 * and sends taps on the back button to onViewClicked through a debouncing listener. unbind clears
 * every field it set and detaches the click listener, and may be called only once.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class OfficialNoticeActivity_ViewBinding implements Unbinder {
    private OfficialNoticeActivity target;

    /**
     * Kept so unbind can remove its click listener.
     */
    private View viewBtnBack;

    @UiThread
    public OfficialNoticeActivity_ViewBinding(OfficialNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OfficialNoticeActivity_ViewBinding(final OfficialNoticeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout; the
        // back button supplies both a field and the click method.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'titlebarImgBtnBack' and method 'onViewClicked'");
        target.titlebarImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'titlebarImgBtnBack'", ImageButton.class);
        viewBtnBack = view;
        // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
        // handled, so a quick double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.txtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitlebarTitle'", TextView.class);
        target.mRvOfficialNotice = Utils.findRequiredViewAsType(source, R.id.rv_official_notice, "field 'mRvOfficialNotice'", RecyclerView.class);
        target.imgBtnAllRead = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'imgBtnAllRead'", ImageButton.class);
        target.rlOfficialNoticeTip = Utils.findRequiredViewAsType(source, R.id.rl_official_notice_tip, "field 'rlOfficialNoticeTip'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OfficialNoticeActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebarImgBtnBack = null;
        target.txtTitlebarTitle = null;
        target.mRvOfficialNotice = null;
        target.imgBtnAllRead = null;
        target.rlOfficialNoticeTip = null;

        // Detaching the listener drops its reference to the activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
