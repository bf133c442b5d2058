// Stand-in for the NetEase IM SDK's per-member push option of a message (named by the app's own
// IMMessage implementations; the service has no push).
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class MemberPushOption implements Serializable {
}
