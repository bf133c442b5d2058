/*
 * Custom attachment of type 7 carrying a title, an image url and an id, packed into and parsed
 * from JSON in that order.
 */
package com.fennoren.ziliao.util.im.extension;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfoAttachment extends CustomAttachment {

    // json key
    private final String KEY_TITLE = "title";
    private final String KEY_IMAGE = "img_url";
    /**
     * The msgId field travels under this key, so readers of the JSON must look for mass_id.
     */
    private final String MASS_ID = "mass_id";

    private String title;
    private String imageurl;
    private String msgId;


    public PushInfoAttachment() {

        super(7);
    }

    public PushInfoAttachment(String title, String imageUrl, String msgId) {
        this();
        this.title = title;
        this.msgId = msgId;
        this.imageurl = imageUrl;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // Reads title, image and id in order; a missing key stops the read there, and the
            // later fields stay as they were.
            this.title = data.getString(KEY_TITLE);
            this.imageurl = data.getString(KEY_IMAGE);
            this.msgId = data.getString(MASS_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_TITLE, this.title);
            data.put(KEY_IMAGE, this.imageurl);
            data.put(MASS_ID, this.msgId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageurl;
    }

    public String getMsgId() {
        return msgId;
    }
}
