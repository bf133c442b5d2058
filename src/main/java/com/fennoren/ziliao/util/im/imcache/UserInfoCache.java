/*
 * Keeps NimUserInfo by account in one app-wide instance. ImCacheManager calls clear, buildCache
 * and registerObservers around login and logout. requestUserInfo fetches an account from the IM
 * server. Both that result and the service's update events go through addOrUpdate, which stores
 * them and tells ImCacheManager which accounts changed. Reads never fetch: getUserInfo and the
 * name methods only look in the map.
 */
package com.fennoren.ziliao.util.im.imcache;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM user infos (name, avatar, gender) by account: filled from the IM service when the IM login
 * succeeds, fetched on a miss, and kept up to date from its user-info updates; changes are passed
 * to ImCacheManager's listeners.
 */
public class UserInfoCache {

    private static final UserInfoCache instance = new UserInfoCache();

    /**
     * A concurrent map, since IM callbacks write it while callers read it.
     */
    private final Map<String, NimUserInfo> accountMap = new ConcurrentHashMap<>();
    /**
     * Accounts with a fetch in flight, used to skip a second fetch of the same account.
     */
    private final List<String> requesting = Collections.synchronizedList(new ArrayList<String>());

    private final Observer<List<NimUserInfo>> userInfoUpdateObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            if (users == null || users.isEmpty()) {
                return;
            }
            addOrUpdate(users);
        }
    };

    public static UserInfoCache getInstance() {
        return instance;
    }

    /** Loads every user info the IM service holds locally. */
    void buildCache() {
        List<NimUserInfo> users = NIMClient.getService(UserService.class).getAllUserInfo();
        if (users != null) {
            for (NimUserInfo user : users) {
                accountMap.put(user.getAccount(), user);
            }
        }
    }

    void clear() {
        accountMap.clear();
        requesting.clear();
    }

    void registerObservers(boolean register) {
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoUpdateObserver, register);
    }

    public NimUserInfo getUserInfo(String account) {
        // The empty check also keeps null away from ConcurrentHashMap, which throws on a null key.
        return TextUtils.isEmpty(account) ? null : accountMap.get(account);
    }

    /** Fetches account's info from the IM service into the cache; callback (may be null) gets it. */
    public void requestUserInfo(final String account, final RequestCallback<NimUserInfo> callback) {
        // A call for an account that is already being fetched returns at once and its callback is
        // never called; only the first caller hears the result.
        if (TextUtils.isEmpty(account) || requesting.contains(account)) {
            return;
        }
        requesting.add(account);
        List<String> accounts = new ArrayList<>(1);
        accounts.add(account);
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> users) {
                // The account leaves requesting on every outcome, so a later call can fetch again
                // after a failure.
                requesting.remove(account);
                // The callback gets null when the service returns no user; the cache and listeners
                // are touched only when a user came back.
                NimUserInfo user = users == null || users.isEmpty() ? null : users.get(0);
                if (user != null) {
                    addOrUpdate(users);
                }
                if (callback != null) {
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onFailed(int code) {
                requesting.remove(account);
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                requesting.remove(account);
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    /** The user's IM name, or the account itself while it is unknown. */
    public String getDisplayName(String account) {
        NimUserInfo user = getUserInfo(account);
        // An empty name also falls back, so a user without a name shows its account; a null or
        // empty account is returned unchanged.
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            return user.getName();
        }
        return account;
    }

    public String getUserName(String account) {
        return getDisplayName(account);
    }

    public String getUserDisplayName(String account) {
        return getDisplayName(account);
    }

    private void addOrUpdate(List<NimUserInfo> users) {
        // Every account in the list is reported, even when its info did not change.
        List<String> accounts = new ArrayList<>(users.size());
        for (NimUserInfo user : users) {
            accountMap.put(user.getAccount(), user);
            accounts.add(user.getAccount());
        }
        ImCacheManager.notifyUserInfoChanged(accounts);
    }
}
