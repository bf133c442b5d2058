// Stand-in for the FaceUnity UI module's system check, under the name the caller uses.
package com.faceunity.a;

import android.os.Build;

public class f {
    /** Whether the system is at least the given API level. */
    public static boolean a(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
