/*
 * Binds one cell of a two-column video grid: the cover view is sized to half the screen width with
 * the video's own aspect ratio, then the cover, avatar, nickname, distance and praise count are
 * filled in from the bean. The cover placeholder is a colour picked at random from a fixed palette
 * on every bind.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.widgets.ScaleImgView;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;
import java.util.Random;

/**
 * 视频列表的适配器
 */

public class TalentCityListAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {

    /**
     * Placeholder colour resources; convert picks one index at random, so a rebound cell may show
     * a different placeholder colour each time.
     */
    private int[] colors = {
            R.color.colorPrimary, R.color.colorGreen, R.color.colorYellow, R.color.alpha_color_primary, R.color.text_radiobutton_nomal, R.color.text_radiobutton_selected,
            R.color.constellation_blue, R.color.pay_wx_color, R.color.aliyun_colorPrimary, R.color.color_bg_1
            , R.color.color_bg_2, R.color.color_bg_3, R.color.color_bg_4, R.color.color_bg_5, R.color.color_bg_6, R.color.color_bg_8, R.color.color_bg_7
    };

    public TalentCityListAdapter(Context mContext, @Nullable List<HomeFollowPostBean> data) {
        super(R.layout.layout_talent_city_list_item, data);
        // mContext is the base adapter's field; it is needed here because convert reads the screen
        // width from it.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowPostBean item) {

        ScaleImgView scaleImgView = helper.getView(R.id.img_video_frame);

        //默认视频尺寸 520 x 960
        scaleImgView.getLayoutParams().width = ScreenUtils2.getScreenWidth(mContext)/2;
        // If videoWide parses but videoHigh does not, the width comes from the bean and the height
        // stays at 960, because each parse assigns on its own.
        int videoWidth = 520;
        int videoHeight = 960;
        try {
            videoWidth = Integer.parseInt(item.videoWide);
            videoHeight = Integer.parseInt(item.videoHigh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scaleImgView.setInitSize(videoWidth, videoHeight);
        int color = colors.length;
        // 生成随机数 取colors[]的色值
        int len = new Random().nextInt(color);

        ImageLoader.with(scaleImgView)
                .load(item.videoIcon + ApiUrls.resize300Suffix, colors[len]);   //视频封面

        ImageLoader.with((ImageView) helper.getView(R.id.circle_img_video_head))
                .load(item.photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid);  // 用户头像

        // The distance text gets the "km" suffix whatever its value, but setVisible hides the view
        // when distance is empty.
        helper.setText(R.id.txt_video_nickName, //用户名称
                TextUtils.isEmpty(item.nickName) ? "未知" : item.nickName)
                .setText(R.id.txt_video_distance, //距离
                        item.distance + "km")
                .setText(R.id.txt_video_praise_count,  //点赞数量
                        item.praiseCnt + "")
                .setVisible(R.id.txt_video_distance, !TextUtils.isEmpty(item.distance));
    }
}
