package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennoren.ziliao.adapters.MessageChatAdapter;
import com.fennoren.ziliao.base.FragmentLifecycleProvider;
import com.fennoren.ziliao.bean.EventMessage.ChatEvent;
import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.bean.MsgDraftBean;
import com.fennoren.ziliao.bean.OutRichLevelBean;
import com.fennoren.ziliao.bean.SettingRichFilterBean;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Presenter and view for the chat list with message drafts, filters and unread counts.
 */
public interface ChatDraftContract {

    interface ChatDraftView extends FragmentLifecycleProvider {
        void onRichLevel(OutRichLevelBean levelBean);

        void onStatusChanged(StatusCode status);

        void onRichFilter(SettingRichFilterBean bean);

        /**
         * Adapter click callbacks are forwarded to the view with the adapter and position.
         */
        void onItemClick(MessageChatAdapter mAdapter, View view, int position);

        void onItemLongClick(MessageChatAdapter adapter, View view, int position);

        void onItemChildClick(MessageChatAdapter adapter, View view, int position);

        void setDraftText(String text);

        void showImageNum(String imgNum);

        void showError(String msg);

        void refresh();
    }

    interface ChatDraftPresenter {
        void loadChat(String customerId, String tFrom);

        void deleteChat(String customerId);

        void handleIntent(Intent data);

        /**
         * Results from activities started by the chat list come through here.
         */
        void handleActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Saves the draft for one conversation; loadDraft reads it back by customer id.
         */
        void saveDraft(MsgDraftBean msgDraftBean);

        void handleChatEvent(ChatEvent event);

        void showPopup(View popupView, MsgDraftBean msgDraftBean);

        /**
         * forCall switches the list into its mode for choosing a chat target for a call.
         */
        void setForCall(boolean forCall);

        void updateMessageNum(MessageNumBean messageNumBean);

        void initList(RecyclerView recyclerView);

        void scrollToBottom(RecyclerView recyclerView);

        /**
         * init must run with a context before the list and chat methods are used.
         */
        void init(Context context);

        void loadDraft(String customerId);
    }
}
