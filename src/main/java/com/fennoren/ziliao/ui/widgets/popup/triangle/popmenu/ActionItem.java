/*
 * Menu item holding a title, an optional drawable and an int tag. Constructors take the title and
 * drawable directly or resolve them from resource ids through a Context. Only the first
 * constructor sets the tag, so items built any other way report tag 0.
 */
package com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 菜单项的bean
 */
public class ActionItem {
    public CharSequence mTitle;
    public Drawable mDrawable;
    /**
     * Tells the items of a PopMenu apart in its click listener.
     */
    private int tag;

    public ActionItem(int tag, CharSequence title) {
        this.tag = tag;
        this.mTitle = title;
    }

    public ActionItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }

    public ActionItem(CharSequence title) {
        mDrawable = null;
        this.mTitle = title;
    }

    /**
     * Both ids are resolved at once, so the Context is not kept.
     */
    public ActionItem(Context context, int titleId, int drawableId) {
        this.mTitle = context.getResources().getText(titleId);
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }

    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        this.mDrawable = context.getResources().getDrawable(drawableId);
    }

    public void setItemTv(CharSequence title) {
        this.mTitle = title;
    }

    public int getTag() {
        return tag;
    }
}
