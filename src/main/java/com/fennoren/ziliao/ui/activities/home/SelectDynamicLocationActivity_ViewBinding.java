/*
 * Connects SelectDynamicLocationActivity's list, back button, title and search field to its
 * fields. Both the back and search buttons go to the activity's setClickListener, which switches
 * on the clicked view's id. By default views are found under the window's decor view, so the
 * layout must be set before binding. unbind nulls the fields and detaches both click listeners,
 * and may be called only once.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SelectDynamicLocationActivity_ViewBinding implements Unbinder {
    private SelectDynamicLocationActivity target;

    /**
     * Kept so unbind can remove the click listeners. The search button has no field in the
     * activity, so this is the only reference to it.
     */
    private View viewBtnBack;
    private View viewBtnSearch;

    @UiThread
    public SelectDynamicLocationActivity_ViewBinding(SelectDynamicLocationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDynamicLocationActivity_ViewBinding(final SelectDynamicLocationActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_location_list, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'setClickListener'");
        target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
        viewBtnBack = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap finishes or
        // searches only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_poi, "field 'editText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'setClickListener'");
        viewBtnSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setClickListener(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDynamicLocationActivity target = this.target;
        // A second call throws; the activity's bound fields are null after this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.imgBtnBack = null;
        target.txtTitle = null;
        target.editText = null;

        // Clearing the listeners releases the anonymous classes, which hold a reference to the
        // activity.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnSearch.setOnClickListener(null);
        viewBtnSearch = null;
    }
}
