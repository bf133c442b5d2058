/*
 * Carries a sticker's id and image url as a chat attachment. The no-argument constructor passes
 * the fixed type number to CustomAttachment, and packData and parseData write and read the two
 * fields under the same keys.
 */
package com.fennoren.ziliao.util.im.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A magic emoji (sticker) sent in a chat (type 3): its id and image url.
 */
public class StickerAttachment extends CustomAttachment {

    private static final String KEY_STICKER_ID = "stickerId";
    private static final String KEY_EMOJ_URL = "emojUrl";

    private String stickerId;
    private String emojUrl;

    public StickerAttachment() {
        super(3);
    }

    public StickerAttachment(String stickerId, String emojUrl) {
        this();
        this.stickerId = stickerId;
        this.emojUrl = emojUrl;
    }

    public String getEmojUrl() {
        return emojUrl;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A missing key reads as an empty string, and a field that was null was dropped by put in
        // packData, so it also comes back empty.
        stickerId = data.optString(KEY_STICKER_ID);
        emojUrl = data.optString(KEY_EMOJ_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_STICKER_ID, stickerId);
            data.put(KEY_EMOJ_URL, emojUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
