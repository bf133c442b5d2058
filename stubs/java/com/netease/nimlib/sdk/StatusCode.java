// Stand-in for the NetEase IM SDK's login status codes (com.netease.nimlib.sdk.StatusCode).
package com.netease.nimlib.sdk;

/**
 * The real SDK's enum has more states than these six, such as CONNECTING and SYNCING.
 */
public enum StatusCode {
    /** Not logged in. */
    UNLOGIN,
    /** The connection is lost; the client would log in again by itself. */
    NET_BROKEN,
    /** Logging in. */
    LOGINING,
    /** Logged in. */
    LOGINED,
    /** Logged out because this account logged in elsewhere. */
    KICKOUT,
    /** The account or token was refused. */
    PWD_ERROR;

    /** True for the states after which the client does not log in again on its own. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }

    /** True when a new login call is needed before the service can be used. */
    public boolean shouldReLogin() {
        return this == UNLOGIN || this == KICKOUT || this == PWD_ERROR;
    }
}
