/*
 * Fills one item_comment_layout row for each root comment. BaseQuickAdapter calls convert for each
 * row, and convert hands the work to bindComment. bindComment fills in the author line, the
 * avatar, the level icon and the praise state. For comments whose type is not 1, it also fills a
 * second line with the quoted reply, whose leading nickname opens openCustomerHome. When that
 * reply has an op level icon, the line is built only after Glide delivers the icon asynchronously.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.NewCommentBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.ExpandableTextView;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.DateUtil;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<NewCommentBean.RootCommentsBean, BaseViewHolder> {

    /**
     * BaseQuickAdapter calls this for each bound row, and all binding lives in bindComment so a
     * subclass can override it.
     */
    @Override
    protected void convert(BaseViewHolder helper, NewCommentBean.RootCommentsBean item) {
        bindComment(helper, item);
    }

    /**
     * Stores the context in the inherited mContext because bindComment needs it for colors, Glide
     * and starting activities; the data list may be null.
     */
    public CommentAdapter(Context context, @Nullable List<NewCommentBean.RootCommentsBean> data) {
        super(R.layout.item_comment_layout, data);
        this.mContext = context;
    }

    protected void bindComment(final BaseViewHolder helper, final NewCommentBean.RootCommentsBean comment) {
        // The age badge's selected state follows LaiXiApplication.isLady for the comment's sex
        // value, so a state selector can restyle it.
        final boolean isLady = LaiXiApplication.isLady(comment.getSex());
        TextView tvAge = (TextView) helper.getView(R.id.tv_age);
        tvAge.setSelected(isLady);
        tvAge.setText(comment.getAge() + "岁");

        // A trafficPermit of 0 uses color_username and any other value uses color_passcard_text;
        // the same rule colors the reply nickname below.
        helper.setText(R.id.tv_username, comment.getNickName())
                .setTextColor(R.id.tv_username, comment.getTrafficPermit() == 0
                        ? mContext.getResources().getColor(R.color.color_username) :
                        mContext.getResources().getColor(R.color.color_passcard_text))
                .setText(R.id.tv_content, comment.getCommentContent())
                .setText(R.id.tv_time, DateUtil.formatTime(comment.getCommentTime()))
                .setText(R.id.tv_praise, com.fennoren.ziliao.common.AppUtils.formatCount
                        (comment.getPraiseCnt()));
        final ImageView iv = (ImageView) helper.getView(R.id.iv_level_icon);
        // Rows are recycled, so both branches set visibility explicitly; an empty or null icon URL
        // hides the view.
        if(TextUtils.isEmpty(comment.getLevelIcon())) {
            iv.setVisibility(View.GONE);
        }else {
            ImageLoader.with((ImageView) helper.getView(R.id.iv_level_icon)).load
                    (comment.getLevelIcon());
            iv.setVisibility(View.VISIBLE);
        }
        ImageLoader.with((ImageView) helper.getView(R.id.iv_header)).load(comment.getPhoto() +
                ApiUrls.resize150Suffix, R.drawable.ic_male_forbid, new CenterCrop());
        // setGone(id, false) hides the reply line for type 1; every other type shows and rebuilds
        // it.
        if ( comment.getCommentType()== 1) {
            helper.setGone(R.id.ll_lv2, false);
        } else {
            helper.setGone(R.id.ll_lv2, true);
            final ExpandableTextView mainNameView = (ExpandableTextView) helper.getView(R.id
                    .tv_main_name);
            mainNameView.setMovementMethod(LinkMovementMethod
                    .getInstance());
            // Tagging the view with this comment lets the asynchronous Glide callback tell whether
            // the row has since been rebound.
            mainNameView.setTag(R.id.tv_main_name, comment);
            // With an op level icon, the text is set only when the 31×15 dp bitmap arrives;
            // without one, it is set right away.
            if(!TextUtils.isEmpty(comment.getOpLevelIcon())){
                // Load the level icon first, then build the reply line with the icon inlined
                Glide.with(mContext)
                        .asBitmap()
                        .load(comment.getOpLevelIcon())
                        .into(new SimpleTarget<Bitmap>(com.blankj.utilcode.util.ConvertUtils.dp2px(31.0F), com.blankj.utilcode.util.ConvertUtils.dp2px(15.0F)) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                               // A reference check: if the row now shows another comment, the late
                               // bitmap is dropped so the wrong reply never lands on a recycled
                               // row.
                               if (mainNameView.getTag(R.id.tv_main_name) != comment) {
                                   return;
                               }
                               applyBitmap(resource,transition);
                            }

                            // Produces a clickable nickname, a 4 dp gap, the icon, a 5 px gap,
                            // then " : " and the content in darker_gray. At density 2 the first
                            // gap is 8 px, and the view's current width is passed on.
                            public void applyBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                mainNameView.updateForRecyclerView(new SpanUtils()
                                                .append(comment.getOpReplyNickName())
                                                .setClickSpan(new SpannableClickable(comment.getOpTrafficPermit() ==
                                                        0 ? mContext.getResources().getColor
                                                        (R.color.color_username) :
                                                        mContext.getResources().getColor(R.color.color_passcard_text)) {
                                                    @Override
                                                    public void onClick(@NonNull View widget) {
                                                        openCustomerHome(comment.getOpReplyCustomerId());
                                                    }
                                                })
                                        .appendSpace(com.blankj.utilcode.util.ConvertUtils.dp2px(4.0F)).appendImage(resource).appendSpace(5)
                                        .append(" : " + comment.getOpReplyCommentContent())
                                        .setForegroundColor(mContext.getResources().getColor(R.color.darker_gray)).create()
                                , mainNameView.getWidth());
                            }
                        });
            }else {
                // Here " : " is part of the clickable nickname span, unlike the icon path, where
                // it joins the gray content.
                mainNameView.updateForRecyclerView(new SpanUtils()
                                .append(comment.getOpReplyNickName() + " : ")
                                .setClickSpan(new SpannableClickable(comment.getOpTrafficPermit() ==
                                        0 ? mContext.getResources().getColor(R.color
                                        .color_username) :
                                        mContext.getResources().getColor(R.color.color_passcard_text)) {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        openCustomerHome(comment.getOpReplyCustomerId());
                                    }
                                })
                                .append(comment.getOpReplyCommentContent())
                                .setForegroundColor(mContext.getResources().getColor(R.color.darker_gray)).create()
                        , mainNameView.getWidth());
            }

        }

        // An isPraise of 1 marks the praise view as selected; any other value clears it.
        helper.getView(R.id.tv_praise).setSelected(comment.getIsPraise() == 1 ? true : false);
        // Taps on these five child views reach the adapter's item-child click listener; the
        // registration runs again on every bind.
        helper.addOnClickListener(R.id.ll_lv1)
                .addOnClickListener(R.id.ll_lv2)
                .addOnClickListener(R.id.tv_praise)
                .addOnClickListener(R.id.tv_username)
                .addOnClickListener(R.id.iv_header);
    }

    /**
     * Starts PersonalHomePagerActivity with the id under the "customerId" extra.
     */
    public void openCustomerHome(String customerId) {
        Bundle bd = new Bundle();
        bd.putString("customerId", customerId);
        AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bd);
    }
}
