/*
 * Binds a three-column grid of square video thumbnails. The cell size is computed once from the
 * screen width in the constructor, and each bind picks a random placeholder colour from a fixed
 * palette.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;
import java.util.Random;

/**
 * 动态话题适配器
 */

public class TopicTypeAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {


    private Random mRandom;
    /**
     * One third of the screen width, fixed at construction, so it does not follow later rotation
     * or resizing.
     */
    private int width;

    public TopicTypeAdapter(Context mContext, @Nullable List<HomeFollowPostBean> data) {
        super(R.layout.item_topic_type_layout, data);
        this.mContext =mContext;
        width = ScreenUtils2.getScreenWidth(mContext)/3;
        mRandom = new Random();
    }

    /**
     * Field initialisers run before the constructor body, so the palette is ready before any bind.
     */
    private int[] colors = {
            R.color.colorPrimary, R.color.colorGreen, R.color.colorYellow, R.color.alpha_color_primary, R.color.text_radiobutton_nomal, R.color.text_radiobutton_selected,
            R.color.constellation_blue, R.color.pay_wx_color, R.color.aliyun_colorPrimary, R.color.color_bg_1
            , R.color.color_bg_2, R.color.color_bg_3, R.color.color_bg_4, R.color.color_bg_5, R.color.color_bg_6, R.color.color_bg_8, R.color.color_bg_7
    };

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowPostBean item) {
        // Index from 0 to colors.length-1, picked on each bind.
        int len = mRandom.nextInt(colors.length);
        ImageView imageView = helper.getView(R.id.iv_image);

        // Setting the height to the cell width makes the thumbnail square, and the image is
        // requested at width by width.
        imageView.getLayoutParams().height = width;
        ImageLoader.with(imageView)
                .load(item.videoIcon + ApiUrls.resize150Suffix ,colors[len],width,width);
    }
}
