/*
 * Binds a list in which each row is a group of one or two JudgeBean reviews, filling titles,
 * texts, reply blocks, times, level icons and avatars, and offering reply buttons that open a
 * ReplyDialogFragment. convert first lets initCommentData set every view from the group, then
 * calls submitReply with replyType 0, which only adjusts reply-button visibility. The two button
 * listeners call submitReply again with 1 or 2 to build and show a dialog for the first or second
 * review. Titles depend on commentDetailType (101 or 102) and type (0 to 3), each compared against
 * LaiXiApplication.tokenCustomerId. A successful reply posts a ReplyMsgEvent on the default
 * EventBus.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.EventMessage.ReplyMsgEvent;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.dialogs.ReplyDialogFragment;
import com.fennoren.ziliao.ui.widgets.roundconner.GlideCircleTransform;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价详情
 */
public class CommentDetailAdapter extends FKAdapter<List<JudgeBean>> {

    /**
     * Cleared to null at the start of every submitReply call. Only a replyType of 1 or 2 assigns it, so
     * a dialog can never be left over from an earlier call and shown again.
     */
    private ReplyDialogFragment replyDialogFragment;
    /**
     * Selects the outer switch in initCommentData. 101 builds titles and sets the reply buttons by
     * reply state, while 102 hides the first reply button and builds titles from the reviewer's
     * name or its masked form. Any other value matches no case, so titles and reply blocks stay
     * unset, while level icons, texts, times and avatars are still filled.
     */
    private int commentDetailType;//101我的评价 102评价我的
    /**
     * Chooses the inner switch in initCommentData for both group sizes. Types 0 and 1 build titles
     * from names, and types 2 and 3 use fixed strings. A value outside 0 to 3 leaves the titles
     * unset for the row.
     */
    private int type;//0约客 1预约 2抢单 3发布
    /**
     * Set to the helper of the row most recently passed to submitReply, whether from binding or
     * from a click. It is read only inside that same call, so it refers to the row being handled.
     */
    private AdapterHolder holder;
    /**
     * Overwritten by submitReply with mDatas.get(position). convert and initCommentData use their
     * own parameters of the same name, so this field is only read inside submitReply.
     */
    private List<JudgeBean> item;
    /**
     * Shared across rows. The one-review 101 path recomputes it for every type, and the two-review
     * 101 path does so in types 0, 1 and 2. 102 never assigns it, so it can carry a name from an
     * earlier row, but no path that skips the assignment reads it.
     */
    private String name = "";

    /**
     * Passes the list view, the groups and page straight to FKAdapter and keeps the two selectors
     * for the adapter's life. Each element of data is one row's group of reviews.
     */
    public CommentDetailAdapter(AbsListView absListView, List<List<JudgeBean>> data, int page, int commentDetailType, int type) {
        super(absListView, data, page);
        this.commentDetailType = commentDetailType;
        this.type = type;
    }

