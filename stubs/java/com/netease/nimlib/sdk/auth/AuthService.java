// Stand-in for the NetEase IM SDK's AuthService: login and logout on the in-process IM service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Any account with a non-empty token logs in (the tokens come from the app's own server, which this
 * service cannot ask); what was sent to the account meanwhile reaches it after the login.
 */
public class AuthService {

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return NimStore.get().login(info);
    }

    public void logout() {
        NimStore.get().logout();
    }
}
