/*
 * Presents a centered, undimmed invitation dialog with accept and refuse buttons and reports the
 * choice to an ActionListener. onStart sizes the window to 85% of the screen width with content
 * height. onViewClicked checks the network connection, calls onAccept or onRefuse, then dismisses.
 * When offline, a toast is shown and the dialog stays open, so the user can try again.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;

/**
 * A simple {@link BaseDialogFragment} subclass.
 * Use the {@link MatchAcceptGameDialogFragment#newInstance} factory method to
 * create an instance of this fragment.
 * <p>
 * 邀请接受游戏的dialog
 */
public class MatchAcceptGameDialogFragment extends BaseDialogFragment {
    @BindView(R.id.txt_game_name)
    TextView txtGameName;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    /**
     * Optional; without it a tap still dismisses the dialog once the network check passes.
     */
    private ActionListener callback;
    /**
     * Set in onStart from the dialog's window.
     */
    private Window window;

    public MatchAcceptGameDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MatchAcceptGameDialogFragment.
     */
    public static MatchAcceptGameDialogFragment newInstance(String param1, String param2) {
        MatchAcceptGameDialogFragment fragment = new MatchAcceptGameDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing happens in onStart, once the dialog and its window exist; getDialog() must return
        // a dialog here or this line fails.
        window = getDialog().getWindow();
        // Width is 85% of the screen width, truncated to int, so a 1080-pixel-wide screen gives
        // 918 pixels; height follows the content.
        WindowManager.LayoutParams wl = window.getAttributes();
        //Dialog绝对位置
        wl.gravity = Gravity.CENTER;
        //Dialog宽和高
        wl.width = (int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.85);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 0 turns off the dimming behind the dialog.
        wl.dimAmount = 0;
        window.setAttributes(wl);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_accept_game_dialog, container, false);
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    /**
     * Both buttons share this handler, and the view id picks the branch.
     */
    @OnClick({R.id.txt_match_game_accept, R.id.txt_match_game_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // An offline tap returns before the listener and before dismiss, leaving the dialog
            // shown with a toast.
            case R.id.txt_match_game_accept:
                // 判断网络连接
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    ToastHelper.showToast(getActivity(), AppConfigUtil.netErrorTips);
                    return;
                }
                if (callback != null) {
                    callback.onAccept();
                }
                break;
            // Refuse goes through the same network check as accept, so neither choice is reported
            // while offline.
            case R.id.txt_match_game_refuse:
                // 判断网络连接
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    ToastHelper.showToast(getActivity(), AppConfigUtil.netErrorTips);
                    return;
                }
                if (callback != null) {
                    callback.onRefuse();
                }
                break;
        }
        // Reached only after accept or refuse has notified the listener, if one is set.
        dismissAllowingStateLoss();
    }

    /**
     * An online tap calls one of these, matching the button pressed.
     */
    public interface ActionListener {
        void onAccept();
        void onRefuse();
    }
}
