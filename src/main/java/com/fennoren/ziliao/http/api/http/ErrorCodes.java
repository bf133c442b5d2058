/*
 * Declares string constants for request error codes; each constant's name is CODE_ followed by its
 * own value. The values are 10001 to 10006, 10008, 10009, 20000 and 30000 to 30018; there is no
 * constant for 10007. Because these are Strings, compare them with equals.
 */
package com.fennoren.ziliao.http.api.http;

/**
 * 接口请求  请求错误码
 *
 */

public class ErrorCodes {
    public static final String CODE_10001 = "10001";

    public static final String CODE_10002 = "10002";
    public static final String CODE_10003 = "10003";
    public static final String CODE_10004 = "10004";
    public static final String CODE_10005 = "10005";
    public static final String CODE_10006 = "10006";
    public static final String CODE_10008 = "10008";
    public static final String CODE_10009 = "10009";
    public static final String CODE_20000 = "20000";
    public static final String CODE_30000 = "30000";
    public static final String CODE_30001 = "30001";
    public static final String CODE_30002 = "30002";
    public static final String CODE_30003 = "30003";
    public static final String CODE_30004 = "30004";
    public static final String CODE_30005 = "30005";
    public static final String CODE_30006 = "30006";
    public static final String CODE_30007 = "30007";
    public static final String CODE_30008 = "30008";
    public static final String CODE_30009 = "30009";
    public static final String CODE_30010 = "30010";
    public static final String CODE_30011 = "30011";
    public static final String CODE_30012 = "30012";
    public static final String CODE_30013 = "30013";
    public static final String CODE_30014 = "30014";
    public static final String CODE_30015 = "30015";
    public static final String CODE_30016 = "30016";
    public static final String CODE_30017 = "30017";
    public static final String CODE_30018 = "30018";


}
