/*
 * Renders one flat list as a threaded comment view: root comments, their replies and footer rows,
 * each drawn with its own layout chosen by the element's runtime type. The connector lines of root
 * and reply rows depend on the element that comes right after them in the data list, so the
 * drawing of each row relies on the list order. Avatar and name clicks open a personal page
 * through goToPersonalPage. Row clicks go through the base adapter's child-click listeners, and
 * footer clicks go to the StatusClickListener set with setStatuClickListener, which must be set
 * before a footer can be tapped.
 */
package com.fennoren.ziliao.adapters;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.alivideo.TestCommentBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.ExpandableTextView;
import com.fennoren.ziliao.ui.widgets.roundconner.GlideCircleTransform;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * View-type keys, used both as the return values of getItemType and as the keys for the
     * layouts registered in the constructor.
     */
    private static final int LV1 = 1;
    private static final int LV2 = 2;
    private static final int LV3 = 3;

    /**
     * Receives footer clicks; it stays null until setStatuClickListener is called.
     */
    private StatusClickListener mListener;

    public CommentAdapter(@Nullable List<Object> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<Object>() {

            @Override
            protected int getItemType(Object o) {
                // Root comments map to LV1 and replies to LV2. A String and any other object both
                // fall through to the LV3 footer.
                if (o instanceof TestCommentBean.DataBean.RootCommentsBean) {
                    return LV1;
                } else if (o instanceof TestCommentBean.DataBean.RootCommentsBean.ReplyBean.SubCommentsBean) {
                    return LV2;
                } else if (o instanceof String) {
                    return LV3;
                }
                return LV3;
            }
        });

        // Binds each view type to its layout, so convert can read the matching view ids for that
        // type.
        getMultiTypeDelegate()
                .registerItemType(LV1, R.layout.layout_video_comment_item)
                .registerItemType(LV2, R.layout.layout_video_comment_item_two)
                .registerItemType(LV3, R.layout.layout_open_footer);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The layout position is captured once and used to look at the neighbouring element; the
        // footer click lambda reads the layout position again when clicked, so it reports the
        // position current at click time.
        final int position = helper.getLayoutPosition();
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case LV1:
                final TestCommentBean.DataBean.RootCommentsBean bean = (TestCommentBean.DataBean.RootCommentsBean) item;
                try {
                    // A root comment followed by a reply shows line_view and makes ver_line_view
                    // INVISIBLE, which keeps its space. Any other next element hides line_view and
                    // shows the vertical line. (setGone(id, true) makes the view VISIBLE and false
                    // makes it GONE.)
                    if (getData().get(position + 1) instanceof TestCommentBean.DataBean.RootCommentsBean.ReplyBean.SubCommentsBean) {
                        helper.setGone(R.id.line_view, true);
                        helper.getView(R.id.ver_line_view).setVisibility(View.INVISIBLE);
                    } else {
                        helper.setGone(R.id.line_view, false);
                        helper.setGone(R.id.ver_line_view, true);
                    }
                } catch (IndexOutOfBoundsException exception) {
                    helper.setGone(R.id.line_view, false);
                    helper.getView(R.id.ver_line_view).setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageView iv_header = (ImageView) helper.getView(R.id.iv_header);
                // Loads the avatar through a circular transform, with ic_male_forbid as the
                // placeholder.
                ImageLoader.with(iv_header).load(bean.getCommentPhoto(), R.drawable.ic_male_forbid, new GlideCircleTransform(mContext));
                helper.setText(R.id.tv_username, bean.getCommentNickName())
                        .setText(R.id.tv_time, StringUtils2.formatDate(DateUtil.parseDate(bean.getCommentTime())));
                ExpandableTextView expandable_text = (ExpandableTextView) helper.getView(R.id.tv_content1);
                // Passes the text along with the view's current width, so the expandable view can
                // lay out text in a recycled row.
                expandable_text.updateForRecyclerView(bean.getCommentContent(), expandable_text.getWidth());
                iv_header.setOnClickListener(v -> goToPersonalPage(bean.getCustomerId()));
                // Clicks and long-clicks on ll_lv1 are sent to the adapter's child-click listeners
                // rather than handled here.
                helper.addOnClickListener(R.id.ll_lv1).addOnLongClickListener(R.id.ll_lv1);
                break;
            case LV2:
                final TestCommentBean.DataBean.RootCommentsBean.ReplyBean.SubCommentsBean data = (TestCommentBean.DataBean.RootCommentsBean.ReplyBean.SubCommentsBean) item;
                ImageLoader.with((ImageView) helper.getView(R.id.iv_header)).load(data.getPhoto(), R.drawable.ic_male_forbid,
                        new GlideCircleTransform(mContext));
                TextView tv = helper.getView(R.id.tv_username);
                // Builds "replier 回复 target". Each nickname is a clickable span that opens that
                // user's page, with the word 回复 in gray between them and five spaces on each side.
                tv.setText(new SpanUtils()
                        .append(data.getReplyNickName()).setClickSpan(new SpannableClickable(mContext.getResources().getColor(R.color.color_username)) {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View widget) {
                                goToPersonalPage(data.getCustomerIdComment());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        }).appendSpace(5).append("回复").setForegroundColor(Color.GRAY)
                        .appendSpace(5).append(data.getOpReplyNickName()).setClickSpan(new SpannableClickable(mContext.getResources().getColor(R.color.color_username)) {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View widget) {
                                goToPersonalPage(((TestCommentBean.DataBean.RootCommentsBean.ReplyBean.SubCommentsBean) data).getOpReplyCustomerId());
                                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            }
                        }).create());
                // Without LinkMovementMethod, the click spans above would not receive touches.
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                ExpandableTextView tv_content2 = helper.getView(R.id.tv_content2);
                // Appends the reply text in #787878, five spaces, and then the formatted reply
                // time at font size 30 in #C3C3C3, all within one expandable text.
                tv_content2.updateForRecyclerView(new SpanUtils().append(((TestCommentBean.DataBean.RootCommentsBean.ReplyBean.SubCommentsBean) data).getReplyContent()).setForegroundColor(Color.parseColor("#787878")).appendSpace(5)
                        .append(StringUtils2.formatDate(DateUtil.parseDate(((TestCommentBean.DataBean.RootCommentsBean.ReplyBean.SubCommentsBean) data).getReplyTime()))).setFontSize(30).setForegroundColor(Color.parseColor("#C3C3C3")).create(), tv_content2.getWidth());
                helper.addOnClickListener(R.id.ll_lv2).addOnLongClickListener(R.id.ll_lv2);
                helper.getView(R.id.iv_header).setOnClickListener(v -> goToPersonalPage(data.getCustomerIdComment()));

                try {
                    // If the next element is another reply or a footer, the reply shows the outer
                    // line and hides the inner and vertical lines. If a root comment follows, it
                    // shows the inner and vertical lines, which closes the thread.
                    if (getData().get(position + 1) instanceof TestCommentBean.DataBean.RootCommentsBean.ReplyBean.SubCommentsBean || getData().get(position + 1) instanceof String) {
                        helper.getView(R.id.outter_line_view).setVisibility(View.VISIBLE);
                        helper.getView(R.id.inner_line_view).setVisibility(View.GONE);
                        helper.setGone(R.id.ver_line_view, false);
                    } else {
                        helper.getView(R.id.outter_line_view).setVisibility(View.GONE);
                        helper.getView(R.id.inner_line_view).setVisibility(View.VISIBLE);
                        helper.setGone(R.id.ver_line_view, true);
                    }
                } catch (IndexOutOfBoundsException e) {
                    // The last element has no successor: it keeps the inner line and hides the
                    // outer and vertical lines.
                    helper.getView(R.id.outter_line_view).setVisibility(View.GONE);
                    helper.getView(R.id.inner_line_view).setVisibility(View.VISIBLE);
                    helper.setGone(R.id.ver_line_view, false);
                } catch (Exception e) {

                }
                break;
            case LV3:
                TextView tv_open = helper.getView(R.id.tv_open);
                // The layout position is read again at click time, and the TextView is passed
                // along so the listener can change the footer label.
                helper.getView(R.id.ll_lv3).setOnClickListener(v -> mListener.secondFooterClick(helper.getLayoutPosition(), tv_open));
                // The vertical line is hidden only when the footer is the final element of the
                // data.
                if (position == getData().size() - 1) helper.setGone(R.id.ver_line_view, false);
                else helper.setGone(R.id.ver_line_view, true);
                break;
        }
    }

    public void setStatuClickListener(StatusClickListener mListener) {
        this.mListener = mListener;
    }

    public interface StatusClickListener {
        void secondFooterClick(final int position, TextView tv_open);
    }

    /**
     * Opens PersonalHomePagerActivity, passing the given id under the "customerId" key.
     */
    public void goToPersonalPage(String customId) {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customId);
        AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
    }

    /**
     * Removes every element of the list that is present in the data, one by one.
     */
    public void removeAny(List list) {
        // A null list does nothing. Each entry removes only the first equal element found by
        // indexOf, and each removal goes through the adapter's remove.
        if (list == null) return;
        for (Object e : list) {
            if (getData().contains(e))
                remove(getData().indexOf(e));
        }
    }
}
