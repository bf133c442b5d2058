/*
 * Base for chat message rows. It inflates the layout a subclass names through setResId, looks up
 * the shared views by id, and rebinds them to an IMMessage on each refreshView. Views missing from
 * a layout stay null, so optional ones are null-checked, while payTips, timeTvShow and msgContent
 * are used without checks. setAdapter must be called before refreshView, because the time display
 * and the click wiring ask the adapter for needShowTime and its event listener. Subclasses hook in
 * through onItemClick, onItemLongClick, receiveFile and the three sending-state display methods,
 * all of which do nothing by default.
 */
package com.fennoren.ziliao.adapters.nimadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.ConversationAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.TimeDisplayFormatter;
import com.fennoren.ziliao.util.im.imcache.UserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.DecimalFormat;
import java.util.Map;

public abstract class MsgBaseHolder implements IScrollStateListener {
    View mInflate;
    public Context mContext;
    public IMMessage imMessage;
    /**
     * Loaded once per holder and reused for the sending spinner; the linear interpolator keeps the
     * rotation speed constant.
     */
    private final Animation mSendingAnim;
    private ConversationAdapter baseAdapter;
    TextView addressText, mTvList, mTvQuestion, mTvGirl, mTvIsRead;
    TextView progressTv, groupChange;
    TextView tipsNoticMoney, timeTvShow, tipsNotice, tipsFriends;
    TextView payTips;
    //公共部分
    ImageView headIcon;
    TextView displayName;
    View msgContent;//消息整体内容部分
    TextView txtContent;
    ImageView picture;
    ImageView pictureSticker;
    RelativeLayout rlMsgBg;
    TextView location;
    ImageView voice;
    TextView voiceLength;
    ImageView readStatus;
    ImageButton resend;
    ImageButton receiveFail;
    ImageView sendingIv;
    private View.OnLongClickListener longClickListener;

    /**
     * Returns the layout resource to inflate; getInflateView calls it first, so subclasses may
     * also set up state in it.
     */
    public abstract int setResId();

    public MsgBaseHolder(IMMessage imMessage, Context mContext) {
        this.mContext = mContext;
        this.imMessage = imMessage;
        mSendingAnim = AnimationUtils.loadAnimation(mContext, R.anim.jmui_rotate);
        mSendingAnim.setInterpolator(new LinearInterpolator());

    }

    public ConversationAdapter getAdapter() {
        return baseAdapter;
    }

    public void setAdapter(ConversationAdapter adapter) {
        this.baseAdapter = adapter;
    }

    public View getInflateView(Context context) {
        // Inflated without a parent, so the caller attaches the returned view itself.
        mInflate = View.inflate(context, setResId(), null);
        // findViewById returns null for any id the chosen layout lacks, and that field then stays
        // null for this holder.
        rlMsgBg = mInflate.findViewById(R.id.rl_msg_bg);
        payTips = mInflate.findViewById(R.id.jmui_send_pay);
        headIcon = mInflate.findViewById(R.id.jmui_avatar_iv);
        displayName = mInflate.findViewById(R.id.jmui_display_name_tv);
        msgContent = mInflate.findViewById(R.id.jmui_msg_content);
        txtContent = mInflate.findViewById(R.id.jmui_msg_text_content);
        voice = mInflate.findViewById(R.id.jmui_voice_iv);
        sendingIv = mInflate.findViewById(R.id.jmui_sending_iv);
        voiceLength = mInflate.findViewById(R.id.jmui_voice_length_tv);
        readStatus = mInflate.findViewById(R.id.jmui_read_status_iv);
        resend = mInflate.findViewById(R.id.jmui_fail_resend_ib);
        receiveFail = mInflate.findViewById(R.id.jmui_fail_receive_ib);
        picture = mInflate.findViewById(R.id.jmui_picture_iv);
        pictureSticker = mInflate.findViewById(R.id.img_sticker);
        addressText = mInflate.findViewById(R.id.jmui_address_txt);
        progressTv = mInflate.findViewById(R.id.jmui_progress_tv);
        tipsNoticMoney = mInflate.findViewById(R.id.jmui_rec_money);
        timeTvShow = mInflate.findViewById(R.id.jmui_send_time_txt);
        tipsNotice = mInflate.findViewById(R.id.jmui_send_time_txt_tips);
        tipsFriends = mInflate.findViewById(R.id.jmui_friend_tips);
        mTvList = mInflate.findViewById(R.id.txt_question_list);
        mTvQuestion = mInflate.findViewById(R.id.txt_more_question);
        mTvGirl = mInflate.findViewById(R.id.txt_find_girl);
        mTvIsRead = mInflate.findViewById(R.id.message_item_snap_chat_read);
        return mInflate;
    }

