/*
 * Custom attachment of type 5 holding catalog, chartlet and an optional callId. parseData reads
 * callId in its own try block, so a message without it still gets catalog and chartlet. packData
 * writes callId only when it is non-empty, which mirrors that.
 */
package com.fennoren.ziliao.util.im.extension;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftAttachment extends CustomAttachment {

    // json key
    private final String KEY_CATALOG = "catalog";
    private final String KEY_CHARTLET = "chartlet";
    private final String KEY_CALLID = "callId";


    private String catalog;
    private String chartlet;
    /**
     * Defaults to the empty string, so an instance from the two-argument constructor packs without
     * the callId key.
     */
    private String callId = "";


    public GiftAttachment() {
        super(5);
    }

    public GiftAttachment(String catalog, String chartlet) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    public GiftAttachment(String catalog, String chartlet, String callId) {
        this();
        this.catalog = catalog;
        this.chartlet = chartlet;
        this.callId = callId;
    }

    @Override
    protected void parseData(JSONObject data) {
        try {
            // On a missing key callId keeps its current value, which is the empty default for a
            // fresh instance.
            callId = data.getString(KEY_CALLID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // A missing catalog skips chartlet as well, leaving both as they were.
            this.catalog = data.getString(KEY_CATALOG);
            this.chartlet = data.getString(KEY_CHARTLET);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        try {
            data.put(KEY_CATALOG, this.catalog);
            data.put(KEY_CHARTLET, this.chartlet);
            if (!TextUtils.isEmpty(callId)) {
                data.put(KEY_CALLID, callId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

}
