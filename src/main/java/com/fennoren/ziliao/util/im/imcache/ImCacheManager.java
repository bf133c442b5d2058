package com.fennoren.ziliao.util.im.imcache;

/**
 * Builds the IM data caches after the IM login and drops them on logout.
 */
public class ImCacheManager {

    public static void buildDataCache() {
        UserInfoCache.getInstance().clear();
        UserInfoCache.getInstance().buildCache();
        UserInfoCache.getInstance().registerObservers(true);
    }

    public static void clearDataCache() {
        UserInfoCache.getInstance().registerObservers(false);
        UserInfoCache.getInstance().clear();
    }
}
