/*
 * Base for custom attachments: it keeps the numeric type and leaves the data part to subclasses.
 * toJson wraps packData in the envelope from CustomAttachParser, and fromJson passes non-null data
 * on to parseData.
 */
package com.fennoren.ziliao.util.im.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

public abstract class CustomAttachment implements MsgAttachment {

    // 消息类型字段
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
