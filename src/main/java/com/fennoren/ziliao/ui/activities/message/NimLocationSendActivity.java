/*
 * Lets the user pick a point on a 2D AMap map and send it, or, when started with the extra
 * "viewLocation" set to 1, shows a given point and offers navigation to it. In pick mode the
 * activity is the map's LocationSource: activate starts an AMapLocationClient whose first
 * successful fix stores the coordinates and address and drops a marker. Each finished camera move
 * then reverse-geocodes the map center into latitude, longitude and address. Confirm either posts
 * an AddressEventBean on EventBus and finishes, or opens MapNavDialog, and the MapView lifecycle
 * is forwarded from the activity's own callbacks.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.AddressEventBean;
import com.fennoren.ziliao.ui.dialogs.MapNavDialog;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class NimLocationSendActivity extends BaseActivity implements AMapLocationListener, LocationSource {
    @BindView(R.id.btn_back)
    ImageButton mImgBtnBack;

    @BindView(R.id.tv_title)
    TextView mTxtTitle;
    @BindView(R.id.map_friend_select)
    MapView mMapView;
    @BindView(R.id.txt_current_select_location)
    TextView mTxtCurrentLocation;

    @BindView(R.id.tv_right)
    TextView txtConfirm;

    private AMap aMap;
    private GeocodeSearch geocodeSearch;
    // 定位结果监听
    private LocationSource.OnLocationChangedListener locationChangedListener;

    // 定位
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    //经度
    private double longitude;
    //纬度
    private double latitude;
    /**
     * Comes from the intent in view mode, and in pick mode from the first fix and then from each
     * reverse-geocode result; sending is refused while it is empty.
     */
    private String address;
    // 是否首次定位
    private boolean isFirstLocate = true;
    private int viewMode = 0;// 1：查看位置并导航

    private LatLng selectedLatLng;              //首次定位的位置
    private LatLng centerLatLng;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_nim_location_send);
    }

    @Override
    protected void initView() {
        // viewMode is read before initMap because setupMap decides from it whether to install the
        // location source, and mMapView.onCreate must run before getMap is called.
        super.initView();

        mTxtTitle.setText("选择位置");
        if (getIntent() != null && getIntent().getExtras() != null) {
            viewMode = getIntent().getExtras().getInt("viewLocation", 0);
        }
        txtConfirm.setVisibility(View.VISIBLE);
        txtConfirm.setText(R.string.title_bar_txt_confirm);
        mImgBtnBack.setVisibility(View.VISIBLE);
        mMapView.onCreate(mSavedInstanceState);
        geocodeSearch = new GeocodeSearch(mContext);
        initMap();

        // In view mode the point comes from the extras, where a missing coordinate reads as 0, and
        // the camera is centred on it at zoom 11 with no tilt or bearing.
        if (viewMode == 1){
            longitude = getIntent().getExtras().getDouble("longitude");
            latitude = getIntent().getExtras().getDouble("latitude");

            txtConfirm.setText("导航");

            address = getIntent().getExtras().getString("address");
            LatLng latLng = new LatLng(latitude, longitude);
            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 11f, 0f, 0f));
            aMap.moveCamera(cu);
            mTxtCurrentLocation.setText(address);
        }else{

            txtConfirm.setText("发送");
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }
    @Override
    protected void initListener() {
        super.initListener();
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                //获取地址
                if (result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                LogUtil.log("地址为："+regeocodeAddress.getFormatAddress());
                address = regeocodeAddress.getFormatAddress();
                // An empty formatted address shows a placeholder while the field stays empty, so
                // sending is still refused.
                if (TextUtils.isEmpty(address)) {
                    mTxtCurrentLocation.setText("该位置信息暂无");
                } else {
                    mTxtCurrentLocation.setText(address);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        if (viewMode == 1) {
            return;
        }
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Wherever the map comes to rest, its center becomes the point to send, replacing
                // the first fix.
                latitude = cameraPosition.target.latitude;
                longitude = cameraPosition.target.longitude;
                centerLatLng = new LatLng(latitude, longitude);

                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);

                // Searches within 200 metres of the point, with coordinates given in the AMap
                // system.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                        "autonavi");
                // The lookup is asynchronous, so a send tapped before the result arrives uses the
                // coordinates just set but the previous address.
                geocodeSearch.getFromLocationAsyn(query);
                //获取地址
            }
        });

    }

    @OnClick({R.id.btn_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                if (viewMode == 1){
                    // In view mode confirm opens navigation instead of sending.
                    showNavigationDialog("" + latitude, "" + longitude);
                }else{
                    if (TextUtils.isEmpty(address)) {
                        ToastHelper.showToast(mContext , "位置获取失败，请重试");
                        return;
                    }
                    AddressEventBean addressEventBean = new AddressEventBean(longitude , latitude , address);
                    EventBus.getDefault().post(addressEventBean);
                    finish();
                }
                break;
        }
    }
    private void showNavigationDialog(String lat, String lng) {
        // Nothing opens while AppConfig.myLatitude is 0, since the route starts from that stored
        // position.
        if (AppConfig.myLatitude == 0 || TextUtils.isEmpty(lat)) {
            return;
        }

        MapNavDialog dialog = new MapNavDialog(mContext, R.style.testDialog);
        lat = TextUtils.isEmpty(lat) ? "0" : lat;
        lng = TextUtils.isEmpty(lng) ? "0" : lng;
        dialog.setRoute(AppConfig.myLatitude, AppConfig.myLongitude,
                Double.parseDouble(lat), Double.parseDouble(lng), "");
        dialog.show();
    }

    private void initMap() {
        // The map is fetched and set up only once, however often initMap runs.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setupMap() {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(11));

        // Only pick mode installs this activity as the location source, so only pick mode starts
        // the location client.
        if (viewMode == 0) {
            aMap.setLocationSource(this);
        }

        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // 显示地图定位结果
                locationChangedListener.onLocationChanged(aMapLocation);
                // 首次定位，获取地址并添加标记
                if (isFirstLocate) {
                    // The address is taken from the fix at once, so a send works before the
                    // reverse geocode replies, which then overwrites it.
                    address = aMapLocation.getAddress();
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                            "autonavi");
                    geocodeSearch.getFromLocationAsyn(query);

                    selectedLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());

                    isFirstLocate = false;
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(selectedLatLng);
                    aMap.addMarker(markerOptions);
                }
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtil.log("AmapErr" + errText);
            }
        }
    }
    /**
     * 激活定位
     */

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is created and started only when none exists; the listener is replaced on
        // every call.
        locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Also runs from onDestroy; the client is stopped, destroyed and nulled so a later
        // activate builds a new one.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        deactivate();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
