/*
 * Renders live-room chat messages into one TextView per row. `convert` picks the text and colours
 * from `messageCategory` and sends every visible case through `setMessageContent`. That method
 * builds a span of role icon, anchor-level badge, optional sender image, sender name and
 * emoji-replaced text. A message with a photo URL that is not a system message is built later,
 * inside a Glide callback; all others are built at once. The fields `mTarget`,
 * `mAnchorLevelBuilder` and `mRadiusColor` are scratch state shared by every row, so each build
 * recomputes them before reading them. The row tag holds the bound message so a late image load
 * can tell whether the row was reused.
 */
package com.fennoren.ziliao.adapters.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.zego.ZeGoRoomMsgBean;
import com.fennoren.ziliao.ui.widgets.emoji.MoonUtil;
import com.fennoren.ziliao.util.span.LevelBadgeDrawable;
import com.fennoren.ziliao.util.span.LevelBadgeSpan;
import com.fennoren.ziliao.util.zego.RoomMessageUtils;
import com.google.gson.Gson;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;

import java.util.List;

public class LiveZeGoLiveChatAdapter extends BaseQuickAdapter<ZegoRoomMessage, BaseViewHolder> {

    /**
     * Single parser reused to read each message's JSON content and the gift payload.
     */
    private Gson mGson = new Gson();
    /**
     * Reassigned at the start of every `convert`, because case 6 can switch it to "#FA325D" and
     * that colour would otherwise carry over to later rows.
     */
    private String mColorCommon;
    private String mColorSystem;
    /**
     * Target of the message most recently looked up. Every build path reloads it right before
     * comparing it with "2" or "3".
     */
    private String mTarget;
    /**
     * Badge span left by the latest `getAnchorLevel` call, or null when that message had no level
     * or was a system message.
     */
    private SpannableStringBuilder mAnchorLevelBuilder;
    /**
     * Badge colour for the current level tier. It is kept when the badge is cleared, so it only
     * holds a fresh value right after a level was parsed.
     */
    private int mRadiusColor;
    /**
     * Scale passed to emoji replacement so the emoji images are drawn smaller than full size.
     */
    private static final float DEF_SCALE = 0.6f;


    private OnShowUserDetainInfoListener mOnShowUserDetainInfoListener;

