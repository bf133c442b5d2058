/*
 * Stream names are "live-" followed by customer ids: buildStreamId() gives "live-" plus the
 * signed-in id, and buildStreamId("12", "34") gives "live-12-34".
 */
package com.fennoren.ziliao.util.zego;

import com.fennoren.ziliao.app.LaiXiApplication;

/**
 * Names of live streams: the anchor's own stream, and the stream of a guest linked on the mic in
 * an anchor's room.
 */
public class ChatUrlBuilder {

    private static final String PREFIX = "live-";

    /** The signed-in anchor's stream name (the caller adds a per-session suffix). */
    public static String buildStreamId() {
        return PREFIX + LaiXiApplication.tokenCustomerId;
    }

    /** The stream of customerId linked on the mic in roomCustomerId's room. */
    public static String buildStreamId(String roomCustomerId, String customerId) {
        // A null id becomes the text "null" through string concatenation.
        return PREFIX + roomCustomerId + "-" + customerId;
    }
}
