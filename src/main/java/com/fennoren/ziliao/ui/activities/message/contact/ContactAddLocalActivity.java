/*
 * Lists the phone's address-book contacts and shows which of them are registered users, sending
 * invite texts to the rest. A background task reads the contacts, then on the UI thread gives each
 * one an abbreviation, sorts them and builds a letter-to-position map. That map drives both the
 * floating letter headers and the side index bar. Contacts are then sent to the server in pages of
 * at most 200 phone numbers, and the matching customer ids are copied back before each page is
 * appended to the adapter. Tapping a registered contact opens its home page, while the add button
 * asks for SMS permission and opens an invite message. initListeners uses the adapter created in
 * initView, so initView must run first.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.ContactLocalAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.ContactBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.MomentApiRequests;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.FloatingBarItemDecoration;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.ui.widgets.sidebar.ContactsUtils;
import com.fennoren.ziliao.ui.widgets.sidebar.IndexBar;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.executor.AsyncTaskExecutor;
import com.fennoren.ziliao.util.LocalContactReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ContactAddLocalActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.btn_back)
    ImageButton mTitleBarImgBtnBack;
    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.contact_add_local_friends)
    RecyclerView mRecyclerView;
    @BindView(R.id.side_bar)
    IndexBar mSideBar;
    @BindView(R.id.tv_letter_hint)
    TextView mTxtLetterHint;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    private ContactLocalAdapter adapter;
    /**
     * contactList holds the sorted contacts not yet sent to the server, pendingContacts the page
     * currently being queried, and addedContacts every contact queried so far, which is the list
     * the adapter shows.
     */
    private List<ContactBean> contactList, addedContacts, pendingContacts;
    private MomentApiRequests contactApi;
    /**
     * Kept in a field because the SMS permission callback reads it after the request returns.
     */
    private int clickedPosition;
    /**
     * Labels for the side index bar; touching a label that has no key in letterIndex shows the
     * hint but does not scroll.
     */
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    // 用于存储每个字母首次出现的位置
    private LinkedHashMap<Integer, String> letterIndex;
    /**
     * Invite text handed in by the launching screen; when it is non-empty, sendSms uses it instead
     * of the generated share message.
     */
    private String smsBody;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_contact_add_local);
    }


    @Override
    protected void initData() {
        super.initData();
        addedContacts = new ArrayList<>();
        pendingContacts = new ArrayList<>();
        mTitleBarImgBtnBack.setOnClickListener(this);
        mTxtTitleBarTitle.setText(getString(R.string.add_contact_friends));
        smsBody = getIntent().getStringExtra("sms_body");
        contactApi = new MomentApiRequests();
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView.addItemDecoration(new HSpacesItemDecoration(3));
        letterIndex = new LinkedHashMap<>();
        // The same letterIndex instance is handed to the floating header decoration, which is why
        // rebuildLetterIndex clears and refills it instead of replacing it.
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(mContext), new FloatingBarItemDecoration(mContext, letterIndex));
        // Starts with no data; the first page arrives through setNewData once the server answers.
        adapter = new ContactLocalAdapter(null);
        mRecyclerView.setAdapter(adapter);
        // Scrolling to the end calls onLoadMoreRequested, which queries the next page of up to 200
        // contacts.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // Reading the address book happens on the executor thread, and the result is posted back
        // to the UI thread inside the task.
        AsyncTaskExecutor.getInstance().execute(new LoadLocalContactsTask());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        adapter.setOnItemChildClickListener((adapter, view, position) -> onAddFriendClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // 设置索引栏的字母及触摸监听
        mSideBar.setNavigators(Arrays.asList(letters));
        mSideBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangeListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // 提示字母更新
                mTxtLetterHint.setText(letter);
                mTxtLetterHint.setVisibility(View.VISIBLE);
                // 程序自动滚动到搜索到的字母联系人位置
                for (Integer integer : letterIndex.keySet()) {
                    if (letterIndex.get(integer).equals(letter)) {
                        mRecyclerView.smoothScrollToPosition(integer);
                        return;
                    }
                }
            }

            @Override
            public void onTouchingStart(String letter) {
                mTxtLetterHint.setText(letter);
                mTxtLetterHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTouchingEnd(String letter) {
                mTxtLetterHint.setVisibility(View.GONE);
            }
        });
    }

    private void onAddFriendClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.txt_add_friend:
                this.clickedPosition = position;
                String shareCode = "";
                if (LaiXiApplication.ub != null) {
                    shareCode = LaiXiApplication.ub.code;
                }
                // Turns a missing code into an empty string, so the share URL is always built from
                // a non-null code.
                if (TextUtils.isEmpty(shareCode)) {
                    shareCode = "";
                }
                String shareUrl = Utils.shareUrl(LaiXiApplication.tokenCustomerId, shareCode);
                // The SMS composer opens only after the SMS permission group is granted; a denial
                // just shows a toast.
                PermissionUtils.permission(Manifest.permission_group.SMS)
                        .callback(new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                // The contact is looked up at grant time from the adapter's
                                // current data at the stored position.
                                sendSms(ContactAddLocalActivity.this.adapter.getData().get(clickedPosition).phoneNum,
                                        StringUtils2.formatString(mContext, R.string.share_app, shareUrl));
                            }

                            @Override
                            public void onDenied() {
                                ToastHelper.showToast(mContext, getString(R.string.toast_qx));
                            }
                        }).request();
                break;
            default:
                break;
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContactBean contactBean = this.adapter.getItem(position);
        // Only contacts that mergeRegisteredContacts matched to a server user have a customerId,
        // so tapping an unregistered contact does nothing.
        if (contactBean == null || TextUtils.isEmpty(contactBean.customerId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("customerId", contactBean.customerId);
        AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
    }

    @Override
    public void widgetClick(View view) {
        super.widgetClick(view);
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadMoreRequested() {
        loadNextPage(true);
    }

    /**
     * Moves up to 200 contacts from the front of contactList into pendingContacts, then queries
     * them. For example, 450 contacts load as pages of 200, 200 and 50, and after the third page
     * contactList is empty, so the adapter reports the end.
     */
    private void loadNextPage(boolean isLoadMore) {
        // pendingContacts is reused for every page, so it is emptied before the next page is
        // taken.
        pendingContacts.clear();
        // 处理每次加载的联系人数量限制
        if (contactList.size() > 200) {
            pendingContacts.addAll(contactList.subList(0, 200));
            // Removing the page from contactList makes the next call start right after it.
            contactList.removeAll(pendingContacts);
        } else {
            pendingContacts.addAll(contactList);
            contactList.clear();
        }
        queryContactsOnServer(isLoadMore);
    }

    private void queryContactsOnServer(boolean isLoadMore) {
        // 添加电话号码的参数
        StringBuilder phoneNums = new StringBuilder();
        // Builds a comma-separated list with spaces stripped; for example, "12 34" and "56" become
        // "1234,56".
        for (int i = 0; i < pendingContacts.size(); i++) {
            phoneNums.append(pendingContacts.get(i).phoneNum.replace(" ", "").trim()).append(",");
        }
        // 当 stringbuilder 的length大于1时才截取
        if (phoneNums.length() > 1)
            phoneNums = phoneNums.delete(phoneNums.length() - 1, phoneNums.length());
        // 请求服务器，获取已注册的联系人
        if (TextUtils.isEmpty(phoneNums)) return;

        contactApi.getCustomerByPhoneAddress(phoneNums.toString(), this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((BaseUrlBean) o);
                    }

                    public void handleResult(BaseUrlBean<List<ContactBean>> base) {
                        // An empty data list still shows the page, since a page with no
                        // registered users lists every contact as unregistered.
                        if (base != null && base.code == 0 && base.data != null) {
                            mergeRegisteredContacts(isLoadMore, pendingContacts, base.data);
                        } else {
                            if (emptyLayout != null) {
                                emptyLayout.setErrorType(1);
                                emptyLayout.setInfoImg(R.drawable.ic_bad_fail);
                                if (base != null) {
                                    emptyLayout.setNotifyInfo("" + base.message);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        if (emptyLayout != null) {
                            emptyLayout.setErrorType(1);
                        }
                    }
                }
        );
    }


    // 将返回的联系人信息合并到原始联系人列表中，确保已注册用户的 CustomerId 被正确更新。
    private void mergeRegisteredContacts(boolean isLoadMore, List<ContactBean> contactPageList, List<ContactBean> serverContacts) {
        for (int i = 0; i < contactPageList.size(); i++) {
            ContactBean contact = contactPageList.get(i);
            for (int j = 0; j < serverContacts.size(); j++) {
                ContactBean serverContact = serverContacts.get(j);
                String phone = contact.phoneNum;
                if (!TextUtils.isEmpty(phone)) phone = phone.replace(" ", "");

                if (phone.trim().equals(serverContact.mobile)) {
                    contact.customerId = serverContact.customerId;
                    // Removing and re-inserting the same object at the same index leaves the
                    // page's order unchanged.
                    contactPageList.remove(i);
                    contactPageList.add(i, contact);
                }
            }
        }
       if (emptyLayout != null) emptyLayout.dismiss();

        // pendingContacts is the same list passed in as contactPageList, so the updated customer
        // ids are what get appended.
        addedContacts.addAll(pendingContacts);
        if (!isLoadMore) {
            // setNewData always receives the whole accumulated list, not just this page.
            adapter.setNewData(addedContacts);
            if (contactList.size() <= 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.setNewData(addedContacts);
            if (contactList.size() <= 0) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * 通讯录中联系人排序
     */
    private static int compareContacts(ContactBean t1, ContactBean t2) {
        // Order comes entirely from ContactBean.compareTo.
        return t1.compareTo(t2);
    }

    private void sortContacts() {
        // Sorting must come before the letter index is built, because the index assumes that equal
        // initials sit next to each other.
        Collections.sort(contactList, (t1, t2) -> compareContacts(t1, t2));
        // 如果字母索引为空，进行实例化
        ensureLetterIndex();
    }

    private void ensureLetterIndex() {
        if (letterIndex == null) {
            letterIndex = new LinkedHashMap<>();
        }
        rebuildLetterIndex();
    }

    // 整测构建字母索引表
    private void rebuildLetterIndex() {
        letterIndex.clear();
        if (contactList.size() == 0) {
            return;
        }
        addLetterIndex(0, contactList.get(0).getInitial());
        for (int i = 1; i < contactList.size(); i++) {
            String pre = contactList.get(i - 1).getInitial();
            String cur = contactList.get(i).getInitial();
            if (!pre.equalsIgnoreCase(cur)) {
                addLetterIndex(i, contactList.get(i).getInitial());
            }
        }
    }

    // 向字母索引表中添加新字母的位置
    private void addLetterIndex(int position, String letter) {
        letterIndex.put(position, letter);
    }

    // 发送短信
    public void sendSms(String mobile, String smsContent) {
        try {
            Intent localIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + mobile));
            if (!TextUtils.isEmpty(smsBody))
                localIntent.putExtra("sms_body", smsBody);
            else
                localIntent.putExtra("sms_body", smsContent);
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 读取通讯录联系人
    class LoadLocalContactsTask implements Runnable {
        @Override
        public void run() {
            contactList = LocalContactReader.readContacts(ContactAddLocalActivity.this);
            runOnUiThread(() -> this.updateContactList());
        }

        /**
         * Each contact gets an abbreviation from its name before sorting, and then the first page
         * is queried. A null or empty address book instead shows error type 3 with the no-data
         * image and message.
         */
        private void updateContactList() {
            if (contactList != null && contactList.size() > 0) {
                for (int i = 0; i < contactList.size(); i++) {
                    contactList.get(i).setAbbreviation(ContactsUtils.getAbbreviation(contactList.get(i).name));
                }
                sortContacts();
                loadNextPage(false);
            } else {
                if (emptyLayout != null) {
                    emptyLayout.setErrorType(3);
                    emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    emptyLayout.setNotifyInfo("暂无数据");
                }
            }
        }
    }
}
