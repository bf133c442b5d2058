/*
 * Shows the signed-in user's account messages in a paged list. A long press enters a selection
 * mode for deleting chosen messages, and a title-bar action clears them all after confirmation.
 * initData builds the adapter, reads the user from LaiXiApplication.ub, asks the server to mark
 * everything read and requests page 1. Page requests use this activity as their ApiCallback, so
 * onSuccess feeds onDataLoaded and onFailed chooses between the error view and a load-more
 * failure. loadedPage, nextPage and refreshing together decide whether a load-more request fetches
 * another page. Selection is kept both in each AccountBean.isSelected flag and in selectedIds,
 * which is created on the first long press.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.content.Intent;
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
import com.fennoren.ziliao.adapters.MessageAccountAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AccountBean;
import com.fennoren.ziliao.bean.EventMessage.Tips4EventMessage;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.message.MessageService;
import com.fennoren.ziliao.ui.activities.me.BillingDetailsActivity;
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
 * 账户消息列表
 */
public class MessageAccountActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, ApiCallback {


    private RecyclerView recyclerView;
    private LoadingStateView loadingStateView;
    /**
     * The title-bar clear action; it is hidden whenever the list ends up empty and shown again
     * when a response leaves items in it.
     */
    private TextView saveView;

    private RelativeLayout unselectContainer;
    private RelativeLayout selectContainer;
    private TextView countView;
    private TextView deleteView;

    private MessageAccountAdapter adapter;
    /**
     * This same list object is handed to the adapter at construction and again in setNewData, and
     * paging, deletion and clearing all change it in place.
     */
    private List<AccountBean> accounts;

    private MessageService accountApi;

    /**
     * Copied from the signed-in user in initData and sent with the page, clear and mark-read
     * requests.
     */
    private String customerId;

    //已加载到的页码
    private int loadedPage = 1;
    //下一次请求的页码
    private int nextPage = 1;
    /**
     * Set by a page-1 request and cleared when any page response is handled, so onDataLoaded can
     * tell a first-page load from a load-more response.
     */
    private boolean refreshing;//是否正在刷新首页


    private boolean editMode;//是否处于编辑模式

    /**
     * Null until the first long press creates it, and cleared each time edit mode is entered
     * again.
     */
    private List<String> selectedIds;//选中的消息列表

    @Override
    public void onSuccess(Object object) {
        // Only page requests use the activity itself as callback, so the result is always cast to
        // the account list.
        onDataLoaded((List<AccountBean>) object);
    }

    @Override
    public void initContentView() {
        setContentView(View.inflate(this, R.layout.activity_message_topic, null));
    }

    @Override
    protected void initData() {
        initViews();
        accounts = new ArrayList<>();
        adapter = new MessageAccountAdapter(context, accounts);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        // Without a signed-in user the activity closes before any request is made; the adapter and
        // its listeners above are set up either way.
        UserBean user = LaiXiApplication.ub;
        if (user == null) {
            finish();
            return;
        }
        customerId = user.customerId;

        accountApi = new MessageService();

        markAllRead();
        // loadedPage is still 1 here, so this is the refreshing first-page load.
        loadPage(loadedPage);
    }

