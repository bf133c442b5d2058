/*
 * Lets the user pick chat sessions from a paged list and delete them. initData builds the list and
 * posts a ChatEvent, and the batches that come back arrive in onRefreshList, which merges them
 * into the adapter and repoints msgDrafts at the adapter's data. Scrolling to the end posts
 * another ChatEvent keyed to the last loaded draft. Each draft's tag marks selection (1 selected,
 * 0 not), selectedContactIds mirrors it by contact id, and deleteSelected acts on the tags. Back,
 * cancel and finishing after the last deletion all pass through setResultCode.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.dao.DraftStore;
import com.fennoren.ziliao.adapters.ChatFragmentListAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.ChatEvent;
import com.fennoren.ziliao.bean.MsgDraftBean;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatEditActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.txt_edit_title)
    TextView mTxtEditTitle;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @BindView(R.id.txt_cancle_title)
    TextView mTxtCancleTitle;
    @BindView(R.id.plv_call_log)
    RecyclerView mRvCallLog;
    @BindView(R.id.txt_delete)
    TextView mTxtDelete;
    @BindView(R.id.msg_empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mBtnBack;
    private ChatFragmentListAdapter adapter;
    /**
     * Contact ids of the selected drafts, kept in step with the drafts' tags by onItemClick and
     * toggleSelectAll; its size compared with msgDrafts decides which select text the title shows.
     */
    private List<String> selectedContactIds;
    private ArrayList<MsgDraftBean> deletedDrafts;
    private List<MsgDraftBean> msgDrafts;
    boolean pendingFlag = false;
    /**
     * Created on the first deletion and reused after that.
     */
    private DraftStore chatLogDeleter;
    /**
     * Set by the first deleteSelected call and never reset, so it decides the result code for the
     * rest of the screen's life.
     */
    private boolean hasDeleted;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_msg_edit);
    }

    @Override
    protected void initData() {
        super.initData();
        mEmptyLayout.dismiss();
        selectedContactIds = new ArrayList<>();
        deletedDrafts = new ArrayList<>();
        mTxtTitlebarTitle.setText(R.string.txt_chat_log);
        mTxtDelete.setText(R.string.txt_remove_msg);
        msgDrafts = new ArrayList();
        adapter = new ChatFragmentListAdapter(msgDrafts, R.layout.item_chat_list, this);
        mRvCallLog.setLayoutManager(new LinearLayoutManager(mContext));
        mRvCallLog.addItemDecoration(new HSpacesItemDecoration(2));
        // Load-more fires when the list is scrolled to its end and asks for the next batch through
        // requestMoreChats.
        adapter.setOnLoadMoreListener(this::requestMoreChats, mRvCallLog);
        mRvCallLog.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setLongClick(true);
        // Requests the first batch; the list stays empty until onRefreshList receives it.
        EventBus.getDefault().post(new ChatEvent(""));
    }

    private void requestMoreChats() {
        // The next batch is keyed to the customerId of the last loaded draft, e.g. with 3 drafts
        // loaded it uses msgDrafts.get(2); with none it repeats the initial request.
        int cnt = msgDrafts.size();
        if (cnt == 0) {
            EventBus.getDefault().post(new ChatEvent(""));
        } else
            EventBus.getDefault().post(new ChatEvent(msgDrafts.get(--cnt).customerId));
    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.txt_edit_title, R.id.txt_delete, R.id.txt_cancle_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
            case R.id.txt_cancle_title:
                setResultCode();
                finish();
                break;
            case R.id.txt_edit_title:
                toggleSelectAll();
                break;
            case R.id.txt_delete:
                deleteSelected();
                break;
        }

    }

    /**
     * True means the next title tap selects every draft; false means it clears the selection.
     */
    private boolean selectAllToggle = true;

    private void toggleSelectAll() {
        if (selectAllToggle) {
            // Cleared before refilling so ids already added by single taps are not added twice.
            selectedContactIds.clear();
            selectAllToggle = false;
            for (int i = 0; i < msgDrafts.size(); i++) {
                msgDrafts.get(i).setTag(1l);
                selectedContactIds.add(msgDrafts.get(i).getContactId());
            }
            adapter.notifyDataSetChanged();
            mTxtDelete.setVisibility(View.VISIBLE);
            mTxtEditTitle.setText("取消全选");
        } else {
            selectAllToggle = true;
            selectedContactIds.clear();
            for (int i = 0; i < msgDrafts.size(); i++) {
                msgDrafts.get(i).setTag(0l);
            }
            adapter.notifyDataSetChanged();
            mTxtDelete.setVisibility(View.GONE);
            mTxtEditTitle.setText("全选");
        }

    }

    public void deleteSelected() {
        // Set before the loop, so setResultCode reports RESULT_OK after this call even if no row
        // was tagged.
        hasDeleted = true;
        deletedDrafts.clear();
        if (chatLogDeleter == null) {
            chatLogDeleter = new DraftStore(this);
        }
        for (int i = 0; i < msgDrafts.size(); i++) {
            MsgDraftBean draft = msgDrafts.get(i);
            if (draft.getTag() == 1) {
                // For each tagged draft, the stored draft text is blanked with the current time,
                // the recent-contact entry and chat history are removed through the NIM message
                // service, and the draft is posted on the EventBus for other subscribers.
                chatLogDeleter.updateDraft(draft.customerId, "", System.currentTimeMillis() + "");
                NIMClient.getService(MsgService.class).deleteRecentContact2(draft.customerId, draft.mTypeEnum);
                NIMClient.getService(MsgService.class).clearChattingHistory(draft.getContactId(), draft.getSessionType());
                deletedDrafts.add(draft);
                EventBus.getDefault().post(draft);
            }
        }
        // Removal waits until after the loop because removing inside it would shift the indexes
        // and skip the next draft.
        msgDrafts.removeAll(deletedDrafts);
        clearSelection();
        // Requests more from the new last draft, as requestMoreChats does, so the list can be
        // refilled after rows disappear.
        int cnt = msgDrafts.size();
        if (cnt == 0) {
            EventBus.getDefault().post(new ChatEvent(""));
        } else
            EventBus.getDefault().post(new ChatEvent(msgDrafts.get(cnt - 1).customerId));
        // With nothing left the screen closes, setting the result first so the caller sees
        // RESULT_OK.
        if (adapter.getData().size() <= 0) {
            setResultCode();
            finish();
        }
    }


    public void clearSelection() {
        for (int i = 0; i < msgDrafts.size(); i++) {
            msgDrafts.get(i).setTag(0l);
        }
        adapter.notifyDataSetChanged();
        mTxtDelete.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        setResultCode();
        super.onBackPressed();

    }

    private void setResultCode() {
        Intent intent = new Intent();
        // Must run before finish(), because the result set at that point is what the caller
        // receives; the Intent carries no extras.
        setResult(hasDeleted ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
    }

    @Subscribe
    @SuppressLint("CheckResult")
    public void onRefreshList(List<MsgDraftBean> msgDrafts) {
        // The parameter hides the field here, so only the incoming batch is reset to unselected.
        for (int i = 0; i < msgDrafts.size(); i++) {
            msgDrafts.get(i).setTag(0l);
        }
        // Runs synchronously since no scheduler is set: the batch is appended to the adapter's
        // data, all of it is re-emitted, distinct drops entries equal to earlier ones, and the
        // collected list replaces the adapter data.
        Observable.just(msgDrafts)
                .flatMap(this::appendToAdapter)
                .distinct()
                .toList()
                .subscribe(this::setAdapterData);
        // A batch under 20 means no more pages: 15 drafts ends load-more, while exactly 20 leaves
        // it on for another request.
        if (msgDrafts.size() < 20) {
            adapter.loadMoreEnd();
        } else
            adapter.loadMoreComplete();
    }

    /**
     * Changes the adapter's list in place and returns all of it, so distinct sees old and new
     * drafts together.
     */
    private ObservableSource<MsgDraftBean> appendToAdapter(List msgDrafts) throws Exception {
        adapter.getData().addAll(msgDrafts);
        return Observable.fromIterable(adapter.getData());
    }

    private void setAdapterData(List dataList) throws Exception {
        adapter.setNewData(dataList);
        // From here msgDrafts is the adapter's own list, so positions in onItemClick and removals
        // in deleteSelected match the rows shown.
        this.msgDrafts = adapter.getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MsgDraftBean data = msgDrafts.get(position);
        CheckBox ckbSelect = view.findViewById(R.id.item_ckb_select);
        // Flips this row's tag and checkbox directly, without rebinding the list.
        if (data.getTag() == 0) {
            data.setTag(1L);
            ckbSelect.setChecked(true);
            selectedContactIds.add(data.getContactId());
        } else {
            data.setTag(0L);
            ckbSelect.setChecked(false);
            selectedContactIds.remove(data.getContactId());
        }
        mTxtDelete.setVisibility(selectedContactIds.size() > 0 ? View.VISIBLE : View.GONE);
        // When every draft is selected, e.g. 3 of 3, the title switches to its deselect text and
        // the next title tap clears everything; otherwise it offers select-all again.
        if (selectedContactIds.size() == msgDrafts.size()) {
            selectAllToggle = false;
            mTxtEditTitle.setText("取消全选");
        } else {
            selectAllToggle = true;
            mTxtEditTitle.setText("全选");
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }
}
