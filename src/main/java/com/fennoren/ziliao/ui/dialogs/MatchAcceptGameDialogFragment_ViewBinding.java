/*
 * Binds the game-name label into MatchAcceptGameDialogFragment and sends clicks on both the refuse
 * and accept views to its onViewClicked(View), which picks the action by view id. The two
 * clickable views are remembered here so that unbind can remove their listeners.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MatchAcceptGameDialogFragment_ViewBinding implements Unbinder {
  private MatchAcceptGameDialogFragment target;

  /**
   * Held only for unbind, because the fragment has no field for either button.
   */
  private View refuseView;

  private View acceptView;

  @UiThread
  public MatchAcceptGameDialogFragment_ViewBinding(final MatchAcceptGameDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.txtGameName = Utils.findRequiredViewAsType(source, R.id.txt_game_name, "field 'txtGameName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_match_game_refuse, "method 'onViewClicked'");
    refuseView = view;
    // Debounced, so a quick double tap on refuse is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_match_game_accept, "method 'onViewClicked'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchAcceptGameDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw.
    this.target = null;

    target.txtGameName = null;

    // After this, taps on either button no longer reach the fragment.
    refuseView.setOnClickListener(null);
    refuseView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }
}
