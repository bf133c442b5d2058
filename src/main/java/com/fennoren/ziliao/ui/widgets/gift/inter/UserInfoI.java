/*
 * Read-only user fields: face, name and user id, all strings.
 */
package com.fennoren.ziliao.ui.widgets.gift.inter;

/**
 * Class Note:
 * 送礼物自定义view相关的接口：用户信息
 */

public interface UserInfoI {
    String getFace();
    String getName();
    String getUserId();
}
