/*
 * Serializes an uploaded picture's local path, md5, url and size, held in fields of the IM SDK's
 * FileAttachment, and loads them back from JSON. toJson wraps the JSON with the fixed type number
 * through CustomAttachParser.packData, and the JSON constructor fills the fields through load.
 */
package com.fennoren.ziliao.util.im.extension;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A burn-after-reading picture (type 2): an uploaded file (path, size, md5, url).
 */
public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";
    private static final String KEY_SIZE = "size";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_URL = "url";

    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject data) {
        load(data);
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // When send is true the local path is left out, so only md5, url and size go out; an
            // empty md5 is skipped in both cases.
            if (!send && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }
            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(2, data);
    }

    @Override
    protected void load(JSONObject data) {
        // The null fallback leaves a missing key as null rather than an empty string, and a
        // missing size reads as 0.
        path = data.optString(KEY_PATH, null);
        md5 = data.optString(KEY_MD5, null);
        url = data.optString(KEY_URL, null);
        size = data.optLong(KEY_SIZE, 0);
    }
}
