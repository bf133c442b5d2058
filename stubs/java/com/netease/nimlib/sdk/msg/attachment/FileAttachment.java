// Stand-in for the NetEase IM SDK's file attachment: a local file (path) and its url.
package com.netease.nimlib.sdk.msg.attachment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * On the in-process IM service, sending makes the url the file's own place, and
 * MsgService.downloadAttachment copies it into the receiver's storage.
 */
public class FileAttachment implements MsgAttachment {
    private static final String KEY_PATH = "path";
    private static final String KEY_THUMB_PATH = "thumbPath";
    private static final String KEY_URL = "url";
    private static final String KEY_SIZE = "size";
    private static final String KEY_MD5 = "md5";
    private static final String KEY_NAME = "name";

    protected String path;
    protected String thumbPath;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;

    public FileAttachment() {
    }

    /** The attachment described by {@code json} (as toJson gives it). */
    public FileAttachment(String json) {
        try {
            load(new JSONObject(json));
        } catch (JSONException e) {
            // An unreadable description leaves an empty attachment.
        }
    }

    FileAttachment(File file, String name) {
        path = file.getPath();
        size = file.length();
        displayName = TextUtils.isEmpty(name) ? file.getName() : name;
    }

    /** The local file, or null when it is not (or no longer) there. */
    public String getPath() {
        return existing(path);
    }

    /** The local thumbnail, or null when none was fetched. */
    public String getThumbPath() {
        return existing(thumbPath);
    }

    public String getUrl() {
        return url;
    }

    /** Set by the service: where the receiver fetches the file from. */
    public void setUrl(String url) {
        this.url = url;
    }

    /** Set by the service once the file is in local storage. */
    public void setPath(String path) {
        this.path = path;
        if (path != null) {
            size = new File(path).length();
        }
    }

    /** Set by the service once the thumbnail is in local storage. */
    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    private static String existing(String file) {
        return !TextUtils.isEmpty(file) && new File(file).exists() ? file : null;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send) {
                json.put(KEY_PATH, path);
                json.put(KEY_THUMB_PATH, thumbPath);
            }
            json.put(KEY_URL, url);
            json.put(KEY_SIZE, size);
            json.put(KEY_MD5, md5);
            json.put(KEY_NAME, displayName);
            save(json);
        } catch (JSONException e) {
            // Only plain values are put, which JSONObject always takes.
        }
        return json.toString();
    }

    /** Adds the fields of a subclass to the JSON. */
    protected void save(JSONObject json) throws JSONException {
    }

    protected void load(JSONObject json) {
        path = json.optString(KEY_PATH, null);
        thumbPath = json.optString(KEY_THUMB_PATH, null);
        url = json.optString(KEY_URL, null);
        size = json.optLong(KEY_SIZE);
        md5 = json.optString(KEY_MD5, null);
        displayName = json.optString(KEY_NAME, null);
    }
}
