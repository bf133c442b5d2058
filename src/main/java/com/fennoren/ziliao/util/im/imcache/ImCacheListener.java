/*
 * Holds the callback interface through which the IM caches report accounts whose user info
 * changed.
 */
package com.fennoren.ziliao.util.im.imcache;

import java.util.List;

/**
 * Listeners of the IM caches.
 */
public class ImCacheListener {

    /** Told the accounts whose cached user info changed. */
    public interface RecentContactListener {
        void onChanged(List<String> accounts);
    }
}
