/*
 * Runs a one-to-one NIM chat screen with the account passed in the "target_id" extra: it pages
 * stored history into a list it shares with ConversationAdapter, listens to SDK observers for new,
 * revoked, receipted and progressing messages, and sends text, voice, image, burn-after-reading,
 * sticker, location and gift messages. Almost every send first calls fetchWalletAndRelation, which
 * decrypts the wallet and relation reply and checks that it echoes this request's timestamp.
 * checkSendPermission then decides between free and paid and whether balance is short, and
 * buildPayExtension stamps the result into the message's remote extension before sendMessage or
 * sendAndShow. Observers are registered in initView and released in onDestroy. finish posts a
 * conversation preview on EventBus.
 */
package com.fennoren.ziliao.ui.activities.jchat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.ChatUserBackgroundDao;
import com.fennoren.ziliao.dao.DraftStore;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.dao.ImPicStore;
import com.fennoren.ziliao.dao.SecretImStore;
import com.fennoren.ziliao.adapters.ConversationAdapter;
import com.fennoren.ziliao.adapters.nimadapter.MsgBaseHolder;
import com.fennoren.ziliao.adapters.nimadapter.MsgHolderHelper;
import com.fennoren.ziliao.adapters.nimadapter.MsgTextHolder;
import com.fennoren.ziliao.adapters.nimadapter.MsgViewHolderGift;
import com.fennoren.ziliao.adapters.nimadapter.MsgViewHolderSnapChat;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.bean.EncryptionBean;
import com.fennoren.ziliao.bean.EventMessage.AddressEventBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.FaqBean;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.ImPayRateBean;
import com.fennoren.ziliao.bean.ImPicYellowBean;
import com.fennoren.ziliao.bean.MsgMomentBean;
import com.fennoren.ziliao.bean.PassCardBean;
import com.fennoren.ziliao.bean.SendImRemoteBean;
import com.fennoren.ziliao.bean.ShortBean;
import com.fennoren.ziliao.bean.SyncKeyWordBean;
import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.bean.WallctAndRel;
import com.fennoren.ziliao.bean.WalletBean;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.chat.ChatListApi;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.http.message.ReportApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.jchat.nimpic.WatchSnapChatPictureActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.ui.activities.message.NimLocationSendActivity;
import com.fennoren.ziliao.ui.activities.nimchat.NimAvChatActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.ui.dialogs.GiftFullScreenDialogFragment;
import com.fennoren.ziliao.ui.widgets.ChatView;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.GiftSyncManager;
import com.fennoren.ziliao.util.ImagePicker;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.KeyboardUtil;
import com.fennoren.ziliao.util.ListViewUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.MsgPreviewHelper;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.crypto.TripleDesCipher;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.im.extension.AutoQuestAttachment;
import com.fennoren.ziliao.util.im.extension.GiftAttachment;
import com.fennoren.ziliao.util.im.extension.MomentAttachment;
import com.fennoren.ziliao.util.im.extension.PushInfoAttachment;
import com.fennoren.ziliao.util.im.extension.SnapChatAttachment;
import com.fennoren.ziliao.util.im.extension.StickerAttachment;
import com.fennoren.ziliao.util.im.imcache.ImCacheManager;
import com.fennoren.ziliao.util.im.imcache.ImCacheListener;
import com.fennoren.ziliao.util.im.imcache.UserInfoCache;
import com.fennoren.ziliao.util.im.audio.AudioController;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Besides being the chat screen, the activity receives three callbacks: sendGift from the gift
 * dialog, and sendMagicMsg and sendVoice from ChatView. Each of them feeds into the same wallet
 * check and remote-extension path that typed messages use.
 */
public class NimChatActivity extends BaseActivity implements GiftFullScreenDialogFragment.OnGiftSendListener, ChatView.OnSendMagicPicListener, ChatView.OnSendVoiceListener {
    /**
     * These values are written as text under the "type" key of a message's remote extension, for
     * example TYPE_TEXT becomes "1". TYPE_PAY_REQUEST is also passed to checkSendPermission as the
     * amount the balance must cover.
     */
    private static int TYPE_TEXT = 1;
    private static int TYPE_IMAGE = 2;
    private static int TYPE_AUDIO = 3;
    private static int TYPE_VIDEO = 4;
    private static int TYPE_FILE = 5;
    private static int TYPE_TIP = 6;
    private static int TYPE_CARD = 7;
    private static int TYPE_SNAP_PIC = 8;
    private static int TYPE_GIFT = 9;
    private static int TYPE_PAY_REQUEST = 10;
    private static int TYPE_MAGIC_PIC = 11;
    /**
     * The camera request code is matched in onActivityResult, which reads the captured file from
     * cameraFile rather than from the returned Intent.
     */
    private static final int REQUEST_CODE_CAMERA = 12;
    /**
     * onActivityResult only accepts a pick under this code when the result code is 8, and then
     * reads the "picpaths" string list from the returned Intent.
     */
    private static final int REQUEST_PICK_PICS = 11;
    /**
     * This is the what-value of the delayed Message posted by the list's pull-down listener.
     * MessageHandler answers it by loading one older page of history.
     */
    private static final int MSG_LOAD_HISTORY = 4131;
    /**
     * The handler keeps only a weak reference to the activity. onDestroy removes its pending
     * messages, so a pull-down posted just before closing does nothing afterwards.
     */
    private final MessageHandler messageHandler = new MessageHandler(this);
    /**
     * These values arrive in the "from" Intent extra, and trackSendEvent turns them into a page
     * label for analytics. Any value not listed here is reported as the "other" label, just like
     * FROM_OTHER.
     */
    public static final int FROM_NEARBY = 1;
    public static final int FROM_PROFILE = 2;
    public static final int FROM_VIDEO_RECOMMEND = 3;
    public static final int FROM_MESSAGE_LIST = 4;
    public static final int FROM_OTHER = 0;

    public boolean isChatting = true;
    /**
     * Read from the "target_id" extra in initView. Every session filter, SDK query and server
     * request in this class compares against or sends this account.
     */
    private String targetAccount;
    /**
     * Derived in initView as "1".equals(LaiXiApplication.ub.sex). If the user object is missing,
     * the screen is closed instead.
     */
    private boolean isMale; // 自己的性别
    private ChatView chatView;
    /**
     * Used for the moment detail query, the operator result that drives the opening animation, and
     * the mass-push URL lookup.
     */
    private ChatListApi chatHttpApi;
    /**
     * Used only by payToWatchSnap, to query the pay rate of an incoming burn-after-reading
     * picture.
     */
    private WalletApi chatApi;
    ContentRepository accountApi;
    /**
     * Records which burn-after-reading pictures have been paid for, keyed by message uuid.
     * onOpenSnapPicOpen treats a state containing "not_exist" as "not yet paid".
     */
    private SecretImStore payRecordStore;
    private ConversationAdapter conversationAdapter;
    /**
     * Holds per-account draft text, the marker that stops moment messages from being inserted
     * twice, and the pay-tips status.
     */
    private DraftStore draftStore;
    /**
     * Created once in initView with no anchor. Its constructor immediately loads the newest local
     * page, and MessageHandler later asks it for older pages.
     */
    private MessageLoader historyLoader;
    /**
     * Maps an exact input string to a canned reply. sendTextMessage answers a matching input
     * locally and never sends it to the server. The map is filled only by loadFaqReplies.
     */
    Map<String, String> autoReplies = new HashMap<>();
    /**
     * The image paths chosen for sending. Only index 0 is ever read. After a "zip_" or "zpp_"
     * upload result, this list is replaced by the single returned path with the prefix stripped.
     */
    private ArrayList<String> picPaths;
    /**
     * The file the camera app is asked to write to. onActivityResult ignores the result when this
     * file is null or missing.
     */
    private File cameraFile;
    /**
     * The numbered list of FAQ questions, one per line. buildAutoReply shows it as an incoming
     * message.
     */
    String autoReplyText;
    /**
     * Set in initView only for the account "10019" when it is a service chat. It turns on FAQ
     * loading and the one-time auto question message.
     */
    private boolean isFaqEnabled;
    private ImCacheListener.RecentContactListener imCacheListener;
    /**
     * The copy and delete popup is inflated on the first long press of a text message and reused
     * after that.
     */
    private View copyPopupView;
    private PopupWindow copyPopup;
    /**
     * Set as a side effect of buildPayExtension ("1" means true) and cleared by buildGiftExtension
     * and addressEvent. sendMessage reads it, so the extension must be built before sendMessage is
     * called.
     */
    private boolean isPayRequired;
    /**
     * Starts from the preference "conversation_msg_show_tips", default true. It becomes false for
     * good once the user picks "never show" in the pay-tips dialog.
     */
    private boolean showPayTips;
    /**
     * Taken from the "is_pay" extra. When true, checkPayMode skips looking at earlier messages and
     * goes straight to the balance check.
     */
    private boolean isPayChat;
    /**
     * The sex and target-sex fields from the last decrypted wallet reply. They are stored even
     * when that reply then fails the timestamp check.
     */
    private String otherSex;
    private String otherTargetSex;

    /**
     * True when either side is in the customer_service string array. Service chats skip all wallet
     * checks and are always sent as free.
     */
    private boolean isServiceChat;
    /**
     * Set only by handleFriendRelation when the friend charges. It picks the friend wording for
     * the pay-tips dialog.
     */
    private boolean isFriendPay;
    /**
     * Reset at the start of every permission check and set when a friend does not charge. While
     * true, buildPayExtension leaves out "freeChatCnt".
     */
    private boolean freeChatUsed = false;

    private String pendingTitle;
    private String pendingSubtitle;
    private double pendingAmount;
    private double pendingPrice;
    /**
     * Maps each ShortBean.shortKey to its position in AppConfigUtil.shortBeans. If two keys are
     * the same, the later index wins.
     */
    private Map<String, Integer> shortKeyIndexes;
    // 对方是否为男性
    private boolean isMaleTarget;
    /**
     * Kept so the gift send callbacks can dismiss the dialog or refresh its list.
     */
    private GiftFullScreenDialogFragment giftDialog;

    /**
     * A single slot shared by the text, voice, image, burn-after-reading and gift flows. Their
     * async callbacks read whatever this field holds at the moment they run; they do not keep a
     * copy of their own message.
     */
    private IMMessage pendingMessage;
    /**
     * The millisecond timestamp sent with each wallet query. Because every call overwrites it,
     * only the reply to the most recent call can pass the echo check in fetchWalletAndRelation.
     */
    private long requestTime;
    /**
     * Compresses and uploads a private-message photo. Its result string may begin with "zip_" or
     * "zpp_", and sendImage and sendSnapChatPic branch on that prefix.
     */
    private ImageUploader zipUploader;
    /**
     * Created lazily the first time an uploaded photo URL has to be reported.
     */
    private ReportApi fileUploadApi;
    /**
     * A local cache keyed by image MD5. It stores "1" or "0" from an earlier review, so a repeated
     * image skips the upload step.
     */
    private ImPicStore yellowPicStore;
    private ImPicYellowBean yellowPicBean;
    /**
     * True from onResume until onStop. While LaiXiApplication.isLive is set, incoming messages and
     * status updates are ignored whenever this is false.
     */
    private boolean isResumed;

    /**
     * The last WalletBean accepted by checkSendPermission.
     */
    public WalletBean wallet;
    /**
     * The text actually sent. It can differ from the input box after short-key substitution, and
     * the keyword-sync step reads it later.
     */
    private String inputText;
    /**
     * Taken from the string resource txt_system_num_for_msg. For this account the bottom input is
     * hidden and the free-count label is never updated.
     */
    private String systemAccount;

    /**
     * Parsed from the wallet reply's freeChatCnt and lowered by one after each free send. A
     * message only counts as free through this counter while the value is between 1 and 10.
     */
    private int freeChatCount;
    /**
     * 本地缓存的聊天背景
     */
    private ChatUserBackgroundDao chatBgStore;

    /**
     * All six observers are created in the constructor, so registerObservers(false) can pass
     * exactly the same instances it registered.
     */
    Observer<CustomNotification> customNotifyObserver;

    Observer<List<IMMessage>> messageObserver;

    private Observer<List<MessageReceipt>> receiptObserver;

    Observer<IMMessage> messageStatusObserver;
    Observer<AttachmentProgress> attachProgressObserver;
    Observer<RevokeMsgNotification> revokeObserver;
    /**
     * The MD5 of the image being sent. Once its review result is known, it is the key written to
     * yellowPicStore.
     */
    private String picMd5;

    /**
     * Read from the "staffFlag" extra, default 0. A value of 2 hides the gift button.
     */
    private int staffFlag;

    // 从哪里进入ChatActivity显示
    private int fromSource;

    // 礼物列表
    private GiftService giftListApi;
    /**
     * The gift price with its fraction cut off, compared against the balance in
     * sendGiftWithBalance.
     */
    private int giftPriceInt;
    /**
     * The package id handed in with the gift. "1" skips the balance check, and any non-empty value
     * is written under "isPackage" in the gift extension.
     */
    private String giftPackageId;

    /**
     * Set by fetchWalletAndRelation when called with "12". Together with isMagicPicSend it makes
     * that method skip the relation check.
     */
    private boolean isLocationSend; // 是否发送的位置信息
    /**
     * Set by fetchWalletAndRelation when called with "13", which is the sticker path.
     */
    private boolean isMagicPicSend;
    /**
     * The list behind ConversationAdapter, which receives this same instance. Every change to it
     * has to be followed by an adapter notify to show up on screen.
     */
    List<IMMessage> messages;

    /**
     * 当前账户的余额信息
     */
    private double rechargeBalance;
    /**
     * Together with rechargeBalance and deductBalance, this makes up availableBalance in
     * checkSendPermission.
     */
    private double gainsBalance;
    private double deductBalance; // 暂时默认为0
    /**
     * Worked out as recharge + gains - deduct. For example 30.5 + 12 - 0 gives 42.5, which
     * checkPayByBalance compares with the amount it is given.
     */
    private double availableBalance;
    /**
     * The rateOfManGain text from the wallet reply, passed on as "payRate" in the extension of
     * every non-service send.
     */
    private String incomeRate; // 收成比例
    /**
     * Cleared by buildAutoReply the first time it runs, so the FAQ question message is added at
     * most once while this activity lives.
     */
    boolean needAutoQuest = true;
    boolean isUploading = false;

