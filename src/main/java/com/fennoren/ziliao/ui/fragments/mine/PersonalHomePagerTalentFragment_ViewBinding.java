/*
 * Puts the talent fragment's video-list RecyclerView from the inflated layout into its field, and
 * clears it again on unbind, so the fragment must not use that field after unbind.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class PersonalHomePagerTalentFragment_ViewBinding implements Unbinder {
    private PersonalHomePagerTalentFragment target;

    @UiThread
    public PersonalHomePagerTalentFragment_ViewBinding(PersonalHomePagerTalentFragment target, View source) {
        this.target = target;

        target.rvHomeUserVideo = Utils.findRequiredViewAsType(source, R.id.rv_home_user_video, "field 'rvHomeUserVideo'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalHomePagerTalentFragment target = this.target;
        // A second unbind call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHomeUserVideo = null;
    }
}
