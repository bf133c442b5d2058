/*
 * Shows moment pictures as album cells. An empty url shows ic_add_pic, any other url loads
 * center-cropped, isIllegal toggles a warning label, and the delete button is hidden on every row.
 * Any exception during binding is caught and printed, and the row keeps whatever was set before
 * the failure.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MomentPicBean;
import com.fennoren.ziliao.glide.ImageLoader;

import java.util.List;

public class SendPicListAdapter extends BaseQuickAdapter<MomentPicBean, BaseViewHolder> {
    /**
     * This private field hides the inherited mContext inside this class and holds the
     * constructor's context.
     */
    private Context mContext;

    public SendPicListAdapter(Context context, List<MomentPicBean> datas) {
        super(R.layout.layout_album_item, datas);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentPicBean item) {
        try {

            if (TextUtils.isEmpty(item.url)) {
                ImageLoader.with((ImageView) helper.getView(R.id.img_album_item)).load(R.drawable.ic_add_pic, R.drawable.ic_none_head);
            } else {
                ImageLoader.with((ImageView) helper.getView(R.id.img_album_item)).load(item.url, R.drawable.ic_none_head, new CenterCrop());
            }
            helper.getView(R.id.txt_pic_album_illegal).setVisibility(item.isIllegal ? View.VISIBLE : View.GONE);
            helper.getView(R.id.img_delete_private_photo).setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
