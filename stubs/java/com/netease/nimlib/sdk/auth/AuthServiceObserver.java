// Stand-in for the NetEase IM SDK's AuthServiceObserver: login status changes of the in-process
// IM service.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public class AuthServiceObserver {

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        NimStore.get().onlineStatus.register(observer, register);
    }
}
