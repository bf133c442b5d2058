/*
 * Shows a dialog that shares a post's cover card with one friend as a private IM message,
 * optionally followed by a text message the user typed. Confirm calls sendCustomShare, which uses
 * fetchRelation to query, decrypt and check the wallet and relation data, then sends the card as
 * free. If text was entered, sendTextMessage runs checkBalanceAndSend, which repeats that lookup
 * and decides whether the text is paid and whether the balance covers it. Fields such as
 * messageText, mySex, wallet and payFlag are written by these callbacks and read later in the same
 * chain. On full success the dialog posts a ShareSuccess event, dismisses itself and finishes the
 * host activity.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.EncryptionBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.SendImRemoteBean;
import com.fennoren.ziliao.bean.SyncKeyWordBean;
import com.fennoren.ziliao.bean.WallctAndRel;
import com.fennoren.ziliao.bean.WalletBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.util.ImageLoadUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.crypto.TripleDesCipher;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.im.extension.ShareVideoAttachment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Each stage of the send runs inside the previous stage's asynchronous callback, so the order
 * card, balance check, keyword sync, send is fixed by nesting.
 */
public class ShareVideoPrivateMsgDialogFragment extends BaseDialogFragment {


    /**
     * Bundle keys under which newInstance stores the friend and the posting and onCreate reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Written as strings into the "type" entry of the remote extension: MSG_TYPE_FREE for the
     * shared card, MSG_TYPE_PAID for the follow-up text.
     */
    private static int MSG_TYPE_PAID = 1;
    private static int MSG_TYPE_FREE = 12;


    @BindView(R.id.txt_send_to_who)
    TextView txtSendToWho;
    @BindView(R.id.img_share_msg_head)
    ImageView imgShareMsgHead;
    @BindView(R.id.txt_share_msg_name)
    TextView txtShareMsgName;
    @BindView(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @BindView(R.id.img_share_msg_action_pic)
    ImageView imgShareMsgActionPic;
    @BindView(R.id.txt_share_msg_action_title)
    TextView txtShareMsgActionTitle;
    @BindView(R.id.edit_share_msg)
    EditText editShareMsg;
    @BindView(R.id.btn_common_dialog_cancel)
    Button btnCommonDialogCancel;
    @BindView(R.id.btn_common_dialog_confirm)
    Button btnCommonDialogConfirm;


    /**
     * Recipient of both messages; its customerId is dereferenced with no null check when binding
     * and sending, so newInstance needs a non-null friend.
     */
    private FriendBean friend;
    /**
     * May be null; every read of posting below is guarded and falls back to an empty string or
     * null.
     */
    private PostingBean posting;
    private Context context;
    private String targetSex;
    /**
     * Trimmed input captured on confirm; read later by sendTextMessage and the keyword sync.
     */
    private String messageText;
    /**
     * Last wallet delivered to checkBalanceAndSend.
     */
    private WalletBean wallet;
    /**
     * Set by fetchRelation from the decrypted response before any wallet callback runs, so
     * checkBalanceAndSend reads the value from the same lookup.
     */
    private String mySex;
    /**
     * Recomputed on every balance check; true only when relation is "2" and the target charges.
     */
    private boolean chargeRequired;
    /**
     * Side effect of both extension builders: true only when isPay is "1".
     */
    private boolean payFlag;


    /**
     * Both beans go into the arguments bundle as Serializable, so they are restored when the
     * fragment is recreated.
     */
    public static ShareVideoPrivateMsgDialogFragment newInstance(FriendBean friend, PostingBean posting) {
        ShareVideoPrivateMsgDialogFragment fragment = new ShareVideoPrivateMsgDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, friend);
        args.putSerializable(ARG_PARAM2, posting);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            friend = (FriendBean) getArguments().getSerializable(ARG_PARAM1);
            posting = (PostingBean) getArguments().getSerializable(ARG_PARAM2);
        }
        // The host activity, captured once and used by every later callback for toasts, image
        // loading and strings.
        context = getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Width is 85% of the screen, truncated to int: a 1080-pixel screen gives 918; the height
        // wraps the content.
        window.setLayout((int) (ScreenUtils2.getScreenWidth(context) * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share_video_private_msg_dialog, container, false);
    }

