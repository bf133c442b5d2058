// Part of the in-process stand-in for the NetEase IM service: one account the service has seen,
// with the name it went by as a sender (null when it gave none) and the age (as its birthday, which
// the app shows as the age), sex and photo of its profile on the app server.
package com.netease.nimlib;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

final class NimUser implements NimUserInfo {
    private final String account;
    private String name;
    private String avatar;
    private String birthday;
    private GenderEnum gender = GenderEnum.UNKNOWN;

    NimUser(String account, String name) {
        this.account = account;
        this.name = name;
    }

    void setName(String name) {
        this.name = name;
    }

    /** The app server's profile: age, sex ("0" woman, "1" man) and photo. */
    void setProfile(String age, String sex, String photo) {
        birthday = age;
        gender = "0".equals(sex) ? GenderEnum.FEMALE : "1".equals(sex) ? GenderEnum.MALE : GenderEnum.UNKNOWN;
        avatar = photo;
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
        return avatar;
    }

    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public GenderEnum getGenderEnum() {
        return gender;
    }
}
