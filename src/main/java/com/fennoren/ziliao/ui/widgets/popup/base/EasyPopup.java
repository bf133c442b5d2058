/*
 * Concrete BasePopup whose hooks do nothing, so content, sizes and focus come only through the
 * chained setters before showing.
 */
package com.fennoren.ziliao.ui.widgets.popup.base;

import android.view.View;

/**
 * A BasePopup for a content view given in place, without a subclass of its own.
 */
public class EasyPopup extends BasePopup<EasyPopup> {

    public static EasyPopup create() {
        return new EasyPopup();
    }

    @Override
    protected void initAttributes() {
    }

    @Override
    protected void initViews(View view, EasyPopup popup) {
    }
}
