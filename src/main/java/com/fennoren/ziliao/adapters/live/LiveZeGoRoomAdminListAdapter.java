/*
 * Binds each ZeGoRoomAdminBean into one row of layout_room_admin_list_item, showing age, nickname,
 * avatar, an optional level icon, an admin toggle button and a status label. The toggle is
 * registered as a child click target, so taps reach the hosting screen through the adapter's
 * item-child click listener; this adapter only reflects item.isAdmin in the button's text and
 * selected state.
 */
package com.fennoren.ziliao.adapters.live;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.zego.ZeGoRoomAdminBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.List;

public class LiveZeGoRoomAdminListAdapter extends BaseQuickAdapter<ZeGoRoomAdminBean, BaseViewHolder> {
    public LiveZeGoRoomAdminListAdapter(@Nullable List<ZeGoRoomAdminBean> data) {
        super(R.layout.layout_room_admin_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZeGoRoomAdminBean item) {
        // An empty or null age shows "0岁"; otherwise the raw string gets the suffix, so "23"
        // becomes "23岁".
        helper.setText(R.id.txt_near_by_age, TextUtils.isEmpty(item.age) ? "0岁" : (item.age + "岁"))
                .setText(R.id.tv_room_admin_info, item.nickName + "");
        // The age badge is selected only when sex is exactly "0"; a null sex gives false, because
        // equals is called on the literal.
        helper.getView(R.id.txt_near_by_age).setSelected("0".equals(item.sex));
        // The avatar URL gets resize200Suffix appended, and the app logo is shown as a
        // placeholder.
        ImageLoader.load((ImageView) helper.getView(R.id.civ_room_admin_head)).showWithPlaceholder(item.photo + ApiUrls.resize200Suffix, R.mipmap.app_logo);
        ImageView levelIcon = helper.getView(R.id.iv_level_icon);
        // Both branches set visibility explicitly, because a recycled row may still carry GONE or
        // VISIBLE from the previous item.
        if (TextUtils.isEmpty(item.levelIcon)) {
            levelIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.load(levelIcon).show(item.levelIcon);
            levelIcon.setVisibility(View.VISIBLE);
        }
        // The button is selected when the user is not an admin, so its look and its text both
        // follow isAdmin.
        helper.getView(R.id.tv_room_admin_option).setSelected(!item.isAdmin);
        helper.addOnClickListener(R.id.tv_room_admin_option);
        helper.setText(R.id.tv_room_admin_option, item.isAdmin ? "撤销权限" : "设为管理");

        TextView txtNearByStatus = helper.getView(R.id.txt_near_by_status);
        // The video and voice labels need sex "0" as well as the matching online code. "5" shows
        // the offline label (selected) for any sex, and everything else, including null, shows the
        // text label; for example, sex "1" with online "2" ends up as "文字".
        if ("0".equals(item.sex) && !TextUtils.isEmpty(item.online) && "2".equals(item.online)) {//视频
            txtNearByStatus.setText("视频");
            txtNearByStatus.setSelected(false);
        } else if ("0".equals(item.sex) && !TextUtils.isEmpty(item.online) && "3".equals(item.online)) { //语音
            txtNearByStatus.setText("语音");
            txtNearByStatus.setSelected(false);
        } else if ("5".equals(item.online)) {
            txtNearByStatus.setText("离线");
            txtNearByStatus.setSelected(true);
        } else {
            txtNearByStatus.setText("文字");
            txtNearByStatus.setSelected(false);
        }
    }
}
