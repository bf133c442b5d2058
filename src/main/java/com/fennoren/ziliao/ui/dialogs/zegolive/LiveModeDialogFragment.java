/*
 * Shows a centred dialog that displays the text passed to newInstance and closes when its "know"
 * view is tapped. newInstance stores the mode and the text in the arguments, and initView reads
 * them back and sets the text. That read only works if the views are bound before initView runs.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;

/**
 * description ：直播模式说明
 */
public class LiveModeDialogFragment extends BaseSupportDialogFragment {
    @BindView(R.id.tv_mode_rule)
    TextView mTvModeRule;
    @BindView(R.id.tv_i_know)
    TextView mTvIKnow;

    /**
     * Read from the arguments but not used elsewhere in this class.
     */
    private int liveMode;
    private String content;

    public static LiveModeDialogFragment newInstance(int mode, String content) {
        Bundle args = new Bundle();
        args.putInt("liveMode", mode);
        args.putString("content", content);
        LiveModeDialogFragment fragment = new LiveModeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_live_mode, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        windowParams.gravity = Gravity.CENTER;
        // The width is two thirds of ScreenUtils.getScreenWidth(), e.g. 1080 gives 720; the height wraps its content.
        windowParams.width = ScreenUtils.getScreenWidth() * 2 / 3;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Combined with FLAG_DIM_BEHIND, a dim amount of 0 leaves the screen behind undimmed.
        windowParams.dimAmount = 0f;
        window.setAttributes(windowParams);
    }

    @Override
    protected void initData() {
        super.initData();

        mTvIKnow.setOnClickListener(v -> {
            // Unlike dismiss(), this does not throw when the fragment's state has already been
            // saved.
            dismissAllowingStateLoss();
        });
    }

    @Override
    protected void initView() {
        super.initView();
        liveMode = getArguments().getInt("liveMode");
        content = getArguments().getString("content");
        // A null content leaves the view showing no text.
        mTvModeRule.setText(content);
    }

}
