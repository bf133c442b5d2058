/*
 * Wraps ReportRequest so callers get parsed results through an ApiCallback instead of raw JSON.
 * Each method creates a fresh ReportRequest, sends the request, then attaches a ResultListener
 * that parses the body and maps it onto onSuccess or onFailed. Transport errors always end in
 * onFailed with an empty code and the shared network-error tip. Login checks are parsed with Gson,
 * while the report check and the submission read code and message with org.json.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckLoginBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;

public class ReportService extends BaseRequest<String> {

	public void checkLogin(String customerId, String token, Object tag,
			final ApiCallback<BaseUrlBean<CheckLoginBean>> callback)
			throws Exception {
		ReportRequest reportRequest = new ReportRequest();
		reportRequest.checkLogin(customerId, token, tag);
		reportRequest.setListener(new ResultListener() {
			@Override
			public void successCallback(Object response) {
				handleResponse((String) response);
			}

			// 处理解析json
			public void handleResponse(String response) {
				LogUtil.log("checkLogin:" + response);
				Type type = new TypeToken<BaseUrlBean<CheckLoginBean>>() {
				}.getType();
				Gson gson = new Gson();
				// The whole envelope goes to onSuccess whatever its code, so the caller must
				// inspect code itself; a null parse is passed on as null.
				BaseUrlBean<CheckLoginBean> baseBean = gson.fromJson(response,
						type);
				callback.onSuccess(baseBean);
			}

			@Override
			public void errorCallback(Call call, Exception e) {
				LogUtil.log("checkLogin:" + e.getMessage());
				callback.onFailed("", AppConfigUtil.netErrorTips);
			}
		});
	}

	public void checkReported(String customerId, String opCustomerId,
			String postId, String channel, Object tag,
			final ApiCallback<String> callback) throws Exception {
		ReportRequest reportRequest = new ReportRequest();
		reportRequest.checkReported(customerId, opCustomerId, postId,
				channel, tag);
		reportRequest.setListener(new ResultListener() {
			@Override
			public void successCallback(Object response) {
				handleResponse((String) response);
			}

			// 处理解析json
			public void handleResponse(String response) {
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(
							response);
					// getString throws when a key is missing, so a body without code or message,
					// or on success without data.isReport, falls to the catch and reports the
					// network-error tip.
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");

					if ("0".equals(code)) {
						org.json.JSONObject dataObject = jsonObject
								.getJSONObject("data");
						String isReport = dataObject.getString("isReport");
						// Only isReport "0" counts as not yet reported; "1" or any other value is
						// reported as already reported, with code "1".
						if ("1".equals(isReport)) {
							callback.onFailed("1", "已经举报过了");
						} else if ("0".equals(isReport)) {
							callback.onSuccess("");
						} else {
							callback.onFailed("1", "已经举报过了");
						}
					} else {
						// A server rejection is also reported with code "1", carrying the server's
						// message rather than its own code.
						callback.onFailed("1", message);
					}
				} catch (Exception e) {
					callback.onFailed("", AppConfigUtil.netErrorTips);
				}
			}

			@Override
			public void errorCallback(Call call, Exception e) {
				callback.onFailed("", AppConfigUtil.netErrorTips);
			}
		});
	}

	/**
	 * 举报用户
	 */
	public void reportCustomer(int reportType, String customerId,
			String opCustomerId, String postId, String postType,
			String postTitle, String description, String channel,
			String tradeId, Map<String, File> fileMap, String picturePath,
			Object tag, final ApiCallback<String> callback, String... args1)
			throws Exception {
		ReportRequest reportRequest = new ReportRequest();
		// The optional trailing argument is the live report type. Only its first element is used,
		// and without one an empty string is sent.
		if (args1.length > 0) {
			String liveReportType = args1[0];
			reportRequest.submitReport(liveReportType, reportType, customerId,
					opCustomerId, postId, postType, postTitle, description,
					channel, tradeId, fileMap, picturePath, tag);
		} else {
			reportRequest.submitReport("", reportType, customerId,
					opCustomerId, postId, postType, postTitle, description,
					channel, tradeId, fileMap, picturePath, tag);
		}
		reportRequest.setListener(new ResultListener() {
			@Override
			public void successCallback(Object response) {
				handleResponse((String) response);
			}

			// 处理解析json
			public void handleResponse(String response) {
				LogUtil.log("举报返回结果--" + response);
				try {
					org.json.JSONObject jsonObject = new org.json.JSONObject(
							response);
					String code = jsonObject.getString("code");
					String message = jsonObject.getString("message");
					// Unlike checkReported, a rejection here keeps the server's code: e.g. "3"
					// reaches onFailed as "3" with its message.
					if ("0".equals(code)) {
						callback.onSuccess("举报成功");
					} else {
						callback.onFailed(code, message);
					}
				} catch (Exception e) {
					callback.onFailed("", AppConfigUtil.netErrorTips);
				}
			}

			@Override
			public void errorCallback(Call call, Exception e) {
				LogUtil.log("举报返回结果--" + e.getMessage());
				callback.onFailed("", AppConfigUtil.netErrorTips);
			}
		});
	}

}
