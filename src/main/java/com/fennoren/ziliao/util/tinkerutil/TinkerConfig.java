/*
 * Mutable static switches. debug copies isDebug once, when the class initialises, so a later
 * change to isDebug does not reach debug.
 */
package com.fennoren.ziliao.util.tinkerutil;

/**
 * Build switches read at start: debug mode (Bugly, test accounts) and where the IM SDK keeps its
 * files.
 */
public class TinkerConfig {
    public static boolean isDebug = false;
    public static boolean debug = isDebug;
    /** true: the IM SDK stores under the cache dir; false: under the files dir. */
    public static boolean useCacheDir = false;
    /** Version name shown on the about screen while a patch is loaded. */
    public static String patchVersionName = "";
}