    /**
     * Runs for each row. After super.convert it fills the row from the group and then settles
     * reply-button visibility. The click listeners are attached again on every bind, so they
     * capture this row's position and helper.
     */
    @Override
    public void convert(final AdapterHolder helper, final List<JudgeBean> item, boolean selected, final int position) {
        super.convert(helper, item, selected);

        // Both avatar views are looked up before the size check. The second one is only loaded
        // when the group holds two reviews.
        final ImageView img_comment_detail_head = helper.getView(R.id.img_comment_detail_head);
        final ImageView img_comment_detail_head1 = helper.getView(R.id.img_comment_detail_head1);

        // An empty group leaves the row's views as they were and attaches no reply listeners. A
        // group of more than two passes this check, but neither initCommentData nor submitReply
        // has a branch for it.
        if (item.size() == 0) {
            return;
        }
        // Must run before submitReply. initCommentData shows or hides each reply button by reply
        // state, and submitReply then narrows that by who wrote the review. Calling them in the
        // other order would let this pass set a button VISIBLE again after submitReply hid it.
        initCommentData(helper, item, img_comment_detail_head, img_comment_detail_head1);

        //回复
        submitReply(0, position, helper);

        // The first reply button calls submitReply with replyType 1 and the second with replyType
        // 2, both with the same position. For a two-review group, each button opens the dialog
        // for its own review when that review qualifies.
        helper.getView(R.id.txt_btn_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // submitReply reads mDatas again at this position when clicked, so it acts on
                // whatever group is stored there at that moment.
                submitReply(1, position, helper);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Handler for the second review's button; see the note above.
        helper.getView(R.id.txt_btn_reply2).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The analytics call comes after submitReply, so it is skipped if submitReply
                // throws, for example when the context is not an Activity.
                submitReply(2, position, helper);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 回复按钮的显隐，replyType 为 1 或 2 时弹出回复框
     */
    private void submitReply(int replyType, int position, AdapterHolder helper) {
        // Keeps the helper in a field so that every visibility change below addresses this row's
        // views.
        this.holder = helper;
        // Reads the group from mDatas rather than from the bound item. For a group of zero or more
        // than two reviews neither branch below runs, no dialog is built and the method returns at
        // the null check.
        item = mDatas.get(position);
        replyDialogFragment = null;
        //自己发表的评价回复 显隐问题
        if (item.size() == 1) {
            //1 对方发表的评价，没有回复。可以回复
            if (!item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId) && StringUtils2.isEmpty(item.get(0).reply)) {
                // Only case 1 exists, so replyType 0 (the bind pass) and replyType 2 build nothing
                // here. For a one-review group, only the first button can open a dialog.
                switch (replyType) {
                    case 1:
                        // Passes the review's judgeId together with the fixed second argument "0".
                        replyDialogFragment = ReplyDialogFragment.newInstance(item.get(0).judgeId, "0");
                        break;
                }
            } else {//其余的情况都不显示
                // Reached when tokenCustomerId wrote the review or a reply already exists. For an
                // unreplied own review, initCommentData has just shown the button, and this line
                // hides it again. As a result the first button stays visible only for an unreplied
                // review written by someone else. judgerId.equals throws if judgerId is null.
                holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
            }
            //2 除自己发的和对方发的以外其余情况都不显示
            if (!LaiXiApplication.tokenCustomerId.equals(item.get(0).judgerId) && !LaiXiApplication.tokenCustomerId.equals(item.get(0).customerId)) {
                // Hides the button when tokenCustomerId is neither the reviewer nor the review's
                // customerId. It changes only the button and does not touch replyDialogFragment.
                holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
            }
        } else if (item.size() == 2) {
            //1 对方发表的评价，没有回复。显示回复
            if (!item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId) && StringUtils2.isEmpty(item.get(0).reply)) {
                // Unlike the one-review branch, this branch sets the button VISIBLE explicitly
                // when the first review is someone else's and has no reply.
                holder.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                switch (replyType) {
                    case 1:
                        // Same call as in the one-review branch: the first review's judgeId with
                        // "0".
                        replyDialogFragment = ReplyDialogFragment.newInstance(item.get(0).judgeId, "0");
                        break;

                }
            } else if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {//自己发表的评价不显示
                // An own review hides the button. A review by someone else that already has a
                // reply matches neither branch and keeps the visibility initCommentData gave it.
                // That is GONE for both 101, which hides the button once a reply exists, and 102,
                // which always hides it.
                holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
            }
            // Checked after the first review. Only replyType 2, from the second button, builds
            // this dialog, so the reply goes to item.get(1).judgeId.
            if (!item.get(1).judgerId.equals(LaiXiApplication.tokenCustomerId) && StringUtils2.isEmpty(item.get(1).reply)) {
                // This line is what makes the second button visible under 102, because the 102
                // path in initCommentData never touches txt_btn_reply2.
                holder.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
                switch (replyType) {
                    case 2:
                        replyDialogFragment = ReplyDialogFragment.newInstance(item.get(1).judgeId, "0");
                        break;
                }
            } else if (item.get(1).judgerId.equals(LaiXiApplication.tokenCustomerId)) {//自己发表的评价不显示
                // As for the first button, a review by someone else that already has a reply keeps
                // its earlier visibility here. Under 101 that is GONE; under 102 it is whatever
                // txt_btn_reply2 held before.
                holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
            }
            //2 除自己发的和对方发的以外其余情况都不显示
            if (!LaiXiApplication.tokenCustomerId.equals(item.get(0).judgerId) && !LaiXiApplication.tokenCustomerId.equals(item.get(0).customerId)) {
                // Party check for the first review only. It can hide the first button but never
                // the second.
                holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
            }
            // The empty branch is taken when tokenCustomerId wrote the second review or is its
            // customerId. Otherwise both buttons are hidden, even if the first review passed its
            // own check.
            if (LaiXiApplication.tokenCustomerId.equals(item.get(1).judgerId) || LaiXiApplication.tokenCustomerId.equals(item.get(1).customerId)) {

            } else {
                holder.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                holder.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
            }
        }
        // Every replyType 0 call, and every click whose review does not qualify, ends here, so
        // binding a row never opens a dialog.
        if (null == replyDialogFragment) {
            return;
        }
        // mCxt must be an Activity. Otherwise this cast throws ClassCastException before anything
        // is shown. The next lines cast again to reach the fragment manager.
        Activity activity = (Activity) mCxt;
        FragmentTagUtil.logTag(activity, "replyDialogFragment");
        // Uses the platform FragmentManager from Activity.getFragmentManager and the tag
        // "replyDialogFragment", which is the same tag handed to FragmentTagUtil.logTag just
        // above.
        replyDialogFragment.show(((Activity) mCxt).getFragmentManager(), "replyDialogFragment");
        // The listener is attached right after show() on the same thread, so it is in place before
        // the user can interact with the dialog.
        replyDialogFragment.setOnReplyListener(new ReplyDialogFragment.OnReplyListener() {
            @Override
            public void onSuccess(String replyContent) {
                LogUtil.log("发送数据刷新消息");
                // The posted ReplyMsgEvent carries no data, and this adapter does not change
                // mDatas. Subscribers must reload the reviews themselves for the new reply to
                // appear.
                EventBus.getDefault().post(new ReplyMsgEvent());
            }

            // On failure nothing happens: no event is posted and the row keeps its current state.
            @Override
            public void onFailed() {

            }

        });
    }

