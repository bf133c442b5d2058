// Stand-in for the NetEase IM SDK's message attachment: it travels as the JSON toJson gives.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** The attachment as JSON; with {@code send} the local-only parts are left out. */
    String toJson(boolean send);
}
