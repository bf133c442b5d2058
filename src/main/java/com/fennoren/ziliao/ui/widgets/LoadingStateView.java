/*
 * LinearLayout holding three alternative states, a loading view, a network-error view and an
 * empty-data panel, all inflated from one layout. Each setter makes this view visible, shows one
 * state and hides the other two, while dismiss hides the whole view and leaves the children as
 * they were. Taps on the error view and on the empty panel both go to the one OnErrorListener,
 * which may be unset.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 封装加载中状体
 */
public class LoadingStateView extends LinearLayout implements View.OnClickListener {

    /**
     * Sentinel for the icon argument of setEmptyData: passing it keeps the current icon image.
     */
    public static final int NORMALVIEW = -1;
    private View mLoadingView;
    private View mLoadingError;
    private View mEmptyViewContainer;
    private TextView mEmptyViewTvTitle;
    private TextView mEmptyViewTvContent;
    private TextView mTvErrorTips;
    private ImageView mEmptyIcon;

    private OnErrorListener listener;



    public LoadingStateView(Context context) {
        // Delegates to the two-argument constructor, which does all the setup.
        this(context, null);
    }

    public LoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first: it assigns mLoadingError, which the next line dereferences.
        initView(context);
        mLoadingError.setOnClickListener(this);

    }

    private void initView(Context context) {
        // Inflates into this view itself, so the ids below are looked up among its own children.
        inflate(context, R.layout.loading_state_views, this);
        mLoadingView = findViewById(R.id.loading_view);
        mLoadingError = findViewById(R.id.iv_no_net_error);
        mEmptyViewContainer = findViewById(R.id.empty_ll_container);
        // The empty panel reports taps through errorClick too, so callers can retry from either
        // state.
        mEmptyViewContainer.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.errorClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mEmptyViewTvTitle = findViewById(R.id.tv_empty);
        mEmptyViewTvContent = findViewById(R.id.tv_empty_sm);
        mTvErrorTips = findViewById(R.id.net_err_tips);
        mEmptyIcon = findViewById(R.id.empty_iv_icon);
    }


    /**
     * 显示加载框
     */
    public void setLoading() {
        //初始化
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(VISIBLE);
        mLoadingError.setVisibility(GONE);
        mEmptyViewContainer.setVisibility(GONE);
    }

    /**
     * 显示网络加载错误框
     */
    public void setNetError() {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mLoadingError.setVisibility(VISIBLE);
        mEmptyViewContainer.setVisibility(GONE);
    }

    /**
     * 显示网络加载错误框
     */
    public void setNetError(String errorTips) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mLoadingError.setVisibility(VISIBLE);
        mEmptyViewContainer.setVisibility(GONE);
        if (!TextUtils.isEmpty(errorTips)) {
            // A null or empty tip keeps the text already in the error view.
            mTvErrorTips.setText("" + errorTips);
        }
    }

    /**
     * setEmptyData
     *
     * @param showTitle        true 显示
     * @param tvTitleString    标题
     * @param showContent      true 显示
     * @param tvContentString  内容
     * @param showIcon
     * @param emptyIconDrawble
     */
    public void setEmptyData(boolean showTitle, String tvTitleString, boolean showContent, String tvContentString, boolean showIcon, int emptyIconDrawble) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mLoadingError.setVisibility(GONE);
        // Each flag hides its part when false, so the panel can show any mix of title, content and
        // icon.
        mEmptyViewContainer.setVisibility(VISIBLE);
        //1.设置标题
        if (showTitle) {
            mEmptyViewTvTitle.setVisibility(VISIBLE);
            mEmptyViewTvTitle.setText(tvTitleString);
        } else {
            mEmptyViewTvTitle.setVisibility(GONE);
        }

        if (showContent) {
            mEmptyViewTvContent.setVisibility(VISIBLE);
            mEmptyViewTvContent.setText(tvContentString);
        } else {
            mEmptyViewTvContent.setVisibility(GONE);
        }

        if (showIcon) {
            mEmptyIcon.setVisibility(VISIBLE);
            // Passing NORMALVIEW leaves whatever image the icon already has.
            if (emptyIconDrawble!=NORMALVIEW){
                mEmptyIcon.setImageResource(emptyIconDrawble);
            }
        } else {
            mEmptyIcon.setVisibility(GONE);
        }
    }

    /**
     * 只设置空数据的提示
     * @param tvContentString
     */
    public void setEmptyData(String tvContentString) {
        setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mLoadingError.setVisibility(GONE);
        mEmptyViewContainer.setVisibility(VISIBLE);
        // Only the text changes; title, content and icon keep their current visibility, so content
        // hidden by an earlier six-argument call stays hidden.
        mEmptyViewTvContent.setText(tvContentString);
    }

    /**
     * 数据加载完毕
     */
    public void dismiss() {
        // Child visibility is untouched, so the next setter call brings back a complete state.
        setVisibility(GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Registered on the error view in the constructor; without a listener a tap is only
        // tracked.
        if (listener != null) {
            listener.errorClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces any earlier listener; passing null stops both click routes from reaching a
     * callback.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        this.listener = listener;

    }

    public interface OnErrorListener {
        /**
         * 网络错误点击
         */
        void errorClick();
    }

}
