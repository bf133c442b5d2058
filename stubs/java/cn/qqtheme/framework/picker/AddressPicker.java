// Stand-in for AndroidPicker's picker.AddressPicker: linked province, city and county wheels over
// the given provinces; the county wheel can be hidden.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends LinkagePicker<Province, City, County> {

    private final AddressProvider provider;
    private OnAddressPickListener onAddressPickListener;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        this(activity, new AddressProvider(provinces));
    }

    private AddressPicker(Activity activity, AddressProvider provider) {
        super(activity, provider);
        this.provider = provider;
    }

    /** With true only the province and city wheels show, and the picked county is null. */
    public void setHideCounty(boolean hideCounty) {
        provider.hideCounty = hideCounty;
    }

    /** Starts the wheels on the areas of these names; a name not found starts on the first. */
    public void setSelectedItem(String provinceName, String cityName, String countyName) {
        int provinceIndex = indexOf(provider.provinces, provinceName);
        int cityIndex = 0;
        int countyIndex = 0;
        if (provinceIndex < provider.provinces.size()) {
            List<City> cities = provider.provinces.get(provinceIndex).getCities();
            cityIndex = indexOf(cities, cityName);
            if (cities != null && cityIndex < cities.size()) {
                countyIndex = indexOf(cities.get(cityIndex).getCounties(), countyName);
            }
        }
        setSelectedIndex(provinceIndex, cityIndex, countyIndex);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
    }

    private static int indexOf(List<? extends Area> areas, String name) {
        if (areas != null && name != null) {
            for (int i = 0; i < areas.size(); i++) {
                if (name.equals(areas.get(i).getAreaName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    protected void onSubmit() {
        super.onSubmit();
        if (onAddressPickListener == null || provider.provinces.isEmpty()) {
            return;
        }
        Province province = provider.provinces.get(getSelectedFirstIndex());
        List<City> cities = provider.cities(getSelectedFirstIndex());
        City city = getSelectedSecondIndex() < cities.size() ? cities.get(getSelectedSecondIndex()) : null;
        County county = null;
        if (!provider.hideCounty && city != null) {
            List<County> counties = provider.counties(getSelectedFirstIndex(), getSelectedSecondIndex());
            county = getSelectedThirdIndex() < counties.size() ? counties.get(getSelectedThirdIndex()) : null;
        }
        onAddressPickListener.onAddressPicked(province, city, county);
    }

    /** The wheels' texts: the area names of the provinces, their cities and the cities' counties. */
    private static class AddressProvider implements DataProvider {
        final List<Province> provinces;
        boolean hideCounty;

        AddressProvider(List<Province> provinces) {
            this.provinces = provinces == null ? new ArrayList<Province>() : provinces;
        }

        List<City> cities(int provinceIndex) {
            List<City> cities = provinceIndex < provinces.size() ? provinces.get(provinceIndex).getCities() : null;
            return cities == null ? new ArrayList<City>() : cities;
        }

        List<County> counties(int provinceIndex, int cityIndex) {
            List<City> cities = cities(provinceIndex);
            List<County> counties = cityIndex < cities.size() ? cities.get(cityIndex).getCounties() : null;
            return counties == null ? new ArrayList<County>() : counties;
        }

        private static List<String> names(List<? extends Area> areas) {
            List<String> names = new ArrayList<>();
            for (Area area : areas) {
                names.add(area.getAreaName());
            }
            return names;
        }

        @Override
        public boolean isOnlyTwo() {
            return hideCounty;
        }

        @NonNull
        @Override
        public List<String> provideFirstData() {
            return names(provinces);
        }

        @NonNull
        @Override
        public List<String> provideSecondData(int firstIndex) {
            return names(cities(firstIndex));
        }

        @Nullable
        @Override
        public List<String> provideThirdData(int firstIndex, int secondIndex) {
            return names(counties(firstIndex, secondIndex));
        }
    }

    /** Told the picked province, city and county (null when the county wheel is hidden). */
    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }
}
