/*
 * Holds two public static string keys which, lacking final, any code may reassign.
 */
package com.fennoren.ziliao.ui.activities.nimchat.constant;

/**
 * 启动页面使用的extra key
 */
public class ExtraKeys
{
    public static String extraFromNotification = "from_notification";

    public static String extraAccount = "account";
}
