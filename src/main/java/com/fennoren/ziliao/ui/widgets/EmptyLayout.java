/*
 * Shows a full-page placeholder for loading, network error, no data and a few special cases.
 * `init` inflates one layout, keeps references to its children, wires the click handlers, adds the
 * layout to this container and starts in the loading state. `setErrorType` picks which children
 * are visible and records the state that `getErrorState`, `isLoading` and `isLoadError` report.
 * Hiding through `dismiss` or `setVisibility(GONE)` sets that state to HIDE_LAYOUT. Callers
 * register their callbacks through the setters and can restyle the text, image and background at
 * any time.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * State codes accepted by `setErrorType`; a code outside 1 to 6 still makes the layout and
     * main text visible but changes nothing else.
     */
    public static final int NETWORK_ERROR = 1; // 网络错误
    public static final int NETWORK_LOADING = 2; // 网络加载
    public static final int NODATA = 3; // 没有数据
    public static final int HIDE_LAYOUT = 4; // 隐藏布局
    public static final int GODDESS_FILTER = 5; // 女神筛选未找到女神
    public static final int SHOT_VIDEO_PUBLISH = 6;

    /**
     * Starts at NETWORK_LOADING, which matches what `init` sets; only codes 1 to 4 and any GONE
     * visibility change it, so codes 5 and 6 keep the previous state.
     */
    private int mErrorState = 2;

    protected Context context;
    private View mRootView;

    public ImageView img;
    private TextView tv;
    private ProgressBar animProgress;
    private TextView tv_error_info;
    private TextView tv_no_god_girl;
    private TextView txtCancelHide;
    /**
     * Controls whether taps are passed on to the click listeners; only the loading state sets it
     * false, and codes 5 and 6 leave it as it was.
     */
    private boolean clickEnable = true;
    private OnLayoutClickListener onLayoutClickListener;
    private OnCancelHideListener cancelHideListener;
    /**
     * Text for the NODATA state; with the empty default, that state shows blank text.
     */
    private String strNoDataContent = "";
    private View.OnClickListener listener;
    private TextView tv_no_god_girl_tips;
    private LinearLayout llPublishVideo;
    private View txtPublishVideo;
    private TextView tvShieldName;

    public EmptyLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * 空控件初始化
     */
    protected void init() {
        // Inflated without a parent and attached to this container by `addView` at the end of
        // `init`.
        mRootView = View.inflate(getContext(), R.layout.view_error_layout, null);
        // 空布局图片
        img = (ImageView) mRootView.findViewById(R.id.img_error_layout);
        tvShieldName = mRootView.findViewById(R.id.tv_shield_name);
        // 空布局显示文字
        tv = (TextView) mRootView.findViewById(R.id.tv_error_layout);
        // 空布局加载动画
        animProgress = (ProgressBar) mRootView.findViewById(R.id.animProgress);
        // 空布局显示文字
        tv_error_info = (TextView) mRootView.findViewById(R.id.tv_error_info);
        tv_no_god_girl = mRootView.findViewById(R.id.tv_no_god_girl);
        tv_no_god_girl_tips = mRootView.findViewById(R.id.tv_no_god_girl_tips);
        txtCancelHide = mRootView.findViewById(R.id.tv_no_cancel_hide);

        llPublishVideo = mRootView.findViewById(R.id.ll_home_pager_video);
        txtPublishVideo = mRootView.findViewById(R.id.tv_cancel_shield);

        // Colours this container; `setCustomBackground` and `setParentBackgroundColor` colour the
        // inflated root that is drawn on top of it.
        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);
        // Runs before any listener is set, so taps are not passed on until the caller chooses a
        // state other than loading.
        setErrorType(NETWORK_LOADING);

        // A tap on the image goes first to the plain click listener and then to the
        // OnLayoutClickListener, and only while clicks are enabled; the analytics call runs on
        // every tap.
        img.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (clickEnable) {
                    if (listener != null) {
                        LogUtil.log("EmptyLayout");
                        listener.onClick(v);
                    }
                    if (onLayoutClickListener != null) {
                        LogUtil.log("EmptyLayout");
                        onLayoutClickListener.onLayoutClick();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This handler only reports the tap to analytics and calls back no one.
        tv_no_god_girl.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Calls the cancel-hide callback even while loading; the button is shown only after
        // `setCancelHideBtnVisible`.
        txtCancelHide.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (cancelHideListener != null) {
                    cancelHideListener.cancelHide();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addView(mRootView);
    }

    public void setCancelHideBtnVisible() {
        txtCancelHide.setVisibility(VISIBLE);
    }

    public void setOnCancelListener(OnCancelHideListener listener) {
        this.cancelHideListener = listener;
    }

    public void setCustomBackground(int color) {
        if (mRootView != null)
            mRootView.setBackgroundColor(color);
    }

    public interface OnLayoutClickListener {
        void onLayoutClick();
    }

    public interface OnCancelHideListener {
        void cancelHide();
    }

    public void setOnLayoutListener(OnLayoutClickListener listener) {
        this.onLayoutClickListener = listener;
    }

    /**
     * The listener goes straight onto the publish-video child, which is visible only in the
     * SHOT_VIDEO_PUBLISH state.
     */
    public void setOnCancelShieldClick(OnClickListener listener) {
        txtPublishVideo.setOnClickListener(listener);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (clickEnable && listener != null) {
            listener.onClick(v);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Leaves the state at HIDE_LAYOUT; a later `setErrorType` call makes the layout visible again.
     */
    public void dismiss() {
        mErrorState = HIDE_LAYOUT;
        setVisibility(GONE);
    }

    public int getErrorState() {
        return mErrorState;
    }

    /**
     * 如果这个页面数据加载错误返回true
     */
    public boolean isLoadError() {
        return mErrorState == NETWORK_ERROR;
    }

    public boolean isLoading() {
        return mErrorState == NETWORK_LOADING;
    }

    public void setErrorMessage(String msg) {
        tv.setText(msg);
    }

    /**
     * Any exception from loading the resource is printed, and the earlier image stays.
     */
    public void setErrorImag(int imgResource) {
        try {
            img.setImageResource(imgResource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty name shows only the suffix; for example, "abc" gives "abc已被屏蔽".
     */
    public void setShieldName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        tvShieldName.setText(String.format("%s已被屏蔽", name));
    }

    public void setNoDataContent(String noDataConent) {
        this.strNoDataContent = noDataConent;
    }

    public void setOnLayoutClickListener(final View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Reads `strNoDataContent` at call time, so `setNoDataContent` must run before this to take
     * effect.
     */
    public void setTvNoDataContent() {
        tv.setVisibility(View.VISIBLE);
        //根据strNoDataContent 显示没有数据界面显示文字
        if (StringUtils2.isEmpty(strNoDataContent)) {
            tv.setText("");
        } else {
            tv.setText(strNoDataContent);
        }
    }

    /**
     * Always makes the layout and main text visible first; the chosen case may then hide the text
     * again.
     */
    public void setErrorType(int i) {
        setVisibility(View.VISIBLE);
        tv.setVisibility(VISIBLE);
        switch (i) {
            case NETWORK_ERROR:
                mErrorState = NETWORK_ERROR;
                tv.setText(StringUtils2.getString(context, R.string.toast_net_error_txt));
                if (DeviceUtils.isNetworkConnected(getContext())) {
                    img.setBackgroundResource(R.drawable.ic_no_net);
                } else {
                    img.setBackgroundResource(R.drawable.ic_no_net);
                }
                img.setVisibility(VISIBLE);
                animProgress.setVisibility(GONE);
                llPublishVideo.setVisibility(View.GONE);
                clickEnable = true;
                break;
            case NETWORK_LOADING:
                mErrorState = NETWORK_LOADING;
                animProgress.setVisibility(VISIBLE);
                img.setVisibility(View.GONE);
                // Replaces any custom message; call `setErrorMessage` after this to override it.
                tv.setText(StringUtils2.getString(context, R.string.txt_hand_loading));
                llPublishVideo.setVisibility(View.GONE);
                // Taps are not passed on while loading, so a retry cannot start a second load.
                clickEnable = false;
                break;
            case NODATA:
                mErrorState = NODATA;
                img.setVisibility(VISIBLE);
                animProgress.setVisibility(GONE);
                // Keeps the current image; set it beforehand with `setErrorImag` or `setInfoImg`.
                setTvNoDataContent();
                llPublishVideo.setVisibility(View.GONE);
                clickEnable = true;
                break;
            case HIDE_LAYOUT:
                dismiss();
                break;
            // Does not update `mErrorState` or `clickEnable`; after loading, `isLoading` stays
            // true and taps are still not passed on.
            case GODDESS_FILTER:
                tv_no_god_girl_tips.setVisibility(VISIBLE);
                tv_no_god_girl.setVisibility(VISIBLE);
                animProgress.setVisibility(GONE);
                img.setVisibility(GONE);
                llPublishVideo.setVisibility(View.GONE);
                tv.setVisibility(GONE);
                break;
            // Like GODDESS_FILTER, this keeps the earlier state and click setting, and it blanks
            // both text views.
            case SHOT_VIDEO_PUBLISH:
                img.setVisibility(View.GONE);
                llPublishVideo.setVisibility(View.VISIBLE);
                animProgress.setVisibility(GONE);

                tv_error_info.setText("");
                tv.setVisibility(View.GONE);
                tv.setText("");
                break;
        }
    }

    /**
     * Sets the image background rather than its source, so it is drawn behind any image set by
     * `setErrorImag`; resource 0 also hides the image.
     */
    public void setInfoImg(int img_resource) {
        if (img != null) {
            img.setBackgroundResource(img_resource);
        }
        if (img_resource == 0) {
            img.setVisibility(GONE);
        }
    }

    public void setNotifyInfo(String notify_info) {
        if (tv != null) {
            tv.setText(notify_info);
        }
    }

    public void setShowInfo() {
        if (tv != null) {
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the secondary text line, which only SHOT_VIDEO_PUBLISH clears.
     */
    public void setBitNotifyInfo(String bit_notify_info) {
        if (tv_error_info != null) {
            tv_error_info.setVisibility(View.VISIBLE);
            tv_error_info.setText(bit_notify_info);
        }
    }

    /**
     * A GONE from any caller marks the state HIDE_LAYOUT; VISIBLE and INVISIBLE keep the current
     * state.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            mErrorState = HIDE_LAYOUT;
        }
        super.setVisibility(visibility);
    }

    public void setParentBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
    }
}
