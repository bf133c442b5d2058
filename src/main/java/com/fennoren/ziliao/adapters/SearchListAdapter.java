/*
 * Fills search-result rows for friends with the nickname, the customer id in parentheses, a gender
 * icon and a center-cropped avatar. Sex 0 selects the female drawables and any other value selects
 * the male ones.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.List;

public class SearchListAdapter extends BaseQuickAdapter<FriendBean, BaseViewHolder> {

    private Context context;


    public SearchListAdapter(int layoutResId, @Nullable List<FriendBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, FriendBean item) {
        holder.setText(R.id.item_contact_name, item.nickName);
        holder.setText(R.id.item_tv_customid, "(" + item.customerId + ")");
        holder.setImageResource(R.id.item_contact_gender, item.sex == 0 ? R.drawable.ic_female : R.drawable.ic_male);
        // The gender icon is made visible on every bind, whatever its state was in the recycled
        // view.
        holder.getView(R.id.item_contact_gender).setVisibility(View.VISIBLE);
        ImageView headImage = holder.getView(R.id.item_contact_icon);
        String url = item.photo;

        if (!TextUtils.isEmpty(url)) {
            // A non-empty photo URL has ApiUrls.resize200Suffix appended and ic_none_head passed
            // as the companion drawable.
            ImageLoader.with(headImage).load(url + ApiUrls.resize200Suffix, R.drawable.ic_none_head, new CenterCrop());
        } else {
            // Without a photo, the gender-specific default drawable is loaded, and the same
            // drawable is passed again as the companion argument.
            ImageLoader.with(headImage).load(item.sex == 0 ? R.drawable.ic_normal_female : R.drawable.ic_normal_male, item.sex == 0 ? R.drawable.ic_normal_female : R.drawable.ic_normal_male, new CenterCrop());

        }

    }
}
