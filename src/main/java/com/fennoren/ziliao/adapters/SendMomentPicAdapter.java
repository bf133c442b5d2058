/*
 * Drives the picture grid for composing a moment from MomentPicBean items. An empty url is the add
 * slot with no delete button, any other url loads with its delete button shown, and isIllegal
 * toggles a warning label. Delete taps go through a confirmation dialog before reaching the
 * listener.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MomentPicBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.util.List;

/**
 * 发布动态九宫格适配器
 */
public class SendMomentPicAdapter extends BaseQuickAdapter<MomentPicBean, BaseViewHolder> {
    /**
     * Uses SendDynamicPicAdapter's listener type, so one listener implementation can serve both
     * picture adapters.
     */
    SendDynamicPicAdapter.OnDeleteAlbumListener deleteAlbumListener;

    public SendMomentPicAdapter(Context context, List<MomentPicBean> data) {
        super(R.layout.layout_common_pic_album, data);
        // Sets the inherited mContext up front because the click handler passes it to DialogUtils
        // to build the dialog.
        mContext = context;
    }

    @Override
    public void convert(BaseViewHolder helper, MomentPicBean item) {
        final ImageView picImg = helper.getView(R.id.img_album);
        final ImageView deleteImg = helper.getView(R.id.img_delete_album);
        if (TextUtils.isEmpty(item.url)) {
            deleteImg.setVisibility(View.GONE);
            ImageLoader.with(picImg).load(R.drawable.ic_add_pic, R.drawable.ic_none_head);
        } else {
            ImageLoader.with(picImg).load(item.url, R.drawable.ic_none_head);
            deleteImg.setVisibility(View.VISIBLE);
        }
        //非法照片提示
        helper.getView(R.id.txt_pic_album_illegal).setVisibility(item.isIllegal ? View.VISIBLE : View.GONE);
        //删除相册
        helper.getView(R.id.img_delete_album).setOnClickListener(v -> {
            DialogCallback callback = new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    //移除该张相册
                    if (deleteAlbumListener != null) {
                        // The position is read when the user confirms, so it reflects any moves
                        // since binding. If the row was removed in the meantime,
                        // getAdapterPosition returns RecyclerView.NO_POSITION, -1, which is passed
                        // on unchanged.
                        deleteAlbumListener.deleteAlbum(helper.getAdapterPosition());
                    }
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            };
            // The message and button captions are fixed Chinese text; only the title comes from
            // resources.
            DialogUtils.showConfirmDialog(mContext,
                    mContext.getString(R.string.txt_warm_tips),
                    "确定删除该照片吗？",
                    "确定",
                    "取消",
                    callback);
        });
    }

    public void setOnDeleteAlbumListener(SendDynamicPicAdapter.OnDeleteAlbumListener deleteAlbumListener) {
        this.deleteAlbumListener = deleteAlbumListener;
    }

    public interface OnDeleteAlbumListener {
        void deleteAlbum(int position);
    }
}
