/*
 * Links the three view fields of the chat charging screen to their views in the layout, and sets
 * them back to null on unbind.
 */
package com.fennoren.ziliao.ui.activities.jchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ChatSettingPayActivity_ViewBinding implements Unbinder {
    private ChatSettingPayActivity activity;

    @UiThread
    public ChatSettingPayActivity_ViewBinding(ChatSettingPayActivity activity) {
        // Uses the window's decor view as the root, so the lookups search the whole content of the
        // activity.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ChatSettingPayActivity_ViewBinding(ChatSettingPayActivity activity, View view) {
        this.activity = activity;

        // Each lookup throws if the id is missing or the view has another type, so a layout
        // without one of these views fails here rather than later.
        activity.mSwitchCompat = Utils.findRequiredViewAsType(view, R.id.chat_sw_toggle, "field 'mSwitchCompat'", SwitchCompat.class);
        activity.mImagback = Utils.findRequiredViewAsType(view, R.id.titlebar_imgBtn_back, "field 'mImagback'", ImageButton.class);
        activity.mTVtitle = Utils.findRequiredViewAsType(view, R.id.txt_titlebar_title, "field 'mTVtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSettingPayActivity target = this.activity;
        // A second unbind throws, because the first one has already cleared the activity
        // reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mSwitchCompat = null;
        target.mImagback = null;
        target.mTVtitle = null;
    }
}
