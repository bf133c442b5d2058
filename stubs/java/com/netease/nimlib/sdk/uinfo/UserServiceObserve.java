// Stand-in for the NetEase IM SDK's UserServiceObserve: user-info changes of the in-process IM
// service, delivered on the main thread.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {

    /** An account seen for the first time, or one that sent under a new name. */
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        NimStore.get().userInfoUpdate.register(observer, register);
    }
}
