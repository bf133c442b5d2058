/*
 * Shows share-target icons and keeps one selected position, copying each row's selected state into
 * `item.isSelected` so callers can read the current choice. Position 0 is selected by default, but
 * the constructor sets -1 (no selection) when the WEIXIN platform is not installed. Each bind of
 * the selected position toggles its icon's selected state and, after the first time, plays a short
 * scale bounce. `setSelectedPosition` only stores the index, so rows change only when they are
 * rebound.
 */
package com.fennoren.ziliao.adapters.live;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.AliPublicShareBean;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class LiveZeGoLiveShareAdapter extends BaseQuickAdapter<AliPublicShareBean, BaseViewHolder> {

    /**
     * Index of the row to highlight. -1 matches no adapter position, so no row is highlighted.
     */
    private int mSelectedPosition = 0;
    /**
     * True until the first `showAnimation` call, so the first bind of the selected row does not
     * bounce.
     */
    private boolean isFirst = true;

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public LiveZeGoLiveShareAdapter(Context context, @Nullable List<AliPublicShareBean> data) {
        super(R.layout.layout_ze_go_live_share, data);
        // The context must be set before the install check, and it must be an Activity or the cast
        // throws.
        mContext = context;
        if (!UMShareAPI.get(mContext).isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
            mSelectedPosition = -1;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, AliPublicShareBean item) {
        helper.setImageResource(R.id.img_ze_go_share_content, item.iconRes);
        ImageView imgShare = helper.getView(R.id.img_ze_go_share_content);
        // The selected row flips the view's current state, so rebinding it on a view that is
        // already selected turns it off.
        if (helper.getAdapterPosition() == mSelectedPosition) {
            showAnimation(helper);
            imgShare.setSelected(!imgShare.isSelected());
        } else {
            imgShare.setSelected(false);
        }
        // Copies the view state back into the bean, keeping the data in step with what is shown.
        item.isSelected = imgShare.isSelected();
    }

    private void showAnimation(BaseViewHolder helper) {
        if (!isFirst) {
            // Scales the whole row 1.2 to 0.8 to 1.0 on both axes at once, over 200 ms.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(helper.getConvertView(), "scaleX", 1.2f, 0.8f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(helper.getConvertView(), "scaleY", 1.2f, 0.8f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorX, animatorY);
            animatorSet.setDuration(200L);
            animatorSet.start();
        }
        isFirst = false;
    }
}
