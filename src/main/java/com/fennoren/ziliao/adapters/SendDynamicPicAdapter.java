/*
 * Drives a grid of picture paths for composing a post. An empty string marks the add slot, shown
 * with ic_add_pic and no delete button; any other path loads at a fixed square size with its
 * delete button visible. Tapping delete opens a confirmation dialog, and only a positive answer
 * reaches the registered OnDeleteAlbumListener with the row's index. Removing the item is left to
 * that listener.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.BaseRecyclerViewAdapter;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.ViewHolder;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.util.List;

/**
 * 发布动态九宫格适配器
 */
public class SendDynamicPicAdapter extends BaseRecyclerViewAdapter<String> {
    OnDeleteAlbumListener deleteAlbumListener;
    /**
     * Java runs field initializers after the super constructor returns, so this reads mContext as
     * the base constructor left it. On a screen 1080 px wide where 20 dp is 60 px, the side is 360
     * − 60 = 300 px.
     */
    private int width = ScreenUtils2.getScreenWidth(mContext) / 3 - ScreenUtils2.dp2px(mContext, 20.0F);

    public SendDynamicPicAdapter(Context mContext, List<String> mList, @LayoutRes int mItemLayoutId) {
        super(mContext, mList, mItemLayoutId);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        final ImageView picImg = holder.getView(R.id.img_album);
        final ImageView deleteImg = holder.getView(R.id.img_delete_album);
        if (TextUtils.isEmpty(item)) {
            deleteImg.setVisibility(View.GONE);
            ImageLoader.with(picImg).load(R.drawable.ic_add_pic, R.drawable.ic_none_head, width, width);
        } else {
            ImageLoader.with(picImg).load(item, R.drawable.ic_none_head, width, width);
            deleteImg.setVisibility(View.VISIBLE);
        }
        //删除相册
        holder.getView(R.id.img_delete_album).setOnClickListener(v -> {
            // The lambda captures position from this bind, so the listener receives the index the
            // row had when it was last bound, not one looked up at click time.
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    //移除该张相册
                    if (deleteAlbumListener != null) {
                        // With no listener registered, confirming does nothing; cancelling never
                        // does anything either.
                        deleteAlbumListener.deleteAlbum(position);
                    }
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            };
            DialogUtils.showConfirmDialog(mContext,
                    mContext.getString(R.string.txt_warm_tips),
                    "确定删除该照片吗？",
                    "确定",
                    "取消",
                    callback);
        });
    }

    public void setOnDeleteAlbumListener(OnDeleteAlbumListener deleteAlbumListener) {
        this.deleteAlbumListener = deleteAlbumListener;
    }

    public interface OnDeleteAlbumListener {
        void deleteAlbum(int position);
    }
}
