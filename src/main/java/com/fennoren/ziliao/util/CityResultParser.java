/*
 * Parses a JSON response envelope with Gson and returns only its data field as a CityResultBean.
 */
package com.fennoren.ziliao.util;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CityResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CityResultParser {


    public static CityResultBean parseCityResult(String cityRes) {
        // An anonymous TypeToken keeps the generic argument, which Gson needs to build
        // CityResultBean instead of a map.
        Type resType = new TypeToken<BaseUrlBean<CityResultBean>>() {
        }.getType();

        BaseUrlBean<CityResultBean> resultBean = new Gson().fromJson(cityRes, resType);


        return resultBean.data;
    }
}
