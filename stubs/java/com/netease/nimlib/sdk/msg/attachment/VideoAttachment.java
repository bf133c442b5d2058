// Stand-in for the NetEase IM SDK's video attachment: a file with the picture size and length.
// (The app makes no video messages; it only shows them.)
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.NimStore;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends FileAttachment {
    private int width;
    private int height;
    private long duration;

    public VideoAttachment(String json) {
        super(json);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Where a thumbnail made from the video is to be kept. */
    public String getThumbPathForSave() {
        String source = url != null ? url : path;
        return source == null ? null : NimStore.get().savePath(source, true);
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("w", width);
        json.put("h", height);
        json.put("dur", duration);
    }

    @Override
    protected void load(JSONObject json) {
        super.load(json);
        width = json.optInt("w");
        height = json.optInt("h");
        duration = json.optLong("dur");
    }
}
