/*
 * Mutable holder for a sender's id, name and picture address, filled through setters and read back
 * through the UserInfoI getters; each field stays null until its setter runs.
 */
package com.fennoren.ziliao.ui.widgets.gift.bean;

import com.fennoren.ziliao.ui.widgets.gift.inter.UserInfoI;

/**
 * The sender shown on a gift bar of GiftAnimLayout.
 */
public class UserDemoInfo implements UserInfoI {

    private String userId;
    private String name;
    private String portraitUri;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    @Override
    public String getFace() {
        // The face is whatever address was last given to setPortraitUri.
        return portraitUri;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
