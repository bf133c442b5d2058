/*
 * Fetches one page of friends and reports it through an ApiCallback. FriendPageRequest sends the
 * GET, and the ResultListener attached afterwards parses the envelope with Gson. The outcome is
 * either success with a non-empty list or failure with a code.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

/**
 * 好友分页查询
 */
public class FriendListRequest extends BaseRequest<String> {
	public void fetchFriends(String customerId, int relationType, int pageIndex,
			String pageItemCount, Object tag,
			final ApiCallback<List<FriendBean>> callback) throws Exception {
		FriendPageRequest friendPageRequest = new FriendPageRequest();
		friendPageRequest.fetchFriendPage(customerId, relationType, pageIndex,
				pageItemCount, tag);
		friendPageRequest.setListener(new ResultListener() {
			@Override
			public void successCallback(Object response) {
				handleResponse((String) response);
			}

			// 处理解析json
			public void handleResponse(String response) {
				Type type = new TypeToken<BaseUrlBean<List<FriendBean>>>() {
				}.getType();
				Gson gson = new Gson();
				BaseUrlBean<List<FriendBean>> baseBean = gson.fromJson(
						response, type);
				// A null parse, as Gson returns for an empty body, ends here without any callback,
				// so the caller hears nothing.
				if (baseBean == null)
					return;
				if (baseBean.code == 0) {
					// A null or empty list is reported as failure "10002" with an empty message
					// rather than as an empty success, so onSuccess always gets at least one
					// friend.
					if (baseBean.data != null) {
						if (baseBean.data.size() == 0) {
							callback.onFailed("10002", "");
						} else {
							callback.onSuccess(baseBean.data);
						}
					} else {
						callback.onFailed("10002", "");
					}
				} else {
					callback.onFailed(baseBean.code + "", baseBean.message);
				}
			}

			@Override
			public void errorCallback(Call call, Exception e) {
				callback.onFailed("-7", AppConfigUtil.netErrorTips);
			}
		});
	}
}
