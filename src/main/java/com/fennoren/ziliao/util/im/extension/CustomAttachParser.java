/*
 * Turns the JSON content of a custom IM message into a MsgAttachment, and builds that JSON from a
 * type and a data object. parse reads the envelope of "type" and "data", picks the attachment
 * class by the number and fills it from data. packData writes the same envelope and is used by
 * CustomAttachment.toJson and PreImgAttachment.toJson, so the two directions must keep the same
 * keys.
 */
package com.fennoren.ziliao.util.im.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {


    private static final String KEY_TYPE = "type";

    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String content) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(content);

            int type = object.getInt(KEY_TYPE);

            JSONObject data = object.getJSONObject(KEY_DATA);

            // Types 2 and 9 return at once because their constructors load the data themselves;
            // any unknown number falls back to DefaultCustomAttachment, which keeps the raw data.
            // Example: {"type":6,"data":{...}} yields an AutoQuestAttachment.
            switch (type) {
                case 1:
                    attachment = new GuessAttachment();
                    break;
                case 2:
                    return new SnapChatAttachment(data);
                case 3:
                    attachment = new StickerAttachment();
                    break;
                case 4:
                    attachment = new RTSAttachment();
                    break;
                case 5:
                    attachment = new GiftAttachment();
                    break;
                case 6:
                    attachment = new AutoQuestAttachment();
                    break;
                case 7:
                    attachment = new PushInfoAttachment();
                    break;
                case 8:
                    attachment = new MomentAttachment();
                    break;
                case 9:
                    return new PreImgAttachment(data);
                case 10:
                    attachment = new FinalImgAttachment();
                    break;
                case 11:
                    attachment = new ShareVideoAttachment();
                    break;
				default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // Any exception is swallowed: if it happens before a class is chosen, for instance
            // with a non-JSON string or a missing type or data key, null is returned; if it
            // happens later, the attachment as built so far is returned.
            attachment.fromJson(data);
        } catch (Exception e) {
        }
        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TYPE, type);
            // With null data the envelope holds only the type, and parse then fails at
            // getJSONObject and returns null.
            if (data != null) {
                object.put(KEY_DATA, data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
