/*
 * Binds the four views that CommentBottomFragment marks with @BindView to its fields by id, and
 * sets them back to null on unbind.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class CommentBottomFragment_ViewBinding implements Unbinder {
  private CommentBottomFragment target;

  @UiThread
  public CommentBottomFragment_ViewBinding(CommentBottomFragment target, View source) {
    this.target = target;

    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // mInputContainer is a plain View, so findRequiredView is used without a type cast. It still
    // throws if the id is missing.
    target.mInputContainer = Utils.findRequiredView(source, R.id.input_container, "field 'mInputContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentBottomFragment target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHead = null;
    target.mIvClose = null;
    target.mTvContent = null;
    target.mInputContainer = null;
  }
}