    public void refreshView(IMMessage imMessage) {
        // Stored first, so every later step and every listener built below reads the new message.
        this.imMessage = imMessage;
        String account = imMessage.getFromAccount();
        NimUserInfo userInfo = UserInfoCache.getInstance().getUserInfo(account);
        // With no cached user info the avatar is empty, which loads the placeholder drawable.
        loadHead(account, userInfo != null ? userInfo.getAvatar() : "");
        setTipsDisPlay();
        // Only outgoing rows show send status; incoming rows with a FileAttachment call the
        // receiveFile hook instead.
        if (imMessage.getDirect() == MsgDirectionEnum.Out) {
            setStatus();
        } else {
            IMMessage downLoadMsg = imMessage;
            if (downLoadMsg.getAttachment() instanceof FileAttachment) {
                receiveFile();
            }
        }
        // Listeners are attached again on every bind, replacing those set for the previous
        // message.
        showTime();
        setOnClickListener();
        setLongClickListener();
    }

    protected void setTipsDisPlay() {
        Map<String, Object> map = imMessage.getRemoteExtension();
        if (null != map) {
            // A missing key becomes an empty string, which hides the tip.
            String isPay = map.get("isPay") == null ? "" : "" + map.get("isPay");
            // Default used when payRate is missing, zero or cannot be parsed.
            double payRate=0.7;
            try {
                // A missing key yields the text "null", which is not empty, so parseDouble throws
                // and the catch keeps 0.7.
                String s = String.valueOf(map.get("payRate"));
                if (!TextUtils.isEmpty(s)){
                    payRate= Double.parseDouble(s);
                    // A parsed 0 also falls back to 0.7.
                    if (payRate==0){
                        payRate=0.7d;
                    }
                }
            }catch (Exception e){
                LogUtil.d("exception---"+e.getMessage());
            }
            // Hidden when isPay is "0" or absent; any other value goes on to show the tip.
            if ("0".equals(isPay) || TextUtils.isEmpty(isPay)) {
                payTips.setVisibility(View.GONE);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                // Scales by ten and keeps one decimal: a payRate of 0.7 gives "7.0", and 0.5 gives
                // "5.0".
                String rate = decimalFormat.format(payRate * 10);
                String chat_item_receive_controlled = String.format(mContext.getString(R.string.jmui_chat_item_receive_voice_tips3), rate);
                // Outgoing rows show a fixed string; incoming rows show the rate inserted into the
                // receive template.
                payTips.setText(imMessage.getDirect() == MsgDirectionEnum.Out ? mContext.getString(R.string.jmui_chat_item_send_voice_tips2) : chat_item_receive_controlled);

                // The tip is visible only once the status is success or read, so sending and
                // failed messages keep it hidden here.
                int b = imMessage.getStatus() == MsgStatusEnum.success || imMessage.getStatus() == MsgStatusEnum.read ? 1 : 0;
                payTips.setVisibility(b != 0 ? View.VISIBLE : View.GONE);
            }
        } else {
            payTips.setVisibility(View.GONE);
        }
    }

    private void showTime() {
        // The adapter decides for each message whether the time header appears.
        if (getAdapter().needShowTime(imMessage)) {
            timeTvShow.setVisibility(View.VISIBLE);
            TimeDisplayFormatter timeDisplayFormatter = new TimeDisplayFormatter(mContext, imMessage.getTime());
            String formattedTime = timeDisplayFormatter.formatFullTime();
            timeTvShow.setText(formattedTime);
        } else {
            timeTvShow.setVisibility(View.GONE);
        }
    }

    protected void onItemClick() {
    }

    protected boolean onItemLongClick() {
        return false;
    }

    protected void receiveFile() {
    }

    public void refreshViewCurrentView() {
        // Rebinds the message already held, for callers that only need the views refreshed.
        refreshView(imMessage);
    }

