/*
 * Configures a popup with the live gift layout, full parent width, a fixed height, and focus and
 * outside touch enabled; initViews binds nothing to the layout.
 */
package com.fennoren.ziliao.ui.widgets.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.popup.base.BasePopup;

public class GiftPopup extends BasePopup<GiftPopup> {
    private Context mContext;

    private GiftPopup(Context context) {
        this.mContext = context;
    }

    /**
     * The constructor is private, so this static factory is the only way to get an instance.
     */
    public static GiftPopup create(Context context) {
        return new GiftPopup(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.layout_live_gift);
        // Height is passed through ConvertUtils.dp2px, so 200 is converted before use rather than taken as raw
        // pixels.
        setHeight(ConvertUtils.dp2px(200.0F));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusAndOutsideEnable(true);
    }

    @Override
    protected void initViews(View view, GiftPopup popup) {

    }
}
