/*
 * Drives the in-call message panel of a video chat: a list view fed by NimChatMessageAdapter, and
 * a GiftRewardLayout that plays gift banners. The constructor stores the session context and
 * publishes the peer account to AppConfig.chatAccount. It then finds the views, builds the message
 * list and installs the gift adapter, in that order, because each later step uses views found
 * earlier. Incoming batches arrive through onMessagesReceived, which uses the MsgType entry of
 * each push payload to decide whether a message is shown, animated as a gift or applied as a
 * video-quality command, and deletes each accepted message from local chat history. The shared
 * messages list backs the adapter and is also scanned by sendReceipt for the newest incoming
 * message.
 */
package com.fennoren.ziliao.ui.activities.nimchat.panel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.SendGiftBean;
import com.fennoren.ziliao.common.BounceAnimHelper;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.ui.activities.nimchat.NimChatMessageAdapter;
import com.fennoren.ziliao.ui.activities.nimchat.session.SessionContext;
import com.fennoren.ziliao.ui.widgets.MaxHeightListView;
import com.fennoren.ziliao.ui.widgets.gift.GiftIdentify;
import com.fennoren.ziliao.ui.widgets.gift.GiftRewardLayout;
import com.fennoren.ziliao.util.GiftAnimations;
import com.fennoren.ziliao.util.ListViewUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.im.extension.GiftAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvChatPanel {
    /**
     * Renders the panel; after each change it is refreshed with the whole messages list rather
     * than with single items.
     */
    private NimChatMessageAdapter adapter;
    private SessionContext context = null;
    private View rootView = null;
    private MaxHeightListView listView;
    /**
     * Single backing list for the adapter, in arrival order; tip messages added here report a null
     * direction, so findLastIncoming passes over them.
     */
    private List<IMMessage> messages;
    private GiftRewardLayout giftLayout;
    /**
     * Peer account for this panel; onMessagesReceived replaces a null value with an empty string.
     */
    private String account = "";
    /**
     * Peer topic, shown as a tip at start only on the callee side (isCaller false).
     */
    private String topic;
    private boolean isCaller;

    public AvChatPanel(boolean isCaller, String account, SessionContext context, View rootView, String topic, String callerIdentity) {
        this.context = context;
        this.rootView = rootView;
        this.account = account;
        // Also written to a global config field, so code reading AppConfig.chatAccount sees the
        // peer of the most recently constructed panel.
        AppConfig.chatAccount = account;
        this.topic = topic;
        this.isCaller = isCaller;
        init();
    }

    /**
     * Order matters: initList and initGiftAdapter use listView and giftLayout, which findViews
     * must set first.
     */
    private void init() {
        findViews();
        initList();
        initGiftAdapter();
    }

    private void findViews() {
        giftLayout = (GiftRewardLayout) rootView.findViewById(R.id.ll_gift_animation_container);

        listView = (MaxHeightListView) rootView.findViewById(R.id.lv_video_chat_request);
        // Passes 180 dp, converted to pixels for the current screen density.
        listView.setListViewHeight(ScreenUtils2.dip2px(context.activity, 180.0F));
    }

    /**
     * Seeds the list with a fixed tip built from two string resources and tagged MsgType "1"; on
     * the callee side, when a topic is known, a second tip with the peer's topic follows, tagged
     * "101".
     */
    private void initList() {
        messages = new ArrayList<>();
        String tipText = context.activity.getString(R.string.toast_video_tips);
        String nickName = context.activity.getString(R.string.tex_about_notice);
        IMMessage messageInfo = createTipMessage(tipText, nickName, "1");
        messages.add(messageInfo);
        if (!isCaller && !TextUtils.isEmpty(topic)) {
            IMMessage messageInfo1 = createTipMessage("对方擅长的话题为：" + topic, "", "101");
            messages.add(messageInfo1);
        }
        adapter = new NimChatMessageAdapter(listView, messages, R.layout.layout_avchat_lv_item);
        listView.setAdapter(adapter);
    }

    /**
     * Appends a tip with this user's own topic, tagged like the callee's topic tip; a null or
     * empty topic adds nothing and skips the refresh.
     */
    public void addTopicMessage(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            IMMessage messageInfo = createTipMessage("您擅长的话题为：" + topic, "", "101");
            messages.add(messageInfo);
            adapter.refresh(messages);
        }
    }

    /**
     * Adds one message to the panel and always scrolls to the bottom. Without a push payload the
     * type stays empty and the message is shown; payload types "5", "6" and "7" are dropped here,
     * so those command messages never appear in the list even when passed in directly.
     */
    public void addMessage(IMMessage message) {
        String MsgType = "";
        Map<String, Object> payload = message.getPushPayload();
        if (payload != null) {
            MsgType = payload.get("MsgType").toString();
        }
        if ("5".equals(MsgType) || "6".equals(MsgType) || "7".equals(MsgType)) {
            // 指令消息不显示
        } else {
            messages.add(message);
            List<IMMessage> messagesVideo = new ArrayList<>(1);
            messagesVideo.add(message);
            adapter.refresh(messages);
            ListViewUtil.scrollToBottom(listView);
        }
    }

    /**
     * Processes a batch: messages failing isValidSessionMessage are skipped entirely, the rest are
     * classified by payload MsgType, and the adapter is refreshed once after the loop. Only type
     * "2" (also shown as a gift banner) and unlisted types reach the visible list; "5" and "6"
     * change the call's video quality, while "7", "16" and "17" are only logged.
     */
    public void onMessagesReceived(List<IMMessage> messageList) {
        boolean needScrollToLast = ListViewUtil.isLastItemVisible(listView);// 需要在addlist之前判定。以这时的最后一个位置为根据
        List<IMMessage> receivedMessages = new ArrayList<>(messageList.size());
        for (IMMessage message : messageList) {
            if (!isValidSessionMessage(message)) {
                continue;
            }
            // A message without a push payload counts as type "4", the same type MessageInputPanel
            // puts on outgoing text, so it falls to the final branch and is shown.
            String MsgType = "4";
            Map<String, Object> payload = message.getPushPayload();
            if (payload != null) {
                MsgType = payload.get("MsgType").toString();
            }
            if ("2".equals(MsgType)) {
                //送出礼物
                messages.add(message);
                showGift(message);
            } else if ("5".equals(MsgType)) {
                //"清晰视频清晰度切换指令"
                LogUtil.log("收到清晰视频清晰度切换指令");
                // Sets the video quality parameter to 4 on the shared AVChatManager instance;
                // nothing is added to the list. The "6" branch does the same with 1.
                AVChatParameters parameters = new AVChatParameters();
                parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 4);
                AVChatManager.getInstance().setParameters(parameters);
            } else if ("6".equals(MsgType)) {
                //"流畅视频清晰度切换指令"
                LogUtil.log("收到流畅视频清晰度切换指令");
                AVChatParameters parameters = new AVChatParameters();
                parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1);
                AVChatManager.getInstance().setParameters(parameters);
            } else if ("7".equals(MsgType)) {
                //余额不足
                LogUtil.log("REQUEST_RECHARGE_MSG");
            } else if ("17".equals(MsgType)) {
                //match busy
                LogUtil.log("VIDEO_CHAT_MATCH_BUSY");
            } else if ("16".equals(MsgType)) {
                //answer busy
                LogUtil.log("VIDEO_CHAT_ANSWERING_BUSY");
            } else {
                messages.add(message);
            }
            // Every accepted message, commands included, is collected and then deleted from the
            // local chat history through MsgService.
            receivedMessages.add(message);
            deleteHistory(message);
            // Keeps account non-null for later readers of the field.
            if (TextUtils.isEmpty(account)) {
                account = "";
            }
        }
        adapter.refresh(messages);

        try {
            // Scrolls only when the last message of the batch belongs to this session and the list
            // already showed its last item before the batch was added. With an empty batch,
            // get(-1) throws and the catch swallows it, so nothing scrolls.
            boolean needIncreaseUnread = isValidSessionMessage(messageList.get(messageList.size() - 1)) && needScrollToLast;
            if (needIncreaseUnread) {
                ListViewUtil.scrollToBottom(listView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void deleteHistory(IMMessage message) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    /**
     * Turns a gift message into a banner on giftLayout. Messages without an attachment are
     * ignored, and the cast requires a GiftAttachment. The attachment's chartlet value is the key
     * looked up in the local GiftDao.
     */
    private void showGift(IMMessage message) {
        GiftDao giftDao = new GiftDao(context.activity);
        String nick = message.getFromNick();
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        String chartlet = attachment.getChartlet();
        GiftBean giftBean = giftDao.getGiftById(chartlet);
        Map<String, Object> map = message.getRemoteExtension();
        // Count read from the remote extension "giftNum": the String "3" parses to 3; an Integer 3
        // makes the String cast throw, and the second attempt yields 3; a missing key or null map
        // makes both attempts throw, leaving the default 1.
        int num = 1;
        try {
            String giftNum2 = (String) map.get("giftNum");
            num = Integer.parseInt(giftNum2);
        } catch (Exception e) {
            try {
                Integer giftNum = (Integer) map.get("giftNum");
                num = giftNum.intValue();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
        }
        // An unknown gift id falls back to a placeholder bean, so a banner is still shown.
        if (giftBean == null) {
            giftBean = new GiftBean("礼物", "*", "", "", "", "", "");
        }
        // Stays -1 when the bean's id is not numeric.
        int giftId = -1;
        try {
            giftId = Integer.parseInt(giftBean.id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        SendGiftBean sendGiftBean = new SendGiftBean(
                message.getFromAccount(),
                giftId, nick,
                giftBean.giftName, giftBean.nativePath, 3000L, num);

        giftLayout.put(sendGiftBean);
    }

    /**
     * 发送已读回执
     */
    public void sendReceipt() {
        // Receipts are sent only in P2P sessions that have a peer account.
        if (context.account == null || context.sessionType != SessionTypeEnum.P2P) {
            return;
        }

        // If no incoming message exists, findLastIncoming returns null and isIncoming(null) is
        // false, so nothing is sent.
        IMMessage lastReceivedMessage = findLastIncoming();
        if (!isIncoming(lastReceivedMessage)) {
            return;
        }

        NIMClient.getService(MsgService.class).sendMessageReceipt(context.account, lastReceivedMessage);
    }

    /**
     * Scans from the end so the newest incoming message wins; returns null for an empty list.
     */
    private IMMessage findLastIncoming() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (isIncoming(messages.get(i))) {
                return messages.get(i);
            }
        }

        return null;
    }

    /**
     * Counts only received messages that are neither tip nor notification type; null yields false.
     */
    private boolean isIncoming(IMMessage msg) {
        return msg != null
                && msg.getDirect() == MsgDirectionEnum.In
                && msg.getMsgType() != MsgTypeEnum.tip
                && msg.getMsgType() != MsgTypeEnum.notification;
    }

    /**
     * A message belongs to this panel when its session type and session id match the context and
     * it is not audio, video or avchat. A null session id fails the && chain before equals is
     * reached.
     */
    public boolean isValidSessionMessage(IMMessage message) {
        return (message.getSessionType() == context.sessionType // 是当前会话类型
                && message.getSessionId() != null &&
                message.getMsgType() != MsgTypeEnum.audio && // 非音频
                message.getMsgType() != MsgTypeEnum.video && // 非视频
                message.getMsgType() != MsgTypeEnum.avchat &&// 非音视频
                message.getSessionId().equals(context.account)); // 是当前聊天对象
    }

    /**
     * Builds a display-only IMMessage that carries content, nick, P2P session type and text type;
     * every other getter returns null, zero, false or an empty string, and every setter ignores
     * its input. Its null direction keeps it out of isIncoming, and its null session id would fail
     * isValidSessionMessage.
     */
    private @NonNull
    IMMessage createTipMessage(final String content, final String nickName, final String MsgType) {

        IMMessage messageInfo = new IMMessage() {

            @Override
            public String getUuid() {
                return null;
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return SessionTypeEnum.P2P;
            }

            @Override
            public String getSessionId() {
                return null;
            }

            @Override
            public long getTime() {
                return 0;
            }

            @Override
            public String getFromAccount() {
                return "";
            }

            @Override
            public String getFromNick() {
                return nickName;
            }

            @Override
            public int getFromClientType() {
                return 0;
            }

            @Override
            public MsgTypeEnum getMsgType() {
                return MsgTypeEnum.text;
            }

            @Override
            public AttachStatusEnum getAttachStatus() {
                return null;
            }

            @Override
            public void setAttachStatus(AttachStatusEnum attachStatusEnum) {

            }

            @Override
            public MsgAttachment getAttachment() {
                return null;
            }

            @Override
            public void setAttachment(MsgAttachment msgAttachment) {

            }

            @Override
            public String getContent() {
                return content;
            }

            @Override
            public void setContent(String s) {

            }

            @Override
            public Map<String, Object> getLocalExtension() {
                return null;
            }

            @Override
            public void setLocalExtension(Map<String, Object> map) {

            }

            @Override
            public Map<String, Object> getRemoteExtension() {
                return null;
            }

            @Override
            public void setRemoteExtension(Map<String, Object> map) {

            }

            @Override
            public Map<String, Object> getPushPayload() {
                // A fresh map on each call, holding only the given MsgType, so changes by a caller
                // do not persist.
                Map<String, Object> map = new HashMap<>();
                map.put("MsgType", MsgType);
                return map;
            }

            @Override
            public void setPushPayload(Map<String, Object> map) {

            }

            @Override
            public MsgStatusEnum getStatus() {
                return null;
            }

            @Override
            public void setStatus(MsgStatusEnum msgStatusEnum) {

            }

            @Override
            public MsgDirectionEnum getDirect() {
                return null;
            }

            @Override
            public void setDirect(MsgDirectionEnum msgDirectionEnum) {

            }

            @Override
            public boolean isInBlackList() {
                return false;
            }

            @Override
            public boolean isRemoteRead() {
                return false;
            }

            @Override
            public boolean needMsgAck() {
                return false;
            }

            @Override
            public boolean hasSendAck() {
                return false;
            }

            @Override
            public void setMsgAck() {

            }

            @Override
            public void setForceUploadFile(boolean b) {

            }

            @Override
            public void setClientAntiSpam(boolean b) {

            }

            @Override
            public CustomMessageConfig getConfig() {
                return null;
            }

            @Override
            public void setConfig(CustomMessageConfig customMessageConfig) {

            }

            @Override
            public int getTeamMsgAckCount() {
                return 0;
            }

            @Override
            public int getTeamMsgUnAckCount() {
                return 0;
            }

            @Override
            public String getPushContent() {
                return null;
            }

            @Override
            public void setPushContent(String s) {

            }

            @Override
            public MemberPushOption getMemberPushOption() {
                return null;
            }

            @Override
            public void setMemberPushOption(MemberPushOption memberPushOption) {

            }

            @Override
            public NIMAntiSpamOption getNIMAntiSpamOption() {
                return null;
            }

            @Override
            public void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {

            }

            @Override
            public boolean isTheSame(IMMessage imMessage) {
                return false;
            }
        };

        return messageInfo;
    }


    /**
     * 适配礼物连发
     */
    private void initGiftAdapter() {
        giftLayout.setGiftAdapter(new GiftRewardLayout.GiftAdapter() {

            @Override
            public boolean checkUnique(GiftIdentify oldGiftIdentify, GiftIdentify newGiftIdentify) {

                return isSameGift((SendGiftBean) oldGiftIdentify, (SendGiftBean) newGiftIdentify);
            }

            @Override
            public GiftIdentify generateBean(GiftIdentify oldGiftIdentify) {
                return cloneGift((SendGiftBean) oldGiftIdentify);
            }

            @Override
            public void onComboEnd(GiftIdentify giftIdentify) {
                handleComboEnd((SendGiftBean) giftIdentify);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View onInit(View convertView, GiftIdentify newGiftIdentify) {
                return initGiftView(convertView, ((SendGiftBean) newGiftIdentify));
            }

            @Override
            public void onKickEnd(GiftIdentify giftIdentify) {
                handleKickEnd((SendGiftBean) giftIdentify);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View onUpdate(View convertView, GiftIdentify newGiftIdentify) {
                return updateGiftView(convertView, (SendGiftBean) newGiftIdentify);
            }

            /**
             * 初始化
             *
             * @return convertView
             */
            @SuppressLint("SetTextI18n")
            public View initGiftView(View convertView, SendGiftBean newSendGiftBean) {

                ImageView img_gift_pic = (ImageView) convertView.findViewById(R.id.img_gift_pic);
                TextView txt_gift_name = (TextView) convertView.findViewById(R.id.txt_gift_name);
                TextView giftNum = (TextView) convertView.findViewById(R.id.giftNum);

                giftNum.setText("X" + newSendGiftBean.getTheSendGiftSize());
                txt_gift_name.setText("收到来自" + newSendGiftBean.getUserName() + "的礼物" + newSendGiftBean.getGiftName());

                String giftPicPath = newSendGiftBean.getGiftImg();
                // decodeFile returns null for a missing or unreadable path, in which case the
                // bundled gift drawable is used.
                Bitmap giftBitmap = BitmapFactory.decodeFile(giftPicPath);
                if (giftBitmap == null) {
                    giftBitmap = BitmapFactory.decodeResource(context.activity.getResources(), R.drawable.ic_gift_animation);
                }
                img_gift_pic.setImageBitmap(giftBitmap);


                return convertView;
            }

            /**
             * 更新
             *
             * @return convertView
             */
            @SuppressLint("SetTextI18n")
            public View updateGiftView(View convertView, SendGiftBean newSendGiftBean) {
                ImageView img_gift_pic = (ImageView) convertView.findViewById(R.id.img_gift_pic);
                TextView giftNum = (TextView) convertView.findViewById(R.id.giftNum);

                String giftPicPath = newSendGiftBean.getGiftImg();
                // Adds this send's size to the running count: a running count of 2 plus a send of
                // 3 shows X5 and stores 5 back into the bean.
                int currentCount = newSendGiftBean.getTheGiftCount() + newSendGiftBean.getTheSendGiftSize();
                giftNum.setText("X" + currentCount);

                Bitmap giftBitmap = BitmapFactory.decodeFile(giftPicPath);
                if (giftBitmap == null) {
                    giftBitmap = BitmapFactory.decodeResource(context.activity.getResources(), R.drawable.ic_gift_animation);
                }
                img_gift_pic.setImageBitmap(giftBitmap);

                new BounceAnimHelper().playBounceAnimation(giftNum);

                // The bean keeps the new count and refresh time and is set as the view's tag.
                newSendGiftBean.setTheGiftCount(currentCount);
                newSendGiftBean.setTheLatestRefreshTime(System.currentTimeMillis());
                convertView.setTag(newSendGiftBean);
                return convertView;
            }

            /**
             * 加入礼物动画
             *
             * @param convertView 添加动画的view
             */
            @Override
            public void addAnim(View convertView) {


                final TextView giftNum = (TextView) convertView.findViewById(R.id.giftNum);

                ImageView img_gift_pic =(ImageView) convertView.findViewById(R.id.img_gift_pic);

                // Loaded twice, so the banner and the image each get their own Animation instance.
                Animation setIn = GiftAnimations.loadGiftIn(context.activity);
                Animation scaleIn = GiftAnimations.loadGiftIn(context.activity);

                final BounceAnimHelper helper = new BounceAnimHelper();

                scaleIn.setStartTime(500);
                scaleIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        giftNum.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftNum.setVisibility(View.VISIBLE);
                        helper.playBounceAnimation(giftNum);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                convertView.startAnimation(setIn);
                img_gift_pic.startAnimation(scaleIn);
            }

            /**
             * 出场动画
             */
            @Override
            public AnimationSet outAnim() {
                return GiftAnimations.loadGiftOut(context.activity);
            }

            /**
             * 同一用户送出的同一礼物，代表同一个连送
             */
            public boolean isSameGift(SendGiftBean oldSendGiftBean, SendGiftBean newSendGiftBean) {

                // Ids are compared with ==, user ids with equals on the old bean, which must not
                // have a null user id.
                return oldSendGiftBean.getTheGiftId() == newSendGiftBean.getTheGiftId() &&
                        oldSendGiftBean.getTheUserId().equals(newSendGiftBean.getTheUserId());
            }

            // Supplies generateBean with a copy; returns null when SendGiftBean does not support
            // cloning.
            public SendGiftBean cloneGift(SendGiftBean oldSendGiftBean) {
                try {
                    return (SendGiftBean) oldSendGiftBean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            public void handleKickEnd(SendGiftBean sendGiftBean) {
            }

            public void handleComboEnd(SendGiftBean sendGiftBean){
            }
        });


    }

    /**
     * 销毁的相关
     */
    public void destroy() {
        if (giftLayout != null) {
            giftLayout.destroyDrawingCache();
            }

        }


    /**
     * 消息界面切换到其他界面
     */
    public void pause() {
        // Null-guarded pass-through to the gift layout; resume below mirrors it.
        if(giftLayout != null){
            giftLayout.onPause();
        }
    }

    /**
     * 再次进入
     */
    public void resume() {
        if(giftLayout != null){
            giftLayout.onResume();
        }
    }

    public void release() {
    }


    /**
     * Plays a bounce on one view at a time: an animation still running is stopped before the next
     * one starts, so scale changes don't overlap. Both axes go 2.2, 0.8, 1.0 together over 200 ms
     * with an overshoot interpolator.
     */
    public class ScaleAnimator{

        private Animator currentAnimator=null;

        public void playBounce(View view){
            //取消未结束的动画
            if(currentAnimator!=null){
                // Listeners are removed first so that end() does not fire the completion callbacks
                // of the abandoned animation.
                currentAnimator.removeAllListeners();
                currentAnimator.end();
                currentAnimator.cancel();
            }

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX",
                    2.2f,0.8f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY",
                    2.2f,0.8f, 1.0f);
            AnimatorSet animSetXY = new AnimatorSet();
            currentAnimator=animSetXY;
            animSetXY.setDuration(200);
            animSetXY.setInterpolator(new OvershootInterpolator());
            animSetXY.playTogether(scaleX, scaleY);
            animSetXY.start();

        }

    }
}
