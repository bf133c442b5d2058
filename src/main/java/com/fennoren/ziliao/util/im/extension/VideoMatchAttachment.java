/*
 * A chat attachment that carries only its fixed type number: packData writes an empty JSON object
 * and parseData reads nothing.
 */
package com.fennoren.ziliao.util.im.extension;

import org.json.JSONObject;

/**
 * The signal of a video match sent to the matched user (type 12); it carries no data.
 */
public class VideoMatchAttachment extends CustomAttachment {

    public VideoMatchAttachment() {
        super(12);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }
}