    @Override
    protected void onInit() {
        super.onInit();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void bindShareInfo(View contentView) {
        // Image URLs get ApiUrls.resize200Suffix appended, and a failed or pending load shows the
        // fallback drawable.
        super.bindShareInfo(contentView);
        // 加载头像
        ImageLoadUtil.loadImage(context, friend.photo + ApiUrls.resize200Suffix, R.drawable.ic_male_forbid, R.drawable.ic_male_forbid, imgShareMsgHead);
        // 加载作品封面
        if (posting != null) {
            // The bracketed label is picked by actionType: "3" selects the first label, any other
            // value the second.
            txtShareMsgActionTitle.setText("【" + ("3".equals(posting.actionType) ? "视频" : "图片") + "】" + posting.title + "的作品");
            ImageLoadUtil.loadImageInto(context, posting.photo + ApiUrls.resize200Suffix, imgShareMsgActionPic, R.drawable.ic_feed_load_failed, R.drawable.ic_feed_load_failed);
        }
        // 名字处理
        txtShareMsgName.setText(friend.nickName + "");
    }


    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_common_dialog_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_common_dialog_confirm:
                // Trimming means whitespace-only input counts as empty, so only the card is sent.
                messageText = editShareMsg.getText().toString().trim();
                if (TextUtils.isEmpty(messageText)) {
                    // 只发送封面
                    sendCustomShare(false);
                } else {
                    // 发送封面+文字消息
                    sendCustomShare(true);
                }
                break;
        }
    }

    private void sendCustomShare(final boolean withMessage) {
        // The wallet result is used here only for its rateOfManGain; the card itself is always
        // sent with isPay "0".
        fetchRelation("4", new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                handleWallet((WalletBean) t);
            }

            public void handleWallet(WalletBean wallet) {
                // 1、构建自定义消息数据-小视频类型
                String photo = posting != null ? posting.photo : "";
                // With a null posting the photo, actionId, head and title fall back to empty
                // strings and liveId to null.
                ShareVideoAttachment attachment = new ShareVideoAttachment(photo, posting != null ? posting.liveId : null, posting != null ? posting.actionId : "", (posting != null ? posting.head : "") + "", (posting != null ? posting.title : "") + "");

                // 2、构造消息的配置
                CustomMessageConfig config = new CustomMessageConfig();
                // These three flags turn off history, roaming and self-sync for the card message.
                config.enableHistory = false;
                config.enableRoaming = false;
                config.enableSelfSync = false;

                // 3、创建消息对象
                IMMessage message = MessageBuilder.createCustomMessage(friend.customerId, SessionTypeEnum.P2P, "[小视频分享]", attachment, config);

                // 3.1、构建并设置自定义数据
                String actionIdWord = posting != null ? posting.actionId : "";
                // Passing "0" also resets payFlag to false before any text message is built.
                Map<String, Object> remoteExtension = buildRemoteExtensionWithAction("0", MSG_TYPE_FREE, wallet.rateOfManGain, actionIdWord);
                message.setRemoteExtension(remoteExtension);
                // 4、发送IM消息
                sendIMMessage(message, true);

                // The card has already been sent at this point, so a later failed balance check or
                // keyword sync leaves the card delivered and the dialog open.
                if (withMessage) {
                    // 构建文字消息并发送
                    sendTextMessage();
                } else {
                    ToastHelper.showToast(context, "分享成功！");
                    EventBus.getDefault().post(new Event.ShareSuccess());
                    dismissAllowingStateLoss();
                    // Finishes the host activity as well as closing this dialog.
                    getActivity().finish();
                }
            }

            @Override
            public void onFailed(String errorMsg, String backMsg) {
                // Any lookup failure, including a timestamp mismatch that carries an empty
                // message, only shows backMsg; nothing is sent.
                ToastHelper.showToast(context, backMsg);
            }
        });
    }

    // 发送文字消息
    private void sendTextMessage() {
        // Built with the raw text before the balance check; its content can be replaced later by
        // the keyword sync.
        final IMMessage textMessage = MessageBuilder.createTextMessage(friend.customerId, SessionTypeEnum.P2P, messageText);
        // Requires a combined balance of at least 10 for action type "4" when the message is paid.
        checkBalanceAndSend("4", 10, new ApiCallback<SendImRemoteBean>() {
            @Override
            public void onSuccess(SendImRemoteBean t) {
                handleSendIm(t);
            }

            public void handleSendIm(SendImRemoteBean sendImRemoteBean) {
                // isPay comes from checkBalanceAndSend's decision: "1" marks the text as paid and
                // sets payFlag.
                textMessage.setRemoteExtension(buildRemoteExtension(sendImRemoteBean.isPay, MSG_TYPE_PAID, sendImRemoteBean.rateOfManGain));
                // fetchRelation has just refreshed checkChatFlag, so the flag matches this lookup.
                // When set, the text is sent only after syncKeyWord returns.
                if (AppConfig.checkChatFlag) {
                    WalletApi walletApi = new WalletApi();
                    try {
                        walletApi.syncKeyWord(messageText, context, new ApiCallback<SyncKeyWordBean>() {
                            @Override
                            public void onSuccess(SyncKeyWordBean t) {
                                handleSyncKeyWord(t);
                            }

                            public void handleSyncKeyWord(SyncKeyWordBean t) {
                                // The synced word from the server replaces the typed text as the
                                // message content.
                                textMessage.setContent(t.syncedWord + "");
                                sendIMMessage(textMessage, true);
                                ToastHelper.showToast(context, "分享成功！");
                                EventBus.getDefault().post(new Event.ShareSuccess());
                                dismissAllowingStateLoss();
                                getActivity().finish();
                            }

                            @Override
                            public void onFailed(String errorMsg, String backMsg) {
                                // On a sync failure the text is never sent; only a non-empty
                                // backMsg is shown, and the dialog stays open.
                                if (!TextUtils.isEmpty(backMsg)) {
                                    ToastHelper.showToast(context, backMsg);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    sendIMMessage(textMessage, true);
                    ToastHelper.showToast(context, "分享成功！");
                    EventBus.getDefault().post(new Event.ShareSuccess());
                    dismissAllowingStateLoss();
                    getActivity().finish();
                }
            }

            @Override
            public void onFailed(String errorMsg, String backMsg) {
                // "-1" is the code checkBalanceAndSend uses only for an insufficient balance, so
                // that case offers a recharge; other failures just show the message.
                if ("-1".equals(errorMsg)) {
                    showRechargeDialog();
                } else {
                    if (!TextUtils.isEmpty(backMsg))
                        ToastHelper.showToast(context, backMsg);
                }
            }
        });
    }

    private void showRechargeDialog() {
        // Confirming opens RechargeActivity; cancelling does nothing, and this dialog stays open
        // in both cases.
        DialogUtils.showConfirmDialog(context, getString(R.string.txt_wallet_less), getString(R.string.dialog_recharge_txt), getString(R.string.tex_god_girl_cancel), new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // 跳转充值
                AppUtils.openActivity(context, RechargeActivity.class, null);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    public void sendIMMessage(IMMessage message, boolean resend) {
        // Every outgoing message gets the same push text from a string resource before it is
        // handed to the SDK's MsgService.
        message.setPushContent(getString(R.string.txt_receive_im_tips));
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * 构建远程拓展参数的Map
     */
    private Map<String, Object> buildRemoteExtension(String isPay, int msgType, String rateOfManGain) {
        // Records whether this message is paid, overwriting the value left by any earlier message.
        payFlag = "1".equals(isPay);
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("isPay", isPay);
        // The type is stored as a string, so 12 becomes "12".
        remoteExtension.put("type", msgType + "");
        remoteExtension.put("payRate", rateOfManGain);

        return remoteExtension;
    }

    /**
     * Builds the same three entries as buildRemoteExtension: isPay, type and payRate.
     */
    private Map<String, Object> buildRemoteExtensionWithAction(String isPay, int msgType, String rateOfManGain, String actionId) {
        payFlag = "1".equals(isPay);
        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("isPay", isPay);
        remoteExtension.put("type", msgType + "");
        remoteExtension.put("payRate", rateOfManGain);

        return remoteExtension;
    }

    /**
     * @param actionType        是需要的类型
     * @param xinbiBalanceLimit 是需要的心币金额
     * @param callback          是异步返回的扣款结果
     */
    private void checkBalanceAndSend(final String actionType, final int xinbiBalanceLimit, final ApiCallback<SendImRemoteBean> callback) {
        // Reuses fetchRelation and turns its wallet into a paid or free decision for callback;
        // lookup failures arrive here too.
        fetchRelation(actionType, new ApiCallback() {
            @Override
            public void onSuccess(Object t) {
                handleWallet((WalletBean) t);
            }

            public void handleWallet(WalletBean walletBean) {
                wallet = walletBean;
                String rechargeBalance = wallet.rechargeBal;
                String giftBalance = wallet.gainsBal;
                // The spendable balance is recharge plus gains: "6.5" and "4" give 10.5, which
                // passes a limit of 10. A non-numeric balance throws here. The throw happens
                // inside fetchRelation's try block, so it ends in onFailed("", "") with no toast.
                double balance = Double.parseDouble(rechargeBalance) + Double.parseDouble(giftBalance) - 0;
                String rateOfManGain = walletBean.rateOfManGain;
                LogUtil.log("后台返回的收成比例为----" + rateOfManGain);

                // 判断余额是否足够
                chargeRequired = false;
                // When relation is "2", targetIsCharge alone decides: "0" means free, anything
                // else means paid and needs the balance.
                if ("2".equals(walletBean.relation)) {
                    if ("0".equals(walletBean.targetIsCharge)) {
                        // 对方不收费
                        callback.onSuccess(new SendImRemoteBean("0", rateOfManGain));
                    } else {
                        chargeRequired = true;
                        // 对方收费
                        if ((balance - xinbiBalanceLimit) >= 0) {
                            // 余额足够
                            callback.onSuccess(new SendImRemoteBean("1", rateOfManGain));
                        } else {
                            // 余额不足
                            callback.onFailed("-1", getString(R.string.lb_not_enough));
                        }
                    }
                } else {
                    // For other relations, mySex "0" pays only when targetSex is also "0" and is
                    // free otherwise; any other mySex always pays.
                    if ("0".equals(mySex)) {
                        if ("0".equals(walletBean.targetSex)) {
                            if ((balance - xinbiBalanceLimit) >= 0) {
                                // 余额足够
                                callback.onSuccess(new SendImRemoteBean("1", rateOfManGain));
                            } else {
                                // 余额不足
                                callback.onFailed("-1", getString(R.string.lb_not_enough));
                            }
                        } else {
                            // 免费
                            callback.onSuccess(new SendImRemoteBean("0", rateOfManGain));
                        }
                    } else {

                        if ((balance - xinbiBalanceLimit) >= 0) {
                            // 余额足够
                            callback.onSuccess(new SendImRemoteBean("1", rateOfManGain));
                        } else {
                            // 余额不足
                            callback.onFailed("-1", getString(R.string.lb_not_enough));
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorMsg, String backMsg) {
                // errorMsg is cleared to "", so lookup failures never reach the recharge branch in
                // sendTextMessage.
                callback.onFailed("", backMsg);
            }
        });
    }

    /**
     * 发送信息-获取权限
     */
    private void fetchRelation(final String actionType, final ApiCallback<WalletBean> callback) {
        // 获取时间戳
        final long time = (new Date()).getTime();
        try {
            WalletApi walletApi = new WalletApi();
            // The timestamp is sent as a decimal string, along with both customer ids and an empty
            // string argument.
            walletApi.queryWallet(actionType, LaiXiApplication.tokenCustomerId, friend.customerId, time + "", "", context, new ApiCallback() {

                @Override
                public void onSuccess(Object t) {
                    handleEncryption((EncryptionBean) t);
                }

                public void handleEncryption(EncryptionBean encryptionBean) {
                    String responseText = "";
                    try {
                        // Decrypt the result
                        String orig = encryptionBean.encript;
                        // The response holds an encrypted payload; it is decrypted with
                        // TripleDesCipher, then parsed by Gson into WallctAndRel.
                        responseText = TripleDesCipher.decryptTripleDes(orig);
                        Type type = new TypeToken<WallctAndRel>() {
                        }.getType();
                        WallctAndRel wallctAndRel = new Gson().fromJson(responseText, type);

                        // Global flag refreshed on every lookup and read afterwards by
                        // sendTextMessage.
                        AppConfig.checkChatFlag = "1".equals(wallctAndRel.checkChatFlag);

                        // 验证返回的时间戳是否与请求的时间戳匹配
                        String timeText = wallctAndRel.time + "";
                        // The returned time must equal the request time plus 7: a request at 1000
                        // must come back as 1007. Any other value fails with empty messages.
                        if ((Long.parseLong(timeText) - 7) != time) {
                            callback.onFailed("", "");
                            return;
                        } else {
                            // Both sexes are stored before the relation checks, so they are
                            // updated even when a blocked relation fails the call.
                            targetSex = wallctAndRel.tSex;
                            mySex = wallctAndRel.sex;
                            // Relations "3" and "4" each fail with their own string resource and
                            // deliver no wallet.
                            if ("3".equals(wallctAndRel.rel)) {
                                callback.onFailed("", context.getString(R.string.txt_you_add_black));
                            } else if ("4".equals(wallctAndRel.rel)) {
                                callback.onFailed("", context.getString(R.string.txt_you_her_black));
                            } else {
                                // 请求成功
                                WalletBean walletBean = new WalletBean(wallctAndRel.rBal, wallctAndRel.gBal, wallctAndRel.tSex, wallctAndRel.rel, wallctAndRel.tCF, wallctAndRel.pId, wallctAndRel.Price, wallctAndRel.voicePrice, wallctAndRel.rateOfManGain);
                                callback.onSuccess(walletBean);
                            }
                        }
                    } catch (Exception e) {
                        // Catches failures in decryption, parsing or the timestamp parse, and also
                        // any exception thrown by callback.onSuccess downstream; all report empty
                        // messages.
                        e.printStackTrace();
                        callback.onFailed("", "");
                    }
                }

                @Override
                public void onFailed(String errorMsg, String backMsg) {
                    // Request failures forward only backMsg; errorMsg is replaced by "".
                    callback.onFailed("", backMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while creating or issuing the request reports the generic network error
            // text.
            callback.onFailed("", AppConfigUtil.netErrorTips);
        }

    }
}
