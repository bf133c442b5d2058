/*
 * Gets a one-time, high-accuracy location from the AMap SDK and publishes it to static AppConfig
 * fields, to PrefsHelper storage and as an EventBus event. The client and its options are built
 * once in onCreate. Locating only starts when a bound caller invokes LocationBinder.startLocating.
 * The SDK answers through onLocationChanged, which posts LocationSuccess when the error code is 0
 * and LocationFail otherwise, including for a null result.
 */
package com.fennoren.ziliao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends Service implements AMapLocationListener {
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    @Override
    public void onCreate() {
        super.onCreate();
        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder on each bind; every binder only forwards to this service instance,
        // so they all behave alike.
        return new LocationBinder();
    }

    public class LocationBinder extends Binder {
        public void startLocating() {
            LocationService.this.startLocating();
        }

    }

    /**
     * Needs initLocation to have run. Any exception, such as one from a client that failed to
     * build, is caught and dropped without posting a failure event.
     */
    private void startLocating() {
        try {
            LogUtil.log("开始定位");
            // The options configured in initLocation are applied again on each start.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
        }

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // 设置定位监听
            locationClient.setLocationListener(this);

            // 设置只定位一次
            locationOption.setOnceLocation(true);
            // 设置是否返回地址信息（默认返回地址信息）
            locationOption.setNeedAddress(true);
            // 不优先返回GPS定位结果
            locationOption.setGpsFirst(false);
            // 设置是否强制刷新WIFI，默认为强制刷新
            locationOption.setWifiActiveScan(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // 可在其中解析aMapLocation获取相应内容。
                LogUtil.log("定位成功---" + aMapLocation.getAddress());
                // Joins city and district with a hyphen: city "A" and district "B" give "A-B", and
                // a null part shows up as the text "null".
                AppConfig.locationText = aMapLocation.getCity() + "-" + aMapLocation.getDistrict();
                // The same fix fills both the latitude/longitude pair and the
                // currentLatitude/currentLongitude pair.
                AppConfig.latitude = aMapLocation.getLatitude();
                AppConfig.longitude = aMapLocation.getLongitude();
                AppConfig.currentLatitude = aMapLocation.getLatitude();
                AppConfig.currentLongitude = aMapLocation.getLongitude();
                AppConfig.currentCity = aMapLocation.getCity();
                AppConfig.currentProvince = aMapLocation.getProvince();
                AppConfig.currentArea = "";
                AppConfig.currentCityCode = aMapLocation.getCityCode();
                // Coordinates are stored as text, so a latitude of 31.5 is saved as "31.5" and
                // readers must parse it back.
                PrefsHelper.putStringValue(this, "latitude", aMapLocation.getLatitude() + "");
                PrefsHelper.putStringValue(this, "longitude", aMapLocation.getLongitude() + "");
                PrefsHelper.putString2(this, "KEY_CURRENT_CITY", AppConfig.currentCity);
                // Posted only after every field and preference has been written, so subscribers
                // can read AppConfig right away.
                EventBus.getDefault().post(new Event.LocationSuccess());
            } else {
                // 定位失败,获取错误信息，errCode是错误码，errInfo是错误信息，详见错误码表。
                LogUtil.log("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                EventBus.getDefault().post(new Event.LocationFail());
            }
        } else {
            // A null result is reported the same way as an SDK error.
            EventBus.getDefault().post(new Event.LocationFail());
        }
    }
}
