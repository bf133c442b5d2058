/*
 * Shows images as square cells. An empty string entry shows the add-picture drawable instead of a
 * loaded image.
 */
package com.fennoren.ziliao.adapters;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class EvaluatePicListAdapter extends FKAdapter<String> {
    private int height;

    public EvaluatePicListAdapter(AbsListView view, List<String> list, int resLayoutId) {
        super(view, list, resLayoutId);
        // Computed once per adapter: the screen width minus 46dp, split into four. For example,
        // 1080px at density 3 gives (1080 - 138) / 4 = 235px.
        height = (ScreenUtils2.getScreenWidth(mCxt) - ScreenUtils2.dip2px(mCxt, 46)) / 4;
    }

    @Override
    public void convert(AdapterHolder holder, final String item, boolean isChecked, int position) {
        super.convert(holder, item, isChecked);
        ImageView img_evaluate_icon = (ImageView) holder.getView(R.id.img_evaluate_icon);
        img_evaluate_icon.getLayoutParams().width = height;
        img_evaluate_icon.getLayoutParams().height = height;
        // Empty or null entries show the add-picture drawable. Both branches load at height by
        // height with the same not-found drawable.
        if (TextUtils.isEmpty(item)) {
            ImageLoader.with(img_evaluate_icon).load(R.drawable.ic_add_pic,R.drawable.jmui_picture_not_found, height,height);
        } else {
            ImageLoader.with(img_evaluate_icon).load(item, R.drawable.jmui_picture_not_found,height,height);
        }
    }
}
