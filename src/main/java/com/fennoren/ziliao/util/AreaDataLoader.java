/*
 * Works in two steps. The background step parses the region list from an asset with Gson. The
 * main-thread step either toasts a load failure or builds and shows an AddressPicker preselected
 * on the province and city passed to execute. The pick is forwarded to whichever listener was set
 * last.
 */
package com.fennoren.ziliao.util;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

/**
 * Loads the provinces and cities (asset "city.json") in the background, then shows the region
 * picker on the given province and city; the pick goes to the listener.
 */
public class AreaDataLoader extends AsyncTask<String, Void, ArrayList<Province>> {

    /** The picked region (county null when counties are hidden). */
    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final Activity activity;
    private final boolean hideCounty;
    private final int mode;
    /**
     * Filled from execute's arguments in the background step and read in onPostExecute; empty
     * means no preselection.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private OnAddressPickListener listener;

    public AreaDataLoader(Activity activity, boolean hideCounty, int mode) {
        this.activity = activity;
        this.hideCounty = hideCounty;
        this.mode = mode;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the same field as setOnAddressPickListener; the later call wins.
     */
    public void setOnAreaPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /** params: the province and city to start on. */
    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        if (params.length > 0 && params[0] != null) {
            selectedProvince = params[0];
        }
        if (params.length > 1 && params[1] != null) {
            selectedCity = params[1];
        }
        String json = Utils.getFromAssets("city.json", activity);
        if (TextUtils.isEmpty(json)) {
            // Returns an empty list, never null, so onPostExecute can test isEmpty for a missing
            // or failed asset.
            return new ArrayList<>();
        }
        ArrayList<Province> provinces = new Gson().fromJson(json, new TypeToken<ArrayList<Province>>() {
        }.getType());
        return provinces == null ? new ArrayList<Province>() : provinces;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> provinces) {
        if (provinces.isEmpty() || activity.isFinishing()) {
            ToastHelper.showToast(activity, "地区数据加载失败");
            return;
        }
        AddressPicker picker = new AddressPicker(activity, provinces);
        picker.setHideCounty(hideCounty);
        // The county is always passed empty, so only the province and city are preselected.
        picker.setSelectedItem(selectedProvince, selectedCity, "");
        picker.setOnAddressPickListener((province, city, county) -> {
            // The listener is read at pick time, so it may be set after execute.
            if (listener != null) {
                listener.onAddressPicked(province, city, county);
            }
        });
        picker.show();
    }
}
