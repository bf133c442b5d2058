/*
 * Binds a profile grid of posts as square cells, each a third of the screen width wide. A tag
 * marks the post's visibility from `showType`. Video posts (action type "3") load their cover and
 * hide the picture-type tag. Other posts show an atlas or single-picture tag by counting
 * comma-separated photos and load the first photo.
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
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class PersonalHomePagerTalentAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {
    private int colorRes;
    /**
     * Cell side length, so a 1080 px screen gives 360 px squares.
     */
    private int width;
    /**
     * Held in a field but reassigned on every bind, so it only ever points at the row currently
     * being bound.
     */
    private ImageView imgPicType;

    public PersonalHomePagerTalentAdapter(Context context, @Nullable List<HomeFollowPostBean> data) {
        super(R.layout.layout_rv_talent_item, data);
        mContext = context;
        // Drawable resource passed as the loader's second argument where a post has no photo.
        colorRes = R.drawable.ic_feed_load_failed;
        width = ScreenUtils2.getScreenWidth(mContext) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowPostBean item) {

        imgPicType = helper.getView(R.id.img_talent_item_pic_type);
        ImageView imgPrivate = helper.getView(R.id.img_talent_item_private);
        String showType = item.showType;
        // `showType` "2" and "3" show the two private tags, while "1", null or any other value
        // hide the tag.
        if ("1".equals(showType)) {
            imgPrivate.setVisibility(View.GONE);
        } else if ("2".equals(showType)) {
            imgPrivate.setImageResource(R.drawable.ic_tag_icon_private);
            imgPrivate.setVisibility(View.VISIBLE);
        } else if ("3".equals(showType)) {
            imgPrivate.setImageResource(R.drawable.ic_tag_icon_private_now);
            imgPrivate.setVisibility(View.VISIBLE);
        } else {
            imgPrivate.setVisibility(View.GONE);
        }
        helper.getView(R.id.img_rv_talent_item).getLayoutParams().width = width;
        helper.getView(R.id.img_rv_talent_item).getLayoutParams().height = width;
        if ("3".equals(item.actionType)) {
            imgPicType.setVisibility(View.GONE);
            ImageLoader.load(helper.getView(R.id.img_rv_talent_item)).load(item.videoIcon + ApiUrls.Resize150Suffix, R.drawable.ic_feed_load_failed, width, width, new CenterCrop());
        } else {
            imgPicType.setVisibility(View.VISIBLE);
            String actionPhoto = item.actionPhoto;
            if (!TextUtils.isEmpty(actionPhoto)) {
                // Example: "a.jpg,b.jpg" splits into 2 parts, giving the atlas tag and loading
                // "a.jpg". "a.jpg" gives 1 part and the single-picture tag.
                String[] split = actionPhoto.split(",");
                if (split.length > 1) {//图集
                    imgPicType.setImageResource(R.drawable.ic_tag_icon_atlas);
                } else {//单图
                    imgPicType.setImageResource(R.drawable.ic_tag_icon_picture);
                }
                // `split` drops trailing empty strings, so a value such as ",," yields length 0.
                // That case loads an empty URL with the fallback drawable.
                if (split.length > 0) {
                    ImageLoader.load(helper.getView(R.id.img_rv_talent_item)).load(split[0] + ApiUrls.Resize400Suffix, colorRes, width, width, new CenterCrop());
                } else {
                    ImageLoader.load(helper.getView(R.id.img_rv_talent_item)).load("", colorRes, width, width, new CenterCrop());
                }
            } else {
                // A post with no photo string also loads an empty URL, sized and cropped like the
                // others.
                ImageLoader.load(helper.getView(R.id.img_rv_talent_item)).load("", colorRes, width, width, new CenterCrop());
            }
        }
    }
}
