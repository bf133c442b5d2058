/*
 * Shows private photos in a square grid of `column` cells, three by default. The bean's flag and
 * url decide the cell state: uploading overlay, plain, or deletable. The bean's isIllegal toggles
 * a warning label. Tapping the delete icon opens a confirmation dialog, and only a positive answer
 * passes the bound position to the registered OnDeletePhotoListener.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.PrivatePhotoBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.BaseRecyclerViewAdapter;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.ViewHolder;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.util.List;

public class PrivatePhotoAdapter extends BaseRecyclerViewAdapter<PrivatePhotoBean> {
    /**
     * The number of columns. It sets both the cell size and the size the image is loaded at.
     */
    int column = 3;
    OnDeletePhotoListener onDeletePhotoListener;

    public PrivatePhotoAdapter(Context ctx, List<PrivatePhotoBean> datas, @LayoutRes int layoutId) {
        super(ctx, datas, layoutId);

    }

    @Override
    public void convert(ViewHolder holder, PrivatePhotoBean privatePhotoBean, final int position) {
        ImageView imgAlbum = holder.getView(R.id.img_album_item);
        LinearLayout llUploading = holder.getView(R.id.ll_upload_ing);
        View coverView = holder.getView(R.id.img_album_cover);
        ImageView imgDel = holder.getView(R.id.img_delete_private_photo);

        // The cell side is screen width divided by column, minus 4dp. On a 1080px screen at
        // density 3 that is 360 - 12 = 348px.
        imgAlbum.getLayoutParams().width = ScreenUtils2.getScreenWidth(mContext) / column - ScreenUtils2.dp2px(mContext, 4.0F);
        imgAlbum.getLayoutParams().height = ScreenUtils2.getScreenWidth(mContext) / column - ScreenUtils2.dp2px(mContext, 4.0F);

        // An empty url shows the add placeholder, so that cell works as an add slot.
        if (TextUtils.isEmpty(privatePhotoBean.url)) {
            ImageLoader.with(imgAlbum).load(R.drawable.ic_add_pic, R.drawable.ic_feed_load_failed, ScreenUtils2.getScreenWidth(mContext) / column, ScreenUtils2.getScreenWidth(mContext) / column, new CenterCrop());
        } else {
            ImageLoader.with(imgAlbum).load(privatePhotoBean.url, R.drawable.ic_feed_load_failed, ScreenUtils2.getScreenWidth(mContext) / column, ScreenUtils2.getScreenWidth(mContext) / column, new CenterCrop());
        }

        // Flag "1" shows the cover and the uploading indicator. Flag "0" hides all three overlays.
        // Flag "2" shows the delete icon only when a url is present. Any other value hides all
        // three.
        if ("1".equals(privatePhotoBean.flag)) {
            coverView.setVisibility(View.VISIBLE);
            llUploading.setVisibility(View.VISIBLE);
            imgDel.setVisibility(View.GONE);
        } else if ("0".equals(privatePhotoBean.flag)) {
            llUploading.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            imgDel.setVisibility(View.GONE);
        } else if ("2".equals(privatePhotoBean.flag) && !TextUtils.isEmpty(privatePhotoBean.url)) {
            llUploading.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            imgDel.setVisibility(View.VISIBLE);
        } else {
            llUploading.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            imgDel.setVisibility(View.GONE);
        }

        holder.getView(R.id.txt_pic_album_illegal).setVisibility(privatePhotoBean.isIllegal ? View.VISIBLE : View.GONE);

        // The dialog callback uses the position captured at bind time, not a position looked up
        // again when the user taps.
        imgDel.setOnClickListener(view -> {
            DialogUtils.showConfirmDialog(mContext, "是否删除这张照片", mContext.getString(R.string.done), mContext.getString(R.string.text_cancel), new DialogCallback() {

                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // With no listener registered, confirming the dialog only closes it.
                    if (onDeletePhotoListener != null)
                        onDeletePhotoListener.onDelete(position);
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }

            });
        });
    }

    public void setDeletePhotoListener(OnDeletePhotoListener onDeletePhotoListener) {
        this.onDeletePhotoListener = onDeletePhotoListener;
    }

    public interface OnDeletePhotoListener {
        void onDelete(int position);
    }
}
