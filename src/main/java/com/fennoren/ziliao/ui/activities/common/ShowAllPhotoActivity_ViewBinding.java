/*
 * Wires the views of a ShowAllPhotoActivity layout into the activity's fields and sends clicks on
 * four text views to its setClickListener method, then undoes all of it in unbind. The constructor
 * looks up each required view by id under the source view, casts it and stores it on the target.
 * For each clickable view it also keeps a private reference, so unbind can detach the listener
 * later. unbind may run only once; a second call throws.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ShowAllPhotoActivity_ViewBinding implements Unbinder {
    private ShowAllPhotoActivity target;

    /**
     * Kept only so unbind can remove the click listeners after the activity's own fields are
     * nulled.
     */
    private View okButtonView;
    private View previewView;
    private View allPhotoAlbumView;
    private View cancelView;

    @UiThread
    public ShowAllPhotoActivity_ViewBinding(ShowAllPhotoActivity target) {
        // Uses the window's decor view as the lookup root, so every id below must exist somewhere
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowAllPhotoActivity_ViewBinding(final ShowAllPhotoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_show_all_photo, "field 'gridView'", GridView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.showallphoto_progressbar, "field 'progressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.txt_pic_send, "field 'okButton' and method 'setClickListener'");
        target.okButton = Utils.castView(view, R.id.txt_pic_send, "field 'okButton'", TextView.class);
        okButtonView = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so a fast double
        // tap reaches setClickListener once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four views share this one handler, which must tell them apart by the clicked
                // view.
                target.setClickListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_pic_preview, "field 'preview' and method 'setClickListener'");
        target.preview = Utils.castView(view, R.id.txt_pic_preview, "field 'preview'", TextView.class);
        previewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_all_photo_album, "field 'mTxtAllPhotoAlbum' and method 'setClickListener'");
        target.mTxtAllPhotoAlbum = Utils.castView(view, R.id.txt_all_photo_album, "field 'mTxtAllPhotoAlbum'", TextView.class);
        allPhotoAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_all_photo_cancel, "field 'cancel' and method 'setClickListener'");
        target.cancel = Utils.castView(view, R.id.txt_all_photo_cancel, "field 'cancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.setClickListener(clickedView);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_show_all_title, "field 'mTxtTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowAllPhotoActivity target = this.target;
        // Makes a second unbind fail at once instead of hitting the already-nulled listener
        // references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so any later call trips the guard above.
        this.target = null;

        target.gridView = null;
        target.progressBar = null;
        target.okButton = null;
        target.preview = null;
        target.mTxtAllPhotoAlbum = null;
        target.cancel = null;
        target.mTxtTitle = null;

        // Removing each listener drops the anonymous class's reference to target, so the views no
        // longer hold the activity.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        previewView.setOnClickListener(null);
        previewView = null;
        allPhotoAlbumView.setOnClickListener(null);
        allPhotoAlbumView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
