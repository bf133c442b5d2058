/*
 * Carries a shared short video's cover url, live and action ids, and author photo and name as a
 * chat attachment. The five-string constructor fills the fields after this() has passed the fixed
 * type number to CustomAttachment. packData writes the fields into JSON and parseData reads them
 * back under the same five keys, so a key renamed in one place must be renamed in the other.
 */
package com.fennoren.ziliao.util.im.extension;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A short video shared into a chat (type 11): its cover, ids, and its author's photo and name.
 */
public class ShareVideoAttachment extends CustomAttachment {

    /**
     * The JSON names of the fields, shared by packData and parseData.
     */
    private static final String KEY_COVER = "actionCoverUrl";
    private static final String KEY_LIVE_ID = "liveId";
    private static final String KEY_ACTION_ID = "actionId";
    private static final String KEY_PHOTO = "actionPhoto";
    private static final String KEY_NICK_NAME = "actionNickName";

    private String actionCoverUrl;
    private String liveId;
    private String actionId;
    private String actionPhoto;
    private String actionNickName;

    public ShareVideoAttachment() {
        super(11);
    }

    public ShareVideoAttachment(String actionCoverUrl, String liveId, String actionId, String actionPhoto,
                                String actionNickName) {
        this();
        this.actionCoverUrl = actionCoverUrl;
        this.liveId = liveId;
        this.actionId = actionId;
        this.actionPhoto = actionPhoto;
        this.actionNickName = actionNickName;
    }

    public String getActionCoverUrl() {
        return actionCoverUrl;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getActionPhoto() {
        return actionPhoto;
    }

    public String getActionNickName() {
        return actionNickName;
    }

    @Override
    protected void parseData(JSONObject data) {
        // optString without a fallback gives an empty string for a missing key, so a parsed
        // attachment never holds null.
        actionCoverUrl = data.optString(KEY_COVER);
        liveId = data.optString(KEY_LIVE_ID);
        actionId = data.optString(KEY_ACTION_ID);
        actionPhoto = data.optString(KEY_PHOTO);
        actionNickName = data.optString(KEY_NICK_NAME);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // put with a null value removes the key, so a field left null is absent from the JSON
            // and comes back as an empty string after parseData.
            data.put(KEY_COVER, actionCoverUrl);
            data.put(KEY_LIVE_ID, liveId);
            data.put(KEY_ACTION_ID, actionId);
            data.put(KEY_PHOTO, actionPhoto);
            data.put(KEY_NICK_NAME, actionNickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }
}
