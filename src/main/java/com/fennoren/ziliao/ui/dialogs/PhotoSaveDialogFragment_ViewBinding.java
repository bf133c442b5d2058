/*
 * Attaches debounced click listeners to the save_pic and cancel_tv views of the photo save dialog,
 * both forwarding to `PhotoSaveDialogFragment.onClick`. Neither view is stored in a field of the
 * fragment. The views are kept here only so `unbind` can detach the listeners.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class PhotoSaveDialogFragment_ViewBinding implements Unbinder {
    private PhotoSaveDialogFragment target;

    private View savePicView;
    private View cancelTvView;

    @UiThread
    public PhotoSaveDialogFragment_ViewBinding(final PhotoSaveDialogFragment target, View source) {
        this.target = target;

        View view;
        // A missing view throws at bind time, and the error message carries "method 'onClick'".
        view = Utils.findRequiredView(source, R.id.save_pic, "method 'onClick'");
        savePicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClick'");
        cancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second `unbind` throws; `target` is cleared before the listeners are removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the reference each anonymous listener holds to the
        // fragment.
        savePicView.setOnClickListener(null);
        savePicView = null;
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
    }
}
