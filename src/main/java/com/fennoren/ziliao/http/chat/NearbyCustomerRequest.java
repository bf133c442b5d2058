/*
 * Fetches a customer's details with a token-bearing GET whose full URL, query included, is built
 * locally from the ids and coordinates.
 */
package com.fennoren.ziliao.http.chat;

import android.text.TextUtils;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.Utils;

import java.util.HashMap;
import java.util.Map;

public class NearbyCustomerRequest extends
		BaseRequest<BaseUrlBean<CustomerBean>> {

	public void fetchCustomerDetails(String customerId,
			String targetCustomerId, String longitude, String latitude,
			Object tag) throws Exception {
		getWithToken(buildDetailsUrl(customerId, targetCustomerId, longitude,
				latitude), tag);
	}

	private String buildDetailsUrl(String customerId, String targetCustomerId,
			String longitude, String latitude) {
		Map<String, Object> params = new HashMap<String, Object>();
		// With a viewer id both ids are sent; with a null or empty one, the target's id goes out
		// as customerId and targetCustomerId is left out.
		if (!TextUtils.isEmpty(customerId)) {
			params.put("customerId", customerId);
			params.put("targetCustomerId", targetCustomerId);
		} else {
			params.put("customerId", targetCustomerId);
		}
		params.put("longitude", longitude);// 经度
		params.put("latitude", latitude);// 纬度

		String p = Utils.getUrlParamsByMap(params);

		// The same emptiness test picks the endpoint: an empty customerId uses findInfoUrl,
		// otherwise findFriendDetailsUrl.
		if (TextUtils.isEmpty(customerId)) {
			return ApiUrls.findInfoUrl() + "?" + p;
		} else {
			return ApiUrls.findFriendDetailsUrl() + "?" + p;
		}
	}
}
