/*
 * Shows a grid of paster previews, each a fixed square sized from the screen width, with a
 * selected background, a circular download progress and a download badge. The caller sets
 * selectedPosition and the show-progress flag, and setProgress stores a value and rebinds one row;
 * convert reads all of these to draw each row. An id of -1 marks the entry that uses the
 * ic_face_pendant_none drawable and never shows a download badge. For other entries, the badge is
 * hidden only when DownloadStateChecker reports the item as cached and PasterPrefs holds a
 * non-empty string for its id.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.aliyun.svideo.sdk.external.struct.form.PreviewPasterForm;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.widgets.CircleProgressView;
import com.fennoren.ziliao.util.PasterPrefs;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.aliyun.downloader.archive.DownloadStateChecker;

import java.util.List;

/**
 * 视频挂件
 */
public class VideoPendantAdapter extends BaseQuickAdapter<PreviewPasterForm, BaseViewHolder> {
    /**
     * Compared with getAdapterPosition, so header rows, if any, are not subtracted.
     */
    private int selectedPosition = -1;
    private boolean isShowProgress;
    /**
     * Only one progress value exists. Binding any row that is not the selected one, or binding the
     * selected row while progress is hidden, resets it to 0.
     */
    private int progress;
    private int width;
    private int height;

    public VideoPendantAdapter(Context mContext, @Nullable List<PreviewPasterForm> data) {
        super(R.layout.layout_rv_pendant_item, data);
        this.mContext = mContext;
        // For example, a 1080px-wide screen at density 3 gives 120dp = 360px, so (1080 - 360) / 5
        // = 144px per side.
        width = (ScreenUtils2.getScreenWidth(this.mContext) - ScreenUtils2.dp2px(this.mContext, 120.0F)) / 5;
        height = (ScreenUtils2.getScreenWidth(this.mContext) - ScreenUtils2.dp2px(this.mContext, 120.0F)) / 5;
    }

    public void setShowProgress(boolean showProgress) {
        isShowProgress = showProgress;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, PreviewPasterForm item) {
        helper.getView(R.id.img_pendant_icon).getLayoutParams().width = width;
        helper.getView(R.id.img_pendant_icon).getLayoutParams().height = height;
        if (item.getId() == -1) {
            ImageLoader.with((ImageView) helper.getView(R.id.img_pendant_icon)).load(Integer.valueOf(R.drawable.ic_face_pendant_none), 0);
        } else {
            ImageLoader.with((ImageView) helper.getView(R.id.img_pendant_icon)).load(item.getIcon(), 0, width, height);
        }
        CircleProgressView circleProgressView = (CircleProgressView) helper.getView(R.id.circle_pb_pendant);
        // Progress values are on a 0 to 100 scale.
        circleProgressView.setMaxProgress(100);
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.getView(R.id.fl_pendant).setBackgroundResource(R.drawable.shape_pedant_selected_bg);
            if (isShowProgress) {
                circleProgressView.setProgress(progress);
                circleProgressView.setVisibility(View.VISIBLE);
                // While a download is in progress, the selected background is removed and the ring
                // is shown in its place.
                helper.getView(R.id.fl_pendant).setBackground(null);
            } else {
                progress = 0;
                circleProgressView.setVisibility(View.GONE);
                circleProgressView.setProgress(0.0F);
                helper.getView(R.id.fl_pendant).setBackgroundResource(R.drawable.shape_pedant_selected_bg);
            }
        } else {
            progress = 0;
            circleProgressView.setProgress(0.0F);
            circleProgressView.setVisibility(View.GONE);
            helper.getView(R.id.fl_pendant).setBackground(null);
        }

        // Both conditions must hold for the badge to hide: the item is cached, and a stored string
        // exists for its id.
        if (DownloadStateChecker.isCached(mContext, item.getName(), item.getId()) && !PasterPrefs.getString(mContext, String.valueOf(item.getId())).isEmpty()) {
            helper.getView(R.id.img_download_icon).setVisibility(View.GONE);
        } else {
            if (item.getId() != -1) {
                helper.getView(R.id.img_download_icon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.img_download_icon).setVisibility(View.GONE);
            }
        }
    }

    /**
     * position is an adapter position; only that row is rebound, and it reads the stored value if
     * it is the selected row with progress shown.
     */
    public void setProgress(int progress, int position) {
        this.progress = progress;
        notifyItemChanged(position);
    }
}
