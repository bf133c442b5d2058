/*
 * Shows the message tab: a list of recent chats for a logged-in user, or a login prompt otherwise,
 * plus a button that opens the rich-filter settings. An injected MessageChatPresenter does the
 * loading and list work. This fragment implements ChatDraftView, so presenter results come back
 * through the show and refresh callbacks, and most of them first dismiss the loading dialog opened
 * before the request. EventBus handlers pass count, intent, draft and chat events to the
 * presenter. The rich-filter flow runs through resetRichFilter, the dialog built in
 * showRichFilter, and then setRichFilter or cancelRichFilter.
 */
package com.fennoren.ziliao.ui.fragments.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.MessageChatAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.base.annotation.InjectPresenter;
import com.fennoren.ziliao.base.annotation.PresenterBinding;
import com.fennoren.ziliao.bean.EventMessage.ChatEvent;
import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.bean.MsgDraftBean;
import com.fennoren.ziliao.bean.OutRichLevelBean;
import com.fennoren.ziliao.bean.SettingRichFilterBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.activities.jchat.NimChatActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.message.MessageParentActivity;
import com.fennoren.ziliao.ui.activities.message.contact.ContactActivity;
import com.fennoren.ziliao.ui.dialogs.pop.RichDescDialogFragment;
import com.fennoren.ziliao.ui.dialogs.pop.RichFilterDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.ChatDraftContract;
import com.fennoren.ziliao.ui.mvp.presenter.MessageChatPresenter;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 消息
 */
@PresenterBinding(presenter = MessageChatPresenter.class)
public class MessageChatFragment extends BaseFragment implements ChatDraftContract.ChatDraftView {
    protected LayoutInflater inflater;
    @BindView(R.id.fl_root_container)
    FrameLayout mRlPersonRoot;
    @InjectPresenter
    MessageChatPresenter presenter;
    @BindView(R.id.view_login)
    RelativeLayout mViewLogin;
    @BindView(R.id.rv_recent_contact)
    RecyclerView mRvRecentContact;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitleBarTitle;
    private RichFilterDialogFragment richFilterDialog;
    @BindView(R.id.chat_tips_tv)
    TextView notifyBar;
    /**
     * Latest counts received on the bus; onItemLongClick passes it on when opening the position-1
     * screen.
     */
    private MessageNumBean messageNum;//消息数量
    private int postMsgNum;
    private int reportMsgNum;
    private int accountMsgNum;
    private int fansMsgNum;
    private int judgementMsgNum;//仲裁消息
    private int commentMsgNum;//评论消息数
    private int systemMsgNum;//系统消息数量
    private int callLogsUnreadCount;//未读通话记录
    private int customerAccessUnreadCount;//未读访问足迹
    @BindView(R.id.tv_male_setting)
    ImageView tvMaleSetting;
    @BindView(R.id.tv_message_contact)
    ImageView tvMessageContact;

