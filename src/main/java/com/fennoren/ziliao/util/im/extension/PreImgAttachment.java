/*
 * Type 9 image attachment built on FileAttachment, so the SDK's file fields path, md5, url and
 * size are filled from, and written to, the custom type envelope. CustomAttachParser builds it
 * through the JSONObject constructor, which calls load directly rather than going through
 * CustomAttachment.fromJson.
 */
package com.fennoren.ziliao.util.im.extension;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import org.json.JSONException;
import org.json.JSONObject;

public class PreImgAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    /**
     * The size key is spelled "Size", and sender and receiver must use the same spelling.
     */
    private static final String KEY_SIZE = "Size";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";


    public PreImgAttachment() {

    }

    public PreImgAttachment(JSONObject data) {
        super();

        load(data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();

        try {
            // The local path is written only when send is false, so the outgoing copy carries md5,
            // url and size but never the device path.
            if (!send && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }

            // md5 is written only when non-empty; url is always put, and a null url leaves the key
            // out.
            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }

            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(9, data);
    }

    @Override
    protected void load(JSONObject data) {
        try {

            if (data.has(KEY_PATH)) {
                path = data.getString(KEY_PATH);
            }

            if (data.has(KEY_MD5)) {
                md5 = data.getString(KEY_MD5);
            }

            if (data.has(KEY_URL)) {
                url = data.getString(KEY_URL);
            }

            // Size defaults to 0 when absent; path, md5 and url keep their previous values when
            // their keys are missing.
            size = data.has(KEY_SIZE) ? data.getLong(KEY_SIZE) : 0;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