    /**
     * 初始化评价中的数据
     */
    private void initCommentData(AdapterHolder helper, List<JudgeBean> item, ImageView img_comment_detail_head, ImageView img_comment_detail_head1) {
        //评价中有一条评价
        if (item.size() == 1) {
            // A one-review group hides the second block and the divider, so in this path the
            // second avatar, title and texts are never filled.
            helper.getView(R.id.ll_comment_item_two).setVisibility(View.GONE);
            helper.getView(R.id.ll_divider_line).setVisibility(View.GONE);
            // Set before the title switch. If description is empty, the level block further down
            // replaces it with a level label.
            helper.setText(R.id.txt_comment_content, item.get(0).description);//评价内容
            // 101 builds titles and shows or hides the reply button by reply state. 102 always
            // hides the first button and builds titles only.
            switch (commentDetailType) {
                case 101://101我的评价（约客，预约端）
                    // Picks the counterpart's name. If name equals the nickName in
                    // LaiXiApplication.ub, judgerName is used instead. For example, name "X",
                    // nickName "X" and judgerName "Y" give "Y". An empty or null name skips the
                    // comparison and is kept as it is.
                    name = item.get(0).name;
                    if (!TextUtils.isEmpty(name) && name.equals(LaiXiApplication.ub.nickName)) {
                        name = item.get(0).judgerName;
                    }
                    // Each type chooses a title pair by whether tokenCustomerId wrote the review.
                    // Types 0 and 1 put name into the titles; types 2 and 3 use fixed strings.
                    switch (type) {
                        case 0://约客里面的评价
                            // judgerId.equals throws NullPointerException if judgerId is null.
                            // Type 1 below compares the other way round, so a null judgerId there
                            // takes the else branch instead.
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_i_evaluate) + " " + name + "：");
                                // The button is hidden first and then shown again when there is no
                                // reply, so it ends up visible only for an unreplied review. For
                                // an own review, submitReply hides it again afterwards.
                                helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);// 被回复了显示回复的内容
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    // The reply title puts name before txt_reply_i, mirroring the
                                    // review title, which puts txt_i_evaluate before name.
                                    helper.setText(R.id.txt_comment_reply_title, name + StringUtils2.getString(mCxt, R.string.txt_reply_i));//回复的title
                                }
                            } else {
                                // Someone else's review: the title is name followed by
                                // txt_evaluate_i, and the reply title puts txt_i_reply before
                                // name.
                                helper.setText(R.id.txt_comment_title, name + StringUtils2.getString(mCxt, R.string.txt_evaluate_i));//评价的title
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);// 被回复了显示回复的内容
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_i_reply) + " " + name + "：");//回复的title
                                }
                            }
                            break;
                        case 1://预约里面的评价
                            if (LaiXiApplication.tokenCustomerId.equals(item.get(0).judgerId)) {
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_i_evaluate) + " " + name + "：");
                                helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, name + StringUtils2.getString(mCxt, R.string.txt_reply_i));//回复的title
                                }
                            } else {
                                helper.setText(R.id.txt_comment_title, name + StringUtils2.getString(mCxt, R.string.txt_evaluate_i));
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_i_reply) + " " + name + "：");//回复的title
                                }
                            }

                            break;
                        case 2://抢单里面的评价（我的单）
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {//标题为  我评价发单者 发单者回复我
                                // Fixed strings with no name. The reply title becomes
                                // txt_pusher_reply_i once a reply exists.
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_i_evaluate_push_order));
                                helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_pusher_reply_i));//回复的title
                                }
                            } else {//标题为  发单者评价我 我回复发单者
                                // Someone else's review under type 2: txt_pusher_evaluate_i as the
                                // title and txt_i_reply_pusher as the reply title.
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_pusher_evaluate_i));
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_i_reply_pusher));//回复的title
                                }

                            }
                            break;
                        case 3://发布里面的评价（我的单）
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {//标题为  我评价请求者 请求者回复我
                                // Type 3 follows the type 2 layout with the requester strings,
                                // using txt_i_evaluate_requester and txt_requester_reply_i for an
                                // own review.
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_i_evaluate_requester));
                                helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_requester_reply_i));//回复的title
                                }
                            } else {//标题为  请求者评价我 我回复请求者
                                // Someone else's review under type 3: txt_requester_evaluate_i as
                                // the title, with txt_i_replay_requester as the reply title.
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_requester_evaluate_i));
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {

                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_i_replay_requester));//回复的title
                                }

                            }
                            break;
                    }
                    // Ends the 101 case. The level icon, time and avatar below are filled for
                    // every commentDetailType.
                    break;
                case 102://102评价我的（约客端）
                    // Under 102 the first reply button is hidden here. In the one-review path
                    // submitReply never sets it VISIBLE, so it stays hidden.
                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                    //回复
                    if (TextUtils.isEmpty(item.get(0).reply)) {
                        // The reply block depends only on whether reply is empty. Its title is
                        // still filled by the type switch below, even when the block is hidden.
                        helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);//reply 为空
                    } else {
                        helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                        helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                    }
                    // These titles read item.get(0).name directly, or its masked form, and never
                    // the name field.
                    switch (type) {
                        case 0://约客业务
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {//评价人是当前用户
                                // isAnonymous must equal "0" for the full name to show; any other
                                // value masks it. isAnonymous.equals throws if isAnonymous is
                                // null.
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(0).name + "：");
                                } else {//匿名时只显示名字首字
                                    try {
                                        // Masking keeps the first character and appends "***", so
                                        // name "Abc" gives "A***". A null or empty name throws in
                                        // substring, the empty catch swallows it, and the title
                                        // keeps its earlier text.
                                        helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(0).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                // The reply title repeats the same anonymity test on the same
                                // flag, so both titles are masked or neither is.
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title, item.get(0).name + "回复他：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title, item.get(0).name.substring(0, 1) + "***回复他：");
                                    } catch (Exception e) {

                                    }
                                }
                            } else {//评价人是对方
                                // When someone else wrote the review, the reply title is set
                                // before the review title, with txt_her_reply followed directly by
                                // the name and no space.
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_her_reply) + item.get(0).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_her_reply) + item.get(0).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title, item.get(0).name + "评价他：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title, item.get(0).name.substring(0, 1) + "***评价他：");
                                    } catch (Exception e) {

                                    }
                                }
                            }
                            break;
                        case 1://预约业务
                            if (LaiXiApplication.tokenCustomerId.equals(item.get(0).judgerId)) {//评价人是当前用户
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(0).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(0).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }

                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title, item.get(0).name + "回复他：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title, item.get(0).name.substring(0, 1) + "***回复他：");
                                    } catch (Exception e) {

                                    }
                                }
                            } else {//评价人是对方
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_her_reply) + item.get(0).name + "：");

                                } else {
                                    try {
                                        // The masked reply title here uses a literal prefix
                                        // instead of the txt_her_reply resource used by the
                                        // unmasked branch just above.
                                        helper.setText(R.id.txt_comment_reply_title, "他恢复" + item.get(0).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }

                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title, item.get(0).name + "评价他：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title, item.get(0).name.substring(0, 1) + "***评价他：");
                                    } catch (Exception e) {

                                    }
                                }
                            }

                            break;
                        case 2://抢单
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                // Under 102, types 2 and 3 use literal strings with no name and no
                                // anonymity test.
                                helper.setText(R.id.txt_comment_title, "他评价抢单者：");
                                helper.setText(R.id.txt_comment_reply_title, "抢单者回复他：");
                            } else {
                                helper.setText(R.id.txt_comment_title, "抢单者评价他：");
                                helper.setText(R.id.txt_comment_reply_title, "他回复抢单者：");
                            }
                            break;
                        case 3://发布
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                helper.setText(R.id.txt_comment_title, "他评价请求者：");
                                helper.setText(R.id.txt_comment_reply_title, "请求者回复他：");
                            } else {
                                // The two setText calls are in the opposite order from the branch
                                // above. The order has no effect because they write different
                                // views.
                                helper.setText(R.id.txt_comment_reply_title, "他回复请求者：");
                                helper.setText(R.id.txt_comment_title, "请求者评价他：");
                            }
                            break;
                    }
                    // Ends 102. A commentDetailType other than 101 or 102 reaches the level block
                    // with no title set.
                    break;
            }
            //评价图标
            if (item.get(0).judgeLevel.equals("1")) {
                // judgeLevel "1", "2" and "3" choose the icon. Any other value leaves
                // img_comment_level as it was and keeps description even when it is empty.
                // judgeLevel.equals throws on a null level.
                helper.setImageResource(R.id.img_comment_level, R.drawable.ic_good_comment);
                if (StringUtils2.isEmpty(item.get(0).description)) {
                    // Only an empty description is replaced, so a written review keeps its own
                    // text beside the icon.
                    helper.setText(R.id.txt_comment_content, StringUtils2.getString(mCxt, R.string.good_evaluate_txt));//评价内容
                }
            } else if (item.get(0).judgeLevel.equals("2")) {
                helper.setImageResource(R.id.img_comment_level, R.drawable.ic_middle_commet);
                if (StringUtils2.isEmpty(item.get(0).description)) {
                    // The one-review path uses literal labels for levels 2 and 3, while the
                    // two-review path below uses the middle_evaluate_txt and bad_evaluate_txt
                    // resources.
                    helper.setText(R.id.txt_comment_content, "中评");//评价内容
                }
            } else if (item.get(0).judgeLevel.equals("3")) {
                helper.setImageResource(R.id.img_comment_level, R.drawable.ic_negative_comment);
                if (StringUtils2.isEmpty(item.get(0).description)) {
                    helper.setText(R.id.txt_comment_content, "差评");//评价内容
                }
            }

            // judgeTime must be a numeric string. Long.parseLong throws NumberFormatException on
            // null, empty or non-digit text, and nothing here catches it, so the bind fails.
            helper.setText(R.id.txt_comment_time, DateUtil.formatTime(Long.parseLong(item.get(0).judgeTime)));//评价时间

            if (!StringUtils2.isEmpty(item.get(0).judgerPhoto)) {
                // A non-empty photo value gets ApiUrls.resize200Suffix appended unchanged and is
                // loaded through GlideCircleTransform, with ic_none_head passed as the second
                // argument.
                ImageLoader.with(img_comment_detail_head).load(item.get(0).judgerPhoto + ApiUrls.resize200Suffix, R.drawable.ic_none_head, new GlideCircleTransform(mCxt));
            } else {
                // With no photo, the ic_normal_male drawable is loaded through the same transform
                // and with the same second argument.
                ImageLoader.with(img_comment_detail_head).load(R.drawable.ic_normal_male, R.drawable.ic_none_head, new GlideCircleTransform(mCxt));
            }
        }
        //评价中有两条评价内容
        if (item.size() == 2) {
            // A two-review group shows the divider here. The second block itself is made visible
            // only after the title switch.
            helper.getView(R.id.ll_divider_line).setVisibility(View.VISIBLE);
            // Uses the same two selectors as the one-review path, but each case fills both
            // reviews. The first goes into txt_comment_title and the unsuffixed reply views; the
            // second goes into txt_comment_title1 and the reply views suffixed 2.
            switch (commentDetailType) {
                case 101://101我的评价
                    switch (type) {
                        case 0://约客的评价详情
                            //我的第一条评价
                            name = item.get(0).name;
                            // The name is derived once from the first review and reused for both
                            // reviews' titles, so the second title also shows it.
                            if (!TextUtils.isEmpty(name) && name.equals(LaiXiApplication.ub.nickName)) {
                                name = item.get(0).judgerName;
                            }
                            // Compared as tokenCustomerId.equals(judgerId), so a null judgerId
                            // gives false and falls into the else branch.
                            if (LaiXiApplication.tokenCustomerId.equals(item.get(0).judgerId)) {
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_i_evaluate) + " " + name + "：");
                                helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);// 被回复了显示回复的内容
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, name + StringUtils2.getString(mCxt, R.string.txt_reply_i));//回复的title
                                }
                            } else {
                                // Unlike the one-review path, this title uses
                                // item.get(0).judgerName directly rather than the derived name.
                                // The reply title in this branch still uses name.
                                helper.setText(R.id.txt_comment_title, item.get(0).judgerName + StringUtils2.getString(mCxt, R.string.txt_evaluate_i));//评价的title
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_i_reply) + " " + name + "：");//回复的title
                                }
                            }

                            //我的第二条评论
                            if (LaiXiApplication.tokenCustomerId.equals(item.get(1).judgerId)) {
                                // For the second review, the title view id ends in 1 while its
                                // reply button, block, content and title ids end in 2.
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_i_evaluate) + " " + name + "：");
                                helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(1).reply)) {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content2, item.get(1).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title2, name + StringUtils2.getString(mCxt, R.string.txt_reply_i));//回复的title
                                }
                            } else {
                                // Same rule as for the first review, with name still taken from
                                // item.get(0).
                                helper.setText(R.id.txt_comment_title1, name + StringUtils2.getString(mCxt, R.string.txt_evaluate_i));
                                if (TextUtils.isEmpty(item.get(1).reply)) {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content2, item.get(1).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_i_reply) + " " + name + "：");//回复的title
                                }
                            }
                            break;

                        case 1://预约的评价详情
                            // Type 1 repeats type 0's derivation of name. In the else branch
                            // below, the first title uses name rather than judgerName.
                            name = item.get(0).name;
                            if (!TextUtils.isEmpty(name) && name.equals(LaiXiApplication.ub.nickName)) {
                                name = item.get(0).judgerName;
                            }
                            //我的第一条评价
                            if (LaiXiApplication.tokenCustomerId.equals(item.get(0).judgerId)) {
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_i_evaluate) + " " + name + "：");
                                helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, name + StringUtils2.getString(mCxt, R.string.txt_reply_i));//回复的title
                                }
                            } else {
                                helper.setText(R.id.txt_comment_title, name + StringUtils2.getString(mCxt, R.string.txt_evaluate_i));
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_i_reply) + " " + name + "：");//回复的title
                                }
                            }
                            //我的第二条评论
                            if (item.get(1).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                // item.get(1).judgerId.equals throws if that judgerId is null,
                                // unlike the reversed comparison used for the first review above.
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_i_evaluate) + " " + name + "：");
                                helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(1).reply)) {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content2, item.get(1).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title2, name + StringUtils2.getString(mCxt, R.string.txt_reply_i));//回复的title
                                }
                            } else {
                                helper.setText(R.id.txt_comment_title1, name + StringUtils2.getString(mCxt, R.string.txt_evaluate_i));
                                if (TextUtils.isEmpty(item.get(1).reply)) {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content2, item.get(1).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_i_reply) + " " + name + "：");//回复的title
                                }
                            }

                            break;

                        case 2://抢单 评价详情
                            // name is derived here, but the type 2 titles are fixed strings, so
                            // this case never reads it.
                            name = item.get(0).name;
                            if (!TextUtils.isEmpty(name) && name.equals(LaiXiApplication.ub.nickName)) {
                                name = item.get(0).judgerName;
                            }
                            //我的第一条评论
                            if (LaiXiApplication.tokenCustomerId.equals(item.get(0).judgerId)) {
                                // Each review picks between txt_i_evaluate_push_order and
                                // txt_pusher_evaluate_i for its title, and between
                                // txt_pusher_reply_i and txt_i_reply_pusher for its reply title.
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_i_evaluate_push_order));
                                helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_pusher_reply_i));//回复的title
                                }
                            } else {
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_pusher_evaluate_i));
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_i_reply_pusher));//回复的title
                                }
                            }
                            //我的第二条评论
                            if (LaiXiApplication.tokenCustomerId.equals(item.get(1).judgerId)) {
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_i_evaluate_push_order));
                                helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(1).reply)) {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content2, item.get(1).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_pusher_reply_i));//回复的title
                                }
                            } else {
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_pusher_evaluate_i));
                                if (TextUtils.isEmpty(item.get(1).reply)) {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content2, item.get(1).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_i_reply_pusher));//回复的title
                                }
                            }

                            break;
                        case 3://发布 评价详情
                            //我的第一条评论
                            if (LaiXiApplication.tokenCustomerId.equals(item.get(0).judgerId)) {
                                // Type 3 does not derive name. Its titles are the fixed requester
                                // strings, matching the one-review type 3 case.
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_i_evaluate_requester));
                                helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_requester_reply_i));//回复的title
                                }
                            } else {
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_requester_evaluate_i));
                                if (TextUtils.isEmpty(item.get(0).reply)) {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_i_replay_requester));//回复的title
                                }

                            }
                            //我的第二条评论
                            if (LaiXiApplication.tokenCustomerId.equals(item.get(1).judgerId)) {
                                // The second review mirrors the first using the suffixed views.
                                // Its reply button is shown only while item.get(1).reply is empty.
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_i_evaluate_requester));
                                helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);
                                if (TextUtils.isEmpty(item.get(1).reply)) {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content2, item.get(1).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_requester_reply_i));//回复的title
                                }
                            } else {
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_requester_evaluate_i));
                                if (TextUtils.isEmpty(item.get(1).reply)) {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);// 没有被回复 只显示请回复...
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.VISIBLE);
                                } else {
                                    helper.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
                                    helper.getView(R.id.txt_btn_reply2).setVisibility(View.GONE);//回复按钮去掉
                                    helper.setText(R.id.txt_comment_reply_content2, item.get(1).reply);//回复的内容
                                    helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_i_replay_requester));//回复的title
                                }
                            }

                            break;
                    }
                    break;
                case 102://评价我的
                    // Only the first button is hidden here. txt_btn_reply2 keeps its earlier
                    // state, and submitReply then sets it from the second review.
                    helper.getView(R.id.txt_btn_reply).setVisibility(View.GONE);  //回复
                    //回复 第一条评价
                    if (TextUtils.isEmpty(item.get(0).reply)) {
                        helper.getView(R.id.ll_reply_detail).setVisibility(View.GONE);//reply 为空
                    } else {
                        helper.getView(R.id.ll_reply_detail).setVisibility(View.VISIBLE);
                        helper.setText(R.id.txt_comment_reply_content, item.get(0).reply);//回复的内容
                    }
                    //回复 第二条评价
                    if (TextUtils.isEmpty(item.get(1).reply)) {
                        // Each review's reply block follows its own reply field, independent of
                        // the other review.
                        helper.getView(R.id.ll_reply_detail2).setVisibility(View.GONE);//reply 为空
                    } else {
                        helper.getView(R.id.ll_reply_detail2).setVisibility(View.VISIBLE);
                        helper.setText(R.id.txt_comment_reply_content2, item.get(1).reply);//回复的内容
                    }
                    switch (type) {
                        // Type 0 and type 1 under 102 build the same titles, each from its own
                        // review's name and anonymity flag. The fixed parts come from
                        // txt_reply_her and txt_evaluate_her instead of the literals used in the
                        // one-review path.
                        case 0:
                            //评价第一条标题问题
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(0).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(0).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                //回复 第一条评价
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title, item.get(0).name + StringUtils2.getString(mCxt, R.string.txt_reply_her));
                                } else {
                                    try {
                                        // Masked example: name "Abc" gives "A***" followed by
                                        // txt_reply_her. A null or empty name is swallowed by the
                                        // catch, and txt_comment_reply_title keeps its earlier
                                        // text.
                                        helper.setText(R.id.txt_comment_reply_title, item.get(0).name.substring(0, 1) + "***" + StringUtils2.getString(mCxt, R.string.txt_reply_her));
                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                if (item.get(0).isAnonymous.equals("0")) {
                                    // Here a space separates txt_her_reply from the name, unlike
                                    // the one-review path.
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_her_reply) + " " + item.get(0).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_her_reply) + " " + item.get(0).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title, item.get(0).name + StringUtils2.getString(mCxt, R.string.txt_evaluate_her));
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title, item.get(0).name.substring(0, 1) + "***" + StringUtils2.getString(mCxt, R.string.txt_evaluate_her));
                                    } catch (Exception e) {

                                    }
                                }
                            }

                            //评价第二条标题问题
                            if (item.get(1).judgerId.equals(LaiXiApplication.tokenCustomerId)) {

                                // The second review's title goes into txt_comment_title1 and its
                                // reply title into txt_comment_reply_title2.
                                if (item.get(1).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(1).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(1).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                //回复 第二条评价
                                if (item.get(1).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title2, item.get(1).name + StringUtils2.getString(mCxt, R.string.txt_reply_her));
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title2, item.get(1).name.substring(0, 1) + "***" + StringUtils2.getString(mCxt, R.string.txt_reply_her));
                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                if (item.get(1).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_her_reply) + " " + item.get(1).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_her_reply) + " " + item.get(1).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                if (item.get(1).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title1, item.get(1).name + StringUtils2.getString(mCxt, R.string.txt_evaluate_her));
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title1, item.get(1).name.substring(0, 1) + "***" + StringUtils2.getString(mCxt, R.string.txt_evaluate_her));
                                    } catch (Exception e) {

                                    }
                                }
                            }
                            break;
                        // Type 1 repeats type 0's rules under 102, each review with its own name.
                        case 1:
                            //评价第一条标题问题
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(0).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(0).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                //回复 第一条评价
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title, item.get(0).name + StringUtils2.getString(mCxt, R.string.txt_reply_her));
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title, item.get(0).name.substring(0, 1) + "***" + StringUtils2.getString(mCxt, R.string.txt_reply_her));
                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                // Someone else's first review: the reply title is set before the
                                // review title, as in type 0.
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_her_reply) + " " + item.get(0).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_her_reply) + " " + item.get(0).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                if (item.get(0).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title, item.get(0).name + StringUtils2.getString(mCxt, R.string.txt_evaluate_her));
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title, item.get(0).name.substring(0, 1) + "***" + StringUtils2.getString(mCxt, R.string.txt_evaluate_her));
                                    } catch (Exception e) {

                                    }
                                }

                            }

                            //评价第二条标题问题
                            if (item.get(1).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                if (item.get(1).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(1).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_her_evaluate) + " " + item.get(1).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                //回复 第二条评价
                                if (item.get(1).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title2, item.get(1).name + StringUtils2.getString(mCxt, R.string.txt_reply_her));
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title2, item.get(1).name.substring(0, 1) + "***" + StringUtils2.getString(mCxt, R.string.txt_reply_her));
                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                if (item.get(1).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_her_reply) + " " + item.get(1).name + "：");
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_her_reply) + " " + item.get(1).name.substring(0, 1) + "***：");
                                    } catch (Exception e) {

                                    }
                                }
                                if (item.get(1).isAnonymous.equals("0")) {
                                    helper.setText(R.id.txt_comment_title1, item.get(1).name + StringUtils2.getString(mCxt, R.string.txt_evaluate_her));
                                } else {
                                    try {
                                        helper.setText(R.id.txt_comment_title1, item.get(1).name.substring(0, 1) + "***" + StringUtils2.getString(mCxt, R.string.txt_evaluate_her));
                                    } catch (Exception e) {

                                    }
                                }
                            }
                            break;
                        case 2://抢单
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                // Under type 2 the titles combine txt_her_evaluate_order,
                                // txt_order_reply, txt_order_evaluate and txt_her_reply_order with
                                // the literal "他：". No name or anonymity flag is read.
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate_order));
                                helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_order_reply) + "他：");
                            } else {
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_order_evaluate) + "他：");
                                helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_her_reply_order));
                            }
                            // The second review is decided by its own judgerId, so the two reviews
                            // can take different title pairs.
                            if (item.get(1).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_her_evaluate_order));
                                helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_order_reply) + "他：");
                            } else {
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_order_evaluate) + "他：");
                                helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_her_reply_order));
                            }
                            break;
                        case 3://发布
                            if (item.get(0).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                // Type 3 repeats type 2 with the requester strings.
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_her_evaluate_requester));
                                helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_requester_reply) + "他：");
                            } else {
                                helper.setText(R.id.txt_comment_title, StringUtils2.getString(mCxt, R.string.txt_requester_evaluate) + "他：");
                                helper.setText(R.id.txt_comment_reply_title, StringUtils2.getString(mCxt, R.string.txt_her_reply_requester));
                            }

                            if (item.get(1).judgerId.equals(LaiXiApplication.tokenCustomerId)) {
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_her_evaluate_requester));
                                helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_requester_reply) + "他：");
                            } else {
                                helper.setText(R.id.txt_comment_title1, StringUtils2.getString(mCxt, R.string.txt_requester_evaluate) + "他：");
                                helper.setText(R.id.txt_comment_reply_title2, StringUtils2.getString(mCxt, R.string.txt_her_reply_requester));
                            }

                            break;
                    }
                    break;
            }
            // Shown after the switch, so the second block is visible for any commentDetailType and
            // type, even when no title was set.
            helper.getView(R.id.ll_comment_item_two).setVisibility(View.VISIBLE);
            // Both descriptions are written after the titles. The level blocks below replace
            // either one that is empty.
            helper.setText(R.id.txt_comment_content, item.get(0).description);//第一条评价内容
            helper.setText(R.id.txt_comment_content1, item.get(1).description);//第二条评价内容

            // Both reviews need numeric judgeTime strings. A bad value in either throws from
            // Long.parseLong and stops the rest of this bind, including the avatars, the icons and
            // the later submitReply call in convert.
            helper.setText(R.id.txt_comment_time, DateUtil.formatTime(Long.parseLong(item.get(0).judgeTime)));//第一条评价时间
            helper.setText(R.id.txt_comment_time1, DateUtil.formatTime(Long.parseLong(item.get(1).judgeTime)));//第二条评价时间
            // Each avatar is loaded from its own review's judgerPhoto, with the same resize suffix
            // and defaults as in the one-review path.
            if (!StringUtils2.isEmpty(item.get(0).judgerPhoto)) {
                ImageLoader.with(img_comment_detail_head).load(item.get(0).judgerPhoto + ApiUrls.resize200Suffix, R.drawable.ic_none_head, new GlideCircleTransform(mCxt));
            } else {
                // Same ic_normal_male default and second argument as in the one-review path.
                ImageLoader.with(img_comment_detail_head).load(R.drawable.ic_normal_male, R.drawable.ic_none_head, new GlideCircleTransform(mCxt));
            }
            // The second avatar view reads item.get(1).judgerPhoto.
            if (!StringUtils2.isEmpty(item.get(1).judgerPhoto)) {
                ImageLoader.with(img_comment_detail_head1).load(item.get(1).judgerPhoto + ApiUrls.resize200Suffix, R.drawable.ic_none_head, new GlideCircleTransform(mCxt));
            } else {
                ImageLoader.with(img_comment_detail_head1).load(R.drawable.ic_normal_male, R.drawable.ic_none_head, new GlideCircleTransform(mCxt));
            }

            //评价图标
            if (item.get(0).judgeLevel.equals("1")) {
                // The first review's icon goes to img_comment_level and the second's to
                // img_comment_level1, each decided only by its own judgeLevel.
                helper.setImageResource(R.id.img_comment_level, R.drawable.ic_good_comment);
                if (StringUtils2.isEmpty(item.get(0).description)) {
                    helper.setText(R.id.txt_comment_content, StringUtils2.getString(mCxt, R.string.good_evaluate_txt));//评价内容
                }
            } else if (item.get(0).judgeLevel.equals("2")) {
                helper.setImageResource(R.id.img_comment_level, R.drawable.ic_middle_commet);
                if (StringUtils2.isEmpty(item.get(0).description)) {
                    helper.setText(R.id.txt_comment_content, StringUtils2.getString(mCxt, R.string.middle_evaluate_txt));//评价内容
                }
            } else if (item.get(0).judgeLevel.equals("3")) {
                helper.setImageResource(R.id.img_comment_level, R.drawable.ic_negative_comment);
                if (StringUtils2.isEmpty(item.get(0).description)) {
                    helper.setText(R.id.txt_comment_content, StringUtils2.getString(mCxt, R.string.bad_evaluate_txt));//评价内容
                }
            }
            // Same mapping for the second review. A level outside "1" to "3" leaves
            // img_comment_level1 and txt_comment_content1 as they were set above.
            if (item.get(1).judgeLevel.equals("1")) {
                helper.setImageResource(R.id.img_comment_level1, R.drawable.ic_good_comment);
                if (StringUtils2.isEmpty(item.get(1).description)) {
                    helper.setText(R.id.txt_comment_content1, StringUtils2.getString(mCxt, R.string.good_evaluate_txt));//评价内容
                }
            } else if (item.get(1).judgeLevel.equals("2")) {
                helper.setImageResource(R.id.img_comment_level1, R.drawable.ic_middle_commet);
                if (StringUtils2.isEmpty(item.get(1).description)) {
                    helper.setText(R.id.txt_comment_content1, StringUtils2.getString(mCxt, R.string.middle_evaluate_txt));//评价内容
                }
            } else if (item.get(1).judgeLevel.equals("3")) {
                // Level "3" uses ic_negative_comment and, for an empty description,
                // bad_evaluate_txt. This is the last step of the bind for a two-review group.
                helper.setImageResource(R.id.img_comment_level1, R.drawable.ic_negative_comment);
                if (StringUtils2.isEmpty(item.get(1).description)) {
                    helper.setText(R.id.txt_comment_content1, StringUtils2.getString(mCxt, R.string.bad_evaluate_txt));//评价内容
                }
            }

        }


    }


}