    public static MessageChatFragment newInstance() {
        return new MessageChatFragment();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_parent, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initView() {
        // The presenter is given the list before initChat, so chat data loaded there has a
        // recycler to fill.
        AppUtils.setupRecyclerWithDecoration(mRvRecentContact,
                new LinearLayoutManager(context), new HSpacesItemDecoration(0));
        presenter.bindRecycler(mRvRecentContact);
        ((SimpleItemAnimator) mRvRecentContact.getItemAnimator()).setSupportsChangeAnimations(false);
        // setRefresh(true) here pairs with setRefresh(false) in onDestroyView, which limits
        // presenter refreshes to the lifetime of the view.
        presenter.setRefresh(true);
        presenter.initChat(context);
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        // The head layout is inflated without a parent and passed to the presenter's
        // unbindRecycler. It is not added to this fragment's views here.
        RecyclerView headView = (RecyclerView) LayoutInflater.from(context)
                .inflate(R.layout.layout_message_chat_head_view, null);
        presenter.unbindRecycler(headView);
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void onDestroyView() {
        // Refresh is turned off before super.onDestroyView runs, so no refresh takes place while
        // the views are being unbound.
        presenter.setRefresh(false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is read on every resume, so coming back from LoginActivity updates the
        // visible views.
        updateLoginState(LaiXiApplication.ub != null);
    }

    private void updateLoginState(boolean isLogin) {
        mRvRecentContact.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mViewLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        // The && short-circuits, so ub.sex is read only when logged in. The filter button shows
        // only when sex is "1".
        tvMaleSetting.setVisibility(isLogin && "1".equals(LaiXiApplication.ub.sex) ? View.VISIBLE : View.GONE);
        tvMessageContact.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        mTxtTitleBarTitle.setVisibility(View.VISIBLE);
        mViewLogin.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        tvMessageContact.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.btn_login, R.id.tv_male_setting, R.id.tv_message_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_male_setting:
                resetRichFilter();
                break;
            case R.id.tv_message_contact:
                ContactActivity.start(context);
                break;
            case R.id.btn_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;
        }
    }

    /**
     * Asks the presenter to load the current customer's filter settings and shows a loading
     * dialog, which a later view callback dismisses.
     */
    public void resetRichFilter() {
        presenter.loadChat(LaiXiApplication.tokenCustomerId);
        showLoading(context.getString(R.string.dialog_jz));

    }


    /**
     * params is the rich level chosen in the filter dialog.
     */
    public void setRichFilter(String params) {
        showLoading(context.getString(R.string.dialog_jz));
        presenter.sendText(LaiXiApplication.tokenCustomerId, params);
    }

    //取消直聊
    public void cancelRichFilter() {
        showLoading(context.getString(R.string.dialog_jz));
        presenter.deleteChat(LaiXiApplication.tokenCustomerId);

    }

    /**
     * The submit lambda captures bean, so ifSet is the value from when the dialog opened. If
     * setOrCancel is true, ifSet 0 calls cancelRichFilter and any other value sends richLevel. If
     * it is false, no request is made; the dialog just closes with a success toast.
     */
    @Override
    public void showRichFilter(SettingRichFilterBean bean) {
        dismissProgress();
        // The dialog gets its own ArrayList copy of the privileges list.
        richFilterDialog = RichFilterDialogFragment.newInstance(
                new ArrayList<SettingRichFilterBean.FilterLimitBean>(bean.getPrivileges()))
                .setSubmitListener((richLevel, setOrCancel) -> {
                    if (setOrCancel) {
                        if (bean.getIfSet() == 0) {
                            cancelRichFilter();//取消
                        } else {
                            setRichFilter(richLevel);//设置
                        }
                    } else {
                        ToastHelper.showToast(context, "设置成功");
                        if (richFilterDialog != null) {
                            richFilterDialog.dismiss();
                        }
                    }
                });
        richFilterDialog.show(getFragmentManager(), "");
    }

    @Override
    public void showDraft(String json) {
        dismissProgress();
        ToastHelper.showToast(context, json);

    }

    @Override
    public void showRichLevel(OutRichLevelBean bean) {
        // dismiss is called only when the filter dialog is still attached to a fragment manager.
        if (richFilterDialog != null && richFilterDialog.isAdded()) {
            richFilterDialog.dismiss();
        }
        dismissProgress();
        // This dialog goes on the host activity's fragment manager, whereas the filter dialog uses
        // this fragment's getFragmentManager().
        RichDescDialogFragment.newInstance(
                bean.getAmt(), bean.getLevelName(), bean.getChatLevelName(), new ArrayList(bean.getLeves())
        )
                .show(getActivity().getSupportFragmentManager(), "");

    }

    @Override
    public void showLabel(String json) {
        dismissProgress();
        ToastHelper.showToast(context, json);
    }

    /**
     * Called after a set or cancel request succeeds: closes the filter dialog if there is one,
     * hides the loading dialog and shows a success toast.
     */
    @Override
    public void refreshList() {
        if (richFilterDialog != null) {
            richFilterDialog.dismiss();
        }
        dismissProgress();
        ToastHelper.showToast(context, "设置成功");

    }

    @Override
    public void showTitle(String json) {
        dismissProgress();
        ToastHelper.showToast(context, json);
    }

    /**
     * NET_BROKEN shows the bar with the broken-network text. Any other status hides it and loads
     * the chats again. The null checks cover calls that arrive after unbind has nulled notifyBar.
     */
    @Override
    public void showStatus(StatusCode status) {
        if (status == StatusCode.NET_BROKEN) {
            if (notifyBar != null) {
                notifyBar.setVisibility(View.VISIBLE);
                notifyBar.setText(R.string.net_broken);
            }
        } else {
            if (notifyBar != null) {
                notifyBar.setVisibility(View.GONE);
                presenter.initChat(context);
            }
        }
    }

    @Subscribe
    public void onEventThread(MessageNumBean numBean) {
        if (numBean == null) {
            return;
        }
        this.messageNum = numBean;
        //赋值各计数
        postMsgNum = numBean.postMsgNum;
        reportMsgNum = numBean.reportMsgNum;
        accountMsgNum = numBean.accountMsgNum;
        fansMsgNum = numBean.fansMsgNum;
        judgementMsgNum = numBean.judgementMsgNum;
        commentMsgNum = numBean.commentMsgNum;
        systemMsgNum = numBean.systemMsgNum;
        callLogsUnreadCount = numBean.callLogsOntIsReadCount;
        customerAccessUnreadCount = numBean.customerAccessOntIsReadCount;
        presenter.updateNum(numBean);
    }

    /**
     * Results are forwarded only once a presenter has been injected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every Intent posted on the bus reaches the presenter, with no filtering here.
     */
    @Subscribe
    public void dataEvent(Intent intent) {
        presenter.handleIntent(intent);
    }

    @Subscribe
    public void onDeleteEvent(MsgDraftBean bean) {
        LogUtil.log("--------onDeleteEvent----");
        presenter.saveDraft(bean);
    }

    @Subscribe
    public void onLoadMoreEvent(ChatEvent event) {
        LogUtil.log("--------onLoadMoreEvent---------");
        presenter.onChatEvent(event);
    }

    /**
     * The chat opens for the tapped draft's contact with from set to 4. It is started through the
     * host activity with request code 38, so the result reaches the activity's onActivityResult
     * and not this fragment's.
     */
    @Override
    public void onItemClick(MessageChatAdapter adapter, View view, int pos) {
        MsgDraftBean messageChat = adapter.getItem(pos);
        if (messageChat == null) return;
        Intent intent = new Intent(getActivity(), NimChatActivity.class);
        intent.putExtra("target_id", messageChat.getContactId());
        intent.putExtra("from", 4);
        if (getActivity() != null) {
            getActivity().startActivityForResult(intent, 38);
        }
    }

    /**
     * Maps list position to a MessageParentActivity type: 0→1, 1→2 with the latest counts, 2→0,
     * 3→3. Long presses at other positions do nothing.
     */
    @Override
    public void onItemLongClick(MessageChatAdapter adapter, View view, int pos) {
        switch (pos) {
            case 0:
                MessageParentActivity.start(context, 1);
                break;
            case 1:
                MessageParentActivity.start(context, 2, messageNum);
                break;
            case 2:
                MessageParentActivity.start(context, 0);
                break;
            case 3:
                MessageParentActivity.start(context, 3);
                break;
        }
    }


    @Override
    public void onChildClick(MessageChatAdapter adapter, View view, int pos) {
        // The item is cast straight to MsgDraftBean, so every entry in the adapter's data must be
        // that type.
        MsgDraftBean draft = (MsgDraftBean) adapter.getData().get(pos);
        presenter.onDraftClick(view, draft);
    }

    public void onSessionChanged() {

    }

    public void onSessionCleared() {

    }
}
