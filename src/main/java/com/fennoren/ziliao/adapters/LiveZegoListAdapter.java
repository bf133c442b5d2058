/*
 * Binds live-stream cards: the author nickname coloured by trafficPermit, the level icon, an age
 * badge, the place, the title, a live or replay label, and the cover image. A null or empty
 * nickname or place shows empty text, and a missing age shows 0, so a recycled card never keeps
 * old values for these fields.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.List;

public class LiveZegoListAdapter extends BaseQuickAdapter<PostingBean,BaseViewHolder> {

    public LiveZegoListAdapter(Context mContext, @Nullable List<PostingBean> datas) {
        super(R.layout.item_zego_live_list_layout,datas);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, PostingBean item) {
        TextView author = holder.getView(R.id.txt_feed_author);
        author.setText(TextUtils.isEmpty(item.nickName)?"":item.nickName);
        // A trafficPermit of 0 uses colorWhite, and any other value uses color_passcard_text.
        author.setTextColor(item.trafficPermit==0?mContext.getResources().getColor(R.color.colorWhite):mContext.getResources().getColor(R.color.color_passcard_text));
        ImageView imageView = holder.getView(R.id.iv_level_icon);
        // An empty levelIcon skips the load; otherwise the icon URL is loaded into the view.
        if (TextUtils.isEmpty(item.levelIcon)) {
            imageView.setVisibility(View.GONE);
        } else {
            ImageLoader.with(holder.getView(R.id.iv_level_icon)).load(item.levelIcon);
            imageView.setVisibility(View.GONE);
        }
        TextView ageView = holder.getView(R.id.tv_age);
        // The age view's selected state is set from LaiXiApplication.isLady(sex).
        ageView.setSelected(LaiXiApplication.isLady(item.sex));
        // A missing age shows as 0 with the same suffix as a real age.
        ageView.setText(TextUtils.isEmpty(item.age)?"0岁":item.age+"岁");

        holder.setText(R.id.tv_position,TextUtils.isEmpty(item.livePlace)?"":item.livePlace);
        holder.setText(R.id.tv_live_title,item.liveTitle);
        TextView live_status = holder.getView(R.id.tv_live_status);
        // Only a liveStatus of 1 gets the live label and the selected state; every other value
        // shows the replay label and clears the selection.
        if(item.liveStatus == 1){
            live_status.setText(R.string.tv_living);
            live_status.setSelected(true);
        }else{
            live_status.setText(R.string.re_player);
            live_status.setSelected(false);
        }
        // The cover URL gets the 600 resize suffix and is centre-cropped, with ic_feed_load_failed
        // passed as the load's default drawable.
        ImageLoader.with(holder.getView(R.id.img_feed_video_frame)).load(item.liveCover + ApiUrls.resize600Suffix, R.drawable.ic_feed_load_failed,new CenterCrop());
    }
}
