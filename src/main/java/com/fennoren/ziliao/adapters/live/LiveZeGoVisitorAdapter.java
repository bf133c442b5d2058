/*
 * Fills the visitor contribution strip from AnchorContributeTop items, showing each avatar and its
 * formatted contribution amount. The row's adapter position picks a ranked background for the
 * amount label.
 */
package com.fennoren.ziliao.adapters.live;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.zego.LiveChatBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.Utils;

import java.util.List;

public class LiveZeGoVisitorAdapter extends BaseQuickAdapter<LiveChatBean.AnchorContributeTop, BaseViewHolder> {
    public LiveZeGoVisitorAdapter(@Nullable List<LiveChatBean.AnchorContributeTop> data) {
        super(R.layout.layout_live_visitor_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveChatBean.AnchorContributeTop item) {
        // The amount label is kept as a reference because its background is changed below, after
        // its text is set.
        TextView contributeAmt = helper.getView(R.id.tv_visitor_contribute);
        // The avatar uses resize150Suffix, which is smaller than the admin list's 200 size, and
        // the app logo as a placeholder.
        ImageLoader.load((ImageView) helper.getView(R.id.civ_visitor_head)).showWithPlaceholder(item.photo + ApiUrls.resize150Suffix, R.mipmap.app_logo);
        // The amount is turned into a String before it goes to AppUtils.formatCountString, and the
        // leading "" makes the value passed to setText a String as well.
        helper.setText(R.id.tv_visitor_contribute, "" + AppUtils.formatCountString("" + item.contributeAmt));
        // Only positions 0 to 2 set a ranked background; later rows are reset to the layout's
        // plain look, with no background, so a recycled view does not keep a badge.
        switch (helper.getAdapterPosition()) {
            // Position 0 is the first row, which gets the first-place background; positions come
            // from the holder's current adapter position, not from the item.
            case 0:
                contributeAmt.setBackground(Utils.getDrawable(R.drawable.shape_live_visitor_one_bg));
                break;
            case 1:
                contributeAmt.setBackground(Utils.getDrawable(R.drawable.shape_live_visitor_two_bg));
                break;
            case 2:
                contributeAmt.setBackground(Utils.getDrawable(R.drawable.shape_live_visitor_three_bg));
                break;
            default:
                contributeAmt.setBackground(null);
                break;
        }
    }
}
