/*
 * Type 4 custom attachment carrying a single byte flag, which it turns into a display string from
 * the app's resources.
 */
package com.fennoren.ziliao.util.im.extension;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.util.AppState;

import org.json.JSONException;
import org.json.JSONObject;

public class RTSAttachment extends CustomAttachment {

    // 0：开始录音，1：录音结束
    private byte flag;


    public RTSAttachment() {
        super(4);
    }

    public RTSAttachment(byte flag) {
        this();
        this.flag = flag;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put("flag", this.flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {

            // The flag travels as a JSON int and is narrowed to a byte on read; a missing flag
            // leaves the current value, 0 for a new instance.
            this.flag = (byte) data.getInt("flag");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public byte getFlag() {
        return flag;
    }

    public String getContent() {

        // Any flag other than 0 maps to session_end_record, so only 0 gives start_session_record.
        return AppState.getAppContext().getString(getFlag() == 0 ?

                R.string.start_session_record
                : R.string.session_end_record);
    }
}
