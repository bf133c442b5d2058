/*
 * Lists the signed-in user's fan notices in pages. A long press enters a selection mode for
 * deleting chosen notices, and a title-bar action clears them all after confirmation. initData
 * reads customerId from LaiXiApplication.ub, keeping its initial value when there is no user, then
 * marks everything read and requests page 1; page responses come back to this activity's onSuccess
 * and onFailed. Paging follows loadedPage, nextPage and refreshing, and selection is kept both in
 * each FriendBean.isSelected flag and in selectedIds. The select-all button toggles: allSelected
 * records what its next press does, and the delete text turns white or gray as items are selected
 * or not.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.graphics.Color;
import android.os.Bundle;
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
import com.fennoren.ziliao.adapters.MessageFansAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Tips4EventMessage;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.message.FriendMessageService;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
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

public class MessageFansActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.RequestLoadMoreListener, ApiCallback {


    private RecyclerView recyclerView;
    private LoadingStateView loadingStateView;
    private TextView saveView;

    private RelativeLayout unselectContainer;
    private RelativeLayout selectContainer;
    private TextView countView;
    /**
     * Kept as a field because its label switches between select-all and cancel-select-all as the
     * selection changes.
     */
    private TextView selectAllView;
    private TextView deleteView;

    private MessageFansAdapter adapter;
    /**
     * This same list object backs the adapter and is passed again to setNewData; paging, deletion
     * and clearing all change it in place.
     */
    private List<FriendBean> fans;

    private FriendMessageService fansApi;

    //已加载到的页码
    private int loadedPage = 1;
    //下一次请求的页码
    private int nextPage = 1;
    /**
     * Set by a page-1 request and cleared when any page response is handled, so onDataLoaded can
     * tell a first load from a load-more.
     */
    private boolean refreshing;//是否正在刷新首页
    //是否处于编辑模式
    private boolean editMode;
    //选中的消息列表
    private List<String> selectedIds;
    //点击全选按钮时是否执行全选
    private boolean allSelected = true;

    /**
     * A missing user does not close this screen; customerId keeps this initial value and the
     * requests in initData still go out with it.
     */
    private String customerId = "";

    @Override
    public void onSuccess(Object object) {
        // Only page requests use the activity itself as callback, so the result is always cast to
        // the fan list.
        onDataLoaded((List<FriendBean>) object);
    }

    @Override
    public void initContentView() {
        setContentView(View.inflate(this, R.layout.activity_message_topic, null));
    }

    @Override
    protected void initData() {
        initViews();
        UserBean userBean = LaiXiApplication.ub;
        if (userBean != null) {
            customerId = userBean.customerId;
        }
        fans = new ArrayList<>();
        // The adapter is attached before the user is checked and before any request, so responses
        // always find it in place.
        adapter = new MessageFansAdapter(fans, R.layout.item_message_fans, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(this);

        fansApi = new FriendMessageService();

        markAllRead();
        // loadedPage is still 1 here, so this is the refreshing first-page load.
        loadPage(loadedPage);

    }

    public void initViews() {
        loadingStateView = (LoadingStateView) findViewById(R.id.net_load_view);
        ImageButton ivBack = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        TextView txtTitle = (TextView) findViewById(R.id.txt_titlebar_title);
        saveView = (TextView) findViewById(R.id.titlebar_tv_save);
        recyclerView = (RecyclerView) findViewById(R.id.plv_new_publish);
        txtTitle.setText(getString(R.string.fans_msg_title));
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(getString(R.string.clear_notice));
        saveView.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        unselectContainer = (RelativeLayout) findViewById(R.id.titlebar_unselect_container);
        selectContainer = (RelativeLayout) findViewById(R.id.titlebar_select_container);
        TextView cancelView = (TextView) findViewById(R.id.titlebar_tv_cancel);
        countView = (TextView) findViewById(R.id.titlebar_tv_count);
        selectAllView = (TextView) findViewById(R.id.titlebar_tv_selectall);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        cancelView.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HSpacesItemDecoration(3));

        loadingStateView.setOnErrorListener(() -> retryLoad());
    }

    /**
     * Requests page 1 again as a refresh; results are appended to fans, which is empty when the
     * error view came from onFailed.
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
                //退出选择模式, 取消按钮
                editMode = false;
                // Clears each item's flag. selectedIds, allSelected and the select-all label keep
                // their current state; the next long press clears selectedIds.
                for (FriendBean fansBean : fans) {
                    fansBean.isSelected = false;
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
                //全选或取消全选
                toggleSelectAll();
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

    //全选或取消全选按钮点击
    private void toggleSelectAll() {
        // allSelected true means this press selects everything. With 3 fans loaded, the first
        // press flags all 3, fills selectedIds with their msgIds, shows a count of 3, turns the
        // delete text white and sets allSelected to false. The next press unflags them all and
        // sets it back to true.
        if (allSelected) {
            selectAllView.setText("取消全选");
            deleteView.setTextColor(Color.WHITE);
            allSelected = false;

            // Clearing first keeps ids from being added twice when part of the list was already
            // picked.
            selectedIds.clear();
            for (FriendBean friendBean : fans) {
                friendBean.isSelected = true;//全选
                selectedIds.add(friendBean.msgId);
            }
            int checkedCount = selectedIds.size();
            if (checkedCount > 0) {
                countView.setText(StringUtils2.formatString(this, R.string.message_title, checkedCount + ""));
            } else {
                countView.setText(getString(R.string.select_msg));
            }
            adapter.notifyDataSetChanged();
        } else {
            selectAllView.setText("全选");
            deleteView.setTextColor(Color.GRAY);
            allSelected = true;

            selectedIds.clear();
            for (FriendBean friendBean : fans) {
                friendBean.isSelected = false;//全不选
            }
            // selectedIds was just cleared, so the count here is always 0 and the prompt text is
            // shown.
            int checkedCount = selectedIds.size();
            if (checkedCount > 0) {
                countView.setText(StringUtils2.formatString(this, R.string.message_title, checkedCount + ""));
            } else {
                countView.setText(getString(R.string.select_msg));
            }
            adapter.notifyDataSetChanged();

        }

    }

    //删除消息接口
    private void deleteMessages(List<String> messageIds) {
        // Only the joined ids are sent, with no customer id. Failures show the toast_net_error_txt
        // resource rather than AppConfigUtil.netErrorTips, and edit mode and the selection are
        // left as they were.
        FriendMessageService fansService = new FriendMessageService();
        try {
            String ids = StringUtils2.joinList(messageIds);

            fansService.deleteNotices(ids, this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    //删除成功, 刷新列表
                    String result = (String) obj;
                    //移除选中的消息
                    for (int i = 0; i < fans.size(); i++) {
                        // Removal follows each bean's isSelected flag. Stepping i back re-checks
                        // the item that shifted into the freed slot: for [A✓, B✓, C], A goes at 0,
                        // i becomes -1 and then 0, B goes, leaving [C].
                        if (fans.get(i).isSelected) {
                            fans.remove(i);
                            i--;//删除后下标前移
                        }
                    }
                    // Leaving edit mode resets the title bar and the count prompt; selectedIds
                    // keeps the deleted ids until the next long press.
                    editMode = false;
                    refreshEditMode();
                    ToastHelper.showToast(MessageFansActivity.this, R.string.toast_delete_success);
                    // If the deletion removed every notice, this shows the same empty state as
                    // onDataLoaded and hides the clear action.
                    if (fans.size() == 0) {
                        loadingStateView.setEmptyData(true, getString(R.string.not_fans_msg),
                                false, "", true, R.drawable.ic_no_friend);
                        saveView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    //删除失败
                    ToastHelper.showToast(MessageFansActivity.this, R.string.toast_net_error_txt);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, R.string.toast_net_error_txt);
        }
    }

    //清空消息
    private void clearAll() {
        try {
            FriendMessageService fansService = new FriendMessageService();

            fansService.fetchNoticeStatus(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    //清空成功
                    String result = (String) obj;
                    // The local list is emptied only after the server reports success; on failure
                    // the list stays and a toast is shown.
                    fans.clear();
                    adapter.notifyDataSetChanged();
                    loadingStateView.setEmptyData(true, getString(R.string.not_fans_msg),
                            false, "", true, R.drawable.ic_no_friend);
                    saveView.setVisibility(View.GONE);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    //请求失败
                    ToastHelper.showToast(MessageFansActivity.this, AppConfigUtil.netErrorTips);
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
            FriendMessageService friendsMessageService = new FriendMessageService();

            friendsMessageService.fetchNoticeSummary(customerId, this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    //全部已读成功
                    String result = (String) obj;
                    // On success a Tips4EventMessage with code 4 is posted on the default
                    // EventBus; a failure is ignored.
                    EventBus.getDefault().post(new Tips4EventMessage(4));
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


    //请求粉丝消息数据
    private void loadPage(int page) {
        // Only a page-1 request marks a refresh and shows the full loading view; later pages keep
        // the list on screen.
        if (page == 1) {
            refreshing = true;
            loadingStateView.setLoading();
        }

        try {
            // Responses arrive through this activity's onSuccess and onFailed. If building the
            // request throws, the error view is shown even over loaded items.
            fansApi.fetchFriends(customerId, page + "", this, this);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
            loadingStateView.setNetError();
        }
    }

    /**
     * A further page is fetched only while nextPage is ahead of loadedPage, which happens only
     * after a full 20-item page; otherwise load-more is ended.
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
    public void onDataLoaded(List<FriendBean> datas) {
        loadingStateView.dismiss();
        if (refreshing && datas != null) {
            fans.addAll(datas);
            // First load: 20 items move nextPage from 1 to 2 while loadedPage stays 1, so the next
            // load-more asks for page 2. Fewer than 20 leave both at 1 and end load-more.
            if (datas.size() == 20) {
                nextPage++;
            }

            if (datas.size() < 20) {
                adapter.loadMoreEnd();//没有更多, 到尾页
            } else {
                //设置开始加载更多
                adapter.setEnableLoadMore(true);
            }
        } else if (!refreshing && datas != null) {
            fans.addAll(datas);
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

        if (fans.size() == 0) {
            loadingStateView.setEmptyData(true, getString(R.string.not_fans_msg),
                    false, "", true, R.drawable.ic_no_friend);
            saveView.setVisibility(View.GONE);
            adapter.loadMoreEnd();
        } else {
            saveView.setVisibility(View.VISIBLE);
        }

        // The adapter is re-bound to the whole fans list after each response, not only to the new
        // page.
        adapter.setNewData(fans);
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        // Every failed page request shows a toast. With nothing loaded the error view, whose retry
        // calls retryLoad, replaces the list; otherwise only the load-more footer reports the
        // failure.
        ToastHelper.showToast(this, AppConfigUtil.netErrorTips);
        if (fans.size() == 0) {
            saveView.setVisibility(View.GONE);
            loadingStateView.setNetError();
        } else {
            adapter.loadMoreFail();
        }
    }


    /**
     * Resets the count to the prompt but not the select-all label or the delete text colour;
     * callers that change the selection set those afterwards.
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

        // A position equal to fans.size() is the load-more footer row, which has no bean behind
        // it.
        if (position == fans.size()) {
            //点击了正在加载更多
            return;
        }
        if (editMode) {//选择模式
            FriendBean bean = fans.get(position);
            // Toggling keeps the bean flag and selectedIds in step; List.remove(Object) drops the
            // first matching id.
            bean.isSelected = !bean.isSelected;
            if (bean.isSelected) {
                selectedIds.add(bean.msgId);
            } else {
                //取消选中
                selectedIds.remove(bean.msgId);
            }

            int checkedCount = selectedIds.size();
            // When every loaded fan is selected by hand, the button offers cancel-select-all and
            // allSelected becomes false, so the next press clears them all. With 3 fans, picking
            // the third makes the count 3, equal to fans.size().
            if (checkedCount == fans.size()) {
                //全选状态
                selectAllView.setText("取消全选");
                deleteView.setTextColor(Color.WHITE);
                allSelected = false;

                countView.setText(StringUtils2.formatString(this, R.string.message_title, checkedCount + ""));
            } else if (checkedCount > 0) {
                // A partial selection keeps the delete text white but sets the button back to
                // select-all, so its next press selects every fan.
                selectAllView.setText("全选");
                deleteView.setTextColor(Color.WHITE);
                allSelected = true;
                countView.setText(StringUtils2.formatString(this, R.string.message_title, checkedCount + ""));
            } else {
                // With nothing selected the delete text turns gray and the prompt replaces the
                // count.
                selectAllView.setText("全选");
                deleteView.setTextColor(Color.GRAY);
                allSelected = true;
                countView.setText(getString(R.string.select_msg));
            }

            adapter.notifyDataSetChanged();
        } else {
            // Outside edit mode a tap opens PersonalHomePagerActivity, passing this notice's
            // fansId under the "customerId" key.
            Bundle bundle = new Bundle();
            bundle.putString("customerId", fans.get(position).fansId);
            AppUtils.openActivity(context, PersonalHomePagerActivity.class, bundle);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {

        // Returning true consumes the long press, including one on the footer row.
        if (position == fans.size()) {
            //长按底部加载项
            return true;
        }

        if (!editMode) {
            // Edit mode starts with nothing selected, so the delete text starts gray; a long press
            // made while already in edit mode changes nothing.
            deleteView.setTextColor(Color.GRAY);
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
