/*
 * Renders chat messages shown during a video session. convert first looks up five views of the row
 * through initView, then switches on the message type to one init method per type. Each init
 * method sets the visibility of the audio block, the text line and the name label, and also sets
 * their text and colours. Rows are recycled, so each init method resets the visibility, colour,
 * background and padding it relies on; this keeps styling from one message type out of the next.
 * The isScrolling flag is passed along but none of the init methods read it.
 */
package com.fennoren.ziliao.adapters;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.bean.ChatMessageBean;
import com.fennoren.ziliao.util.ScreenUtils2;

import java.util.List;

public class VideoChatMsgAdapter extends FKAdapter<ChatMessageBean> {

    /**
     * Set by initView on every convert, these fields point only at the views of the row currently
     * being bound and are replaced on the next call.
     */
    private TextView txtRecorderTime;
    private TextView txtUserName;
    private TextView txtContent;
    private FrameLayout flayoutAudioBg;
    private LinearLayout linearLayout;

    /**
     * 最大宽度
     */
    private int mMaxItemWidth = (int) (ScreenUtils2.getDisplayWidth(mCxt) * 0.7f);
    /**
     * 最小宽度
     */
    private int mMinItemWidth = (int) (ScreenUtils2.getDisplayWidth(mCxt) * 0.15f);

