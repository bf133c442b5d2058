/*
 * Creates a new Retrofit instance on each call and returns an implementation of the given
 * interface. The instance uses the API base URL, an RxJava2 call adapter, a Gson converter and an
 * OkHttp client freshly built from the app's network configuration.
 */
package com.fennoren.ziliao.http;

import com.fennoren.ziliao.base.config.NetConfig;
import com.fennoren.ziliao.base.config.SugarAppConfig;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.Retrofit;

public class MyInfoApi {

   public static <T> T create(Class<T> httpApi){
       NetConfig configManager = SugarAppConfig.INSTANCE.getAppSetting().getNetConfig();
       Retrofit retrofit = new Retrofit.Builder()
               .baseUrl(ApiUrls.apiBaseUrl())
               .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
               .addConverterFactory(GsonConverterFactory.create())
               .client(configManager.okHttpClientBuilder().build())
               .build();
       return retrofit.create(httpApi);
   }
}
