/*
 * Shows gift entries in a list or grid view, one cell per GiftBean. The adapter keeps a reference
 * to the caller's list rather than a copy, so callers that change that list must call
 * notifyDataSetChanged. getView inflates a cell only when no recycled view is given, and caches
 * its child views in a ViewHolder. Every call then rebinds the selection mark, price, name and
 * image from the bean at that position.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.GiftBean;

import java.util.List;

public class GiftDetailAdapter2 extends BaseAdapter {


    private final AbsListView abslistview;
    private final List<GiftBean> giftBeanList;
    private final Context context;

    public GiftDetailAdapter2(AbsListView abslistview, Context context, List<GiftBean> giftBeans) {
        this.context = context;
        this.giftBeanList = giftBeans;
        this.abslistview = abslistview;
    }

    @Override
    public int getCount() {
        return giftBeanList.size();
    }

    @Override
    public GiftBean getItem(int position) {
        return giftBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    /**
     * 重写GetView方法 返回要显示的Item的View对象
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_gift_image, null);

            // Each cell's side is a fifth of 80% of LaiXiApplication.width, so five square cells
            // fill that span. For example, 1080 gives (int) 864.0 = 864, then 864 / 5 = 172 by
            // integer division.
            int viewWH = (int) (LaiXiApplication.width * 0.8) / 5;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWH, viewWH);
            holder.mIvImage = (ImageView) view.findViewById(R.id.gift_iv_image);
            holder.mIvImage.setLayoutParams(layoutParams);
            holder.mTvPrice = (TextView) view.findViewById(R.id.gift_tv_price);
            holder.mTvName = (TextView) view.findViewById(R.id.gift_tv_name);
            holder.mIvSelect = (ImageView) view.findViewById(R.id.gift_iv_select);
            holder.llGiftContainer = (LinearLayout) view.findViewById(R.id.gift_ll_container);
            // Storing the holder as the tag lets a recycled convertView skip the findViewById
            // lookups in the else branch.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        GiftBean bean = giftBeanList.get(position);
        // Visibility is set both ways because a recycled cell may still show the previous item's
        // selection mark.
        holder.mIvSelect.setVisibility(bean.isSelected ? View.VISIBLE : View.GONE);
        holder.mTvPrice.setText(bean.giftPrice + context.getString(R.string.txt_yuan));
        holder.mTvName.setText(bean.giftName);
        // A locally stored image file is preferred. decodeFile returns null when the file cannot
        // be decoded, and then Glide loads the remote giftImage instead.
        Bitmap mGiftImage = BitmapFactory.decodeFile(bean.nativePath);
        if (mGiftImage != null) {
            holder.mIvImage.setImageBitmap(mGiftImage);
        } else {
            Glide.with(context).load(bean.giftImage).into(holder.mIvImage);
        }
        return view;
    }


    class ViewHolder {
        LinearLayout llGiftContainer;
        ImageView mIvImage;
        TextView mTvName;
        TextView mTvPrice;
        ImageView mIvSelect;
    }

}
