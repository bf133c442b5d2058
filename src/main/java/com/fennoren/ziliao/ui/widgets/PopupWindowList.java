/*
 * Wraps a ListPopupWindow. The item list is copied into a list owned by this class, and show
 * builds a fresh plain-text adapter over it each time. show also sets a 160dp width and reapplies
 * the stored click listener before showing the window; hide dismisses it.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List of text choices that drops down from an anchor view (the long-press menu of the chat
 * list); a tap on a row goes to the item click listener.
 */
public class PopupWindowList {

    private final Context mContext;
    private final ListPopupWindow mPopupWindow;
    private final List<String> mItemData = new ArrayList<>();
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public PopupWindowList(Context context) {
        mContext = context;
        mPopupWindow = new ListPopupWindow(context);
    }

    public void setAnchorView(View anchorView) {
        mPopupWindow.setAnchorView(anchorView);
    }

    public void setItemData(List<String> itemData) {
        // Cleared and then filled, so a null list leaves the popup empty instead of keeping old
        // rows; the caller's list itself is not kept.
        mItemData.clear();
        if (itemData != null) {
            mItemData.addAll(itemData);
        }
    }

    public void setModal(boolean modal) {
        mPopupWindow.setModal(modal);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
        mPopupWindow.setOnItemClickListener(listener);
    }

    public void show() {
        mPopupWindow.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItemData));
        // 160dp is 320px at density 2.
        mPopupWindow.setWidth(Math.round(160 * mContext.getResources().getDisplayMetrics().density));
        if (mOnItemClickListener != null) {
            mPopupWindow.setOnItemClickListener(mOnItemClickListener);
        }
        mPopupWindow.show();
    }

    public void hide() {
        mPopupWindow.dismiss();
    }
}
