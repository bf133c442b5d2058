// Stand-in for the NetEase IM SDK's user data: the name is what the service shows as a sender.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getName();
}
