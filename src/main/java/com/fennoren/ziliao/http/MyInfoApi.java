package com.fennoren.ziliao.http;

import com.fennoren.ziliao.base.config.NetConfig;
import com.fennoren.ziliao.base.config.SugarAppConfig;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import retrofit2.a.a.a;
import retrofit2.adapter.rxjava2.g;
import retrofit2.s;

public class MyInfoApi {

   /**
    * Builds a new Retrofit instance and OkHttp client on every call, using the app's network
    * config and base URL.
    */
   public static <T> T create(Class<T> httpApi){
       NetConfig configManager = SugarAppConfig.INSTANCE.getAppSetting().getNetConfig();
       s retrofit = new s.a()
               .a(ApiUrls.apiBaseUrl())
               .a(g.a())
               .a(a.a())
               .a(configManager.okHttpClientBuilder().build())
               .c();
       return retrofit.a(httpApi);
   }
}
