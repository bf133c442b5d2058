package com.fennoren.ziliao.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.MsgDraftBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.im.imcache.UserInfoCache;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

/**
 * Binds chat sessions (MsgDraftBean) to rows; only P2P sessions get their name, avatar, age, badge
 * and time filled in, while every row gets its background set.
 */
public class ChatFragmentListAdapter extends BaseQuickAdapter<MsgDraftBean,BaseViewHolder> {

    private final Context mContext;
    private String fromAccount;
    /**
     * When true, rows show a selection checkbox and newly bound avatars get no profile-opening
     * click listener.
     */
    private boolean isLongClick = false;

    public ChatFragmentListAdapter(List<MsgDraftBean> data, int layoutResId, Context mContext) {
        super(layoutResId, data);
        this.mContext = mContext;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, MsgDraftBean item) {
        ImageView chat_iv_head = helper.getView(R.id.chat_iv_head);

        // A listener already set on a recycled view stays after switching to long-click mode,
        // because nothing here clears it.
        if (!isLongClick) {
            chat_iv_head.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // The position is read at click time and range-checked, because the list may have
                // changed since binding.
                if (helper.getLayoutPosition() < mData.size() && helper.getLayoutPosition() >= 0) {
                    fromAccount = mData.get(helper.getLayoutPosition()).customerId;
                    if (!TextUtils.isEmpty(fromAccount)) {
                        bundle.putString("customerId", fromAccount);
                        AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
                    }
                }
            });
        }
        // Non-P2P sessions skip all of this, so their views keep whatever a recycled holder last
        // showed, apart from the background.
        if (item.mTypeEnum == SessionTypeEnum.P2P) {
            CheckBox check = helper.getView(R.id.item_ckb_select);
            check.setVisibility(isLongClick ? View.VISIBLE : View.GONE);
            // Any tag other than 0 counts as checked; the background below looks only at bit 0x01,
            // so a tag of 2 is checked with a white background.
            if (item.getTag() == 0) {
                check.setChecked(false);
            } else {
                check.setChecked(true);
            }
            // A msgIsDraft value of exactly "-1" marks the session as a draft.
            helper.getView(R.id.chat_draft_type).setVisibility("-1".equals(item.msgIsDraft) ? View.VISIBLE : View.GONE);
            String customerId = item.customerId;
            // The cached profile may be null, for example when it is not yet cached; then only the
            // logo avatar is set and the age labels show "0岁".
            NimUserInfo mEmployeeInfo = UserInfoCache.getInstance().getUserInfo(customerId);
            String birthday = "";
            String photo = "";
            TextView chat_tv_age = helper.getView(R.id.chat_tv_age);
            if (mEmployeeInfo != null) {
                photo = mEmployeeInfo.getAvatar();
                birthday = mEmployeeInfo.getBirthday();
                GenderEnum gender = mEmployeeInfo.getGenderEnum();
                TextView tv_age = helper.getView(R.id.tv_age);
                // The birthday string is shown as the age as it stands; an empty value becomes
                // "0岁".
                tv_age.setText(TextUtils.isEmpty(birthday) ? "0岁" : birthday + "岁");
                tv_age.setSelected(gender == GenderEnum.FEMALE);
                helper.setImageResource(R.id.img_chat_sex, gender == GenderEnum.FEMALE ? R.drawable.ic_near_sex_female : R.drawable.ic_near_sex_male);
                // With no avatar URL, the gender placeholder is used, and the app logo when the
                // gender is neither female nor male.
                if (TextUtils.isEmpty(photo)) {
                    if (gender == GenderEnum.FEMALE) {
                        ImageLoader.with(chat_iv_head).loadResource(R.drawable.ic_normal_female, R.drawable.ic_none_head, new CenterCrop());
                    } else {
                        if (gender == GenderEnum.MALE) {
                            ImageLoader.with(chat_iv_head).loadResource(R.drawable.ic_normal_male, R.drawable.ic_none_head, new CenterCrop());
                        } else {
                            ImageLoader.with(chat_iv_head).loadResource(R.mipmap.app_logo, R.drawable.ic_none_head, new CenterCrop());
                        }
                    }
                } else {
                    // The requested size is 46dp each way, converted to pixels for the current
                    // screen density.
                    ImageLoader.with(chat_iv_head).loadUrlWithSize(photo + ApiUrls.resize200Suffix,
                            R.drawable.ic_feed_load_failed, ScreenUtils2.dp2px(mContext, 46.0F), ScreenUtils2.dp2px(mContext, 46.0F), new CenterCrop());
                }

            } else {
                ImageLoader.with(chat_iv_head).loadResource(R.mipmap.app_logo, R.drawable.ic_feed_load_failed, new CenterCrop());
            }

            String mName = UserInfoCache.getInstance().getUserDisplayName(customerId);
            helper.setText(R.id.chat_tv_name, mName);
            String mType = item.msgShow;
            helper.setText(R.id.chat_tv_type, mType);
            // For av-chat messages the type text is replaced by getChatTvType; a failed cast is
            // caught and the msgShow text stays.
            if (item.mMsgTypeEnum == MsgTypeEnum.avchat) {
                try {
                    AVChatAttachment attachData = (AVChatAttachment) item.msgAttachment;
                    if (attachData != null) {
                        helper.setText(R.id.chat_tv_type, getChatTvType(attachData, item));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            TextView chat_notice_tip = helper.getView(R.id.chat_notice_tip);
            TextView chat_tv_time = helper.getView(R.id.chat_tv_time);

            int racord = item.unReadSize;
            //设置消息气泡
            if (racord <= 0) {
                chat_notice_tip.setVisibility(View.GONE);
            } else {
                chat_notice_tip.setText("" + racord);
                chat_notice_tip.setVisibility(View.VISIBLE);
            }

            chat_tv_time.setText(StringUtils2.formatTime(DateUtil.parseTime(item.msgTime)));
            chat_tv_age.setText(TextUtils.isEmpty(birthday) ? "0岁" : birthday + "岁");
        }

        // Bit 0x01 of the tag picks the grey background, so a selected row stands out.
        if ((item.getTag() & 0x01) == 0) {
            helper.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            helper.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    /**
     * Returns an empty string as shown here, so av-chat rows show a blank type.
     */
    public String getChatTvType(AVChatAttachment data, MsgDraftBean bean) {
        return "";
    }

    /**
     * Redraws every row so checkbox visibility and click binding follow the new mode.
     */
    public void setLongClick(boolean isLongClick) {
        this.isLongClick = isLongClick;
        notifyDataSetChanged();
    }
}
