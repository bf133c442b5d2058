/*
 * Ties the user-info cache's life to the IM login and passes its changes on to registered
 * listeners. buildDataCache and clearDataCache pair with login and logout. UserInfoCache calls
 * notifyUserInfoChanged, which posts one task to the main thread that calls every listener.
 * getDisplayName reads names from the same cache.
 */
package com.fennoren.ziliao.util.im.imcache;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Builds the IM data caches after the IM login and drops them on logout.
 */
public class ImCacheManager {

    public static void buildDataCache() {
        // Clearing first drops entries left by a previous account, and observers are registered
        // only after the local fill, so updates land on a built cache.
        UserInfoCache.getInstance().clear();
        UserInfoCache.getInstance().buildCache();
        UserInfoCache.getInstance().registerObservers(true);
    }

    public static void clearDataCache() {
        // Unregistering first stops an update event from refilling the cache after it is cleared.
        UserInfoCache.getInstance().registerObservers(false);
        UserInfoCache.getInstance().clear();
    }

    // Screens that show IM names register here to hear (on the main thread) which accounts' user info
    // changed; names of sessions come from the user-info cache.

    private static final List<ImCacheListener.RecentContactListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void registerListener(ImCacheListener.RecentContactListener listener) {
        // Null and an already registered listener are ignored, so each listener hears a change
        // once; the add and remove methods below are aliases.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(ImCacheListener.RecentContactListener listener) {
        listeners.remove(listener);
    }

    public static void addListener(ImCacheListener.RecentContactListener listener) {
        registerListener(listener);
    }

    public static void removeListener(ImCacheListener.RecentContactListener listener) {
        unregisterListener(listener);
    }

    public static void addRecentContactListener(ImCacheListener.RecentContactListener listener) {
        registerListener(listener);
    }

    public static void removeRecentContactListener(ImCacheListener.RecentContactListener listener) {
        unregisterListener(listener);
    }

    /** The name to show for a session: the user's IM name for a one-to-one chat, else its id. */
    public static String getDisplayName(String sessionId, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            return UserInfoCache.getInstance().getDisplayName(sessionId);
        }
        return sessionId;
    }

    static void notifyUserInfoChanged(List<String> accounts) {
        // The accounts are copied so the posted task does not depend on the caller's list. The
        // copy-on-write list lets a listener unregister during the loop.
        final List<String> changed = new ArrayList<>(accounts);
        mainHandler.post(() -> {
            for (ImCacheListener.RecentContactListener listener : listeners) {
                listener.onChanged(changed);
            }
        });
    }
}
