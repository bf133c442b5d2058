/*
 * Binds public photo thumbnails. Every cell gets the same width, one third of the screen width
 * minus 80 dp, and the height passed in by the caller. The lock icon is always hidden, and images
 * load at the resize-200 size.
 */
package com.fennoren.ziliao.adapters.moment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class PublicPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int mWidth = 0;
    private int mHeight = 0;

    public PublicPhotoAdapter(Context mContext, List<String> datas, int itemHeight) {
        super(R.layout.layout_dynamic_img_item, datas);

        // Example at 1080 px screen width and density 3: (1080 - 240) / 3 = 280 px wide, whatever
        // the photo count, while the height comes from itemHeight.
        mWidth = ((ScreenUtils2.getScreenWidth(mContext) - ScreenUtils2.dp2px(mContext, 80)) / 3);
        mHeight = itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String path) {
        helper.getView(R.id.img_dynamic_pic_item).getLayoutParams().width = mWidth;
        helper.getView(R.id.img_dynamic_pic_item).getLayoutParams().height = mHeight;

        // The layout is shared with private photos, so the lock view has to be hidden explicitly
        // here.
        helper.getView(R.id.img_dynamic_pic_lock).setVisibility(View.GONE);

        ImageLoader.with((ImageView) helper.getView(R.id.img_dynamic_pic_item))
                .loadWithSize(path + ApiUrls.resize200Suffix, R.drawable.ic_feed_load_failed, mWidth, mHeight, new CenterCrop());

    }
}
