/*
 * `GridView`-style adapter for a personal photo list. An entry with an empty image path shows an
 * add-picture icon, and any other entry loads its path center-cropped.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.ImageItemBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class PersonPicListAdapter extends BaseAdapter {
    private List<ImageItemBean> mDatas;
    private Context aty;

    public PersonPicListAdapter(Activity aty) {
        super();
        this.aty = aty;
    }


    /**
     * 赋值
     */
    public void setDatas(List<ImageItemBean> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // `setDatas` must run before the view asks for a count, because a null list throws here.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        ScreenUtils2.dp2px(aty, 90.0F);
        if (convertView == null) {
            convertView = View.inflate(aty, R.layout.layout_album_item, null);

            vh = new ViewHolder();
            vh.imageView = convertView.findViewById(R.id.img_album_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // An empty or null path marks the add slot, which loads the drawable with 0 as fallback. A
        // real path uses the load-failed drawable as fallback.
        if (TextUtils.isEmpty(mDatas.get(position).imagePath)) {
            ImageLoader.load(vh.imageView).load(Integer.valueOf(R.drawable.ic_add_pic), 0);
        } else {
            ImageLoader.load(vh.imageView).load(mDatas.get(position).imagePath, R.drawable.ic_feed_load_failed, new CenterCrop());
        }
        return convertView;

    }

    class ViewHolder {
        ImageView imageView;
    }


}
