/*
 * Shows a fixed-size preview image in a popup. The constructor inflates the layout, sets both
 * width and height to the size_preview dimension, and keeps a reference to its ImageView.
 * setFileUrl only stores the address, and showAsDropDown shows the window and then loads that
 * address into the image with Glide.
 */
package com.fennoren.ziliao.ui.widgets.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.fennoren.ziliao.R;

/**
 * @file PreviewPopupWindow.java
 * @brief 魔法表情item的预览
 */
public class PreviewPopupWindow extends PopupWindow {

    /** 魔法item的图标 */
    private ImageView iv;
    /** 加载的地址 */
    private String mFileUrl;
    /** item位置 */
    private int mItemPosition;

    public PreviewPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.layout_pop_magic_preview, null),
                context.getResources().getDimensionPixelSize(R.dimen.size_preview),
                context.getResources().getDimensionPixelSize(R.dimen.size_preview));

        iv = (ImageView)getContentView().findViewById(R.id.iv_preview);
    }

    /**
     * 设置加载的地址
     */
    public void setFileUrl(String url) {
        mFileUrl = url;
    }

    /**
     * 显示popupWindow，并加载预览图
     */
    @Override
    public void showAsDropDown(View itemView, int xOff, int yOff) {
        super.showAsDropDown(itemView, xOff, yOff);
        // The image is loaded on every show, so setFileUrl must be called before showing, and a
        // changed address takes effect only on the next show.
        Glide.with(itemView.getContext()).load(mFileUrl).into(iv);
    }
}
