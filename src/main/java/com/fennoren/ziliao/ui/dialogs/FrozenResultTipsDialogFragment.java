/*
 * Shows an account-frozen notice sized to 85% of the screen width. The message argument is
 * rendered as HTML, and an appeal link appears only when status is 1. Tapping the link forwards to
 * the single AppealListener and does nothing else. The fragment listens on the default EventBus
 * from onCreate until onDestroyView, and an AppealSuccessEvent hides the link.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.EventMessage.AppealSuccessEvent;
import com.fennoren.ziliao.util.ScreenUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账号冻结提示
 *
 */
public class FrozenResultTipsDialogFragment extends BaseDialogFragment {

    @BindView(R.id.txt_frozen_content)
    TextView txtFrozenContent;
    @BindView(R.id.txt_frozen_appeal)
    TextView txtFrozenAppeal;

    private int status;
    private String message;
    /**
     * Argument keys for the status int and the message string.
     */
    private static final String KEY_STATUS = "param1";
    private static final String KEY_MESSAGE = "param2";
    private AppealListener appealListener;


    /**
     * Both values go into the arguments so they are restored with the fragment.
     */
    public static FrozenResultTipsDialogFragment newInstance(int status, String message) {
        FrozenResultTipsDialogFragment fragment = new FrozenResultTipsDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_STATUS, status);
        args.putString(KEY_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, status stays 0 and the appeal link is hidden.
        if (getArguments() != null) {
            status = getArguments().getInt(KEY_STATUS);
            message = getArguments().getString(KEY_MESSAGE);
        }
        // Registration here pairs with unregister in onDestroyView; an AppealSuccessEvent can
        // arrive at any time in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Width is 85% of the screen width, e.g. 1080px gives 918px; height wraps the content.
            window.setLayout((int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.85D), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_frozen_result_tips_dialog, container, false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The message is treated as HTML, so any markup in it is rendered rather than shown as
        // text.
        txtFrozenContent.setText(Html.fromHtml(message));
        // status 为 1 时可申诉
        if (status == 1) {
            txtFrozenAppeal.setVisibility(View.VISIBLE);
        } else {
            txtFrozenAppeal.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.txt_confirm_i_know, R.id.txt_frozen_appeal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_confirm_i_know:
                dismiss();
                break;
            // Only notifies the listener. The dialog stays open and the link stays visible until
            // an AppealSuccessEvent arrives.
            case R.id.txt_frozen_appeal:
                if (appealListener != null) {
                    appealListener.onAppeal();
                }
                break;
        }
    }

    public void setAppealListener(AppealListener listener) {
        this.appealListener = listener;
    }

    @Subscribe
    public void appealSuccessEvent(AppealSuccessEvent event) {
        // Skips the update when the view field is null, as it is after the bindings are cleared.
        if (txtFrozenAppeal != null) {
            txtFrozenAppeal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The other names the callers set the appeal listener by.
     */
    public void setOnAppealListener(AppealListener listener) {
        setAppealListener(listener);
    }

    /**
     * Same slot as the other setters; the last call wins.
     */
    public void setListener(AppealListener listener) {
        setAppealListener(listener);
    }

    public interface AppealListener {
        void onAppeal();
    }
}
