// Stand-in for Umeng Share's Config: DEBUG is the debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
