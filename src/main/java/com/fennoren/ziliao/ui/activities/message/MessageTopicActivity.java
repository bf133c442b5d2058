/*
 * Shows a paged list of topic messages fetched through MessageApi for the current user's
 * customerId. A long press enters an edit mode for picking rows to delete, and a title-bar action
 * clears everything. initData wires the RecyclerView and adapter, sends a request that posts a
 * Tips4EventMessage on success, then requests page 1 with this activity as the callback, so pages
 * arrive in onSuccess and showMessages and failures in onFailed. The messages list is shared by
 * the adapter, the selection code and the delete and clear callbacks. Each bean's isSelected flag
 * drives its checkbox, while selectedIds holds the msgIds of checked rows.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.MessageTopicAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Tips4EventMessage;
import com.fennoren.ziliao.bean.MessageBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.message.MessageApi;
import com.fennoren.ziliao.ui.widgets.LoadingStateView;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the adapter's item click, long click and load-more listener, and as the ApiCallback
 * for list page requests.
 */
public class MessageTopicActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener,ApiCallback {

    private LoadingStateView mLoadingStateView;
    private ImageButton mImgBtnBack;
    private TextView mTxtTitle;
    private TextView mTxtSave;
    private RecyclerView mRecyclerView;
    private RelativeLayout mUnselectContainer;
    private RelativeLayout mSelectContainer;
    private TextView mTxtCancel;
    private TextView mTxtCount;
    private TextView mTxtSelectAll;
    private TextView tvDelete;

    /**
     * nextPage moves past loadedPage only when a page returns exactly 20 items, and
     * onLoadMoreRequested fetches only while nextPage > loadedPage; after a full first page
     * loadedPage is 1 and nextPage is 2.
     */
    private int loadedPage = 1;
    private int nextPage = 1;
    /**
     * Set by loadPage(1) and cleared at the end of every showMessages, so showMessages can tell a
     * first page from a later one.
     */
    private boolean isFirstPage = true;
    /**
     * True while the select-all button should select everything; false while it acts as
     * deselect-all.
     */
    private boolean showSelectAll = true;
    private MessageTopicAdapter mAdapter;
    private List<MessageBean> messages;
    private MessageApi topicRequest;
    private UserBean user;
    private String customerId;
    private boolean isEditMode;

