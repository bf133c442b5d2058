/*
 * Shows a quit dialog with three buttons, each mapped by onViewClicked to one QUIT_ code that is
 * passed to OnQuitListener, after which the dialog dismisses itself.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;

/**
 * <p> 直播退出弹窗 </P>
 */
public class LiveQuitDialogFragment extends BaseSupportDialogFragment {

    /**
     * The int codes reported to OnQuitListener.onClick: 0 for the live-quit button, 1 for the
     * direct-quit button, 2 for cancel.
     */
    public static final int QUIT_LIVE = 0;
    public static final int QUIT_DIRECT = 1;
    public static final int QUIT_CANCEL = 2;
    private OnQuitListener listener;

    public static LiveQuitDialogFragment newInstance() {

        // The arguments Bundle is empty; it carries no settings.
        Bundle args = new Bundle();

        LiveQuitDialogFragment fragment = new LiveQuitDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_quit_layout, null);
    }


    @OnClick({R.id.tv_follow_and_quit_live, R.id.tv_follow_and_quit_direct, R.id.tv_cancel})
    public void onViewClicked(View view) {
        // With no listener the method returns before dismissAllowingStateLoss, so clicks leave the
        // dialog open.
        if (listener == null) {
            return;
        }
        // An id outside the three cases reports nothing to the listener but still reaches the
        // dismiss.
        switch (view.getId()) {
            case R.id.tv_follow_and_quit_live:
                listener.onClick(QUIT_LIVE);
                break;
            case R.id.tv_follow_and_quit_direct:
                listener.onClick(QUIT_DIRECT);
                break;
            case R.id.tv_cancel:
                listener.onClick(QUIT_CANCEL);
                break;
        }
        dismissAllowingStateLoss();
    }

    /**
     * Has to be set before the buttons do anything, because onViewClicked returns early without
     * it.
     */
    public LiveQuitDialogFragment setListener(OnQuitListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean isWrapContent() {
        return true;
    }

    public interface OnQuitListener {
        void onClick(int type);
    }
}
