/*
 * Looks up each view of the area-selection screen by resource id inside a source view and stores
 * it in the matching field of the given SelectAreaActivity, and later clears those same fields.
 * The one-argument constructor uses the activity window's decor view as the source, so the layout
 * must already be set when binding happens. A missing id or a view of the wrong type makes the
 * lookup throw an exception whose message names the field. unbind may be called only once per
 * binding.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.sortname.SideBar;

public class SelectAreaActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as already
     * cleared.
     */
    private SelectAreaActivity target;

    @UiThread
    public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
        // Searching from the decor view covers every view in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectAreaActivity_ViewBinding(SelectAreaActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.titlebar_imgBtn_back, "field 'mBack'", ImageButton.class);
        target.mTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTitlebarTitle'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.txt_search_cancel, "field 'mTvCancel'", TextView.class);
        target.mIvClean = Utils.findRequiredViewAsType(source, R.id.iv_clean_edt, "field 'mIvClean'", ImageView.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.city_et_search, "field 'mEdtSearch'", AutoCompleteTextView.class);
        target.mLvArea = Utils.findRequiredViewAsType(source, R.id.lv_area, "field 'mLvArea'", ListView.class);
        target.mTxtRightDialog = Utils.findRequiredViewAsType(source, R.id.contact_right_dialog, "field 'mTxtRightDialog'", TextView.class);
        target.mSidrBar = Utils.findRequiredViewAsType(source, R.id.contact_right_sidrbar, "field 'mSidrBar'", SideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAreaActivity target = this.target;
        // A second unbind throws here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTitlebarTitle = null;
        target.mTvCancel = null;
        target.mIvClean = null;
        target.mEdtSearch = null;
        target.mLvArea = null;
        target.mTxtRightDialog = null;
        target.mSidrBar = null;
    }
}
