package com.fennoren.ziliao.ui.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.MessageChatAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.mvp.BasePresenter;
import com.fennoren.ziliao.bean.EventMessage.ChatEvent;
import com.fennoren.ziliao.bean.HomeMineMsgTipsBean;
import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.bean.MsgDraftBean;
import com.fennoren.ziliao.bean.OutRichLevelBean;
import com.fennoren.ziliao.bean.SettingRichFilterBean;
import com.fennoren.ziliao.dao.DraftStore;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.ui.activities.message.ChatEditActivity;
import com.fennoren.ziliao.ui.fragments.message.ChatListFragment;
import com.fennoren.ziliao.ui.mvp.contract.ChatDraftContract;
import com.fennoren.ziliao.ui.widgets.PopupWindowList;
import com.fennoren.ziliao.util.MsgPreviewHelper;
import com.fennoren.ziliao.util.im.imcache.ImCacheListener;
import com.fennoren.ziliao.util.im.imcache.ImCacheManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The message tab's list: the IM recent contacts merged with the local drafts, pinned rows first,
 * under four header rows (visitors, notices, call log, comments) that carry the unread counts of
 * the server's message numbers; plus the rich-filter setting of male users.
 */
public class MessageChatPresenter extends BasePresenter<ChatDraftContract.ChatDraftView, AccountService>
        implements ChatDraftContract.ChatDraftPresenter {

    private static final long TAG_TOP = 1L;
    /**
     * Request codes of the chat screen (drafts come back from it) and of the batch edit screen.
     */
    private static final int REQUEST_CHAT = 38;
    private static final int REQUEST_EDIT = 17;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MsgDraftBean> draftList = new ArrayList<>();
    private final List<MsgDraftBean> headList = new ArrayList<>();
    private final Map<String, RecentContact> recentContacts = new HashMap<>();
    private Context context;
    private DraftStore draftStore;
    private MessageChatAdapter adapter;
    private MessageChatAdapter headAdapter;
    private PopupWindowList popupList;
    private ImCacheListener.RecentContactListener draftListener;

    @Override
    protected void createModel() {
        model = new AccountService();
    }

    @Override
    public void bindRecycler(RecyclerView recyclerView) {
        adapter = new MessageChatAdapter(draftList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, v, position) -> {
            if (view != null) view.onItemClick(adapter, v, position);
        });
        adapter.setOnItemLongClickListener((a, v, position) -> {
            if (view != null) view.onChildClick(adapter, v, position);
            return true;
        });
    }

    /**
     * The head view holds the four fixed rows; a tap on one goes to the view's onItemLongClick,
     * which opens the matching message page.
     */
    @Override
    public void unbindRecycler(RecyclerView headView) {
        headList.clear();
        headList.add(headRow(R.drawable.ic_none_head, "访客"));
        headList.add(headRow(R.drawable.ic_official_msg_read, "通知"));
        headList.add(headRow(R.drawable.ic_call_out, "通话记录"));
        headList.add(headRow(R.drawable.ic_good_comment, "评论"));
        headView.setLayoutManager(new LinearLayoutManager(headView.getContext()));
        headAdapter = new MessageChatAdapter(headList);
        headAdapter.setAdapterType(1);
        headView.setAdapter(headAdapter);
        headAdapter.setOnItemClickListener((a, v, position) -> {
            if (view != null) view.onItemLongClick(headAdapter, v, position);
        });
        if (adapter != null) {
            adapter.addHeaderView(headView);
        }
    }

    private static MsgDraftBean headRow(int headRes, String title) {
        MsgDraftBean row = new MsgDraftBean();
        row.headRes = headRes;
        row.title = title;
        return row;
    }

    @Override
    public void setRefresh(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentContactsObserver, register);
        service.observeRecentContactDeleted(recentDeletedObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        if (register) {
            if (draftListener == null) {
                draftListener = this::onDraftsChanged;
            }
            ImCacheManager.addListener(draftListener);
        } else if (draftListener != null) {
            ImCacheManager.removeListener(draftListener);
        }
    }

    /**
     * Loads the recent contacts and the stored drafts again and shows them merged.
     */
    @Override
    public void initChat(Context context) {
        this.context = context;
        if (draftStore == null) {
            draftStore = new DraftStore(context);
        }
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> contacts, Throwable exception) {
                if (code != 200 || contacts == null) {
                    return;
                }
                mergeRecentContacts(draftStore.getAllDrafts(), contacts);
            }
        });
    }

    private void mergeRecentContacts(List<MsgDraftBean> localDrafts, List<RecentContact> contacts) {
        draftList.clear();
        recentContacts.clear();
        draftList.addAll(localDrafts);
        for (RecentContact recentContact : contacts) {
            recentContacts.put(recentContact.getContactId(), recentContact);
            MsgDraftBean data = toDraft(recentContact, recentContact.getRecentMessageId());
            if (!draftList.contains(data)) {
                draftList.add(data);
            }
        }
        refreshDrafts(true);
    }

    private static MsgDraftBean toDraft(RecentContact contact, String msgIsDraft) {
        return new MsgDraftBean(contact.getContactId(), contact.getSessionType(), msgIsDraft,
                MsgPreviewHelper.getContactPreview(contact), contact.getUnreadCount(),
                contact.getTime(), contact.getTag(), contact.getAttachment(), contact.getMsgType(),
                contact.getFromAccount());
    }

    private final Observer<StatusCode> statusObserver = status -> {
        if (status.wontAutoLogin()) {
            if (status == StatusCode.KICKOUT) {
                LaiXiApplication.ub = null;
            }
        } else if (view != null) {
            view.showStatus(status);
        }
    };

    private final Observer<List<RecentContact>> recentContactsObserver = this::addRecentContacts;

    private final Observer<RecentContact> recentDeletedObserver = recentContact -> {
        if (recentContact == null) {
            draftList.clear();
            recentContacts.clear();
            refreshDrafts(true);
            return;
        }
        recentContacts.remove(recentContact.getContactId());
        for (MsgDraftBean draft : draftList) {
            if (TextUtils.equals(draft.getContactId(), recentContact.getContactId())
                    && draft.getSessionType() == recentContact.getSessionType()) {
                draftList.remove(draft);
                refreshDrafts(true);
                return;
            }
        }
    };

    private void addRecentContacts(List<RecentContact> messages) {
        for (RecentContact message : messages) {
            recentContacts.put(message.getContactId(), message);
            for (int i = 0; i < draftList.size(); i++) {
                if (message.getContactId().equals(draftList.get(i).getContactId())
                        && message.getSessionType() == draftList.get(i).getSessionType()) {
                    draftList.remove(i);
                    break;
                }
            }
            draftList.add(toDraft(message, ""));
        }
        refreshDrafts(true);
    }

    private void onDraftsChanged(List messages) {
        refreshDrafts(false);
    }

    private static int compareDrafts(MsgDraftBean d1, MsgDraftBean d2) {
        long tagDiff = (d1.getTag() & TAG_TOP) - (d2.getTag() & TAG_TOP);
        if (tagDiff != 0) {
            return tagDiff > 0 ? -1 : 1;
        }
        long timeDiff = d2.getTime() - d1.getTime();
        return timeDiff == 0 ? 0 : (timeDiff > 0 ? 1 : -1);
    }

    /**
     * The customer service account is always pinned. When the list comes from the IM service the
     * total unread count is posted for the tab badge.
     */
    private void refreshDrafts(boolean changedDb) {
        for (MsgDraftBean entity : draftList) {
            if (ChatListFragment.serviceCustomerId.equals(entity.customerId)) {
                entity.setTag(TAG_TOP);
            }
        }
        Collections.sort(draftList, MessageChatPresenter::compareDrafts);
        handler.post(this::notifyList);
        if (changedDb) {
            int totalUnread = 0;
            for (MsgDraftBean draft : draftList) {
                totalUnread += draft.unReadSize;
            }
            EventBus.getDefault().post(new HomeMineMsgTipsBean(totalUnread > 0));
        }
    }

    private void notifyList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Header rows: visitors, notices (all notice kinds summed), call log, comments (judgements).
     */
    @Override
    public void updateNum(MessageNumBean num) {
        if (headList.size() < 4) {
            return;
        }
        headList.get(0).unReadSize = num.customerAccessOntIsReadCount;
        headList.get(1).unReadSize = num.postMsgNum + num.reportMsgNum + num.accountMsgNum + num.fansMsgNum
                + num.judgementMsgNum + num.commentMsgNum + num.systemMsgNum;
        headList.get(2).unReadSize = num.callLogsOntIsReadCount;
        headList.get(3).unReadSize = num.judgementMsgNum;
        if (headAdapter != null) {
            headAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the rich-filter setting; the view shows it in the filter dialog.
     */
    @Override
    public void loadChat(String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        model.getRichFilter(params, view, new ApiCallback<SettingRichFilterBean>() {
            @Override
            public void onSuccess(SettingRichFilterBean data) {
                if (view != null) view.showRichFilter(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (view != null) view.showDraft(msg);
            }
        });
    }

    /**
     * Saves the rich-filter limits (a JSON array of limitType/limitValue pairs).
     */
    @Override
    public void sendText(String customerId, String privilegeJsons) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("privilegeJsons", privilegeJsons);
        model.submitRichConfig(params, view, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (view != null) view.refreshList();
            }

            @Override
            public void onFailed(String code, String msg) {
                if (view != null) view.showTitle(msg);
            }
        });
    }

    /**
     * A user who may not set the filter is shown the wealth levels instead.
     */
    @Override
    public void deleteChat(String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        model.getOutRichLevelDetail(params, view, new ApiCallback<OutRichLevelBean>() {
            @Override
            public void onSuccess(OutRichLevelBean data) {
                if (view != null) view.showRichLevel(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (view != null) view.showLabel(msg);
            }
        });
    }

    /**
     * A draft saved or cleared in the chat screen ("msg_type" "1" = a draft is left).
     */
    @Override
    public void handleIntent(Intent data) {
        if (data == null) {
            return;
        }
        String draftText = data.getStringExtra("msg_draft");
        if (TextUtils.isEmpty(draftText)) {
            return;
        }
        String draftTime = data.getStringExtra("msg_draft_time");
        String targetId = data.getStringExtra("target_id");
        String msgType = data.getStringExtra("msg_type");
        if ("1".equals(msgType)) {
            if (TextUtils.isEmpty(targetId)) {
                return;
            }
            for (int i = 0; i < draftList.size(); i++) {
                if (targetId.equals(draftList.get(i).customerId)) {
                    draftList.remove(i);
                    break;
                }
            }
            draftList.add(0, new MsgDraftBean(targetId, SessionTypeEnum.P2P, -1 + "", draftText,
                    0, Long.parseLong(draftTime), 0, null, MsgTypeEnum.undef, ""));
        } else {
            for (int i = 0; i < draftList.size(); i++) {
                if (targetId.equals(draftList.get(i).customerId) && "-1".equals(draftList.get(i).msgIsDraft)) {
                    draftList.remove(i);
                    draftList.add(0, new MsgDraftBean(targetId, SessionTypeEnum.P2P, 0 + "", draftText,
                            0, Long.parseLong(draftTime), 0, null, MsgTypeEnum.undef, ""));
                    break;
                }
            }
        }
        handler.post(this::notifyList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHAT) {
            handleIntent(data);
        } else if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            initChat(context);
        }
    }

    @Override
    public void saveDraft(MsgDraftBean bean) {
        draftList.remove(bean);
        notifyList();
    }

    /**
     * The batch edit screen asks for the rows page by page: an empty id asks for the first rows,
     * an id for the rows after it (at most 21 each time). The page is posted back on the bus.
     */
    @Override
    public void onChatEvent(ChatEvent event) {
        List<MsgDraftBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(event.customerId)) {
            boolean hasStart = false;
            for (MsgDraftBean draft : draftList) {
                if (!hasStart) {
                    hasStart = event.customerId.equals(draft.customerId);
                } else {
                    list.add(draft);
                    if (list.size() > 20) {
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < draftList.size() && i <= 21; i++) {
                list.add(draftList.get(i));
            }
        }
        EventBus.getDefault().post(list);
    }

    /**
     * The row menu: pin or unpin, delete, batch edit (the last not for customer service).
     */
    @Override
    public void onDraftClick(View anchor, MsgDraftBean draft) {
        boolean isService = ChatListFragment.serviceCustomerId.equals(draft.customerId);
        List<String> data = new ArrayList<>();
        if (!isService) {
            data.add(hasTag(draft) ? "取消置顶" : "置顶聊天");
        }
        data.add("删除聊天");
        if (!isService) {
            data.add("批量操作");
        }
        popupList = new PopupWindowList(anchor.getContext());
        popupList.setAnchorView(anchor);
        popupList.setItemData(data);
        popupList.setModal(true);
        popupList.show();
        popupList.setOnItemClickListener((parent, v, pos, id) -> {
            popupList.hide();
            String item = data.get(pos);
            if ("删除聊天".equals(item)) {
                deleteDraft(draft);
            } else if ("批量操作".equals(item)) {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(new Intent(context, ChatEditActivity.class), REQUEST_EDIT);
                }
            } else {
                toggleTop(draft);
            }
        });
    }

    private void deleteDraft(MsgDraftBean draft) {
        draftStore.updateDraft(draft.getContactId(), "", System.currentTimeMillis() + "");
        NIMClient.getService(MsgService.class).deleteRecentContact2(draft.customerId, SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).clearChattingHistory(draft.getContactId(), SessionTypeEnum.P2P);
        recentContacts.remove(draft.getContactId());
        draftList.remove(draft);
        refreshDrafts(true);
    }

    private void toggleTop(MsgDraftBean draft) {
        long tag = hasTag(draft) ? draft.getTag() & ~TAG_TOP : draft.getTag() | TAG_TOP;
        draft.setTag(tag);
        RecentContact recent = recentContacts.get(draft.getContactId());
        if (recent != null) {
            recent.setTag(tag);
            NIMClient.getService(MsgService.class).updateRecent(recent);
        }
        draftStore.updateDraft(draft.getContactId(), "", System.currentTimeMillis() + "");
        refreshDrafts(false);
    }

    private static boolean hasTag(MsgDraftBean draft) {
        return (draft.getTag() & TAG_TOP) == TAG_TOP;
    }
}
