/*
 * Custom attachment of type 8 describing a moment with six string fields: title, image url, time,
 * goodAt, actionId and relationType. parseData reads each key only when it is present, so absent
 * keys leave their fields untouched instead of stopping the read, as happens in the other
 * attachments. packData writes all six, and JSONObject.put drops any that are null, so unset
 * fields travel as absent keys and parse back as unset.
 */
package com.fennoren.ziliao.util.im.extension;

import org.json.JSONException;
import org.json.JSONObject;

public class MomentAttachment extends CustomAttachment {

    // json key
    private final String KEY_TITLE = "title";
    private final String KEY_TIME = "time";
    private final String KEY_GOOD_AT = "good_at";
    private final String KEY_IMAGE = "img_url";
    private final String KEY_ACTIONID = "actionId";
    private final String KEY_RELATION_TYPE = "relationType";


    private String title;
    private String imageurl;
    private String dynamicTime;
    private String goodAt;
    private String actionId;
    private String relationType;


    /**
     * Package-private so CustomAttachParser can create an empty instance before calling fromJson;
     * other callers use the public constructors.
     */
    MomentAttachment() {

        super(8);
    }

    /**
     * Null when the five-argument constructor was used, or when the parsed data had no
     * relationType key.
     */
    public String getRelationType() {
        return relationType;
    }

    /**
     * This form leaves relationType null, so the packed JSON carries no relationType key.
     */
    public MomentAttachment(String title, String imgUrl,
                            String time, String goodat, String actionId) {
        this();
        this.title = title;
        this.dynamicTime = time;
        this.imageurl = imgUrl;
        this.goodAt = goodat;
        this.actionId = actionId;
    }

    public MomentAttachment(String relationType, String title, String imgUrl,
                            String time, String goodat, String actionId) {
        this();
        this.title = title;
        this.dynamicTime = time;
        this.imageurl = imgUrl;
        this.goodAt = goodat;
        this.actionId = actionId;
        this.relationType = relationType;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // The has checks make each key optional, so a message from a sender that omits
            // relationType or goodAt still fills the other fields.
            if (data.has(KEY_TITLE)) {
                this.title = data.getString(KEY_TITLE);

            }
            if (data.has(KEY_IMAGE)) {
                this.imageurl = data.getString(KEY_IMAGE);

            }
            if (data.has(KEY_TIME)) {
                this.dynamicTime = data.getString(KEY_TIME);

            }
            if (data.has(KEY_GOOD_AT)) {
                this.goodAt = data.getString(KEY_GOOD_AT);

            }
            if (data.has(KEY_ACTIONID)) {
                this.actionId = data.getString(KEY_ACTIONID);

            }
            if (data.has(KEY_RELATION_TYPE)) {
                this.relationType = data.getString(KEY_RELATION_TYPE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            // Putting a null value removes the key, so packing and then parsing keeps unset fields
            // unset.
            data.put(KEY_TITLE, this.title);
            data.put(KEY_IMAGE, this.imageurl);
            data.put(KEY_TIME, this.dynamicTime);
            data.put(KEY_GOOD_AT, this.goodAt);
            data.put(KEY_ACTIONID, this.actionId);
            data.put(KEY_RELATION_TYPE, this.relationType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String geGoodAt() {
        return goodAt;
    }

    public String getImageUrl() {
        return imageurl;
    }

    public String getDynamicTime() {
        return dynamicTime;
    }

    public String getActionId() {
        return actionId;
    }

}
