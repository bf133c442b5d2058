/*
 * Lets the user pick a city. Cities come from a list parsed from the area.txt asset, and the user
 * can search it, jump to a letter on the side bar, use the current location found by AMap, or
 * choose the all-country entry. The pick is returned through setResult as the "city" extra. It is
 * also posted on EventBus as a FilterCityEvent or a StoreEventBean, depending on the "isNearOrHot"
 * extra, and then the page finishes. A header view sits at list position 0, so letter jumps add
 * one to the adapter's position and item clicks ignore position 0. One successful location fix
 * fills the header and stores the coordinates in the static fields and in AppConfig.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AreaAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.AreaBean;
import com.fennoren.ziliao.bean.EventMessage.FilterCityEvent;
import com.fennoren.ziliao.bean.EventMessage.StoreEventBean;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.sortname.SideBar;
import com.fennoren.ziliao.util.sortname.CharacterParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:选择城市
 */

public class SelectAreaActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Butter Knife fills these fields from the ids in activity_select_area.
     */
    @BindView(R.id.txt_titlebar_title)
    TextView mTitlebarTitle;
    @BindView(R.id.city_et_search)
    AutoCompleteTextView mEdtSearch;
    @BindView(R.id.iv_clean_edt)
    ImageView mIvClean;
    @BindView(R.id.lv_area)
    ListView mLvArea;
    @BindView(R.id.contact_right_sidrbar)
    SideBar mSidrBar;
    @BindView(R.id.contact_right_dialog)
    TextView mTxtRightDialog;
    @BindView(R.id.txt_search_cancel)
    TextView mTvCancel;
    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton mBack;

    //当前位置
    private TextView currentLocationView;
    //全国
    private TextView allCountryView;


    //城市标签
    private CharacterParser characterParser;

    //搜索的关键字
    private String searchKeyword;

    /**
     * Static and shared by every instance. It stays 0.0 until the first successful fix of some
     * instance writes it.
     */
    public static double longitude = 0.0;

    public static double latitude = 0.0;

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    /**
     * The full parsed list. The adapter is put back to it whenever the search text becomes empty.
     */
    private List<AreaBean> areaList = null;

    private AreaAdapter areaAdapter = null;

    private View headerView = null;

    /**
     * One reused list: filterAreas clears and refills it on every call, so the next call also
     * changes a list returned earlier.
     */
    private List<AreaBean> filteredAreas;

    /**
     * Makes sure only the first successful fix is applied; later callbacks are ignored.
     */
    private boolean isFirstLocation = true;

    /**
     * Decides which event a pick is posted as. It is 0 when the extra is missing, and then only
     * setResult is used.
     */
    private int pageType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_select_area);
    }

    @Override
    protected void initViews() {
        // These views pass this activity as their listener, and widgetClick below sorts their
        // clicks by id.
        mIvClean.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);

        //2、初始化"字符转换类"
        characterParser = new CharacterParser();

        // The close icon set below replaces the back button's usual image.
        mTitlebarTitle.setText(R.string.text_choose_city);

        mBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_page));
        mBack.setOnClickListener(this);

        //3、从assets目录读取文件内容
        String areaJson = FileUtils2.readAssetConcatenated(this, "area.txt");

        //4、初始化区域城市数据
        Type type = new TypeToken<List<AreaBean>>() {
        }.getType();
        // A TypeToken is used because a generic List type cannot carry its element type as a plain
        // class; the asset is expected to hold a JSON array of AreaBean.
        areaList = new Gson().fromJson(areaJson, type);

        // Has to follow the parsing above, because the adapter is built around areaList.
        initHeaderAndAdapter();

        bindSearchListeners();

        // Created only after the listeners are bound, which works because the watcher runs only
        // when the user types.
        filteredAreas = new ArrayList<>();

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // getInt returns 0 when "isNearOrHot" is missing.
            pageType = extras.getInt("isNearOrHot");
            LogUtil.d("isNearByOrHot:" + pageType);
        }
    }

    /**
     * 初始化定位、侧边栏等
     */
    @Override
    protected void initSideBarAndLocation() {
        //6、侧边栏选中功能
        mSidrBar.setTextView(mTxtRightDialog);

        initLocationClient();

        startLocation();

    }

    private void initHeaderAndAdapter() {
        if (headerView == null) {
            // The null check makes this run only once; a second addHeaderView would insert another
            // row above the cities.
            headerView = LayoutInflater.from(this).inflate(R.layout.layout_area_header, null);
            //5、头布局使用
            currentLocationView = (TextView) headerView.findViewById(R.id.txt_current_location);
            allCountryView = (TextView) headerView.findViewById(R.id.txt_all_country);
            currentLocationView.setOnClickListener(this);
            allCountryView.setOnClickListener(this);

            //lvArea添加头布局
            mLvArea.addHeaderView(headerView);

            //ListView填充控制类
            areaAdapter = new AreaAdapter(mLvArea, areaList, R.layout.layout_lv_item_area);
            // The header is added before setAdapter, because older Android versions do not allow
            // adding it afterwards.
            mLvArea.setAdapter(areaAdapter);
        }
    }

    /**
     * 搜索事件监听
     */
    private void bindSearchListeners() {
        mEdtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is kept in a field so that the keyboard's search action can
                // filter with it again.
                searchKeyword = s.toString().trim();
                LogUtil.d(searchKeyword);
                // Empty or blank text puts the full list back instead of showing an empty result.
                if (TextUtils.isEmpty(searchKeyword)) {
                    //如果输入框为空时，显示原始列表
                    areaAdapter.refresh(areaList);

                    return;
                }
                //显示搜索的结果
                refreshSearchResult(searchKeyword);
            }
        });
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key hides the keyboard and runs the same filter; any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }

                    //显示搜索的结果
                    refreshSearchResult(searchKeyword);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.iv_clean_edt:
                //1、清空编辑框
                mEdtSearch.setText("");
                break;
            case R.id.txt_current_location:
                // The do/while(false) lets the inner break skip returning a result when there is
                // no city text; the outer break then ends the case.
                do {
                    Intent intent = new Intent();
                    String city = currentLocationView.getText().toString();
                    // The header has no text until a fix arrives, so tapping it before then does
                    // nothing and the page stays open.
                    if (TextUtils.isEmpty(city)) {
                        break;
                    }
                    intent.putExtra("city", city);
                    setResult(Activity.RESULT_OK, intent);
                    // 100 posts a FilterCityEvent and 101 posts a StoreEventBean; any other value
                    // posts nothing and relies on setResult alone.
                    if (pageType == 100) {
                        FilterCityEvent filterCityEvent = new FilterCityEvent(city);
                        EventBus.getDefault().post(filterCityEvent);
                    } else if (pageType == 101) {
                        StoreEventBean storeEventBean = new StoreEventBean(city);
                        EventBus.getDefault().post(storeEventBean);
                    }
                    DeviceUtils.hideSoftKeyboard(mContext);
                    finish();
                } while (false);

                break;
            case R.id.txt_all_country:
                Intent intent = new Intent();
                // An empty city string stands for the all-country choice, both in the result and
                // in the posted events.
                intent.putExtra("city", "");
                setResult(Activity.RESULT_OK, intent);
                if (pageType == 100) {
                    FilterCityEvent filterCityEvent = new FilterCityEvent("");
                    EventBus.getDefault().post(filterCityEvent);
                } else if (pageType == 101) {
                    StoreEventBean storeEventBean = new StoreEventBean("");
                    EventBus.getDefault().post(storeEventBean);
                }
                DeviceUtils.hideSoftKeyboard(mContext);
                finish();

                break;
            case R.id.titlebar_imgBtn_back:
                DeviceUtils.hideSoftKeyboard(mContext);

                finish();
                break;
            case R.id.txt_search_cancel:
                clearSearch();
                break;
        }
    }

    private void refreshSearchResult(String key) {
        // This local list hides the field of the same name, and it is the reused filteredAreas
        // list.
        List<AreaBean> areaList = filterAreas(key);
        // Position 1 is the first city, because the header sits at 0; with no matches the header
        // at 0 is selected.
        areaAdapter.refresh(areaList);
        //默认再第一个
        mLvArea.setSelection(areaList.size() > 0 ? 1 : 0);
    }

    private void clearSearch() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);

        mEdtSearch.clearFocus();
        mEdtSearch.setText("");
    }

    @Override
    protected void bindListListeners() {
        mSidrBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // Uses only the first character of the touched letter; the adapter returns -1 when
                // no city is listed under it.
                int positionForSection = areaAdapter.getPositionForSection(letter.charAt(0));
                // For example, an adapter position of 5 becomes list row 6, because the header
                // takes row 0.
                if (positionForSection != -1) {
                    //在头部控件基础上加1
                    mLvArea.setSelection(positionForSection + 1);
                }
            }
        });

        //7、LV的条目点击事件监听
        mLvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position counts the header, so the city rows start at 1.
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the header, whose two text views have their own click handling; here
                // the click is only tracked.
                if (position == 0) {//不包含头布局
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The city is read from the text shown in the row, not from the AreaBean behind
                // it.
                TextView txtAreaName = (TextView) view.findViewById(R.id.txt_area_name);
                String city = txtAreaName.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(Activity.RESULT_OK, intent);
                if (pageType == 100) {
                    FilterCityEvent filterCityEvent = new FilterCityEvent(city);
                    EventBus.getDefault().post(filterCityEvent);
                } else if (pageType == 101) {
                    StoreEventBean storeEventBean = new StoreEventBean(city);
                    EventBus.getDefault().post(storeEventBean);
                }
                DeviceUtils.hideSoftKeyboard(mContext);
                finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 根据输入框中的值来过滤数据并更新listView
     *
     * @param keyword
     */
    public List<AreaBean> filterAreas(String keyword) {
        // Starts empty on every call, so an empty keyword returns an empty list.
        filteredAreas.clear();
        if (TextUtils.isEmpty(keyword)) {
            return filteredAreas;
        }
        // The keyword is turned into its pinyin form and a first-spelling form, both lower-case,
        // and these are compared with each city's city_py and city_sp.
        String myçkeyword = characterParser.toPinyin(keyword).toLowerCase();
        String fristSelling = characterParser.getFirstSpelling(myçkeyword).toLowerCase();

        LogUtil.d("mCharacterParser==========" + myçkeyword);
        LogUtil.d("fristSelling==========" + fristSelling);

        for (int i = 0; i < areaList.size(); i++) {
            AreaBean areaBean = areaList.get(i);
            //3.2 根据输入的name或者拼音信息判断、来刷选数据(contains:包含"content")
            String city_py = areaBean.city_py;
            // Cities with no city_py are never matched. Thanks to the else-if, a city is added at
            // most once, even if both forms match.
            if (city_py != null) {
                if (city_py.contains(myçkeyword)) {
                    filteredAreas.add(areaBean);
                } else if (areaBean.city_sp.contains(fristSelling)) {
                    filteredAreas.add(areaBean);
                }
            }
        }

        return filteredAreas;
    }

    private void initLocationClient() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
            // One high-accuracy fix is requested, with address data, which the city and district
            // in onLocationChanged need; GPS is not preferred. If setup throws, the exception is
            // dropped and no location is set.
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为高精度模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位监听--访问激活的监听接口
            locationClient.setLocationListener(this);
            // 单次定位
            locationOption.setOnceLocation(true);
            // 设置是否返回地址等信息
            locationOption.setNeedAddress(true);
            // 设置是否是否优先使用GPS定位,默认为false，不优先使用gps定位
            locationOption.setGpsFirst(false);
        } catch (Exception e) {
        }
    }

    private void startLocation() {
        try {
            LogUtil.d("开始定位");
            // The option is applied before starting, so this request uses those settings.
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
        }
    }

    private void stopLocation() {
        // The client stays null if its construction threw in initLocationClient.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (null != amapLocation) {
            // AMap uses error code 0 for a successful fix.
            if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                if (isFirstLocation) {
                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    // Cleared before anything else is stored, so later callbacks will not
                    // overwrite these values.
                    isFirstLocation = false;
                    // 经度
                    final double Longitude = amapLocation.getLongitude();
                    // Stored as "city-district"; for example, city A and district B give "A-B".
                    String result = amapLocation.getCity() + "-" + amapLocation.getDistrict();
                    AppConfig.cityDistrict = result;
                    // 纬度
                    final double Latitude = amapLocation.getLatitude();
                    AppConfig.latitude = Latitude;
                    AppConfig.longitude = Longitude;
                    AppConfig.province = amapLocation.getProvince();
                    AppConfig.city = amapLocation.getCity();

                    // Only the city is shown in the header, and tapping the header returns that
                    // text.
                    if (currentLocationView != null) {
                        currentLocationView.setText(amapLocation.getCity());
                    }
                }
            } else {
                // A failed fix is only logged; the header keeps its empty text, so the
                // current-location choice does nothing.
                String errMsg = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                LogUtil.d("AmapErr" + errMsg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Location is stopped before the base class runs its own teardown.
        stopLocation();
        super.onDestroy();
    }
}
