/*
 * Declares the view and presenter pair for the chat list with its drafts. The presenter receives
 * input from outside and loads, sends and deletes chats. It watches the IM service and manages the
 * list's RecyclerView. The view draws levels, IM status, filters, drafts and item clicks. initChat
 * must come first, and setRefresh(true) and bindRecycler are paired with setRefresh(false) and
 * unbindRecycler.
 */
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

public interface ChatDraftContract {

    /**
     * Unlike most contracts here, it extends FragmentLifecycleProvider rather than ResultListener.
     * The three item callbacks receive the adapter itself along with the clicked view and its
     * position.
     */
    interface ChatDraftView extends FragmentLifecycleProvider {
        void showRichLevel(OutRichLevelBean levelBean);

        void showStatus(StatusCode status);

        void showRichFilter(SettingRichFilterBean bean);

        void onItemClick(MessageChatAdapter mAdapter, View view, int position);

        void onItemLongClick(MessageChatAdapter adapter, View view, int position);

        void onChildClick(MessageChatAdapter adapter, View view, int position);

        void showDraft(String text);

        void showLabel(String msg);

        void showTitle(String msg);

        void refreshList();
    }

    /**
     * Plain interface with no ScrollListener, so callers drive it through these methods alone.
     */
    interface ChatDraftPresenter {
        void sendText(String customerId, String params);

        void deleteChat(String customerId);

        void handleIntent(Intent data);

        /**
         * Takes an activity's result, with its request code, result code and data Intent, for the
         * presenter to act on.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Takes a conversation that was deleted elsewhere out of the list.
         */
        void saveDraft(MsgDraftBean msgDraftBean);

        void onChatEvent(ChatEvent event);

        void onDraftClick(View popupView, MsgDraftBean msgDraftBean);

        /**
         * true starts watching the IM service (recent contacts, deletions, online status), false
         * stops.
         */
        void setRefresh(boolean refresh);

        void updateNum(MessageNumBean messageNumBean);

        /**
         * Pairs with unbindRecycler; both take the same RecyclerView so the presenter can attach
         * to and later detach from it.
         */
        void bindRecycler(RecyclerView recyclerView);

        void unbindRecycler(RecyclerView recyclerView);

        /**
         * initChat must run with a context before the list and chat methods are used.
         */
        void initChat(Context context);

        void loadChat(String customerId);
    }
}
