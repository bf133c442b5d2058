/*
 * Builds a full-width bottom sheet of moment actions: not interested, follow, hide, report and
 * cancel. The constructor routes every row's click to this class and seeds four ActionItems in a
 * fixed order. onClick dismisses the sheet and passes the item at index 0 to 3 to the registered
 * OnItemClickListener. showPopupWindow acts as a toggle: it shows the sheet at the bottom and dims
 * the host window to 0.7 alpha, or dismisses the sheet if it is already open. The dismiss listener
 * restores the alpha to 1.
 */
package com.fennoren.ziliao.ui.widgets.popup;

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

public class SnsPopupWindow extends PopupWindow implements View.OnClickListener{

	private Rect mRect = new Rect();
	private final int mLocation[] = new int[2];

    /**
     * onClick and showPopupWindow read indices 0 to 3, so a list passed to setmActionItems needs
     * at least four items in the same order.
     */
    private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

    private OnItemClickListener mItemClickListener;

    /**
     * Set this before any row other than cancel is tapped, because onClick calls the listener
     * without a null check.
     */
    public void setmItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private final TextView txtUnlikeMoment;
    private final TextView txtFollowMoment;
    private final TextView txtHideMoment;
    private final TextView txtReportMoment;
    private final TextView txtCancel;

    public SnsPopupWindow(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dynamic_more_item, null);
        txtUnlikeMoment = (TextView) view.findViewById(R.id.txt_unlike_moment);
        txtFollowMoment = (TextView) view.findViewById(R.id.txt_follow_moment);
        txtHideMoment = (TextView) view.findViewById(R.id.txt_hide_moment);
        txtReportMoment = (TextView) view.findViewById(R.id.txt_report_moment);
        txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        txtUnlikeMoment.setOnClickListener(this);
        txtFollowMoment.setOnClickListener(this);
        txtHideMoment.setOnClickListener(this);
        txtReportMoment.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        setContentView(view);
        setWidth(ScreenUtils2.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                AppUtils.setWindowAlpha(1f, context);
            }
        });
        // A non-null background lets the window handle outside touches so it dismisses on older
        // platform versions, and a transparent one leaves only the layout's own drawing visible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.PopupAnimation);
        initItemData();
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmActionItems(ArrayList<ActionItem> mActionItems) {
        this.mActionItems = mActionItems;
    }

    /**
     * The order here fixes the indices 0 to 3 that onClick dispatches.
     */
    private void initItemData() {
        addAction(new ActionItem("不喜欢这条动态"));
        addAction(new ActionItem("关注"));
        addAction(new ActionItem("屏蔽"));
        addAction(new ActionItem("举报"));
    }


    public void setFollowTxt(String strFollow, String userName) {
        SpannableString followSpan = new SpannableString(strFollow);
        txtFollowMoment.setText(followSpan);
    }

    /**
     * The label is always set to the fixed text 屏蔽, whatever hideTitle holds.
     */
    public void setHideTxt(String hideTitle) {
        SpannableString hideSpan = new SpannableString("屏蔽");
        txtHideMoment.setText(hideSpan);
    }

    /**
     * GONE removes the not-interested row from the layout, so it takes no space.
     */
    public void initPersonalDynamic() {
        txtUnlikeMoment.setVisibility(View.GONE);
    }


    public void showPopupWindow(View parent,  Context mC) {
        parent.getLocationOnScreen(mLocation);
        // The first row's label is refreshed from item 0 on each call, so a title changed through
        // getmActionItems appears on the next show.
        txtUnlikeMoment.setText(mActionItems.get(0).mTitle);

        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // Dimming runs only on API 21 and above, and below that the sheet shows without
            // changing alpha.
            if (Build.VERSION.SDK_INT > 20){
                AppUtils.setWindowAlpha(0.7f, mC);
            }
        } else {
            dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // For example, a screen 1920 px tall and an anchor whose visible bottom is at 600 give a
        // height of 1320 px.
        if (Build.VERSION.SDK_INT == 24) {// 7.0上按锚点下方的剩余屏幕高度设置弹窗高度
            Rect visibleDisplayFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleDisplayFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleDisplayFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == 24) {// 7.0上按锚点下方的剩余屏幕高度设置弹窗高度
            Rect visibleDisplayFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleDisplayFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleDisplayFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every tap closes the sheet before dispatch, so the listener runs after the sheet is
        // dismissed, and cancel does nothing more than dismiss.
        dismiss();
        switch (v.getId()) {
            case R.id.txt_cancel:
                dismiss();
                break;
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
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void addAction(ActionItem action) {
        // Null items are dropped, so they never take up an index.
        if(action != null) {
            mActionItems.add(action);
        }
    }

    /**
     * Receives the tapped ActionItem and its index, 0 to 3 in the order set by initItemData.
     */
    public interface OnItemClickListener{
        public void onItemClick(ActionItem item, int position);
    }
}
