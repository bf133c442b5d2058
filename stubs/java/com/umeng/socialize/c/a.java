// Stand-in for Umeng Share's config class under its shortened name: a_4 is the debug switch.
package com.umeng.socialize.c;

public class a {
    public static boolean a_4 = false;
}