    /**
     * Observers are lambdas or anonymous classes that forward to instance methods. Their fields
     * stay the same for the whole life of the activity.
     */
    public NimChatActivity() {
        this.messageObserver = list -> this.onIncomingMessages(list);
        this.receiptObserver = list -> this.onMessageReceipts(list);
        this.customNotifyObserver = new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                // Custom notifications are handled only when they come from this P2P peer.
                // Everything else is dropped.
                if (!NimChatActivity.this.targetAccount.equals(notification.getSessionId()) || notification.getSessionType() != SessionTypeEnum.P2P) {
                    return;
                }
                // 用来监听对方输入状态的，提醒使用
                NimChatActivity.this.onCustomNotification(notification);
            }
        };

        this.messageStatusObserver = new Observer<IMMessage>() {
            @Override
            public void onEvent(IMMessage message) {
                // Status updates for other sessions are ignored. The list only holds messages of
                // this conversation.
                if (!NimChatActivity.this.isCurrentSession(message)) {
                    return;
                }

                // While the app-wide live flag is set, updates that arrive when the screen is not
                // resumed are dropped rather than applied later.
                if (LaiXiApplication.isLive) {
                    if (!isResumed) {
                        return;
                    }
                }

                NimChatActivity.this.updateMessageStatus(message);
            }
        };
        this.attachProgressObserver = progress -> this.onAttachmentProgress(progress);
        this.revokeObserver = notification -> this.onMessageRevoked(notification);
    }

    /**
     * Linear scan matching by uuid. It returns -1 when the message is not in the list, and every
     * caller checks the range before using the index.
     */
    private int findMessageIndex(String uuid) {
        for (int i = 0; i < this.messages.size(); ++i) {
            if (TextUtils.equals(this.messages.get(i).getUuid(), uuid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Removes the message from the SDK's local history, then hands removal from the visible list
     * to the adapter's deleteItem. The notify flag is passed along unchanged.
     */
    private void deleteMessage(IMMessage message, boolean notify) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        List<IMMessage> tempDeleteItem = new ArrayList<>();
        for (IMMessage messageItem : messages) {
            if (messageItem.getUuid().equals(message.getUuid())) {
                continue;
            }
            tempDeleteItem.add(messageItem);
        }
        this.conversationAdapter.deleteItem(message, notify);
    }

    /**
     * Row refreshes are often triggered from SDK or network callbacks, so they are posted to the
     * UI thread.
     */
    private void refreshItem(int newIndex) {
        this.runOnUiThread(() -> refreshViewHolder(newIndex));
    }

    /**
     * A negative index, such as -1 from findMessageIndex, is ignored. Only rows whose tag is a
     * MsgBaseHolder are redrawn.
     */
    private void refreshViewHolder(int newIndex) {
        if (newIndex < 0) {
            return;
        }
        Object tag = ListViewUtil.getViewHolder(this.chatView.getListView(), newIndex);
        if (tag instanceof MsgBaseHolder) {
            MsgBaseHolder viewHolder = (MsgBaseHolder) tag;
            viewHolder.refreshViewCurrentView();
        }
    }

    /**
     * The payload is JSON with an integer "id". 1 shows a typing toast and any other id shows the
     * raw content. Nothing is shown while the screen is not resumed, and parse errors are only
     * logged.
     */
    protected void onCustomNotification(CustomNotification notification) {
        if (!this.isResumed) {
            return;
        }

        String content = notification.getContent();
        try {
            JSONObject json = new JSONObject(content);
            int id = json.getInt("id");
            if (id == 1) {
                // 正在输入
                Toast.makeText(this, "对方正在输入...", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "command: " + content, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * One flag turns every subscription on or off together, including the user-info cache
     * listener. initView calls it with true and onDestroy with false.
     */
    private void registerObservers(boolean register) {
        if (register) {
            this.registerGiftObserver();
        } else {
            this.unregisterGiftObserver();
        }

        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(this.messageObserver, register);
        service.observeMessageReceipt(this.receiptObserver, register);
        service.observeMsgStatus(this.messageStatusObserver, register);
        service.observeAttachmentProgress(this.attachProgressObserver, register);
        service.observeRevokeMessage(this.revokeObserver, register);
        service.observeCustomNotification(this.customNotifyObserver, register);

    }

    /**
     * Null or empty batches stop here, because onMessagesReceived reads the last element of the
     * list.
     */
    private void onIncomingMessages(List list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        onMessagesReceived(list);
    }

    /**
     * Any receipt, for any message, triggers a fresh scan for the newest remotely read message.
     */
    private void onMessageReceipts(List list) {
        LogUtil.log("收到已读消息回执");
        this.updateReadStatus();
    }

    private void onAttachmentProgress(AttachmentProgress attachmentProgress) {
        // 进度变化观察者通知
        updateAttachmentProgress(attachmentProgress);
    }

    /**
     * A revoked message from this peer is removed both locally and from the list, without forcing
     * an adapter notify.
     */
    private void onMessageRevoked(RevokeMsgNotification notification) {
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        IMMessage message = notification.getMessage();
        if (!targetAccount.equals(message.getSessionId())) {
            return;
        }
        deleteMessage(message, false);
    }

    /**
     * Tells NIM which P2P conversation is open. onDestroy resets this to the "none" account.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(targetAccount, SessionTypeEnum.P2P);
        isResumed = true;

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_chat);
    }

    /**
     * The order of setup matters. messages must exist before the adapter and the history loader;
     * isFaqEnabled must be set before loadFaqReplies; systemAccount must be known before wallet
     * replies update the free-count label.
     */
    @Override
    protected void initView() {
        chatBgStore = new ChatUserBackgroundDao(mContext);
        yellowPicStore = new ImPicStore(mContext);

        // The customer-service account list comes from resources. initView decides from it whether
        // this is a service chat.
        String[] array = getResources().getStringArray(R.array.customer_service);
        List<String> strings = Arrays.asList(array);
        // Observers are registered before the intent extras are read.
        registerObservers(true);

        // Without the logged-in user object the screen is closed, because sex, customer id and
        // free counts all come from it.
        if (LaiXiApplication.ub != null) {
            isMale = "1".equals(LaiXiApplication.ub.sex);
        } else {
            finish();
        }

        messages = new ArrayList<>();
        // A global flag that stays true while the chat screen exists. onDestroy sets it back to
        // false.
        AppConfig.isInChat = true;
        chatHttpApi = new ChatListApi();
        accountApi = new ContentRepository();
        payRecordStore = new SecretImStore(this);
        chatView = (ChatView) findViewById(R.id.chat_root);
        chatView.init();
        chatView.setOnOtherListener(this);
        chatView.setOnAudioSend(this);
        chatView.setOnSendMagicPicListener(this);

        Intent intent = getIntent();
        staffFlag = intent.getIntExtra("staffFlag", 0);
        targetAccount = intent.getStringExtra("target_id");
        // fromSource defaults to FROM_OTHER, and isMaleTarget defaults to false when the extra is
        // missing.
        fromSource = intent.getIntExtra("from", FROM_OTHER);
        isMaleTarget = intent.getBooleanExtra("target_ismale", false);
        UserInfoCache instance = UserInfoCache.getInstance();
        NimUserInfo userInfo = instance.getUserInfo(targetAccount);

        chatView.setChatTitle(instance.getDisplayName(targetAccount), targetAccount);
        // The target counts as male when the extra says so, or when cached user info exists and
        // its gender is anything other than FEMALE, unknown included.
        if (isMaleTarget || (userInfo != null && userInfo.getGenderEnum() != GenderEnum.FEMALE)) {
            chatView.setMaleView();
            isMaleTarget = true;
        }
        // 列表样式：0 自己为女性，1 自己为男性，3 客服会话
        int type = 1;
        // List style values: 1 for the default, 0 when the user is not male, and 3 for service
        // chats (set further down).
        if (!isMale) {
            chatView.setMaleView();
            type = 0;
        }
        // staffFlag 2 only hides the gift button. Everything else behaves as in a normal chat.
        if (staffFlag == 2) {
            chatView.hideGiftView();
        }

        if (strings.contains(targetAccount)) {
            // 对方是客服账号
            isServiceChat = true;
            // Chats with a service account also hide the burn-after-reading option.
            chatView.hideSnapChat();
        } else if (strings.contains(LaiXiApplication.tokenCustomerId)) {
            // 自己是客服账号，加载快捷回复短语
            if (AppConfigUtil.shortBeans == null || AppConfigUtil.shortBeans.size() == 0) {
                // When the in-memory phrase list is empty, it is restored from the "key_customer"
                // preference as JSON. If the stored text is empty, Gson returns null and the check
                // below skips building the index.
                String json = PrefsHelper.getString2(this, "key_customer", "");
                Type listType = new TypeToken<List<ShortBean>>() {
                }.getType();
                AppConfigUtil.shortBeans = new Gson().fromJson(json, listType);
            }

            if (AppConfigUtil.shortBeans != null && AppConfigUtil.shortBeans.size() > 0) {
                // Built only when phrases exist. With no phrases, sendTextMessage sends the input
                // unchanged.
                shortKeyIndexes = new HashMap<>();
                for (int index = 0; index < AppConfigUtil.shortBeans.size(); index++) {
                    shortKeyIndexes.put(AppConfigUtil.shortBeans.get(index).shortKey, index);
                }

            }
            isServiceChat = true;
        } else {
            isServiceChat = false;
            // Only ordinary chats, where neither side is a service account, request the opening
            // animation.
            showStartAnimator();
        }

        // Both service branches end here, so list style 3 applies whether the user or the peer is
        // the service account.
        if (isServiceChat) {
            type = 3;

            // 官方小秘书账号启用自动回复
            if ("10019".equals(targetAccount)) {
                // Only this account turns on local FAQ auto-replies; other service accounts do
                // not.
                isFaqEnabled = true;
            }
        }

        isPayChat = intent.getBooleanExtra("is_pay", false);
        // The adapter gets the same list instance that the loader and the send methods change.
        conversationAdapter = new ConversationAdapter(this, messages);
        chatView.setChatListAdapter(this.conversationAdapter, type);

        // A null anchor without reverse order makes the loader query the newest local page right
        // away, in its constructor.
        historyLoader = new MessageLoader(null, false);
        // Pulling the list down waits 1000 ms before asking for older history, through the
        // weak-reference handler.
        chatView.getListView().setOnDropDownListener(() -> NimChatActivity.this.messageHandler.sendEmptyMessageDelayed(MSG_LOAD_HISTORY, 1000L));
        chatView.setToBottom();

        chatApi = new WalletApi();
        conversationAdapter.setEventListener(new MessageEventListener());

        draftStore = new DraftStore(this);
        // Read once per screen. The "never show" button of the pay-tips dialog writes false back
        // to the same preference.
        showPayTips = PrefsHelper.getBooleanWithDefault(mContext, "conversation_msg_show_tips", true);
        String draftText = draftStore.getDraftText(targetAccount);
        chatView.setDraft(draftText);

        // Must run after isFaqEnabled is decided, or the reply map stays empty.
        loadFaqReplies();
        // Moment messages are fetched only when a male user chats with a target not treated as
        // male.
        if (isMale && !isMaleTarget) {
            loadMomentMessages();
        }

        zipUploader = new ImageUploader(NimChatActivity.this);
        // Resolved before the wallet request below is sent, because the wallet callback compares
        // against it.
        systemAccount = getString(R.string.txt_system_num_for_msg);
        if (systemAccount.equals(targetAccount)) {
            chatView.hideBottomInput();
        }

        // 每次进入聊天界面，需要加载钱包的金额
        loadWallet();
        // 每次进入聊天界面，设置背景看是否开通了通卡
        loadPassCard();
    }

    /**
     * Sends the "100" wallet query mainly for its side effects inside fetchWalletAndRelation:
     * free-chat count, checkChatFlag and both sex fields. The returned bean is not used. For a
     * user whose sex is "0", "100" becomes type "4" with freeCount "1".
     */
    private void loadWallet() {
        fetchWalletAndRelation("100", new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                WalletBean n = (WalletBean) o;
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    /**
     * 设置通卡
     */
    private void loadPassCard() {
        // The cached "TrafficPermit" preference sets the extended features and background right
        // away, before the server answers. A stored per-account background wins over the global
        // one.
        boolean isPassCard = PrefsHelper.getBooleanWithDefault(mContext, "TrafficPermit", false);
        chatView.setIsExtendForTrafficPermit(isPassCard);
        if (isPassCard) {

            // 首先从本地数据表里面获取背景信息
            ChatBackgroundBean userBackground = chatBgStore.getUserBackground(targetAccount);
            if (userBackground != null) {
                Event.ChatBackgroundSelectEvent event = new Event.ChatBackgroundSelectEvent(userBackground);
                chatView.onChatBackgroundEvent(event);
            } else {
                chatView.globalBgCheck();
            }
        }

        // 查询是否开通了通卡
        Map<String, String> paramsMap = new HashMap<>(1);
        // The server check then updates the cache: success turns the feature on, and failure code
        // "-17" turns it off.
        paramsMap.put("customerId", LaiXiApplication.tokenCustomerId);
        ContentRepository accountApi = new ContentRepository();
        accountApi.getPassCardInfo(paramsMap, NimChatActivity.this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                PassCardBean b = (PassCardBean) o;
                PrefsHelper.putBoolean(mContext, "TrafficPermit", true);
                chatView.setIsExtendForTrafficPermit(true);
            }

            @Override
            public void onFailed(String code, String msg) {
                // Only code "-17" clears the stored backgrounds and the cached flag. Other
                // failures leave the cached state as it was.
                if ("-17".equals(code)) {
                    // 清除扩展功能和背景图
                    chatBgStore.deleteAllUserBackgrounds();
                    PrefsHelper.putBoolean(mContext, "TrafficPermit", false);
                    chatView.setIsExtendForTrafficPermit(false);
                }
            }
        });
    }

    /**
     * Inserts at most one moment card per distinct moment, using draftStore's extra field as the
     * marker. Type 1 is inserted once ever and marks "0". Type 0 is inserted whenever its
     * createTime differs from the marker; for example, marker "A" and createTime "B" insert the
     * card and store "B", and the next visit with "B" inserts nothing.
     */
    private void loadMomentMessages() {
        try {
            chatHttpApi.queryMomentDetail(targetAccount, this, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    MsgMomentBean data = (MsgMomentBean) o;
                    // 已展示过的动态不再重复插入
                    String flag = draftStore.getExtra(targetAccount);
                    if (data.type == 1) {
                        if (!"0".equals(flag)) {
                            IMMessage message = buildMomentMessage(data);
                            messages.add(message);
                            // The card is appended after whatever history is already in the list;
                            // buildMomentMessage has already saved it to local storage.
                            conversationAdapter.notifyDataSetChanged();
                            draftStore.upsertExtra(targetAccount, "0");
                        }
                    } else if (data.type == 0) {
                        if (!flag.equals(data.createTime)) {
                            IMMessage message = buildMomentMessage(data);
                            messages.add(message);
                            conversationAdapter.notifyDataSetChanged();
                            draftStore.upsertExtra(targetAccount, data.createTime);
                        }
                    }
                }

                @Override
                public void onFailed(String code, String msg) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Turns the cached FAQ JSON into the reply map and the question text. Ordinary questions are
     * numbered from 1 and their number is the key; keyword questions use their own text as the
     * key. Two ordinary questions A and B give "1.A\n2.B\n", with keys "1" and "2". A keyword that
     * equals a number replaces that numbered reply.
     */
    private void loadFaqReplies() {
        if (isFaqEnabled) {
            // 官方小秘书的自动回复关键词，来自本地缓存

            String cacheSecret = PrefsHelper.getString2(mContext, PrefsHelper.faqQuestion, "");
            Type listType = new TypeToken<BaseUrlBean<FaqBean>>() {
            }.getType();
            BaseUrlBean<FaqBean> faq = new Gson().fromJson(cacheSecret, listType);

            // Nothing is registered when the cache is empty or has no data, so the FAQ message is
            // never shown.
            if (faq == null) {
                return;
            }
            FaqBean faqData = faq.data;
            if (faqData == null) {
                return;
            }

            StringBuilder tipText = new StringBuilder();
            if (faqData.normal != null && faqData.normal.size() > 0) {
                List<FaqBean.NormalBean> normalList = faqData.normal;
                for (int index = 0; index < normalList.size(); index++) {
                    FaqBean.NormalBean item = normalList.get(index);
                    // The visible number and the map key come from the same index + 1, so typing
                    // the number shown selects that reply.
                    tipText.append(index + 1);
                    tipText.append(".");
                    tipText.append(item.normalQuestion);
                    tipText.append("\n");
                    // 以序号作为关键词保存对应的回复
                    autoReplies.put(String.valueOf(index + 1), item.normalReply);
                }
            }
            if (faqData.keyword != null && faqData.keyword.size() > 0) {
                List<FaqBean.KeyWordBean> keywordList = faqData.keyword;
                for (FaqBean.KeyWordBean keyword : keywordList) {
                    autoReplies.put(keyword.keywordQuestion, keyword.keywordReply);
                }
            }
            autoReplyText = tipText.toString();
        }
    }

    /**
     * Each new message of this session is added and its "freeChatCnt" is shown minus one. Messages
     * already in the list only update their status. Push MsgType "16" and "17" are not shown.
     * Every message in the batch, from any session, is also checked for gift type "9". The list is
     * refreshed and a read receipt sent at the end.
     */
    public void onMessagesReceived(List<IMMessage> list) {
        if (LaiXiApplication.isLive) {
            if (!isResumed) {
                return;
            }

        }

        // Collects only the newly added messages, so the time-label pass below handles just those.
        List<IMMessage> needRefreshList = new ArrayList<>(list.size());
        for (IMMessage message : list) {
            if (isCurrentSession(message)) {
                // 接收到的消息是已经存在的消息，更新发送状态
                int upIndex = findMessageIndex(message.getUuid());
                // A known uuid means this message is already listed, for example one this side
                // sent. Only its state is refreshed.
                if (upIndex != -1) {
                    this.updateMessageStatus(message);
                } else {
                    Map<String, Object> remoteExtension = message.getRemoteExtension();
                    try {
                        if (remoteExtension.containsKey("freeChatCnt")) {
                            // The sender writes its own remaining count, so the label shows one
                            // less. For example, 3 in the extension displays 2. A value that is
                            // not an Integer throws here; the catch only logs it.
                            int freeCount = ((int) remoteExtension.get("freeChatCnt")) - 1;

                            if (!systemAccount.equals(targetAccount)) {
                                chatView.setTxtFreeMsgCount(freeCount);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Messages without a push payload count as MsgType "4", so they are always
                    // shown.
                    String msgType = "4";
                    Map pushPayload = message.getPushPayload();
                    if (pushPayload != null && pushPayload.get("MsgType") != null) {
                        msgType = pushPayload.get("MsgType").toString();
                    }

                    if ("17".equals(msgType) || "16".equals(msgType)) {
                        continue;
                    }

                    messages.add(message);
                    needRefreshList.add(message);
                    // Tip messages may tell this side to delete an earlier message, so they are
                    // handled after being added.
                    this.handleTipMessage(message);
                }
            }

            // This check runs for every message in the batch, not only those of this session. A
            // missing extension gives an empty type.
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            try {
                String type = "";
                if (remoteExtension != null) {
                    type = (String) remoteExtension.get("type");
                }
                if ("9".equals(type)) {
                    GiftDao mGiftStore = new GiftDao(mContext);
                    message.getFromNick();
                    // For type "9", the attachment is expected to be a GiftAttachment. Its
                    // chartlet is the gift id looked up in the local gift table.
                    GiftAttachment attachment = (GiftAttachment) message.getAttachment();
                    if (attachment != null && !TextUtils.isEmpty(attachment.getChartlet())) {
                        GiftBean giftDetail = mGiftStore.getGiftById(attachment.getChartlet());
                        if (giftDetail == null) {
                            // A gift missing from the local table is animated with a placeholder
                            // bean instead of being skipped.
                            giftDetail = new GiftBean("礼物", "*", "", "", "", "", "");
                        }
                        showGiftAnimation(giftDetail);
                        continue;
                    }
                    // A type "9" message without a chartlet ends the whole method here, before the
                    // scroll, adapter notify and read receipt below.
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        // The list scrolls to the bottom only when the last message of the batch belongs to this
        // session.
        if (isCurrentSession(list.get(list.size() - 1))) {
            chatView.setToBottom();
        }
        this.conversationAdapter.updateShowTimeItem(needRefreshList, false, true);
        this.conversationAdapter.notifyDataSetChanged();
        this.sendReadReceipt();
    }

    /**
     * Sends one receipt for the newest incoming message that is neither a tip nor a notification.
     * Nothing is sent when there is none or before the target is known.
     */
    public void sendReadReceipt() {
        if (this.targetAccount == null) {
            return;
        }
        IMMessage lastMessage = this.findLastIncoming();
        if (!needsReceipt(lastMessage)) {
            return;
        }

        NIMClient.getService(MsgService.class).sendMessageReceipt(this.targetAccount, lastMessage);
    }

    /**
     * Walks backward, so the first match is the newest message that needs a receipt.
     */
    private IMMessage findLastIncoming() {
        for (int i = this.messages.size() - 1; i >= 0; i--) {
            if (needsReceipt(this.messages.get(i))) {
                return this.messages.get(i);
            }
        }

        return null;
    }

    private boolean needsReceipt(IMMessage message) {
        return message != null && message.getDirect() == MsgDirectionEnum.In && message.getMsgType() != MsgTypeEnum.tip && message.getMsgType() != MsgTypeEnum.notification;
    }

    /**
     * A tip whose JSON has "type" 1 names a "messageId". That message is looked up locally by uuid
     * and deleted with a list refresh. payToWatchSnap sends exactly this shape with the paid
     * picture's uuid, so the sender's copy of the picture disappears once the peer pays to view
     * it.
     */
    private void handleTipMessage(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            try {
                JSONObject msgJson = new JSONObject(message.getContent());
                if (msgJson.has("type") && msgJson.getInt("type") == 1) {
                    String msgId = msgJson.getString("messageId");
                    List<String> needDeleteId = new ArrayList<>(1);
                    needDeleteId.add(msgId);
                    NIMClient.getService(MsgService.class)
                            .queryMessageListByUuid(needDeleteId)
                            .setCallback(new RequestCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    List<IMMessage> needDeleteMsg = (List<IMMessage>) result;
                                    if (needDeleteMsg != null && needDeleteMsg.size() > 0) {
                                        deleteMessage(needDeleteMsg.get(0), true);
                                    }
                                }

                                @Override
                                public void onFailed(int code) {

                                }

                                @Override
                                public void onException(Throwable exception) {

                                }
                            });
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Shows the pay-tips dialog first when the last built extension asked for payment and tips are
     * still on. Confirm sends. "Never show" sends too, turns tips off, saves that choice and
     * clears the draft store's pay flag.
     */
    public void sendMessage(IMMessage message, boolean notify) {
        if (isPayRequired && showPayTips) {
            DialogUtils.showDialog(mContext,
                    getString(isFriendPay ? R.string.im_friend_pay_tips : R.string.im_pay_tips),
                    getString(R.string.done),
                    getString(R.string.text_never_tips),
                    false,
                    new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            sendAndShow(message, notify);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            showPayTips = false;
                            sendAndShow(message, notify);
                            PrefsHelper.putBoolean(mContext, "conversation_msg_show_tips", false);
                            draftStore.updatePayStatus(targetAccount, false);
                        }
                    });
        } else {
            sendAndShow(message, notify);
        }
    }

    /**
     * Every send sets the push text, goes to the SDK as a first attempt and is reported to
     * analytics. The list grows only when the same message object is not already in it, which is
     * the case for image and burn-after-reading messages, since those are added before sending.
     */
    private void sendAndShow(IMMessage message, boolean notify) {
        message.setPushContent(getString(R.string.txt_receive_im_tips));
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        trackSendEvent(message);
        int existingIndex = messages.indexOf(message);
        if (existingIndex != -1) {
            // 说明是重新发送的消息，不用重复添加到列表
            return;
        }

        messages.add(message);
        if (notify) {
            chatView.setToBottom();
        }
        List<IMMessage> messageList = new ArrayList<>(1);
        messageList.add(message);
        conversationAdapter.updateShowTimeItem(messageList, false, true);
        conversationAdapter.notifyDataSetChanged();
    }

    /**
     * 上报发送消息的统计
     *
     * @param message
     */
    private void trackSendEvent(IMMessage message) {
        // Reports the message kind, whether it was free, and a price of payRate × 10. "0.7" gives
        // 7.0, and a missing, zero or unparsable rate falls back to 0.7. A missing isPay key
        // becomes the text "null", which is neither "0" nor empty, so it is reported as paid.
        String msgType;
        if (message.getMsgType() == MsgTypeEnum.audio) {
            msgType = "语音";
        } else if (message.getMsgType() == MsgTypeEnum.video) {
            msgType = "短视频";
        } else if (message.getMsgType() == MsgTypeEnum.text) {
            msgType = "文字";
        } else if (message.getMsgType() == MsgTypeEnum.image) {
            msgType = "图片";
        } else {
            msgType = "其他";
        }
        boolean isFree = false;
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        double price = 0.0;
        if (remoteExtension != null) {
            String extra = "" + remoteExtension.get("isPay");
            // The fallback applies whenever the payRate value cannot be read as a non-zero number.
            double chatPrice = 0.7; // 解析失败时的默认比例

            try {
                String ratePrice = String.valueOf(remoteExtension.get("payRate"));
                if (!TextUtils.isEmpty(ratePrice)) {
                    double rate = Double.parseDouble(ratePrice);
                    if (rate != 0) {
                        chatPrice = rate;
                    }
                }
            } catch (Exception ex) {
                LogUtil.log("exception---" + ex.getMessage());
            }
            // Only an explicit "0" or an empty value counts as free. Every other isPay text is
            // priced.
            if (!"0".equals(extra) && !TextUtils.isEmpty(extra)) {
                price = chatPrice * 10.0;
            } else {
                isFree = true;
            }
        } else {
            isFree = true;
        }
        // The entry page is reported in place of the raw fromSource number. Unlisted values keep
        // the "other" label.
        String fromPageStr = "其他";
        switch (fromSource) {
            case FROM_NEARBY:
                fromPageStr = "附近动态";
                break;
            case FROM_MESSAGE_LIST:
                fromPageStr = "消息列表";
                break;
            case FROM_PROFILE:
                fromPageStr = "个人主页";
                break;
            case FROM_VIDEO_RECOMMEND:
                fromPageStr = "视频推荐";
                break;
        }
        Analytics.trackMessageSent("发送", isFree, msgType, String.valueOf(price), targetAccount, fromPageStr);
    }

    /**
     * A message belongs here only if it is P2P and its session id equals the target. A null
     * session id never matches.
     */
    public boolean isCurrentSession(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.P2P && message.getSessionId() != null && message.getSessionId().equals(this.targetAccount);
    }

    /**
     * Copies status, remote extension and attachment status onto the instance held in the list,
     * because the observer may deliver a different object with the same uuid. The attachment
     * itself is replaced only for AV chat and audio messages. The adapter is notified even when
     * the uuid is not found.
     */
    private void updateMessageStatus(IMMessage message) {
        int index = findMessageIndex(message.getUuid());
        if (index >= 0 && index < this.messages.size()) {
            IMMessage item = this.messages.get(index);
            item.setStatus(message.getStatus());
            item.setRemoteExtension(message.getRemoteExtension());
            item.setAttachStatus(message.getAttachStatus());

            if (item.getAttachment() instanceof AVChatAttachment || item.getAttachment() instanceof AudioAttachment) {
                item.setAttachment(message.getAttachment());
            }
            this.refreshItem(index);
        }
        this.conversationAdapter.notifyDataSetChanged();
    }

    /**
     * Stores a fraction transferred / total for the row. For example, 512 of 2048 bytes gives
     * 0.25. The adapter is notified whether or not the message is listed.
     */
    private void updateAttachmentProgress(AttachmentProgress progress) {
        int index = findMessageIndex(progress.getUuid());
        if (index >= 0 && index < this.messages.size()) {
            IMMessage item = this.messages.get(index);
            float value = (float) progress.getTransferred() / progress.getTotal();
            this.conversationAdapter.putProgress(item, value);
            LogUtil.log("=========value=====" + value);
            this.refreshItem(index);
        }
        this.conversationAdapter.notifyDataSetChanged();
    }

    /**
     * Despite its name, this registers the user-info cache listener. The listener is created once
     * and kept, so the later unregister call removes the same instance.
     */
    private void registerGiftObserver() {
        // 注意观察者的注册和注销
        if (imCacheListener == null) {
            imCacheListener = list -> onUserInfoChanged(list);
        }
        ImCacheManager.registerListener(imCacheListener);
    }

    /**
     * When the changed accounts include the target, the title shows its display name. Any other
     * change resets the title to the raw account id.
     */
    private void onUserInfoChanged(List data) {
        if (data.contains(targetAccount)) {
            chatView.setChatTitle(ImCacheManager.getDisplayName(targetAccount, SessionTypeEnum.P2P), targetAccount);
        } else {
            chatView.setChatTitle(targetAccount, targetAccount);
        }

    }

    private void unregisterGiftObserver() {
        if (this.imCacheListener != null) {
            ImCacheManager.unregisterListener(this.imCacheListener);
        }

    }

    /**
     * Dispatches clicks by view id. Both call buttons ignore a second tap within 1000 ms, so a
     * double tap cannot start two call requests.
     */
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.jmui_send_msg_btn:// 发送信息按钮
                sendTextMessage();
                break;
            case R.id.iv_gift_show:// 显示全屏送礼物的对话框
                showGiftDialog();
                break;
            case R.id.iv_live_show:
                if (AppUtils.isFastClick(1000)) {
                    return;
                }
                requestVideoCall();
                break;
            case R.id.iv_live_voice:
                if (AppUtils.isFastClick(1000)) {
                    return;
                }
                requestVoiceCall();
                break;
            case R.id.send_sd_img:// 发送手机本地图片
                openGallery();
                break;
            case R.id.send_cam_img:
                // 使用相机拍照
                openCamera();
                break;
            case R.id.send_im_location:
                // 发送地理位置
                AppUtils.openActivity(mContext, NimLocationSendActivity.class, null);
                break;
            case R.id.titlebar_imgBtn_more:
                // 进入用户主页
                Intent homeIntent = new Intent(this, PersonalHomePagerActivity.class);
                homeIntent.putExtra("isjchat", true);
                homeIntent.putExtra("customerId", targetAccount);
                startActivity(homeIntent);
                break;
            case R.id.send_secret_img:
                // 发送阅后即焚的图片
                sendSecretImage();
                break;
        }
    }

    /**
     * Asks for camera and microphone together. Granting starts a type 1 call request, and denial
     * offers a jump to the app's system settings.
     */
    private void requestVideoCall() {
        PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.MICROPHONE).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startLiveCall(1);
            }

            @Override
            public void onDenied() {
                DialogUtils.showDialog(mContext,
                        "温馨提示",
                        getResources().getString(R.string.text_camera_and_audio_premission),
                        getResources().getString(R.string.text_setting_now),
                        "取消",
                        new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
            }
        })
                .request();
    }


    /**
     * Requests camera as well as microphone even for voice. Granting starts a type 2 call request,
     * and denial offers the settings jump.
     */
    public void requestVoiceCall() {
        PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.MICROPHONE).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                startLiveCall(2);
            }

            @Override
            public void onDenied() {
                DialogUtils.showDialog(mContext,
                        "温馨提示",
                        getResources().getString(R.string.text_camera_and_audio_premission),
                        getResources().getString(R.string.text_setting_now),
                        "取消",
                        new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
            }
        })
                .request();
    }

    /**
     * When the local gift table returns null, the gift list is downloaded and synced instead, and
     * the dialog does not open on this tap. The dialog gets "1" or "0" for the target's gender.
     */
    private void showGiftDialog() {
        GiftDao mGiftStore = new GiftDao(this);
        // 从数据库读取礼物的列表
        List<GiftBean> giftsMan = mGiftStore.getSelectedGifts();
        if (giftsMan == null) {
            this.fetchGiftList();
            return;
        }

        giftDialog = GiftFullScreenDialogFragment.newInstance("", 2, isMaleTarget ? "1" : "0", targetAccount);
        giftDialog.setOnGiftSendListener(NimChatActivity.this);
        giftDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * 获取扩展内容
     *
     * @param isPay 是否付费
     * @param type  消息类型
     */
    private Map<String, Object> buildPayExtension(String isPay, int type, String payRate) {
        // Sets isPayRequired as a side effect, so the tips dialog in sendMessage follows the last
        // extension built. For example, ("1", 1, "0.7") with freeChatCount 3 gives {isPay "1",
        // type "1", freeChatCnt 3, payRate "0.7"}. The receiving side shows 3 minus 1.
        Map<String, Object> map = new HashMap<String, Object>();
        isPayRequired = "1".equals(isPay);
        map.put("isPay", isPay);
        map.put("type", type + "");
        // The sender's remaining count travels with the message only when it is non-zero, the
        // current chat is not a free friend chat, and a user object exists.
        if (freeChatCount != 0 && !freeChatUsed && LaiXiApplication.ub != null) {
            map.put("freeChatCnt", freeChatCount);
        }
        map.put("payRate", payRate);
        return map;
    }


    /**
     * 送礼物消息的扩展内容
     *
     * @param giftId
     * @param giftPrice
     * @param payRate
     * @return
     */
    private Map<String, Object> buildGiftExtension(String giftId, String giftPrice, String payRate) {
        // Gift sends clear isPayRequired so that no pay-tips dialog appears, while still marking
        // the message as paid with the gift id and price.
        isPayRequired = false;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isPay", "1");
        map.put("type", TYPE_GIFT + "");
        map.put("giftId", giftId);
        map.put("isFrom", "私信");
        map.put("giftPrice", giftPrice); // 礼物价格
        // The package id is written only when present. sendGiftWithBalance treats "1" as a gift
        // that needs no balance.
        if (!TextUtils.isEmpty(giftPackageId)) {
            map.put("isPackage", giftPackageId);
        }
        map.put("payRate", payRate);
        return map;
    }


    /**
     * 查询钱包余额与双方关系
     *
     * @param msgType
     * @param callback
     */
    private void fetchWalletAndRelation(String msgType, ApiCallback<WalletBean> callback) {
        // Takes a fresh timestamp for the echo check, then maps caller codes: "12" (location) and
        // "13" (sticker) become "4" and set the matching flags. For a user whose sex is "0", "100"
        // also becomes "4" with freeCount "1". Every outcome reaches the callback exactly once,
        // through success, failure or the caught exception.
        requestTime = System.currentTimeMillis();
        isLocationSend = false;
        if ("12".equals(msgType)) {
            msgType = "4";
            isLocationSend = true;
        }
        isMagicPicSend = false;
        if ("13".equals(msgType)) {
            msgType = "4";
            isMagicPicSend = true;
        }

        try {
            WalletApi mWalletApi = new WalletApi();
            String freeCount = "";
            if ("100".equals(msgType) && LaiXiApplication.ub != null && "0".equals(LaiXiApplication.ub.sex)) {
                msgType = "4";
                freeCount = "1";
            }
            mWalletApi.queryWallet(msgType, LaiXiApplication.tokenCustomerId, targetAccount, requestTime + ""
                    , freeCount, this, new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The reply carries TripleDES-encrypted JSON. It is decrypted and
                            // parsed into WallctAndRel before anything else is read.
                            EncryptionBean encryptionBean = (EncryptionBean) o;
                            try {
                                String decryptTripleDes = TripleDesCipher.decryptTripleDes(encryptionBean.encript);
                                Type listType = new TypeToken<WallctAndRel>() {
                                }.getType();
                                WallctAndRel walletExtend = new Gson().fromJson(decryptTripleDes, listType);

                                // The global keyword-check flag is set from every decrypted reply,
                                // whether or not it later fails validation. sendTextMessage reads
                                // it to decide on the keyword sync.
                                boolean isCheck = false;
                                if ("1".equals(walletExtend.checkChatFlag)) {
                                    isCheck = true;
                                }
                                AppConfig.checkChatFlag = isCheck;
                                // The free-chat count and its label are refreshed from the server
                                // on every wallet query, replacing any local decrement.
                                if (!TextUtils.isEmpty(walletExtend.freeChatCnt)) {
                                    freeChatCount = Integer.parseInt(walletExtend.freeChatCnt);
                                    if (!systemAccount.equals(targetAccount)) {
                                        chatView.setTxtFreeMsgCount(freeChatCount);
                                    }
                                }

                                otherTargetSex = walletExtend.tSex;
                                otherSex = walletExtend.sex;
                                // 校验返回的时间戳
                                if (walletExtend.time - 7 != requestTime) {
                                    // The server must echo requestTime plus 7. A request made at
                                    // 1000 only accepts a time of 1007. A reply to an older call
                                    // fails here because requestTime has moved on.
                                    callback.onFailed("", "");
                                    return;
                                }

                                // Location and sticker sends skip the relation check, so block
                                // relations do not stop them.
                                if (isLocationSend || isMagicPicSend) {
                                    WalletBean wb = new WalletBean(walletExtend.rBal, walletExtend.gBal, walletExtend.tSex,
                                            walletExtend.rel, walletExtend.tCF, walletExtend.pId, walletExtend.Price,
                                            walletExtend.voicePrice, walletExtend.rateOfManGain);

                                    callback.onSuccess(wb);
                                    return;
                                } else {
                                    // Relations "3" and "4" fail with the two block-message
                                    // strings. Every other relation builds a WalletBean and
                                    // succeeds.
                                    if ("3".equals(walletExtend.rel)) {
                                        callback.onFailed("", getString(R.string.txt_you_add_black));
                                    } else if ("4".equals(walletExtend.rel)) {
                                        callback.onFailed("", getString(R.string.txt_you_her_black));
                                    } else {
                                        WalletBean wb = new WalletBean(walletExtend.rBal, walletExtend.gBal, walletExtend.tSex,
                                                walletExtend.rel, walletExtend.tCF, walletExtend.pId, walletExtend.Price,
                                                walletExtend.voicePrice, walletExtend.rateOfManGain);

                                        callback.onSuccess(wb);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A decryption or parse error is reported with an empty message,
                                // so callers that toast only non-empty text stay silent.
                                callback.onFailed("", "");
                            }
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            // 请求结束，可以取消圈圈了
                            dismissLoading();
                            // Code "-11" opens a dialog leading to EditSelfInfoActivity. The
                            // callback then fails with an empty message, so no second toast
                            // appears.
                            if ("-11".equals(code)) {
                                // 去修改资料去认证
                                DialogUtils.showDialog(mContext, msg, "立即认证", "暂不认证", new DialogCallback() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isFromPush", true);
                                        AppUtils.openActivity(mContext, EditSelfInfoActivity.class, bundle);
                                    }

                                    @Override
                                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                });
                                callback.onFailed("", "");
                            } else {
                                callback.onFailed("", msg);
                            }
                        }
                    });


        } catch (Exception ex) {
            ex.printStackTrace();
            dismissLoading();

            // An exception thrown while starting the request counts as a network failure and shows
            // the common network-error text.
            callback.onFailed("", AppConfigUtil.netErrorTips);
        }
    }

    /**
     * 判断当前消息能否发送以及是否收费
     *
     * @param msgType
     * @param lestCout
     * @param callback
     */
    private void checkSendPermission(String msgType, int lestCout, ApiCallback<SendImRemoteBean> callback) {
        // Decides isPay and payRate for one send. Service chats are always free at "0.7", without
        // any network call. Otherwise relation "2" goes to handleFriendRelation; when otherSex is
        // "0", a target sex of "0" goes to checkPayMode and any other target is free; all
        // remaining cases go to checkPayByBalance. lestCout is the amount the balance must cover.
        if (isServiceChat) {
            // 客服会话直接按免费处理
            callback.onSuccess(new SendImRemoteBean("0", "0.7"));
            return;
        }

        this.fetchWalletAndRelation(msgType, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                WalletBean n = (WalletBean) o;
                wallet = n;
                // Refreshes the shared balance fields that checkPayByBalance reads later in this
                // same callback.
                rechargeBalance = Double.parseDouble(n.rechargeBal);
                gainsBalance = Double.parseDouble(n.gainsBal);
                deductBalance = 0;
                availableBalance = rechargeBalance + gainsBalance - deductBalance;
                incomeRate = n.rateOfManGain;

                LogUtil.log("后台返回的收成比例为----" + incomeRate);

                // Both flags are reset on every check, so a paid friend check from an earlier send
                // does not carry over.
                isFriendPay = false;
                freeChatUsed = false;
                if ("2".equals(n.relation)) {
                    handleFriendRelation(n, availableBalance, incomeRate);
                } else {
                    if ("0".equals(otherSex)) {
                        if ("0".equals(n.targetSex)) {
                            checkPayMode(lestCout, callback);
                        } else {
                            callback.onSuccess(new SendImRemoteBean("0", incomeRate));
                        }
                    } else {
                        checkPayByBalance(lestCout, callback);
                    }
                }
            }

            /**
             * 好友关系下：对方不收费则免费发送，否则按余额判断。
             *
             * @param walletBean
             */
            private void handleFriendRelation(WalletBean walletBean, double availableBalance, String incomeRate) {
                // A friend who does not charge makes the send free and sets freeChatUsed, which
                // keeps the count out of the extension. A charging friend sets isFriendPay and
                // uses the free count or the balance like any other chat.
                if ("0".equals(walletBean.targetIsCharge)) {
                    freeChatUsed = true;
                    callback.onSuccess(new SendImRemoteBean("0", incomeRate));
                } else {
                    isFriendPay = true;
                    // For example, with balance 12 and lestCout 10 the result is 2, which is not
                    // negative, so the send may fall back to paid instead of failing.
                    if (availableBalance - lestCout >= 0) {
                        sendWithFreeCount(incomeRate, callback);
                    } else {
                        sendWithFreeCountOrFail(incomeRate, callback);
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed("", msg);
            }
        });
    }

    /**
     * 有免费次数时免费发送，否则按付费发送
     *
     * @param callback
     */
    private void sendWithFreeCount(String incomeRate, final ApiCallback<SendImRemoteBean> callback) {
        // A count between 1 and 10 makes this send free and lowers the count by one, so 3 becomes
        // 2. Any other count, 0 or 11 included, makes the send paid. The callback runs before the
        // decrement and label update.
        if (freeChatCount > 0 && freeChatCount <= 10) {
            callback.onSuccess(new SendImRemoteBean("0", incomeRate));
            freeChatCount--;
            if (!systemAccount.equals(targetAccount)) {
                chatView.setTxtFreeMsgCount(freeChatCount);
            }
        } else {
            // 扣费聊天
            callback.onSuccess(new SendImRemoteBean("1", incomeRate));
        }

    }

    /**
     * Same free-count rule as sendWithFreeCount. When no free message is left, it fails with code
     * "-1", which the send methods turn into the recharge dialog.
     */
    private void sendWithFreeCountOrFail(String incomeRate, final ApiCallback<SendImRemoteBean> callback) {

        if (freeChatCount > 0 && freeChatCount <= 10) {
            callback.onSuccess(new SendImRemoteBean("0", incomeRate));
            freeChatCount--;
            if (!systemAccount.equals(targetAccount)) {
                chatView.setTxtFreeMsgCount(freeChatCount);
            }
        } else {
            // 余额不足
            callback.onFailed("-1", getString(R.string.lb_not_enough));
        }
    }

    /**
     * 根据最近一条文字消息的收费状态决定本次是否收费
     *
     * @param callback
     */
    private void checkPayMode(int total, ApiCallback<SendImRemoteBean> callback) {
        // Reads the newest text message in the list. Incoming and paid means free. Outgoing and
        // paid goes to the balance check. Incoming and not paid goes to the balance check.
        // Outgoing and not paid is free when the count is between 1 and 10, without lowering it,
        // and otherwise goes to the balance check. With no extension, incoming goes to the balance
        // check and outgoing is free. With no text message, the balance decides.
        if (isPayChat) {
            checkPayByBalance(total, callback);
        } else {
            if (messages.size() > 0) {
                // 从最后一条开始找到最近的文字消息
                for (int i = messages.size() - 1; i >= 0; i--) {
                    IMMessage lastMsg = messages.get(i);
                    // Non-text messages are skipped, so stickers, images and gifts never decide
                    // the mode.
                    if (lastMsg.getMsgType() == MsgTypeEnum.text) {
                        Map<String, Object> remoteExtension = lastMsg.getRemoteExtension();
                        if (remoteExtension != null) {
                            String isPay = "" + remoteExtension.get("isPay");
                            if ("1".equals(isPay)) {
                                if (lastMsg.getDirect() == MsgDirectionEnum.In) {
                                    callback.onSuccess(new SendImRemoteBean("0", incomeRate));
                                } else {
                                    checkPayByBalance(total, callback);
                                }

                            } else {
                                if (lastMsg.getDirect() == MsgDirectionEnum.In) {
                                    checkPayByBalance(total, callback);
                                } else {
                                    // 自己的消息，判断免费次数
                                    if (freeChatCount > 0 && freeChatCount <= 10) {
                                        // This free path does not decrement freeChatCount, unlike
                                        // sendWithFreeCount.
                                        callback.onSuccess(new SendImRemoteBean("0", incomeRate));
                                    } else {
                                        checkPayByBalance(total, callback);
                                    }
                                }

                            }
                        } else {
                            if (lastMsg.getDirect() == MsgDirectionEnum.In) {
                                checkPayByBalance(total, callback);
                            } else {
                                callback.onSuccess(new SendImRemoteBean("0", incomeRate));
                            }
                        }
                        return;
                    }
                }
                checkPayByBalance(total, callback);
            } else {
                checkPayByBalance(total, callback);
            }
        }
    }

    /**
     * Callers pass TYPE_PAY_REQUEST (10) for text, voice and image, and 0 for burn-after-reading.
     * A balance of 8 against 10 is short, so only a free message can still go out.
     */
    private void checkPayByBalance(int total, ApiCallback<SendImRemoteBean> callback) {
        if (availableBalance - total >= 0) {
            sendWithFreeCount(incomeRate, callback);
        } else {
            // 余额不够
            sendWithFreeCountOrFail(incomeRate, callback);
        }
    }


    /**
     * 发送文字消息
     */
    private void sendTextMessage() {
        // The raw input may be swapped for a stored phrase, or answered locally by an FAQ reply.
        // Otherwise it becomes pendingMessage, goes through the permission check, gets its
        // extension, optionally has its text replaced by the keyword service, and is sent.
        inputText = chatView.getInputView().getText().toString();

        // Short-key substitution only applies when the user's own id equals the official_num
        // string resource.
        if (LaiXiApplication.tokenCustomerId.equals(getString(R.string.official_num))) {
            ShortBean sb = null;
            if (shortKeyIndexes != null) {
                // A key missing from the map unboxes null and throws. The catch leaves sb null, so
                // the input is sent as typed.
                try {
                    // 根据输入的快捷键取出对应的短语
                    int index = shortKeyIndexes.get(inputText);
                    sb = AppConfigUtil.shortBeans.get(index);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (sb != null) {
                    inputText = sb.contentValue;
                }
            }
        }

        chatView.restoreText(true);
        // 命中自动回复关键词时直接在本地回复
        String reply = autoReplies.get(inputText);
        // Only an exact match triggers the local answer. With the FAQ above, typing "1" returns
        // the first question's reply and nothing is sent to the server.
        if (!TextUtils.isEmpty(reply)) {
            appendLocalMessages(inputText, reply);
            return;
        }
        pendingMessage = MessageBuilder.createTextMessage(
                targetAccount,
                SessionTypeEnum.P2P,
                inputText
        );
        // Each callback path below dismisses this loading indicator.
        showLoading("正在请求中...");
        checkSendPermission("4", TYPE_PAY_REQUEST, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                SendImRemoteBean mRemoteBean = (SendImRemoteBean) o;
                dismissLoading();

                // The extension is built before any keyword sync, so isPayRequired is already set
                // when sendMessage decides whether to show the tips dialog.
                pendingMessage.setRemoteExtension(buildPayExtension(mRemoteBean.isPay, TYPE_TEXT, mRemoteBean.rateOfManGain));
                if (AppConfig.checkChatFlag) {
                    WalletApi walletApi = new WalletApi();
                    // With the keyword flag on, the message is only sent after the server returns
                    // a replacement text. A failure toasts its message and the text is not sent.
                    try {
                        // 根据文字获取替换后的内容
                        walletApi.syncKeyWord(inputText, mContext, new ApiCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                SyncKeyWordBean skb = (SyncKeyWordBean) o;
                                // The message goes out with the server's text, not with inputText.
                                pendingMessage.setContent("" + skb.syncedWord);
                                sendMessage(pendingMessage, true);
                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastHelper.showToast(mContext, msg);
                                }

                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    sendMessage(pendingMessage, true);
                }

            }

            @Override
            public void onFailed(String code, String msg) {
                // 请求结束，不管成功还是失败，取消圈圈显示
                dismissLoading();

                // Code "-1" is the out-of-free-messages result from sendWithFreeCountOrFail, and
                // it opens the recharge dialog.
                if ("-1".equals(code)) {
                    goRecharge();
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastHelper.showToast(NimChatActivity.this, msg);
                    }

                }
            }
        });
    }

    // 发送语音消息
    @Override
    public void sendVoice(File audioFile, long duration, RecordType type) {
        // Voice follows the same check as text, with cost 10. The recorded file and duration go
        // into an SDK audio message that is stored in pendingMessage.
        showLoading("正在请求中...");
        pendingMessage = MessageBuilder.createAudioMessage(
                targetAccount,
                SessionTypeEnum.P2P,
                audioFile,
                duration
        );

        checkSendPermission("4", TYPE_PAY_REQUEST, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                SendImRemoteBean mRemoteBean = (SendImRemoteBean) o;
                dismissLoading();
                pendingMessage.setRemoteExtension(buildPayExtension(mRemoteBean.isPay, TYPE_AUDIO, mRemoteBean.rateOfManGain));
                sendMessage(pendingMessage, true);
            }

            @Override
            public void onFailed(String code, String msg) {
                // 请求结束，可以取消圈圈了
                dismissLoading();
                if ("-1".equals(code)) {
                    goRecharge();
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastHelper.showToast(NimChatActivity.this, msg);
                    }
                }
            }
        });
    }


    /**
     * 发送斗图消息
     *
     * @param picAttachment
     */
    @Override
    public void sendMagicMsg(StickerAttachment picAttachment) {
        // Stickers use wallet code "13", which skips the relation check. They are always free at
        // "0.7" and go through sendAndShow, bypassing the tips dialog. The returned wallet bean is
        // not read.
        showLoading("正在请求中...");
        fetchWalletAndRelation("13", new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                WalletBean mRemoteBean = (WalletBean) o;
                dismissLoading();
                IMMessage cusMsg = MessageBuilder.createCustomMessage(targetAccount,
                        SessionTypeEnum.P2P,
                        "斗图消息",
                        picAttachment);
                cusMsg.setRemoteExtension(buildPayExtension("0", TYPE_MAGIC_PIC, "0.7"));
                sendAndShow(cusMsg, true);
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                ToastHelper.showToast(mContext, msg + "");
            }
        });
    }

    /**
     * The first time, a confirmation dialog appears and the "isFirstsend" preference is stored
     * once it is accepted. openGallery then routes to the burn-after-reading flow only while
     * ChatView is in snap mode.
     */
    private void sendSecretImage() {
        boolean isFirstsend = PrefsHelper.getBooleanWithDefault(this, "isFirstsend", false);
        if (!isFirstsend) {
            DialogUtils.showDialog(mContext,
                    getString(R.string.txt_chat_secret_tips),
                    getString(R.string.done),
                    getString(R.string.text_cancel),
                    new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            PrefsHelper.putBoolean(NimChatActivity.this, "isFirstsend", true);
                            // 首次需要先提示用户，确认后打开相册
                            openGallery();
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });

        } else {
            openGallery();
        }

    }


    /**
     * 发送阅后即焚的图片消息
     */
    private void sendSnapChatPic() {
        // Checks with cost 0, so any non-negative balance passes. A picture already cached with
        // review "1" is built without history, roaming or self-sync, added to the list and sent as
        // free. A cached result other than "1" shows the review toast. Unknown pictures are
        // uploaded, and the returned prefix decides the next step.
        showLoading("正在请求中...");
        checkSendPermission("4", 0, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                SendImRemoteBean mRemoteBean = (SendImRemoteBean) o;


                String absolutePath = picPaths.get(0);
                try {
                    File file = new File(absolutePath);
                    picMd5 = Utils.getMd5ByFile(file);
                    LogUtil.log("私信图片---" + picMd5);
                    yellowPicBean = yellowPicStore.getPicYellow(picMd5);
                    // A cache hit needs both the MD5 and the review value to be non-empty.
                    // Otherwise the picture goes through the upload.
                    if (yellowPicBean != null && !TextUtils.isEmpty(yellowPicBean.picMd5) && !TextUtils.isEmpty(yellowPicBean.isAccessYellow)) {
                        dismissLoading();
                        if ("1".equals(yellowPicBean.isAccessYellow)) {
                            SnapChatAttachment picAttachment = new SnapChatAttachment();
                            String savePath = picPaths.get(0);
                            picAttachment.setPath(savePath);
                            picAttachment.setSize(new File(savePath).length());

                            CustomMessageConfig config = new CustomMessageConfig();
                            config.enableHistory = false;
                            config.enableRoaming = false;
                            config.enableSelfSync = false;
                            pendingMessage = MessageBuilder.createCustomMessage(targetAccount,
                                    SessionTypeEnum.P2P,
                                    "[阅后即焚]",
                                    picAttachment,
                                    config);
                            messages.add(pendingMessage);
                            conversationAdapter.notifyDataSetChanged();
                            chatView.setToBottom();

                            // The cached path always sends burn-after-reading pictures as free
                            // ("0"), whatever the permission check returned.
                            pendingMessage.setRemoteExtension(buildPayExtension("0", TYPE_SNAP_PIC, mRemoteBean.rateOfManGain));
                            sendMessage(pendingMessage, true);
                        } else {
                            ToastHelper.showToast(mContext, getString(R.string.txt_content_hs));
                        }
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastHelper.showToast(mContext, "发送失败");
                    dismissLoading();
                    return;
                }
                zipUploader.uploadPrivateMessagePhoto("android", picPaths.get(0), new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        String url = (String) o;
                        // A "zip_" result rebuilds the message from the returned local path and
                        // adds it to the list. This branch sets no extension and does not call
                        // sendMessage.
                        if (url.startsWith("zip_")) {
                            picPaths.clear();
                            picPaths.add(url.replace("zip_", ""));

                            SnapChatAttachment picAttachment = new SnapChatAttachment();
                            String savePath = picPaths.get(0);
                            picAttachment.setPath(savePath);
                            picAttachment.setSize(new File(savePath).length());
                            // Burn-after-reading messages stay out of SDK history, roaming and
                            // multi-device sync, so they exist only in this conversation's live
                            // list.
                            CustomMessageConfig config = new CustomMessageConfig();
                            // 阅后即焚不能保存历史记录
                            config.enableHistory = false;
                            config.enableRoaming = false;
                            config.enableSelfSync = false;
                            pendingMessage = MessageBuilder.createCustomMessage(targetAccount,
                                    SessionTypeEnum.P2P,
                                    "[阅后即焚]",
                                    picAttachment,
                                    config);
                            messages.add(pendingMessage);
                            conversationAdapter.notifyDataSetChanged();
                            chatView.setToBottom();
                            dismissLoading();
                        } else if (url.startsWith("zpp_")) {
                            // 图片审核未通过，本地标记为发送失败
                            picPaths.clear();
                            // A "zpp_" result marks the message as failed, saves it locally and
                            // caches the MD5 as "0", so the same picture is rejected next time
                            // without uploading.
                            picPaths.add(url.replace("zpp_", ""));

                            SnapChatAttachment picAttachment = new SnapChatAttachment();
                            String savePath = picPaths.get(0);
                            picAttachment.setPath(savePath);
                            picAttachment.setSize(new File(savePath).length());
                            CustomMessageConfig config = new CustomMessageConfig();
                            // 阅后即焚不能保存历史记录
                            config.enableHistory = false;
                            config.enableRoaming = false;
                            config.enableSelfSync = false;
                            pendingMessage = MessageBuilder.createCustomMessage(targetAccount,
                                    SessionTypeEnum.P2P,
                                    "[阅后即焚]",
                                    picAttachment,
                                    config);

                            // This failed copy is tagged TYPE_IMAGE with the checked isPay value,
                            // unlike the free TYPE_SNAP_PIC extension used on the send paths.
                            pendingMessage.setRemoteExtension(buildPayExtension(mRemoteBean.isPay, TYPE_IMAGE, mRemoteBean.rateOfManGain));
                            ToastHelper.showToast(mContext, getString(R.string.txt_content_hs));
                            pendingMessage.setStatus(MsgStatusEnum.fail);
                            messages.add(pendingMessage);
                            conversationAdapter.notifyDataSetChanged();
                            chatView.setToBottom();

                            LogUtil.log("含有二维码图片----------");
                            NIMClient.getService(MsgService.class).saveMessageToLocal(pendingMessage, false);

                            yellowPicStore.insertPic(picMd5, "0");
                            dismissLoading();
                        } else {
                            // Any other result is treated as an uploaded URL and reported. Success
                            // sends pendingMessage as free and caches "1"; failure marks
                            // pendingMessage as failed, saves it locally and caches "0".
                            if (fileUploadApi == null) {
                                fileUploadApi = new ReportApi();
                            }
                            try {
                                fileUploadApi.reportPhoto(url, "", this, new ApiCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        String filePath = (String) o;
                                        pendingMessage.setRemoteExtension(buildPayExtension("0", TYPE_SNAP_PIC, mRemoteBean.rateOfManGain));

                                        sendMessage(pendingMessage, true);

                                        dismissLoading();

                                        yellowPicStore.insertPic(picMd5, "1");
                                    }

                                    @Override
                                    public void onFailed(String code, String msg) {
                                        ToastHelper.showToast(mContext, getString(R.string.txt_content_hs));
                                        yellowPicStore.insertPic(picMd5, "0");

                                        int index = findMessageIndex(pendingMessage.getUuid());
                                        pendingMessage.setStatus(MsgStatusEnum.fail);
                                        refreshItem(index);
                                        NIMClient.getService(MsgService.class).saveMessageToLocal(pendingMessage, true);
                                        dismissLoading();
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                dismissLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        isUploading = false;
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                if ("-1".equals(code)) {
                    goRecharge();
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastHelper.showToast(NimChatActivity.this, msg);
                    }
                }
            }
        });
    }


    /**
     * Same flow as sendSnapChatPic, but with cost 10, a normal SDK image message, and the checked
     * isPay value on every send path. An upload failure marks pendingMessage as failed and saves
     * it locally.
     */
    private void sendImage() {
        showLoading("正在请求中...");
        checkSendPermission("4", TYPE_PAY_REQUEST, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                SendImRemoteBean mRemoteBean = (SendImRemoteBean) o;
                String absolutePath = picPaths.get(0);

                try {
                    File file = new File(absolutePath);
                    picMd5 = Utils.getMd5ByFile(file);
                    LogUtil.log("私信图片---" + picMd5);
                    yellowPicBean = yellowPicStore.getPicYellow(picMd5);
                    if (yellowPicBean != null && !TextUtils.isEmpty(yellowPicBean.picMd5) && !TextUtils.isEmpty(yellowPicBean.isAccessYellow)) {
                        dismissLoading();
                        // A cached "1" builds, lists and sends the image at once. Because it is
                        // listed first, sendAndShow does not add it a second time.
                        if ("1".equals(yellowPicBean.isAccessYellow)) {
                            // 已审核通过的图片直接发送
                            pendingMessage = MessageBuilder.createImageMessage(targetAccount,
                                    SessionTypeEnum.P2P,
                                    new File(picPaths.get(0)),
                                    null
                            );
                            messages.add(pendingMessage);
                            conversationAdapter.notifyDataSetChanged();
                            chatView.setToBottom();
                            pendingMessage.setRemoteExtension(buildPayExtension(mRemoteBean.isPay, TYPE_IMAGE, mRemoteBean.rateOfManGain));
                            sendMessage(pendingMessage, true);
                        } else {
                            ToastHelper.showToast(mContext, getString(R.string.txt_content_hs));
                        }
                        return;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastHelper.showToast(mContext, "发送失败");
                    dismissLoading();
                    return;
                }
                zipUploader.uploadPrivateMessagePhoto("android", picPaths.get(0), new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        String url = (String) o;
                        // A "zip_" result replaces the path, then builds and lists the image
                        // message. This branch sets no extension and does not call sendMessage.
                        if (url.startsWith("zip_")) {
                            picPaths.clear();
                            picPaths.add(url.replace("zip_", ""));
                            pendingMessage = MessageBuilder.createImageMessage(targetAccount,
                                    SessionTypeEnum.P2P,
                                    new File(picPaths.get(0)),
                                    null
                            );

                            messages.add(pendingMessage);
                            conversationAdapter.notifyDataSetChanged();
                            chatView.setToBottom();
                            dismissLoading();
                        } else {
                            // Report success sends pendingMessage and caches the MD5 as "1".
                            // Report failure caches "0" and saves the message locally as failed.
                            if (fileUploadApi == null) {
                                fileUploadApi = new ReportApi();
                            }
                            try {
                                fileUploadApi.reportPhoto(url, "", this, new ApiCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        String filePath = (String) o;
                                        pendingMessage.setRemoteExtension(buildPayExtension(mRemoteBean.isPay, TYPE_IMAGE, mRemoteBean.rateOfManGain));
                                        sendMessage(pendingMessage, true);
                                        dismissLoading();

                                        yellowPicStore.insertPic(picMd5, "1");
                                    }

                                    @Override
                                    public void onFailed(String code, String msg) {
                                        ToastHelper.showToast(mContext, getString(R.string.txt_content_hs));
                                        yellowPicStore.insertPic(picMd5, "0");

                                        int index = findMessageIndex(pendingMessage.getUuid());
                                        pendingMessage.setStatus(MsgStatusEnum.fail);
                                        refreshItem(index);
                                        NIMClient.getService(MsgService.class).saveMessageToLocal(pendingMessage, true);
                                        dismissLoading();
                                    }
                                });
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                dismissLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        isUploading = false;
                        int index = findMessageIndex(pendingMessage.getUuid());
                        pendingMessage.setStatus(MsgStatusEnum.fail);
                        refreshItem(index);
                        NIMClient.getService(MsgService.class).saveMessageToLocal(pendingMessage, true);
                        dismissLoading();
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();
                if ("-1".equals(code)) {
                    goRecharge();
                } else {

                        ToastHelper.showToast(NimChatActivity.this, msg);

                }
            }
        });
    }

    /**
     * The message is sent first, then the gift is recorded on the server and the animation starts.
     * The extension comes from buildGiftExtension, so no pay-tips dialog appears.
     */
    private void sendGiftMessage(GiftBean gift, String incomeRate) {
        GiftAttachment giftAttachment = new GiftAttachment("gift", gift.id);
        pendingMessage = MessageBuilder.createCustomMessage(
                targetAccount,
                SessionTypeEnum.P2P,
                "[礼物]",
                giftAttachment
        );
        pendingMessage.setRemoteExtension(buildGiftExtension(gift.id, gift.giftPrice, incomeRate));
        sendMessage(pendingMessage, true);

        // 向后台提交送礼记录
        recordGiftTransaction(gift);

        // 进行礼物动效播放
        showGiftAnimation(gift);
    }

    /**
     * Downloads the SVGA animation from the gift's dynamic image URL and hands the drawable to
     * ChatView. A malformed URL is caught and nothing is shown, and a parse error is also ignored.
     */
    private void showGiftAnimation(GiftBean gift) {
        com.opensource.svgaplayer.SVGAParser parser = new com.opensource.svgaplayer.SVGAParser(NimChatActivity.this);
        configureSvga(parser);
        try {
            URL url = new URL(gift.gifImageDynamic);
            parser.parse(url, new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                    com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
                    chatView.setSvgaDrawable(drawable);
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            System.out.print(true);
        }
    }

    /**
     * Sets the library's stock FileDownloader on the parser before parsing.
     */
    private void configureSvga(com.opensource.svgaplayer.SVGAParser parser) {
        parser.setFileDownloader(new com.opensource.svgaplayer.SVGAParser.FileDownloader());
    }

    /**
     * Posts the gift send to the wallet service with operation code "3". Errors are only logged
     * and do not undo the message already sent.
     */
    private void recordGiftTransaction(GiftBean gift) {
        try {
            WalletApi wApi = new WalletApi();
            wApi.notifyPayment("", gift.id, gift.giftName,
                    LaiXiApplication.tokenCustomerId,
                    targetAccount,
                    "3", this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 打开相机
    private void openCamera() {
        // The camera writes into a millisecond-timestamped .png in the app's photo directory.
        // onActivityResult later reads that same file through cameraFile.
        PermissionUtils.permission(PermissionConstants.CAMERA).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                try {
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraFile = new File(FileUtils2.getPhotoDir(mContext), System.currentTimeMillis() + ".png");
                    if (Build.VERSION.SDK_INT < 24) {
                        // Below API 24 a plain file Uri is handed to the camera app.
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                        startActivityForResult(takeIntent, REQUEST_CODE_CAMERA);
                    } else {
                        // Android 7.0 以上通过 MediaStore 获取输出 Uri
                        ContentValues contentValues = new ContentValues(1);
                        contentValues.put(MediaStore.Images.Media.DATA, cameraFile.getAbsolutePath());
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
                        startActivityForResult(takeIntent, REQUEST_CODE_CAMERA);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onDenied() {
                DialogUtils.showDialog(mContext,
                        "温馨提示",
                        getResources().getString(R.string.text_camera_permission),
                        getResources().getString(R.string.text_setting_now),
                        "取消",
                        new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
            }
        }).request();
    }

    // 选择相册
    private void openGallery() {
        // Lets the user pick one image after the storage permission is granted. ChatView's snap
        // mode decides whether it is sent as a normal or a burn-after-reading picture.
        PermissionUtils.permission(PermissionConstants.STORAGE).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                ImagePicker.openGallery(mContext, false, 1, false, null, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        picPaths = (ArrayList<String>) o;
                        if (!chatView.isSnapChat()) {
                            sendImage();
                        } else {
                            sendSnapChatPic();
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }
                });
            }

            @Override
            public void onDenied() {
                DialogUtils.showDialog(mContext,
                        "温馨提示",
                        "需要获取手机的读写权限，请确认是否打开权限",
                        getResources().getString(R.string.text_setting_now),
                        "取消",
                        new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
            }
        }).request();
    }

    /**
     * The price text is cut to an integer before the balance check, so "9.9" becomes 9. The
     * package id is stored for buildGiftExtension and the balance rule.
     */
    @Override
    public void sendGift(final GiftBean gift, String packageId) {
        if (giftListApi == null) {
            giftListApi = new GiftService();
        }
        giftPriceInt = (int) Double.parseDouble(gift.giftPrice);
        showLoading("正在发送，请稍后...");

        giftPackageId = packageId;
        sendGiftWithBalance(gift);
    }


    private void sendGiftWithBalance(final GiftBean gift) {
        this.fetchWalletAndRelation("5", new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                WalletBean walletBean = (WalletBean) o;
                dismissLoading();
                // Gifts from package "1" are sent without a balance check and post the remaining
                // count. Others need recharge + gains ≥ price: 5 + 4.5 - 9 = 0.5 sends, while 5 +
                // 3 - 9 is short, which refreshes the dialog and shows the not-enough toast.
                double rechargeBalance = Double.parseDouble(walletBean.rechargeBal);
                double gainsBalance = Double.parseDouble(walletBean.gainsBal);
                // 背包礼物不校验余额
                if ("1".equals(giftPackageId)) {
                    sendGiftMessage(gift, walletBean.rateOfManGain);
                    // 刷新礼物的剩余的个数
                    EventBus.getDefault().post(new Event.SendPlatGiftSuccessEvent(gift.giftNum));
                    giftDialog.dismiss();
                } else {
                    // 余额是否足够支付礼物价格
                    if (rechargeBalance + gainsBalance - 0 - giftPriceInt >= 0) {
                        sendGiftMessage(gift, walletBean.rateOfManGain);
                        giftDialog.dismiss();
                    } else {
                        giftDialog.refreshGiftList();
                        ToastHelper.showToast(NimChatActivity.this, R.string.lb_not_enough);
                    }
                }

            }

            @Override
            public void onFailed(final String code, String msg) {
                dismissLoading();
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(NimChatActivity.this, msg);
                }
            }
        });
    }

    /**
     * Creates a local exchange for an FAQ hit: the user's text as outgoing and the reply as
     * incoming from the target. Both are saved only locally, with unread counting off. This method
     * never adds them to messages directly; it just refreshes the adapter.
     */
    private void appendLocalMessages(String receiveText, final String sendMessage) {
        IMMessage txtMessage = MessageBuilder.createTextMessage(
                targetAccount,
                SessionTypeEnum.P2P,
                receiveText
        );
        txtMessage.setRemoteExtension(buildPayExtension("0", TYPE_TEXT, "0.7"));
        txtMessage.setStatus(MsgStatusEnum.success);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        txtMessage.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(txtMessage, true);


        IMMessage replyMessage = MessageBuilder.createTextMessage(
                targetAccount,
                SessionTypeEnum.P2P,
                sendMessage
        );
        replyMessage.setRemoteExtension(buildPayExtension("0", TYPE_TEXT, "0.7"));
        replyMessage.setFromAccount(targetAccount);
        replyMessage.setDirect(MsgDirectionEnum.In);
        replyMessage.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(replyMessage, true);
        conversationAdapter.notifyDataSetChanged();
        chatView.setToBottom();

        List<IMMessage> showList = new ArrayList<>(1);
        showList.add(txtMessage);
        conversationAdapter.updateShowTimeItem(showList, false, true);


    }

    /**
     * ChatView sees every result first. Picked images need result code 8. Camera results are
     * judged by whether the target file exists, not by the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatView != null) {
            chatView.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_PICK_PICS) {
            if (resultCode == 8) {
                picPaths = data.getStringArrayListExtra("picpaths");
                if (!chatView.isSnapChat()) {
                    sendImage();
                } else {
                    sendSnapChatPic();
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (cameraFile == null || !cameraFile.exists()) {
                return;
            }
            if (picPaths == null) {
                picPaths = new ArrayList<>();
            }
            picPaths.clear();
            if (cameraFile != null) {
                String absolutePath = cameraFile.getAbsolutePath();
                picPaths.add(absolutePath);
                if (!chatView.isSnapChat()) {
                    sendImage();
                } else {
                    sendSnapChatPic();
                }
            }
        }

    }


    /**
     * 发起视频或语音通话
     *
     * @param type 1 视频，2 语音
     */
    private void startLiveCall(int type) {
        // Asks the server to start a call, type 1 for video and 2 for voice. The confirmation
        // dialog shows the price read from extendMessage.liveTitle, cut to an integer. Confirming
        // opens NimAvChatActivity with the target filled in. Failure "-4" opens recharge, "-24"
        // opens the live-enter dialog, and anything else is shown as a toast.
        showLoading("正在请求中...");
        Analytics.trackCallLaunch(type == 1 ? "视频" : "语音", "发送", targetAccount, "聊天窗口");
        new ContentRepository().startVideoChat(LaiXiApplication.tokenCustomerId, targetAccount, type + "", NimChatActivity.this, new BaseResponseCallback<VideoChatBean>() {
            @Override
            public void onSuccess(VideoChatBean o) {
                VideoChatBean vc = o;
                dismissLoading();
                vc.type = type;
                String extendMessage = vc.extendMessage;
                vc.mExtendMessage = new Gson().fromJson(extendMessage, VideoChatBean.ExtendMessage.class);
                dismissLoading();
                // 显示提示信息
                int price;
                String money = "";
                String fyDesc;
                String buttonName;
                if (vc.type == 1) {
                    fyDesc = "在视频中发现她有违规行为（不露脸等），可以立即挂断视频。（前15秒内挂断不消耗星语币！）";
                    buttonName = "立即视频";
                } else {
                    fyDesc = "在语音中发现她有违规行为（不出声等），可以立即挂断语音。（前15秒内挂断不消耗星语币！）";
                    buttonName = "立即语音";
                }
                // An empty liveTitle gives price 0, and "30.0" gives 30.
                price = (int) Double.parseDouble(TextUtils.isEmpty(vc.mExtendMessage.liveTitle) ? "0" : vc.mExtendMessage.liveTitle);
                money = price + "";
                String msgContent;
                if (vc.type == 1) {
                    msgContent = String.format(getString(R.string.im_live_tips1), money);
                } else {
                    msgContent = String.format(getString(R.string.im_live_tips2), money);
                }
                SpannableString mSp = new SpannableString(msgContent);
                // The spans cover characters 4 to 4 + money length, so the formatted text must
                // start the amount at index 4. With money "30" they cover 4 to 6.
                mSp.setSpan(new ForegroundColorSpan(Color.parseColor("#faac22")), 4, 4 + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSp.setSpan(new AbsoluteSizeSpan(80), 4, 4 + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSp.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // When tragetCert is "1", the warning text is cleared and only the price headline
                // remains.
                if ("1".equals(vc.tragetCert)) {
                    fyDesc = "";
                }

                DialogUtils.showDialog(mActivity, mSp, fyDesc, buttonName, getString(R.string.text_cancel), false, new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        vc.targetCustomerId = targetAccount;
                        NimAvChatActivity.start(mActivity, vc, 1);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                dismissLoading();

                if ("-4".equals(code)) {
                    AppUtils.showWalletRechargeDialog(mContext);
                } else if ("-24".equals(code)) {
                    AppUtils.showLiveEnterDialog(mContext, msg, targetAccount);
                } else {
                    ToastHelper.showToast(mActivity, "" + msg);
                }
            }
        });
    }

    /**
     * Sends the user's id and the upper-cased target to the operator service. The returned text
     * drives ChatView's opening animation, and failures show nothing.
     */
    private void showStartAnimator() {
        try {
            chatHttpApi.updateOperatorResult(LaiXiApplication.tokenCustomerId, !TextUtils.isEmpty(targetAccount) ? targetAccount.toUpperCase() : "", this, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    String data = (String) o;
                    chatView.startAnimator(data);

                }

                @Override
                public void onFailed(String code, String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Unsubscribes in the reverse order of setup. The removed handler messages keep a pending
        // history load from touching the destroyed activity.
        this.registerObservers(false);
        EventBus.getDefault().unregister(this);
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        messageHandler.removeCallbacksAndMessages(null);
        AppConfig.isInChat = false;
        super.onDestroy();
    }

    @Override
    public void finish() {
        try {
            // Saves a draft or a last-message preview, then posts it on EventBus as an Intent with
            // "msg_type" "1" for a draft and "0" for a preview. Exceptions are swallowed, so
            // super.finish always runs.
            if (chatView != null) {
                String text = chatView.getDraft();
                Intent intent = new Intent();
                String currentTime = System.currentTimeMillis() + "";
                String showMessage;
                if (TextUtils.isEmpty(text)) {
                    // 没有草稿时，用最后一条消息作为会话预览
                    int allSize = messages.size();// 如果没有数据，默认为空格
                    // An empty conversation is previewed as two spaces, and the current time is
                    // kept as its time.
                    if (allSize == 0) {
                        text = "  ";
                    } else {
                        IMMessage message = messages.get(allSize - 1);
                        MsgTypeEnum mType = message.getMsgType();

                        if (mType == MsgTypeEnum.text) {
                            text = message.getContent();
                        } else if (mType == MsgTypeEnum.tip) {
                            text = "[通知]";
                        } else {
                            // Non-text, non-tip messages use an attachment preview first, and the
                            // message-type preview when that returns null.
                            showMessage = MsgPreviewHelper.getAttachmentPreview(message.getAttachment());
                            if (showMessage == null) {
                                showMessage = MsgPreviewHelper.getMsgTypePreview(mType);
                            }
                            text = showMessage;
                        }
                        currentTime = message.getTime() + "";
                    }
                    intent.putExtra("msg_type", "0");
                    // With no draft, the stored draft is cleared but stamped with the last
                    // message's time.
                    draftStore.updateDraft(targetAccount, "", currentTime);
                } else {
                    intent.putExtra("msg_type", "1");
                    draftStore.updateDraft(targetAccount, text, currentTime);
                }

                intent.putExtra("msg_draft", text);
                intent.putExtra("msg_draft_time", currentTime);
                intent.putExtra("target_id", targetAccount);
                EventBus.getDefault().post(intent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.finish();
    }

    // 按 uuid 删除消息
    @Subscribe
    public void onEventMainThread(String uuid) {
        // Any String posted on EventBus is taken as a message uuid. Deletion is posted to the UI
        // thread, so the list is not changed while this loop is still walking it.
        for (int index = 0; index < messages.size(); index++) {
            IMMessage message = messages.get(index);

            if (message.getUuid().equals(uuid)) {
                NimChatActivity.this.runOnUiThread(() -> deleteMessageOnUi(message));
            }
        }
    }

    /**
     * Turns the extended features on at once. The cached preference is updated by the next
     * loadPassCard check.
     */
    @Subscribe
    public void onBuyPassCardSuccess(Event.BuyPassCardSuccess event) {
        // 购买通卡成功，开启扩展功能
        chatView.setIsExtendForTrafficPermit(true);
    }

    /**
     * 设置聊天界面背景图片
     *
     * @param event
     */
    @Subscribe
    public void onChatBackgroundEvent(Event.ChatBackgroundSelectEvent event) {
        // Prefers the picture's local file when it still exists on disk, and falls back to its
        // background URL.
        String localNative = event.selectedPic.nativePath;
        if (!TextUtils.isEmpty(localNative) && new File(localNative).exists()) {
            chatView.takePhotoSuccess(localNative);
        } else {
            chatView.takePhotoSuccess(event.selectedPic.backgroundUrl);
        }
    }

    private void deleteMessageOnUi(IMMessage message) {
        deleteMessage(message, true);
    }

    /**
     * Builds a location message from the posted address and checks the wallet with code "12",
     * which skips the relation check. isPayRequired is cleared first so that sendMessage shows no
     * tips dialog. No extension is attached, so analytics counts it as free.
     */
    @Subscribe
    public void addressEvent(AddressEventBean address) {
        try {
            isPayRequired = false;
            final IMMessage locationMessage = MessageBuilder.createLocationMessage(
                    targetAccount,
                    SessionTypeEnum.P2P,
                    address.latitude,
                    address.longitude,
                    address.address
            );
            fetchWalletAndRelation("12", new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    sendMessage(locationMessage, true);
                }

                @Override
                public void onFailed(String code, String msg) {
                    // 获取失败，提示信息
                    ToastHelper.showToast(mContext, msg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastHelper.showToast(mContext, "发送地理位置错误，请重试");
        }
    }

    /**
     * Registers onKeyboardChanged so the saved keyboard height follows the real one.
     */
    @Override
    public void initImmersionBar() {
        mImmersionBar.keyboardEnable(true).fitsSystemWindows(true).statusBarDarkFont(true)
                .setOnKeyboardListener(this::onKeyboardChanged)
                .statusBarColor(R.color.white)
                .init();
    }

    /**
     * Clearing isResumed makes live-mode message handling pause, and any audio that is playing
     * stops.
     */
    @Override
    protected void onStop() {
        isResumed = false;
        AudioController.getInstance(this).stopPlay();
        super.onStop();
    }

    /**
     * 收到已读回执后刷新已读状态
     */
    public void updateReadStatus() {
        // Marks the newest read outgoing message and redraws every row.
        this.updateReadUuid(this.messages);
        this.refreshAdapter();
    }

    private void refreshAdapter() {
        this.conversationAdapter.notifyDataSetChanged();
    }

    /**
     * 找到最后一条对方已读的消息，确定哪些item显示已读
     *
     * @param data
     */
    public void updateReadUuid(List<IMMessage> data) {
        // Scans from the end and passes only the newest remotely read outgoing uuid to the
        // adapter.
        for (int index = data.size() - 1; index >= 0; index--) {
            if (isReadByRemote(data.get(index))) {
                this.conversationAdapter.setUuid(data.get(index).getUuid());
                break;
            }
        }

    }

    // 通过消息类型、方向和状态来过滤是否可以显示已读状态
    private boolean isReadByRemote(IMMessage data) {
        // Only outgoing P2P messages that are not tips or notifications and that the peer has read
        // qualify. Null is never read.
        return (data == null || data.getSessionType() != SessionTypeEnum.P2P) ? false : data.getDirect() == MsgDirectionEnum.Out && data.getMsgType() != MsgTypeEnum.tip && data.getMsgType() != MsgTypeEnum.notification && data.isRemoteRead();
    }

    /**
     * 有自动回复内容时，生成一条展示自动回复问题列表的消息
     */
    private IMMessage buildAutoReply() {
        // needAutoQuest is cleared even when there is no question text, so at most one attempt is
        // made per activity. The message is shown as incoming from the target, but it is never
        // saved to local storage.
        needAutoQuest = false;
        if (!TextUtils.isEmpty(autoReplyText)) {
            AutoQuestAttachment attachment = new AutoQuestAttachment(autoReplyText, "");
            IMMessage message = MessageBuilder.createCustomMessage(LaiXiApplication.tokenCustomerId, SessionTypeEnum.P2P,
                    "[自动回复]", attachment);
            message.setFromAccount(targetAccount);
            message.setRemoteExtension(buildPayExtension("0", 0, "0.7"));
            message.setDirect(MsgDirectionEnum.In);

            return message;
        }
        return null;
    }

    /**
     * 根据动态信息生成一条本地消息
     */
    private IMMessage buildMomentMessage(MsgMomentBean data) {
        // Type 0 fills the card from the moment's action fields. Any other type uses relationType
        // and chatTheme and also posts a ChatThemeGetEvent. The card is saved locally as a
        // successful incoming message without an unread count.
        MomentAttachment attachment;
        if (data.type == 0) {
            attachment = new MomentAttachment(
                    data.actionTitle,
                    data.actionPhoto,
                    data.createTime,
                    data.flag,
                    data.actionId
            );
        } else {
            attachment = new MomentAttachment(
                    data.relationType,
                    "",
                    "",
                    data.createTime,
                    data.chatTheme,
                    ""
            );

            // Only non-zero types announce the chat theme on EventBus.
            EventBus.getDefault().post(new Event.ChatThemeGetEvent(data.chatTheme, targetAccount));
        }
        IMMessage message = MessageBuilder.createCustomMessage(targetAccount, SessionTypeEnum.P2P,
                "[自动回复]", attachment);
        message.setRemoteExtension(buildPayExtension("0", 0, "0.7"));
        message.setStatus(MsgStatusEnum.success);
        message.setDirect(MsgDirectionEnum.In);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enableUnreadCount = false;
        message.setFromAccount(targetAccount);
        message.setConfig(config);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);

        return message;
    }

    /**
     * Asks the server for the pay rate of the picture. Success records it locally as paid, redraws
     * the holder and sends the peer a tip naming the uuid. Failure "-14" opens recharge, "-4"
     * still records it as paid, and other failures show a toast.
     */
    private void payToWatchSnap(MsgViewHolderSnapChat holder, IMMessage message, String uuid) {
        // Any exception while starting the request shows the common network-error text.
        try {
            // 获取付费比例
            chatApi.queryPayRate(message.getUuid(), this, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    ImPayRateBean payRate = (ImPayRateBean) o;
                    // 本地记录已查看
                    payRecordStore.insertSecret(LaiXiApplication.tokenCustomerId,
                            targetAccount,
                            uuid,
                            "20",
                            "0");
                    // Redrawn after recording, so the holder sees the new paid state at once.
                    holder.refreshView(message);
                    // 将付费的提示发送给对方
                    IMMessage tipMsg = MessageBuilder.createTipMessage(targetAccount, SessionTypeEnum.P2P);
                    // A rate of 0 is sent as "0". Otherwise the number's text is used, so 0.5
                    // gives "0.5".
                    String payRateText = "0";
                    if (payRate != null && payRate.rateOfManGainBurn != 0) {
                        payRateText = payRate.rateOfManGainBurn + "";
                    }
                    // This JSON is what handleTipMessage on the other side expects: "type" 1 and
                    // the "messageId" to delete, for example {"type": 1, ..., "payRate": "0.5",
                    // "messageId": uuid}.
                    tipMsg.setContent("{\"type\": 1,\"text\": \"[通知]\",\"payRate\": \"" + payRateText + "\",\"messageId\": \"" + uuid + "\"}");

                    // Building the extension with "0" clears isPayRequired, so sendMessage sends
                    // the tip without a dialog. payRate is then set to the real rate.
                    Map<String, Object> map = buildPayExtension("0", TYPE_TIP, "0.7");
                    map.put("payRate", payRateText);
                    tipMsg.setRemoteExtension(map);
                    // 不推送
                    CustomMessageConfig config = new CustomMessageConfig();
                    // The tip carries no push, and it is sent with notify false, so the list does
                    // not scroll for it.
                    config.enablePush = false;
                    tipMsg.setConfig(config);
                    sendMessage(tipMsg, false);
                }

                @Override
                public void onFailed(String code, String msg) {
                    if ("-14".equals(code)) {
                        goRecharge();
                    } else if ("-4".equals(code)) {
                        payRecordStore.insertSecret(LaiXiApplication.tokenCustomerId,
                                targetAccount,
                                uuid,
                                "20",
                                "0");
                        holder.refreshView(message);
                    } else {
                        ToastHelper.showToast(NimChatActivity.this, msg);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastHelper.showToast(NimChatActivity.this, AppConfigUtil.netErrorTips);
        }
    }


    /**
     * 本地没有礼物数据时，请求礼物列表并同步到本地
     */
    private void fetchGiftList() {
        // Downloads the gift list and syncs it into the local table. Nothing reopens the dialog,
        // so the user has to tap the gift button again.
        GiftService giftService = new GiftService();
        try {
            giftService.getGiftList(NimChatActivity.this, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    List<GiftBean> list = (List<GiftBean>) o;
                    GiftSyncManager manager = new GiftSyncManager();
                    manager.syncGifts(NimChatActivity.this, list);
                }

                @Override
                public void onFailed(String code, String msg) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Every "not enough" or "-1" path ends in this recharge dialog.
     */
    public void goRecharge() {
        AppUtils.showWalletRechargeDialog(mContext);
    }

    /**
     * Back leaves the screen only when isShowBottomLayout returns false.
     */
    @Override
    public void onBackPressed() {
        if (!chatView.isShowBottomLayout()) {
            super.onBackPressed();
        }
    }

    /**
     * Handles row events from ConversationAdapter: resending or re-downloading failed items,
     * opening burn-after-reading pictures, opening push articles, and long-press menus.
     */
    private class MessageEventListener implements ConversationAdapter.ViewHolderEventListener {


        @Override
        public void onFailedBtnClick(IMMessage message) {
            // Outgoing failed messages are resent. Outgoing file attachments with neither path nor
            // thumbnail are downloaded again. Any other outgoing message is resent too.
            if (message.getDirect() == MsgDirectionEnum.Out) {
                if (message.getStatus() == MsgStatusEnum.fail) {
                    resendMessage(message);
                } else if (message.getAttachment() instanceof FileAttachment) {
                    FileAttachment attachment = (FileAttachment) message.getAttachment();
                    String path = attachment.getPath();
                    String thumbPath = attachment.getThumbPath();
                    if (TextUtils.isEmpty(path) && TextUtils.isEmpty(thumbPath)) {
                        NIMClient.getService(MsgService.class).downloadAttachment(message, true);
                    }
                } else {
                    resendMessage(message);
                }
            } else {
                // 下载失败的附件，重新点击下载
                if (message.getAttachment() != null && message.getAttachment() instanceof FileAttachment) {
                    // For incoming messages, only file attachments can be downloaded again. Other
                    // types ignore the tap.
                    NIMClient.getService(MsgService.class).downloadAttachment(message, true);
                }
            }
        }

        @Override
        public void onOpenSnapPicOpen(MsgBaseHolder baseHolder, final IMMessage message) {
            if (message.getDirect() == MsgDirectionEnum.In) {
                // 接收方需要查看是否付费
                if (message.getStatus() == MsgStatusEnum.success) {
                    // A picture counts as unpaid when the stored state contains "not_exist".
                    // Incoming pictures that have not finished receiving do nothing on tap.
                    final String uuid = message.getUuid();
                    String isPay = payRecordStore.getSecretState(uuid);
                    if (isPay.contains("not_exist")) {
                        DialogUtils.showDialog(mContext,
                                getString(R.string.im_secret_pay_tips),
                                getString(R.string.txt_snacp_tips),
                                getString(R.string.done),
                                getString(R.string.text_cancel),
                                new DialogCallback() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        payToWatchSnap((MsgViewHolderSnapChat) baseHolder, message, uuid);
                                    }

                                    @Override
                                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                });
                    } else {
                        // 已经支付过，直接查看
                        WatchSnapChatPictureActivity.start(NimChatActivity.this, message);
                    }
                }
            } else {
                // The sender can always view its own burn-after-reading picture.
                WatchSnapChatPictureActivity.start(NimChatActivity.this, message);
            }
        }

        @Override
        public void onGiftAnimShow(boolean runNow, String gifPath) {
            LogUtil.log("======gift Show======" + runNow + "----picPath--" + gifPath);
        }

        @Override
        public void onPushMessageClick(final PushInfoAttachment attachment) {
            // 记录该消息是否已打开过
            String msgId = attachment.getMsgId();
            // The first click stores the "tl_" + msgId flag and asks for the URL with "0". Later
            // clicks send "1".
            boolean isOpenedMessage = PrefsHelper.getBooleanWithDefault(mContext, "tl_" + msgId, false);
            if (!isOpenedMessage) {
                PrefsHelper.putBoolean(mContext, "tl_" + msgId, true);
            }
            try {
                chatHttpApi.queryMassUrl(msgId, isOpenedMessage ? "1" : "0", this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        String filePath = (String) o;
                        Intent intent = new Intent(mContext, WebActivity.class);
                        intent.putExtra(ApiUrls.urlKey, filePath);
                        intent.putExtra("share_title", attachment.getTitle());
                        intent.putExtra("share_image_url", attachment.getImageUrl());
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastHelper.showToast(mContext, msg);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public boolean onViewHolderLongClick(final View clickView, final View viewHolderView, final IMMessage item) {
            // Gift rows consume the long press with no menu. Text rows get the copy and delete
            // popup. Every other row also consumes it without a menu, so onItemClick never fires
            // for a long press.
            Class controller = MsgHolderHelper.getViewHolderByType(item);

            if (controller == MsgViewHolderGift.class) {
                // 该消息不继续向下分发
                return true;
            }

            // 只有文字消息弹出复制/删除菜单
            if (controller == MsgTextHolder.class) {
                // The popup is built once. Click listeners are set again on every long press so
                // they act on the row just pressed.
                if (copyPopupView == null) {
                    copyPopupView = View.inflate(NimChatActivity.this, R.layout.ppw_copy_layout, null);
                    copyPopup = new PopupWindow(copyPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    copyPopup.setTouchable(true);
                    copyPopup.setFocusable(true);
                    //点击其他区域是否能使该PopupWindow消失
                    copyPopup.setOutsideTouchable(true);
                    copyPopup.setTouchInterceptor((View v, MotionEvent event) -> {
                        return false;
                    });
                    //必须，否则它无法对触摸和物理键事件做出响应
                    ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                    copyPopup.setBackgroundDrawable(colorDrawable);
                }
                View txtCopy = copyPopupView.findViewById(R.id.tv_copy);
                txtCopy.setVisibility(View.VISIBLE);
                txtCopy.setOnClickListener((View view) -> {
                    copyMessage(item, view);
                });
                copyPopupView.findViewById(R.id.tv_delete).setOnClickListener((View view) -> {
                    // 删除本地的消息
                    deleteFromPopup(item, view);
                });

                // The popup is placed at the row's screen x and 95 pixels above its top edge.
                int[] outLocation = new int[2];
                clickView.getLocationOnScreen(outLocation);
                copyPopup.showAtLocation(clickView, Gravity.NO_GRAVITY, outLocation[0], outLocation[1] - 95);
            }
            return true;// 返回true不执行onItemClick
        }

        private void copyMessage(IMMessage message, View popupView) {
            // 复制消息内容到剪贴板
            ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the raw message content, so a short key that was replaced copies the sent
            // phrase.
            ClipData clipData = ClipData.newPlainText("Simple text", message.getContent());
            manager.setPrimaryClip(clipData);
            copyPopup.dismiss();
        }

        /**
         * Deletes both locally and from the list, with an adapter notify, then closes the popup.
         */
        private void deleteFromPopup(IMMessage message, View popupView) {
            // 删除本地消息
            deleteMessage(message, true);
            copyPopup.dismiss();
        }

        /**
         * Without an extension a message cannot be priced again, so only the review toast is
         * shown. Paid messages recheck the wallet: recharge + gains, minus gains again for gifts,
         * must not be negative. For example, 2 + 3 - 3 = 2 resends a gift. The row is marked as
         * sending before the SDK resend.
         */
        private void resendMessage(IMMessage message) {
            Map<String, Object> map = message.getRemoteExtension();
            if (map == null || map.size() == 0) {
                ToastHelper.showToast(mContext, getString(R.string.txt_content_hs));
            } else {
                if ("1".equals((String) map.get("isPay"))) {
                    fetchWalletAndRelation("4", new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            WalletBean w = (WalletBean) o;
                            double rechargeBal = Double.parseDouble(w.rechargeBal);
                            double gainsBal = Double.parseDouble(w.gainsBal);
                            boolean isGift = !TextUtils.isEmpty((String) message.getRemoteExtension().get("giftPrice"));
                            // For non-gift messages the subtracted part is 0, so any non-negative
                            // balance passes.
                            if (rechargeBal + gainsBal - 0 - (isGift ? Double.parseDouble(w.gainsBal) : 0) >= 0) {
                                // 将消息状态更改为发送中
                                int index = findMessageIndex(message.getUuid());
                                if (index >= 0 && index < messages.size()) {
                                    messages.get(index).setStatus(MsgStatusEnum.sending);
                                    refreshItem(index);
                                }
                                NIMClient.getService(MsgService.class).sendMessage(message, true);
                            } else {
                                // 余额不足，去充值
                                ToastHelper.showToast(NimChatActivity.this, R.string.lb_not_enough);
                                goRecharge();
                            }
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            ToastHelper.showToast(NimChatActivity.this, AppConfigUtil.netErrorTips);
                        }
                    });
                } else {
                    int index = findMessageIndex(message.getUuid());
                    if (index >= 0 && index < messages.size()) {
                        messages.get(index).setStatus(MsgStatusEnum.sending);
                        refreshItem(index);
                    }
                    // Free messages skip the wallet and are resent at once with the SDK's resend
                    // flag.
                    NIMClient.getService(MsgService.class).sendMessage(message, true);
                }
            }
        }

    }


    /**
     * 会话历史消息的分页加载
     */
    private class MessageLoader {
        /**
         * Loads pages of 20. The constructor picks the mode: reverse pulls server history, a null
         * anchor reads the newest local page, and an anchor loads older then newer messages around
         * it.
         */
        private static final int PAGE_SIZE = 20;
        private IMMessage anchorMessage;
        private boolean reverseOrder;
        /**
         * Read by queryAnchor to pick the anchor end, and by mergeMessages to decide whether a
         * page is prepended or appended.
         */
        private QueryDirectionEnum queryDirection = null;
        /**
         * Only the first merge removes duplicates, adds the anchor, scrolls to the bottom and
         * sends a read receipt.
         */
        private boolean isFirstLoad = true;

        MessageLoader(IMMessage anchor, boolean reverse) {
            this.anchorMessage = anchor;
            this.reverseOrder = reverse;
            if (reverse) {
                this.pullHistory();
            } else if (anchor == null) {
                this.loadHistory(QueryDirectionEnum.QUERY_OLD);
            } else {
                this.loadLatest();
            }

        }

        /**
         * Loads the page before the anchor first, and only when that succeeds switches to
         * QUERY_NEW and loads the page after it, anchored on the newest listed message.
         */
        private void loadLatest() {
            this.queryDirection = QueryDirectionEnum.QUERY_OLD;
            NIMClient.getService(MsgService.class)
                    .queryMessageListEx(
                            this.queryAnchor(),
                            this.queryDirection,
                            PAGE_SIZE,
                            true)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> result, Throwable exception) {
                            if (code == 200 && exception == null) {
                                // Merged before queryDirection flips, so this page is prepended.
                                MessageLoader.this.mergeMessages(result);
                                // 加载完锚点之前的消息后，再加载之后的消息

                                MessageLoader.this.queryDirection = QueryDirectionEnum.QUERY_NEW;
                                // The second query starts only after the first succeeds. Its
                                // results are appended because queryDirection is now QUERY_NEW.
                                NIMClient.getService(MsgService.class)
                                        .queryMessageListEx(
                                                MessageLoader.this.queryAnchor(),
                                                MessageLoader.this.queryDirection,
                                                PAGE_SIZE,
                                                true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                                    @Override
                                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                                        if (code == 200 && exception == null) {
                                            MessageLoader.this.mergeMessages(result);
                                        }

                                    }
                                });

                            }
                        }
                    });
        }

        /**
         * Reads one local page in the given direction. All results go through loadCallback.
         */
        private void loadHistory(QueryDirectionEnum direction) {
            try {
                this.queryDirection = direction;
                NIMClient.getService(MsgService.class)
                        .queryMessageListEx(
                                this.queryAnchor(),
                                direction,
                                PAGE_SIZE,
                                true)
                        .setCallback(loadCallback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Pulls from the server rather than local storage, always towards older messages.
         */
        private void pullHistory() {
            this.queryDirection = QueryDirectionEnum.QUERY_OLD;
            NIMClient.getService(MsgService.class)
                    .pullMessageHistory(
                            this.queryAnchor(),
                            PAGE_SIZE,
                            true)
                    .setCallback(loadCallback);
        }

        /**
         * With an empty list, the anchor or a placeholder with time 0 for this account is used.
         * Otherwise oldMsgCount is recorded, and the newest message anchors QUERY_NEW while the
         * oldest anchors QUERY_OLD.
         */
        private IMMessage queryAnchor() {
            if (messages.size() == 0) {
                return this.anchorMessage == null ? MessageBuilder.createEmptyMessage(targetAccount, SessionTypeEnum.P2P, 0) : this.anchorMessage;
            } else {
                // MessageHandler later subtracts this count from the list size to position the
                // list.
                oldMsgCount = messages.size();
                int index = this.queryDirection == QueryDirectionEnum.QUERY_NEW ? messages.size() - 1 : 0;
                return messages.get(index);
            }
        }

        /**
         * A null result can still add the one-time FAQ question when FAQ is on. Any error while
         * merging is only logged.
         */
        RequestCallback<List<IMMessage>> loadCallback = new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                try {
                    if (result != null) {
                        MessageLoader.this.mergeMessages(result);
                    } else if (needAutoQuest && isFaqEnabled) {
                        // 没有历史消息时插入一条自动回复
                        IMMessage replyMsg = NimChatActivity.this.buildAutoReply();
                        // buildAutoReply returns null when there is no question text, and then
                        // nothing is added.
                        if (replyMsg != null) {
                            messages.add(replyMsg);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        /**
         * Reverses pages when asked. On the first load it drops listed messages the page repeats
         * and deletes local AV call records. It then removes AV call records from the page, adds
         * the page at the right end, redraws, and updates time labels and read state.
         */
        private void mergeMessages(List<IMMessage> result) {
            if (this.reverseOrder) {
                Collections.reverse(result);
            }

            // 首次加载时去掉重复的消息，并删除本地的通话记录消息
            if (this.isFirstLoad && messages.size() > 0) {
                // For each page message, the listed messages are scanned. Any listed AV call
                // record is deleted from the SDK and marked, and a listed duplicate of the page
                // message is removed before the next page message is checked.
                List<IMMessage> needDeleteMsg = new ArrayList<>();
                for (IMMessage advice : result) {
                    for (IMMessage local : messages) {
                        if (local.getMsgType() == MsgTypeEnum.avchat) {
                            NIMClient.getService(MsgService.class).deleteChattingHistory(local);

                            needDeleteMsg.add(local);
                        }
                        if (local.isTheSame((IMMessage) advice)) {
                            messages.remove(local);
                            break;
                        }
                    }
                }
                // Drops from the page any marked record that is the same object as one found in
                // the list.
                result.removeAll(needDeleteMsg);
            }

            if (this.isFirstLoad && this.anchorMessage != null) {
                messages.add(anchorMessage);
            }

            List<IMMessage> msgList = new ArrayList<>();

            // 通话记录消息不显示，并从本地删除
            List<IMMessage> needDeleteMsg = new ArrayList<>();

            // AV call records never reach the list. They are deleted from local history as they
            // are found.
            for (IMMessage data : result) {
                Log.e("TAG", "msgType: " + data.getMsgType().getSendMessageTip());
                if (data.getMsgType() == MsgTypeEnum.avchat) {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(data);
                    needDeleteMsg.add(data);
                } else {
                    msgList.add(data);
                }

            }

            // Newer pages go at the end and older pages at the front, so the list stays oldest to
            // newest.
            if (queryDirection == QueryDirectionEnum.QUERY_NEW) {
                messages.addAll(msgList);
            } else {
                messages.addAll(0, msgList);
                // The FAQ question is appended after the newest message, once, thanks to
                // needAutoQuest.
                if (needAutoQuest && isFaqEnabled) {
                    IMMessage replyMsg = NimChatActivity.this.buildAutoReply();
                    if (replyMsg != null) {
                        messages.add(replyMsg);
                    }
                }
            }

            conversationAdapter.notifyDataSetChanged();
            if (this.isFirstLoad) {
                // 首次加载定位到最后一条消息
                ListViewUtil.scrollToBottom(NimChatActivity.this.chatView.getListView());
                // 首次加载后发送已读回执
                NimChatActivity.this.sendReadReceipt();
            }

            // The whole list is passed, because prepending a page changes which rows need a time
            // label.
            conversationAdapter.updateShowTimeItem(messages, true, this.isFirstLoad);
            this.isFirstLoad = false;
            updateReadUuid(messages);
        }
    }

    /**
     * Set by queryAnchor before each query. MessageHandler uses it to keep the old first row in
     * view.
     */
    private int oldMsgCount;

    /**
     * A static class with a weak reference, so a delayed message cannot keep a closed activity
     * alive.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<NimChatActivity> activityRef;

        MessageHandler(NimChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NimChatActivity activity = activityRef.get();
            if (activity != null)
                if (msg.what == MSG_LOAD_HISTORY) {
                    // Starts the older-page query and ends the pull-down state at once, without
                    // waiting for the result.
                    activity.historyLoader.loadHistory(QueryDirectionEnum.QUERY_OLD);
                    activity.chatView.getListView().onDropDownComplete();
                    // If the list has 45 items and oldMsgCount is 25, the selection is 20 + 1 =
                    // 21. When nothing has changed, the selection is 0.
                    int curPosition = activity.messages.size() - activity.oldMsgCount;
                    if (curPosition > 0) {
                        curPosition += 1;
                    }
                    activity.chatView.getListView().setSelection(curPosition);
                }
        }
    }

    /**
     * Acts only when the keyboard is shown. The height is saved and pushed to ChatView when it has
     * not been measured yet or differs from the stored height, and the sticker panel is rebuilt to
     * match it.
     */
    private void onKeyboardChanged(boolean isShowKeyboard, int keyboardHeight) {
        if (isShowKeyboard) {
            if (chatView != null) {
                // 软键盘高度变化时更新保存的高度和表情面板
                if (!chatView.hasMeasureKeyboard ||
                        keyboardHeight != KeyboardUtil.getKeyboardHeight(mContext)) {
                    KeyboardUtil.saveKeyboardHeight(mContext, keyboardHeight);
                    chatView.setKeyboardHeight(keyboardHeight);
                    chatView.initMagicPic();
                }

            }
        }
    }

}
