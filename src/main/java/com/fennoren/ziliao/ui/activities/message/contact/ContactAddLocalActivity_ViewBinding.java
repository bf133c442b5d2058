/*
 * Fills the six view fields of ContactAddLocalActivity by finding each id under a root view and
 * requiring it to exist with the declared type; unbind later clears those fields. The one-argument
 * constructor uses the activity window's decor view as the root.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.sidebar.IndexBar;

public class ContactAddLocalActivity_ViewBinding implements Unbinder {
  private ContactAddLocalActivity target;

  @UiThread
  public ContactAddLocalActivity_ViewBinding(ContactAddLocalActivity target) {
    // Searching from the decor view covers the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactAddLocalActivity_ViewBinding(ContactAddLocalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing or has another
    // type.
    target.mTitleBarImgBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mTitleBarImgBtnBack'", ImageButton.class);
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_add_local_friends, "field 'mRecyclerView'", RecyclerView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'mSideBar'", IndexBar.class);
    target.mTxtLetterHint = Utils.findRequiredViewAsType(source, R.id.tv_letter_hint, "field 'mTxtLetterHint'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactAddLocalActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's view references once unbinding is done.
    target.mTitleBarImgBtnBack = null;
    target.mTxtTitleBarTitle = null;
    target.mRecyclerView = null;
    target.mSideBar = null;
    target.mTxtLetterHint = null;
    target.emptyLayout = null;
  }
}
