// Stand-in for PlayerBase's library entry, under the name the caller uses: keeps the application
// context.
package com.kk.taurus.playerbase.b;

import android.content.Context;

public class d {
    private static Context appContext;

    /** Initialises the library. */
    public static void a(Context context) {
        appContext = context.getApplicationContext();
    }
}
