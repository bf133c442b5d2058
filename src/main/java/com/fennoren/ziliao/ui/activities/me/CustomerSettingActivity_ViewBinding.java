/*
 * Connects CustomerSettingActivity's annotated fields and click handler to the views in its
 * layout, and detaches them again. The constructor finds each required view by id and stores it on
 * the activity. It routes clicks on the save text and on the back button to the activity's onClick
 * through debouncing listeners. unbind undoes every step and may run only once.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CustomerSettingActivity_ViewBinding implements Unbinder {
    private CustomerSettingActivity target;

    /**
     * Kept so unbind can remove the back button's listener.
     */
    private View backView;

    private View saveView;

    @UiThread
    public CustomerSettingActivity_ViewBinding(CustomerSettingActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomerSettingActivity_ViewBinding(final CustomerSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field if the id is missing from the
        // layout, rather than leaving the field null.
        target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_tv_save, "field 'mTxtSave' and method 'onClick'");
        target.mTxtSave = Utils.castView(view, R.id.titlebar_tv_save, "field 'mTxtSave'", TextView.class);
        saveView = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap saves once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.customer_lv, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomerSettingActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtTitlebarTitle = null;
        target.mTxtSave = null;
        target.mListView = null;

        // The listeners are cleared so these views stop referring to the activity through the
        // anonymous classes.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
