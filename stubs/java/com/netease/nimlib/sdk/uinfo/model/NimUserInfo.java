// Stand-in for the NetEase IM SDK's user profile: the fields the app reads.
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public interface NimUserInfo extends UserInfo {
    String getAccount();

    String getAvatar();

    String getBirthday();

    GenderEnum getGenderEnum();
}
