/*
 * Connects three views of UpdateMusicModeFragment's layout (the update, exit-music-mode and cancel
 * texts) to its onViewClicked method through debouncing click listeners, and stores no view in the
 * fragment. unbind detaches the three listeners once and throws if called again.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class UpdateMusicModeFragment_ViewBinding implements Unbinder {
    private UpdateMusicModeFragment target;

    private View viewUpdateMusic;

    private View viewExitMusicMode;

    private View viewCancel;

    @UiThread
    public UpdateMusicModeFragment_ViewBinding(final UpdateMusicModeFragment target, View source) {
        this.target = target;

        View view;
        // Each id must exist in the layout or binding fails here; all three share one handler,
        // which receives the clicked view.
        view = Utils.findRequiredView(source, R.id.txt_update_music, "method 'onViewClicked'");
        viewUpdateMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_exit_music_mode, "method 'onViewClicked'");
        viewExitMusicMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target serves only as a guard here: no fragment fields are assigned, so unbind just
        // clears it and the listeners.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewUpdateMusic.setOnClickListener(null);
        viewUpdateMusic = null;
        viewExitMusicMode.setOnClickListener(null);
        viewExitMusicMode = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
