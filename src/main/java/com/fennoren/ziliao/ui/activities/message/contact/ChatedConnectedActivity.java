/*
 * Shows the user's chat records in a paged, pull-to-refresh list whose rows can be checked and
 * then deleted through ChatListApi. refreshChats loads page 1 and replaces the list.
 * onLoadMoreRequested and loadMoreChats append later pages, skipping rows already present. Item
 * clicks, select-all and clear-selection keep each ChatedBean's isSelect flag in step with
 * selectedIds, the title count and the delete button colour. deleteSelectedChats sends selectedIds
 * as one string, drops the checked rows and reloads. Once hasDeleted is set, the cancel button or
 * a back press posts a ChatListDeleteEvent on EventBus.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.ChatedRecordsAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.ChatedBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.MessageDeleteEvent;
import com.fennoren.ziliao.http.chat.ChatListApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatedConnectedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ChatListApi chatApi;
    /**
     * The one list shared with chatAdapter, so changes made here appear once the adapter is
     * refreshed or notified.
     */
    private List<ChatedBean> chatList;
    private ChatedRecordsAdapter chatAdapter;
    @BindView(R.id.springView_call_log)
    SwipeRefreshLayout swipeChatLog;
    @BindView(R.id.plv_call_log)
    RecyclerView rvChatLog;
    @BindView(R.id.home_near_by_empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.txt_titlebar_select)
    TextView mTxtSelectAll;
    @BindView(R.id.txt_titlebar_title)
    TextView mTitle;
    @BindView(R.id.tex_god_girl)
    TextView mTxtDeleteGirl;
    @BindView(R.id.txt_titlebar_delete)
    TextView mCancel;

    /**
     * 1-based page sent with each request; it is advanced both before a load-more request and
     * after a full page arrives.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Highest page already requested; onLoadMoreRequested compares pageNum against it to choose
     * the next page.
     */
    private int maxLoadedPage = 1;

    /**
     * True means the next tap on the select button selects every row; false means it clears the
     * selection.
     */
    private boolean showSelectAll=true;
    /**
     * customerId of each checked row, in the order checked; this is what deleteSelectedChats
     * sends.
     */
    private List<String> selectedIds;

    private boolean deleteInProgress;
    /**
     * Set as soon as a delete request is sent, even if it later fails, so leaving the screen still
     * announces a possible change.
     */
    private boolean hasDeleted;

    @Override
    public void initLayout() {
        setContentView(R.layout.fragment_calllog_delete);
    }

    @Override
    protected void initData() {
        selectedIds = new ArrayList<>();
        chatApi = new ChatListApi();
        chatList = new ArrayList<>();
        // The adapter wraps chatList itself rather than a copy, so every later add, remove or
        // clear on chatList is what the adapter displays.
        chatAdapter = new ChatedRecordsAdapter(chatList, R.layout.item_godness_lv, mContext);
        rvChatLog.setAdapter(chatAdapter);
        chatAdapter.setCheckBox(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        rvChatLog.setLayoutManager(new LinearLayoutManager(mContext));
        rvChatLog.addItemDecoration(new HSpacesItemDecoration(3));
        swipeChatLog.setColorSchemeColors(Color.rgb(250, 130, 158));
        swipeChatLog.setOnRefreshListener(this);
        mCancel.setVisibility(View.VISIBLE);
        mCancel.setText(R.string.tex_god_girl_cancel);
        mTitle.setText(R.string.txt_chat_del);
        mTxtSelectAll.setText(R.string.txt_select_all);
        mTxtDeleteGirl.setText(getString(R.string.txt_chat_del));

        mTxtSelectAll.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        chatAdapter.setOnItemClickListener(this);
        chatAdapter.setOnLoadMoreListener(this);

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty or error layout retries the first-page load and switches the
                // layout to type 2.
                refreshChats();
                mEmptyLayout.setErrorType(2);
            }
        });

        // The first page load starts here, after the item-click and load-more listeners are
        // attached to the adapter.
        refreshChats();
    }

    @OnClick({R.id.tex_god_girl, R.id.txt_titlebar_delete, R.id.txt_titlebar_select})
    public void doClick(View v) {
        switch (v.getId()) {
            // Cancel posts the delete event only when a deletion was attempted, then closes the
            // screen.
            case R.id.txt_titlebar_delete:
                notifyChatListDeleted();
                finish();
                break;
            case R.id.tex_god_girl:
                deleteSelectedChats();
                break;
            case R.id.txt_titlebar_select:
                toggleSelectAll();
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshChats();
    }

    @Override
    public void onLoadMoreRequested() {
      // The page choice waits AppConfig.LOAD_MORE_DELAY. For example, after a refresh returns 20
      // rows with pageNum 1 and maxLoadedPage 1, the size equals 20 × 1, so pageNum becomes 2;
      // since 2 > 1, maxLoadedPage becomes 2 and page 2 is requested.
      rvChatLog.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chatList.size() == pageSize * pageNum) {
                    pageNum++;
                }
                if (pageNum > maxLoadedPage) {
                    maxLoadedPage = pageNum;
                    loadMoreChats();
                } else {
                    pageNum++;
                    loadMoreChats();
                }
            }
        }, AppConfig.LOAD_MORE_DELAY);
    }

    private void loadMoreChats(){
        try {
            chatApi.queryChatedPage(LaiXiApplication.tokenCustomerId, ""+pageNum, ""+pageSize, this,new ApiCallback(){
                @Override
                public void onSuccess(Object o) {
                    List<ChatedBean> result = (List)o;
                    handleLoadMoreResult(result);
                }

                public void handleLoadMoreResult(List<ChatedBean> result) {
                    // Only a full page moves pageNum forward, so the next load-more request asks
                    // for the following page.
                    if(result.size()==pageSize){
                        pageNum ++;
                    }
                    List<ChatedBean> addList = new ArrayList<>();
                    for (int i=0; i<result.size(); i++){
                        // Rows already in chatList, as judged by contains, are skipped, so a page
                        // that overlaps the loaded rows adds nothing twice.
                        if(!chatList.contains(result.get(i))){
                            chatList.add(result.get(i));
                            addList.add(result.get(i));
                        }
                    }
                    if(chatAdapter != null)chatAdapter.setNewData(chatList);
                    if(swipeChatLog != null)swipeChatLog.setRefreshing(false);
                    // A short page tells the adapter no more pages exist; a full page re-arms
                    // load-more.
                    if(result.size() < pageSize){
                        chatAdapter.loadMoreEnd();
                    }else{
                        chatAdapter.loadMoreComplete();
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    // Rolls the page back and caps maxLoadedPage at it, so the next request
                    // retries the same page.
                    pageNum--;
                    maxLoadedPage = pageNum;
                    if(swipeChatLog != null)swipeChatLog.setRefreshing(false);
                    // Failure code "10002" stops further load-more requests; any other code marks
                    // the load as failed so it can be retried.
                    if(code.equals("10002")){
                        chatAdapter.loadMoreEnd();
                    }else{
                        chatAdapter.loadMoreFail();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while starting the request is reported to the adapter as a failed load.
            chatAdapter.loadMoreFail();
            e.printStackTrace();
        }
    }

    private void refreshChats() {
        // Nothing loads while LaiXiApplication.ub is null, and the spinner is not started.
        if(LaiXiApplication.ub == null){
            return;
        }
        // A refresh always restarts paging at page 1.
        pageNum = 1;
        maxLoadedPage = pageNum;
        try {
            swipeChatLog.setRefreshing(true);
            chatApi.queryChatedPage(LaiXiApplication.tokenCustomerId, ""+pageNum, ""+pageSize, this,new ApiCallback(){
                @Override
                public void onSuccess(Object o) {
                    List<ChatedBean> result = (List)o;
                    handleLoadMoreResult(result);
                }
                public void handleLoadMoreResult(List<ChatedBean> result) {
                    // mEmptyLayout is null once the view binding has been unbound, so a late
                    // response after the screen closes is ignored.
                    if(mEmptyLayout == null)return;
                    // The first page replaces the list instead of merging into it, so rows deleted
                    // on the server disappear.
                    chatList.clear();
                    chatList.addAll(result);
                    chatAdapter.setNewData(chatList);
                    if(swipeChatLog != null)swipeChatLog.setRefreshing(false);
                    if(mEmptyLayout != null)mEmptyLayout.dismiss();
                    if(result.size() < pageSize){
                        chatAdapter.loadMoreEnd();
                    }else{
                        chatAdapter.setEnableLoadMore(true);
                    }
                }

                @Override
                public void onFailed(String code, String message) {
                    if(swipeChatLog != null)swipeChatLog.setRefreshing(false);
                    // Code "10002" shows the no-chat-log message and image; other failures set
                    // error type 1 and show a network-error toast, whether or not rows are already
                    // loaded.
                    if(code.equals("10002")) {
                        if (mEmptyLayout != null) {
                            mEmptyLayout.setErrorType(3);
                            mEmptyLayout.setNotifyInfo(getResources().getString(R.string.no_chatlog));
                            mEmptyLayout.setInfoImg(R.drawable.ic_no_friend);
                        }
                    }else{
                        if (chatList == null || chatList.size() == 0) {
                            if (mEmptyLayout != null)
                                mEmptyLayout.setErrorType(1);
                        } else {
                            if (mEmptyLayout != null)
                                mEmptyLayout.setErrorType(1);
                        }
                        ToastHelper.showToast(mContext, getResources().getString(R.string.toast_net_error_txt));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除选中对象
     */
    public void deleteSelectedChats() {
        // No request is sent when nothing is checked.
        if(selectedIds.size() == 0)return;
        hasDeleted = true;
        LogUtil.log(StringUtils2.listToString(selectedIds));
        try {
            // All checked ids go in one call, joined by StringUtils2.listToString.
            chatApi.queryMessageResult(LaiXiApplication.tokenCustomerId, StringUtils2.listToString(selectedIds),this, new ApiCallback(){
                @Override
                public void onSuccess(Object o) {
                    String result = (String) o;
                    handleDeleteResult(result);
                }

                public void handleDeleteResult(String result) {
                    // Removes checked rows in place, stepping i back after each removal so the row
                    // that shifts into that slot is still examined. For rows [A*, B*, C], A is
                    // removed at 0, i returns to 0, B is removed, and C stays.
                    for (int i = 0; i < chatList.size(); i++){
                        if(chatList.get(i).isSelect){
                            chatList.remove(i);
                            i--;
                        }
                    }
                    // If no rows remain, listeners are told and the screen closes at once.
                    if(chatAdapter.getData().size() == 0){
                        EventBus.getDefault().post(new MessageDeleteEvent());
                        finish();
                        return;
                    }
                    selectedIds.clear();
                    mTitle.setText(getString(R.string.txt_chat_del));
                    // Reloads page 1 from the server after the local removal.
                    refreshChats();
                    ToastHelper.showToast(mContext, R.string.toast_delete_success);
                    EventBus.getDefault().post(new MessageDeleteEvent());
                    deleteInProgress = false;
                    // Resets every flag, the select label and the delete button colour after a
                    // successful delete.
                    clearSelection();

                }

                @Override
                public void onFailed(String code, String message) {
                    ToastHelper.showToast(mContext, message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toggleSelectAll(){
        // showSelectAll chooses the action; both branches update it for the following tap.
        if(showSelectAll){
            selectAllChats();
        }else{
            clearSelection();
        }
    }
    private void clearSelection() {
        showSelectAll = true;
        // selectedIds is emptied before the count is read, so the count here is always 0: the
        // title falls back to the plain delete title and the button gets the list_remove colour.
        selectedIds.clear();
        for(ChatedBean chat : chatList){
            chat.isSelect = false;
        }
        chatAdapter.setCheckBox(true);
        mTxtSelectAll.setText("全选");
        int selectionCount = selectedIds.size();
        if(selectionCount > 0){
            mTitle.setText(StringUtils2.getFormattedString(this, R.string.message_title, ""+selectionCount));
        }else{
            mTitle.setText(getString(R.string.txt_chat_del));
        }
        mTxtDeleteGirl.setTextColor(selectedIds.size() > 0 ? getResources().getColor(R.color.white)
                : getResources().getColor(R.color.list_remove));
    }
    private void selectAllChats() {
        showSelectAll = false;
        selectedIds.clear();
        // Rebuilds selectedIds from every row in chatList, which holds only the pages loaded so
        // far.
        for(ChatedBean chat : chatList){
            chat.isSelect = true;
            selectedIds.add(chat.customerId);
        }
        chatAdapter.setCheckBox(true);
        mTxtSelectAll.setText("取消全选");
        int selectionCount = selectedIds.size();
        // With an empty list the count is 0, so the plain title shows even though showSelectAll is
        // now false.
        if(selectionCount > 0){
            mTitle.setText(StringUtils2.getFormattedString(this, R.string.message_title, ""+selectionCount));
        }else{
            mTitle.setText(getString(R.string.txt_chat_del));
        }
        mTxtDeleteGirl.setTextColor(selectedIds.size() > 0 ? getResources().getColor(R.color.white)
                : getResources().getColor(R.color.list_remove));
    }

    @Override
    public void onBackPressed() {
        // The event is posted before super closes the activity.
        notifyChatListDeleted();
        super.onBackPressed();
    }

    private void notifyChatListDeleted() {
        if (hasDeleted) {
            EventBus.getDefault().post(new Event.ChatListDeleteEvent());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes chatList directly, because the adapter shows that same list.
        ChatedBean chat = chatList.get(position);
        chat.isSelect = !chat.isSelect;
        if(chat.isSelect){
            selectedIds.add(chat.customerId);
        }else{
            // remove(Object) drops the first equal customerId string.
            selectedIds.remove(chat.customerId);
        }
        int selectionCount = selectedIds.size();
        // Checking the last unchecked row flips the button to "取消全选". For example, with 3 rows and
        // 2 checked, a click on the third makes the count 3, which equals 3, so the next tap on
        // the select button clears all.
        if(selectionCount == chatList.size()){
            showSelectAll = false;
            mTxtSelectAll.setText("取消全选");
            mTitle.setText(StringUtils2.getFormattedString(this, R.string.message_title, ""+selectionCount));
        }else{
            if(selectionCount > 0){
                showSelectAll = true;
                mTxtSelectAll.setText("全选");
                mTitle.setText(StringUtils2.getFormattedString(this, R.string.message_title, ""+selectionCount));
            }else{
                showSelectAll = true;
                mTxtSelectAll.setText("全选");
                mTitle.setText(getString(R.string.txt_chat_del));
            }
        }
        mTxtDeleteGirl.setTextColor(selectedIds.size() > 0 ? getResources().getColor(R.color.white)
                : getResources().getColor(R.color.list_remove));
        // Redraws the rows so the checkbox for the toggled item changes.
        chatAdapter.notifyDataSetChanged();
    }
}
