/*
 * Butter Knife binding that looks up the editor and submit views in the inflated layout and stores
 * them on the dialog's fields. The lookup throws if an id is missing or has another type. unbind()
 * nulls both fields and may be called only once.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class NoticeEditDialogFragment_ViewBinding implements Unbinder {
    private NoticeEditDialogFragment target;

    @UiThread
    public NoticeEditDialogFragment_ViewBinding(NoticeEditDialogFragment target, View source) {
        this.target = target;

        target.mEtNoticeContent = Utils.findRequiredViewAsType(source, R.id.et_notice_content, "field 'mEtNoticeContent'", EditText.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeEditDialogFragment target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtNoticeContent = null;
        target.mTvSubmit = null;
    }
}
