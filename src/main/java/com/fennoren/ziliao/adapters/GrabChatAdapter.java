/*
 * Lists grab-chat candidates with their nickname, age and a resized head photo. Each item's
 * tv_grab_chat view raises the adapter's child-click event. Item entry animations are staggered by
 * position.
 */
package com.fennoren.ziliao.adapters;

import android.animation.Animator;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.meet.GrabChatBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.List;

public class GrabChatAdapter extends BaseQuickAdapter<GrabChatBean.GrabChat, BaseViewHolder> {
    public GrabChatAdapter(@Nullable List<GrabChatBean.GrabChat> data) {
        super(R.layout.layout_grab_chat_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrabChatBean.GrabChat item) {
        helper.addOnClickListener(R.id.tv_grab_chat)
                .setText(R.id.tv_grab_chat_name, item.nickName + "")
                .setText(R.id.tv_grab_chat_age, item.age + "岁");
        ImageView sdvHead = (ImageView) helper.getView(R.id.civ_grab_chat_head);
        // ApiUrls.resize300Suffix is appended to the photo URL before loading, and
        // R.mipmap.app_logo is passed along to ImageLoader.
        ImageLoader.load(sdvHead).load(item.photo + ApiUrls.resize300Suffix, R.mipmap.app_logo);
    }

    /**
     * 设置动画，按位置依次延迟
     */
    @Override
    protected void startAnim(Animator anim, int index) {
        // Each item waits 150 ms per index, so index 3 starts after 450 ms. Indexes at or past
        // mData.size() keep whatever start delay the animator already had.
        if (index < mData.size()) {
            anim.setStartDelay(index * 150);
        }
        super.startAnim(anim, index);
    }
}
