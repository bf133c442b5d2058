/*
 * Exposes three static host fields, all set from ApiUrls.apiBaseUrl() when the class loads.
 */
package com.fennoren.ziliao.app;

import com.fennoren.ziliao.http.api.http.ApiUrls;

public class AppSettings {
    //新接口API
    public static String fallbackHost = ApiUrls.apiBaseUrl();
    //基础接口API
    public static String baseUrl = ApiUrls.apiBaseUrl();
    public static String apiHost = ApiUrls.apiBaseUrl();
}
