/*
 * Requests a device location from the AMap location SDK, hands the first fix to a
 * LocationCallback, and then tears the client down. startLocation builds a client in high-accuracy
 * mode with address lookup and registers this object as the listener; onLocationChanged delivers
 * the result and then stops and destroys the client.
 */
package com.fennoren.ziliao.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 获取定位信息帮助类
 */
public class LocationHelper implements AMapLocationListener {

    /**
     * 声明AMapLocationClient类对象，定位发起端
     */
    private AMapLocationClient locationClient = null;

    /**
     * 声明mLocationOption对象，定位参数
     */
    private AMapLocationClientOption clientOption = null;


    private LocationCallback callback;

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // 调用一次定位获得位置信息后停止定位
        callback.onLocated(amapLocation);
        // Stopping here makes each startLocation deliver one fix even though continuous location
        // is configured below. Clearing the fields releases the client, so another fix needs a new
        // startLocation call.
        locationClient.stopLocation();
        locationClient.onDestroy();
        locationClient = null;
        clientOption = null;
    }

    /**
     * 初始化定位 定位结束后会调用:
     * func onLocated(_ amapLocation: AMapLocation)
     * @param context   android上下文
     */
    public void startLocation(Context context, LocationCallback callback) {

        // 初始化client
        locationClient = new AMapLocationClient(context);
        // 初始化定位参数
        clientOption = new AMapLocationClientOption();
        // 设置定位模式为 高精度模式
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位监听
        locationClient.setLocationListener(this);
        //设置是否只定位一次,默认为false
        clientOption.setOnceLocation(false);
        //设置是否返回地址信息（默认返回地址信息）
        clientOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        this.callback = callback;
        locationClient.setLocationOption(clientOption);
        // 启动定位
        locationClient.startLocation();

    }

    public interface LocationCallback{
        void onLocated(AMapLocation amapLocation);
    }
}
