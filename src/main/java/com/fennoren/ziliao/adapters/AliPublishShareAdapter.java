/*
 * Shows share targets, each an icon and a title, in equal-width items and marks at most one of
 * them as selected. setSelectedPosition records the chosen adapter position and redraws the list,
 * and convert compares each item's position with it. The starting value of -1 matches no position,
 * so nothing is selected until a position is set.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.AliPublicShareBean;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class AliPublishShareAdapter extends BaseQuickAdapter<AliPublicShareBean, BaseViewHolder> {

    private int selectedPosition = -1;

    public AliPublishShareAdapter(Context mContext, @Nullable List<AliPublicShareBean> data) {
        super(R.layout.layout_ali_publish_share_item, data);
        this.mContext = mContext;
    }

    /**
     * notifyDataSetChanged rebinds every visible item, so the old selection is cleared in the same
     * pass that sets the new one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AliPublicShareBean item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_public_share_item_root).getLayoutParams();
        // Four items share the screen width less 20dp: on a 1080-pixel screen where 20dp converts
        // to 60 pixels, each item is (1080 - 60) / 4 = 255 pixels wide.
        layoutParams.width = (ScreenUtils2.getScreenWidth(mContext) - ScreenUtils2.dip2px(mContext, 20.0F)) / 4;
        helper.setImageResource(R.id.img_ali_publish_icon, item.iconRes);
        helper.setText(R.id.txt_ali_publish_title, item.shareTitle);
        ImageView lock_img = helper.getView(R.id.img_ali_publish_icon);

        // Selection is recomputed on every bind so recycled views never keep a stale selected
        // state; the position alone decides the state, so a rebind at the chosen position keeps it
        // selected.
        if (helper.getAdapterPosition() == selectedPosition) {
            lock_img.setSelected(true);
        } else {
            lock_img.setSelected(false);
        }
    }
}
