/*
 * Sends text typed in the chat input: a click on the send view reads the edit text, builds a text
 * message for the session peer with cloud history off, and passes it to the session's
 * MessageHandler. The input is cleared only when canSend returns true, so a rejected message stays
 * editable.
 */
package com.fennoren.ziliao.ui.activities.nimchat.panel;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.activities.nimchat.session.SessionContext;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息输入框
 */
public class MessageInputPanel implements View.OnClickListener
{
    // container
    private final SessionContext context;
    private final View rootView;

    // message input
    private EditText inputEdit;

    // message send
    private TextView sendButton;

    public MessageInputPanel(SessionContext context, View rootView)
    {
        this.context = context;
        this.rootView = rootView;
        init();
    }

    private void init()
    {
        findViews();
        bindListeners();
    }

    /**
     * ******************************** 初始化 **********************************
     */

    private void findViews()
    {
        inputEdit = (EditText) rootView.findViewById(R.id.c_edit_txt_msg);
        sendButton = (TextView) rootView.findViewById(R.id.txt_btn_send_info);
    }

    private void bindListeners()
    {
        sendButton.setOnClickListener(this);
    }

    // 发消息
    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // Only the send button is bound to this listener; the click is reported to the analytics
        // helper after it is handled.
        if (v.getId() == R.id.txt_btn_send_info)
        {
            sendText();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    // 文字消息
    private void sendText()
    {
        String text = inputEdit.getText().toString();

        // Empty text shows a toast and sends nothing; text made only of spaces is not empty and
        // goes through.
        if (TextUtils.isEmpty(text))
        {
            ToastHelper.showToast(StringUtils2.getString(context.activity, R.string.txt_no_send_empty_msg), context.activity);
            return;
        }
        IMMessage textMessage = buildMessage(text);
        // canSend decides both whether the message is accepted and whether the input is cleared.
        if (context.listener.canSend(textMessage))
        {
            clearInput(true);
        }
    }

    /**
     * Creates a text message to context.account with payload MsgType "4", the type AvChatPanel
     * shows as a regular chat line; the config also keeps it out of roaming, unread counts and
     * self-sync. Being protected, it can be overridden by subclasses.
     */
    protected IMMessage buildMessage(String text) {
        IMMessage message = MessageBuilder.createTextMessage(context.account, context.sessionType, text);

        CustomMessageConfig config = new CustomMessageConfig();
        // 设置该消息不存云端历史
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableUnreadCount = false;
        config.enableSelfSync = false;
        message.setConfig(config);
        Map<String, Object> payload = new HashMap<>();
        payload.put("MsgType", "4");
        message.setPushPayload(payload);

        Map<String,Object> map = new HashMap<>();
        map.put("isPay", "0");
        map.put("type", "1");
        map.put("isFrom", "视频");
        message.setRemoteExtension(map);
        return message;
    }

    // 清空输入
    private void clearInput(boolean enable)
    {
        if (enable)
        {
            inputEdit.setText("");
        }
    }
}
