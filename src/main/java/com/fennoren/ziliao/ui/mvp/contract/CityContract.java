package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.bean.CityResultBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;

/**
 * MVP pair for the same-city user list, with paged loading, follow, user operations and joining
 * rooms.
 */
public interface CityContract {
    interface CityView extends ResultListener<CityPresenter> {
        /**
         * Success and failure report the page number, so the view can tell a first load from
         * loading more.
         */
        void onLoadSuccess(int page);

        void onLoadFailed(int page);

        void setCurrentPage(int currentPageTag);

        void showLoading();

        void showCityResult(CityResultBean cityResultBean);

        void hideLoading();

        void onRefreshComplete();

        void onLoadMoreEnd();

        void onFollowResult(boolean Zego, int isFollow, int operation);

        void onUsersLoaded(boolean Zego, int Page, int ChatType, int favorites);

        void onEnterRoom(String via);

        void showError(String msg);

        void showCustomers(String customers);

        void showMessage(String msg);

        void showEmptyView();

        Context getViewContext();

        /**
         * The adapter type from the adapter library.
         */
        void setAdapter(BaseQuickAdapter sameCityAdapter);
    }

    interface CityPresenter extends ScrollListener {
        /**
         * Filtered load adds an age range, a keyword and province/country codes to the plain city
         * query.
         */
        void loadFilteredUsers(boolean Zego, String cityCode, int Page, int ChatType, int favorites, int minAge, int maxAge, String sex, String provinceCode, String countryCode, Object key, String keyword);

        void loadCityUsers(boolean Zego, String cityCode, int Page, int ChatType, int favorites, String sex, String provinceCode, int idAreaCountry, int online, String label, Object key);

        void loadUsers(boolean Zego, String cityCode, int Page, int ChatType, int favorites, Object key);

        /**
         * The key object is passed through with each request for lifecycle binding.
         */
        void follow(String customerId, String otherCustomerId, int isFollow, Object key);

        void operateUser(int Page, long customerId, String oid, String operation, int favorites, Object key);

        void joinRoom(int Page, long customerId, String roomNo, String Zego, int ChatType, Object key);

        void loadCityInfo(Object key);
    }
}
