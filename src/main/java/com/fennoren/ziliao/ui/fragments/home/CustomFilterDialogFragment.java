/*
 * Shows a filter dialog over a working copy of the passed-in FilterBean, and returns that copy to
 * the listener only when the confirm button is pressed. The "type" argument picks whether the
 * video-price row or the gender row is visible. Click streams open one picker per row: option
 * pickers for price, gender and constellation, a two-wheel range picker for age, and a two-column
 * province/city picker. The city list comes from a preferences cache or a network call. Each
 * picker callback writes both the row's label and the matching tempFilter fields. Cancel closes
 * without calling the listener, so those edits are dropped.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.City;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.bean.FilterBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.dialogs.pop.FilterResultListener;
import com.fennoren.ziliao.ui.widgets.RangeWheelPicker;
import com.fennoren.ziliao.ui.widgets.picker.OptionPicker;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomFilterDialogFragment extends BaseDialogFragment {


    /**
     * Values for the "type" argument. Only these two switch row visibility in initView; any other
     * value leaves both rows as the layout sets them.
     */
    public static final int TYPE_VIDEO = 2;/*视频筛选*/
    public static final int TYPE_SEX = 3;  /*性别*/

    @BindView(R.id.tv_area)
    TextView mTvArea;
    @BindView(R.id.tv_video_price)
    TextView mTvVideoPrice;
    @BindView(R.id.ll_video)
    LinearLayout mLlVideo;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.ll_sex)
    LinearLayout mLlSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_constellation)
    TextView mTvConstellation;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    /**
     * Shown or hidden from areaVisible each time updateFilterTexts runs.
     */
    @BindView(R.id.ll_area)
    View mLLArea;

    /**
     * The filter and type travel in the arguments Bundle and are read back in initView.
     */
    public static CustomFilterDialogFragment newInstance(FilterBean filterBean, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("filterBean", filterBean);
        bundle.putInt("type", type);
        CustomFilterDialogFragment fragment = new CustomFilterDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated with a null parent, so the root's layout params from XML are ignored and the
        // dialog base sizes it.
        return inflater.inflate(R.layout.dialog_custom_filter_layout, null);
    }

    private FilterBean filterBean;
    /**
     * Every picker writes only to this clone, which leaves filterBean unchanged until the listener
     * receives the clone.
     */
    private FilterBean tempFilter;

    private int type;

    @Override
    protected void initView() {
        super.initView();
        // Without a filter bean the dialog closes at once, before any field or row text is
        // touched.
        type = getArguments().getInt("type");
        filterBean = (FilterBean) getArguments().getSerializable("filterBean");
        if (filterBean == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Cloning is what lets cancel discard all edits.
        tempFilter = filterBean.clone();
        if (type == TYPE_VIDEO) {
            mLlSex.setVisibility(View.GONE);
            mLlVideo.setVisibility(View.VISIBLE);
        } else if (type == TYPE_SEX) {
            mLlVideo.setVisibility(View.GONE);
            mLlSex.setVisibility(View.VISIBLE);
        }
        updateFilterTexts();

    }

    /**
     * Fills every row from tempFilter, showing the no-limit string wherever the stored field is
     * empty.
     */
    private void updateFilterTexts() {
        if (TextUtils.isEmpty(tempFilter.gender)) {
            mTvSex.setText(getString(R.string.txt_job_no_limit));
        } else {
            mTvSex.setText(tempFilter.gender);
        }

        if (TextUtils.isEmpty(tempFilter.constellation)) {
            mTvConstellation.setText(getString(R.string.txt_job_no_limit));
        } else {
            mTvConstellation.setText(tempFilter.constellation);
        }

        if (TextUtils.isEmpty(tempFilter.txtAge)) {
            mTvAge.setText(getString(R.string.txt_job_no_limit));
        } else {
            mTvAge.setText(tempFilter.txtAge);
        }

        if (TextUtils.isEmpty(tempFilter.txtVideoPrice)) {
            mTvVideoPrice.setText(getString(R.string.txt_job_no_limit));
        } else {
            mTvVideoPrice.setText(tempFilter.txtVideoPrice);
        }

        // A non-empty provinceName wins over txtArea. The area picker always clears one of the
        // two, so at most one is set after a pick.
        if (TextUtils.isEmpty(tempFilter.provinceName)) {
            if (TextUtils.isEmpty(tempFilter.txtArea)) {
                mTvArea.setText(getString(R.string.txt_job_no_limit));
            } else {
                mTvArea.setText(tempFilter.txtArea);
            }
        } else {
            mTvArea.setText(tempFilter.provinceName);
        }

        // areaVisible is read only here, so setAreaVisible must be called before the view is
        // initialized for it to take effect.
        mLLArea.setVisibility(areaVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        // RxJava's Consumer may throw checked exceptions, which is why each click handler declares
        // throws Exception.
        RxView.clicks(mTvSure).subscribe(o -> onSureClicked(o));
        RxView.clicks(mTvCancel).subscribe(o -> onCancelClicked(o));
        RxView.clicks(mTvSex).subscribe(o -> onSexClicked(o));
        RxView.clicks(mTvConstellation).subscribe(o -> onConstellationClicked(o));
        RxView.clicks(mTvAge).subscribe(o -> onAgeClicked(o));
        RxView.clicks(mTvArea).subscribe(o -> onAreaClicked(o));
        RxView.clicks(mTvVideoPrice).subscribe(o -> onVideoPriceClicked(o));
    }


    /**
     * The listener receives tempFilter, not the original filterBean. With no listener set, the
     * choices are lost on dismiss.
     */
    private void onSureClicked(Object o) throws Exception {
        if (filterListener != null) {
            filterListener.onFilterSuccess(tempFilter);
        }
        dismiss();
    }

    private void onCancelClicked(Object o) throws Exception {
        dismiss();
    }

    private void onSexClicked(Object o) throws Exception {
        showGenderPicker();
    }

    private void onConstellationClicked(Object o) throws Exception {
        showConstellationPicker();
    }

    private void onAgeClicked(Object o) throws Exception {
        //选择年龄
        showAgePicker();
    }

    private void onAreaClicked(Object o) throws Exception {
        //选择城市
        showAreaPicker();
    }

    private void onVideoPriceClicked(Object o) throws Exception {
        //选择视频价格
        showVideoPricePicker();
    }

    /**
     * Opens a single-column picker over the price-range array with the no-limit entry preselected.
     */
    private void showVideoPricePicker() {
        final String[] arrays = getActivity().getResources()
                .getStringArray(R.array.filter_price_range);
        OptionPicker picker = new OptionPicker(getActivity(), arrays);

        picker.setTextSize(16);
        picker.setLabel("来惜币/分钟");
        picker.setSelectedItem(StringUtils2.getString(getActivity(), R.string.txt_job_no_limit));
        picker.setOnOptionPickListener((index, item) -> onVideoPriceSelected(arrays, index, item));
        picker.setGravity(Gravity.CENTER);
        picker.show();
    }

    /**
     * Index 0 clears both bounds and the last index is open-ended from 300. Any other item must
     * hold a "~" between its two bounds.
     */
    private void onVideoPriceSelected(String[] arrays, int i, String item) {
        try {
            mTvVideoPrice.setText(item);
            if (i == arrays.length - 1) {
                // For the last entry the lower bound is fixed at "300" and the upper bound is left
                // empty, meaning no upper limit.
                tempFilter.sPrice = "300";
                tempFilter.ePrice = "";
            } else if (i == 0) {
                tempFilter.sPrice = "";
                tempFilter.ePrice = "";
            } else {

                // An item such as "50~100" gives sPrice "50" and ePrice "100".
                String[] split = item.split("~");
                tempFilter.sPrice = split[0];
                tempFilter.ePrice = split[1];
            }
            // Stored empty for no limit, so updateFilterTexts shows the default string.
            tempFilter.txtVideoPrice = getActivity().getString(R.string.txt_job_no_limit).equals(item) ? "" : item;
        } catch (Exception e) {
        }
    }

    private void showGenderPicker() {
        final String[] sexArray = getActivity().getResources()
                .getStringArray(R.array.txt_selected_gender_only);
        OptionPicker picker = new OptionPicker(getActivity(), sexArray);
        picker.setSelectedIndex(0);
        picker.setTextSize(16);
        picker.setOnOptionPickListener((index, item) -> onGenderSelected(index, item));
        picker.setGravity(Gravity.CENTER);
        picker.show();
    }

    /**
     * Index 0 stores genderIndex "1" and index 1 stores "0". Other indices keep the previous
     * genderIndex, but the label and gender text still take the picked item.
     */
    private void onGenderSelected(int index, String item) {
        if (index == 0) {
            tempFilter.genderIndex = "1";
        } else if (index == 1) {
            tempFilter.genderIndex = "0";
        }
        tempFilter.gender = item;
        mTvSex.setText(item);
    }

    private void showConstellationPicker() {
        final String[] constellationArray = getActivity().getResources()
                .getStringArray(R.array.txt_constellation_array);

        OptionPicker picker = new OptionPicker(getActivity(), constellationArray);
        picker.setSelectedIndex(0);
        picker.setTextSize(16);
        picker.setSelectedItem(StringUtils2.getString(getActivity(), R.string.txt_job_no_limit));
        picker.setOnOptionPickListener((index, item) -> onConstellationSelected(index, item));
        picker.setGravity(Gravity.CENTER);
        picker.show();
    }

    private void onConstellationSelected(int index, String item) {
        mTvConstellation.setText(item);
        // Picking the no-limit entry stores an empty constellation rather than the label text.
        tempFilter.constellation = getActivity().getString(R.string.txt_job_no_limit).equals(item) ? "" : item;
    }

    /**
     * Last picked age bounds as strings, empty for no limit. They are overwritten in the pick
     * callback before the range is validated.
     */
    private String minAge;
    private String maxAge;

    private void showAgePicker() {

        RangeWheelPicker picker = new RangeWheelPicker(getActivity());
        picker.setType(1);
        // Both wheels span ages 18 to 90.
        picker.setRange(18, 90);
        picker.setRangeSecond(18, 90);
        picker.setThreeVisiable();
        picker.setTextSize(16);
        picker.setContentPadding(0, 40);
        picker.setTitleText(getActivity().getString(R.string.txt_age_range));
        picker.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {
            // Only the two-value callback below is acted on; the three-value one is left empty.
            @Override
            public void onOptionPicked(int index, String item, int secondIndex, String secondItem, int threeIndex, String threeItem) {
            }

            @Override
            public void onOptionTwoPicked(int index, String item, int secondIndex, String secondItem) {
                // For no limit, 1 and 100 are used as bounds only for the comparison. They lie
                // outside 18–90, so any real pick passes against them. Example: "20" with no-limit
                // gives 20 ≤ 100.
                int mMinValue, mMaxValue;
                if (getActivity().getString(R.string.txt_job_no_limit).equals(item)) {
                    mMinValue = 1;
                    minAge = "";
                } else {
                    mMinValue = Integer.parseInt(item);
                    minAge = mMinValue + "";
                }
                if (getActivity().getString(R.string.txt_job_no_limit).equals(secondItem)) {
                    mMaxValue = 100;
                    maxAge = "";
                } else {
                    mMaxValue = Integer.parseInt(secondItem);
                    maxAge = mMaxValue + "";
                }
                // On min > max, for example 40 and 30, a toast shows and tempFilter keeps its old
                // age values.
                if (mMinValue > mMaxValue) {
                    ToastHelper.showToast(getActivity(), getActivity().getString(R.string.txt_age_invalid));
                    return;
                }

                // Builds one of four labels. Both no-limit gives the no-limit text. Only a max
                // gives maxAge with the down suffix. Only a min gives minAge with the up suffix.
                // Both set gives for example 20 and 30 joined by "-".
                if (getActivity().getString(R.string.txt_job_no_limit).equals(item)
                        && getActivity().getString(R.string.txt_job_no_limit).equals(secondItem)) {
                    mTvAge.setText(getActivity().getString(R.string.txt_job_no_limit));
                } else if (getActivity().getString(R.string.txt_job_no_limit).equals(item)
                        && !getActivity().getString(R.string.txt_job_no_limit).equals(secondItem)) {
                    mTvAge.setText(new StringBuilder()
                            .append(maxAge)
                            .append(getActivity().getString(R.string.text_sui))
                            .append(getActivity().getString(R.string.txt_down)));
                } else if (!getActivity().getString(R.string.txt_job_no_limit).equals(item)
                        && getActivity().getString(R.string.txt_job_no_limit).equals(secondItem)) {
                    mTvAge.setText(new StringBuilder()
                            .append(minAge)
                            .append(getActivity().getString(R.string.text_sui))
                            .append(getActivity().getString(R.string.txt_up)));
                } else {
                    mTvAge.setText(new StringBuilder()
                            .append(minAge)
                            .append(getActivity().getString(R.string.text_sui))
                            .append("-")
                            .append(maxAge)
                            .append(getActivity().getString(R.string.text_sui)));
                }

                // txtAge is derived from the label just set, and is empty when that label is the
                // no-limit text.
                tempFilter.sAge = minAge;
                tempFilter.eAge = maxAge;
                tempFilter.txtAge = getActivity()
                        .getString(R.string.txt_job_no_limit).equals(mTvAge.getText().toString()) ? "" : mTvAge.getText().toString();


            }
        });
        picker.setGravity(Gravity.CENTER);
        picker.show();
    }

    private void showAreaPicker() {
        // A cached raw JSON response is reused when it parses and carries a city list.
        String cache = PrefsHelper.getStringOrNull(getActivity(), "CITY_LIST_KEY");
        CityResultBean cached = TextUtils.isEmpty(cache) ? null : parseCityResult(cache);
        // The network is only hit when there is no cache, the cache fails to parse, or it lacks a
        // city list.
        if (cached == null || cached.city == null) {
            loadCityList();
        } else {
            showLinkagePicker(cached);
        }
    }

    /**
     * Fetches the city list as a raw string. A failed request or an unparseable body only shows
     * the network-error toast.
     */
    private void loadCityList() {
        ContentRepository repository = new ContentRepository();
        repository.getStringResult(this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleCityResult((String) data);
            }

            public void handleCityResult(String data) {
                // The raw response is cached only once it parses with a city list.
                CityResultBean cityResultBean = parseCityResult(data);
                if (cityResultBean == null || cityResultBean.city == null) {
                    ToastHelper.showToast(getActivity(), AppConfigUtil.netErrorTips);
                    return;
                }
                PrefsHelper.putString2(getActivity(), "CITY_LIST_KEY", data);
                showLinkagePicker(cityResultBean);
            }

            @Override
            public void onFailed(String type, String error) {
                ToastHelper.showToast(getActivity(), AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Unwraps the data field of a BaseUrlBean envelope. Any exception from Gson or the unwrap,
     * including malformed JSON, yields null.
     */
    private CityResultBean parseCityResult(String data) {
        Type type = new TypeToken<BaseUrlBean<CityResultBean>>() {
        }.getType();
        try {
            CityResultBean cityResultBean = new Gson().<BaseUrlBean<CityResultBean>>fromJson(data, type).data;
            return cityResultBean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns silently for a null result. Callers only pass results already checked to have a city
     * list.
     */
    public void showLinkagePicker(CityResultBean cityResultBean) {
        if (cityResultBean == null) {
            return;
        }

        final List<City> cities = cityResultBean.city;
        final String noLimit = getString(R.string.txt_job_no_limit);
        // Index 0 is the literal placeholder entry, so province index i maps to cities entry i-1.
        final List<String> provinces = new ArrayList<>();
        provinces.add("不限");
        for (int i = 0; i < cities.size(); i++) {
            provinces.add(cities.get(i).provinceName);
        }
        LinkagePicker.DataProvider mDataProvider = new LinkagePicker.DataProvider() {
            @Override
            @NonNull
            public List<String> provideFirstData() {
                return provinces;
            }


            @Override
            @NonNull
            public List<String> provideSecondData(int index) {
                // The placeholder province gets a single-entry second column.
                List<String> areas = new ArrayList<>();
                if (index == 0) {
                    areas.add("不限");
                    return areas;
                }
                String province = provinces.get(index);
                // Matches by province name. Each matching entry appends the no-limit string plus
                // its cities, so a repeated province name yields repeated blocks.
                for (int i = 0; i < cities.size(); i++) {
                    if (province.equals(cities.get(i).provinceName)) {
                        areas.add(noLimit);
                        areas.addAll(cities.get(i).cityName);
                    }
                }
                return areas;
            }

            @Override
            @Nullable
            public List<String> provideThirdData(int provinceIndex, int cityIndex) {


                // With no third data and isOnlyTwo true, the picker shows two columns.
                return null;
            }

            @Override
            public boolean isOnlyTwo() {
                return true;
            }
        };


        LinkagePicker picker = new LinkagePicker<>(getActivity(), mDataProvider);
        picker.setTextSize(16);
        picker.setLineSpaceMultiplier(3);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String selectedOne, String selectedTwo, String selectedThree) {
                // Choosing no-limit in the city column selects a whole province. It stores
                // provinceName, or empty when the province is the no-limit string, clears txtArea,
                // and shows the province as the label. Choosing a city stores it in txtArea and
                // clears provinceName.
                if (noLimit.equals(selectedTwo)) {
                    tempFilter.provinceName = selectedOne;
                    if (noLimit.equals(selectedOne)) {
                        tempFilter.provinceName = "";
                    }
                    tempFilter.txtArea = "";
                    selectedTwo = selectedOne;
                } else {
                    tempFilter.txtArea = selectedTwo;
                    tempFilter.provinceName = "";
                }
                mTvArea.setText(selectedTwo);
            }
        });
        picker.setGravity(Gravity.CENTER);
        picker.show();
    }

    @Override
    public boolean shouldDismissOnOutsideTouch() {
        return true;
    }

    private FilterResultListener filterListener;

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public CustomFilterDialogFragment setFilterListener(FilterResultListener listener) {
        this.filterListener = listener;
        return this;
    }

    public CustomFilterDialogFragment setAreaVisible(boolean visible) {
        this.areaVisible = visible;
        return this;
    }

    /**
     * Defaults to showing the area row unless setAreaVisible(false) is called before the view is
     * initialized.
     */
    private boolean areaVisible = true;
}