    public LiveZeGoLiveChatAdapter(@Nullable List<ZegoRoomMessage> data) {
        super(R.layout.layout_live_chat_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZegoRoomMessage item) {
        // Resetting here keeps a "#FA325D" set for one row by case 6 from colouring the next row
        // bound.
        mColorCommon = "#ffffff";
        mColorSystem = "#ff9696";
        // Stores the bound message on the row so `loadImageFromNet` can compare identities when
        // its image arrives.
        helper.itemView.setTag(R.id.txt_live_message, item);
        // Clears the old text first, so a reused row shows nothing while its image loads or when
        // the category sets no text.
        helper.setText(R.id.txt_live_message, "");
        switch (item.messageCategory) {
            case 1:
                // Plain chat goes through `handleWordMsg`, with white body text and "#ffbe00" for
                // the emoji and link sub-types.
                handleWordMsg(helper, item, mColorCommon, "#ffbe00", "#ffbe00");
                break;
            case 2:
                // Category 2 shows the raw `content` string as is, while most other categories
                // show text parsed from the JSON.
                setMessageContent(helper, item, item.content, mColorSystem, mColorCommon);
                break;
            case 3:
                setMessageContent(helper, item, RoomMessageUtils.getMessageText(item, mGson), mColorSystem, mColorCommon);
                break;
            case 4: {//赠送礼物消息
                // A null or empty `giftNum` counts as 0. A non-numeric value makes `parseInt`
                // throw.
                ZeGoRoomMsgBean zeGoRoomMsgBean = mGson.fromJson(item.content, ZeGoRoomMsgBean.class);
                int cont = TextUtils.isEmpty(zeGoRoomMsgBean.giftNum) ? 0 : Integer.parseInt(zeGoRoomMsgBean.giftNum);
                // Example: another user sends 3 of a gift, giving "<name>给主播赠送<gift>X3". A count
                // of 0 or 1 drops the "X" suffix. A gift from the current user starts with "您"
                // instead of the name.
                setMessageContent(helper, item, LaiXiApplication.tokenCustomerId.equals(item.fromUserID) ? "您给主播赠送" + zeGoRoomMsgBean.giftName + (cont > 1 ? "X" + cont : "") : item.fromUserName + "给主播赠送" + zeGoRoomMsgBean.giftName + (cont > 1 ? "X" + cont : ""), mColorSystem, mColorCommon);
                break;
            }
            case 5:
                setMessageContent(helper, item, RoomMessageUtils.getMessageText(item, mGson), mColorSystem, mColorCommon);
                break;
            case 6: {
                mTarget = RoomMessageUtils.getTarget(item, mGson);
                String messageTextColor;
                // Target "3" turns both the message and the name "#FA325D". Any other target gives
                // white text with the white name colour just reset in `convert`.
                if ("3".equals(mTarget)) {
                    mColorCommon = "#FA325D";
                    messageTextColor = "#FA325D";
                } else {
                    messageTextColor = "#ffffff";
                }
                setMessageContent(helper, item, RoomMessageUtils.getMessageText(item, mGson), messageTextColor, mColorCommon);
                break;
            }
            case 7:
                setMessageContent(helper, item, RoomMessageUtils.getMessageText(item, mGson), mColorSystem, mColorCommon);
                break;
            case 8:
                setMessageContent(helper, item, RoomMessageUtils.getMessageText(item, mGson), mColorSystem, mColorCommon);
                break;
            case 9:
                setMessageContent(helper, item, RoomMessageUtils.getMessageText(item, mGson), mColorSystem, mColorCommon);
                break;
            case 13:
                setMessageContent(helper, item, RoomMessageUtils.getMessageText(item, mGson), mColorSystem, mColorCommon);
                break;
            case 15:
                setMessageContent(helper, item, RoomMessageUtils.getMessageText(item, mGson), mColorSystem, mColorCommon);
                break;
            // Any other category, including 10, sets no text, so the row stays empty.
            default:
                break;
        }

        // A new listener is set on each bind, so a reused row never keeps the listener of its
        // previous message.
        helper.itemView.setOnClickListener(v -> {
            // Only categories outside this list, such as 1, 4, 6 and 15, reach
            // `showUserDetailInfo`.
            if (item.messageCategory != 9
                    && item.messageCategory != 3
                    && item.messageCategory != 7
                    && item.messageCategory != 8
                    && item.messageCategory != 5
                    && item.messageCategory != 2
                    && item.messageCategory != 10
                    && item.messageCategory != 13) {
                showUserDetailInfo(item);
            }
        });
    }

    /**
     * 处理文字消息
     */
    private void handleWordMsg(BaseViewHolder helper, ZegoRoomMessage item, String textColor, String emojColor, String linkColor) {
        // Both values are read from the message JSON. An empty type skips the switch and shows the
        // text in the default text colour.
        String type = RoomMessageUtils.getMessageType(item, mGson);
        String messageText = RoomMessageUtils.getMessageText(item, mGson);
        if (TextUtils.isEmpty(type)) {
            setMessageContent(helper, item, "" + messageText, textColor, mColorCommon);
            return;
        }
        switch (type) {
            case "1":
                setMessageContent(helper, item, messageText, emojColor, mColorCommon);
                break;
            case "0":
                // The shared target is reloaded here because another row may have changed it since
                // the last lookup.
                mTarget = RoomMessageUtils.getTarget(item, mGson);
                String messageTexts = textColor, userNameColor = textColor;
                // Target "3" colours the name and text "#FA325D". Any other target keeps the text
                // colour and greys the name to "#a1a1a1".
                if ("3".equals(mTarget)) {
                    messageTexts = "#FA325D";
                    userNameColor = "#FA325D";
                } else {
                    messageTexts = textColor;
                    userNameColor = "#a1a1a1";
                }
                setMessageContent(helper, item, messageText, messageTexts, userNameColor);
                break;
            case "2":
                setMessageContent(helper, item, messageText, linkColor, mColorCommon);
                break;
            // Unknown type values set no text, so the row stays empty.
            default:
                break;
        }
    }

    /**
     * 设置消息内容
     */
    private void setMessageContent(BaseViewHolder helper, ZegoRoomMessage item, String messageText, String messageTexts, String userNameColor) {
        // Emoji codes are replaced before the path is chosen, so the synchronous and image paths
        // append the same styled text.
        SpannableString mSpannableString = MoonUtil.replaceEmoticons(mContext, messageText, DEF_SCALE, 1);
        String photo = RoomMessageUtils.getPhotoUrl(item, mGson);
        // When either the sender id or the id in the content is the current user, system messages
        // rename the sender to "您". This changes the item itself, so later rebinds keep that name.
        if (LaiXiApplication.isMySelf(item.fromUserID) || LaiXiApplication.isMySelf(RoomMessageUtils.getUserId(item, mGson))) {
            if (RoomMessageUtils.isSystemMessage(item)) {
                item.fromUserName = "您";
            }
        }
        // An image is fetched only when a photo URL is present and the message is not a system
        // message. Everything else is built at once in the else branch.
        if (!TextUtils.isEmpty(photo) && !RoomMessageUtils.isSystemMessage(item)) {
            loadImageFromNet(helper, item, messageTexts, mSpannableString, photo, userNameColor);

        } else {
            // Both shared fields are recomputed before use, because they may still hold another
            // row's values.
            mTarget = RoomMessageUtils.getTarget(item, mGson);
            getAnchorLevel(helper, item);
            SpanUtils spanUtils = new SpanUtils();
            if (!RoomMessageUtils.isSystemMessage(item)) {//不是系统消息
                if ("3".equals(mTarget)) {//超管
                    // The small role icon is added before the badge and the name, and only for
                    // targets "3" and "2".
                    spanUtils.appendImage(R.drawable.ic_super_admin_icon, 2).append(" ");
                } else if ("2".equals(mTarget)) {//管理员
                    spanUtils.appendImage(R.drawable.ic_room_admin_icon, 2).append(" ");
                }
            }
            // Segment order: role icon, level badge with 10 spacing when present, then "name：" for
            // categories 1 and 2 only, then the message text.
            spanUtils.append(mAnchorLevelBuilder != null ? mAnchorLevelBuilder : "")
                    .appendSpace(mAnchorLevelBuilder != null ? 10 : 0)
                    .setBackgroundColor(mRadiusColor)
                    .append((item.messageCategory == 1 || item.messageCategory == 2) ? item.fromUserName + "：" : "")
                    .setForegroundColor(Color.parseColor(RoomMessageUtils.isSystemMessage(item) ? mColorSystem : userNameColor))
                    .append(mSpannableString);
            // Set after the message span is appended, so this colour applies to the message text,
            // not to the name.
            spanUtils.setForegroundColor(Color.parseColor(messageTexts));
            helper.setText(R.id.txt_live_message, spanUtils.create());

        }

    }

    private void getAnchorLevel(BaseViewHolder helper, ZegoRoomMessage item) {
        // When the level is empty or the message is a system message, the builder is cleared and
        // no badge is added.
        String anchorLevel = RoomMessageUtils.getAnchorLevel(item, mGson);
        // The row's own TextView supplies the text size used for the badge label.
        TextView userName = helper.getView(R.id.txt_live_message);
        if (TextUtils.isEmpty(anchorLevel) || RoomMessageUtils.isSystemMessage(item)) {
            mAnchorLevelBuilder = null;
        } else {
            // A non-numeric level makes `parseInt` throw.
            int mAnchorLevelInt = Integer.parseInt(anchorLevel);
            int imgRes;
            // Tiers are 0, 1 to 10, 11 to 20, and everything else, which includes negatives.
            // Example: level "15" gives "#fb66c8" with the eleven icon.
            if (mAnchorLevelInt == 0) {
                mRadiusColor = Color.parseColor("#aaaaaa");
                imgRes = R.drawable.ic_anchor_level_zero;
            } else if (mAnchorLevelInt >= 1 && mAnchorLevelInt <= 10) {
                mRadiusColor = Color.parseColor("#ff8ccd");
                imgRes = R.drawable.ic_anchor_level_one;
            } else if (mAnchorLevelInt >= 11 && mAnchorLevelInt <= 20) {
                mRadiusColor = Color.parseColor("#fb66c8");
                imgRes = R.drawable.ic_anchor_level_eleven;
            } else {
                mRadiusColor = Color.parseColor("#a201ff");
                imgRes = R.drawable.ic_anchor_level_twenty_one;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), imgRes);
            LevelBadgeDrawable badgeDrawable = new LevelBadgeDrawable(
                    mRadiusColor,
                    anchorLevel,
                    Color.WHITE,
                    userName.getTextSize() - 4.0F,
                    bitmap);

            // The level digits are the builder's text and the span covers all of them, so the
            // badge drawable is shown in their place.
            mAnchorLevelBuilder = new SpannableStringBuilder(anchorLevel);
            LevelBadgeSpan imageSpan = new LevelBadgeSpan(badgeDrawable);
            mAnchorLevelBuilder.setSpan(imageSpan, 0, anchorLevel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Loads the sender image at 39×15 dp and builds the row when it arrives. The callback skips
     * the row if the holder has since been bound to another item.
     */
    private void loadImageFromNet(BaseViewHolder helper, ZegoRoomMessage item, String messageTexts, SpannableString mSpannableString, String photo, String userNameColor) {
        Glide.with(mContext).load(photo).into(new SimpleTarget<Drawable>(com.blankj.utilcode.util.ConvertUtils.dp2px(39.0F), com.blankj.utilcode.util.ConvertUtils.dp2px(15.0F)) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (helper.itemView.getTag(R.id.txt_live_message) != item) {
                    return;
                }
                // The shared fields are recomputed inside the callback because other rows may have
                // changed them between the request and the image arriving.
                mTarget = RoomMessageUtils.getTarget(item, mGson);
                getAnchorLevel(helper, item);
                SpanUtils spanUtils = new SpanUtils();
                if (!RoomMessageUtils.isSystemMessage(item)) {//不是系统消息
                    if ("3".equals(mTarget)) {//超管
                        spanUtils.appendImage(R.drawable.ic_super_admin_icon, 2).append(" ");
                    } else if ("2".equals(mTarget)) {//管理员
                        spanUtils.appendImage(R.drawable.ic_room_admin_icon, 2).append(" ");
                    }
                }
                // Unlike the synchronous path, the sender image and a 10 space come after the
                // badge, and the "name：" prefix is added only for category 1.
                spanUtils.append(mAnchorLevelBuilder != null ? mAnchorLevelBuilder : "")
                        .appendSpace(mAnchorLevelBuilder != null ? 10 : 0)
                        .setBackgroundColor(mRadiusColor)
                        .appendImage(resource, 2)
                        .appendSpace(10)
                        .append(item.messageCategory == 1 ? item.fromUserName + "：" : "")
                        .setForegroundColor(Color.parseColor(item.messageCategory != 2 && item.messageCategory != 10 && item.messageCategory != 3 ? userNameColor : mColorSystem))
                        .append(mSpannableString);
                // Categories 5 and 9 force white message text. Others use the colour passed in.
                spanUtils.setForegroundColor(Color.parseColor(item.messageCategory != 5 && item.messageCategory != 9 ? messageTexts : "#ffffff"));
                SpannableStringBuilder spannableStringBuilder = spanUtils.create();
                helper.setText(R.id.txt_live_message, spannableStringBuilder);
            }
        });

    }


    //打开用户详情页
    private void showUserDetailInfo(ZegoRoomMessage message) {
        // Category 2 is never passed on, and nothing happens while no listener is set.
        if (message.messageCategory != 2) {
            if (mOnShowUserDetainInfoListener != null) mOnShowUserDetainInfoListener.show(message.fromUserID, message.fromUserName);
        }
    }

    public void setOnShowUserDetainInfoListener(OnShowUserDetainInfoListener mOnShowUserDetainInfoListener) {
        this.mOnShowUserDetainInfoListener = mOnShowUserDetainInfoListener;
    }

    /**
     * Receives the sender's id and display name taken from a tapped message.
     */
    public interface OnShowUserDetainInfoListener {
        void show(String userId, String userName);
    }
}
