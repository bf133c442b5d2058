/*
 * Shows a non-cancelable error dialog whose title, content and head image come from the arguments
 * set by newInstance. initView reads the arguments, setupView puts them into the views, and
 * initData wires the confirm button. That button calls closeListener, then dismisses.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.glide.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <p> 用于直播时错误提示弹窗 </P>
 */
public class LiveErrorDialogFragment extends BaseSupportDialogFragment {

    /**
     * Public, and also set through setOnCloseListener; when null, the confirm button only
     * dismisses.
     */
    public View.OnClickListener closeListener;
    @BindView(R.id.iv_head_icon)
    ImageView mIvHeadIcon;
    @BindView(R.id.tv_error_title)
    TextView mTvErrorTitle;
    @BindView(R.id.tv_know)
    TextView mTvKnow;
    @BindView(R.id.tv_error_content)
    TextView mTvErrorContent;

    private String title, pictureUrl;
    private CharSequence content;

    public static LiveErrorDialogFragment newInstance(String title, CharSequence content, String pictureUrl) {

        Bundle args = new Bundle();
        args.putString("title", title);
        // Stored as a CharSequence, so content is not limited to a plain String.
        args.putCharSequence("content", content);
        args.putString("pictureUrl", pictureUrl);
        LiveErrorDialogFragment fragment = new LiveErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_error_dialog_fragment, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Only the confirm button closes it, since back presses and outside touches are disabled.
        setCancelable(false);

        // getArguments() is used without a null check, so the fragment has to be created through
        // newInstance.
        Bundle bundle = getArguments();
        title = bundle.getString("title");
        content = bundle.getCharSequence("content");
        pictureUrl = bundle.getString("pictureUrl");
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        mTvErrorTitle.setText(title);
        mTvErrorContent.setText(content);
        ImageLoader.with(mIvHeadIcon).load(pictureUrl);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvKnow.setOnClickListener(this::onKnowClick);
    }

    @SensorsDataInstrumented
    private void onKnowClick(View v) {
        // The listener runs before the dismiss, while the dialog is still showing.
        if (closeListener != null) {
            closeListener.onClick(v);
        }
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public LiveErrorDialogFragment setOnCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    @Override
    public boolean is85PercentWidth() {
        return true;
    }
}