    protected void initViews() {
        ImageButton ivBack = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_titlebar_title);
        saveView = (TextView) findViewById(R.id.titlebar_tv_save);
        recyclerView = (RecyclerView) findViewById(R.id.plv_new_publish);
        loadingStateView = (LoadingStateView) findViewById(R.id.net_load_view);
        txtTitle.setText(getString(R.string.bill_notice));
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(getString(R.string.clear_notice));
        saveView.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        unselectContainer = (RelativeLayout) findViewById(R.id.titlebar_unselect_container);
        selectContainer = (RelativeLayout) findViewById(R.id.titlebar_select_container);
        TextView cancelView = (TextView) findViewById(R.id.titlebar_tv_cancel);
        countView = (TextView) findViewById(R.id.titlebar_tv_count);
        TextView selectAllView = (TextView) findViewById(R.id.titlebar_tv_selectall);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        loadingStateView.setOnErrorListener(() -> retryLoad());
        cancelView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HSpacesItemDecoration(3));
    }

    /**
     * Requests page 1 again as a refresh; new results are appended to accounts, which is empty
     * when the error view came from onFailed.
     */
    private void retryLoad() {
        loadPage(1);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.titlebar_tv_cancel:
                //退出选择模式，取消按钮
                editMode = false;
                // Clears each item's flag but leaves selectedIds as it is; the next long press
                // clears it.
                for (AccountBean account : accounts) {
                    account.isSelected = false;
                }
                refreshEditMode();
                break;
            // The clear request runs only after the user confirms; the negative button does
            // nothing.
            case R.id.titlebar_tv_save:
                //清空按钮
                DialogUtils.showConfirmDialog(context, getString(R.string.ensure_clear), getString(R.string.done),
                        getString(R.string.text_cancel), new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                clearAll();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                break;
            case R.id.titlebar_tv_selectall:
                //全选
                selectAll();
                break;
            case R.id.tv_delete:
                //删除按钮
                if (selectedIds.size() == 0) {
                    return;
                }
                // selectedIds exists only after a long press, and refreshEditMode shows the delete
                // button only in edit mode; an empty selection returns above without a request.
                deleteMessages(selectedIds);
                LogUtil.log("删除" + selectedIds);
                break;
        }

    }

    //全选按钮点击
    private void selectAll() {
        // Clearing first keeps ids from being added twice; with 3 messages loaded and 1 already
        // picked, the list ends with exactly 3 ids in list order.
        selectedIds.clear();
        for (AccountBean accountBean : accounts) {//全选
            accountBean.isSelected = true;
            selectedIds.add(accountBean.msgId);
        }
        // With no messages loaded the count is 0, so the prompt text is shown instead of a number.
        int checkedCount = selectedIds.size();
        if (checkedCount > 0) {
            countView.setText(StringUtils2.formatString(this, R.string.message_title, checkedCount + ""));
        } else {
            countView.setText(getString(R.string.select_msg));
        }
        adapter.notifyDataSetChanged();
    }

    //删除消息接口
    private void deleteMessages(List<String> messageIds) {
        // The ids are joined into one string by StringUtils2.joinList and sent with
        // LaiXiApplication.tokenCustomerId rather than the customerId field. On failure or an
        // exception only a toast appears, and edit mode and the selection are left as they were.
        MessageService messageService = new MessageService();
        try {
            String ids = StringUtils2.joinList(messageIds);
            messageService.deleteMessages(LaiXiApplication.tokenCustomerId, ids, this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    //删除成功, 刷新列表
                    String result = (String) obj;
                    //移除选中的消息
                    for (int i = 0; i < accounts.size(); i++) {
                        // Removal follows each bean's isSelected flag, not selectedIds. Stepping i
                        // back re-checks the item that shifted into the freed slot: for [A✓, B✓,
                        // C], A is removed at 0, i goes to -1 and then 0, B is removed, leaving
                        // [C].
                        if (accounts.get(i).isSelected) {
                            accounts.remove(i);
                            i--;//删除后下标前移
                        }
                    }

                    // Leaving edit mode resets the title bar and the count prompt; selectedIds
                    // still holds the deleted ids until the next long press clears it.
                    editMode = false;
                    refreshEditMode();
                    ToastHelper.showToast(MessageAccountActivity.this, R.string.toast_delete_success);

                    // If the deletion removed everything, this shows the same empty state as
                    // onDataLoaded and hides the clear action.
                    if (accounts.size() == 0) {
                        loadingStateView.setEmptyData(true, getString(R.string.not_acc_msg),
                                false, "", true, R.drawable.ic_no_wallet);
                        saveView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    //删除失败
                    ToastHelper.showToast(MessageAccountActivity.this, AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
        }
    }


    //清空消息
    private void clearAll() {

        try {
            MessageService messageService = new MessageService();

            messageService.fetchMessageStatus(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    //清空成功
                    String result = (String) obj;
                    // The local list is emptied only after the server reports success; on failure
                    // the list stays and a toast is shown.
                    accounts.clear();
                    adapter.notifyDataSetChanged();
                    loadingStateView.setEmptyData(true, getString(R.string.not_acc_msg),
                            false, "", true, R.drawable.ic_no_wallet);
                    saveView.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    //请求失败
                    ToastHelper.showToast(MessageAccountActivity.this, AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
        }
    }


    //全部已读
    private void markAllRead() {
        try {
            MessageService messageService = new MessageService();

            messageService.fetchMessageSummary(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    //全部已读成功
                    String result = (String) obj;
                    // On success a Tips4EventMessage with code 5 is posted on the default EventBus
                    // for its subscribers; a failure is ignored.
                    EventBus.getDefault().post(new Tips4EventMessage(5));
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    //全部已读失败
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //请求账户消息数据
    private void loadPage(int page) {
        // Only a page-1 request marks a refresh and shows the full loading view; later pages keep
        // the list on screen while they load.
        if (page == 1) {
            refreshing = true;
            loadingStateView.setLoading();
        }

        try {
            // Responses arrive through this activity's onSuccess and onFailed. If building the
            // request throws, the error view is shown even when items are already listed.
            accountApi.fetchAccounts(customerId, page + "", this, this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
            loadingStateView.setNetError();
        }

    }

    /**
     * A further page is fetched only while nextPage is ahead of loadedPage, which happens only
     * after a full 20-item page; otherwise the adapter is told there is nothing more.
     */
    @Override
    public void onLoadMoreRequested() {
        //加载更多
        if (nextPage > loadedPage) {
            //加载下一页
            loadPage(nextPage);
        } else {
            adapter.loadMoreEnd();
        }
    }


    //加载数据接口回调
    public void onDataLoaded(List<AccountBean> datas) {
        loadingStateView.dismiss();
        if (refreshing && datas != null) {
            accounts.addAll(datas);
            // First load: 20 items move nextPage from 1 to 2 while loadedPage stays 1, so the next
            // load-more asks for page 2. Fewer than 20 leave both at 1 and end load-more.
            if (datas.size() == 20) {
                nextPage++;
            }
            if (datas.size() < 20) {
                adapter.loadMoreEnd();//没有更多，到尾页
            } else {
                //设置开始加载更多
                adapter.setEnableLoadMore(true);
            }
        } else if (!refreshing && datas != null) {
            accounts.addAll(datas);
            // Load-more: a full page at nextPage 2 sets loadedPage to 2 and nextPage to 3. A short
            // page only raises loadedPage to 2, equal to nextPage, so the following request ends
            // paging.
            if (datas.size() == 20) {
                loadedPage = nextPage;
                nextPage++;
            } else {
                loadedPage++;
            }
        } else {
            // A null list also advances loadedPage, in both modes.
            loadedPage++;
        }

        refreshing = false;
        if (accounts.size() == 0) {
            loadingStateView.setEmptyData(true, getString(R.string.not_acc_msg),
                    false, "", true, R.drawable.ic_no_wallet);
            saveView.setVisibility(View.GONE);
            adapter.loadMoreEnd();
        } else {
            saveView.setVisibility(View.VISIBLE);
        }
        // The adapter is re-bound to the whole accounts list after each response, not only to the
        // new page.
        adapter.setNewData(accounts);
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        // With nothing loaded, the failure shows the error view, whose retry calls retryLoad.
        // Otherwise only the load-more footer reports the failure and the loaded items stay.
        if (accounts.size() == 0) {
            saveView.setVisibility(View.GONE);
            loadingStateView.setNetError();
        } else {
            adapter.loadMoreFail();
        }
    }

    /**
     * Runs on entering and leaving edit mode. It always resets the count to the prompt, so callers
     * that change the selection must set the count text themselves afterwards.
     */
    private void refreshEditMode() {
        countView.setText(getString(R.string.select_msg));
        adapter.setCheckBox(editMode);
        unselectContainer.setVisibility(editMode ? View.GONE : View.VISIBLE);
        selectContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
        deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // A position equal to accounts.size() is the load-more footer row, which has no bean
        // behind it.
        if (position == accounts.size()) {
            //点击了底部
            return;
        }

        if (editMode) {//选择模式
            AccountBean bean = accounts.get(position);
            // Toggling keeps the bean flag and selectedIds in step; List.remove(Object) drops the
            // first matching id.
            bean.isSelected = !bean.isSelected;
            if (bean.isSelected) {
                selectedIds.add(bean.msgId);
            } else {//取消选中
                selectedIds.remove(bean.msgId);
            }
            int checkedCount = selectedIds.size();
            if (checkedCount > 0) {
                countView.setText(StringUtils2.formatString(this, R.string.message_title, checkedCount + ""));
            } else {
                countView.setText(getString(R.string.select_msg));
            }

            adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode a tap opens BillingDetailsActivity with this message's billId and
            // billType as extras.
            AccountBean bean = accounts.get(position);
            //点击账户消息时，点击跳转到详情页
            Intent intent = new Intent(this, BillingDetailsActivity.class);
            intent.putExtra("billId", bean.billId);
            intent.putExtra("billType", bean.billType);
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Returning true consumes the long press, including one on the footer row.
        if (position == accounts.size()) {//长按底部加载项
            return true;
        }

        // A long press only enters edit mode; one made while already in edit mode changes nothing.
        if (!editMode) {
            editMode = true;//切换至选择模式
            if (selectedIds == null) {
                selectedIds = new ArrayList<>();
            } else {
                selectedIds.clear();
            }
            refreshEditMode();
        }
        return true;
    }
}
