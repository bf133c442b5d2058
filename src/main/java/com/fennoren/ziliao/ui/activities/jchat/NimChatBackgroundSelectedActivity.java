/*
 * Lets the user pick a chat background from a grid and reports the choice through EventBus.
 * initData builds one list shared with the adapter, whose first entry is a built-in reset option,
 * and fills the rest from the local DAO or, when that is empty, from the network.
 * updateBackgroundList then marks which entries already have a cached file and which one matches
 * the incoming URL. Taps select downloaded entries or start downloads for the others, changing
 * flags on the same beans the adapter draws, and submit posts the entry at selectedIndex before
 * closing.
 */
package com.fennoren.ziliao.ui.activities.jchat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.ChatBackgroundAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.ChatBackgroundDao;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.chatbackground.ChatBackgroundApi;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.GridItemDecoration;
import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天背景选择页面
 */
public class NimChatBackgroundSelectedActivity extends BaseActivity {
    @BindView(R.id.rv_chat_background)
    RecyclerView rvChatBackground;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    /**
     * Index 0 is the reset entry with an empty URL; later indexes hold remote backgrounds.
     */
    private List<ChatBackgroundBean> backgroundList;
    private ChatBackgroundAdapter chatBackgroundAdapter;
    private String selectedBackgroundUrl;//当前选中的背景
    private ChatBackgroundDao chatBackgroundDao;
    /**
     * Position in backgroundList that confirm sends; it stays 0, the reset entry, unless a URL
     * match or a tap changes it.
     */
    private int selectedIndex = 0;

