package com.fennoren.ziliao.ui.fragments.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.message.MessageNumService;
import com.fennoren.ziliao.ui.activities.common.EvaluateActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.message.MessageAccountActivity;
import com.fennoren.ziliao.ui.activities.message.MessageFansActivity;
import com.fennoren.ziliao.ui.activities.message.MessageJudgeActivity;
import com.fennoren.ziliao.ui.activities.message.MessageMomentNoticeActivity;
import com.fennoren.ziliao.ui.activities.message.MessageReportActivity;
import com.fennoren.ziliao.ui.activities.message.MessageTopicActivity;
import com.fennoren.ziliao.ui.activities.message.OfficialNoticeActivity;
import com.fennoren.ziliao.ui.widgets.MessageItemView;
import com.fennoren.ziliao.util.im.imcache.ImCacheListener;
import com.fennoren.ziliao.util.im.imcache.ImCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息列表界面
 */
public class NoticeListFragment extends BaseFragment {

    @BindView(R.id.message_topic_trends)
    MessageItemView mMessagePostView;
    @BindView(R.id.message_report_trends)
    MessageItemView mMessageReportView;
    @BindView(R.id.message_new_comments)
    MessageItemView mMessageJudgeView;
    @BindView(R.id.message_new_fans)
    MessageItemView mMessageFansView;
    @BindView(R.id.message_news_maney)
    MessageItemView mMessageAccountView;
    @BindView(R.id.message_news_system)
    MessageItemView mMessageSystemView;
    @BindView(R.id.message_news_push)
    MessageItemView mMessagePushView;
    @BindView(R.id.message_dynamic_comment)
    MessageItemView mDynamicComment;
    private MessageNumService messageCountRequest;
    private int postCount;
    private int reportCount;
    private int accountCount;
    private int fansCount;
    private int judgeCount;
    private int commentCount;
    private int systemCount;
    private ImCacheListener.RecentContactListener contactListener;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_list, container, false);
    }


    public NoticeListFragment() {
    }

    public static NoticeListFragment newInstance(MessageNumBean args) {
        Bundle bundle = new Bundle();
        // The bean is stored under this key and read back with the same key in initView; both must
        // change together.
        bundle.putSerializable("MessageNumBean", args);
        NoticeListFragment noticeListFragment = new NoticeListFragment();
        noticeListFragment.setArguments(bundle);
        return noticeListFragment;

    }

    @Override
    protected void initView() {
        // Registers both the client-side recent-contact observer and the cache listener; nothing
        // in this class calls setContactObserving(false), so the registrations outlive the view.
        setContactObserving(true);
        if (getArguments() != null) {
            // Seeds the counters from the bean passed to newInstance. When the fragment is created
            // without arguments, every count stays 0 until onResume's request returns.
            applyMessageNum((MessageNumBean) getArguments().getSerializable("MessageNumBean"));
        }
        // Created after applyMessageNum, so nothing above may use messageCountRequest; onResume is
        // the first place it is needed.
        messageCountRequest = new MessageNumService();

    }

    @Override
    protected void setupView(View saveInstance) {
        super.setupView(saveInstance);
        mMessagePostView.setOnClickListener(this);
        mMessageReportView.setOnClickListener(this);
        mMessageJudgeView.setOnClickListener(this);
        mMessageFansView.setOnClickListener(this);
        mMessageAccountView.setOnClickListener(this);
        mMessageSystemView.setOnClickListener(this);
        mMessagePushView.setOnClickListener(this);
        mDynamicComment.setOnClickListener(this);

        mMessagePostView.setImageArraw(R.drawable.ic_mine_more);
        mMessageReportView.setImageArraw(R.drawable.ic_mine_more);
        mMessageJudgeView.setImageArraw(R.drawable.ic_mine_more);
        mMessageFansView.setImageArraw(R.drawable.ic_mine_more);
        mMessageAccountView.setImageArraw(R.drawable.ic_mine_more);
        mMessageSystemView.setImageArraw(R.drawable.ic_mine_more);
        mMessagePushView.setImageArraw(R.drawable.ic_mine_more);
        mDynamicComment.setImageArraw(R.drawable.ic_mine_more);
    }

    /**
     * Opening an entry also zeroes that entry's local counter and redraws all badges at once, so
     * the badge clears before the server count is fetched again.
     */
    @Override
    @RequiresApi(api = 19)
    public void handleClick(View v) {
        super.handleClick(v);
        switch (v.getId()) {
            case R.id.message_topic_trends:
                //话题贴变动消息
                startActivity(new Intent(context, MessageTopicActivity.class));
                postCount = 0;
                refreshTips();
                break;
            case R.id.message_report_trends:
                //派单变动消息
                startActivity(new Intent(context, MessageReportActivity.class));
                reportCount = 0;
                refreshTips();
                break;
            case R.id.message_new_comments:
                //新评论
                startActivity(new Intent(context, MessageJudgeActivity.class));
                judgeCount = 0;
                refreshTips();
                break;
            case R.id.message_new_fans:
                //新粉丝
                startActivity(new Intent(context, MessageFansActivity.class));
                fansCount = 0;
                refreshTips();
                break;
            case R.id.message_news_maney:
                //账户变动消息
                startActivity(new Intent(context, MessageAccountActivity.class));
                accountCount = 0;
                refreshTips();
                break;
            // Unlike the other entries, systemCount is not reset here. The badge keeps the
            // instant-messaging unread count until onRecentContactsChanged or the next server
            // fetch replaces it.
            case R.id.message_news_system:
                //来戏消息
                mMessageSystemView.setTips(systemCount);
                OfficialNoticeActivity.start(context);
                refreshTips();
                break;
            case R.id.message_dynamic_comment:
                // Requires a logged-in user; without one this entry opens login and leaves
                // commentCount and the badge untouched.
                if (LaiXiApplication.ub==null){
                    AppUtils.openActivity(context,LoginActivity.class, null);
                }else {
                    //动态评论
                    startActivity(new Intent(context, MessageMomentNoticeActivity.class));
                    commentCount = 0;
                    refreshTips();
                }
                break;
        }
    }

    /**
     * 做评价.进入EvaluateActivity
     *
     * @param postId
     * @param activity
     */
    private void openEvaluate(int evationType, String postId, Activity activity) {
        Bundle b = new Bundle();
        b.putInt("type", evationType);
        b.putString("postId", postId);
        b.putString("customerId", "9356");
        b.putString("tradeId", "");
        b.putString("sex", "0");
        Intent pIntent = new Intent(getActivity(), EvaluateActivity.class);
        pIntent.putExtras(b);
        startActivityForResult(pIntent, 64);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 监听云信未读消息
     */
    Observer<List<RecentContact>> contactObserver = (Observer<List<RecentContact>>) recentContacts -> onRecentContactsChanged(recentContacts);

    private void setContactObserving(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(contactObserver, register);
        if (register) {
            registerContactCache();
        } else {
            unregisterContactCache();
        }
    }

    private void registerContactCache() {
        // Creates the listener once and reuses it, so the same instance is handed to both add and
        // remove.
        if (contactListener == null) {
            contactListener = recentContacts -> onContactCacheUpdate(recentContacts);
        }
        ImCacheManager.addRecentContactListener(contactListener);
    }

    private void unregisterContactCache() {
        // Null-checked because removal may run before any listener was ever created.
        if (contactListener != null) {
            ImCacheManager.removeRecentContactListener(contactListener);
        }
    }

    private static void onContactCacheUpdate(List recentContacts) {
    }

    /**
     * Only contacts "2001" and "10004" feed systemCount. If both appear, the later one in the list
     * wins, and a count of 0 is stored but does not clear a badge already shown.
     */
    private void onRecentContactsChanged(List<RecentContact> recentContacts) {
        for (int i = 0; i < recentContacts.size(); i++) {
            if ("2001".equals(recentContacts.get(i).getContactId()) || "10004".equals(recentContacts.get(i).getContactId())) {
                systemCount = recentContacts.get(i).getUnreadCount();
                if (systemCount > 0) {
                    // Change callbacks can arrive after the view is unbound, when the bound field
                    // is null.
                    if (mMessageSystemView != null) {
                        mMessageSystemView.setTips(systemCount);
                    }
                }
            }
        }
    }


    /**
     * A null bean is ignored, keeping the current counts. Otherwise every counter is overwritten
     * by the server values, and then all badges are redrawn.
     */
    public void applyMessageNum(MessageNumBean messageNum) {
        if (messageNum == null) {
            return;
        }
        postCount = messageNum.postMsgNum;
        reportCount = messageNum.reportMsgNum;
        accountCount = messageNum.accountMsgNum;
        fansCount = messageNum.fansMsgNum;
        judgeCount = messageNum.judgementMsgNum;
        commentCount = messageNum.commentMsgNum;
        systemCount = messageNum.systemMsgNum;
        refreshTips();
    }

    /**
     * Skipped when no user is logged in. Failures are ignored silently, so the badges keep their
     * last values.
     */
    private void requestMessageNum() {
        UserBean user = LaiXiApplication.ub;
        if (user == null) {
            return;
        }
        try {
            messageCountRequest.fetchMessageNum(user.customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object t) {
                    handleMessageNum((MessageNumBean) t);
                }

                @Override
                public void onFailed(String code, String msg) {

                }

                public void handleMessageNum(MessageNumBean messageNum) {
                    applyMessageNum(messageNum);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume so the counts cleared on click are replaced by the server's
        // values.
        requestMessageNum();
    }

    /**
     * Dereferences the bound views without null checks, so this must only run while the view is
     * bound. The push entry never receives a count.
     */
    public void refreshTips() {
        mMessagePostView.setTips(postCount);
        mMessageReportView.setTips(reportCount);
        mMessageJudgeView.setTips(judgeCount);
        mMessageFansView.setTips(fansCount);
        mMessageAccountView.setTips(accountCount);
        mDynamicComment.setTips(commentCount);
        mMessageSystemView.setTips(systemCount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from EventBus; this class shows no matching register call.
        EventBus.getDefault().unregister(this);
    }
}
