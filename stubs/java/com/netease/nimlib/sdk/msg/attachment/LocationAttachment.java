// Stand-in for the NetEase IM SDK's location attachment: a point and its address.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationAttachment implements MsgAttachment {
    private double latitude;
    private double longitude;
    private String address;

    public LocationAttachment(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /** The attachment described by {@code json} (as toJson gives it). */
    public LocationAttachment(String json) {
        try {
            JSONObject object = new JSONObject(json);
            latitude = object.optDouble("lat");
            longitude = object.optDouble("lng");
            address = object.optString("title", null);
        } catch (JSONException e) {
            // An unreadable description leaves an empty location.
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("lat", latitude);
            object.put("lng", longitude);
            object.put("title", address);
        } catch (JSONException e) {
            // Only plain values are put, which JSONObject always takes.
        }
        return object.toString();
    }
}