    /**
     * Passes the current background URL so the grid can preselect that entry.
     */
    public static void start(Context context, String customerId, String mCurrentSelectedBackgroundUrl) {
        Intent intent = new Intent(context, NimChatBackgroundSelectedActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("currentSelectedBackUrl", mCurrentSelectedBackgroundUrl);
        context.startActivity(intent);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_nim_chat_background_selected);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(R.string.txt_submit);
        mTvTitle.setText("聊天背景");
        selectedBackgroundUrl = getIntent().getStringExtra("currentSelectedBackUrl");
        ChatBackgroundApi chatBackgroundApi = new ChatBackgroundApi();
        chatBackgroundDao = new ChatBackgroundDao(mContext);
        backgroundList = new ArrayList<>();
        // The reset entry starts checked, so with no saved selection it is what gets confirmed.
        ChatBackgroundBean resetBackground = new ChatBackgroundBean("", false);
        resetBackground.isChecked = true;
        backgroundList.add(resetBackground);
        List<ChatBackgroundBean> backgroundsFromDB = chatBackgroundDao.getAllBackgrounds();
        chatBackgroundAdapter = new ChatBackgroundAdapter(backgroundList);
        // Rows from the DAO are only re-checked against the disk, not saved again; network rows
        // are saved once through updateBackgroundList(true). A failed request leaves just the
        // reset entry.
        if (backgroundsFromDB != null && backgroundsFromDB.size() > 0) {
            backgroundList.addAll(backgroundsFromDB);
            updateBackgroundList(false);
        } else {
            chatBackgroundApi.getChatBackgrounds(this, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    List<ChatBackgroundBean> backgrounds = (List<ChatBackgroundBean>) data;
                    onBackgroundsLoaded(backgrounds);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                }

                private void onBackgroundsLoaded(List<ChatBackgroundBean> backgrounds) {
                    backgroundList.addAll(backgrounds);
                    updateBackgroundList(true);
                }
            });
        }
        AppUtils.setupRecyclerWithDecoration(rvChatBackground, new GridLayoutManager(mContext, 3), new GridItemDecoration(8));
        AppUtils.disableChangeAnimation(rvChatBackground);
        rvChatBackground.setAdapter(chatBackgroundAdapter);
        AppUtils.disableChangeAnimation(rvChatBackground);
    }

    /**
     * Walks the list once: index 0 is forced to count as downloaded with no local path, and each
     * other entry is optionally saved, marked downloaded if its URL-derived file exists in the
     * background directory, and checked if its URL equals the incoming selection. For example, if
     * the selected URL equals entry 2's, entry 2 becomes checked, entry 0 unchecked, and
     * selectedIndex becomes 2.
     */
    private void updateBackgroundList(boolean saveToDB) {
        for (int i = 0; i < backgroundList.size(); i++) {
            if (i == 0) {
                backgroundList.get(i).nativePath = "";
                backgroundList.get(i).isDownload = true;
            } else {
                if (saveToDB) {
                    chatBackgroundDao.saveBackground(backgroundList.get(i));
                }
                String fileName = StringUtils2.toFileName(backgroundList.get(i).backgroundUrl);
                String dirPath = FileUtils2.getChatBackgroundDir(mContext);
                File file = new File(dirPath, fileName);
                if (file.exists()) {
                    backgroundList.get(i).isDownload = true;
                    backgroundList.get(i).nativePath = file.getAbsolutePath();
                }
                // With a non-empty selection, index 0 is unchecked on each pass whether or not an
                // entry matches; an empty selection clears every other entry and checks index 0.
                if (!TextUtils.isEmpty(selectedBackgroundUrl)) {
                    backgroundList.get(0).isChecked = false;
                    if (selectedBackgroundUrl.equals(backgroundList.get(i).backgroundUrl)) {
                        selectedIndex = i;
                        backgroundList.get(i).isChecked = true;
                        backgroundList.get(0).isChecked = false;
                    }
                } else {
                    backgroundList.get(i).isChecked = false;
                    backgroundList.get(0).isChecked = true;
                }
            }
        }
        chatBackgroundAdapter.setNewData(backgroundList);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        chatBackgroundAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        chatBackgroundAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * A tap on an entry that is not yet downloaded starts its download instead of selecting it.
     * Otherwise every checked entry is cleared and redrawn before the tapped one is checked, so
     * only one entry stays selected.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatBackgroundBean chatBackground = chatBackgroundAdapter.getItem(position);
        if (chatBackground != null && !chatBackground.isDownload) {
            downloadBackground(position);
            return;
        }
        for (int i = 0; i < chatBackgroundAdapter.getData().size(); i++) {
            ChatBackgroundBean data = chatBackgroundAdapter.getItem(i);
            if (data != null && data.isChecked) {
                data.isChecked = false;
                chatBackgroundAdapter.notifyItemChanged(i);
            }
        }
        if (chatBackground != null) {
            chatBackground.isChecked = true;
        }
        selectedIndex = position;
        chatBackgroundAdapter.notifyItemChanged(position);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the download overlay inside a cell reacts; other child views are ignored.
        if (view.getId() == R.id.fl_download_bg) {
            downloadBackground(position);
        }
    }

    private void downloadBackground(int position) {
        ChatBackgroundBean chatBackground = chatBackgroundAdapter.getItem(position);
        if (chatBackground == null) {
            return;
        }
        String url = chatBackground.backgroundUrl;
        // The reset entry's empty URL ends here with a toast instead of a download.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showToast(mContext, "图片下载异常");
            return;
        }
        // The final name comes from the same URL helper that updateBackgroundList uses, so a
        // finished download is found again on later visits.
        String fileName = StringUtils2.toFileName(url);
        String tempFileName = fileName + ".tmp";
        String dirPath = FileUtils2.getChatBackgroundDir(mContext);
        File tempFile = new File(dirPath, tempFileName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // Marks the row busy and redraws it before the download callback arrives.
        chatBackground.isDownloading = true;
        chatBackgroundAdapter.notifyItemChanged(position);
        FileDownloader.getInstance().download(url, dirPath, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // The returned file is renamed to the URL-derived name and nativePath points
                // there. The callbacks update the captured bean and redraw the captured position.
                file.renameTo(new File(dirPath, fileName));
                chatBackground.nativePath = new File(dirPath, fileName).getAbsolutePath();
                chatBackground.isDownloading = false;
                chatBackground.isDownloadFailed = false;
                chatBackground.isDownload = true;
                chatBackgroundAdapter.notifyItemChanged(position);
            }

            @Override
            public void onDownloading(long current, long total) {
            }

            @Override
            public void onDownloadFailed() {
                // Failure clears the busy flag and sets isDownloadFailed, leaving isDownload false
                // so a later tap starts the download again.
                chatBackground.isDownloading = false;
                chatBackground.isDownloadFailed = true;
                chatBackgroundAdapter.notifyItemChanged(position);

            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void confirm() {
        // Sends the bean itself, so when selectedIndex is 0 the posted entry is the reset one with
        // an empty URL.
        ChatBackgroundBean data = backgroundList.get(selectedIndex);
        EventBus.getDefault().post(new Event.ChatBackgroundSelectEvent(data));
        finish();
    }
}
