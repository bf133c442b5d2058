/*
 * Binds a row of beauty-level cells from integer values. The cell at mCurrentPosition gets a
 * highlight background and a short shrink-and-grow pulse. Value 0 is a special cell with no text
 * and its own pair of drawables.
 */
package com.fennoren.ziliao.adapters.live;

import android.animation.ObjectAnimator;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;

import java.util.List;

public class LiveZeGoBeautyAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int mCurrentPosition = 0;

    private boolean mIsFirst = true;

    public LiveZeGoBeautyAdapter(@Nullable List<Integer> data) {
        super(R.layout.layout_live_beauty_item, data);
    }

    /**
     * Only stored here. Cells change when the caller has them rebound.
     */
    public void setCurrentPosition(int currentPosition) {

        mCurrentPosition = currentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        FrameLayout layout = helper.getView(R.id.fl_live_beauty_item);

        TextView textView = helper.getView(R.id.tv_live_beauty_item);

        // For the 0 cell at the current position, the pulse is skipped the first time this branch
        // runs and played on later binds. mIsFirst is cleared on that first pass and never set
        // back.
        if (item == 0 && helper.getAdapterPosition() == mCurrentPosition) {
            textView.setBackgroundResource(R.drawable.ic_add_music_no_selected);

            if (!mIsFirst) {
                setSelectedAnimation(helper);
            }

            mIsFirst = false;
        } else if (item == 0) {
            textView.setBackgroundResource(R.drawable.ic_add_music_no_normal);
        } else if (helper.getAdapterPosition() == mCurrentPosition) {

            setSelectedAnimation(helper);

            textView.setBackgroundResource(R.drawable.shape_beauty_or_filter_item_bg_selected);
        } else {
            textView.setBackground(null);
        }

        // Zero shows empty text and any other value shows its decimal form, so 5 shows "5".
        textView.setText(item == 0 ? "" : "" + item);
    }

    private void setSelectedAnimation(BaseViewHolder helper) {

        // Both axes go 1 to 0.8 to 1 over 200 ms and start together, so the cell pulses in place.
        ObjectAnimator.ofFloat(helper.itemView, "scaleX", 1f, 0.8f, 1f).
                setDuration(200).start();

        ObjectAnimator.ofFloat(helper.itemView, "scaleY", 1f, 0.8f, 1f).
                setDuration(200).start();
    }
}
