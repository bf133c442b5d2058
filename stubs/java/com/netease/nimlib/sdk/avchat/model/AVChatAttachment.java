// Stand-in for the NetEase AVChat SDK's call record attachment: the call type, how it ended and
// how long it lasted (seconds).
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AVChatAttachment implements MsgAttachment {
    private final AVChatType type;
    private final AVChatRecordState state;
    private final long duration;

    public AVChatAttachment(AVChatType type, AVChatRecordState state, long duration) {
        this.type = type;
        this.state = state;
        this.duration = duration;
    }

    public AVChatRecordState getState() {
        return state;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", type.name());
            object.put("state", state.name());
            object.put("duration", duration);
        } catch (JSONException e) {
            // Only plain values are put, which JSONObject always takes.
        }
        return object.toString();
    }
}
