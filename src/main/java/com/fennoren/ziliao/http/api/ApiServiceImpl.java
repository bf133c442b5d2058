/*
 * Sends the app's HTTP calls and turns each JSON reply into a call on an ApiCallback. The caller
 * gets onSuccess with the reply text, a Gson-parsed BaseUrlBean or one extracted value, or
 * onFailed with a code and a message. In the BaseRequest-based methods, the ResultListener reads
 * the callback field when the reply arrives, not the argument. So a second call to the same method
 * before the first reply makes both replies go to the newer callback. The Gson-based methods hand
 * the parsed bean on without checking its code. Most non-server failures report "10001" with
 * AppConfigUtil.netErrorTips; login and findPersonalInfo report an empty code.
 */
package com.fennoren.ziliao.http.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.AlipayBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.BasicProfileBean;
import com.fennoren.ziliao.bean.BillFilterItemBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.JudgeAllBean;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.bean.TempBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.base.BaseRequest.ResultListener;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every ApiService call; each method records its callback in a field, sets the shared
 * requestUrl, then sends through a new BaseRequest of its own or a one-off static
 * BaseRequest/OkHttpUtils call.
 */
public class ApiServiceImpl implements ApiService {

	private final String className = ApiServiceImpl.class.getName();

	/**
	 * Most methods write this just before building their request, and the send call reads it at
	 * once, so between calls it only holds the URL of the last such method. postForString,
	 * postForResponse, saveOrUpdateAccount, checkPayPassword and the static-request methods pass
	 * their URL directly and leave it untouched.
	 */
	private String requestUrl;

	/**
	 * Holds the callback of the latest login call. The listener reads this field, not the
	 * argument, when the reply arrives. Most ApiCallback fields below work the same way, each for
	 * the one method that assigns it.
	 */
	private ApiCallback<String> loginCallback;

	private ApiCallback<String> mobileExistenceCallback;

	private ApiCallback<String> walletCallback;

	private ApiCallback<String> nickNameCallback;

	private ApiCallback<String> mottoCallback;

	private ApiCallback<String> addressCallback;

	/**
	 * Holds the callback of addRetroaction; both its multipart branch and its plain-post branch
	 * report here.
	 */
	private ApiCallback<String> uploadFileCallback;

	/**
	 * Holds the callback of updatePhoto, the multipart upload sent through OkHttpUtils.
	 */
	private ApiCallback<String> fileUploadCallback;

	private ApiCallback<String> personalInfoCallback;

	private ApiCallback<String> redPacketCallback;

	private ApiCallback<String> houseCertificateCallback;

	private ApiCallback<String> selfieCallback;

	/**
	 * Holds the callback of sendCode.
	 */
	private ApiCallback<String> areaCodeCallback;

	/**
	 * Holds the callback of checkCode.
	 */
	private ApiCallback<String> accountAreaCallback;

	/**
	 * Holds the callback of retrievePwd.
	 */
	private ApiCallback<String> regionCallback;

	private ApiCallback<String> idCardCallback;

	/**
	 * Holds the callback of register, which parses its reply through Utils rather than
	 * handleResponse.
	 */
	private ApiCallback<String> statusCallback;

	/**
	 * Holds the callback of logout.
	 */
	private ApiCallback<String> infoCallback;

	private ApiCallback<String> exposureCoinCallback;

	/**
	 * Holds the callback of findUserInfo.
	 */
	private ApiCallback<String> settingCallback;

	private ApiCallback<JudgeAllBean> judgeDetailsCallback;

	/**
	 * Holds the callback of findIsJudge, typed for the Gson-parsed BaseUrlBean<JudgeBean>.
	 */
	private ApiCallback<BaseUrlBean<JudgeBean>> judgedCheckCallback;

	/**
	 * Holds the callback of addJudge.
	 */
	private ApiCallback<BaseUrlBean<JudgeBean>> addJudgeCallback;

	/**
	 * Holds the callback of addReply.
	 */
	private ApiCallback<BaseUrlBean<String>> addReplyCallback;

	private ApiCallback<String> emailCodeCallback;

	private ApiCallback<String> mobileCodeCallback;

	private ApiCallback<String> limitPriceCallback;

	/**
	 * Holds the callback of setCoinIncomeNotice.
	 */
	private ApiCallback<String> onOffCallbackFirst;

	/**
	 * Holds the callback of setMessageNotice.
	 */
	private ApiCallback<String> onOffCallbackSecond;

	/**
	 * Holds the callback of setMailNotice.
	 */
	private ApiCallback<String> onOffCallbackThird;

	/**
	 * Holds the callback of getBillList.
	 */
	private ApiCallback<String> pageListCallback;

	private ApiCallback<String> cashOutCallback;

	/**
	 * Holds the callback of initCustomerPosition.
	 */
	private ApiCallback<BaseUrlBean<String>> customerPositionCallback;

	/**
	 * Holds the callback of createCashOutOrder.
	 */
	private ApiCallback<String> customerIdCallback;

	private ApiCallback<String> bankCardBindCallback;

	private ApiCallback<String> withdrawCallback;

	/**
	 * Holds the callback of getBankCardInfo.
	 */
	private ApiCallback<String> bankCardCheckCallback;

	/**
	 * Holds the callback of getHomeAd.
	 */
	private ApiCallback<String> pictureNewsCallback;

	private ApiCallback<String> unusedCallback;

	private ApiCallback<String> accountInfoCallback;

	/**
	 * Holds the callback of getImagePhoto.
	 */
	private ApiCallback<String> thirteenthCallback;

	/**
	 * Holds the callback of getMyPhotos.
	 */
	private ApiCallback<String> fourteenthCallback;

	/**
	 * Holds the callback of retrieve. Because retrieve has its own field, a retrieve and a
	 * retrievePwd in flight at once keep their replies apart.
	 */
	private ApiCallback<String> extraCallback;

	/**
	 * Holds the callback of addChatRecord.
	 */
	private ApiCallback<String> fifteenthCallback;

	/**
	 * Holds the callback of getBillFilterItems. It is handled only by the list helpers, because
	 * its type is a list of BillFilterItemBean rather than text.
	 */
	private ApiCallback<List<BillFilterItemBean>> billFilterCallback;

