/*
 * Reads LaiXiApplication.token on every call, so the password changes whenever that token does.
 */
package com.fennoren.ziliao.util;

import com.fennoren.ziliao.app.LaiXiApplication;

/**
 * The IM login password: the IM account (made by the server's createNetUser for the customer id)
 * is signed in to with the user's session token.
 */
public class RabUtils {

    public static String getNimPwd() {
        return LaiXiApplication.token;
    }
}
