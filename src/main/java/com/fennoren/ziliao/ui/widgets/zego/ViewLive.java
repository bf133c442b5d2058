/*
 * A RelativeLayout that holds a TextureView inside a ScrollView, both sized to the full real
 * display when the view is built. The view also carries per-slot state for one stream: its ID, a
 * view mode, and whether it is a publish view or a play view. A null or empty stream ID marks the
 * slot as free, and setFree resets every field and hides the view. Callers attach a host Activity
 * and a ZegoLiveRoom, and destroy drops both references.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.fennoren.ziliao.R;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class ViewLive extends RelativeLayout {

    private ZegoLiveRoom mZegoLiveRoom = null;
    private Activity mActivityHost = null;

    private TextureView mTextureView;
    private ScrollView mScrollView;


    /**
     * Starts at 1, and setFree restores 1. No method in this class sets any other value.
     */
    private int mZeGoVideoViewMode = 1;
    private String mStreamID = null;
    private boolean mIsPublishView = false;
    private boolean mIsPlayView = false;

    public ViewLive(Context context) {
        this(context, null);
    }

    public ViewLive(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewLive(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewLive, defStyleAttr, 0);
        typedArray.getBoolean(0, false);
        typedArray.recycle();
        initViews(context);
    }

    public void setZegoLiveRoom(ZegoLiveRoom zeGoLiveRoom) {
        mZegoLiveRoom = zeGoLiveRoom;
    }

    public void setActivityHost(Activity activityHost) {
        mActivityHost = activityHost;
    }

    /**
     * Clears only the external references. Stream ID and flags are kept until setFree is called.
     */
    public void destroy() {
        mActivityHost = null;
        mZegoLiveRoom = null;
    }

    @SuppressLint("CutPasteId")
    private void initViews(Context context) {
        View.inflate(context, R.layout.view_live_big, this);

        mTextureView = findViewById(R.id.textureView);
        mScrollView = findViewById(R.id.zego_scrollview);

        // getRealMetrics covers the whole physical display, including system bars. On a 1080x2340
        // screen, both children get 1080 by 2340 px.
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;

        // Layout params are edited in place during construction, before the first layout pass, so
        // the new sizes apply when the view is first measured.
        mTextureView.getLayoutParams().width = width;
        mTextureView.getLayoutParams().height = height;

        mScrollView.getLayoutParams().width = width;
        mScrollView.getLayoutParams().height = height;
    }

    /**
     * Both null and "" count as free, so setStreamID("") passes this check without resetting the
     * other fields.
     */
    public boolean isFree() {
        return TextUtils.isEmpty(mStreamID);
    }

    public void setFree() {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        setVisibility(INVISIBLE);
        mZeGoVideoViewMode = 1;
        mStreamID = null;
        mIsPublishView = false;
        mIsPlayView = false;
    }

    public TextureView getTextureView() {
        return mTextureView;
    }

    public int getZeGoVideoViewMode() {
        return mZeGoVideoViewMode;
    }

    public void setStreamID(String streamID) {
        mStreamID = streamID;
    }

    public String getStreamID() {
        return mStreamID;
    }

    public boolean isPublishView() {
        return mIsPublishView;
    }

    public boolean isPlayView() {
        return mIsPlayView;
    }

    public void setPublishView(boolean bPublishView) {
        mIsPublishView = bPublishView;
    }

    public void setPlayView(boolean bPlayView) {
        mIsPlayView = bPlayView;
    }
}
