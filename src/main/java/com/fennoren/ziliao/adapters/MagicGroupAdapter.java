/*
 * Shows emoji group icons and marks the row at mSelectedPosition through the item view's selected
 * state. Each icon load passes default_doutu_emoji_icon as its default drawable.
 */
package com.fennoren.ziliao.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MagicEmojiBean;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class MagicGroupAdapter extends BaseQuickAdapter<MagicEmojiBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first group is selected until a different position is set.
     */
    private int mSelectedPosition =0 ;

    /**
     * Only stores the index, so rows change only after the caller notifies the adapter.
     */
    public void setSelectedPosition(int mSelectedPosition){
        this.mSelectedPosition = mSelectedPosition;
    }

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    public MagicGroupAdapter(@Nullable List<MagicEmojiBean> data) {
        super(R.layout.layout_magic_group_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagicEmojiBean item) {
        ImageLoader.with(helper.getView(R.id.img_item_magic_pic)).load(item.emojiTypeIcon,R.drawable.default_doutu_emoji_icon);
        // Set on every bind, so a recycled row drops a stale selection.
        helper.itemView.setSelected(mSelectedPosition == helper.getAdapterPosition());
    }
}
