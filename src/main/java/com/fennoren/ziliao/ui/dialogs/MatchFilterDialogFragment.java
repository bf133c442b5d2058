/*
 * Shows a match-filter dialog where the user picks area, age range, job, constellation and chat
 * theme. Each choice is written into a MatchFilterBean taken from the arguments, and that bean
 * goes to a FilterConfirmListener on confirm. initData restores the labels from the incoming bean,
 * or creates an empty bean if there is none. onViewClicked then routes each tap to a picker: areas
 * come from a cached preference or a network request, jobs from the job.json asset, themes from a
 * network request, and constellations and ages from fixed values. Every picker callback updates
 * both the label and the bean, storing "" for a no-limit choice.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.qqtheme.framework.picker.LinkagePicker;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.City;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.bean.FilterTypeBean;
import com.fennoren.ziliao.bean.MatchFilterBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.widgets.RangeWheelPicker;
import com.fennoren.ziliao.ui.widgets.picker.OptionPicker;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TextView fields are filled by ButterKnife in onCreateView and set back to null in
 * onDestroyView, so they are usable only between those two calls.
 */
public class MatchFilterDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_filter_area)
    TextView tvFilterArea;
    @BindView(R.id.tv_filter_age)
    TextView tvFilterAge;
    @BindView(R.id.tv_filter_job)
    TextView tvFilterJob;
    @BindView(R.id.tv_filter_constellation)
    TextView tvFilterConstellation;
    @BindView(R.id.tv_filter_theme)
    TextView tvFilterTheme;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it holds the
     * view references and the click listeners.
     */
    Unbinder unbinder;

    private ContentRepository apiClient;
    private Context context;
    /**
     * Parsed from job.json in initData. Each map's "state" entry fills the first job column, and
     * its "cities" entry is flattened by showJobPicker into the second column.
     */
    private List<Map<String, String>> jobList;

    private LoadingDialogFragment loadingDialog;
    /**
     * Shared state that reset and every picker callback write to; the same instance is handed to
     * the listener on confirm.
     */
    private MatchFilterBean filterBean;
    private FilterConfirmListener listener;


    /**
     * Stores the bean as a Serializable argument under the key "MatchFilterBean", which initData
     * reads back with the same key.
     */
    public static MatchFilterDialogFragment newInstance(MatchFilterBean MatchFilterBean) {
        MatchFilterDialogFragment framet = new MatchFilterDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("MatchFilterBean", MatchFilterBean);
        framet.setArguments(bundle);
        return framet;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_filter_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sized in onStart, once the dialog window exists, to 85% of the screen width with wrapped
        // height; for example, a 1080-pixel-wide screen gives (int)(1080 * 0.85) = 918 pixels.
        Window window = getDialog().getWindow();
        if (window != null) {
            int screenWidth = ScreenUtils2.getScreenWidth((Context) getActivity());
            double coefficientWidth = 0.85; // 宽度屏占比系数
            window.setLayout((int) (screenWidth * coefficientWidth), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        apiClient = new ContentRepository();
        context = getActivity();
        // readAssetFile returns "" when the asset cannot be read, and that empty text is what
        // Utils.parseJsonStr2 then receives.
        String strJob = readAssetFile("job.json");

        jobList = Utils.parseJsonStr2(strJob);

        loadingDialog = LoadingDialogFragment.newInstance("正在加载中...");
        Bundle data = getArguments();
        filterBean = (MatchFilterBean) data.getSerializable("MatchFilterBean");

        if (filterBean != null) {
            // The area label prefers area (a city), then provinceName, then 不限. This mirrors the
            // area picker, which keeps only one of the two fields.
            tvFilterArea.setText(TextUtils.isEmpty(filterBean.area)
                    ? (TextUtils.isEmpty(filterBean.provinceName) ? "不限" : filterBean.provinceName) : filterBean.area);
            tvFilterAge.setText(TextUtils.isEmpty(filterBean.ageVaule) ? "不限" : filterBean.ageVaule);
            tvFilterJob.setText(TextUtils.isEmpty(filterBean.job) ? "不限" : filterBean.job);
            tvFilterConstellation.setText(TextUtils.isEmpty(filterBean.constellation) ? "不限" : filterBean.constellation);
            tvFilterTheme.setText(TextUtils.isEmpty(filterBean.chatTheme) ? "不限" : filterBean.chatTheme);
        } else {
            // With no bean in the arguments, an empty one is created so later callbacks can write
            // fields without null checks; the labels keep their layout text.
            filterBean = new MatchFilterBean();
        }
    }

    @Override
    protected void onViewCreated(View contentView) {
        super.onViewCreated(contentView);

    }

    /**
     * Reset returns every label and bean field to the no-limit state. Confirm passes the bean as
     * it stands, where "" marks each no-limit choice.
     */
    @OnClick({R.id.tv_sure, R.id.tv_filter_area, R.id.tv_filter_age, R.id.tv_filter_job, R.id.tv_filter_constellation, R.id.tv_filter_theme, R.id.tv_reset, R.id.img_dialog_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset:
                tvFilterAge.setText("不限");
                tvFilterArea.setText("不限");
                tvFilterTheme.setText("不限");
                tvFilterConstellation.setText("不限");
                tvFilterJob.setText("不限");
                filterBean.chatTheme = "";
                filterBean.area = "";
                filterBean.provinceName = "";
                filterBean.sAge = "";
                filterBean.eAge = "";
                filterBean.ageVaule = "";
                filterBean.constellation = "";
                filterBean.job = "";
                break;
            case R.id.tv_sure:
                // setListener has to have been called before this point, because listener is used
                // directly here.
                listener.onConfirm(filterBean);
                dismissAllowingStateLoss();
                break;
            case R.id.img_dialog_close:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_filter_area://地区
                loadCityList();
                break;
            case R.id.tv_filter_age://年龄
                showAgePicker();
                break;
            case R.id.tv_filter_job://职业
                showJobPicker();
                break;
            case R.id.tv_filter_constellation://星座
                showConstellationPicker();
                break;
            case R.id.tv_filter_theme://聊天话题
                loadChatThemes();
                break;
        }
    }


    /**
     * Uses the city list cached in preferences under CITY_LIST_KEY when it is non-empty, and
     * otherwise requests it from the server; both paths end in showCityPicker.
     */
    private void loadCityList() {
        String cityListJson = PrefsHelper.getStringOrNull(getActivity(), "CITY_LIST_KEY");
        if (TextUtils.isEmpty(cityListJson)) {
            requestCityList();
        } else {
            showCityPicker(parseCityResult(cityListJson));
        }
    }

    private CityResultBean parseCityResult(String cityListJson) {
        // The JSON is a BaseUrlBean wrapper whose data field holds the CityResultBean. The
        // TypeToken carries the generic type so Gson builds the inner bean rather than a map.
        Type ret2type = new TypeToken<BaseUrlBean<CityResultBean>>() {
        }.getType();

        BaseUrlBean<CityResultBean> userResult = new Gson().fromJson(cityListJson, ret2type);
        return userResult.data;
    }

    private void requestCityList() {
        if (null == apiClient) {
            apiClient = new ContentRepository();
        }
        apiClient.getStringResult(this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after the dialog is dismissed, and showing a picker or a
                // toast needs an attached fragment and activity.
                if (!isAdded()) {
                    return;
                }
                handleCityResult(result);
            }

            private void handleCityResult(String cityResultJson) {
                CityResultBean cityResult = parseCityResult(cityResultJson);
                // A null result, or one with no city list, is reported with the same toast as a
                // network failure.
                if (null != cityResult && null != cityResult.city) {
                    showCityPicker(cityResult);
                } else {
                    if (isAdded()) {
                        ToastHelper.showToast(getActivity(), AppConfigUtil.netErrorTips);
                    }
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (!isAdded()) {
                    return;
                }
                ToastHelper.showToast(getActivity(), AppConfigUtil.netErrorTips);
            }
        });
    }


    /**
     * Builds a two-column picker. Column one is 不限 followed by every province name in list order,
     * and column two is rebuilt each time the first selection changes.
     */
    public void showCityPicker(CityResultBean cityResult) {
        if (cityResult == null) {
            return;
        }
        final List<City> cities = cityResult.city;

        final List<String> provinces = new ArrayList<>();
        provinces.add("不限");
        for (int i = 0; i < cities.size(); i++) {
            provinces.add(cities.get(i).provinceName);
        }
        final List<String> areas = new ArrayList<>();
        areas.add("不限");
        for (int i = 0; i < cities.size(); i++) {
            for (String s : cities.get(i).cityName) {
                areas.add(s);
            }
        }

        LinkagePicker.DataProvider adapter = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @NonNull
            @Override
            public List<String> provideFirstData() {
                return provinces;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int selectFirst) {
                List<String> data = new ArrayList<>();
                // Index 0 is the added 不限 entry, so its second column holds only 不限. Any other
                // index is matched by province name, and each matching entry contributes 不限
                // followed by its cityName items; for example, index 2 names cities.get(1)'s
                // province.
                if (selectFirst == 0) {
                    data.add("不限");
                } else {
                    String in = provinces.get(selectFirst);
                    for (int i = 0; i < cities.size(); i++) {
                        if (in.equals(cities.get(i).provinceName)) {
                            data.add("不限");
                            for (String s : cities.get(i).cityName) {
                                data.add(s);
                            }
                        }
                    }
                }
                return data;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int selectFirst, int selectSecond) {
                return null;
            }
        };
        LinkagePicker picker = new LinkagePicker(getActivity(), adapter);
        picker.setTextSize(16);
        picker.setLineSpaceMultiplier(3);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String provinceName, String cityName, String appName) {
                // Only one of provinceName and area is kept. A 不限 city stores the province (or ""
                // when the province is also 不限) and clears area, while a concrete city stores the
                // city and clears the province. For example, province P with city 不限 gives
                // provinceName=P, area="", and label P.
                String name = provinceName;
                if (("不限").equals(cityName)) {
                    filterBean.provinceName = provinceName;
                    filterBean.area = "";

                    if ("不限".equals(provinceName)) {
                        filterBean.provinceName = "";
                    }
                } else {
                    filterBean.provinceName = "";
                    filterBean.area = cityName;
                    name = cityName;
                }
                tvFilterArea.setText(name);
            }
        });
        picker.show();
    }

    private void showConstellationPicker() {
        // Item 0 is the txt_job_no_limit string, which the picker preselects and
        // onConstellationPicked maps to "".
        String[] constellation = {StringUtils2.getStringRes(context, R.string.txt_job_no_limit),
                StringUtils2.getStringRes(context, R.string.txt_constellation_1),
                StringUtils2.getStringRes(context, R.string.txt_constellation_2),
                StringUtils2.getStringRes(context, R.string.txt_constellation_3),
                StringUtils2.getStringRes(context, R.string.txt_constellation_4),
                StringUtils2.getStringRes(context, R.string.txt_constellation_5),
                StringUtils2.getStringRes(context, R.string.txt_constellation_6),
                StringUtils2.getStringRes(context, R.string.txt_constellation_7),
                StringUtils2.getStringRes(context, R.string.txt_constellation_8),
                StringUtils2.getStringRes(context, R.string.txt_constellation_9),
                StringUtils2.getStringRes(context, R.string.txt_constellation_10),
                StringUtils2.getStringRes(context, R.string.txt_constellation_11),
                StringUtils2.getStringRes(context, R.string.txt_constellation_12)};
        OptionPicker picker = new OptionPicker(getActivity(), constellation);
        picker.setTitleText("请选择");
        picker.setTextSize(16);
        picker.setSelectedItem(StringUtils2.getStringRes(context, R.string.txt_job_no_limit));
        picker.setOnOptionPickListener((position, item) -> {
            onConstellationPicked(position, item);
        });
        picker.show();
    }

    private void onConstellationPicked(int index, String text) {
        tvFilterConstellation.setText(text);

        // Compares against the resource text rather than the index, so any item whose text equals
        // that string clears the filter.
        if (text.equals(StringUtils2.getStringRes(context, R.string.txt_job_no_limit))) {
            filterBean.constellation = "";
        } else {
            filterBean.constellation = text;
        }
    }

    private void showAgePicker() {

        // Both wheels span 18 to 90. In the callback, a value equal to the txt_job_no_limit string
        // is treated as an open end of the range.
        RangeWheelPicker picker = new RangeWheelPicker(getActivity());
        picker.setType(1);
        picker.setRange(18, 90);
        picker.setRangeSecond(18, 90);
        picker.setThreeVisiable();
        picker.setTextSize(16);
        picker.setTitleText(getString(R.string.txt_age_range));
        picker.show();

        picker.setOnOptionPickListener(new RangeWheelPicker.OnOptionPickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onOptionTwoPicked(int firstPos, String minAge, int secondPos, String maxAge) {
                // For the order check only, an open lower end counts as 1 and an open upper end as
                // 100, while the bean stores "" for them. For example, min 30 with an open max
                // gives 30 <= 100, so sAge="30" and eAge="".
                int age1, eAge;
                String oldSAge = filterBean.sAge, oldEAge = filterBean.eAge;
                if (getString(R.string.txt_job_no_limit).equals(minAge)) {
                    filterBean.sAge = "";
                    age1 = 1;
                } else {
                    age1 = Integer.parseInt(minAge);
                    filterBean.sAge = age1 + "";
                }
                if (getString(R.string.txt_job_no_limit).equals(maxAge)) {
                    filterBean.eAge = "";
                    eAge = 100;
                } else {
                    eAge = Integer.parseInt(maxAge);
                    filterBean.eAge = eAge + "";
                }

                // sAge and eAge are already written before this check, so a rejected range puts
                // them back, in line with the label and ageVaule, which keep their old values.
                if (age1 > eAge) {
                    filterBean.sAge = oldSAge;
                    filterBean.eAge = oldEAge;
                    ToastHelper.showToast(context, getString(R.string.txt_age_invalid));
                    return;
                }
                // The label and ageVaule take one of four forms depending on which ends are open.
                // Both open gives 不限; only min open gives eAge with text_sui and txt_down; only
                // max open gives sAge with text_sui and txt_up; both set gives a range. For
                // example, 25 and 40 gives 25 + text_sui + "-" + 40 + text_sui.
                if (getString(R.string.txt_job_no_limit).equals(minAge)
                        && getString(R.string.txt_job_no_limit).equals(maxAge)) {
                    tvFilterAge.setText(getString(R.string.txt_job_no_limit));
                    filterBean.ageVaule = "不限";
                } else if (getString(R.string.txt_job_no_limit).equals(minAge) &&
                        !getString(R.string.txt_job_no_limit).equals(maxAge)) {
                    tvFilterAge.setText(filterBean.eAge + getString(R.string.text_sui) + getString(R.string.txt_down));
                    filterBean.ageVaule = filterBean.eAge + getString(R.string.text_sui) + getString(R.string.txt_down);
                } else if (!getString(R.string.txt_job_no_limit).equals(minAge) &&
                        getString(R.string.txt_job_no_limit).equals(maxAge)) {
                    tvFilterAge.setText(filterBean.sAge + getString(R.string.text_sui) + getString(R.string.txt_up));
                    filterBean.ageVaule = filterBean.sAge + getString(R.string.text_sui) + getString(R.string.txt_up);
                } else {
                    tvFilterAge.setText(filterBean.sAge + getString(R.string.text_sui) + "-" + filterBean.eAge + getString(R.string.text_sui));
                    filterBean.ageVaule = filterBean.sAge + getString(R.string.text_sui) + "-" + filterBean.eAge + getString(R.string.text_sui);
                }
            }

            // This picker reports through the two-value callback, so the three-value one does
            // nothing.
            @Override
            public void onOptionPicked(int firstPos, String firstItem, int secondPos, String secondItem, int thirdPos, String thirdItem) {

            }
        });
    }


    private void showJobPicker() {
        //条件选择器
        final List<String> states = new ArrayList<>();
        for (int i = 0; i < jobList.size(); i++) {
            // Lists every entry's state value; a missing state becomes the text "null" through the
            // string concatenation.
            states.add(jobList.get(i).get("state") + "");
        }

        LinkagePicker.DataProvider mAdapter = new LinkagePicker.DataProvider() {

            @Override
            public boolean isOnlyTwo() {
                return true;
            }

            @NonNull
            @Override
            public List<String> provideFirstData() {
                return states;
            }

            @NonNull
            @Override
            public List<String> provideSecondData(int selectFirst) {

                List<String> citys = new ArrayList<>();
                // The chosen first-column text is matched back to jobList by value, so every entry
                // sharing that state adds its items to the column.
                String pro = states.get(selectFirst);

                for (int i = 0; i < jobList.size(); i++) {
                    if (pro.equals(jobList.get(i).get("state"))) {
                        // The cities value is turned back into JSON and flattened: the outer
                        // brackets are cut, all double quotes are removed, and the rest is split
                        // on commas. For example, ["A","B"] becomes A,B and then the items A and
                        // B; a name containing a comma would split in two.
                        String cityList = new Gson().toJson(jobList.get(i).get("cities"));
                        cityList = cityList.substring(1, cityList.length() - 1).replaceAll("\"", "");
                        Collections.addAll(citys, cityList.split(","));
                    }
                }
                return citys;
            }

            @Nullable
            @Override
            public List<String> provideThirdData(int selectFirst, int selectSecond) {
                return null;
            }
        };

        LinkagePicker picker = new LinkagePicker(getActivity(), mAdapter);
        picker.setTextSize(16);
        picker.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String state, String city, String area) {
                tvFilterJob.setText(city);

                // Both 不限 and Any count as no-limit and store "", while the label still shows the
                // picked text.
                if (city.equals("不限") || city.equals("Any")) {
                    filterBean.job = "";
                } else {
                    filterBean.job = city;
                }
            }
        });
        picker.show();
    }


    public void loadChatThemes() {
        // Shows the loading dialog unless it is already added, using the activity's fragment
        // manager.
        if (null != loadingDialog && !loadingDialog.isAdded()) {
            loadingDialog.show(getActivity().getFragmentManager(), "mLoadingDialog");
        }

        Map<String, String> params = new HashMap<>();
        params.put("ScreenType", "chat_theme");
        // Requests the filter values whose ScreenType is chat_theme. Both callbacks dismiss the
        // loading dialog before checking isAdded, so it closes even if this dialog is already
        // gone.
        apiClient.getFilterTypes(params, this, new ApiCallback<List<FilterTypeBean>>() {

            @Override
            public void onSuccess(List<FilterTypeBean> result) {
                handleFilterTypes(result);

            }

            private void handleFilterTypes(final List<FilterTypeBean> filterTypeBeans) {
                if (null != loadingDialog && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                if (!isAdded()) {
                    return;
                }
                showThemePicker(filterTypeBeans);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (null != loadingDialog && loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                // getString throws if the fragment has been detached when the failure arrives.
                if (!isAdded()) {
                    return;
                }
                ToastHelper.showToast(context, getString(R.string.toast_net_error_txt));
            }
        });

    }


    private void showThemePicker(List<FilterTypeBean> filterTypeBeans) {
        // The array is one slot longer than the result so slot 0 can hold 不限, and server item i
        // lands at i + 1. An empty list yields a picker with only 不限.
        String items[] = new String[filterTypeBeans.size() + 1];
        items[0] = "不限";
        for (int i = 0; i < filterTypeBeans.size(); i++) {
            items[i + 1] = filterTypeBeans.get(i).valueName;
        }
        OptionPicker picker = new OptionPicker(getActivity(), items);
        picker.setTitleText("请选择");
        picker.setTextSize(16);
        picker.setOnOptionPickListener((position, item) -> {
            onThemePicked(position, item);
        });
        picker.show();
    }

    private void onThemePicked(int index, String text) {
        tvFilterTheme.setText(text);

        String theme = text;
        // Slot 0 is the no-limit item (the literal 不限), stored as "".
        if (index == 0) {
            theme = "";
        }
        filterBean.chatTheme = theme;
    }

    /**
     * Concatenates the asset's lines without line separators, and returns "" if opening or reading
     * throws.
     */
    public String readAssetFile(String fileName) {
        try {
            //Return an AssetManager instance for your application's package
            InputStreamReader is = new InputStreamReader(getResources().getAssets().open(fileName));
            //Wrap the IO stream with buffer cache
            BufferedReader br = new BufferedReader(is);
            String line;
            String res = "";
            //Read file
            while ((line = br.readLine()) != null) {
                res += line;
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void setListener(FilterConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the filter bean when the confirm button is tapped; closing with the close button
     * does not call it.
     */
    public interface FilterConfirmListener {
        void onConfirm(MatchFilterBean filterBean);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields and click handlers to the view created by the base class; the returned
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the TextView fields are null, so no code may touch them once the view is
        // destroyed.
        unbinder.unbind();
    }
}
