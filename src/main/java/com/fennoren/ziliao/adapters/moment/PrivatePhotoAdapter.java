/*
 * Binds private photo thumbnails as fixed square cells whose side is the width computed by
 * MomentPrivatePhotoViewHolder. Each cell loads its image and shows the lock overlay while
 * chargeFlag is 0, hiding it once the flag is 1. A live badge appears when the owning post has the
 * given actionType and online status. The badge is registered as a child-click target so that the
 * view holder's handler can open the live room.
 */
package com.fennoren.ziliao.adapters.moment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.PrivatePhotoBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.List;

public class PrivatePhotoAdapter extends BaseQuickAdapter<PrivatePhotoBean, BaseViewHolder> {

    /**
     * The post that owns these photos; its fields decide the live badge, which is therefore the
     * same for every cell.
     */
    private HomeFollowPostBean homeFollowPostBean;
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * When this is 1 the full URL is loaded as is; any other value appends the 200 resize suffix.
     */
    private int mIsSensitiveReal;

    PrivatePhotoAdapter(Context context, List<PrivatePhotoBean> list, int width, int isSensitiveReal, HomeFollowPostBean homeFollowPostBean) {
        super(R.layout.layout_dynamic_img_item, list);
        mWidth = width;
        // Height is set from the same width, so every cell is square.
        mHeight = width;
        this.mContext = context;
        mIsSensitiveReal=isSensitiveReal;
        this.homeFollowPostBean = homeFollowPostBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PrivatePhotoBean bean) {

        ImageView imageView = (ImageView) helper.getView(R.id.img_dynamic_pic_item);
        View imageView1 = helper.getView(R.id.img_dynamic_pic_lock);

        imageView.getLayoutParams().width = mWidth;
        imageView.getLayoutParams().height = mHeight;

        helper.getView(R.id.rbv_dynamic_pic_item).getLayoutParams().width = mWidth;
        helper.getView(R.id.rbv_dynamic_pic_item).getLayoutParams().height = mHeight;

        helper.getView(R.id.tv_inLive).getLayoutParams().width = mWidth;
        // The badge is shown only when actionType is "5" and isOnline is "10"; otherwise it is
        // hidden.
        helper.setGone(R.id.tv_inLive, ("5".equals(homeFollowPostBean.actionType) && "10".equals(homeFollowPostBean.isOnline)));
        helper.addOnClickListener(R.id.tv_inLive);

        String photo = bean.actionPhoto;
        // A null or empty photo is loaded as an empty string, so only the failure drawable
        // appears.
        String actionPhoto = TextUtils.isEmpty(photo) ? "" : photo;

        String load = mIsSensitiveReal == 1 ? actionPhoto : actionPhoto + ApiUrls.resize200Suffix;

        ImageLoader.with(imageView).loadWithSize(load, R.drawable.ic_feed_load_failed, mWidth, mHeight, new CenterCrop());

        // chargeFlag 1 hides both the lock icon and the overlay, and 0 shows both; any other value
        // leaves them as the recycled view last had them.
        if (1 == bean.chargeFlag) {
            imageView1.setVisibility(View.GONE);
            helper.getView(R.id.rbv_dynamic_pic_item).setVisibility(View.GONE);
        } else if (bean.chargeFlag == 0) {
            imageView1.setVisibility(View.VISIBLE);
            helper.getView(R.id.rbv_dynamic_pic_item).setVisibility(View.VISIBLE);
        }

    }
}
