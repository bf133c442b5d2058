/*
 * Binds post items into a grid of cover cards. Each card gets a half-screen-wide frame, sized from
 * the post's reported dimensions. convert picks a visibility badge from showType and a cover
 * source from actionType: the video icon, or the first entry of a comma-separated photo list. It
 * then fills the author avatar and like count. Activity posts get a topic banner and hide both
 * badges. When adapterType is 1, a distance label replaces the like count. adapterType is the only
 * state kept between binds, so setAdapterType should be called before rows are bound.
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
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.widgets.ScaleImgView;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;
import java.util.Random;

public class DiscoverTalentAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {
    private Context mContext;
    private int adapterType;//adapter使用场景 1:附近
    /**
     * Colour resources passed to ImageLoader with every cover load. One is chosen at random on
     * each bind, so a rebound row can get a different colour.
     */
    private int[] colors = new int[]{
            R.color.colorPrimary,
            R.color.colorGreen,
            R.color.colorYellow,
            R.color.alpha_color_primary,
            R.color.text_radiobutton_nomal,
            R.color.text_radiobutton_selected,
            R.color.constellation_blue,
            R.color.pay_wx_color,
            R.color.aliyun_colorPrimary,
            R.color.color_bg_1,
            R.color.color_bg_2,
            R.color.color_bg_3,
            R.color.color_bg_4,
            R.color.color_bg_5,
            R.color.color_bg_6,
            R.color.color_bg_8,
            R.color.color_bg_7
    };

    public DiscoverTalentAdapter(Context context, @Nullable List<HomeFollowPostBean> data) {
        super(R.layout.layout_small_video_item, data);
        this.mContext = context;
    }

    /**
     * convert only tests for 1. The default 0, or any other value, keeps the like count visible
     * and hides the distance label.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowPostBean item) {
        // A null item returns early and leaves the recycled row's old content in place.
        if (item == null) return;

        helper.setGone(R.id.tv_offical, item.isOfficial);
        ScaleImgView imgVideoFrame = helper.getView(R.id.img_video_frame);
        ImageView imgMomentItemPrivateFlag = helper.getView(R.id.img_moment_item_private);
        ImageView imgMomentItemPicType = helper.getView(R.id.img_moment_item_pic_type);
        // The width is set in pixels, to half the screen width. setInitSize then receives the
        // post's own dimensions.
        imgVideoFrame.getLayoutParams().width = ScreenUtils2.getScreenWidth(mContext) / 2;
        // These defaults apply when parsing fails. The two parses are separate steps: with
        // videoWide "720" and a null videoHigh, the width becomes 720 while the height stays 960.
        int finalWidth = 520;
        int finalHeight = 960;
        try {
            finalWidth = Integer.parseInt(item.videoWide);
            finalHeight = Integer.parseInt(item.videoHigh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imgVideoFrame.setInitSize(finalWidth, finalHeight);
        int mColorsLength = colors.length;
        // A new Random on each bind, so the colour is not stable across scrolling.
        int pos = new Random().nextInt(mColorsLength);
        String showType = item.showType;
        // "1" and any unrecognised value hide the badge. "2" and "3" pick different icons and make
        // it visible.
        if ("1".equals(showType)) {
            //公开
            imgMomentItemPrivateFlag.setVisibility(View.GONE);
        } else if ("2".equals(showType)) {
            //私密
            imgMomentItemPrivateFlag.setImageResource(R.drawable.ic_tag_icon_private);
            imgMomentItemPrivateFlag.setVisibility(View.VISIBLE);
        } else if ("3".equals(showType)) {
            //部分可见
            imgMomentItemPrivateFlag.setImageResource(R.drawable.ic_tag_icon_private_now);
            imgMomentItemPrivateFlag.setVisibility(View.VISIBLE);
        } else {
            imgMomentItemPrivateFlag.setVisibility(View.GONE);
        }
        // actionType "3" loads videoIcon with the 300 resize suffix and hides the picture-type
        // badge. Every other value is treated as a photo post.
        if ("3".equals(item.actionType)) {
            imgMomentItemPicType.setVisibility(View.GONE);
            ImageLoader.with(imgVideoFrame)
                    .load(item.videoIcon + ApiUrls.RESIZE_300_SUFFIX,
                            colors[pos]);
        } else {
            imgMomentItemPicType.setVisibility(View.VISIBLE);
            String actionPhoto = item.actionPhoto;
            if (!TextUtils.isEmpty(actionPhoto)) {
                // The split can be empty even when the string is not: "," splits to a zero-length
                // array. That case shows the picture icon and loads an empty URL.
                String[] photos = actionPhoto.split(",");
                // Two or more comma-separated photos get the atlas icon. Exactly one gets the
                // single-picture icon. Only the first photo is loaded as the cover.
                if (photos.length > 1) {
                    imgMomentItemPicType.setImageResource(R.drawable.ic_tag_icon_atlas);
                } else {
                    imgMomentItemPicType.setImageResource(R.drawable.ic_tag_icon_picture);
                }
                if (photos.length > 0) {
                    String videoResUrl = photos[0];
                    ImageLoader.with(imgVideoFrame)
                            .load(videoResUrl,
                                    colors[pos], new CenterCrop());
                } else {
                    ImageLoader.with(imgVideoFrame)
                            .load("",
                                    colors[pos], new CenterCrop());
                }
            } else {
                ImageLoader.with(imgVideoFrame)
                        .load("",
                                colors[pos], new CenterCrop());
            }
        }

        // The avatar uses the 200 resize suffix, and the male placeholder drawable is passed as
        // the second argument.
        ImageLoader.with(helper.getView(R.id.img_video_author_head))
                .load(item.photo + ApiUrls.RESIZE_200_SUFFIX, R.drawable.ic_male_forbid, new CenterCrop());
        helper.setText(R.id.txt_video_likes_count, item.praiseCnt);
        // This branch runs after the badges were set above, so activity posts always end with both
        // badges hidden.
        if (item.isActivity == 1) {//是活动  0-不是  1-是
            helper.getView(R.id.ll_talent_topic).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_moment_item_hot_topic).setVisibility(View.VISIBLE);
            helper.setText(R.id.txt_topic_title, item.actionTitle);
            String participantsCnt = item.participantsCnt;
            // An empty count is treated as "0". The number passes through AppUtils.formatCount,
            // followed by "人" and the join string.
            helper.setText(R.id.txt_topic_join_count, AppUtils.formatCount(Integer.parseInt(TextUtils.isEmpty(participantsCnt) ? "0" : participantsCnt)) + "人" + mContext.getString(R.string.txt_join));
            imgMomentItemPrivateFlag.setVisibility(View.GONE);
            imgMomentItemPicType.setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_talent_topic).setVisibility(View.GONE);
            helper.getView(R.id.txt_moment_item_hot_topic).setVisibility(View.GONE);
        }
        // Only the nearby mode reaches this branch. It shows distance instead of likes.
        if (adapterType == 1) {
            helper.getView(R.id.txt_video_distance1).setVisibility(View.VISIBLE);
            helper.getView(R.id.txt_video_likes_count).setVisibility(View.GONE);
            String distance = item.distance;
            if (!TextUtils.isEmpty(distance)) {
                // Any parse failure is swallowed, so no text is set and the label keeps whatever
                // it held before.
                try {
                    // Thousands separators are stripped before parsing: "1,234.5" becomes "1234.5"
                    // and shows "1234.5km", while "0.05" shows "<0.1km".
                    distance = distance.replace(",", "");
                    if (Double.parseDouble(distance) < 0.1) {
                        helper.setText(R.id.txt_video_distance1, "<0.1km");
                    } else {
                        helper.setText(R.id.txt_video_distance1, distance + "km");
                    }

                } catch (Exception e) {
                }
            } else {
                helper.getView(R.id.txt_video_distance1).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.txt_video_distance1).setVisibility(View.GONE);
            helper.getView(R.id.txt_video_likes_count).setVisibility(View.VISIBLE);
        }
    }
}
