// Stand-in for the NetEase IM SDK's UserService, on the in-process IM service (NimStore): the user
// infos it holds are the accounts it has seen (logged in, sent or received a message or a call).
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserService {

    public List<NimUserInfo> getAllUserInfo() {
        return NimStore.get().users();
    }

    /** The infos of those accounts that the service knows; unknown accounts are left out. */
    public AbortableFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return NimStore.get().fetchUsers(accounts);
    }
}