    /**
     * The layout passed as itemLayoutId must contain every view id that initView looks up.
     */
    public VideoChatMsgAdapter(AbsListView mListView, List<ChatMessageBean> mDatas, int itemLayoutId) {
        super(mListView, mDatas, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, ChatMessageBean item, boolean isScrolling, int position) {
        // The base class's three-argument convert runs first, then the type-specific binding is
        // applied on top of it.
        super.convert(holder, item, isScrolling);
        initView(holder);
        // A type not listed here reaches default and leaves the recycled row's previous
        // visibility, text and colours unchanged.
        switch (item.getChatMessageType()) {
            case FOLLOW_MSG://关注
                initFollowMsg(item, isScrolling);
                break;
            case GIFT_MSG://送礼
                initGiftMsg(item, isScrolling);
                break;
            case SYSTEM_NOTIFY_TIPS://系统公告
                initSystemMsg(item, isScrolling);
                break;
            case RED_PACKAGE_MSG://红包
                initRedPackageMsg(item, isScrolling);
                break;
            case ORDINARY_SEND_MSG://发送普通消息
                initSendOrdinaryMsg(item, isScrolling);
                break;
            case AUDIO_MSG://语音消息
                initAudioMsg(item, isScrolling);
                break;
            case ORDINARY_RECEIVE_MSG://接收普通消息
                initReceiveOrdinaryMsg(item, isScrolling);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before any init method, because those methods only touch these fields.
     */
    private void initView(AdapterHolder holder) {
        flayoutAudioBg = (FrameLayout) holder.getView(R.id.recorder_length);
        txtRecorderTime = (TextView) holder.getView(R.id.txt_recorder_time);
        linearLayout = (LinearLayout) holder.getView(R.id.llyout_chat_txt);
        txtUserName = (TextView) holder.getView(R.id.item_chat_txt_user_name);
        txtContent = (TextView) holder.getView(R.id.item_chat_txt_content);
    }

    /**
     * @param item           语音消息
     * @param isScrollingFly
     */
    private void initAudioMsg(ChatMessageBean item, boolean isScrollingFly) {
        // Audio rows show the duration block and hide the text line, so only the name and the
        // length are visible.
        flayoutAudioBg.setVisibility(View.VISIBLE);
        txtRecorderTime.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        txtUserName.setVisibility(View.VISIBLE);

        txtUserName.setVisibility(View.VISIBLE);
        txtUserName.setText(item.getChatUserName());
        // The duration is rounded to the nearest whole number and followed by a double-quote mark;
        // for example, 4.6 shows as 5".
        txtRecorderTime.setText(Math.round(item.getAudioTime()) + "\"");
        txtUserName.setTextColor(Color.WHITE);
        // The background and padding are cleared to undo the system-notice styling a recycled row
        // may carry.
        txtUserName.setBackground(null);
        txtUserName.setPadding(0, 0, 0, 0);
    }

    /**
     * @param item           关注
     * @param isScrollingFly
     */
    private void initFollowMsg(ChatMessageBean item, boolean isScrollingFly) {
        // Follow rows hide the name label and show only the content line, in a fixed hex colour.
        flayoutAudioBg.setVisibility(View.GONE);
        txtRecorderTime.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        txtUserName.setVisibility(View.GONE);
        txtContent.setTextColor(Color.parseColor("#e4b306"));
        txtContent.setText(item.getOrdinaryMsg());
        txtUserName.setTextColor(Color.WHITE);
        txtUserName.setBackground(null);
        txtUserName.setPadding(0, 0, 0, 0);
    }

    /**
     * @param item           送礼信息
     * @param isScrollingFly
     */
    private void initGiftMsg(ChatMessageBean item, boolean isScrollingFly) {
        flayoutAudioBg.setVisibility(View.GONE);
        txtRecorderTime.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        txtUserName.setVisibility(View.GONE);
        // Gift rows use the same layout as follow rows but a different fixed content colour.
        txtContent.setTextColor(Color.parseColor("#f61616"));
        txtContent.setText(item.getOrdinaryMsg());
        txtUserName.setTextColor(Color.WHITE);
        txtUserName.setBackground(null);
        txtUserName.setPadding(0, 0, 0, 0);
    }

    /**
     * @param item           系统公告
     * @param isScrollingFly
     */
    private void initSystemMsg(ChatMessageBean item, boolean isScrollingFly) {
        flayoutAudioBg.setVisibility(View.GONE);
        txtRecorderTime.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        // System notices are the only type that gives the name label the shape_system_msg
        // background, dark grey text and 4px horizontal padding. Every other type resets these.
        txtUserName.setVisibility(View.VISIBLE);
        txtContent.setTextColor(Color.parseColor("#e4b306"));
        txtContent.setText(item.getOrdinaryMsg());
        txtUserName.setText(item.getChatUserName());
        txtUserName.setTextColor(Color.DKGRAY);
        txtUserName.setPadding(4, 0, 4, 0);
        txtUserName.setBackgroundResource(R.drawable.shape_system_msg);
    }


    /**
     * @param item           红包消息
     * @param isScrollingFly
     */
    private void initRedPackageMsg(ChatMessageBean item, boolean isScrollingFly) {
        flayoutAudioBg.setVisibility(View.GONE);
        txtRecorderTime.setVisibility(View.GONE);
        txtUserName.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        // This later GONE overrides the VISIBLE set above, so red-packet rows show only the
        // content line.
        txtUserName.setVisibility(View.GONE);
        txtContent.setText(item.getOrdinaryMsg());
        txtContent.setTextColor(Color.parseColor("#ff0000"));
        txtUserName.setTextColor(Color.WHITE);
        txtUserName.setBackground(null);
        txtUserName.setPadding(0, 0, 0, 0);
    }

    /**
     * @param item           发送的普通消息
     * @param isScrollingFly
     */
    private void initSendOrdinaryMsg(ChatMessageBean item, boolean isScrollingFly) {
        flayoutAudioBg.setVisibility(View.GONE);
        txtRecorderTime.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        txtUserName.setVisibility(View.VISIBLE);
        // Sent messages use the fixed label "我" followed by two spaces instead of a user name; the
        // spaces separate the label from the content.
        txtUserName.setText("我  ");
        txtContent.setTextColor(Color.parseColor("#e6e6e6"));
        txtUserName.setTextColor(Color.parseColor("#e4b306"));
        txtContent.setText(item.getOrdinaryMsg());
        txtUserName.setBackground(null);
        txtUserName.setPadding(0, 0, 0, 0);
    }

    /**
     * @param item           接收到的普通消息
     * @param isScrollingFly
     */
    public void initReceiveOrdinaryMsg(ChatMessageBean item, boolean isScrollingFly) {
        flayoutAudioBg.setVisibility(View.GONE);
        txtRecorderTime.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        txtUserName.setVisibility(View.VISIBLE);
        // Received messages show the sender's name in a fixed hex colour, with the content in
        // white.
        txtUserName.setText(item.getChatUserName());
        txtContent.setTextColor(Color.WHITE);
        txtContent.setText(item.getOrdinaryMsg());
        txtUserName.setTextColor(Color.parseColor("#329a74"));
        txtUserName.setBackground(null);
        txtUserName.setPadding(0, 0, 0, 0);
    }

}
