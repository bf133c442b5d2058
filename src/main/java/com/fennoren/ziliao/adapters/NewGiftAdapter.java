/*
 * Binds gift grid cells: a highlighted background for the selected gift, a combo icon for prices
 * up to 520, the name with an owned count when type is nonzero, and the price with a currency
 * suffix. Each image is forced square at a size worked out once in the constructor from the screen
 * width.
 */
package com.fennoren.ziliao.adapters;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.Utils;

import java.util.List;

public class NewGiftAdapter extends BaseQuickAdapter<GiftBean, BaseViewHolder> {
    private int mType;
    /**
     * Cell image side in pixels, e.g. a 1080 screen width gives 1080 × 0.8 = 864, and 864 / 5 =
     * 172.8, cast down to 172.
     */
    private int mWidth;

    public NewGiftAdapter(@Nullable List<GiftBean> data, int type) {
        super(R.layout.item_new_gift_layout, data);
        this.mType = type;

        double screenWidth = LaiXiApplication.width * 0.8; //屏幕宽度的80%
        int columnNum = 5;//列数
        mWidth = (int) (screenWidth / columnNum);//每个item宽度大小
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        if (item.isSelected) {
            helper.getView(R.id.gift_ll_container).setBackgroundResource(R.drawable.shape_image_handle_list_selected_bg);
        } else {
            // Clearing it keeps a recycled cell from holding the previous gift's highlight.
            helper.getView(R.id.gift_ll_container).setBackground(null);
        }

        TextView tvName = helper.getView(R.id.gift_tv_name);

        ImageView ivCombo = helper.getView(R.id.iv_combo);
        // A price of "520" shows the combo icon and "521" hides it; a null or non-numeric price
        // throws, is printed, and leaves the icon as the recycled view had it.
        try {
            if (Integer.valueOf(item.giftPrice) > 520) {
                ivCombo.setVisibility(View.GONE);
            } else {
                ivCombo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Type 0 shows the bare name; any other type appends the owned count, e.g. a name with
        // hasNum 3 becomes nameX3.
        if (mType == 0) {
            tvName.setText(item.giftName);
        } else {
            tvName.setText(item.giftName + String.format("X%d", item.hasNum));
        }
        helper.setText(R.id.gift_tv_price, item.giftPrice + mContext.getString(R.string.txt_yuan));
        helper.setTextColor(R.id.gift_tv_price, Utils.getColor(R.color.color_A1A1A1));
        ImageView ivImage = helper.getView(R.id.gift_iv_image);
        // Forces a square of mWidth, and the image is requested at that same size with no
        // placeholder (0).
        ivImage.getLayoutParams().height = mWidth;
        ivImage.getLayoutParams().width = mWidth;
        ImageLoader.with(ivImage)
                .load(item.giftImage + ApiUrls.resize300Suffix, 0, mWidth, mWidth);

    }

}
