// Stand-in for the NetEase IM SDK's anti-spam option of a message (named by the app's own
// IMMessage implementations; the service has no spam check).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class NIMAntiSpamOption implements Serializable {
}
