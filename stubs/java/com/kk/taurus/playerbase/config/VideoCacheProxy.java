// Stand-in for the video proxy cache the callers reach in PlayerBase's config package (getInstance()
// the instance, getProxyUrl(url) the proxied URL). There is no caching proxy here: the player reads
// the URL itself, so the URL is handed back as it is.
package com.kk.taurus.playerbase.config;

public class VideoCacheProxy {
    private static final VideoCacheProxy INSTANCE = new VideoCacheProxy();

    public static VideoCacheProxy getInstance() {
        return INSTANCE;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
