// Part of the in-process stand-in for the NetEase IM service: one account the service has seen,
// with the name it went by as a sender (null when it gave none); it holds no other profile data.
package com.netease.nimlib;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

final class NimUser implements NimUserInfo {
    private final String account;
    private String name;

    NimUser(String account, String name) {
        this.account = account;
        this.name = name;
    }

    void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getBirthday() {
        return null;
    }

    @Override
    public GenderEnum getGenderEnum() {
        return GenderEnum.UNKNOWN;
    }
}
