/*
 * Builds the query for a paged customer search and sends it as a GET that carries a request id, so
 * the caller's StringCallback receives the raw reply tagged with that id.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

class CustomerSearchRequest extends BaseRequest<String> {
    void searchCustomers(String customerId, String searchKeywords, String searchType, String pageIndex,
                         String locationName, int requestId, Object tag, StringCallback callback) throws Exception {
        // locationName goes out under the key cityName, and pageItemCount is fixed at 20 per page.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("searchKeywords", searchKeywords);
        params.put("searchType", searchType);
        params.put("cityName", locationName);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", "20");

        getWithId(ApiUrls.searchCustomerListUrl(), params, tag, requestId, callback);
    }
}
