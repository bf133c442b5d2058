/*
 * Changes how one customer relates to another, such as follow, unfollow and blacklist, by building
 * a full query URL and sending it as a token-bearing GET. Each public action has a private builder
 * that fills a LinkedHashMap with the two ids plus an action value. The builder turns that map
 * into a query string with Utils.getUrlParamsByMap and appends it after "?" to an endpoint.
 * Several actions share an endpoint and differ only in relationType. Replies go to a listener set
 * on this object, which setCallback installs from a BeanCallback.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.okhttp.callback.BeanCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.Utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class RelationRequest extends BaseRequest<BaseUrlBean> {
	/**
	 * customerId is the acting user and customerId2 the other party in every action; customerId2
	 * is sent as targetCustomerId.
	 */
	public void follow(String customerId, String customerId2, Object tag)
			throws Exception {
		getWithToken(buildFollowUrl(customerId, customerId2), tag);
	}

	public void removeFollow(String customerId, String customerId2, Object tag)
			throws Exception {
		getWithToken(buildRemoveFollowUrl(customerId, customerId2), tag);
	}

	public void unfollow(String customerId, String customerId2, Object tag)
			throws Exception {
		getWithToken(buildUnfollowUrl(customerId, customerId2), tag);
	}

	public void blacklist(String customerId, String customerId2, Object tag)
			throws Exception {
		getWithToken(buildBlacklistUrl(customerId, customerId2), tag);
	}

	public void cancelBlacklist(String customerId, String customerId2,
			Object tag) throws Exception {
		getWithToken(buildCancelBlacklistUrl(customerId, customerId2), tag);
	}

	public void setRemarkName(String customerId, String customerId2,
			String remarkName, Object tag) throws Exception {
		getWithToken(buildRemarkUrl(customerId, customerId2, remarkName), tag);
	}

	/**
	 * Sets the video status of a customer; the reply goes to the callback set by setCallback.
	 */
	public void request(String customerId, String videoStatus, Object tag) throws Exception {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("customerId", customerId);
		params.put("videoStatus", videoStatus);
		getWithToken(ApiUrls.updateVideoStatusUrl() + "?" + Utils.getUrlParamsByMap(params), tag);
	}

	/**
	 * The BeanCallback is cast to ResultListener and registered with setListener, so it must be
	 * set on the same instance that sends a request in order to receive its reply.
	 */
	@SuppressWarnings("unchecked")
	public void setCallback(BeanCallback callback) {
		setListener((ResultListener) callback);
	}

	private String buildFollowUrl(String customerId, String customerId2) {
		// LinkedHashMap keeps the parameters in insertion order when they are handed to
		// getUrlParamsByMap: here customerId, then targetCustomerId, then relationType.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("customerId", customerId);
		params.put("targetCustomerId", customerId2);
		params.put("relationType", "1");//0非好友1关注3黑名单

		String p = Utils.getUrlParamsByMap(params);
		// Following and unfollowing both hit isAttentionUrl; only relationType 1 versus 0 tells
		// the server which one is meant.
		return ApiUrls.isAttentionUrl() + "?" + p;
	}

	private String buildRemoveFollowUrl(String customerId, String customerId2) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("customerId", customerId);
		params.put("targetCustomerId", customerId2);
		params.put("relationType", "0");//0非好友1关注3黑名单
		
		String p = Utils.getUrlParamsByMap(params);
		// Removing a follow goes to isFriendUrl, a different endpoint from unfollow, with the same
		// relationType 0.
		return ApiUrls.isFriendUrl() + "?" + p;
	}

	private String buildUnfollowUrl(String customerId, String customerId2) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("customerId", customerId);
		params.put("targetCustomerId", customerId2);
		params.put("relationType", "0");//0非好友1关注3黑名单
		
		String p = Utils.getUrlParamsByMap(params);
		return ApiUrls.isAttentionUrl() + "?" + p;
	}

	private String buildBlacklistUrl(String customerId, String customerId2) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("customerId", customerId);
		params.put("targetCustomerId", customerId2);
		params.put("relationType", "3");//0非好友1关注3黑名单
		
		String p = Utils.getUrlParamsByMap(params);
		// Blacklisting and cancelling a blacklist share isBlackListUrl, sending relationType 3 and
		// 0 respectively.
		return ApiUrls.isBlackListUrl() + "?" + p;
	}

	private String buildCancelBlacklistUrl(String customerId, String customerId2) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("customerId", customerId);
		params.put("targetCustomerId", customerId2);
		params.put("relationType", "0");//0非好友1关注3黑名单
		
		String p = Utils.getUrlParamsByMap(params);
		return ApiUrls.isBlackListUrl() + "?" + p;
	}

	private String buildRemarkUrl(String customerId, String customerId2,
			String remarkName) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("customerId", customerId);
		params.put("targetCustomerId", customerId2);
		params.put("remarkName", remarkName);
		String p = Utils.getUrlParamsByMap(params);
		return ApiUrls.updateRemarkNameUrl() + "?" + p;
	}
}
