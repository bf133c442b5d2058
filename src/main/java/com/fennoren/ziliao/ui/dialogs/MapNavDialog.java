/*
 * Shows a dialog listing map apps and, when a row is tapped, closes itself and hands a driving
 * route from the stored origin to the stored destination to that app as a URI intent. If the app
 * is missing, it opens the app-store page instead. setRoute must run before a row is tapped, or
 * the default coordinates in the fields are used. onCreate fills the list from buildMapInfos and
 * wires the click handler, and onStart sizes the window. The click handler picks the launcher by
 * row position, so the list order and the switch cases must stay in step.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.MapListAdapter;
import com.fennoren.ziliao.bean.MapInfo;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.util.CoordinateTransform;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图导航
 */
public class MapNavDialog extends Dialog {
    private ListView mapListView;
    private TextView titleView;
    /**
     * Default route endpoints; they stay in effect unless setRoute replaces them before the user
     * picks an app.
     */
    private double originLat = 22.545163;
    private double originLng = 113.960455;
    private double destLat = 22.527095;

    private double destLng = 113.921079;
    private String destName = "";

    private Activity activity;

    public MapNavDialog(Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
    }

    /**
     * Overwrites all five route values together; name is concatenated as-is into the destination
     * label of each launch URI.
     */
    public void setRoute(double originLat, double originLng, double destLat, double destLng, String name) {
        this.originLat = originLat;
        this.originLng = originLng;
        this.destLat = destLat;
        this.destLng = destLng;
        this.destName = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's layout params from the XML are not applied;
        // onStart sets the window size instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog, null);
        setContentView(view);
        titleView = view.findViewById(R.id.tv_title);
        mapListView = view.findViewById(R.id.ll_map);
        MapListAdapter adapter = new MapListAdapter(activity);
        // The adapter receives the same ordered list that the click handler indexes by position.
        adapter.setDatas(buildMapInfos());
        mapListView.setAdapter(adapter);
        setupItemClick();
    }

    private void setupItemClick() {
        mapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the first entry added in buildMapInfos and 1 the second; any other
                // position launches nothing but is still tracked below.
                switch (position) {
                    case 0:
                        openBaiduMap();
                        break;
                    case 1:
                        openAmap();
                        break;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 打开百度地图
     */
    private void openBaiduMap() {
        // Dismissed first, so the dialog closes whether the launch, the store redirect or neither
        // happens.
        dismiss();
        try {
            // A missing package gets a toast and the store page instead of firing a scheme URI
            // that nothing would handle; an exception from the lookup aborts silently.
            if (!isAppInstalled("com.baidu.BaiduMap")) {
                Toast.makeText(activity, "如果您没有安装百度地图APP，可能无法正常使用导航，建议选择其他地图", Toast.LENGTH_SHORT).show();
                openMarketToInstall("com.baidu.BaiduMap");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            Intent intent = new Intent();
            // Origin carries a fixed label plus originLat,originLng, and the destination carries
            // destName plus destLat,destLng, in driving mode; with the defaults, the origin part
            // reads latlng:22.545163,113.960455.
            intent.setData(Uri.parse("baidumap://map/direction?" +
                    "origin=name:我的位置|latlng:" + originLat + "," + originLng + "&" +
                    "destination=name:" + destName + "|latlng:" + destLat + "," + destLng + "&" +
                    "mode=driving&" +
                    "sy=3&" +
                    "index=0&" +
                    "target=1"));
            activity.startActivity(intent);
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // 宽度为屏幕宽度的70%，高度自适应
        window.setLayout((int) (ScreenUtils2.getScreenWidth(getContext()) * 0.7), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 打开高德地图
     */
    private void openAmap() {
        dismiss();
        double[] desgcj = CoordinateTransform.bd09ToGcj(destLat, destLng);
        double[] origcj = CoordinateTransform.bd09ToGcj(originLat, originLng);
        // The route URI is only tried when the package lookup succeeds; an exception while
        // launching falls back to the store page plus a toast.
        if (isAppInstalled("com.autonavi.minimap")) {
            try {
                // Carries origin and destination as the raw field values, the destination name,
                // and the fixed parameters dev=0 and t=2.
                StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=softname")
                        .append("&slat=").append(originLat)
                        .append("&slon=").append(originLng)
                        .append("&sname=我的位置")
                        .append("&dlat=").append(destLat)
                        .append("&dlon=").append(destLng)
                        .append("&dname=").append(destName)
                        .append("&dev=").append(0).append("&t=").append(2);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Pinning the package means no chooser appears, and if that app cannot handle the
                // URI, startActivity throws into the catch below.
                intent.setPackage("com.autonavi.minimap");
                getContext().startActivity(intent);
            } catch (Exception e) {
                openMarketToInstall("com.autonavi.minimap");
                Toast.makeText(activity, "如果您没有安装百度地图APP，可能无法正常使用导航，建议选择其他地图或者下载百度地图", Toast.LENGTH_SHORT).show();
            }
        } else {
            openMarketToInstall("com.autonavi.minimap");
            Toast.makeText(activity, "如果您没有安装高德地图APP，可能无法正常使用导航，建议选择其他地图或者下载高德地图", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 打开腾讯地图
     */
    private void openTencentMap() {
        dismiss();
        double[] desgcj = CoordinateTransform.bd09ToGcj(destLat, destLng);
        double[] origcj = CoordinateTransform.bd09ToGcj(originLat, originLng);
        String uri = "http://apis.map.qq.com/uri/v1/routeplan?type=drive&from=&fromcoord=" + origcj[0] + "," + origcj[1] + "&to=&tocoord=" + desgcj[0] + "," + desgcj[1] + "&policy=0&referer=myapp";
        Intent i = new Intent(getContext(), WebActivity.class);
        i.putExtra(ApiUrls.urlKey, uri);
        getContext().startActivity(i);
    }

    /**
     * Returns true only when PackageManager returns info for the package. Other exceptions
     * propagate, and openBaiduMap catches them.
     */
    private boolean isAppInstalled(String packagename) {
        // This asks the PackageManager whether the package is installed.
        try {
            activity.getPackageManager().getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns rows in display order, each pairing a drawable id with a label; indexes 0 and 1 are
     * what the click listener dispatches on.
     */
    public List<MapInfo> buildMapInfos() {
        List<MapInfo> infos = new ArrayList<>();
        MapInfo baiduInfo = new MapInfo();
        baiduInfo.id = R.drawable.icon_baidu_logo;
        baiduInfo.name = "百度地图";
        MapInfo gaodeInfo = new MapInfo();
        gaodeInfo.id = R.drawable.icon_gaode_logo;
        gaodeInfo.name = "高德地图";
        MapInfo tencentInfo = new MapInfo();
        tencentInfo.id = R.drawable.icon_tencent_logo;
        tencentInfo.name = "腾讯地图";
        infos.add(baiduInfo);
        infos.add(gaodeInfo);
        return infos;
    }

    private void openMarketToInstall(String packagename) {
        try {
            Uri uri = Uri.parse("market://details?id=" + packagename);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(getContext(), getContext().getString(R.string.toast_setting_lable));
        }
    }
}
