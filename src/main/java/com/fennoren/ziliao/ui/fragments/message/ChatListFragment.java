package com.fennoren.ziliao.ui.fragments.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidquery.util.AQUtility;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.ChatFragmentListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.ChatEvent;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.HomeMineMsgTipsBean;
import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.bean.MsgDraftBean;
import com.fennoren.ziliao.bean.NimPushBean;
import com.fennoren.ziliao.dao.DraftStore;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.jchat.NimChatActivity;
import com.fennoren.ziliao.ui.activities.message.ChatEditActivity;
import com.fennoren.ziliao.ui.activities.message.MessageParentActivity;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.widgets.NewMessageItemView;
import com.fennoren.ziliao.ui.widgets.PopupWindowList;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.MsgPreviewHelper;
import com.fennoren.ziliao.util.NimLoginHelper;
import com.fennoren.ziliao.util.NotificationHelper;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.im.imcache.ImCacheListener;
import com.fennoren.ziliao.util.im.imcache.ImCacheManager;
import com.fennoren.ziliao.util.tinkerutil.TinkerConfig;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    public static final String serviceCustomerId = TinkerConfig.isDebug ? "2192" : "10004";
    public static final long defaultId = 1L;
    @BindView(R.id.chat_lv)
    RecyclerView mChatLv;
    @BindView(R.id.chat_tips_tv)
    TextView notifyBar;
    @BindView(R.id.new_msg_item_notice)
    NewMessageItemView newMsgItemNotice;
    @BindView(R.id.new_msg_item_call_log)
    NewMessageItemView newMsgItemCallLog;
    @BindView(R.id.new_msg_item_visitor)
    NewMessageItemView newMsgItemVisitor;
    @BindView(R.id.new_msg_item_comment)
    NewMessageItemView newMsgItemComment;
    String lastCustomerId;
    @BindView(R.id.rl_notification_permission_tips)
    View rlNotificationPermissionTips;
    @BindView(R.id.txt_open_notify_permission_tips)
    TextView txtNotify;
    @BindView(R.id.rl_root_view)
    RelativeLayout rlRootView;
    private ImCacheListener.RecentContactListener draftListener;
    private boolean dataLoaded;// 是否已加载数据
    private View emptyView;
    private View errorView;
    private View loadingView;
    private NimLoginHelper loginPrompt;
    private LoadingDialogFragment loadingDialog;
    private int postMsgCount;
    private int reportMsgCount;
    private int accountMsgCount;
    private int fansMsgCount;
    private int judgementMsgCount;
    private int commentMsgCount;
    private int systemMsgCount;
    private int callLogUnreadCount;
    private int visitorUnreadCount;
    private MessageNumBean messageNumBean;
    private int freeChatSetting;
    private MaterialDialog dialog;

    public static ChatListFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("PAGE_TITLE", title);
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!LaiXiApplication.tokenCustomerId.equals(lastCustomerId)) {
            dataLoaded = false;
            scheduleQuery();
            lastCustomerId = LaiXiApplication.tokenCustomerId;
        }
        boolean notifyOn = NotificationHelper.areNotificationsEnabled(context);
        rlNotificationPermissionTips.setVisibility(notifyOn ? View.GONE : View.VISIBLE);
    }

    private List<RecentContact> pendingContacts = new ArrayList<>();
    private List<MsgDraftBean> localDrafts;
    private DraftStore draftStore;
    private ChatFragmentListAdapter listAdapter;
    private ArrayList<MsgDraftBean> draftList;
    private PopupWindowList popupList;

    @Override
    protected void initView() {


        initEmptyViews();

        txtNotify.setSelected(true);
        lastCustomerId = LaiXiApplication.tokenCustomerId;
        registerObservers(true);
        draftList = new ArrayList<MsgDraftBean>();
        listAdapter = new ChatFragmentListAdapter(draftList, R.layout.item_chat_list, context);

        mChatLv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mChatLv.addItemDecoration(new HSpacesItemDecoration(2));
        mChatLv.setAdapter(listAdapter);
        scheduleQuery();
        draftStore = new DraftStore(context);

        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemLongClickListener(this);

        loadingDialog = LoadingDialogFragment.newInstance(getString(R.string.refreshing1));
        boolean isMale = LaiXiApplication.ub != null && "0".equals(LaiXiApplication.ub.sex);
        txtNotify.setText(isMale ? "开启通知权限，收到私信、视频或语音通话立即通知。" : "开启通知权限，主播上线立即通知。");

        View footView = LayoutInflater.from(context).inflate(R.layout.item_foot, null);
        TextView lv_tv_footview = (TextView) footView.findViewById(R.id.lv_tv_footview);
        lv_tv_footview.setMovementMethod(LinkMovementMethod.getInstance());
        if(LaiXiApplication.isLady()) {
            lv_tv_footview.setText(new SpanUtils().append("相互关注，成为好友；好友私信，默认免费。").appendLine().append("设置对好友收费>")
                    .setClickSpan(new SpannableClickable(getResources().getColor(R.color.blue)) {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View widget) {
                            int localFreeChat = "1".equals(PrefsHelper.getStringOrNull(context, LaiXiApplication.tokenCustomerId + PrefsHelper.isChargeFlag)) ? 1 : 0;
                            freeChatSetting = localFreeChat;
                            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_for_chat_free_setting_layout, null);
                            inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            });
                            inflate.findViewById(R.id.tv_sure).setOnClickListener(v -> {
                                if (localFreeChat != freeChatSetting) {
                                    setFreeChat(freeChatSetting == 1);
                                }
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            });
                            RadioButton rbOpen = (RadioButton) inflate.findViewById(R.id.rb_open);
                            rbOpen.setChecked(localFreeChat == 1);
                            rbOpen.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    freeChatSetting = 1;
                                }
                            });
                            RadioButton rbClose = (RadioButton) inflate.findViewById(R.id.rb_close);
                            rbClose.setChecked(localFreeChat != 1);
                            rbClose.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    freeChatSetting = 0;
                                }
                            });
                            MaterialDialog.Builder renameDialog = new MaterialDialog.Builder(ChatListFragment.this.context)
                                    .customView(inflate, false)
                                    .autoDismiss(true);
                            dialog = renameDialog.build();
                            dialog.show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    }).create());

        }else {
            lv_tv_footview.setText(new SpanUtils().append("相互关注，成为好友；好友私信，默认免费。").appendLine().append("为啥好友还收费?")
                    .setClickSpan(new SpannableClickable(getResources().getColor(R.color.blue)) {

                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View widget) {
                            new MaterialDialog.Builder(ChatListFragment.this.context)
                                    .title("为什么我们是好友还要收费呢？")
                                    .content("相互关注，成为好友；\n好友私信，默认免费。\n但是，她可设置对好友收费。")
                                    .positiveText(R.string.txt_know)
                                    .onPositive((dialog, which) -> {})
                                    .autoDismiss(true)
                                    .build()
                                    .show();
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }
                    }).create());
        }
        listAdapter.addFooterView(footView);

    }
    public void setFreeChat(boolean free) {
        try {
            WalletApi walletApi = new WalletApi();
            walletApi.setChargeFlag(LaiXiApplication.tokenCustomerId, free ? "1" : "0", this, new ApiCallback() {

                @Override
                public void onSuccess(Object data) {
                    handleSuccess((String) data);
                }

                public void handleSuccess(String data) {
                    PrefsHelper.putStringValue(context, LaiXiApplication.tokenCustomerId
                            + PrefsHelper.isChargeFlag, free ? "1" : "0");
                    ToastHelper.showToast(context, free ? "开启成功" : "关闭成功");
                }

                @Override
                public void onFailed(String code, String msg) {
                    ToastHelper.showToast(context, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
        }
    }

        private void initEmptyViews() {
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) mChatLv.getParent(), false);
        TextView emptyTextView = (TextView) emptyView.findViewById(R.id.txt_empty_notify);
        emptyTextView.setText(R.string.not_im_tip);
        emptyTextView.setTextColor(0xFFCCCCCC);
        ImageView emptyImageView = (ImageView) emptyView.findViewById(R.id.img_video_tips_null);
        emptyImageView.setVisibility(View.VISIBLE);
        emptyImageView.setImageResource(R.drawable.ic_no_judge);
        emptyView.setOnClickListener(v -> {
            scheduleQuery();
        });

        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) mChatLv.getParent(), false);
        errorView.setOnClickListener(v -> {
            scheduleQuery();
        });

        loadingView = getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) mChatLv.getParent(), false);
    }

    @Subscribe
    public void chatThemeGetEvent(Event.ChatThemeGetEvent event) {
        if (event != null && !TextUtils.isEmpty(event.chatTheme)) {
            for (int j = 0; j < draftList.size(); j++) {
                MsgDraftBean msgjsonCS = draftList.get(j);
                if (msgjsonCS.mFromAccount.equals(event.customerId)) {
                    msgjsonCS.msgShow = event.chatTheme;
                    break;
                }
            }

            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Subscribe
    public void onEventThread(MessageNumBean event) {
        if (event == null) {
            return;
        }
        messageNumBean = event;
        postMsgCount = event.postMsgNum;
        reportMsgCount = event.reportMsgNum;
        accountMsgCount = event.accountMsgNum;
        fansMsgCount = event.fansMsgNum;
        judgementMsgCount = event.judgementMsgNum;
        commentMsgCount = event.commentMsgNum;
        systemMsgCount = event.systemMsgNum;
        callLogUnreadCount = event.callLogsOntIsReadCount;
        visitorUnreadCount = event.customerAccessOntIsReadCount;
        updateNewMessageTips();
    }

    private void updateNewMessageTips() {
        int num = postMsgCount + reportMsgCount + accountMsgCount + fansMsgCount + judgementMsgCount + commentMsgCount + systemMsgCount;
        if (newMsgItemNotice != null) {
            newMsgItemNotice.setTips(num);
        }


        if (newMsgItemCallLog != null) {
            newMsgItemCallLog.setTips(callLogUnreadCount);
        }

        if (newMsgItemVisitor != null) {
            newMsgItemVisitor.setTips(visitorUnreadCount);
        }
        if (newMsgItemComment != null) {
            newMsgItemComment.setTips(judgementMsgCount);
        }


    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @OnClick({R.id.new_msg_item_notice, R.id.new_msg_item_comment, R.id.new_msg_item_visitor, R.id.new_msg_item_call_log, R.id.txt_open_notify_permission
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.new_msg_item_notice:
                MessageParentActivity.start(context, 2, messageNumBean);

                break;
            case R.id.new_msg_item_comment:
                MessageParentActivity.start(context, 3);
                break;
            case R.id.new_msg_item_visitor:
                MessageParentActivity.start(context, 1);
                break;
            case R.id.new_msg_item_call_log:
                MessageParentActivity.start(context, 0);
                break;
            case R.id.txt_open_notify_permission:
                PermissionUtils.launchAppDetailsSettings();
                break;
            default:
                break;
        }
    }

    // Sends a silent custom notification to a fixed session.
    private void test() {
        NimPushBean bean = new NimPushBean();
        bean.type = "2";
        bean.specifier = "24";
        CustomNotification notification = new CustomNotification();
        notification.setSessionId("6966");
        notification.setSessionType(SessionTypeEnum.P2P);

        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;

        notification.setConfig(config);

        notification.setContent(new Gson().toJson(bean));
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactsObserver, register);
        service.observeRecentContactDeleted(recentDeletedObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);

        if (register) {
            registerDraftListener();
        } else {
            unregisterDraftListener();
        }
    }

    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status.wontAutoLogin()) {
                if (status == StatusCode.KICKOUT) {
                    LaiXiApplication.ub = null;
                }
            } else {
                if (status == StatusCode.NET_BROKEN) {
                    if (notifyBar != null) {
                        notifyBar.setVisibility(View.VISIBLE);
                        notifyBar.setText(R.string.net_broken);
                    }

                } else {
                    if (notifyBar != null) {
                        notifyBar.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        scheduleQuery();// 网络恢复之后查询最近联系人列表
                    }
                }
            }
        }
    };

    Observer<List<RecentContact>> recentContactsObserver = this::onRecentContactsReceived;

    Observer<RecentContact> recentDeletedObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recentContact) {
            if (recentContact != null) {
                for (MsgDraftBean msgDraftBean : draftList) {
                    if (TextUtils.equals(msgDraftBean.getContactId(), recentContact.getContactId())
                            && msgDraftBean.getSessionType() == recentContact.getSessionType()) {
                        draftList.remove(msgDraftBean);
                        refreshDrafts(true);
                        return;
                    }
                }
            } else {
                draftList.clear();
                refreshDrafts(true);
            }
        }
    };

    protected final void postToMain(Runnable runnable) {
        AQUtility.getHandler().post(() -> runIfAdded(runnable));
    }

    private void runIfAdded(Runnable runnable) {
        if (!isAdded()) {
            return;
        }
        runnable.run(); // 只有Added之后才能通过getActivity()和外部联系起来
    }

    private void scheduleQuery() {
        if (dataLoaded) {
            return;
        }
        listAdapter.setEmptyView(loadingView);
        AQUtility.getHandler().postDelayed(this::queryRecentContacts2, 250);
    }

    private void queryRecentContacts2() {
        if (dataLoaded) return;
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

            @Override
            public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                if (code != 200 || contacts == null) {
                    if (emptyView != null) {
                        listAdapter.setEmptyView(emptyView);
                    }
                    return;
                }
                localDrafts = new DraftStore(context).getAllDrafts();
                pendingContacts = contacts;
                dataLoaded = true;
                if (isAdded()) {
                    mergeRecentContacts();
                }
            }

            @Override
            public void onSuccess(List<RecentContact> recentContacts) {
                super.onSuccess(recentContacts);
            }

            @Override
            public void onFailed(int code) {
                super.onFailed(code);
                if (errorView != null) {
                    listAdapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onException(Throwable exception) {
                super.onException(exception);
                if (errorView != null) {
                    listAdapter.setEmptyView(errorView);
                }
            }
        });
    }

    private void mergeRecentContacts() {
        draftList.clear();
        if (localDrafts.size() > 0) {
            draftList.addAll(localDrafts);
        }

        if (pendingContacts != null) {
            for (RecentContact recentContact : pendingContacts) {
                MsgDraftBean data = new MsgDraftBean(recentContact.getContactId(), recentContact.getSessionType(), recentContact.getRecentMessageId(),
                        MsgPreviewHelper.getContactPreview(recentContact), recentContact.getUnreadCount(),
                        recentContact.getTime(), recentContact.getTag(), recentContact
                        .getAttachment(), recentContact.getMsgType(), recentContact.getFromAccount());

                if (!draftList.contains(data)) {
                    draftList.add(data);
                }

            }

            pendingContacts = null;
        }

        refreshDrafts(true);
    }

    private void registerDraftListener() {
        if (draftListener == null) {
            draftListener = this::onDraftsChanged;
        }
        ImCacheManager.addListener(draftListener);
    }

    private void onDraftsChanged(List messages) {
        refreshDrafts(false);
    }

    private void unregisterDraftListener() {
        if (draftListener != null) {
            ImCacheManager.removeListener(draftListener);
        }
    }

    private void onRecentContactsReceived(List<RecentContact> messages) {
        addRecentContacts(messages);
        for (int i = 0; i < messages.size(); i++) {
            int unreadCount = messages.get(i).getUnreadCount();
        }
    }

    private void addRecentContacts(List<RecentContact> messages) {
        for (RecentContact message : messages) {
            int index = -1;
            for (int i = 0; i < draftList.size(); i++) {
                if (message.getContactId().equals(draftList.get(i).getContactId())
                        && message.getSessionType() == (draftList.get(i).getSessionType())) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                draftList.remove(index);
            }

            draftList.add(new MsgDraftBean(message.getContactId(), message.getSessionType(),
                    "", MsgPreviewHelper.getContactPreview(message), message.getUnreadCount(),
                    message.getTime(), message.getTag(), message.getAttachment(), message.getMsgType(), message.getFromAccount()));
        }

        refreshDrafts(true);
    }

    public boolean isServiceCustomer(String mFromAccount) {
        return serviceCustomerId.equals(mFromAccount);
    }

    /**
     * 比较两个MsgDraft的优先级
     */
    private static int compareDrafts(MsgDraftBean d1, MsgDraftBean d2) {
        long tagDiff = (d1.getTag() & 0x0000000000000001L) - (d2.getTag() & 0x0000000000000001L);
        if (tagDiff != 0) {
            return tagDiff > 0 ? -1 : 1;
        }
        long timeDiff = d2.getTime() - d1.getTime();
        return timeDiff == 0 ? 0 : (timeDiff > 0 ? 1 : -1);
    }

    private void sortDrafts(List<MsgDraftBean> list) {
        if (list.size() == 0) {
            return;
        }
        Collections.sort(list, sessionComparator);
    }

    private static Comparator<MsgDraftBean> sessionComparator = (ChatListFragment::compareDrafts);

    private void refreshDrafts(boolean changedDb) {
        if (draftList != null) {
            for (MsgDraftBean entity : draftList) {
                if (isServiceCustomer(entity.customerId)) {
                    entity.setTag(1L);// 设置客服置顶
                }
            }
        }
        sortDrafts(draftList);
        refreshListOnUi();
        if (changedDb) {
            int totalUnreadMessages = 0;
            for (MsgDraftBean draft : draftList) {
                totalUnreadMessages += draft.unReadSize;
            }

            if (totalUnreadMessages > 0) {
                EventBus.getDefault().post(new HomeMineMsgTipsBean(true));
            } else {
                EventBus.getDefault().post(new HomeMineMsgTipsBean(false));
            }
        }
    }

    private void refreshListOnUi() {
        getActivity().runOnUiThread(this::updateListState);
    }

    private void updateListState() {
        listAdapter.notifyDataSetChanged();
        boolean isEmpty = draftList.isEmpty() && dataLoaded;
        if (isEmpty && emptyView != null) {
            listAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void onDestroy() {
        registerObservers(false);
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        StatusCode chatServiceStatus = NIMClient.getStatus();
        if (chatServiceStatus != StatusCode.LOGINED) {
            if (loginPrompt == null) {
                loginPrompt = new NimLoginHelper(context);
            }
            loginPrompt.login2();
        }

        MsgDraftBean mdb = draftList.get(position);
        Intent it = new Intent(getActivity(), NimChatActivity.class);
        it.putExtra("target_id", mdb.getContactId());
        it.putExtra("from", 4);
        if (getActivity() != null) {
            getActivity().startActivityForResult(it, 38);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, final View view, final int position) {
        showItemMenu(view, draftList.get(position), position);
        return true;
    }

    private void showItemMenu(final View view, final MsgDraftBean msgJson, final int position) {
        List<String> data = new ArrayList<>();
        if (!serviceCustomerId.equals(msgJson.customerId)) {
            data.add(hasTag(msgJson, 1L) ? "取消置顶" : "置顶聊天");
        }
        data.add("删除聊天");
        if (!serviceCustomerId.equals(msgJson.customerId)) {
            data.add("批量操作");
        }
        popupList = new PopupWindowList(view.getContext());
        final RecentContact recentContent = new RecentContact() {
            @Override
            public String getContactId() {
                return msgJson.getContactId();
            }

            @Override
            public String getFromAccount() {
                return msgJson.customerId;
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return SessionTypeEnum.P2P;
            }

            @Override
            public String getRecentMessageId() {
                return msgJson.msgIsDraft;
            }

            @Override
            public String getContent() {
                return msgJson.msgShow;
            }

            @Override
            public long getTime() {
                return msgJson.getTime();
            }

            @Override
            public long getTag() {
                return msgJson.getTag();
            }

            @Override
            public void setTag(long tag) {

            }

            @Override
            public MsgAttachment getAttachment() {
                return null;
            }

            @Override
            public MsgTypeEnum getMsgType() {
                return null;
            }

            @Override
            public int getUnreadCount() {
                return 0;
            }

            @Override
            public MsgStatusEnum getMsgStatus() {
                return null;
            }

            @Override
            public void setMsgStatus(MsgStatusEnum status) {

            }

            @Override
            public String getFromNick() {
                return "";
            }

            @Override
            public Map<String, Object> getExtension() {
                return null;
            }

            @Override
            public void setExtension(Map<String, Object> extension) {

            }
        };

        popupList.setAnchorView(view);
        popupList.setItemData(data);
        popupList.setModal(true);

        popupList.show();
        popupList.setOnItemClickListener((AdapterView<?> parent, View v, int pos, long id) -> {
            onMenuItemSelected(msgJson, recentContent, parent, v, pos, id);

        });
    }

    private void onMenuItemSelected(MsgDraftBean msgJson, RecentContact recentContent, AdapterView<?> parent, View view, int pos, long id) {
        popupList.hide();

        if (pos == 0) {
            toggleTop(msgJson, recentContent);
        } else if (pos == 1) {

            deleteChat(msgJson, recentContent);
        } else if (pos == 2) {
            Intent intent = new Intent(getActivity(), ChatEditActivity.class);
            getActivity().startActivityForResult(intent, 17);


        }
    }

    private void deleteChat(MsgDraftBean msgJson, RecentContact recentContent) {
        draftStore.updateDraft(recentContent.getContactId(), "", System.currentTimeMillis() + "");
        NIMClient.getService(MsgService.class).deleteRecentContact2(msgJson.customerId, SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).clearChattingHistory(recentContent.getContactId(), recentContent.getSessionType());
        draftList.remove(msgJson);
        listAdapter.notifyDataSetChanged();
        postToMain(this::refreshAfterDelete);
    }

    private void refreshAfterDelete() {
        refreshDrafts(true);
    }

    private void toggleTop(MsgDraftBean msgJson, RecentContact recentContent) {
        if (!serviceCustomerId.equals(msgJson.customerId)) {// 判断是否为客服
            if (hasTag(msgJson, 1L)) {
                removeTag(msgJson, recentContent, 1L);
            } else {
                addTag(msgJson, recentContent, 1L);
            }
            draftStore.updateDraft(recentContent.getContactId(), "", System.currentTimeMillis() + "");
            NIMClient.getService(MsgService.class).updateRecent(recentContent);
            refreshDrafts(false);
        } else {
            deleteChat(msgJson, recentContent);
        }
    }

    private void addTag(MsgDraftBean recent, RecentContact recentContent, long tag) {
        tag |= recentContent.getTag();
        recentContent.setTag(tag);
        recent.setTag(tag);
    }

    private void removeTag(MsgDraftBean recent, RecentContact recentContent, long tag) {
        tag = recentContent.getTag() & ~tag;
        recentContent.setTag(tag);
        recent.setTag(tag);
    }

    private boolean hasTag(MsgDraftBean msgJson, long tag) {
        return (msgJson.getTag() & tag) == tag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 38) {
            if (data == null) {
                return;
            }
            String mDraftText = data.getStringExtra("msg_draft");
            if (TextUtils.isEmpty(mDraftText)) {
                return;
            }
            String mDraftTimStamp = data.getStringExtra("msg_draft_time");
            String targetId = data.getStringExtra("target_id");
            String msgType = data.getStringExtra("msg_type");
            if ("1".equals(msgType)) {
                if (TextUtils.isEmpty(mDraftText) || TextUtils.isEmpty(targetId)) {
                    return;
                }
                for (int i = 0; i < draftList.size(); i++) {
                    if (targetId.equals(draftList.get(i).customerId)) {
                        draftList.remove(i);
                        break;
                    }
                }
                draftList.add(0, new MsgDraftBean(targetId, SessionTypeEnum.P2P, -1 + "", mDraftText,
                        0, Long.parseLong(mDraftTimStamp),
                        0,
                        null,
                        MsgTypeEnum.undef
                        , ""));
            } else {
                for (int i = 0; i < draftList.size(); i++) {
                    if (targetId.equals(draftList.get(i).customerId)) {
                        MsgDraftBean draftBean = draftList.get(i);
                        if ("-1".equals(draftBean.msgIsDraft)) {
                            draftList.remove(i);
                            draftList.add(0, new MsgDraftBean(targetId, SessionTypeEnum.P2P, 0 + "", mDraftText,
                                    0, Long.parseLong(mDraftTimStamp),
                                    0,
                                    null
                                    ,MsgTypeEnum.undef
                                    , ""));
                        }
                    }
                }
            }

            refreshListOnUi();
        }
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            LogUtil.log("刷新数据========删除了私信------");
            if (listAdapter.getData().size() <= 0) {
                if (emptyView != null) {
                    listAdapter.setEmptyView(emptyView);
                }
            }
        }
    }

    @Subscribe
    public void dataEvent(Intent intent) {
        if (intent == null) {
            return;
        }
        String mDraftText = intent.getStringExtra("msg_draft");
        if (TextUtils.isEmpty(mDraftText)) {
            return;
        }
        String mDraftTimStamp = intent.getStringExtra("msg_draft_time");
        String targetId = intent.getStringExtra("target_id");
        String msgType = intent.getStringExtra("msg_type");
        if ("1".equals(msgType)) {
            if (TextUtils.isEmpty(mDraftText) || TextUtils.isEmpty(targetId)) {
                return;
            }
            for (int i = 0; i < draftList.size(); i++) {
                if (targetId.equals(draftList.get(i).customerId)) {
                    draftList.remove(i);
                    break;
                }
            }
            draftList.add(0, new MsgDraftBean(targetId, SessionTypeEnum.P2P, -1 + "", mDraftText,
                    0, Long.parseLong(mDraftTimStamp),
                    0,
                    null, MsgTypeEnum.undef
                    , ""));
        } else {
            for (int i = 0; i < draftList.size(); i++) {
                if (targetId.equals(draftList.get(i).customerId)) {
                    MsgDraftBean draftBean = draftList.get(i);
                    if ("-1".equals(draftBean.msgIsDraft)) {
                        draftList.remove(i);
                        draftList.add(0, new MsgDraftBean(targetId, SessionTypeEnum.P2P, 0 + "", mDraftText,
                                0, Long.parseLong(mDraftTimStamp),
                                0,
                                null, MsgTypeEnum.undef
                                ,
                                ""));
                    }
                }
            }
        }

        refreshListOnUi();
    }

    @Subscribe
    public void onDeleteEvent(MsgDraftBean bean) {

        LogUtil.log(draftList.size() + "--------onDeleteEvent----");
        draftList.remove(bean);
        listAdapter.notifyDataSetChanged();
        LogUtil.log(draftList.size() + "--------onDeleteEvent---------" + bean.customerId);
    }

    @Subscribe
    public void onLoadMoreEvent(ChatEvent event) {
        LogUtil.log("--------onLoadMoreEvent---------");
        if (draftList == null || draftList.size() <= 0) {
            listAdapter.setEmptyView(emptyView);
            return;
        }
        if (!TextUtils.isEmpty(event.customerId)) {
            boolean hasStart = false;
            int count = 0;
            List<MsgDraftBean> list = new ArrayList<>();

            for (int i = 0, size = draftList.size(); i < size; i++) {
                String accid = draftList.get(i).customerId;
                if (!hasStart) {
                    if (event.customerId.equals(accid)) {
                        hasStart = true;
                    }
                } else {
                    count++;
                    list.add(draftList.get(i));
                    if (count > 20) {
                        break;
                    }
                }
            }
            EventBus.getDefault().post(list);
        } else {
            List<MsgDraftBean> list = new ArrayList<>();
            for (int i = 0, size = draftList.size(); i < size; i++) {
                list.add(draftList.get(i));

                if (i > 20) {
                    break;
                }
            }
            EventBus.getDefault().post(list);

        }
    }

    public void scrollToTop() {
        if (listAdapter != null && listAdapter.getData().size() > 0) {
            mChatLv.scrollToPosition(0);
        }
    }
}
