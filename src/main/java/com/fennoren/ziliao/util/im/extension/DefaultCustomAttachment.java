/*
 * Type 0 fallback for unknown custom types: it keeps the data object as a string and rebuilds a
 * JSONObject from it when packed.
 */
package com.fennoren.ziliao.util.im.extension;

import org.json.JSONObject;

/**
 * 默认Attachment
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toString();
    }

    @Override
    protected JSONObject packData() {

        // If content was never set or does not parse, null is returned and the packed envelope
        // holds only the type.
        JSONObject object = null;
        try {
            object = new JSONObject(content);
        } catch (Exception e) {
        }
        return object;
    }

    public String getContent() {
        return content;
    }

}
