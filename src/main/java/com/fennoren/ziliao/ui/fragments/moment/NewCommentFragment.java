/*
 * Shows the comment list for one post and lets the user post comments, reply to a comment or to
 * its quoted reply, praise, delete and report. The post comes from the arguments set by
 * newInstance. onStart calls refresh, which pages comments from ContentRepository into
 * CommentAdapter, with the server cursor deciding when load-more ends. A row tap stores
 * selectedComment, selectedPosition and replyType. Later dialogs and async callbacks read that
 * stored state, so the tap must happen before submitContent, delete or report can target that row.
 * Comment-count changes and an empty first page are reported through the two listener interfaces.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.CommentBean;
import com.fennoren.ziliao.bean.DeleteBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.MomentCommentBean;
import com.fennoren.ziliao.bean.NewCommentBean;
import com.fennoren.ziliao.bean.PassCardBean;
import com.fennoren.ziliao.bean.PraiseBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.alivideo.MomentReportActivity;
import com.fennoren.ziliao.ui.activities.home.NewMomentDetailActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.BindTelVerActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.TopEmptyLayout;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter calls onLoadMoreRequested when the list scrolls to its end, because setupView
 * enables load-more and initData registers this fragment as the listener.
 */
public class NewCommentFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * ButterKnife fills this from R.id.recycler when the view is bound; setupView and the async
     * callbacks use it afterwards.
     */
    @BindView(R.id.recycler)

    RecyclerView mRecyclerView;
    /**
     * Read from the arguments in initView; its liveId, actionId, customerId and commentCnt feed
     * every request built here.
     */
    private HomeFollowPostBean postBean;
    /**
     * TYPE_NONE makes submitContent post a top-level comment, and makes delete and report do
     * nothing.
     */
    public static final int TYPE_NONE = 0;
    /**
     * TYPE_COMMENT targets the tapped comment's own id, author and content.
     */
    public static final int TYPE_COMMENT = 1;
    /**
     * TYPE_REPLY targets the reply quoted inside the tapped row, using its OpReply fields.
     */
    public static final int TYPE_REPLY = 2;
    /**
     * Page 1 replaces the adapter data and any later page appends; refresh sets it to 1 and
     * onLoadMoreRequested increments it.
     */
    public int pageNum = 1;
    private int pageSize = 20;
    /**
     * Paging cursor sent with every list request and replaced by the server's value on each
     * non-null response; -1 makes the adapter end load-more. refresh leaves it unchanged.
     */
    private long cursor = -1;
    /**
     * Set by a level-1 or level-2 tap, and reset to TYPE_NONE only at the end of submitContent.
     */
    private int replyType = TYPE_NONE;
    /**
     * Replaced by the "gravity" argument in initView; Gravity.TOP selects TopEmptyLayout in
     * setupView.
     */
    private int gravity = Gravity.CENTER;

    /**
     * Shown by the adapter as its empty view; the retry click and the failure path change its
     * state.
     */
    EmptyLayout emptyLayout;

    private CommentAdapter commentAdapter;
    /**
     * Row captured by the last child tap; praise, reply, delete and report callbacks all read it
     * after async work finishes.
     */
    private NewCommentBean.RootCommentsBean selectedComment;
    /**
     * Adapter index of selectedComment. notifyItemChanged uses it after praise returns.
     */
    private int selectedPosition;
    private ContentRepository momentApi;

    /**
     * firstLoad stays true until the first successful response after a refresh; loaded becomes
     * true once any response, success or failure, has arrived.
     */
    public boolean firstLoad = true;
    public boolean loaded;

    /**
     * Kept so the expand dialog's onReply, which fires later, can label the edit dialog with the
     * reply target.
     */
    private String targetNickName;

    /**
     * The only place that sets the "bean" and "gravity" arguments, which initView reads without a
     * null check.
     */
    public static NewCommentFragment newInstance(HomeFollowPostBean bean, int gravity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putInt("gravity", gravity);
        NewCommentFragment f = new NewCommentFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout params are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_new_comment, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // getArguments is assumed non-null, so the fragment must be created through newInstance.
        postBean = (HomeFollowPostBean) getArguments().getSerializable("bean");
        gravity = getArguments().getInt("gravity");
        momentApi = new ContentRepository();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads from page 1 every time the fragment starts, including on return from another
        // activity.
        refresh();
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);

        // Chooses the empty-view variant from the gravity argument; any value other than TOP uses
        // the plain EmptyLayout.
        if (gravity == Gravity.TOP) {
            emptyLayout = new TopEmptyLayout(mContext);
        } else {
            emptyLayout = new EmptyLayout(mContext);
        }
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(mContext), null);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Starts with null data; loadComments fills it on the first successful response.
        commentAdapter = new CommentAdapter(mContext, null);
        mRecyclerView.setAdapter(commentAdapter);
        // The empty view is shown only while the adapter holds no rows.
        commentAdapter.setEmptyView(emptyLayout);
        commentAdapter.setEnableLoadMore(true);
    }

    @Override
    protected void initData() {
        super.initData();
        // A tap on the empty or error layout retries the load.
        emptyLayout.setOnLayoutClickListener(v -> onRetryClick(v));
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // All row child clicks go through onItemChildClick, which dispatches on the clicked view's
        // id.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    @SensorsDataInstrumented
    private void onRetryClick(View v) {
        // Puts the empty layout into its type-2 state, then reloads the current pageNum with the
        // current cursor; a retry does not go back to page 1.
        emptyLayout.setErrorType(2);
        loadComments();
        // The analytics click event is recorded after the retry has been started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes adapter data directly and is later passed to notifyItemChanged after a
        // praise returns.
        selectedPosition = position;
        selectedComment = (NewCommentBean.RootCommentsBean) commentAdapter.getData().get(position);
        switch (view.getId()) {
            // The avatar and the user name both fall through to open the profile of the comment's
            // author.
            case R.id.iv_header:
            case R.id.tv_username: {
                Bundle bundle = new Bundle();
                bundle.putString("customerId", selectedComment.getCustomerId());
                AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
                break;
            }
            // checkLogin returns true after it has launched the login screen, so the tap is
            // dropped when nobody is logged in.
            case R.id.ll_lv1: {
                //回复第一层
                if (checkLogin())
                    return;
                // An empty commentId marks the comment as deleted, so no reply target is set.
                if (TextUtils.isEmpty(selectedComment.getCommentId())) {
                    ToastHelper.showToast(mContext, "该评论已被删除");
                    return;
                }
                replyType = TYPE_COMMENT;
                showExpandDialog(selectedComment.getNickName(), selectedComment.getCustomerId());
                break;
            }
            // The second level is the quoted reply inside the row, so its id, nickname and author
            // come from the OpReply getters.
            case R.id.ll_lv2: {
                //回复第二层
                if (checkLogin())
                    return;
                if (TextUtils.isEmpty(selectedComment.getOpReplyId())) {
                    ToastHelper.showToast(mContext, "该评论已被删除");
                    return;
                }
                replyType = TYPE_REPLY;
                showExpandDialog(selectedComment.getOpReplyNickName(), selectedComment.getOpReplyCustomerId());
                break;
            }

            // Toggles praise: isPraise 0 sends a praise, and any other value cancels it.
            case R.id.tv_praise:
                if (checkLogin())
                    return;
                if (selectedComment.getIsPraise() == 0) {
                    praiseComment();
                } else {
                    cancelPraise();
                }
                break;
        }
    }

    /**
     * Resets the paging state, and the first-load flags, before requesting page 1.
     */
    public void refresh() {
        firstLoad = true;
        pageNum = 1;
        loaded = false;
        loadComments();
    }

    /**
     * The list request passes firstLoad, the post's liveId, actionId and aliyunVideoId, a fixed
     * "2", the page, and the cursor.
     */
    public void loadComments() {
        momentApi.getNewComments(firstLoad, postBean.liveId, postBean.actionId, pageNum, pageSize,
                "2",
                postBean.aliyunVideoId,
                cursor, this, new ApiCallback<NewCommentBean>() {
                    @Override
                    public void onSuccess(NewCommentBean data) {
                        // A null response or null list leaves the rows and the cursor unchanged,
                        // but the load-more state below is still updated.
                        if (data != null && data.getRootComments() != null) {
                            cursor = data.getNcursour();
                            // Page 1 replaces all rows, for example after refresh, and later pages
                            // are appended below the existing rows.
                            if (pageNum == 1) {
                                commentAdapter.setNewData(data.getRootComments());
                            } else {
                                commentAdapter.addData(data.getRootComments());
                            }
                        }

                        // For example, when the server returns ncursour -1 the footer switches to
                        // "no more", and any other value lets the next scroll request pageNum + 1.
                        if (cursor == -1) {
                            commentAdapter.loadMoreEnd();
                        } else {
                            commentAdapter.loadMoreComplete();
                        }

                        // Sets the no-data hint, which becomes visible only if the list is still
                        // empty.
                        updateEmptyView();

                        // Listeners hear only about the first page after a refresh: the server's
                        // commentCnt, and onCommentListSuccess only when that page leaves the list
                        // empty.
                        if (firstLoad) {
                            if (commentCountListener != null && data != null) {
                                commentCountListener.onCommentCntChanged(data.getCommentCnt());
                            }
                            if (commentListListener != null && commentAdapter.getData().size() == 0) {
                                commentListListener.onCommentListSuccess();
                            }
                        }

                        // Clearing firstLoad here makes later pages skip the listener calls above.
                        firstLoad = false;
                        loaded = true;
                        // Lets the host detail activity finish its pull-to-refresh once it decides
                        // everything is ready.
                        if (getActivity() instanceof NewMomentDetailActivity) {
                            ((NewMomentDetailActivity) getActivity()).stopRefreshIfReady();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        if (commentAdapter != null) {
                            // loadMoreFail lets the footer offer a retry for the same page.
                            commentAdapter.loadMoreFail();
                        }
                        // The error state replaces the list only when no rows are shown; otherwise
                        // the rows already shown stay visible.
                        if (commentAdapter.getData().size() == 0) {
                            emptyLayout.setErrorType(1);
                            emptyLayout.setInfoImg(0);
                            emptyLayout.setErrorMessage(message);
                        }
                        // Set on failure too, so the host is not left waiting.
                        loaded = true;
                        if (getActivity() instanceof NewMomentDetailActivity) {
                            ((NewMomentDetailActivity) getActivity()).stopRefreshIfReady();
                        }
                    }
                });
    }

    /**
     * 点赞评论
     */
    private void praiseComment() {
        // Guards against deleted comments; a non-empty id that is not numeric would still make
        // Long.parseLong throw.
        if (TextUtils.isEmpty(selectedComment.getCommentId())) {
            com.blankj.utilcode.util.ToastUtils.showShort("该评论已被删除");
            return;
        }
        // Sends the fixed type 2 with the comment id, the logged-in user, the post's actionId and
        // liveId.
        momentApi.sendPraiseBean(2, Long.parseLong(selectedComment.getCommentId()), LaiXiApplication.tokenCustomerId, postBean.actionId,
                this, new ApiCallback<PraiseBean>() {
                    @Override
                    public void onSuccess(PraiseBean data) {
                        // The row changes only after the server confirms, for example praiseCnt 4
                        // becomes 5 and isPraise becomes 1, and then only that adapter row is
                        // redrawn.
                        selectedComment.setPraiseCnt(selectedComment.getPraiseCnt() + 1);
                        selectedComment.setIsPraise(1);
                        if (commentAdapter != null)
                            commentAdapter.notifyItemChanged(selectedPosition);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastHelper.showToast(mContext, message);
                    }
                }, postBean.liveId);
    }

    /**
     * Mirrors praiseComment through sendPraise, with the same arguments and the opposite local
     * change.
     */
    private void cancelPraise() {
        if (TextUtils.isEmpty(selectedComment.getCommentId())) {
            com.blankj.utilcode.util.ToastUtils.showShort("该评论已被删除");
            return;
        }
        momentApi.sendPraise(2, Long.parseLong(selectedComment.getCommentId()), LaiXiApplication.tokenCustomerId, postBean.actionId,
                this, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // For example, praiseCnt 5 becomes 4 and isPraise becomes 0.
                        selectedComment.setPraiseCnt(selectedComment.getPraiseCnt() - 1);
                        selectedComment.setIsPraise(0);
                        if (commentAdapter != null)
                            commentAdapter.notifyItemChanged(selectedPosition);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastHelper.showToast(mContext, message);
                    }
                }, postBean.liveId);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, after page 1 the next request asks for page 2, and its rows are appended in
        // loadComments.
        pageNum++;
        loadComments();
    }

    /**
     * 提交评论内容
     */
    public void submitContent(String input) {
        // Dispatches on the replyType left by the last row tap; TYPE_NONE posts a new top-level
        // comment on the post.
        if (checkLogin())
            return;
        switch (replyType) {
            case TYPE_NONE:
                addComment(input);
                break;
            case TYPE_COMMENT:
                // The tapped comment's content, nickname, photo, id and author become the quoted
                // target of the new reply.
                addReply(input,
                        selectedComment.getCommentContent(),
                        selectedComment.getNickName(),
                        selectedComment.getPhoto(),
                        "" + selectedComment.getCommentId(),
                        selectedComment.getCustomerId());
                break;
            case TYPE_REPLY:
                // For a second-level reply the quoted reply's fields are used instead, so the
                // target is the reply shown inside the row.
                addReply(input,
                        selectedComment.getOpReplyCommentContent(),
                        selectedComment.getOpReplyNickName(),
                        selectedComment.getOpReplyPhoto(),
                        selectedComment.getOpReplyId(),
                        selectedComment.getOpReplyCustomerId());
                break;
        }
        // Runs right after the request is started, before its result, so the next submission
        // defaults to a top-level comment.
        resetReplyType();
    }

    public void resetReplyType() {
        replyType = TYPE_NONE;
    }

    /**
     * 回复扩散弹窗
     */
    private void showExpandDialog(String nickName, String targetCustomerId) {
        // Stored before the async pass-card check so onReply can still use the nickname.
        targetNickName = nickName;
        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        // Success opens the expand dialog with true as its third argument; code "-17" opens it
        // with false; any other failure only shows the message.
        new ContentRepository().getPassCardInfo(params, this, new ApiCallback<PassCardBean>() {
            @Override
            public void onSuccess(PassCardBean data) {
                ExpandDialogFragement.newInstance(targetCustomerId,
                        postBean.customerId,
                        true)
                        .setListener(expandDialogListener)
                        .show(getFragmentManager(), "");
            }

            @Override
            public void onFailed(String code, String message) {
                if ("-17".equals(code)) {
                    ExpandDialogFragement.newInstance(targetCustomerId,
                            postBean.customerId,
                            false)
                            .setListener(expandDialogListener)
                            .show(getFragmentManager(), "");
                } else {
                    ToastHelper.showToast(mContext, message);
                }

            }
        });
    }

    /**
     * Each action works on the stored selectedComment, using the replyType chosen by the tap that
     * opened the dialog.
     */
    private ExpandDialogFragement.ActionListener expandDialogListener = new ExpandDialogFragement.ActionListener() {
        @Override
        public void onReply() {
            // The edit dialog's submission comes back through onEditSubmit and submitContent while
            // replyType is still set.
            showEditDialog(targetNickName);
        }

        @Override
        public void onCopy() {

        }

        @Override
        public void onDelete() {
            // After confirmation, the comment's own id or its quoted reply id is deleted,
            // depending on replyType; TYPE_NONE deletes nothing.
            DialogUtils.showConfirmDialog(getActivity(), "确定删除?", "确定", "取消", new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    switch (replyType) {
                        case TYPE_NONE:
                            break;
                        case TYPE_COMMENT:
                            deleteComment("" + selectedComment.getCommentId(), selectedComment.getCustomerId());
                            break;
                        case TYPE_REPLY:
                            deleteComment("" + selectedComment.getOpReplyId(), selectedComment.getOpReplyCustomerId());
                            break;
                    }
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            });
        }

        @Override
        public void onReport() {
            if (checkLogin())
                return;
            switch (replyType) {
                case TYPE_NONE:
                    break;
                case TYPE_COMMENT:
                    MomentReportActivity.startReportForCustomer(getActivity(),
                            6,
                            postBean,
                            "" + selectedComment.getCommentId(),
                            selectedComment.getCustomerId());
                    break;
                case TYPE_REPLY:
                    MomentReportActivity.startReportForCustomer(getActivity(),
                            6,
                            postBean,
                            "" + selectedComment.getOpReplyId(),
                            selectedComment.getOpReplyCustomerId());
                    break;
            }
        }
    };

    @SensorsDataInstrumented
    private void onEditSubmit(String input) {
        submitContent(input);
        SensorsDataAutoTrackHelper.trackTabHost(input);
    }

    /**
     * Called directly, it keeps the current replyType, which is TYPE_NONE after a submit or on a
     * fresh fragment, so the text becomes a top-level comment.
     */
    public void showEditDialog(String nickName) {
        EditDialogFragment.newInstance(nickName).setOnSubmitListener((String input) -> {
            onEditSubmit(input);
        }).show(getFragmentManager(), "");
    }

    /**
     * Validation runs before any request: a null post returns silently, while empty input or more
     * than 50 UTF-16 characters shows a toast; for example, 51 characters is rejected.
     */
    public void addComment(final String input) {

        if (postBean == null) {
            return;
        }

        if (TextUtils.isEmpty(input)) {
            ToastHelper.showToast(getActivity(),
                    StringUtils2.getString(getActivity(), R.string.txt_evaluate_null));
            return;
        }

        if (input.length() > 50) {
            ToastHelper.showToast(getActivity(),
                    StringUtils2.getString(getActivity(), R.string.txt_more_mount));
            return;
        }
        // Missing ids are sent as empty strings instead of null; versionFlag is always "3".
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("commentContent", input);
        params.put("opCustomerId", TextUtils.isEmpty(postBean.customerId) ? ""
                : postBean.customerId);
        params.put("actionId",
                TextUtils.isEmpty(postBean.actionId) ? "" : postBean.actionId);
        params.put("liveId", TextUtils.isEmpty(postBean.liveId) ? "" : postBean.liveId);
        params.put("versionFlag", "3");
        momentApi.getComment(params, this, new ApiCallback<CommentBean>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(CommentBean data) {
                // The server returns the current user's latest traffic-permit and level icon, so
                // each listed row written by the user, or quoting the user, is updated to match.
                for (NewCommentBean.RootCommentsBean comment : commentAdapter
                        .getData()) {
                    if (!TextUtils.isEmpty(comment.getCustomerId())
                            && comment.getCustomerId().equals(LaiXiApplication.tokenCustomerId)) {
                        comment.setTrafficPermit(data.trafficPermit);
                        comment.setLevelIcon(data.levelIcon);
                    }
                    if (!TextUtils.isEmpty(comment.getOpReplyCustomerId())
                            && comment.getOpReplyCustomerId().equals(LaiXiApplication.tokenCustomerId)) {
                        comment.setOpTrafficPermit(data.opTrafficPermit);
                        comment.setOpLevelIcon(data.opLevelIcon);
                    }
                }
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                // Builds a local row from the response and the logged-in user's profile so the
                // comment appears without reloading; Integer.parseInt requires ub.sex to be
                // numeric.
                NewCommentBean.RootCommentsBean bean = new NewCommentBean.RootCommentsBean();
                bean.setCommentTime(TimeUtils.getNowMills());
                bean.setOpTrafficPermit(data.opTrafficPermit);
                bean.setTrafficPermit(data.trafficPermit);
                bean.setLevelIcon(data.levelIcon);
                bean.setOpLevelIcon(data.opLevelIcon);
                bean.setCommentId(data.commentId);
                bean.setCommentContent(input);
                bean.setCommentType(1);
                bean.setPhoto(LaiXiApplication.ub.photo);
                bean.setCustomerId(LaiXiApplication.tokenCustomerId);
                bean.setIsPraise(0);
                bean.setPraiseCnt(0);
                bean.setSex(Integer.parseInt(LaiXiApplication.ub.sex));
                bean.setActionId(postBean.actionId);
                bean.setLiveId(postBean.liveId);
                // An empty age becomes 0, while any other age must be numeric or parseInt throws.
                bean.setAge(TextUtils.isEmpty(LaiXiApplication.ub.age) ? 0
                        : Integer.parseInt(LaiXiApplication.ub.age));
                bean.setNickName(LaiXiApplication.ub.nickName);
                if (commentAdapter != null) {
                    // Inserted at index 0 and scrolled to, so the new comment is shown at the top.
                    commentAdapter.addData(0, bean);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
                ToastHelper.showToast(getActivity(), "评论成功");
                if (commentCountListener != null) {
                    // The count comes from postBean.commentCnt, which is not updated here; for
                    // example "12" reports 13.
                    commentCountListener.onCommentCntChanged(Integer.parseInt(postBean.commentCnt) + 1);
                }

            }

            @Override
            public void onFailed(String code, String message) {
                // Code "-3" offers a dialog whose confirm button opens BindTelVerActivity with
                // "FLAG_BIND_MOBILE_NEW"; other codes only show the server message.
                if ("-3".equals(code)) {
                    DialogUtils.showConfirmDialog(mContext, "绑定手机号码才能评论或回复",
                            "绑定", "取消", new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    BindTelVerActivity.launch(getActivity(), "FLAG_BIND_MOBILE_NEW");
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else {
                    ToastHelper.showToast(getActivity(), message);
                }

            }
        });
    }

    /**
     * Uses the same 50-character limit as addComment but its own reply messages; unlike
     * addComment, it does not check postBean for null.
     */
    public void addReply(final String input,
                         final String opContent, final String opNickName,
                         final String opPhoto, final String opReplyId,
                         final String opCustomerId) {

        if (TextUtils.isEmpty(input)) {
            ToastHelper.showToast(
                    getActivity(),
                    StringUtils2.getString(getActivity(),
                            R.string.txt_reply_content_null));
            return;
        }

        if (input.length() > 50) {
            ToastHelper.showToast(
                    getActivity(),
                    StringUtils2.getString(getActivity(),
                            R.string.txt_more_mount_reply));
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("replyContent", input);
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("actionId", TextUtils.isEmpty(postBean.actionId) ? ""
                : postBean.actionId);
        params.put("liveId", TextUtils.isEmpty(postBean.liveId) ? ""
                : postBean.liveId);
        // commentType "2" with opReplyId and opCustomerId tells the server which comment or reply
        // is being answered.
        params.put("commentType", "2");
        params.put("opReplyId", opReplyId);
        params.put("opCustomerId", opCustomerId);
        params.put("versionFlag", "3");
        momentApi.getMomentComment(params, this, new ApiCallback<MomentCommentBean>() {
            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(MomentCommentBean data) {
                // Refreshes badges on listed rows: the current user's rows get trafficPermit and
                // levelIcon, while the target author's rows get the op values.
                for (NewCommentBean.RootCommentsBean comment : commentAdapter
                        .getData()) {
                    if (!TextUtils.isEmpty(comment.getCustomerId())
                            && comment.getCustomerId().equals(LaiXiApplication.tokenCustomerId)) {
                        comment.setTrafficPermit(data.trafficPermit);
                        comment.setLevelIcon(data.levelIcon);
                    }
                    if (!TextUtils.isEmpty(comment.getOpReplyCustomerId())
                            && comment.getOpReplyCustomerId().equals(LaiXiApplication.tokenCustomerId)) {
                        comment.setOpTrafficPermit(data.trafficPermit);
                        comment.setOpLevelIcon(data.levelIcon);
                    }

                    // These checks run after the self checks, so when the user replies to their
                    // own comment, the op values from the response are what remain.
                    if (!TextUtils.isEmpty(comment.getCustomerId())
                            && !TextUtils.isEmpty(opCustomerId)
                            && comment.getCustomerId().equals(opCustomerId)) {
                        comment.setTrafficPermit(data.opTrafficPermit);
                        comment.setLevelIcon(data.opLevelIcon);
                    }

                    if (!TextUtils.isEmpty(comment.getOpReplyCustomerId())
                            && !TextUtils.isEmpty(opCustomerId)
                            && comment.getOpReplyCustomerId().equals(opCustomerId)) {
                        comment.setOpTrafficPermit(data.opTrafficPermit);
                        comment.setOpLevelIcon(data.opLevelIcon);
                    }
                }

                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                // The local row gets commentType 2 and the quoted target's content, photo,
                // nickname, id and author, so it renders as a reply.
                NewCommentBean.RootCommentsBean bean = new NewCommentBean.RootCommentsBean();
                bean.setCommentTime(TimeUtils.getNowMills());
                bean.setCommentId(data.commentId);
                bean.setCommentContent(input);
                bean.setPhoto(LaiXiApplication.ub.photo);
                bean.setSex(Integer.parseInt(LaiXiApplication.ub.sex));
                bean.setCustomerId(LaiXiApplication.tokenCustomerId);
                bean.setIsPraise(0);
                bean.setPraiseCnt(0);
                bean.setCommentType(2);
                bean.setActionId(postBean.actionId);
                bean.setLiveId(postBean.liveId);
                bean.setAge(TextUtils.isEmpty(LaiXiApplication.ub.age) ? 0
                        : Integer.parseInt(LaiXiApplication.ub.age));
                bean.setNickName(LaiXiApplication.ub.nickName);
                bean.setTrafficPermit(data.trafficPermit);
                bean.setLevelIcon(data.levelIcon);

                bean.setOpTrafficPermit(data.opTrafficPermit);
                bean.setOpLevelIcon(data.opLevelIcon);

                bean.setOpReplyCommentContent(opContent);
                bean.setOpReplyPhoto(opPhoto);
                bean.setOpReplyNickName(opNickName);
                bean.setOpReplyId(opReplyId);
                bean.setOpReplyCustomerId(opCustomerId);
                // Inserted at index 0 and scrolled to, as for a new comment.
                if (commentAdapter != null) {
                    commentAdapter.addData(0, bean);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(0);
                }
                ToastHelper.showToast(getActivity(), "回复成功");
                if (commentCountListener != null) {
                    // Same count rule as addComment: postBean.commentCnt plus one.
                    commentCountListener.onCommentCntChanged(Integer.parseInt(postBean.commentCnt) + 1);
                }

            }

            @Override
            public void onFailed(String code, String message) {
                if ("-3".equals(code)) {
                    DialogUtils.showConfirmDialog(mContext, "绑定手机号码才能评论或回复",
                            "绑定", "取消", new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    BindTelVerActivity.launch(getActivity(), "FLAG_BIND_MOBILE_NEW");
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else {
                    ToastHelper.showToast(getActivity(), message);
                }
            }
        });
    }

    /**
     * Resets the empty layout to the no-comments hint in its type-3 state; called after each
     * successful load and after a delete.
     */
    public void updateEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setNoDataContent(getResources().getString(
                    R.string.comment_empty_hint));
            emptyLayout.setErrorType(3);
            emptyLayout.setInfoImg(0);
        }
    }

    /**
     * Removes the row of the deleted comment, if listed, and reports the server's total count,
     * instead of counting locally.
     */
    public void deleteComment(final String commentId, String customerId) {
        // The given id is matched against each row's commentId.
        momentApi.deleteItem(
                commentId,
                customerId,
                this,
                new ApiCallback<DeleteBean>() {
                    @Override
                    public void onSuccess(DeleteBean data) {
                        if (commentAdapter != null) {
                            // Removes only the first matching row; if nothing matches, for example
                            // for a reply shown only inside another row, the list is left as it
                            // is.
                            for (int i = 0; i < commentAdapter.getData().size(); i++) {
                                if (commentId.equals(commentAdapter.getData().get(i).getCommentId())) {
                                    commentAdapter.remove(i);
                                    break;
                                }
                            }
                        }
                        // Restores the no-data hint in case the last row was just removed.
                        updateEmptyView();
                        if (commentCountListener != null) {
                            // Uses the server's getTotalCommentCnt rather than a local count, so
                            // listeners receive the authoritative total.
                            commentCountListener.onCommentCntChanged(data.getTotalCommentCnt());
                        }
                        ToastHelper.showToast(getActivity(),
                                "删除成功");
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // Code "-10" stores false under the "TrafficPermit" preference before the
                        // message is shown.
                        if ("-10".equals(code)) {
                            PrefsHelper.putBoolean(mContext, "TrafficPermit",
                                    false);
                        }
                        ToastHelper.showToast(getActivity(),
                                message);
                    }
                });
    }

    /**
     * Returns true, meaning the caller must stop, when no user profile is loaded; in that case it
     * has already started LoginActivity.
     */
    private boolean checkLogin() {
        if (LaiXiApplication.ub == null) {
            startActivity(new Intent(getActivity(),
                    LoginActivity.class));
            return true;
        }
        return false;
    }

    //评论列表监听
    private CommentListListener commentListListener;

    /**
     * Only one listener is kept, and a later call replaces it; loadComments calls it after the
     * first page only.
     */
    public void setCommentListListener(CommentListListener commentListListener) {
        this.commentListListener = commentListListener;
    }

    public interface CommentListListener {
        /**
         * 成功获取到评论列表
         */
        void onCommentListSuccess();
    }

    //评论数量监听
    private CommentCountListener commentCountListener;

    /**
     * Only one listener is kept; it is told the count on the first page, after a new comment or
     * reply, and after a delete.
     */
    public void setCommentCountListener(CommentCountListener commentCountListener) {
        this.commentCountListener = commentCountListener;
    }

    public interface CommentCountListener {
        /**
         * 评论数量变化了
         */
        void onCommentCntChanged(int count);
    }

}
