// Stand-in for the NetEase IM SDK's MsgServiceObserve: the message events of the in-process IM
// service, delivered on the main thread.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

public class MsgServiceObserve {

    /** Messages that reach the logged-in account (and those saved locally with notify on). */
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NimStore.get().receiveMessage.register(observer, register);
    }

    /** Send and attachment status changes of a message. */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        NimStore.get().msgStatus.register(observer, register);
    }

    /** Read receipts from peers. */
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        NimStore.get().messageReceipt.register(observer, register);
    }

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        NimStore.get().attachmentProgress.register(observer, register);
    }

    /** Revoked messages. The app revokes none, so this never fires. */
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        NimStore.get().revokeMessage.register(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        NimStore.get().customNotification.register(observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NimStore.get().recentContact.register(observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        NimStore.get().recentContactDeleted.register(observer, register);
    }
}