    /**
     * Stays null until the first long press creates it, so code that reads it depends on edit mode
     * having been entered.
     */
    private List<String> selectedIds;
    @Override
    public void onSuccess(Object base) {
        showMessages((List<MessageBean>) base);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_message_topic);
    }

    /**
     * Binds the views, fills the title bar and registers this activity as the click listener for
     * the back, clear, cancel, select-all and delete views, whose cases widgetClick picks by view
     * id.
     */
    protected void findViews() {
        mLoadingStateView = (LoadingStateView) findViewById(R.id.net_load_view);
        mImgBtnBack = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        mTxtTitle = (TextView) findViewById(R.id.txt_titlebar_title);
        mTxtSave = (TextView) findViewById(R.id.titlebar_tv_save);
        mRecyclerView = (RecyclerView) findViewById(R.id.plv_new_publish);
        mUnselectContainer = (RelativeLayout) findViewById(R.id.titlebar_unselect_container);
        mSelectContainer = (RelativeLayout) findViewById(R.id.titlebar_select_container);
        mTxtCancel = (TextView) findViewById(R.id.titlebar_tv_cancel);
        mTxtCount = (TextView) findViewById(R.id.titlebar_tv_count);
        mTxtSelectAll = (TextView) findViewById(R.id.titlebar_tv_selectall);
        tvDelete = (TextView) findViewById(R.id.tv_delete);

        mTxtTitle.setText(getString(R.string.topic_msg_title));
        mTxtSave.setVisibility(View.VISIBLE);
        mTxtSave.setText(getString(R.string.clear_notice));
        mTxtSave.setOnClickListener(this);
        mImgBtnBack.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        mTxtSelectAll.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        mLoadingStateView.setOnErrorListener(new LoadingStateView.OnErrorListener() {
            @Override
            public void errorClick() {
                // Retrying from the error view always restarts at page 1.
                loadPage(1);
            }
        });
    }
    @Override
    protected void initData() {

        findViews();
        // customerId stays null when no user is stored on the application, and every request below
        // sends it as it is.
        user = LaiXiApplication.ub;
        if (user != null) {
            customerId = user.customerId;
        }
        View inflate = View.inflate(this, R.layout.item_foot, null);
        TextView textView = (TextView) inflate.findViewById(R.id.lv_tv_footview);
        textView.setText(" ");
        textView.setBackgroundColor(0x000000);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.addItemDecoration(new HSpacesItemDecoration(3));

        mAdapter = new MessageTopicAdapter(messages, R.layout.item_message_topic, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        messages = new ArrayList<>();
        topicRequest = new MessageApi();

        // The read request and the first page request go out independently, and neither waits for
        // the other.
        markTopicRead();
        loadPage(loadedPage);

    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.titlebar_tv_cancel:
                // Only the beans' flags are reset here; selectedIds keeps its ids until the next
                // long press clears it on entering edit mode.
                isEditMode = false;
                for (MessageBean bean : messages) {
                    bean.isSelected = false;
                }

                updateEditMode();
                break;
                case R.id.titlebar_tv_save:
                    // Only the positive button of the confirmation dialog clears the messages; the
                    // negative one does nothing.
                    DialogUtils.showConfirmDialog(mContext, getString(R.string.ensure_clear), getString(R.string.done), getString(R.string.text_cancel), new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            clearAllMessages();
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
                    break;
                case R.id.titlebar_tv_selectall:
                toggleSelectAll();
                    break;
                case R.id.tv_delete:
                // With no checked rows the tap is ignored and no request is sent.
                if (selectedIds.size() == 0) {
                    return;
                }
                deleteMessages(selectedIds);
                LogUtil.log("删除" + selectedIds);
                break;
            default:
                break;
        }
    }
    //全选
    private void toggleSelectAll() {
        if (showSelectAll) {
            showSelectAll = false;
            mTxtSelectAll.setText("取消全选");
            selectedIds.clear();
            for (MessageBean bean : messages) {
                bean.isSelected = true;

                selectedIds.add(bean.msgId);
            }
            //更新标题栏选中数量
            int selectedCount = selectedIds.size();
            if (selectedCount > 0) {
                mTxtCount.setText(StringUtils2.formatString(this, R.string.message_title, "" + selectedCount));
            } else {
                mTxtCount.setText(getString(R.string.select_msg));
            }
            mAdapter.notifyDataSetChanged();
            //删除按钮颜色
            tvDelete.setTextColor(Color.WHITE);
        } else {
            showSelectAll = true;
            mTxtSelectAll.setText("全选");
            selectedIds.clear();
            for (MessageBean bean : messages) {
                bean.isSelected = false;
            }
            //更新标题栏选中数量
            int selectedCount = selectedIds.size();
            if (selectedCount > 0) {
                mTxtCount.setText(StringUtils2.formatString(this, R.string.message_title, "" + selectedCount));
            } else {
                mTxtCount.setText(getString(R.string.select_msg));
            }
            mAdapter.notifyDataSetChanged();
            //删除按钮颜色
            tvDelete.setTextColor(Color.GRAY);
        }
    }
    /**
     * Sends all selected ids in one request, joined by StringUtils2.join; the local list and the
     * edit mode change only after the server reports success.
     */
    private void deleteMessages(List<String> selectedIds) {
        MessageApi api = new MessageApi();
        try {
            api.clearMessages(StringUtils2.join(selectedIds), this, new ApiCallback() {

                @Override
                public void onSuccess(Object base) {
                    onDeleteSuccess((String)base);
                }

                //删除返回结果
                public  void onDeleteSuccess(String result){
                    // The i-- keeps the index on the element that slid into the removed slot: for
                    // rows [A*, B*, C], A is removed at 0, i returns to 0, B is removed at 0, and
                    // only C remains.
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).isSelected) {
                            messages.remove(i);
                            i--;
                        }
                    }

                    isEditMode = false;
                    updateEditMode();
                    ToastHelper.showToast(MessageTopicActivity.this, R.string.toast_delete_success);
                    // When every row was deleted, the empty state replaces the list and the clear
                    // action is hidden.
                    if (messages.size() == 0) {
                        mLoadingStateView.setEmptyData(true, getString(R.string.txt_no_check_msg), false, "", true, R.drawable.ic_no_feed);
                        //清空按钮 隐藏
                        mTxtSave.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailed(String errCode, String msg) {
                    ToastHelper.showToast(MessageTopicActivity.this, R.string.toast_net_error_txt);

                }
            });
        } catch (Exception e) {
            // An exception while starting the request shows the same network error toast as a
            // failed response.
            e.printStackTrace();

            ToastHelper.showToast(this, R.string.toast_net_error_txt);
        }
    }
    /******************************************
     * 清空全部消息
     *****************************************/
    private  void clearAllMessages(){
        try {
            // Calls markRead for the whole customer; on success the list is emptied locally rather
            // than reloaded.
            new MessageApi().markRead(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object base) {
                    onClearSuccess((String)base);
                }

                public void onClearSuccess(String result) {

                    messages.clear();
                    mAdapter.notifyDataSetChanged();
                    mLoadingStateView.setEmptyData(true, getString(R.string.not_topic_msg), false, "", true, R.drawable.ic_no_feed);

                    //清空按钮 隐藏
                    mTxtSave.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String errCode, String msg) {
                    ToastHelper.showToast(MessageTopicActivity.this, AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

            ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
        }
    }

    // 进入页面时通知服务端，成功后发送提示事件
    private void markTopicRead() {

        try {
            new MessageApi().deleteMessage(customerId, this, new ApiCallback() {

                @Override
                public void onSuccess(Object base) {
                    onReadSuccess((String)base);
                }

                public void onReadSuccess(String result) {
                    EventBus.getDefault().post(new Tips4EventMessage(1));
                }

                // A failure is silent, with no toast and no retry.
                @Override
                public void onFailed(String errCode, String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 1 resets isFirstPage and shows the full-screen loading state, while later pages keep
     * the list visible behind the adapter's load-more footer; the page index is sent as a string.
     */
    private void loadPage(int index) {
        if (index == 1) {
            isFirstPage = true;
            mLoadingStateView.setLoading();
        }
        try {
            topicRequest.getMessageList(customerId, "" + index, this , this);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while starting the request switches the page to the network error view,
            // whose retry reloads page 1.
            mLoadingStateView.setNetError();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // After a full page nextPage is ahead (loadedPage 1, nextPage 2 requests page 2); after a
        // short page the two are equal, and the footer is told there is no more data.
        if (nextPage > loadedPage) {
            loadPage(nextPage);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    /**
     * Appends the page to the shared list. On a first page, exactly 20 items advance nextPage; on
     * a later page, 20 items set loadedPage to nextPage and advance nextPage, while fewer only
     * advance loadedPage. Trace: page 1 with 20 gives (1, 2), page 2 with 20 gives (2, 3), page 3
     * with 7 gives (3, 3), so loading stops.
     */
    public  void showMessages(List<MessageBean> lists) {
        mLoadingStateView.dismiss();
        if (isFirstPage && lists != null) {
            messages.addAll(lists);


            if (lists.size() == 20) {
                nextPage++;
            }
            if (lists.size() < 20) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.setEnableLoadMore(true);
            }

        } else if (!isFirstPage && lists != null) {
            messages.addAll(lists);
            if (lists.size() == 20) {
                loadedPage = nextPage;
                nextPage++;
            } else {
                loadedPage++;
            }

        } else {
            // A null result still advances loadedPage; on a first null page this gives loadedPage
            // 2 and nextPage 1, so no further page is requested.
            loadedPage++;
        }
        isFirstPage = false;
        // The same list object is handed back to the adapter, so the adapter and this activity
        // keep working on one list.
        mAdapter.setNewData(messages);
        if (messages.size() == 0) {
            mLoadingStateView.setEmptyData(true, getString(R.string.not_topic_msg), false, "", true, R.drawable.ic_no_feed);
            //清空按钮 隐藏
            mTxtSave.setVisibility(View.GONE);
            mAdapter.loadMoreEnd();
        } else {
            mTxtSave.setVisibility(View.VISIBLE);
        }
        mAdapter.loadMoreComplete();

    }
    @Override
    public  void onFailed(String errCode, String msg) {
        if (mRecyclerView == null) {
            return;
        }
        ToastHelper.showToast(MessageTopicActivity.this, AppConfigUtil.netErrorTips);
        if (messages.size() == 0) {
            //清空按钮 隐藏
            mTxtSave.setVisibility(View.GONE);
            mLoadingStateView.setNetError();
        }
        mAdapter.loadMoreFail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position equal to the list size is the adapter's footer, not a message, so it is
        // ignored.
        if (position == messages.size()) {
            return;
        }
        // Taps only toggle selection in edit mode; outside it a tap does nothing.
        if (isEditMode) {
            MessageBean msg = messages.get(position);
            msg.isSelected = !msg.isSelected;

            if (msg.isSelected) {
                selectedIds.add(msg.msgId);
            } else {
                selectedIds.remove(msg.msgId);
            }

            int selectedCount = selectedIds.size();
            if (selectedCount > 0) {
                mTxtCount.setText(StringUtils2.formatString(this, R.string.message_title, "" + selectedCount));
            } else {
                mTxtCount.setText(getString(R.string.select_msg));
            }
            // All rows checked turns the button into deselect-all with a white delete label, and
            // none checked gives select-all with gray. Any other count gives select-all with
            // white, so with 5 loaded, 5 checked shows "取消全选" and 4 shows "全选".
            if (selectedIds.size() == messages.size()) {
                showSelectAll = false;
                mTxtSelectAll.setText("取消全选");
                tvDelete.setTextColor(Color.WHITE);
            } else if (selectedIds.size() == 0) {
                showSelectAll = true;
                mTxtSelectAll.setText("全选");
                tvDelete.setTextColor(Color.GRAY);
            } else {
                showSelectAll = true;
                mTxtSelectAll.setText("全选");
                tvDelete.setTextColor(Color.WHITE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (position == messages.size()) {
            return true;
        }
        if (!isEditMode) {
            tvDelete.setTextColor(Color.GRAY);
            isEditMode = true;

            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            } else {
                selectedIds.clear();
            }

            updateEditMode();
        }
        return  true;
    }

    /**
     * Resets the count text to the prompt, shows or hides the adapter's checkboxes and swaps the
     * normal and selection title bars and the delete button; it runs on entering edit mode, on
     * cancel and after a delete.
     */
    private  void updateEditMode() {
        mTxtCount.setText(getString(R.string.select_msg));
        mAdapter.setCheckBox(isEditMode);
        mUnselectContainer.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        mSelectContainer.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        tvDelete.setVisibility(isEditMode ? View.VISIBLE : View.GONE);

    }
}
