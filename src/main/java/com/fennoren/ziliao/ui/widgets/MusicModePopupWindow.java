/*
 * A full-width popup anchored at the bottom of the screen offering music actions: change music,
 * exit music mode and cancel. It reuses a moment-actions layout, hiding its hide and report rows,
 * recolouring the exit row red and filling the switch row's text from the first ActionItem each
 * time it is shown. Row clicks dismiss the popup and report the matching ActionItem and its
 * position to the OnItemClickListener. Showing dims the host window to 0.7 alpha, and the dismiss
 * listener restores full alpha.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu.ActionItem;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MusicModePopupWindow extends PopupWindow implements View.OnClickListener {

    private final TextView txtHideMoment;
    private final TextView txtReportMoment;
    private final TextView txtSwitchMusicc;
    private final TextView txtExitMusicMode;
    private final TextView txtCancel;
    private OnItemClickListener mItemClickListener;

    private Rect mRect = new Rect();

    private final int[] mLocation = new int[2];

    /**
     * The position of an item in this list is the position passed to the listener; index 0 is the
     * change-music row and index 1 the exit row.
     */
    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();


    public MusicModePopupWindow(Context context) {
        // Inflated with a null parent, so the popup's own width and height set below decide its
        // size.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_more_item, null);
        txtHideMoment = (TextView) view.findViewById(R.id.txt_hide_moment);
        txtHideMoment.setVisibility(View.GONE);
        txtReportMoment = (TextView) view.findViewById(R.id.txt_report_moment);
        txtReportMoment.setVisibility(View.GONE);
        txtSwitchMusicc = (TextView) view.findViewById(R.id.txt_unlike_moment);
        txtExitMusicMode = (TextView) view.findViewById(R.id.txt_follow_moment);
        txtExitMusicMode.setTextColor(Color.RED);
        txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtSwitchMusicc.setOnClickListener(this);
        txtExitMusicMode.setOnClickListener(this);
        txtHideMoment.setOnClickListener(this);
        txtReportMoment.setOnClickListener(this);
        txtCancel.setOnClickListener(this);

        setContentView(view);

        // Spans the full screen width and wraps its content height.
        setWidth(ScreenUtils2.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the transparent background set below, a tap outside or the back key
        // dismisses the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Runs on every dismissal, so the 0.7 dim applied in showPopupWindow is always undone.
        setOnDismissListener(() -> AppUtils.setWindowAlpha(1f, context));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupAnimation);
        // Fills the list in the order that fixes positions 0 to 2.
        initItemData();
    }

    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmActionItems(ArrayList<ActionItem> mActionItems) {
        this.mActionItems = mActionItems;
    }

    private void initItemData() {
        addAction(new ActionItem("更换音乐"));
        addAction(new ActionItem("退出音乐模式"));
        addAction(new ActionItem("取消"));
    }

    public void setFollowTxt(String text, String style) {
        SpannableString ss = new SpannableString(text);
        txtExitMusicMode.setText(ss);
    }

    public void setHideTxt(String text) {
        SpannableString ss = new SpannableString("屏蔽");
        txtHideMoment.setText(ss);
    }

    /**
     * Hides the change-music row, leaving only the exit and cancel rows.
     */
    public void initPersonalDynamic() {
        txtSwitchMusicc.setVisibility(View.GONE);
    }

    /**
     * Toggles: a second call while showing dismisses instead. Gravity.BOTTOM with zero offsets
     * pins the popup to the bottom of the anchor's window; the anchor only supplies the window.
     */
    public void showPopupWindow(View anchor, Context context) {
        anchor.getLocationOnScreen(mLocation);
        // The switch row's label is refreshed on each show, so a list passed to setmActionItems
        // changes it; the list needs at least one item.
        txtSwitchMusicc.setText(mActionItems.get(0).mTitle);
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            // The host window is dimmed only on API 21 and above.
            if (Build.VERSION.SDK_INT > 20) {
                AppUtils.setWindowAlpha(0.7f, context);
            }
        } else {
            dismiss();
        }

    }

    // Android 7.0 (API 24)
    @Override
    public void showAsDropDown(View anchor) {
        //7.0 版本适配
        if (Build.VERSION.SDK_INT == 24) {//Android N 7.0
            // On API 24 only, height becomes the space from the anchor's visible bottom to the
            // screen bottom: a 1920 px screen with the anchor ending at 400 gives 1520 px, and
            // this height remains set for later shows.
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;//锚点下方到屏幕底部的高度
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        //7.0 版本适配
        if (Build.VERSION.SDK_INT == 24) {//Android N 7.0

            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;//锚点下方到屏幕底部的高度
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissed before the listener runs; the listener must be set with setmItemClickListener
        // before any row can be clicked.
        dismiss();
        switch (v.getId()) {
            case R.id.txt_unlike_moment:
                mItemClickListener.onItemClick(mActionItems.get(0), 0);
                break;
            case R.id.txt_follow_moment:
                mItemClickListener.onItemClick(mActionItems.get(1), 1);
                break;
            case R.id.txt_hide_moment:
                mItemClickListener.onItemClick(mActionItems.get(2), 2);
                break;
            case R.id.txt_report_moment:
                mItemClickListener.onItemClick(mActionItems.get(3), 3);
                break;
            case R.id.txt_cancel:
                dismiss();
                break;

        }
        // The analytics SDK records the click after the item has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Null items are ignored so they cannot shift the positions of later items.
     */
    public void addAction(ActionItem action) {
        if (action != null) {
            mActionItems.add(action);
        }
    }


    public interface OnItemClickListener {

        void onItemClick(ActionItem item, int position);
    }
}