    private void loadHead(String account, String avatar) {
        try {
            // An empty avatar loads the local drawable at 50 dp square. Otherwise the avatar URL
            // gets ApiUrls.resize200Suffix appended, with R.mipmap.app_logo as the second
            // argument.
            if (TextUtils.isEmpty(avatar)){
                ImageLoader.with(headIcon)
                        .load(R.drawable.ic_male_forbid,0, ScreenUtils2.dip2px(mContext, 50f), ScreenUtils2.dip2px(mContext, 50f), new CenterCrop());

            }else {
                ImageLoader.with(headIcon)
                        .load(avatar + ApiUrls.resize200Suffix, R.mipmap.app_logo,
                                ScreenUtils2.dip2px(mContext, 50f), ScreenUtils2.dip2px(mContext, 50f),
                                new CenterCrop());

            }
            // Tapping the avatar opens PersonalHomePagerActivity with the sender's account as
            // customerId and isjchat set to true.
            headIcon.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, PersonalHomePagerActivity.class);
                intent.putExtra("isjchat", true);
                intent.putExtra("customerId", account);
                mContext.startActivity(intent);
            });
        }catch (Exception e){
            // Exceptions thrown while starting the image load or setting the listener are printed,
            // and binding goes on.
            e.printStackTrace();
        }
    }

    protected void setStatus() {
        MsgStatusEnum messageStatus = imMessage.getStatus();
        // refreshView calls this only for outgoing messages.
        switch (messageStatus) {
            case sending:
                if (sendingIv != null) {
                    // The spinner rotates only while sending; the other branches clear the
                    // animation, so a recycled view stops spinning.
                    sendingIv.startAnimation(mSendingAnim);
                    sendingIv.setVisibility(View.VISIBLE);
                }
                if (resend != null) {
                    resend.setVisibility(View.GONE);
                }
                sendingViewDisplay(imMessage);
                break;
            case fail:
                // A failed send hides the pay tip and shows the resend button.
                if (payTips != null) {
                    payTips.setVisibility(View.GONE);
                }
                if (sendingIv != null) {
                    sendingIv.clearAnimation();
                    sendingIv.setVisibility(View.GONE);
                }
                if (resend != null) {
                    resend.setVisibility(View.VISIBLE);
                }
                sendingFailViewDisplay(imMessage);
                break;
            // Every other status, such as success or read, lands here.
            default:
                if (sendingIv != null) {
                    sendingIv.clearAnimation();
                    sendingIv.setVisibility(View.GONE);
                }
                if (resend != null) {
                    resend.setVisibility(View.GONE);
                }
                // Repeats the isPay check without the status test, so for outgoing rows in this
                // branch the pay tip depends only on isPay.
                Map<String, Object> map = imMessage.getRemoteExtension();
                if (null != map) {
                    String isPay = map.get("isPay") == null ? "" : "" + map.get("isPay");
                    if ("0".equals(isPay) || TextUtils.isEmpty(isPay)) {
                        payTips.setVisibility(View.GONE);
                    } else {
                        payTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    payTips.setVisibility(View.GONE);
                }
                sendingSuccessDisPlay(imMessage);
                break;

        }
    }

    /**
     * Hooks that setStatus calls for the matching status; each does nothing by default.
     */
    public void sendingViewDisplay(IMMessage message) {
    }

    public void sendingSuccessDisPlay(IMMessage message) {

    }

    public void sendingFailViewDisplay(IMMessage message) {

    }

    private void setOnClickListener() {
        // The resend button gets a handler from this bind only when the adapter has an event
        // listener.
        if (getAdapter().getEventListener() != null) {
            if (resend != null) {
                resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getAdapter().getEventListener().onFailedBtnClick(imMessage);
                    }
                });
            }
        }
        if (receiveFail != null) {
            receiveFail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries the attachment download with true as the second argument, where
                    // MsgAudioHolder.onItemClick passes false.
                    NIMClient.getService(MsgService.class).downloadAttachment(imMessage, true);
                }
            });
        }

        // msgContent is used without a null check, so every layout must contain jmui_msg_content.
        msgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    protected void setLongClickListener() {
        longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // When onItemLongClick returns false and an event listener exists, the adapter's
                // generic long-press handler runs and the press is reported as consumed.
                if (!onItemLongClick()) {
                    if (getAdapter().getEventListener() != null) {
                        getAdapter().getEventListener().onViewHolderLongClick(msgContent, mInflate, imMessage);
                        return true;
                    }
                } else {
                    // When a subclass claims the long press, onOpenSnapPicOpen receives this
                    // holder, and false is returned, so the press is not reported as consumed.
                    if (getAdapter().getEventListener() != null) {
                        getAdapter().getEventListener().onOpenSnapPicOpen(MsgBaseHolder.this, imMessage);
                    }
                }

                return false;
            }
        };
        // Attached to txtContent when the layout has it, otherwise to msgContent.
        if (txtContent != null) {
            txtContent.setOnLongClickListener(longClickListener);
        } else {
            msgContent.setOnLongClickListener(longClickListener);
        }

    }



    /**
     * 根据当前屏幕大小动态获取图片最大长度
     */
    public static int getImageMaxEdge() {
        // With a width of 1080: 556.875, truncated to 556.
        return (int) (LaiXiApplication.width * 0.515625);
    }

    /**
     * 根据当前屏幕大小动态获取图片最小长度
     */
    public static int getImageMinEdge() {
        // With a width of 1080: 256.5, truncated to 256.
        return (int) (LaiXiApplication.width * 0.2375);
    }


    protected boolean isReceivedMessage() {
        // Only the In direction counts as received; Out and any other value do not.
        return imMessage.getDirect() == MsgDirectionEnum.In;
    }

    @Override
    public void onImmutable() {

    }

    @Override
    public void reclaim() {

    }
}
