/*
 * Binds each string in the list to a square album cell: a non-empty string is loaded as an image,
 * an empty one shows an add-picture icon, and only the first cell shows the header view.
 * BaseRecyclerViewAdapter receives the layout and the list and calls convert for each position.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.BaseRecyclerViewAdapter;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.ViewHolder;

import java.util.List;

public class AblumAdapter extends BaseRecyclerViewAdapter<String> {
    public AblumAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_layout_album);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        ImageView childImg = holder.getView(R.id.img_album_item);
        ImageView iv_header = holder.getView(R.id.iv_header);

        ViewGroup.LayoutParams params = childImg.getLayoutParams();
        // The cast applies to the width before the division, so each cell is a quarter of the
        // app-wide width in whole pixels: a width of 1080 gives 270 by 270, and 1083 also gives
        // 270.
        params.height = (int) LaiXiApplication.width / 4;
        params.width = (int) LaiXiApplication.width / 4;
        childImg.setLayoutParams(params);

        if (!TextUtils.isEmpty(item)) {
            ImageLoader.with(childImg).load(item, 0, new CenterCrop());
        } else {
            ImageLoader.with(childImg).load(R.drawable.ic_add_pic, 0, new CenterCrop());
        }


        // Views are recycled, so the header is hidden for every other position rather than left as
        // an earlier bind set it.
        if (position==0){
            iv_header.setVisibility(View.VISIBLE);
        }else {
            iv_header.setVisibility(View.GONE);
        }

    }
}
