/*
 * Lets the user pan a map to pick an area and then shows a two-column, paged list of posts from
 * that city, filtered by distance from the user's first location fix. The map's location source
 * starts the location client; the first fix places a marker, records myLatLng and triggers a
 * reverse geocode, as does every camera stop. The geocode callback fills city, the distance label
 * and distanceKm, which loadTalents sends with page and the server-returned cursors (lovedIndex,
 * libIndex, days2Out). Confirming slides the map up and the list in, then refreshes after a delay;
 * touching the map, the cover or pressing back slides them back. A search box keeps a stored
 * history, fetches input tips asynchronously and moves the camera to a tapped tip, which in turn
 * re-geocodes the new center.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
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
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CityMapTipsAdapter;
import com.fennoren.ziliao.adapters.DiscoverTalentAdapter;
import com.fennoren.ziliao.adapters.MapRoamSearchHtyAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.LocationPermissionEvent;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.MapRoamBean;
import com.fennoren.ziliao.bean.TalentBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.RoamSearchStore;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.ui.activities.discover.NewSearchActivity;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 城市漫游二级页面(城市建立选择，附近视频)
 */
public class CityMapActivity extends BaseActivity implements AMapLocationListener,
        LocationSource {
    private static final String TAG = CityMapActivity.class.getName();
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mImgBtnBack;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitle;
    @BindView(R.id.fl_map_container)
    FrameLayout flMapContainer;

    @BindView(R.id.map_friend_select)
    MapView mMapView;
    @BindView(R.id.txt_current_select_location)
    TextView mTxtCurrentLocation;
    @BindView(R.id.ll_map_bottom)
    LinearLayout llMapBottom;
    @BindView(R.id.fl_search_label)
    FrameLayout flSearchLabel;
    @BindView(R.id.edit_search_location)
    EditText mEditSearch;
    @BindView(R.id.fl_search_action)
    FrameLayout flSearchAction;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;
    @BindView(R.id.view_map_cover)
    View viewMapCover;
    private AMap aMap;
    /**
     * Callback the map hands to activate; forwarding each fix to it draws the location dot. It is
     * null after deactivate, and onLocationChanged does nothing while it is null.
     */
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Hold either the first location fix or the latest camera center, whichever was written last.
     */
    private double centerLat;
    private double centerLng;
    private GeocodeSearch geocodeSearch;
    /**
     * Set only when the camera stops; reverse-geocode results measure distance from this point to
     * myLatLng.
     */
    private LatLng centerLatLng;
    /**
     * The user's position from the first successful fix; it is never updated afterwards.
     */
    private LatLng myLatLng;
    /**
     * Makes the marker, myLatLng and initial geocode happen on the first successful fix only.
     */
    private boolean firstLocate = true;
    /**
     * Written by the first fix and by every successful reverse geocode.
     */
    private String address;

    @BindView(R.id.rv_city_search_history)
    RecyclerView rvCitySearchHty;
    @BindView(R.id.rv_city_search)
    RecyclerView rvCitySearch;
    @BindView(R.id.rv_map_roam_list)
    RecyclerView rvMapRoamList;
    private int mode = 0;
    private boolean mapExpanded = false;//地图是否处于展开模式
    private int offset;//底部悬浮控件顶部与屏幕顶部距离, 用于计算地图展开时应上移距离

    private MapRoamSearchHtyAdapter historyAdapter;
    /**
     * Tracks whether the clear-history footer is attached, so it is added at most once and
     * re-added after a clear.
     */
    private boolean hasFooter = false;

    private View footerView;
    private RoamSearchStore roamSearchStore;
    /**
     * -1 means no reverse geocode has finished yet, and loadTalents refuses to load in that state.
     * The geocode callback first stores meters here, then, when not loading more, divides it in
     * place so it ends in km.
     */
    private float distance = -1;//距离单位为m
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private PoiResult poiResult;
    private List<Tip> tips;
    private CityMapTipsAdapter tipsAdapter;

    private List<MapRoamBean> historyList;

    @BindView(R.id.swipe_map_roam_list)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * page starts at 1 and grows on load more. The other three are cursors copied from each
     * successful response and sent back with the next request; refreshRoam resets page and
     * loadingMore but leaves these at their last values.
     */
    private int page = 1, pageSize = 10, lovedIndex = 0, libIndex = 0, days2Out = 0;
    private Context context;
    private DiscoverTalentAdapter talentAdapter;
    /**
     * Height of the bottom panel, measured after layout, used in the expand and collapse offsets.
     */
    private int bottomHeight;
    /**
     * True from loadMoreRoam until the next refresh; decides append versus replace, page rollback
     * on failure, and whether the geocode callback may rewrite distanceKm.
     */
    private boolean loadingMore;
    private ImageView emptyIcon;
    private TextView emptyText;
    /**
     * Whole kilometres as text, at least "1" once known, or empty before any distance exists.
     */
    private String distanceKm;
    /**
     * City name from the last reverse geocode; loadTalents substitutes "-1" when it is empty.
     */
    private String city;
    private VideoApi videoApi;
    /**
     * Last tapped list item; the EventBus handlers update its follow and praise fields so the list
     * reflects changes made on the opened screen.
     */
    private HomeFollowPostBean selectedBean;
    /**
     * 86dp converted to pixels.
     */
    private int itemSize;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_city_map);
    }

    @Override
    protected void init() {
        super.init();
        videoApi = new VideoApi();
        itemSize = ScreenUtils2.dp2px(mActivity, 86);
        // Half of the screen height left after itemSize. For a 1920px screen where 86dp is 258px,
        // offset is (1920 - 258) / 2 = 831.
        offset = (ScreenUtils2.getScreenHeight((Context) mActivity) - itemSize) / 2;
        context = this;
        // The MapView gets onCreate with the saved state before initMap calls getMap on it.
        mMapView.onCreate(mSavedInstanceState);
        tips = new ArrayList<>();
        geocodeSearch = new GeocodeSearch(context);
        initMap();
        historyList = new ArrayList<>();
        roamSearchStore = new RoamSearchStore(mActivity);
        // The store's result replaces the placeholder list; the adapter and both click handlers
        // share this one reference, so clearing or adding to it changes what the adapter shows.
        historyList = roamSearchStore.getRecentSearches(5);
        historyAdapter = new MapRoamSearchHtyAdapter(historyList);
        AppUtils.setupRecyclerWithDecoration(rvCitySearchHty,
                new LinearLayoutManager(mActivity),
                new HSpacesItemDecoration(3));
        rvCitySearchHty.setAdapter(historyAdapter);

        footerView = LayoutInflater.from(mActivity).inflate(R.layout.layout_map_search_hty_footer, null);
        // Clearing empties the in-memory list and the store, then detaches the footer and resets
        // hasFooter so the next search attaches it again.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                historyList.clear();
                historyAdapter.notifyDataSetChanged();
                roamSearchStore.clearSearches();
                historyAdapter.removeAllFooterView();
                hasFooter = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The clear footer only appears when at least one saved search exists.
        if (historyList.size() > 0) {
            hasFooter = true;
            historyAdapter.addFooterView(footerView);
        }
        mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        initRoamList();
    }

    /**
     * Builds the result list as a two-column vertical staggered grid; GAP_HANDLING_NONE keeps
     * items from being moved between columns while scrolling.
     */
    private void initRoamList() {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        AppUtils.setupRecycler(rvMapRoamList, layoutManager);
        AppUtils.setupRefresh(swipeRefreshLayout, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 through refreshRoam.
                swipeRefreshLayout.setRefreshing(true);
                //下拉刷新
                refreshRoam();
            }
        });
        // Starts with no data; setPostList supplies the items after each load.
        talentAdapter = new DiscoverTalentAdapter(context, null);
        talentAdapter.setAdapterType(1);
        rvMapRoamList.setAdapter(talentAdapter);
        talentAdapter.disableLoadMoreIfNotFullPage(rvMapRoamList);
        talentAdapter.setEnableLoadMore(true);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.empty_view, (ViewGroup) rvMapRoamList.getParent(), false);
        emptyIcon = (ImageView) view.findViewById(R.id.img_video_tips_null);
        emptyText = (TextView) view.findViewById(R.id.txt_empty_notify);
        // Tapping the empty-state icon retries the first page, the same reset refreshRoam does,
        // without showing the spinner.
        emptyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                page=1;
                loadingMore=false;
                loadTalents();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        talentAdapter.setEmptyView(view);
        //加载更多
        talentAdapter.setOnLoadMoreListener(this::loadMoreRoam, rvMapRoamList);
        //点击事件
        talentAdapter.setOnItemClickListener(this::onRoamItemClick);
    }

    /**
     * loadingMore is set before the request so the response is appended and a failure can roll
     * page back.
     */
    private void loadMoreRoam() {
        loadingMore = true;
        page++;
        loadTalents();
    }


    /**
     * Remembers the tapped item for the event handlers. Items with isActivity equal to 1 open the
     * search screen; any other item opens the player with a one-item list at index 0.
     */
    private void onRoamItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedBean = (HomeFollowPostBean) talentAdapter.getData().get(position);
        HomeFollowPostBean postBean = (HomeFollowPostBean) talentAdapter.getData().get(position);
        if (1 == postBean.isActivity) {
            NewSearchActivity.start(context);
        } else {
            ArrayList<HomeFollowPostBean> list = new ArrayList<>();
            list.add(postBean);
            NewVideoPlayerActivity.start(context, 0, list, 0);
        }
    }

    @Override
    protected void initViews() {
        mTxtTitle.setText("城市漫游");
        mImgBtnBack.setVisibility(View.VISIBLE);
        AppUtils.setupRecyclerWithDecoration(rvCitySearch,
                new LinearLayoutManager(mActivity),
                new HSpacesItemDecoration(2));
        tipsAdapter = new CityMapTipsAdapter(tips);
        rvCitySearch.setAdapter(tipsAdapter);
        // Posting defers the measurement until the layout pass, so the heights read there are not
        // zero.
        llMapBottom.post(() -> initBottomOffset());
    }
    /**
     * 初始化底部浮空控件偏移
     */
    private void initBottomOffset() {
        // Moves the list down by its own height plus 20px with a zero-length animation, hiding it
        // until the map is confirmed.
        bottomHeight = llMapBottom.getHeight();
        ObjectAnimator.ofFloat(swipeRefreshLayout,
                "translationY",
                0, swipeRefreshLayout.getHeight() + 20).setDuration(0).start();
    }

    /**
     * The null check keeps getMap and setupMap from running more than once.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            setupMap();
        }
    }
    //初始化地图
    private void setupMap() {
        // Starts at zoom level 11, the same level used when jumping to a search tip.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(11.0f));
        //设置定位资源监听
        aMap.setLocationSource(this);
        //显示定位按钮,默认false
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //显示缩放按钮,默认true
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //显示定位点,默认不显示
        aMap.setMyLocationEnabled(true);
    }
    /**
     * Reruns the tips search for a saved entry without adding it to the history again.
     */
    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        searchTips(historyList.get(position).address);
    }


    //点击监听
    @Override
    protected void initListener() {
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);
        // Any touch on the map area collapses an expanded map; returning false lets the map still
        // receive the gesture.
        flMapContainer.setOnTouchListener(this::onMapTouch);
        tipsAdapter.setOnItemClickListener(this::onTipItemClick);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box has text.
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    mIvClear.setVisibility(View.GONE);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mEditSearch.setOnEditorActionListener(this::onSearchAction);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onRegeocodeSearched(RegeocodeResult result, int i) {
                // Only result code 1000 with a non-null address is handled; any other result
                // leaves the label, city and distance unchanged.
                if (i != 1000 || result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                LogUtil.log("地址为：" + regeocodeAddress.getFormatAddress());
                address = regeocodeAddress.getFormatAddress();
                // Straight-line meters from the camera center to the first fix.
                distance = AMapUtils.calculateLineDistance(centerLatLng, myLatLng);
                if (mTxtCurrentLocation.getVisibility() == View.INVISIBLE) {
                    mTxtCurrentLocation.setVisibility(View.VISIBLE);
                }

                // The label divides whole meters by 1000 with integer division: 12,345.6 m becomes
                // 12345 / 1000 = 12 km, and anything under 1000 m shows 0 km.
                mTxtCurrentLocation.setText(regeocodeAddress.getProvince() + " " +
                        regeocodeAddress.getCity() + " " +
                        regeocodeAddress.getDistrict() + " " + "距离我 " + ((int) distance) / 1000 + " km");
                city = regeocodeAddress.getCity();
                // While loading more, distanceKm keeps its earlier value so later pages use the
                // same query. Otherwise meters become km with a floor of 1: 12,345.6 m gives "12"
                // and 400 m gives 0.4, raised to "1".
                if (!loadingMore) {
                    if (distance == -1) {
                        distanceKm = "";
                    } else {
                        distance /= 1000;
                        if (distance < 1) {
                            distance = 1;
                        }
                        distanceKm = (int) distance + "";
                    }
                }
            }   
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Each time the camera settles, the new center is reverse-geocoded within a 200 m
                // radius in the AMap coordinate system; the result arrives in onRegeocodeSearched.
                centerLat = cameraPosition.target.latitude;
                centerLng = cameraPosition.target.longitude;
                centerLatLng = new LatLng(centerLat, centerLng);
                LatLonPoint centerLatLngPoint = new LatLonPoint(centerLat, centerLng);
                RegeocodeQuery regeocodeQuery = new RegeocodeQuery(centerLatLngPoint, 200, GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(regeocodeQuery);
            }
        });
    }

    private boolean onMapTouch(View view, MotionEvent motionEvent) {
        collapseMap();
        return false;
    }

    /**
     * Tips without a point are ignored. Moving the camera ends in onCameraChangeFinish, which
     * geocodes the tip's location and updates the label.
     */
    private void onTipItemClick(BaseQuickAdapter adapter, View view, int position) {
        LatLonPoint point = tips.get(position).getPoint();
        if (point == null) {
            return;
        }
        LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11));
        resetSearchUi();
    }

    /**
     * Only the IME search action is handled. An empty query shows a toast and still returns true
     * so the keyboard action is consumed; a valid one is saved to memory and the store before the
     * tips search starts.
     */
    private boolean onSearchAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            String query = mEditSearch.getText().toString().trim();
            if (TextUtils.isEmpty(query)) {
                ToastHelper.showToast(mActivity, "请输入要搜索的关键字");
                return true;
            }
            historyList.add(new MapRoamBean(query));
            historyAdapter.notifyDataSetChanged();
            roamSearchStore.addSearch(query);
            if (!hasFooter) {
                hasFooter = true;
                historyAdapter.addFooterView(footerView);
            }
            searchTips(query);
            return true;
        }
        return false;
    }

    /**
     * Blank queries do nothing. Otherwise the tips list replaces the history list and an
     * input-tips request with no city restriction runs asynchronously, answering in onTipsResult.
     */
    private void searchTips(String query) {
        if (!StringUtils2.isEmpty(query)) {
            rvCitySearchHty.setVisibility(View.GONE);
            rvCitySearch.setVisibility(View.VISIBLE);
            InputtipsQuery inputtipsQuery = new InputtipsQuery(query, "");
            Inputtips inputtips = new Inputtips(this, inputtipsQuery);
            inputtips.setInputtipsListener(this::onTipsResult);
            inputtips.requestInputtipsAsyn();
        }
    }

    /**
     * On code 1000 the shared tips list is rebuilt, keeping only tips with both a point and a POI
     * id, since tapping a tip needs its point; other codes leave the previous tips shown.
     */
    private void onTipsResult(List tips, int i) {
        if (i == 1000) {
            this.tips.clear();
            for (int j = 0; j < tips.size(); j++) {
                if (((Tip) tips.get(j)).getPoint() == null || TextUtils.isEmpty(((Tip) tips.get(j)).getPoiID())) {
                    continue;
                }
                this.tips.add((Tip) tips.get(j));
            }
            tipsAdapter.setNewData(this.tips);
        }
    }

    /**
     * Returns the search area to its idle label: clears text, hides both lists and the keyboard.
     */
    private void resetSearchUi() {
        mEditSearch.setText("");
        mTvCancel.setVisibility(View.GONE);
        rvCitySearch.setVisibility(View.GONE);
        DeviceUtils.hideKeyboard(this);
        flSearchAction.setVisibility(View.GONE);
        flSearchLabel.setVisibility(View.VISIBLE);
        rvCitySearchHty.setVisibility(View.GONE);
    }
    @OnClick({R.id.iv_clear, R.id.fl_search_label, R.id.view_map_cover, R.id.titlebar_imgBtn_back,
            R.id.txt_map_confirm, R.id.tv_cancel})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.fl_search_label:
                showSearchUi();
                break;
            case R.id.tv_cancel:
                resetSearchUi();
                break;
            case R.id.iv_clear:
                rvCitySearchHty.setVisibility(View.VISIBLE);
                rvCitySearch.setVisibility(View.GONE);
                rvCitySearchHty.setVisibility(View.GONE);
                tips.clear();
                tipsAdapter.setNewData(tips);
                mEditSearch.setText("");
                break;
            case R.id.view_map_cover:
                collapseMap();
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
            case R.id.txt_map_confirm:
                // Expanding lifts the map by offset minus 26dp and the bottom panel by offset
                // minus bottomHeight minus 40dp. With offset 831 and 26dp as 78px, the map rises
                // 753px.
                ObjectAnimator mapAnimator = ObjectAnimator.ofFloat(flMapContainer, "translationY", 0, -(offset - ScreenUtils2.dp2px(mActivity, 26)));
                mapAnimator.setDuration(300);
                mapAnimator.start();
                ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(llMapBottom, "translationY", 0, -(offset - bottomHeight - ScreenUtils2.dp2px(mActivity, 40)));
                bottomAnimator.setDuration(300);
                bottomAnimator.start();
                mapExpanded = true;
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Zoom gestures stay off while expanded; collapseMap turns them back on.
                mMapView.getMap().getUiSettings().setZoomGesturesEnabled(false);
                mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
                ObjectAnimator.ofFloat(swipeRefreshLayout,
                        "translationY",
                        swipeRefreshLayout.getHeight() + 20,
                        0)
                        .setDuration(300)
                        .start();
                // The cover catches taps on the raised map and collapses it.
                viewMapCover.setVisibility(View.VISIBLE);
                // The first load starts 800ms later, after the 300ms slide animations have
                // finished.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                refreshRoam();

                            }
                        },
                        800);
                break;
        }
    }

    /**
     * Restarts paging: page 1 and replace mode, so the response overwrites the list.
     */
    public void refreshRoam() {
        page=1;
        loadingMore=false;
        loadTalents();

    }

    /**
     * Switches to the editing state: focuses the box, shows the keyboard and the saved history.
     */
    private void showSearchUi() {
        rvCitySearch.setVisibility(View.GONE);
        mTvCancel.setVisibility(View.VISIBLE);
        mEditSearch.setFocusable(true);
        mEditSearch.requestFocus();
        DeviceUtils.showKeyboard(mEditSearch);
        flSearchAction.setVisibility(View.VISIBLE);
        flSearchLabel.setVisibility(View.GONE);
        rvCitySearchHty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Restarts location updates if a client exists; onPause stops them without destroying the
        // client.
        super.onResume();
        mMapView.onResume();
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    //----------------------------lifecycle--------------------------------

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Location is released through deactivate before the MapView is destroyed.
        deactivate();
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (locationListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                locationListener.onLocationChanged(amapLocation);
                //只在第一次定位时记录我的位置并添加标记
                if (firstLocate) {
                    address = amapLocation.getAddress();
                    centerLat = amapLocation.getLatitude();
                    centerLng = amapLocation.getLongitude();
                    LatLonPoint centerLatLngPoint = new LatLonPoint(amapLocation.getLatitude(),
                            amapLocation.getLongitude());
                    RegeocodeQuery regeocodeQuery = new RegeocodeQuery(centerLatLngPoint,
                            200,
                            GeocodeSearch.AMAP);
                    geocodeSearch.getFromLocationAsyn(regeocodeQuery);
                    myLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    firstLocate = false;
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(myLatLng);
                    aMap.addMarker(markerOptions);
                }

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                LogUtil.log("AmapErr" + errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        this.locationListener = onLocationChangedListener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onBackPressed() {
        if (collapseMap()) {
            return;
        }
        if (rvCitySearch.getVisibility() == View.VISIBLE
                || rvCitySearchHty.getVisibility() == View.VISIBLE) {
            resetSearchUi();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * 折叠地图
     *
     * @return true 地图展开; false 地图已经折叠
     */
    private boolean collapseMap() {
        if (mapExpanded) {
            mMapView.getMap().getUiSettings().setZoomGesturesEnabled(true);
            ObjectAnimator mapAnimator = ObjectAnimator.ofFloat(flMapContainer, "translationY", -(offset - ScreenUtils2.dp2px(mActivity, 26)), 0);
            mapAnimator.setDuration(300);
            mapAnimator.start();
            ObjectAnimator bottomAnimator = ObjectAnimator.ofFloat(llMapBottom, "translationY", -(offset - bottomHeight - ScreenUtils2.dp2px(mActivity, 40)), 0);
            bottomAnimator.setDuration(300);
            bottomAnimator.start();
            ObjectAnimator.ofFloat(swipeRefreshLayout,
                    "translationY",
                    0, swipeRefreshLayout.getHeight() + 20)
                    .setDuration(300)
                    .start();
            mapExpanded = false;
            viewMapCover.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }

    }


    public void loadTalents() {
        // Loading needs non-zero AppConfig coordinates and a finished reverse geocode. Otherwise
        // it shows the location-permission empty state, ends load more, posts a
        // LocationPermissionEvent and stops the spinner.
        if (AppConfig.longitude == 0 || AppConfig.latitude == 0 || distance == -1) {
            emptyIcon.setImageResource(R.drawable.ic_no_location_permission);
            emptyText.setText("获取城市漫游列表失败，请检查是否开启位置权限");
            emptyIcon.setVisibility(View.VISIBLE);
            talentAdapter.loadMoreEnd();
            EventBus.getDefault().post(new LocationPermissionEvent());
            stopRefreshing();
            return;
        }
        if (TextUtils.isEmpty(city)) {
            city = "-1";
        }
        if (TextUtils.isEmpty(distanceKm)) {
            distanceKm = "";
        }
        ContentRepository repository = new ContentRepository();
        // The request carries the user id, page, page size, the three server cursors, the city and
        // the distance in km.
        repository.getTalentList(
                "",
                LaiXiApplication.tokenCustomerId,
                page,
                pageSize,
                lovedIndex,
                libIndex,
                days2Out,
                "",
                city,
                distanceKm,
                this,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        TalentBean talentBean = (TalentBean) o;
                        onTalentLoaded(talentBean);
                    }

                    public void onTalentLoaded(TalentBean talentBean) {
                        // Load more appends to the adapter's own list and hands it to setPostList,
                        // which removes duplicates and replaces the data; a refresh replaces with
                        // the new page alone.
                        if (loadingMore) {
                            talentAdapter.getData().addAll(talentBean.list);
                            setPostList(talentAdapter.getData());
                        } else {
                            setPostList(talentBean.list);
                        }
                        lovedIndex = talentBean.lovedIndexClient;
                        libIndex = talentBean.libIndexClient;
                        days2Out = talentBean.days2Out;
                        // An empty page ends load more; any other page allows another request.
                        if (talentBean.list.size() == 0) {
                            talentAdapter.loadMoreEnd();
                        } else {
                            talentAdapter.loadMoreComplete();
                        }
                        stopRefreshing();
                    }
                    @Override
                    public void onFailed(String code, String msg) {
                        // If the empty view's icon is null the callback returns before touching
                        // the empty state.
                        if (emptyIcon == null) {
                            return;
                        }
                        if (talentAdapter != null) {
                            // Code "10002" shows the no-data state and ends load more. Other
                            // failures show the network-error state and, when loading more, step
                            // page back so the retry asks for the same page.
                            if (code.equals("10002")) {
                                talentAdapter.loadMoreEnd();
                                emptyIcon.setImageResource(R.drawable.ic_no_feed);
                                emptyText.setText("暂无数据");
                            } else {
                                if (loadingMore) {
                                    page--;
                                }
                                talentAdapter.loadMoreFail();
                                emptyIcon.setImageResource(R.drawable.ic_no_net);
                                emptyText.setText(AppConfigUtil.netErrorTips);
                            }
                        }
                        stopRefreshing();
                    }
                });

    }

    private void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Items are collected into a new list after distinct(), which compares them by equals and
     * hashCode, and observeOn delivers them on the main thread. The adapter is replaced only in
     * onComplete, so the list changes after this method has returned.
     */
    public void setPostList(List<HomeFollowPostBean> newList) {
        List<HomeFollowPostBean> posts = new ArrayList<>();
        Observable.fromIterable(newList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .distinct()
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object t) {
                        addPost((HomeFollowPostBean) t);
                    }

                    public void addPost(HomeFollowPostBean postBean) {
                        posts.add(postBean);
                    }

                    @Override
                    public void onComplete() {
                        talentAdapter.setNewData(posts);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
    @Subscribe
    public void changeRelation(Event.FollowUserEvent followUserEvent) {
        if (selectedBean == null || followUserEvent == null) {
            return;
        }
        selectedBean.relationType = followUserEvent.isFocus ? "1" : "0";
    }

    @Subscribe
    public void changePriase(String praisemsg) {
        if (selectedBean == null) {
            return;
        }
        if ("PRIASED".equals(praisemsg)) {
            selectedBean.isPraise = "1";
        } else if ("UNPRIASED".equals(praisemsg)) {
            selectedBean.isPraise = "0";
        }
    }
}
