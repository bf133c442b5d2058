/*
 * Sends the form requests behind reporting: a login check, a query for whether a report already
 * exists, and the report itself. Each method fills a parameter map and posts it, and the reply
 * goes to a listener the caller attaches. Submitting a report picks a plain form post or a
 * multipart upload depending on whether any files are given.
 */
package com.fennoren.ziliao.http.chat;

import android.text.TextUtils;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ReportRequest extends BaseRequest<String> {

	public void checkLogin(String customerId, String token, Object tag)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", customerId);
		params.put("token", token);
		postWithParams(ApiUrls.checkLoginUrl(), params, tag);
	}

	public void checkReported(String customerId, String opCustomerId,
			String postId, String channel, Object tag) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("customerId", customerId);
		params.put("opCustomerId", opCustomerId);
		params.put("channel", channel);
		// A null or empty postId is sent as an empty string, and the same value is also sent as
		// tradeId.
		if (TextUtils.isEmpty(postId)) {
			postId = "";
		}
		params.put("postId", postId);
		params.put("tradeId", postId);
		postWithParams(ApiUrls.findIsReportUrl(), params, tag);

		// The logged URL is rebuilt from the same map after posting and is used only for the log
		// line.
		String p = StringUtils2.mapToParams(params);
		LogUtil.log("reportUrl----" + ApiUrls.findIsReportUrl() + "?" + p);
	}

	public void submitReport(String liveReportType, int reportType,
			String customerId, String opCustomerId, String postId,
			String postType, String postTitle, String description,
			String channel, String tradeId, Map<String, File> fileMap,
			String picturePath, Object tag) throws Exception {
		// fileMap must not be null. An empty map means no pictures, so isPicture is "0" and the
		// request is a plain form post, while any entry switches to postFile with isPicture "1".
		if (fileMap.size() == 0) {// 无图片
			Map<String, String> params = new HashMap<String, String>();
			// Null or empty text fields are replaced by "" before being put in the map; channel
			// and tradeId are passed through unchanged.
			if (TextUtils.isEmpty(customerId)) {
				customerId = "";
			}
			if (TextUtils.isEmpty(opCustomerId)) {
				opCustomerId = "";
			}
			params.put("customerId", customerId);
			params.put("opCustomerId", opCustomerId);
			params.put("reportType", reportType + "");
			if (TextUtils.isEmpty(postId)) {
				postId = "";
			}
			params.put("postId", postId);
			if (TextUtils.isEmpty(postType)) {
				postType = "";
			}
			params.put("postType", postType);
			if (TextUtils.isEmpty(postTitle)) {
				postTitle = "";
			}
			if (TextUtils.isEmpty(liveReportType)) {
				liveReportType = "";
			}
			params.put("postTitle", postTitle);
			if (TextUtils.isEmpty(description)) {
				description = "";
			}
			params.put("description", description);// 举报的描述信息
			params.put("isPicture", "0");// 0无图，1有图
			params.put("liveReportType", liveReportType);
			params.put("channel", channel);

			params.put("tradeId", tradeId);
			// Appending "" turns a null picturePath into the text "null" rather than leaving it
			// out.
			params.put("picturePath", picturePath + "");
			postWithParams(ApiUrls.addReportUrl(), params, tag);
		} else {// 有图片
			Map<String, String> params = new HashMap<String, String>();
			if (TextUtils.isEmpty(customerId)) {
				customerId = "";
			}
			if (TextUtils.isEmpty(opCustomerId)) {
				opCustomerId = "";
			}
			params.put("reportType", reportType + "");
			params.put("customerId", customerId);
			params.put("opCustomerId", opCustomerId);
			if (TextUtils.isEmpty(postId)) {
				postId = "";
			}
			params.put("postId", postId);
			if (TextUtils.isEmpty(postType)) {
				// With pictures, a missing postType defaults to "1" instead of the empty string
				// used in the no-picture branch.
				postType = "1";
			}
			params.put("postType", postType);
			if (TextUtils.isEmpty(postTitle)) {
				postTitle = "";
			}
			if (TextUtils.isEmpty(liveReportType)) {
				liveReportType = "";
			}
			params.put("postTitle", postTitle);
			if (TextUtils.isEmpty(description)) {
				description = "";
			}
			params.put("description", description);// 举报的描述信息
			params.put("isPicture", "1");// 0无图，1有图
			params.put("liveReportType", liveReportType);
			params.put("channel", channel);

			params.put("tradeId", tradeId);
			params.put("picturePath", picturePath + "");

			postFile(ApiUrls.addReportUrl(), params, fileMap, tag);
		}
	}
}
