/*
 * Binds the views of MatchAvGameFragment's layout to its fields with ButterKnife, and connects the
 * clickable ones to its onViewClicked. The constructor looks up each required view by id, casts it
 * to the field's type and stores it in the fragment. Every view that gets a click listener is also
 * kept in a field of this class. unbind later uses those fields to null out the fragment's fields
 * and to remove each listener.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

/**
 * One instance serves one fragment; target is set in the constructor and cleared by unbind.
 */
public class MatchAvGameFragment_ViewBinding implements Unbinder {
  private MatchAvGameFragment target;

  private View cancelGameView;

  private View startGameView;

  private View exitConnectGameView;

  private View exitGameView;

  private View storeView;

  private View scissorsView;

  private View clothView;

  private View restartGameView;

  @UiThread
  public MatchAvGameFragment_ViewBinding(final MatchAvGameFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_cancel_game, "field 'txtCancelGame' and method 'onViewClicked'");
    target.txtCancelGame = Utils.castView(view, R.id.txt_cancel_game, "field 'txtCancelGame'", TextView.class);
    cancelGameView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, then hands the clicked
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views have no click handler, so a typed lookup is enough and no reference is kept
    // here.
    target.txtMatchGameTitle = Utils.findRequiredViewAsType(source, R.id.txt_match_game_title, "field 'txtMatchGameTitle'", TextView.class);
    target.imgGameCover = Utils.findRequiredViewAsType(source, R.id.img_game_cover, "field 'imgGameCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_start_game_btn, "field 'txtStartGameBtn' and method 'onViewClicked'");
    target.txtStartGameBtn = Utils.castView(view, R.id.txt_start_game_btn, "field 'txtStartGameBtn'", TextView.class);
    startGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llGameInfo = Utils.findRequiredViewAsType(source, R.id.ll_game_info, "field 'llGameInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_exit_connect_game_btn, "field 'txtExitConnectGameBtn' and method 'onViewClicked'");
    target.txtExitConnectGameBtn = Utils.castView(view, R.id.txt_exit_connect_game_btn, "field 'txtExitConnectGameBtn'", TextView.class);
    exitConnectGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llMatchGameConnecting = Utils.findRequiredViewAsType(source, R.id.ll_match_game_connecting, "field 'llMatchGameConnecting'", LinearLayout.class);
    target.rlGameBeforeInfo = Utils.findRequiredViewAsType(source, R.id.rl_game_before_info, "field 'rlGameBeforeInfo'", RelativeLayout.class);
    target.txtGameUserOne = Utils.findRequiredViewAsType(source, R.id.txt_game_user_one, "field 'txtGameUserOne'", TextView.class);
    target.txtGameScore = Utils.findRequiredViewAsType(source, R.id.txt_game_score, "field 'txtGameScore'", TextView.class);
    target.txtGameUserTwo = Utils.findRequiredViewAsType(source, R.id.txt_game_user_two, "field 'txtGameUserTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_exit_game_btn, "field 'txtExitGameBtn' and method 'onViewClicked'");
    target.txtExitGameBtn = Utils.castView(view, R.id.txt_exit_game_btn, "field 'txtExitGameBtn'", TextView.class);
    exitGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtSelectGestureTime = Utils.findRequiredViewAsType(source, R.id.txt_select_gesture_time, "field 'txtSelectGestureTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_game_store, "field 'imgGameStore' and method 'onViewClicked'");
    // The gesture views are cast to TextView to match the field types, not ImageView as their ids
    // might suggest.
    target.imgGameStore = Utils.castView(view, R.id.img_game_store, "field 'imgGameStore'", TextView.class);
    storeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_game_scissors, "field 'imgGameScissors' and method 'onViewClicked'");
    target.imgGameScissors = Utils.castView(view, R.id.img_game_scissors, "field 'imgGameScissors'", TextView.class);
    scissorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_game_cloth, "field 'imgGameCloth' and method 'onViewClicked'");
    target.imgGameCloth = Utils.castView(view, R.id.img_game_cloth, "field 'imgGameCloth'", TextView.class);
    clothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlGameInfo = Utils.findRequiredViewAsType(source, R.id.rl_game_info, "field 'rlGameInfo'", RelativeLayout.class);
    // The question placeholder is bound but not clickable, so it needs no listener field.
    target.imgGameQuestion = Utils.findRequiredViewAsType(source, R.id.img_game_question, "field 'imgGameQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_restart_game_btn, "field 'txtRestartGame' and method 'onViewClicked'");
    target.txtRestartGame = Utils.castView(view, R.id.txt_restart_game_btn, "field 'txtRestartGame'", TextView.class);
    restartGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call finds target already null and throws, so bindings can be cleared only once.
    MatchAvGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields is what makes its null checks on imgGameScissors and
    // txtRestartGame skip work after unbinding.
    target.txtCancelGame = null;
    target.txtMatchGameTitle = null;
    target.imgGameCover = null;
    target.txtStartGameBtn = null;
    target.llGameInfo = null;
    target.txtExitConnectGameBtn = null;
    target.llMatchGameConnecting = null;
    target.rlGameBeforeInfo = null;
    target.txtGameUserOne = null;
    target.txtGameScore = null;
    target.txtGameUserTwo = null;
    target.txtExitGameBtn = null;
    target.txtSelectGestureTime = null;
    target.imgGameStore = null;
    target.imgGameScissors = null;
    target.imgGameCloth = null;
    target.rlGameInfo = null;
    target.imgGameQuestion = null;
    target.txtRestartGame = null;

    // Each stored view drops its listener before its field is cleared; otherwise the views would
    // keep a listener that still refers to the fragment.
    cancelGameView.setOnClickListener(null);
    cancelGameView = null;
    startGameView.setOnClickListener(null);
    startGameView = null;
    exitConnectGameView.setOnClickListener(null);
    exitConnectGameView = null;
    exitGameView.setOnClickListener(null);
    exitGameView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    scissorsView.setOnClickListener(null);
    scissorsView = null;
    clothView.setOnClickListener(null);
    clothView = null;
    restartGameView.setOnClickListener(null);
    restartGameView = null;
  }
}
