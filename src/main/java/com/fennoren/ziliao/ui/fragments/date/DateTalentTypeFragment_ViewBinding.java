/*
 * Binds the seven view fields of DateTalentTypeFragment by id, and connects the open-location text
 * to the fragment's getLocationPermission through a debounced click listener. The constructor
 * fills the fields with Butterknife's Utils helpers, which throw when an id is absent or the view
 * has another type, and keeps the clickable view so its listener can be removed later. unbind
 * nulls every field and the target, detaches that listener, and throws IllegalStateException if
 * called a second time.
 */
package com.fennoren.ziliao.ui.fragments.date;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.gift.GiftRewardLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.CustomSwipeRefreshLayout;

public class DateTalentTypeFragment_ViewBinding implements Unbinder {
    private DateTalentTypeFragment target;

    /**
     * Kept only so unbind can remove the click listener. It is not a field of the fragment.
     */
    private View openLocationView;

    @UiThread
    public DateTalentTypeFragment_ViewBinding(final DateTalentTypeFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_discover_talent_list, "field 'mRecyclerView'", RecyclerView.class);
        target.swipeDiscoverTalentType = Utils.findRequiredViewAsType(source, R.id.swipe_discover_talent_type, "field 'swipeDiscoverTalentType'", CustomSwipeRefreshLayout.class);
        target.llGiftContent = Utils.findRequiredViewAsType(source, R.id.llgiftcontent, "field 'llGiftContent'", LinearLayout.class);
        target.rlNoLocationView = Utils.findRequiredViewAsType(source, R.id.rl_talent_city_no_location, "field 'rlNoLocationView'", RelativeLayout.class);
        target.imgCache = Utils.findRequiredViewAsType(source, R.id.img_cache, "field 'imgCache'", ImageView.class);
        target.flVideoPReCache = Utils.findRequiredViewAsType(source, R.id.video_pre_cache, "field 'flVideoPReCache'", FrameLayout.class);
        target.mGiftRewardLayout = Utils.findRequiredViewAsType(source, R.id.ll_gift_container, "field 'mGiftRewardLayout'", GiftRewardLayout.class);
        // The description names the method to call rather than a field, because this view is used
        // only for its click.
        openLocationView = Utils.findRequiredView(source, R.id.txt_open_location, "method 'getLocationPermission'");
        // Butterknife's DebouncingOnClickListener collapses rapid repeated clicks, so
        // getLocationPermission is not called several times by one burst of taps.
        openLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getLocationPermission();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DateTalentTypeFragment target = this.target;
        // target is cleared right below, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.swipeDiscoverTalentType = null;
        target.llGiftContent = null;
        target.rlNoLocationView = null;
        target.imgCache = null;
        target.flVideoPReCache = null;
        target.mGiftRewardLayout = null;

        // Removing the listener first drops the anonymous listener, which holds the fragment, from
        // the view before the reference itself is cleared.
        openLocationView.setOnClickListener(null);
        openLocationView = null;
    }
}
