package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.bean.CityResultBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;

/**
 * MVP pair for the talent video list: recommended, nearby and filtered pages, and the city
 * lists.
 */
public interface CityContract {
    interface CityView extends ResultListener<CityPresenter> {
        void showCount(int position);

        void showIndex(int position);

        void showSelected(int position);

        void showRefresh();

        void showCityResult(CityResultBean cityResultBean);

        void hideRefresh();

        void endLoad();

        void hideEmpty();

        /**
         * A page of the recommended list: whether it was a load-more, and the next index and
         * random seed the server gave.
         */
        void showStatus(boolean isLoadMore, int index, int random);

        void showPage(boolean isLoadMore, int offset, int from, int to);

        void showName(String msg);

        void showError(String msg);

        void showCode(String code);

        void showMessage(String msg);

        void showEmpty();

        Context getViewContext();

        /**
         * The adapter type from the adapter library.
         */
        void setAdapter(BaseQuickAdapter sameCityAdapter);
    }

    interface CityPresenter extends ScrollListener {
        void submitCityFilter(boolean isLoadMore, String cityCode, int Page, int ChatType, int favorites, int minAge, int maxAge, String sex, String provinceCode, String countryCode, Object key, String keyword);

        void queryUsers(boolean isLoadMore, String cityCode, int Page, int ChatType, int favorites, String sex, String provinceCode, int idAreaCountry, int online, String label, Object key);

        void queryNearby(boolean isLoadMore, String cityCode, int Page, int ChatType, int favorites, Object key);

        void loadDistrict(String adCode, String customerId, int position, Object key);

        void loadCityList(int popularity, long countryId, String customerId, String adCode, int position, Object key);

        void refreshCityList(int popularity, long countryId, String customerId, String adCode, int position, Object key);

        void loadCities(Object key);
    }
}
