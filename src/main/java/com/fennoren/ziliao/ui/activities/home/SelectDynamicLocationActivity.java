/*
 * Lets the user pick a nearby place, or no place, and returns the choice to the caller through
 * setResult with code 3001 and an int "flag" extra. initData prepares a one-shot high-accuracy
 * location client and a list adapter with a fixed "no location" header. onAfterInitData then
 * either gets a location fix first or searches straight away. Each search runs asynchronously: its
 * callback appends a current-position item plus up to ten results to poiItems, restores the
 * previous choice from AppConfig and advances pageNum. AppConfig's static fields carry the
 * location and the last selection between visits to this screen.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.MomentPoiAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择定位地址
 */

public class SelectDynamicLocationActivity extends BaseActivity implements AMapLocationListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.lv_location_list)
    RecyclerView mRecyclerView;
    /**
     * Receives poiItems through setNewData in each search callback.
     */
    private MomentPoiAdapter adapter;
    @BindView(R.id.edit_poi)
    EditText editText;
    /**
     * Request code used when opening this app's system settings page from the location-failure
     * dialog.
     */
    public static final int REQUEST_CODE = 9528;//跳转权限设置页面
    @BindView(R.id.tv_title)
    TextView txtTitle;

    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient locationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    private AMapLocationClientOption locationOption = null;
    /**
     * Holds the current-position item first, then search results. A previously chosen PoiItem may
     * be inserted at index 1. Only the search button clears it.
     */
    private List<PoiItem> poiItems;
    /**
     * Item built from AppConfig's coordinates and province with an empty title, standing for the
     * located position.
     */
    private PoiItem currentPoi;
    //是否是第一次定位
    private boolean isFirstLocation = true;
    //要请求的页数
    private int pageNum = 1;
    //是否插入了上次选中的地址
    private boolean headerInserted = false;
    //最近一次搜索的关键字，加载更多时沿用
    private String searchKeyword = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_dynamic_location);
    }

    /**
     * 初始化所需的要显示的数据
     */
    @Override
    protected void initData() {
        super.initData();
        txtTitle.setText("所在位置");
        imgBtnBack.setVisibility(View.VISIBLE);
        initLocationClient();
        // isTranslucentActivity runs before clearFixedOrientation creates poiItems, so the adapter
        // is built with a null list. It first gets the real list through setNewData in the search
        // callback.
        isTranslucentActivity();
        clearFixedOrientation();
    }


    /**
     * 初始化数据列表
     */
    private void clearFixedOrientation() {
        // Starts empty; search callbacks fill it.
        poiItems = new ArrayList<PoiItem>();

    }


    /**
     * 初始化列表
     */
    private void isTranslucentActivity() {
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(currentActivity)
                , new HSpacesItemDecoration(2));
        adapter = new MomentPoiAdapter(poiItems, R.layout.layout_dynamic_poi_item);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        addNoLocationHeader();

    }

    /**
     * 添加不定位的item
     */
    private void addNoLocationHeader() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_dynamic_no_show_location, null);
        CheckBox cbSelectedLocation = (CheckBox) headerView.findViewById(R.id.cb_selected_location);
        headerView.setOnClickListener(this::onHeaderClick);
        adapter.addHeaderView(headerView);
        // The header check box shows that "no location" is the current choice. It is visible only
        // when the stored position is -1, the value onHeaderClick writes.
        if (AppConfig.selectedPoiPosition == -1) {
            cbSelectedLocation.setVisibility(View.VISIBLE);
        } else {
            cbSelectedLocation.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onHeaderClick(View view) {
        // Stores -1 so that reopening this screen shows the header check box, then returns flag 0
        // with no PoiItem.
        AppConfig.selectedPoiPosition = -1;
        //  选中不显示地址
        Intent intent = new Intent();
        intent.putExtra("flag", 0);
        setResult(3001, intent);
        finish();
        // Reports the click to the analytics helper; finish does not end this method, so the call
        // still runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();
        // The search needs AppConfig's cityCode and coordinates. With no city known yet, a fix is
        // taken first and onLocationChanged runs the first search. Otherwise page 1, pageNum's
        // starting value, is searched at once.
        if (TextUtils.isEmpty(AppConfig.city))
            startLocating();
        else
            searchPois("", pageNum, false);
    }

    /**
     * 初始化地图相关
     */
    private void initLocationClient() {
        // Failures here are only printed. locationClient then stays null, and the call on it in
        // startLocating throws, which that method catches and prints.
        try {
            //初始化定位
            locationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式
            //设置定位监听
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // The option object reaches the client only in startLocating, so the settings made
            // below still take effect.
            locationClient.setLocationListener(this);
            //设置是否只定位一次
            locationOption.setOnceLocation(true);
            //设置是否返回地址信息
            locationOption.setNeedAddress(true);
            //设置是否GPS优先
            locationOption.setGpsFirst(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开始定位
    private void startLocating() {
        try {
            LogUtil.log("开始定位");
            // Options are applied on every start, including retries from the failure dialog.
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //异步监听
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Null locations are ignored, and error code 0 means success. Only the first successful
        // fix is used, since isFirstLocation is never reset. It overwrites AppConfig's location
        // fields, clears district, and searches page 1.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                if (isFirstLocation) {
                    isFirstLocation = false;
                    AppConfig.locatedCity = aMapLocation.getCity();
                    AppConfig.latitude = aMapLocation.getLatitude();
                    AppConfig.longitude = aMapLocation.getLongitude();
                    AppConfig.province = aMapLocation.getProvince();
                    AppConfig.city = aMapLocation.getCity();
                    AppConfig.district = "";
                    AppConfig.cityCode = aMapLocation.getCityCode();
                    searchPois("", pageNum, false);
                }
            } else {
                // Any non-zero error code, not only a permission denial, logs the error and opens
                // the retry/settings dialog.
                String amapErr = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtil.log("AmapErr" + amapErr);
                showPermissionDialog();
            }
        }
    }

    /**
     * 搜索地点
     *
     * @param keyWord  搜索关键字
     * @param pageSize 要请求的数据是第几页
     */
    private void searchPois(String keyWord, int pageSize, boolean isLoadMore) {
        // Searches two POI type groups in AppConfig.cityCode; an empty keyword lists nearby places
        // of those types. The value named pageSize is passed to setPageNum.
        PoiSearch.Query queryPoi = new PoiSearch.Query(keyWord, "商务住宅|公共设施", AppConfig.cityCode);
        //通过之前获取了的cityCode进行搜索
        queryPoi.setPageSize(10);// 设置每页最多返回多少条poiitem
        queryPoi.setPageNum(pageSize);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(this, queryPoi);
        // Limits results to a 1000-metre radius around AppConfig's coordinates, so these must be
        // set before any search.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(AppConfig.latitude, AppConfig.longitude), 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int i) {
                // First-page searches put the current-position item in front of their results. It
                // lands at index 0 because the list is empty before each such search.
                if (!isLoadMore) {
                    currentPoi = new PoiItem("", new LatLonPoint(AppConfig.latitude, AppConfig.longitude), AppConfig.province, "");
                    poiItems.add(currentPoi);
                    adapter.loadMoreComplete();
                } else {
                    // A load-more response always ends loading with loadMoreEnd, whatever the page
                    // returned.
                    if (adapter != null)
                        adapter.loadMoreEnd();
                }
                // A null result or null POI list adds nothing, yet the list is still refreshed and
                // pageNum still advances.
                if (result != null && result.getPois() != null)
                    poiItems.addAll(result.getPois());
                adapter.setNewData(poiItems);
                // Example: the first search asks for page 1 and pageNum becomes 2, so the first
                // load-more asks for page 2.
                pageNum++;
                if (!isLoadMore) {
                    // If the stored PoiItem is in the new list and its stored position does not
                    // exceed the list size, that position is marked. Otherwise a stored item is
                    // inserted at index 1, right after the current-position item, and marked with
                    // 2; headerInserted records the shift. With nothing stored, -1 clears the
                    // mark.
                    if (AppConfig.selectedPoiPosition <= poiItems.size() && poiItems.contains(AppConfig.selectedPoi)) {
                        adapter.setSelectedPosition(AppConfig.selectedPoiPosition);
                    } else {
                        if (AppConfig.selectedPoi != null) {
                            poiItems.add(1, AppConfig.selectedPoi);
                            adapter.setSelectedPosition(2);
                            headerInserted = true;
                        } else {
                            adapter.setSelectedPosition(-1);
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
                // Only logs the area name of a single-item result.
                LogUtil.log(poiItem.getAdName());
            }
        });
        poiSearch.searchPOIAsyn();
    }


    /**
     * 显示权限提醒窗口
     */
    private void showPermissionDialog() {
        // "重新获取" restarts locating with the same options. "设置" opens this app's system details
        // page so location permission can be granted there.
        DialogUtils.showConfirmDialog(currentActivity,
                StringUtils2.getString(currentActivity, R.string.txt_location_permission_failed)
                , "重新获取", "设置", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        startLocating();
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI with this app's package name makes the intent open this
                        // app's own settings page.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        openSettings(null, intent);
                    }
                });
    }

    //打开权限页面
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void openSettings(Object obj, Intent intent) {
        // obj is ignored; only the intent and REQUEST_CODE are used.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onFinishInit() {
        super.onFinishInit();
        // Registered here because the adapter exists only after initData. Positions index poiItems
        // directly, as onPoiItemClicked reads poiItems.get(i).
        adapter.setOnItemClickListener(this::onPoiItemClicked);
    }

    //某一项的点击事件
    private void onPoiItemClicked(BaseQuickAdapter adapter, View
            view, int i) {
        // Stores the tapped item and its position for the next visit. When a previous choice was
        // inserted, i - 1 is stored; for example, tapping index 3 stores 2.
        AppConfig.selectedPoi = poiItems.get(i);
        try {
            if (!headerInserted) {
                AppConfig.selectedPoiPosition = i;
            } else {
                AppConfig.selectedPoiPosition = i - 1;
            }
        } catch (Exception e) {
            AppConfig.selectedPoiPosition = 0;
        }
        Intent intent = new Intent();
        // Index 0 holds the current-position item and returns flag 1 with no PoiItem extra. Any
        // other index returns flag 2 together with the chosen PoiItem.
        if (i == 0) {
            //默认的第一条
            intent.putExtra("flag", 1);
        } else {
            intent.putExtra("flag", 2);
            intent.putExtra("PoiItem", AppConfig.selectedPoi);
        }
        setResult(3001, intent);
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        // Reuses the last submitted keyword, which is empty until the search button is used, and
        // the next page number.
        searchPois(searchKeyword, pageNum, true);
    }

    @OnClick({R.id.btn_back, R.id.btn_search})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // A new search starts over: the list is emptied, the page is reset to 1 and no
                // previous choice counts as inserted. The keyword is kept so that load-more reuses
                // it.
                poiItems.clear();
                adapter.notifyDataSetChanged();
                pageNum = 1;
                headerInserted = false;
                searchKeyword = editText.getText().toString().trim();
                searchPois(searchKeyword, 1, false);
                break;
        }
    }

}
