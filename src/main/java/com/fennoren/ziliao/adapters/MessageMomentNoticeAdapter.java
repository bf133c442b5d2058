/*
 * Binds moment-notice rows. Each row shows the commenter's avatar, the moment's picture, a
 * private-photo overlay and one spannable text line. convert starts a SpanUtils with the clickable
 * "@nickname", either at once or after Glide delivers a level badge, and then hands the builder to
 * onConvert. onConvert appends a friendly time and text chosen by commentType, then sets the
 * result on the TextView. Tapping the avatar or nickname opens the commenter's home page. The "回复"
 * span opens a ReplyDialogFragment through replyComment, and a successful dialog sends the reply
 * through replyMoment and ContentRepository.getMomentComment.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.MessageMomentCommentBean;
import com.fennoren.ziliao.bean.MomentCommentBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.BindTelVerActivity;
import com.fennoren.ziliao.ui.dialogs.ReplyDialogFragment;
import com.fennoren.ziliao.ui.widgets.spannable.CircleMovementMethod;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageMomentNoticeAdapter extends BaseQuickAdapter<MessageMomentCommentBean, BaseViewHolder> {

    /**
     * replyMoment type for commentType "1" (a comment on the user's moment); the request then
     * carries opCommentId.
     */
    private static final int REPLY_OLD_COMMENT = 0;
    /**
     * replyMoment type for commentType "3" and "4" (a reply to the user's comment); the request
     * then carries opReplyId.
     */
    private static final int REPLY_THE_REPLY = 1;
    /**
     * One repository per adapter, reused for every reply request sent from its rows.
     */
    private ContentRepository coreDynamicApi;

    /**
     * Holds only the time of the row bound most recently; onConvert overwrites it and reads it
     * straight back.
     */
    private String mFriendlyTime;

    /**
     * The context is stored in the base class field. replyComment casts it to Activity, so an
     * Activity context is required.
     */
    public MessageMomentNoticeAdapter(Context mContext, @Nullable List<MessageMomentCommentBean> data) {
        super(R.layout.layout_moment_notice_item, data);
        this.mContext = mContext;
        coreDynamicApi = new ContentRepository();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MessageMomentCommentBean item) {
        String head = item.commentPhoto + ApiUrls.resize200Suffix;
        ImageLoader.with(helper.getView(R.id.img_moment_notice_head)).display(head, R.drawable.ic_male_forbid,
                ScreenUtils2.dp2px(mContext, 46), ScreenUtils2.dp2px(mContext, 46));

        String momentPic;
        // The full-size URL is used only when isSensitiveReal is 1 and isSensitive is not 1. For
        // example, isSensitiveReal 1 with isSensitive 0 loads the raw actionPhoto, while
        // isSensitiveReal 0 or isSensitive 1 loads the resized one.
        if (item.isSensitiveReal != 1 || 1 == (item.isSensitive)) {
            momentPic = item.actionPhoto + ApiUrls.resize200Suffix;
        } else {
            momentPic = item.actionPhoto;
        }
        ImageLoader.with(helper.getView(R.id.img_moment_item_pic)).display("" + momentPic, R.drawable.ic_feed_load_failed);

        // Only flag "1" shows the private-photo overlay; any other value, including null, hides
        // it.
        final boolean isPrivate = "1".equals(item.flag);
        helper.getView(R.id.fl_private_photo).setVisibility(isPrivate ? View.VISIBLE : View.GONE);

        helper.getView(R.id.img_moment_notice_head).setOnClickListener(view -> goToHomePager(helper));

        final TextView contentView = helper.getView(R.id.txt_moment_notice_content);
        // The tag records which item this TextView is bound to, so the Glide callbacks below can
        // tell whether the recycled view has since moved on to another item.
        contentView.setTag(item);
        final SpanUtils spanUtils = new SpanUtils();
        // With no level icon, the nickname span is built synchronously. Its color is blue when
        // trafficPermit is 0 and red for any other value.
        if (TextUtils.isEmpty(item.levelIcon)) {
            spanUtils
                    .append("@" + item.commentNickName)
                    .setClickSpan(new SpannableClickable(Color.parseColor(0 == item.trafficPermit ? "#00acee" : "#f61616")) {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View widget) {
                            // goToHomePager looks up the item by the holder's current adapter
                            // position, not by the item captured here.
                            goToHomePager(helper);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    });
            onConvert(helper, item, spanUtils);
        } else {
            // The bitmap is requested at 31×15 dp. The row's text is only set inside one of these
            // callbacks, so until then the TextView keeps whatever text it already had.
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.levelIcon)
                    .into(new SimpleTarget<Bitmap>(com.blankj.utilcode.util.ConvertUtils.dp2px(31.0F), com.blankj.utilcode.util.ConvertUtils.dp2px(15.0F)) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // A mismatched tag means the row was rebound to another item while the
                            // icon loaded, so the result is dropped instead of overwriting that
                            // row.
                            if (contentView.getTag() != item) {
                                return;
                            }
                            spanUtils
                                    .append("@" + item.commentNickName)
                                    .setClickSpan(new SpannableClickable(Color.parseColor(0 == item.trafficPermit ? "#00acee" : "#f61616")) {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(@NonNull View widget) {
                                            goToHomePager(helper);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                        }
                                    });
                            // The badge goes after the nickname, separated by a 5-unit space.
                            spanUtils
                                    .appendSpace(5)
                                    .appendImage(resource, 2);
                            onConvert(helper, item, spanUtils);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // On failure the nickname is shown without a badge, after the same
                            // recycling check.
                            if (contentView.getTag() != item) {
                                return;
                            }
                            spanUtils
                                    .append("@" + item.commentNickName)
                                    .setClickSpan(new SpannableClickable(Color.parseColor(0 == item.trafficPermit ? "#00acee" : "#f61616")) {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(@NonNull View widget) {
                                            goToHomePager(helper);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                                        }
                                    });
                            onConvert(helper, item, spanUtils);
                        }
                    });
        }
    }

    private void onConvert(final BaseViewHolder helper, final MessageMomentCommentBean item, final SpanUtils spanUtils) {
        // commentTime must be a numeric string, because Long.parseLong throws on null or non-digit
        // text.
        mFriendlyTime = StringUtils2.toFriendlyTime(DateUtil.formatTime(Long.parseLong(item.commentTime)));
        spanUtils
                .append(" " + mFriendlyTime)
                .setForegroundColor(Color.parseColor("#4d4d4d"));
        // A String switch throws on a null commentType. Values other than "0" to "6" add nothing,
        // leaving only the nickname and time.
        switch (item.commentType) {
            case "0"://喜欢作品
                spanUtils
                        .append(" 喜欢了您的作品：" + item.actionTitle)
                        .setForegroundColor(mContext.getResources().getColor(R.color.darker_gray));
                break;
            case "1"://评论作品
                String commentContent = item.commentContent;
                if (TextUtils.isEmpty(commentContent)) {
                    commentContent = "";
                }
                final String newCommentContent;
                // Text longer than 20 characters is cut to its first 18 plus "...". For example, a
                // 25-character comment shows 18 characters and the ellipsis, while a 20-character
                // comment stays whole.
                if (commentContent.length() > 20) {
                    newCommentContent = commentContent.substring(0, 18) + "...";
                } else {
                    newCommentContent = commentContent;
                }
                spanUtils
                        .append(" 评论了您的作品：")
                        .append(newCommentContent)
                        .setForegroundColor(mContext.getResources().getColor(R.color.darker_gray))
                        .append("  回复").setClickSpan(new SpannableClickable(Color.parseColor("#00acee")) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        replyComment(helper.getAdapterPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                });
                break;
            case "2"://打赏
                spanUtils
                        .append(" 给您的作品打赏了" + item.commentContent)
                        .setForegroundColor(mContext.getResources().getColor(R.color.darker_gray));
                break;
            case "3"://回复留言
            case "4"://回复留言
                String opCommentContent = item.opCommentContent;
                if (TextUtils.isEmpty(opCommentContent)) {
                    opCommentContent = "";
                }
                final String newOpCommentContent;
                if (opCommentContent.length() > 20) {
                    newOpCommentContent = opCommentContent.substring(0, 18) + "...";
                } else {
                    newOpCommentContent = opCommentContent;
                }

                // Unlike the quoted original, the reply text itself is not truncated, only null or
                // empty text is replaced with "".
                String sCommentContent = item.commentContent;
                if (TextUtils.isEmpty(sCommentContent)) {
                    sCommentContent = "";
                }
                final String newCommentContent5 = sCommentContent;

                spanUtils
                        .append(" 回复了您的留言：")
                        .append(newOpCommentContent)
                        .setForegroundColor(mContext.getResources().getColor(R.color.darker_gray))
                        .append("  回复内容：").setForegroundColor(Color.BLACK).setBold()
                        .append(newCommentContent5).setForegroundColor(mContext.getResources().getColor(R.color.darker_gray))
                        .append("  回复").setClickSpan(new SpannableClickable(Color.parseColor("#00acee")) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        replyComment(helper.getAdapterPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }
                });
                break;
            case "5"://提到了您
                spanUtils
                        .append(" 发布了最新的作品，并且提到了您。");
                break;
            case "6"://喜欢评论
                String content = item.commentContent;
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                spanUtils
                        .append(" 喜欢了您的评论：" + content)
                        .setForegroundColor(mContext.getResources().getColor(R.color.darker_gray));
                break;
        }

        // create() builds the final text. The movement method must also be set, or the
        // ClickableSpans never receive taps; both of its colors are translucent.
        helper.setText(R.id.txt_moment_notice_content, spanUtils.create());
        CircleMovementMethod circleMovementMethod = new CircleMovementMethod(
                R.color.all_translucent_background,
                R.color.all_translucent_background
        );
        TextView textView = helper.getView(R.id.txt_moment_notice_content);
        textView.setMovementMethod(circleMovementMethod);
    }

    private void replyComment(final int position) {
        // The arguments "" and "2" are passed to ReplyDialogFragment.newInstance.
        ReplyDialogFragment replyDialogFragment = ReplyDialogFragment.newInstance("", "2");
        Activity activity = (Activity) mContext;
        // Any fragment already shown under this tag is removed first, so repeated taps do not
        // stack reply dialogs.
        FragmentTagUtil.removeFragmentByTag(activity, "replyDialogFragment");
        replyDialogFragment.show(activity.getFragmentManager(), "replyDialogFragment");
        replyDialogFragment.setReplyListener(new ReplyDialogFragment.OnReplyListener() {
            @Override
            public void onSuccess(String replyContent) {
                LogUtil.log("发送数据刷新消息");

                // The item is read when the reply succeeds, using the position captured at tap
                // time. Only commentTypes "1", "3" and "4" send a request.
                final MessageMomentCommentBean item = mData.get(position);
                if ("1".equals(item.commentType)) {// 评论了你的作品
                    replyMoment(REPLY_OLD_COMMENT, replyContent, item);
                } else if ("3".equals(item.commentType) || "4".equals(item.commentType)) {// 回复了你的留言
                    replyMoment(REPLY_THE_REPLY, replyContent, item);
                }
            }

            @Override
            public void onFailed() {
                ToastHelper.showToast(mContext, AppConfigUtil.netErrorTips);
            }
        });
    }

    private void goToHomePager(BaseViewHolder helper) {
        Bundle bundle = new Bundle();
        MessageMomentCommentBean itemX = mData.get(helper.getAdapterPosition());
        // The commenter's customerId is the only extra the home page receives.
        bundle.putString("customerId", itemX.commentCustomerId);
        AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
    }

    /**
     * Builds the reply request. commentType "2" and versionFlag "3" are fixed, and customerId is
     * the logged-in user taken from LaiXiApplication.tokenCustomerId.
     */
    private void replyMoment(int type, String replyContent, MessageMomentCommentBean item) {
        Map<String, String> params = new HashMap<>();
        String commentId = item.commentId;
        // An empty or null commentId is sent as an empty string.
        if (TextUtils.isEmpty(commentId)) {
            commentId = "";
        }
        params.put("replyContent", replyContent);
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("actionId", item.actionId);//动态的id
        params.put("commentType", "2");//对评论回复
        params.put("versionFlag", "3");

        // The key name is the only thing type changes: opReplyId for a reply to a reply,
        // opCommentId otherwise, with the same commentId value and opCustomerId either way.
        if (REPLY_THE_REPLY == type) {
            params.put("opReplyId", "" + commentId);//被回复评论的id
            params.put("opCustomerId", item.commentCustomerId);
        } else {
            params.put("opCommentId", "" + commentId);//被回复评论的id
            params.put("opCustomerId", item.commentCustomerId);
        }

        coreDynamicApi.getMomentComment(params, this, new ApiCallback<MomentCommentBean>() {
            @Override
            public void onSuccess(MomentCommentBean response) {
                ToastHelper.showToast(mContext, "回复成功");
            }

            @Override
            public void onFailed(String errCode, String msg) {
                // Error code "-3" opens the phone-binding screen with FLAG_BIND_MOBILE_NEW instead
                // of showing the message.
                if ("-3".equals(errCode)) {
                    BindTelVerActivity.launch(mContext, "FLAG_BIND_MOBILE_NEW");
                    return;
                }
                ToastHelper.showToast(mContext, msg);
            }
        });
    }

}