	/**
	 * 登陆
	 */
	@Override
	public void login(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		// The callback is stored before anything is sent, so the listener and the outer catch can
		// both reach it through the field.
		this.loginCallback = callback;
		requestUrl = ApiUrls.loginUrl();

		try {
			// Each call builds a fresh BaseRequest, so two logins never share a request object;
			// only the callback field is shared between them.
			BaseRequest<String> sender = new BaseRequest<String>();
			sender.postWithParams(requestUrl, params, tag);
			sender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				// Parses the reply differently from handleResponse: on code "0" only the data
				// object's JSON text is handed on, not the whole body.
				public void handleResult(String result) {
					try {
						JSONObject resp = new JSONObject(result);
						// getString coerces a numeric code to text, so both 0 and "0" in the body
						// match the "0" check below. A missing code or message throws into the
						// catch.
						String code = resp.getString("code");
						String msg = resp.getString("message");
						if ("0".equals(code)) {
							// getJSONObject throws when data is absent or is not an object. A
							// code-0 reply without a data object therefore ends in the catch, with
							// an empty code and the network-error text.
							JSONObject data = resp.getJSONObject("data");
							if (data != null) {
								loginCallback.onSuccess(data.toString());
							} else {
								loginCallback.onSuccess(msg);
							}
						} else if ("-6".equals(code)) {
							// The only effect of this call is to throw into the catch when a -6
							// reply carries no data object. When data is present, the whole body,
							// not the message, is passed to onFailed, so the caller can read data
							// from it.
							resp.getJSONObject("data");
							loginCallback.onFailed(code, result);
						} else {
							// Any other code passes the server's own code and message. For
							// example, {"code":"-2","message":"bad password"} gives onFailed("-2",
							// "bad password").
							loginCallback.onFailed(code, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// Parse failures report an empty code string, not the "10001" that
						// notifyFailure uses elsewhere.
						loginCallback.onFailed("", AppConfigUtil.netErrorTips);
					}

				}

				@Override
				public void errorCallback(Call call, Exception e) {
					// Transport errors from BaseRequest also report an empty code, matching the
					// parse-failure case above.
					loginCallback.onFailed("", AppConfigUtil.netErrorTips);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Catches anything thrown while building or sending the request. Such a failure
			// reaches the callback synchronously, before login returns.
			loginCallback.onFailed("", AppConfigUtil.netErrorTips);
		}
	}

	/**
	 * 检查手机号是否已经注册
	 */
	@Override
	public void checkMobileExistence(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.mobileExistenceCallback = callback;
		requestUrl = ApiUrls.checkMobileExistenceUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			// Sent through getWithParams rather than postWithParams. The reply handling is the
			// same either way.
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// handleResponse passes the whole body on code 0, so the caller parses the
					// full JSON text, data included.
					handleResponse(result, mobileExistenceCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(mobileExistenceCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(mobileExistenceCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 获取手机验证码
	 */
	@Override
	public void sendCode(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		// TextUtils.isEmpty treats a missing key and an empty value alike, so the signed-in user's
		// area code from LaiXiApplication.ub fills either gap. An area code the caller set is
		// never overwritten. This writes into the caller's map, which must be mutable. It also
		// runs before the try, so a null or read-only map throws out of sendCode instead of
		// reaching the callback.
		if (TextUtils.isEmpty(params.get("areaCode")) && LaiXiApplication.ub != null
				&& !TextUtils.isEmpty(LaiXiApplication.ub.areaCode)) {
			params.put("areaCode", LaiXiApplication.ub.areaCode);
		}
		this.areaCodeCallback = callback;
		requestUrl = ApiUrls.sendCodeUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, areaCodeCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(areaCodeCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(areaCodeCallback);
			e.printStackTrace();
		}
	}

	@Override
	public void checkCode(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.accountAreaCallback = callback;
		String areaCode = params.get("areaCode");
		String emailOrPhone = params.get("account");
		// an e-mail account is sent without the area code
		if (TextUtils.isEmpty(areaCode) && LaiXiApplication.ub != null
				&& !TextUtils.isEmpty(LaiXiApplication.ub.areaCode)) {
			if (!TextUtils.isEmpty(emailOrPhone) && emailOrPhone.contains("@")) {
				params.put("areaCode", "");
			} else {
				params.put("areaCode", LaiXiApplication.ub.areaCode);
			}
		}
		requestUrl = ApiUrls.checkCodeUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, accountAreaCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(accountAreaCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(accountAreaCallback);
			e.printStackTrace();
		}
	}

	@Override
	public void retrievePwd(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.regionCallback = callback;
		requestUrl = ApiUrls.retrievePwdUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through regionCallback with the usual rules: whole body on code "0",
					// the server's code and message otherwise.
					handleResponse(result, regionCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(regionCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(regionCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 找回密码接口
	 */
	@Override
	public void retrieve(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		// Shares only the reply handling with retrievePwd. Each has its own callback field and its
		// own URL.
		this.extraCallback = callback;
		requestUrl = ApiUrls.retrieveUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, extraCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(extraCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(extraCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 注册接口
	 */
	@Override
	public void register(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.statusCallback = callback;
		requestUrl = ApiUrls.registerUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					int code = -1;
					try {
						// The reply is read only if the map from Utils.parseJsonStr has a "result"
						// key. Without it, the caller gets the generic "10001" failure from the
						// else branch.
						if (Utils.parseJsonStr(result).containsKey("result")) {
							String msg = "" + Utils.parseJsonStrObj(result).get("message");
							// The code is read through a double so that both 0 and 0.0 parse. The
							// cast to int then drops any fraction: "0.0" gives 0 and "-6.5" gives
							// -6.
							code = (int) Double
									.valueOf("" + Utils.parseJsonStrObj(result).get("code"))
									.doubleValue();
							if (code == 0) {
								JSONObject s = null;
								try {
                                    JSONObject json = new JSONObject(result);

									// optJSONObject returns null instead of throwing. On code 0,
									// the data object's text, not the whole body, is what
									// onSuccess receives.
									s = json.optJSONObject("data");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								statusCallback.onSuccess(s.toString());
							} else {
								// A non-zero code reaches the caller as onFailed("", message); the
								// numeric code itself is not passed on.
								if (statusCallback != null) {
									statusCallback.onFailed("", msg);
								}
							}
						} else {
							notifyFailure(statusCallback);
						}
					} catch (Exception e) {
						notifyFailure(statusCallback);
						e.printStackTrace();
					}
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					// Transport errors are logged with the exception message before the generic
					// failure is reported.
					LogUtil.log(e.getMessage() + "-----");
					notifyFailure(statusCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(statusCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 注销接口
	 */
	@Override
	public void logout(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.infoCallback = callback;
		requestUrl = ApiUrls.logoutUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			// Logout goes out through getWithParams, and its reply goes on whole through
			// handleResponse.
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, infoCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(infoCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(infoCallback);
			e.printStackTrace();
		}
	}


	@Override
	public void saveOrUpdateAccount(Map<String, String> param, final Object tag, ResultListener<String> resultListener) throws Exception {
		// Unlike the callback-based methods, exceptions from building or sending propagate to the
		// caller, and the raw result goes straight to the caller's ResultListener with no code
		// check. The URL is held in a local that shadows the requestUrl field, so the field is
		// left as it was.
		String requestUrl = ApiUrls.saveOrUpdateAccountUrl();
		BaseRequest<String> requestSender = new BaseRequest<String>();
		requestSender.postWithParams(requestUrl, param, tag);
		requestSender.setListener(resultListener);
	}

	@Override
	public void checkPayPassword(Map<String, String> param, final Object tag, ResultListener<String> resultListener) throws Exception {
		// Same pattern as saveOrUpdateAccount: the caller supplies the listener, errors are thrown
		// rather than reported, and the requestUrl field is not touched.
		String requestUrl = ApiUrls.checkPayPasswordUrl();
		BaseRequest<String> requestSender = new BaseRequest<String>();
		requestSender.postWithParams(requestUrl, param, tag);
		requestSender.setListener(resultListener);
	}


	/**
	 * 获取用户钱包
	 */
	@Override
	public void getWallet(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.walletCallback = callback;
		requestUrl = ApiUrls.walletUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// On code 0 the caller receives the full body text, and reads the wallet
					// values from its JSON.
					handleResponse(result, walletCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(walletCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(walletCallback);
			e.printStackTrace();
		}
	}


	/**
	 * 修改头像
	 */
	@Override
	public void updatePhoto(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
		this.fileUploadCallback = callback;
		requestUrl = ApiUrls.updatePhotoUrl();
		// The "file" param holds a local path. Concatenation with "" turns a missing entry into
		// the path "null", and the same text is sent as the file name of the multipart part.
		File file = new File("" + params.get("file"));
		// A multipart upload sent through OkHttpUtils directly instead of BaseRequest. The session
		// token and tokenCustomerId come from LaiXiApplication's static fields at call time, not
		// from params; only file and customerId are taken from params.
		OkHttpUtils.post().addFile("file", "" + params.get("file"), file)
				.addParams("customerId", params.get("customerId"))
				.addParams("token", LaiXiApplication.token)
				.addParams("tokenCustomerId", LaiXiApplication.tokenCustomerId)
				.url(requestUrl).build().execute(new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				LogUtil.log("parseNetworkResponse:" + response.toString());
				// Reads the whole body as text. The Object returned here is what onResponse
				// receives, so its toString is that same text.
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				notifyFailure(fileUploadCallback);
			}

			@Override
			public void onResponse(Object response, int id) {
				// Handling is skipped when no callback is stored. With a null callback,
				// handleResponse would end in notifyFailure, which also does nothing.
				if (fileUploadCallback != null) {
					handleResponse(response.toString(), fileUploadCallback);
				}
			}
		});

	}

	/**
	 * 修改昵称
	 */
	@Override
	public void updateNickName(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.nickNameCallback = callback;
		requestUrl = ApiUrls.updateNickNameUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			// Sent through getWithParams, like the other profile edits just below. Each edit has
			// its own callback field.
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, nickNameCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(nickNameCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(nickNameCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 更改座右铭
	 */
	@Override
	public void updateMotto(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.mottoCallback = callback;
		requestUrl = ApiUrls.updateMottoUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through mottoCallback with the standard handleResponse rules.
					handleResponse(result, mottoCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(mottoCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(mottoCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 更改地址
	 */
	@Override
	public void updateAddress(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.addressCallback = callback;
		requestUrl = ApiUrls.updateAddressUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through addressCallback with the standard handleResponse rules.
					handleResponse(result, addressCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(addressCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(addressCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 获取个人详情
	 */
	@Override
	public void findPersonalInfo(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.personalInfoCallback = callback;
		requestUrl = ApiUrls.findPersonalInfoUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					try {
						JSONObject resp = new JSONObject(result);
						String code = resp.getString("code");
						String msg = resp.getString("message");
						// Same parsing as login without the -6 case. Code "0" passes only the data
						// object's text, other codes pass the server's code and message, and JSON
						// errors pass an empty code with the network-error text.
						if ("0".equals(code)) {
							JSONObject data = resp.getJSONObject("data");
							if (data != null) {
								personalInfoCallback.onSuccess(data.toString());
							} else {
								personalInfoCallback.onSuccess(msg);
							}
						} else {
							personalInfoCallback.onFailed(code, msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						personalInfoCallback.onFailed("", AppConfigUtil.netErrorTips);
					}
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(personalInfoCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(personalInfoCallback);
			e.printStackTrace();
		}
	}

	@Override
	public void sendRedPacket(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.redPacketCallback = callback;
		requestUrl = ApiUrls.sendRedPacketUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					try {
						// Reads the reply through the same Utils map as register, and needs the
						// same "result" key before anything else is examined.
						if (Utils.parseJsonStr(result).containsKey("result")) {
							String msg = "" + Utils.parseJsonStrObj(result).get("message");
							// A code of 0 calls onSuccess with the message text rather than the
							// body. A code of -10 goes out as the string "-10". Any other code
							// goes out as the double's text, so a code of 3 arrives as "3.0", not
							// "3".
							double codeValue = Double
									.valueOf("" + Utils.parseJsonStrObj(result).get("code"));
							int code = (int) codeValue;
							if (code == 0) {
								redPacketCallback.onSuccess(msg);
							} else if (code == -10) {
								// (-10) + "" gives "-10", without the ".0" that the general branch
								// would add.
								redPacketCallback.onFailed((-10) + "", msg);
							} else {
								redPacketCallback.onFailed("" + codeValue, msg);
							}
						} else {
							notifyFailure(redPacketCallback);
						}
					} catch (Exception e) {
						e.printStackTrace();
						notifyFailure(redPacketCallback);
					}
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(redPacketCallback);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			notifyFailure(redPacketCallback);
		}
	}

	/**
	 * 获取房产证书
	 */
	@Override
	public void getHouseCertificate(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.houseCertificateCallback = callback;
		requestUrl = ApiUrls.houseCertificateUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through houseCertificateCallback with the standard handleResponse
					// rules.
					handleResponse(result, houseCertificateCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(houseCertificateCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(houseCertificateCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 获取自拍照
	 */
	@Override
	public void getSelfie(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.selfieCallback = callback;
		requestUrl = ApiUrls.selfieUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through selfieCallback with the standard handleResponse rules.
					handleResponse(result, selfieCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(selfieCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(selfieCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 获取身份证
	 */
	@Override
	public void getIdCard(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.idCardCallback = callback;
		requestUrl = ApiUrls.idCardUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through idCardCallback with the standard handleResponse rules.
					handleResponse(result, idCardCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(idCardCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(idCardCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 查询用户信息
	 */
	@Override
	public void findUserInfo(Map<String, String> map, Object tag, ApiCallback<String> callback) {
		this.settingCallback = callback;
		requestUrl = ApiUrls.userInfoUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, map, tag);
			requestSender.setListener(new ResultListener<String>() {

				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through settingCallback, the field findUserInfo assigns.
					handleResponse(result, settingCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(settingCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(settingCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 获取曝光币
	 */
	@Override
	public void getExposureCoin(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.exposureCoinCallback = callback;
		requestUrl = ApiUrls.exposureCoinUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through exposureCoinCallback with the standard handleResponse rules.
					handleResponse(result, exposureCoinCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(exposureCoinCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(exposureCoinCallback);
			e.printStackTrace();
		}
	}


	/**
	 * 获取形象照
	 */
	@Override
	public void getImagePhoto(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.thirteenthCallback = callback;
		requestUrl = ApiUrls.imagePhotoUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through thirteenthCallback, the field getImagePhoto assigns.
					handleResponse(result, thirteenthCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(thirteenthCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(thirteenthCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 获取我的——我-----相片
	 */
	@Override
	public void getMyPhotos(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.fourteenthCallback = callback;
		requestUrl = ApiUrls.myPhotosUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through fourteenthCallback, the field getMyPhotos assigns.
					handleResponse(result, fourteenthCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(fourteenthCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(fourteenthCallback);
			e.printStackTrace();
		}
	}


	/**
	 * 添加聊天记录
	 */
	@Override
	public void addChatRecord(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		this.fifteenthCallback = callback;
		requestUrl = ApiUrls.chatRecordUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Reports through fifteenthCallback, the field addChatRecord assigns.
					handleResponse(result, fifteenthCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(fifteenthCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(fifteenthCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 意见反馈接口
	 */
	@Override
	public void addRetroaction(Map<String, String> params, Map<String, File> fileParams,
				  Object tag, ApiCallback<String> callback) {
		this.uploadFileCallback = callback;
		requestUrl = ApiUrls.addRetroactionUrl();
		// Only a non-null, non-empty file map takes the multipart postFile path. With no files,
		// the same params go out as an ordinary post. Both branches report through
		// uploadFileCallback with the same handling.
		if (fileParams != null && fileParams.size() > 0) {
			try {

				BaseRequest<String> requestSender = new BaseRequest<String>();
				requestSender.postFile(requestUrl, params, fileParams, tag);
				requestSender.setListener(new ResultListener<String>() {
					@Override
					public void successCallback(String result) {
						handleResult(result);
					}

					public void handleResult(String result) {
						handleResponse(result, uploadFileCallback);
					}

					@Override
					public void errorCallback(Call call, Exception e) {
						notifyFailure(uploadFileCallback);
					}
				});
			} catch (Exception e) {
				notifyFailure(uploadFileCallback);
				e.printStackTrace();
			}
		} else {
			try {
				BaseRequest<String> requestSender = new BaseRequest<String>();
				requestSender.postWithParams(requestUrl, params, tag);
				requestSender.setListener(new ResultListener<String>() {
					@Override
					public void successCallback(String result) {
						handleResult(result);
					}

					public void handleResult(String result) {
						handleResponse(result, uploadFileCallback);
					}

					@Override
					public void errorCallback(Call call, Exception e) {
						notifyFailure(uploadFileCallback);
					}
				});
			} catch (Exception e) {
				notifyFailure(uploadFileCallback);
				e.printStackTrace();
			}
		}
	}


	/**
	 * 添加评价
	 */
	@Override
	public void addJudge(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<JudgeBean>> callback) {
		addJudgeCallback = callback;
		// Uses the static postAsync with a library Callback instead of a BaseRequest listener. The
		// reply text is parsed by Gson into a BaseUrlBean<JudgeBean> rather than checked by
		// handleResponse.
		BaseRequest.postAsync(ApiUrls.addJudgeUrl(), params, tag, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				LogUtil.log("addJudge--------parseNetworkResponse:" + response.toString());
				// An OkHttp body can be read only once, so the text read here is the only copy,
				// and it is what onResponse gets as its Object.
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (addJudgeCallback != null) {
					// Transport errors report "10001" with the standard network-error text, but
					// only when a callback is stored.
					addJudgeCallback.onFailed("10001", AppConfigUtil.netErrorTips);
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("addJudge--------添加评价返回结果" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<JudgeBean>>() {
					}.getType();
					// The bean goes to onSuccess whatever its code, so a server-side refusal still
					// arrives as success, and the caller must check the bean's code. Only text
					// Gson cannot parse reaches onFailed.
					BaseUrlBean<JudgeBean> judgeBean = new Gson().fromJson(response.toString(), type);
					if (addJudgeCallback != null) {
						addJudgeCallback.onSuccess(judgeBean);
					}
				} catch (Exception e) {
					if (addJudgeCallback != null) {
						addJudgeCallback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});
	}

	/**
	 * 评价详情
	 */
	@Override
	public void findJudgeDetails(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<JudgeAllBean>> callback) {
		// Logs the URL and the query text that ServiceApiImpl.buildQueryString builds from params,
		// before the request is sent.
		LogUtil.log("评价详情url为：" + ApiUrls.judgeDetailsUrl() + ",参数为：" + ServiceApiImpl.buildQueryString(params));
		BaseRequest.getAsync(ApiUrls.judgeDetailsUrl(), params, tag, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				LogUtil.log("findJudgeDetails--------parseNetworkResponse:" + response.toString());
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				// Reads the callback argument, captured as final, not a field, so overlapping
				// calls each get their own reply.
				if (callback != null) {
					callback.onFailed("10001", AppConfigUtil.netErrorTips);
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("findJudgeDetails--------评价详情返回结果" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<JudgeAllBean>>() {
					}.getType();
					// As in addJudge, the parsed BaseUrlBean<JudgeAllBean> is delivered as success
					// without checking its code.
					BaseUrlBean<JudgeAllBean> judgeAllBean = new Gson().fromJson(response.toString(), type);
					if (callback != null) {
						callback.onSuccess(judgeAllBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});
	}

	/**
	 * 判断帖子是否评价过
	 */
	@Override
	public void findIsJudge(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<JudgeBean>> callback) {
		judgedCheckCallback = callback;
		LogUtil.log("判断帖子是否评价过：" + ApiUrls.isJudgeUrl() + ",参数为：" + ServiceApiImpl.buildQueryString(params));
		// Checked with a POST through postAsync; the reply is parsed like addJudge's, into a
		// BaseUrlBean<JudgeBean>.
		BaseRequest.postAsync(ApiUrls.isJudgeUrl(), params, tag, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				LogUtil.log("findIsJudge--------parseNetworkResponse:" + response.toString());
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (judgedCheckCallback != null) {
					judgedCheckCallback.onFailed("10001", AppConfigUtil.netErrorTips);
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("findIsJudge--------判断帖子是否评价过" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<JudgeBean>>() {
					}.getType();
					// Delivered as success whatever the bean's code, so the caller reads whether a
					// judge exists from the bean itself.
					BaseUrlBean<JudgeBean> judgeBeanBaseBean = new Gson().fromJson(response.toString(), type);
					if (judgedCheckCallback != null) {
						judgedCheckCallback.onSuccess(judgeBeanBaseBean);
					}
				} catch (Exception e) {
					if (judgedCheckCallback != null) {
						judgedCheckCallback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});
	}

	/**
	 * 评价回复
	 */
	@Override
	public void addReply(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<String>> callback) {
		addReplyCallback = callback;
		LogUtil.log("评价回复：" + ApiUrls.addReplyUrl() + ",参数为：" + ServiceApiImpl.buildQueryString(params));
		BaseRequest.getAsync(ApiUrls.addReplyUrl(), params, tag, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				LogUtil.log("addReply--------parseNetworkResponse:" + response.toString());
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (addReplyCallback != null) {
					addReplyCallback.onFailed("10001", AppConfigUtil.netErrorTips);
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("addReply--------评价回复" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<String>>() {
					}.getType();
					// BaseUrlBean<String> needs data to be a JSON string or absent. An object in
					// data makes Gson throw into the catch below, which reports "10001".
					BaseUrlBean<String> stringBaseUrlBean = new Gson().fromJson(response.toString(), type);
					if (addReplyCallback != null) {
						addReplyCallback.onSuccess(stringBaseUrlBean);
					}
				} catch (Exception e) {
					if (addReplyCallback != null) {
						addReplyCallback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});
	}

	/**
	 * 发送邮箱验证码
	 */
	@Override
	public void sendEmailCode(String customerId, String email, String email_idn, Object tag, ApiCallback<String> callback) {
		this.emailCodeCallback = callback;

		// The map is built here, so the caller supplies only the three values. email_idn is sent
		// under the key "specifier".
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		params.put("email", email);
		params.put("specifier", email_idn);
		requestUrl = ApiUrls.emailCodeUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, emailCodeCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(emailCodeCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(emailCodeCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 修改绑定手机 匹配验证码
	 */
	@Override
	public void checkMobileCode(String emailOrMobileCode, String emailOrMobileId, String customerId, String mobile, Object tag, ApiCallback<String> callback) {
		this.mobileCodeCallback = callback;

		// emailOrMobileCode goes out as "code" and emailOrMobileId as "specifier"; customerId and
		// mobile keep their own names.
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		params.put("mobile", mobile);
		params.put("code", emailOrMobileCode);
		params.put("specifier", emailOrMobileId);

		requestUrl = ApiUrls.mobileCodeUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, mobileCodeCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(mobileCodeCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(mobileCodeCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 个人账号保存修改日限额
	 */
	@Override
	public void saveLimitPrice(String customerId, int limitPrice, Object tag, ApiCallback<String> callback) {
		limitPriceCallback = callback;

		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		// The int is sent as decimal text, so 500 becomes "500". No range check is made here.
		params.put("limitPrice", "" + limitPrice);

		requestUrl = ApiUrls.limitPriceUrl();


		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, limitPriceCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(limitPriceCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(limitPriceCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 设置--曝光币收入通知开关
	 */
	@Override
	public void setCoinIncomeNotice(String customerId, int isOnOff, Object tag, ApiCallback<String> callback) {
		this.onOffCallbackFirst = callback;

		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		// isOnOff goes out unchanged as decimal text, so the server sees exactly the int passed,
		// such as 1 or 0.
		params.put("isOnOff", "" + isOnOff);

		requestUrl = ApiUrls.coinIncomeNoticeUrl();


		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, onOffCallbackFirst);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(onOffCallbackFirst);
				}
			});
		} catch (Exception e) {
			notifyFailure(onOffCallbackFirst);
			e.printStackTrace();
		}
	}

	/**
	 * 设置--消息收入通知开关
	 */
	@Override
	public void setMessageNotice(String customerId, int isOnOff, Object tag, ApiCallback<String> callback) {
		this.onOffCallbackSecond = callback;

		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		// Same two keys as setCoinIncomeNotice. Only the URL and the callback field differ.
		params.put("isOnOff", "" + isOnOff);

		requestUrl = ApiUrls.messageNoticeUrl();


		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, onOffCallbackSecond);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(onOffCallbackSecond);
				}
			});
		} catch (Exception e) {
			notifyFailure(onOffCallbackSecond);
			e.printStackTrace();
		}
	}

	/**
	 * 设置--邮件收入通知开关
	 */
	public void setMailNotice(String customerId, int isOnOff, Object tag, ApiCallback<String> callback) {
		this.onOffCallbackThird = callback;

		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		// Same two keys again, posted to mailNoticeUrl and reported through onOffCallbackThird.
		params.put("isOnOff", "" + isOnOff);

		requestUrl = ApiUrls.mailNoticeUrl();


		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, onOffCallbackThird);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(onOffCallbackThird);
				}
			});
		} catch (Exception e) {
			notifyFailure(onOffCallbackThird);
			e.printStackTrace();
		}
	}

	public void getBillList(String customerId, int pageIndex, int pageItemCount, Object tag, ApiCallback<String> callback) {
		this.pageListCallback = callback;

		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		params.put("pageIndex", "" + pageIndex);
		params.put("pageItemCount", "" + pageItemCount);

		requestUrl = ApiUrls.billListUrl();

		// Logs the full URL with the params joined by StringUtils2 before sending. The page index
		// and item count appear as decimal text.
		LogUtil.log(requestUrl + "?" + StringUtils2.joinParams(params));

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, pageListCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(pageListCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(pageListCallback);
			e.printStackTrace();
		}
	}

	/** The account-protection switch (AccountProActivity): 1 on, 0 off. */
	@Override
	public void setAccountProtect(String customerId, int acctProtect, Object tag, ApiCallback<String> callback) {
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		params.put("acctProtect", "" + acctProtect);
		// Sent through postForString, so no callback field is stored and requestUrl is not
		// changed. The int is posted as text to checkAccountStatusUrl.
		postForString(ApiUrls.checkAccountStatusUrl(), params, tag, callback);
	}

	/** The devices that logged in to the account (AccountProActivity), a page of them. */
	@Override
	public void getAccountDevices(String customerId, int pageIndex, int pageItemCount, Object tag, ApiCallback<String> callback) {
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		params.put("pageIndex", "" + pageIndex);
		params.put("pageItemCount", "" + pageItemCount);
		// Posts to checkAccountRecordUrl with the page values as text. The reply goes on whole
		// through handleResponse.
		postForString(ApiUrls.checkAccountRecordUrl(), params, tag, callback);
	}

	/**
	 * Shared by setAccountProtect and getAccountDevices. The listener captures the callback
	 * argument itself, so concurrent calls keep their own callbacks. Unlike the other BaseRequest
	 * methods, the request object is built outside the try; only sending and setting the listener
	 * are guarded.
	 */
	private void postForString(String url, Map<String, String> params, Object tag, ApiCallback<String> callback) {
		BaseRequest<String> sender = new BaseRequest<String>();
		try {
			sender.postWithParams(url, params, tag);
			sender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					// A code-0 body goes on whole, and any other code passes the server's code and
					// message, as in every handleResponse caller.
					handleResponse(result, callback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(callback);
				}
			});
		} catch (Exception e) {
			notifyFailure(callback);
			e.printStackTrace();
		}
	}

	/**
	 * 提现
	 */
	@Override
	public void cashOut(String customerId, String targetType, String targetName, String targetAcct, String amt, String cashOutType,
				  Object tag, ApiCallback<String> callback) {
		this.cashOutCallback = callback;

		// All six values go in exactly as given; none are checked or formatted here, so amt must
		// already be the text the server expects.
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		params.put("targetType", targetType);
		params.put("targetName", targetName);
		params.put("targetAcct", targetAcct);
		params.put("amt", amt);
		params.put("cashOutType", cashOutType);

		requestUrl = ApiUrls.cashOutUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, cashOutCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(cashOutCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(cashOutCallback);
			e.printStackTrace();
		}
	}


	/**
	 * 获取支付宝信息
	 */
	@Override
	public void getAliPayInfo(String customId, Object tag, final ApiCallback<BaseUrlBean<AlipayBean>> callback) {
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customId);
		// customId goes out as "customerId". The callback argument is used directly, so nothing is
		// stored in a field.
		BaseRequest.getAsync(ApiUrls.aliPayInfoUrl(), params, tag, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (callback != null) {
					callback.onFailed("10001", AppConfigUtil.netErrorTips);
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("getAliPsyInfo--------获取支付宝信息" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<AlipayBean>>() {
					}.getType();
					// The key "new" in the body is renamed to "news" before Gson parses it;
					// values are left as they are.
					String result = response.toString().replaceAll("\"new\"(\\s*:)", "\"news\"$1");
					// Parsed after the rename above. As in addJudge, the bean reaches onSuccess
					// without its code being checked.
					BaseUrlBean<AlipayBean> stringBaseUrlBean = new Gson().fromJson(result, type);
					if (callback != null) {
						callback.onSuccess(stringBaseUrlBean);
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});
	}

	@Override
	public void initCustomerPosition(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        // Logs the URL with the params joined by StringUtils2 before the position is posted.
        LogUtil.log("initCustomerPosition---" + ApiUrls.customerPositionUrl() + "?" + StringUtils2.joinParams(params));
        customerPositionCallback = callback;
        BaseRequest.postAsync(ApiUrls.customerPositionUrl(), params, tag, new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                LogUtil.log("更新用户坐标接口:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (customerPositionCallback != null) {
                    // A transport error reports an empty message here, while a parse failure below
                    // still uses the network-error text.
                    customerPositionCallback.onFailed("10001", "");
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                LogUtil.log("initCustomerPosition--------更新用户坐标接口------" + response.toString());
                try {
                    Type type = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean<String> stringBaseUrlBean = new Gson().fromJson(response.toString(), type);
                    if (customerPositionCallback != null) {
                        customerPositionCallback.onSuccess(stringBaseUrlBean);
                    }
                } catch (Exception e) {
                    if (customerPositionCallback != null) {
                        customerPositionCallback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

	/**
	 * 申请提现生成的订单号
	 */
	@Override
	public void createCashOutOrder(String customerId, Object tag, ApiCallback<String> callback) {
		this.customerIdCallback = callback;

		Map<String, String> params = new HashMap<>();
		// Only the customer id is sent; whatever the server returns comes back whole through
		// handleResponse on code 0.
		params.put("customerId", customerId);

		requestUrl = ApiUrls.cashOutOrderUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, customerIdCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(customerIdCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(customerIdCallback);
			e.printStackTrace();
		}
	}


	/**
	 * 开通银联
	 */
	@Override
	public void bindBankCard(String customerId, String bankCardNo, String bankCardType, String bankMobile, String idNo, String idType,
				  String name, String openBank, String openBankAdr, Object tag, ApiCallback<String> callback) {
		this.bankCardBindCallback = callback;

		// The nine values are sent under their own names, as given, and through getWithParams
		// rather than a post.
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		params.put("bankCardNo", bankCardNo);
		params.put("bankCardType", bankCardType);
		params.put("bankMobile", bankMobile);
		params.put("idNo", idNo);
		params.put("idType", idType);
		params.put("name", name);
		params.put("openBank", openBank);
		params.put("openBankAdr", openBankAdr);

		requestUrl = ApiUrls.bindBankCardUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, bankCardBindCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(bankCardBindCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(bankCardBindCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 提现
	 */
	@Override
	public void withdraw(String customerId, String targetBank, String amt, String targetType, String targetAcct, String targetName, String cashOutType, Object tag, ApiCallback<String> callback) {
		this.withdrawCallback = callback;
		// Same keys as cashOut plus targetBank, posted to withdrawUrl and reported through
		// withdrawCallback.
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		params.put("targetBank", targetBank);
		params.put("amt", amt);
		params.put("targetType", targetType);
		params.put("targetAcct", targetAcct);
		params.put("targetName", targetName);

		params.put("cashOutType", cashOutType);
		requestUrl = ApiUrls.withdrawUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, withdrawCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(withdrawCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(withdrawCallback);
			e.printStackTrace();
		}
	}

	/**
	 * 查询银行卡信息
	 */
	@Override
	public void getBankCardInfo(String customerId, String bankCardNo, Object tag, ApiCallback<String> callback) {
		this.bankCardCheckCallback = callback;

		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		// The card number is sent as given, together with the customer id, and the reply is handed
		// on whole on code 0.
		params.put("bankCardNo", bankCardNo);

		requestUrl = ApiUrls.bankCardInfoUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, bankCardCheckCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(bankCardCheckCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(bankCardCheckCallback);
			e.printStackTrace();
		}
	}


	/**
	 * 首页广告接口
	 */
	@Override
	public void getHomeAd(String picType, String unused,  Object tag, ApiCallback<String> callback) {
		this.pictureNewsCallback = callback;
		Map<String, String> params = new HashMap<>();
		params.put("pictureType", picType);
		// phoneType is always "1", whatever the caller passes. picType goes out as "pictureType",
		// and only these two keys are sent.
		params.put("phoneType", "1");
		requestUrl = ApiUrls.homeAdUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, pictureNewsCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(pictureNewsCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(pictureNewsCallback);
			e.printStackTrace();
		}
	}


	/**
	 * 加载我的账户
	 */
	@Override
	public void getAccountInfo(String customerId, Object tag, ApiCallback<String> callback) {
		this.accountInfoCallback = callback;

		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);

		requestUrl = ApiUrls.accountInfoUrl();
		// Logs the URL with the joined params before sending; the reply goes on whole through
		// handleResponse.
		LogUtil.log("加载我的账户信息：" + requestUrl + "?" + StringUtils2.joinParams(params));


		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.postWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					handleResponse(result, accountInfoCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyFailure(accountInfoCallback);
				}
			});
		} catch (Exception e) {
			notifyFailure(accountInfoCallback);
			e.printStackTrace();
		}
	}


	@Override
	public void postForRawResult(Map<String, String> params, Object tag, final ApiCallback<String> callback) {
		// Hands the body text to onSuccess as it arrives, with no code check or parsing.
		// StringCallback already delivers the body as a String, so no parseNetworkResponse
		// override is needed.
		BaseRequest.postAsync(ApiUrls.rawResultUrl(), params, tag, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String response, int id) {
				handleResult(response, id);
			}

			public void handleResult(String response, int id) {
				if (callback != null) {
					callback.onSuccess(response);
				}
			}
		});
	}

	@Override
	public void findCustomerInfo(Map<String, String> params, Object tag,
				  final ApiCallback<BaseUrlBean<PersonalDetailProfileBean>> callback) {
		LogUtil.log("findCustomerInfo---" + ApiUrls.customerInfoUrl() + "?" + StringUtils2.joinParams(params));
		BaseRequest.getAsync(ApiUrls.customerInfoUrl(), params, tag, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtil.log("findCustomerInfo---" + e.getMessage());
				callback.onFailed("10001", AppConfigUtil.netErrorTips);
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("findCustomerInfo---" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<PersonalDetailProfileBean>>() {
					}.getType();
					// The pattern matches the quoted key new followed by optional whitespace and a
					// colon, and $1 puts that whitespace and colon back. So {"new" : 1} becomes
					// {"news" : 1}, while a value "new" that is not followed by a colon is left
					// alone. replaceAll renames every matching key, nested ones included.
					String result = response.toString().replaceAll("\"new\"(\\s*:)", "\"news\"$1");

					BaseUrlBean<PersonalDetailProfileBean> profileBean = new Gson().fromJson(result, type);
					if (callback != null) {
						callback.onSuccess(profileBean);
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});
	}

	@Override
	public void getPayTn(String customerId, String money, Object tag, ApiCallback<String> callback) {
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		// money goes out as "amt", next to the customer id.
		params.put("amt", money);

		BaseRequest.postAsync(ApiUrls.payTnUrl(), params, tag, new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				if (callback != null) {
					callback.onFailed("10001", AppConfigUtil.netErrorTips);
				}
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("findCustomerInfo---" + response.toString());
				String result = response.toString();

				try {
					JSONObject resp = new JSONObject(result);
					String code = resp.getString("code");
					String msg = resp.getString("message");
					if ("0".equals(code)) {
						// Code "0" hands on only data.tn. For example,
						// {"code":0,"message":"","data":{"tn":"X"}} gives onSuccess("X"). A
						// missing data or tn throws JSONException and ends as "10001" with the
						// network-error text.
						JSONObject data = resp.getJSONObject("data");
						String tn = data.getString("tn");
						callback.onSuccess(tn);
					} else {
						// Any other code passes the server's code and message, read as text
						// through getString.
						callback.onFailed(code, msg);
					}
				} catch (
						JSONException e
						) {
					e.printStackTrace();
					if (callback != null) {
						callback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}


			}
		});
	}

	@Override
	public void getVideoCustomerInfo(String customerId, String payCustomerId, String callId, String selfTradeId, Object tag,
				  final ApiCallback<BaseUrlBean<CustomerBean>> callback) {
		Map<String, String> params = new HashMap<>();
		// Each id is concatenated with "", so a null argument is sent as the text "null" rather
		// than left out.
		params.put("customerId", "" + customerId);
		params.put("payCustomerId", "" + payCustomerId);
		params.put("callId", "" + callId);
		params.put("selfTradeId", "" + selfTradeId);

		LogUtil.log("视频中获取个人资料---" + ApiUrls.videoCustomerInfoUrl() + "?" + StringUtils2.joinParams(params));
		BaseRequest.postAsync(ApiUrls.videoCustomerInfoUrl(), params, tag, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtil.log("视频中获取个人资料---" + e.getMessage());
				callback.onFailed("10001", AppConfigUtil.netErrorTips);
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("视频中获取个人资料---" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<CustomerBean>>() {
					}.getType();
					// Same key rename as findCustomerInfo, applied before parsing into
					// BaseUrlBean<CustomerBean>.
					String result = response.toString().replaceAll("\"new\"(\\s*:)", "\"news\"$1");

					BaseUrlBean<CustomerBean> profileBean = new Gson().fromJson(result, type);
					if (callback != null) {
						callback.onSuccess(profileBean);
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});

	}

	@Override
	public void checkVideoImage(String customerId, String opCustomerId, String img, String tradeId, Object tag,
				  final ApiCallback<BaseUrlBean<VideoYellowBean>> callback) {
		Map<String, String> params = new HashMap<>();
		params.put("customerId", "" + customerId);
		params.put("img", "" + img);
		params.put("opCustomerId", "" + opCustomerId);
		params.put("tradeId", "" + tradeId);

		LogUtil.log("视频中鉴黄---" + ApiUrls.videoImageCheckUrl() + "?" + StringUtils2.joinParams(params));
		// Logs the same URL a second time, through android.util.Log at error level under the tag
		// "CheckVideo：".
		Log.e("CheckVideo：", ApiUrls.videoImageCheckUrl() + "?" + StringUtils2.joinParams(params));
		BaseRequest.postAsync(ApiUrls.videoImageCheckUrl(), params, tag, new Callback() {

			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtil.log("视频中鉴黄---" + e.getMessage());
				callback.onFailed("10001", AppConfigUtil.netErrorTips);
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("视频中鉴黄---" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<VideoYellowBean>>() {
					}.getType();
					// Same key rename before parsing into BaseUrlBean<VideoYellowBean>. The bean
					// reaches onSuccess without its code being checked.
					String result = response.toString().replaceAll("\"new\"(\\s*:)", "\"news\"$1");

					BaseUrlBean<VideoYellowBean> profileBean = new Gson().fromJson(result, type);
					if (callback != null) {
						callback.onSuccess(profileBean);
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});

	}

	@Override
	public void getBillFilterItems(Map<String, String> params, Object tag, ApiCallback<List<BillFilterItemBean>> callback) {
		this.billFilterCallback = callback;

		requestUrl = ApiUrls.billFilterUrl();

		try {
			BaseRequest<String> requestSender = new BaseRequest<String>();
			requestSender.getWithParams(requestUrl, params, tag);
			requestSender.setListener(new ResultListener<String>() {
				@Override
				public void successCallback(String result) {
					handleResult(result);
				}

				public void handleResult(String result) {
					// Uses the list helpers, so the caller gets the parsed list from data rather
					// than JSON text, and a non-zero code reports "10001" with the server's
					// message.
					handleListResponse(result, billFilterCallback);
				}

				@Override
				public void errorCallback(Call call, Exception e) {
					notifyListFailure(billFilterCallback);
				}
			});
		} catch (Exception e) {
			notifyListFailure(billFilterCallback);
			e.printStackTrace();
		}

	}

	@Override
	public void editProfile(final BasicProfileBean profileBean, Object tag, final ApiCallback<BaseUrlBean<TempBean>> callback) {
		// buildProfileParams runs before the request is sent, so a null profileBean throws out of
		// editProfile instead of reaching the callback.
		final Map<String, String> params = buildProfileParams(profileBean);

		LogUtil.log("编辑资料url---" + ApiUrls.editProfileUrl() + "?" + StringUtils2.joinParams(params));

		BaseRequest.postAsync(ApiUrls.editProfileUrl(), params, tag, new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtil.log("编辑资料url---" + e.getMessage());
				callback.onFailed("10001", AppConfigUtil.netErrorTips);
			}

			@Override
			public void onResponse(Object response, int id) {
				try {
					LogUtil.log("编辑资料---" + response.toString());
					Type type = new TypeToken<BaseUrlBean<TempBean>>() {
					}.getType();
					BaseUrlBean<TempBean> bean = new Gson().fromJson(response.toString(), type);
					if (callback != null) {
						// The parsed bean is delivered without its code being checked, as in the
						// other Gson-based methods.
						callback.onSuccess(bean);
					}
				} catch (Exception e) {
					// an unparsable response is ignored
				}
			}
		});
	}

	@Override
	public void editNeedProfile(String customerId, String img, String live, String bigImg, String smallImg, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
		Map<String, String> params = new HashMap<>();

		params.put("customerId", customerId);
		// live goes out as customerPhoto and smallImg as cerPhoto; these three keys make up the
		// whole request.
		params.put("customerPhoto", live);
		params.put("cerPhoto", smallImg);

		LogUtil.log("编辑need资料url---" + ApiUrls.editNeedProfileUrl() + "?" + StringUtils2.joinParams(params));
		BaseRequest.postAsync(ApiUrls.editNeedProfileUrl(), params, tag, new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				LogUtil.log("编辑need资料---" + e.getMessage());
				callback.onFailed("10001", AppConfigUtil.netErrorTips);
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("编辑need资料---" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<Object>>() {
					}.getType();
					BaseUrlBean<Object> bean = new Gson().fromJson(response.toString(), type);
					if (callback != null) {
						callback.onSuccess(bean);
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});
	}

	@Override
	public void editAlbums(String customerId, String albums, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
		Map<String, String> params = new HashMap<>();
		params.put("customerId", customerId);
		// albums is sent as one string, as the caller built it; the reply is parsed into
		// BaseUrlBean<Object>.
		params.put("albums", albums);

		LogUtil.log("编辑相册url---" + ApiUrls.editAlbumsUrl() + "?" + StringUtils2.joinParams(params));

		BaseRequest.postAsync(ApiUrls.editAlbumsUrl(), params, tag, new Callback() {
			@Override
			public Object parseNetworkResponse(Response response, int id) throws Exception {
				return response.body().string();
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				callback.onFailed("10001", AppConfigUtil.netErrorTips);
			}

			@Override
			public void onResponse(Object response, int id) {
				LogUtil.log("编辑相册---" + response.toString());
				try {
					Type type = new TypeToken<BaseUrlBean<Object>>() {
					}.getType();
					BaseUrlBean<Object> bean = new Gson().fromJson(response.toString(), type);
					if (callback != null) {
						callback.onSuccess(bean);
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.onFailed("10001", AppConfigUtil.netErrorTips);
					}
				}
			}
		});
	}

	/**
	 * Turns the bean into request params. customerId is always put, even when null; every other
	 * field is put only when TextUtils.isEmpty is false, so an empty field is left out rather than
	 * sent blank. For example, age "25", city "" and the rest null give {customerId, age}. Only
	 * constellation is sent under a different key, constellationNo.
	 */
	@NonNull
	private Map<String, String> buildProfileParams(BasicProfileBean profileBean) {
		Map<String, String> params = new HashMap<>();
		params.put("customerId", profileBean.customerId);

		if (!TextUtils.isEmpty(profileBean.age)) {
			params.put("age", profileBean.age);
		}

		if (!TextUtils.isEmpty(profileBean.city)) {
			params.put("city", profileBean.city);
		}

		if (!TextUtils.isEmpty(profileBean.job)) {
			params.put("job", profileBean.job);
		}

		if (!TextUtils.isEmpty(profileBean.motto)) {
			params.put("motto", profileBean.motto);
		}

		if (!TextUtils.isEmpty(profileBean.monthAndDay)) {
			params.put("monthAndDay", profileBean.monthAndDay);
		}

		if (!TextUtils.isEmpty(profileBean.education)) {
			params.put("education", profileBean.education);
		}

		if (!TextUtils.isEmpty(profileBean.feature)) {
			params.put("feature", profileBean.feature);
		}

		if (!TextUtils.isEmpty(profileBean.appearPlace)) {
			params.put("appearPlace", profileBean.appearPlace);
		}

		if (!TextUtils.isEmpty(profileBean.affectiveStatus)) {
			params.put("affectiveStatus", profileBean.affectiveStatus);
		}

		if (!TextUtils.isEmpty(profileBean.talentShow)) {
			params.put("talentShow", profileBean.talentShow);
		}

		if (!TextUtils.isEmpty(profileBean.height)) {
			params.put("height", profileBean.height);
		}

		if (!TextUtils.isEmpty(profileBean.weight)) {
			params.put("weight", profileBean.weight);
		}

		if (!TextUtils.isEmpty(profileBean.bust)) {
			params.put("bust", profileBean.bust);
		}

		if (!TextUtils.isEmpty(profileBean.waist)) {
			params.put("waist", profileBean.waist);
		}

		if (!TextUtils.isEmpty(profileBean.hips)) {
			params.put("hips", profileBean.hips);
		}

		if (!TextUtils.isEmpty(profileBean.starFace)) {
			params.put("starFace", profileBean.starFace);
		}

		if (!TextUtils.isEmpty(profileBean.nativePlace)) {
			params.put("nativePlace", profileBean.nativePlace);
		}

		if (!TextUtils.isEmpty(profileBean.location)) {
			params.put("location", profileBean.location);
		}

		if (!TextUtils.isEmpty(profileBean.isDate)) {
			params.put("isDate", profileBean.isDate);
		}

		if (!TextUtils.isEmpty(profileBean.chatTheme)) {
			params.put("chatTheme", profileBean.chatTheme);
		}

		if (!TextUtils.isEmpty(profileBean.constellation)) {
			params.put("constellationNo", profileBean.constellation);
		}

		return params;
	}

	/**
	 * Reports the fixed code "10001" with AppConfigUtil.netErrorTips. Most BaseRequest-based
	 * methods use it for transport errors, unreadable replies and thrown exceptions. A null
	 * callback makes it do nothing.
	 */
	private void notifyFailure(ApiCallback<String> callback) {
		if (callback != null) {
			callback.onFailed("10001", AppConfigUtil.netErrorTips);
		}
	}

	/**
	 * Checks only code and message. Code "0" passes the whole body text, data included, to
	 * onSuccess; any other code passes the server's code and message to onFailed. For example,
	 * {"code":"-3","message":"expired"} gives onFailed("-3", "expired"). A body that is not JSON
	 * or lacks either key, or a callback that throws, falls into notifyFailure.
	 */
	private void handleResponse(String result, ApiCallback<String> callback) {
		try {
			JSONObject resp = new JSONObject(result);
			// getString coerces a numeric code to text, so 0 and "0" in the body both compare
			// equal to "0".
			String code = "" + resp.getString("code");
			String msg = "" + resp.getString("message");
			if ("0".equals(code)) {
				callback.onSuccess(result.toString());
			} else {

				callback.onFailed(code, msg);
			}
		} catch (Exception e) {
			notifyFailure(callback);
			e.printStackTrace();
		}
	}

	/**
	 * Same as notifyFailure, for the bill-filter callback, whose generic type keeps it from using
	 * the String version.
	 */
	private void notifyListFailure(ApiCallback<List<BillFilterItemBean>> callback) {
		if (callback != null) {
			callback.onFailed("10001", AppConfigUtil.netErrorTips);
		}
	}

	/**
	 * Parses the whole body with Gson and compares its int code with 0. Success passes only data,
	 * the list; any other code reports "10001" with the server's message, so the server's own code
	 * is not passed on. For example, code 2 with message "none" gives onFailed("10001", "none").
	 */
	private void handleListResponse(String result, ApiCallback<List<BillFilterItemBean>> callback) {
		try {
			Type type = new TypeToken<BaseUrlBean<List<BillFilterItemBean>>>() {
			}.getType();
			// Gson returns null for an empty body, so reading bean.code then throws, and the catch
			// reports the network-error text.
			BaseUrlBean<List<BillFilterItemBean>> bean = new Gson().fromJson(result.toString(), type);
			if (bean.code == 0) {
				if (callback != null) {
					callback.onSuccess(bean.data);
				}
			} else {
				if (callback != null) {
					callback.onFailed("10001", bean.message);
				}
			}
		} catch (Exception e) {
			try {
				if (callback != null) {
					callback.onFailed("10001", AppConfigUtil.netErrorTips);
				}
			} catch (Exception e1) {
				notifyListFailure(callback);
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 绑定邮箱 (after the code sent to the address was checked)
	 */
	public void bindEmail(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		// Posted through postForResponse, so the reply follows the handleResponse rules and no
		// callback field is stored.
		postForResponse(ApiUrls.bindEmailUrl(), params, tag, callback);
	}

	/**
	 * 充值订单: the reply's data holds the cashInId the payment is made for.
	 */
	public void requestCashIn(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		postForResponse(ApiUrls.cashInUrl(), params, tag, callback);
	}

	/**
	 * 支付宝支付: the reply's data holds the url the Alipay SDK opens for an order.
	 */
	public void queryAlipayUrl(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		postForResponse(ApiUrls.aliPayOrderUrl(), params, tag, callback);
	}

	/**
	 * 微信支付: the reply's data holds the WeChat Pay request for an order.
	 */
	public void requestWxPayOrder(Map<String, String> params, Object tag, ApiCallback<String> callback) {
		postForResponse(ApiUrls.wxPayOrderUrl(), params, tag, callback);
	}

	/**
	 * Static postAsync with a StringCallback, which receives the body already as text. Transport
	 * errors go to notifyFailure and every body goes through handleResponse. The four callers
	 * above therefore report like the BaseRequest methods, but keep no callback field and leave
	 * requestUrl alone.
	 */
	private void postForResponse(String url, Map<String, String> params, Object tag, final ApiCallback<String> callback) {
		BaseRequest.postAsync(url, params, tag, new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				notifyFailure(callback);
			}

			@Override
			public void onResponse(String response, int id) {
				handleResponse(response, callback);
			}
		});
	}

}
