// Stand-in for PlayerBase's PlayerLibrary, the library entry: keeps the application context.
package com.kk.taurus.playerbase.config;

import android.content.Context;

public class PlayerLibrary {
    private static Context appContext;

    /** Initialises the library. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
