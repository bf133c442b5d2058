// Stand-in for the video proxy cache the callers reach under this name (b() the instance, a(url)
// the proxied URL). There is no caching proxy here: the player reads the URL itself, so the URL
// is handed back as it is.
package com.kk.taurus.playerbase.b;

public class a {
    private static final a INSTANCE = new a();

    public static a b() {
        return INSTANCE;
    }

    public String a(String url) {
        return url;
    }
}
