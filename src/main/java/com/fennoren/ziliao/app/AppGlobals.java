/*
 * Holds one mutable static string that is shared across the app and starts out empty.
 */
package com.fennoren.ziliao.app;

public class AppGlobals {
    public static String text = "";
}
