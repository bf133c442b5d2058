/*
 * Assembles form parameters for third-party login, for the mobile call that LoginService uses to
 * send verify codes, and for password submission, then sends them through BaseRequest.
 * LoginService creates one of these per call and listens for the reply. Third-party login also
 * derives a signature from the open id and puts the id under a key chosen by the login type.
 */
package com.fennoren.ziliao.http.account;

import android.content.Context;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.ChannelUtil;
import com.fennoren.ziliao.util.Utils;

import java.util.HashMap;
import java.util.Map;

class LoginRequest extends BaseRequest<String> {

    /**
     * context is used only to read the R.string.md5_login resource for the signature; the channel
     * comes from the application context instead. openId must have at least 10 characters, or
     * substring throws StringIndexOutOfBoundsException before anything is sent. The signed text is
     * the first 10 characters, then the resource, then the fixed text "wan", then the rest; a
     * 28-character id therefore contributes 10 characters before and 18 after.
     */
    public void loginWithThirdParty(String accessToken, String shareId, String unionid, String downloadway,
                                    String gender, String phoneImei, String phoneVersion, String phoneModel,
                                    String equipmentNo, String nickName, String openId, int type, Context context, String portrait,String age,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("accessToken",accessToken);
        urlParams.put("shareId",shareId);
        urlParams.put("unionid",unionid);
        urlParams.put("downloadSource",downloadway);
        urlParams.put("sex",gender);
        urlParams.put("age", age);
        urlParams.put("phoneImei", phoneImei);
        // phoneType and specifier are fixed values, not taken from arguments.
        urlParams.put("phoneType", "1");
        urlParams.put("phoneVersion", phoneVersion);
        urlParams.put("phoneModel", phoneModel);
        urlParams.put("deviceToken", equipmentNo);
        urlParams.put("specifier", "0");
        urlParams.put("nickName", nickName);
        urlParams.put("anonymousId", Analytics.defaultValue());
        urlParams.put("channel", ChannelUtil.getChannel(LaiXiApplication.mAppContext));
        // signature: md5 of the open id with the login salt resource inserted after its first 10 chars
        String sign = Utils.md5(openId.substring(0, 10) + context.getResources().getString(R.string.md5_login) + "wan" + openId.substring(10));
        // type 1 sends the id as weixin, 2 as qq, and every other value, such as 0 or 3, as weibo,
        // so exactly one of the three keys is set.
        if (type == 1) {
            urlParams.put("weixin",openId);
        } else if (type == 2) {
            urlParams.put("qq",openId);
        } else {
            urlParams.put("weibo",openId);
        }
        urlParams.put("sign",sign);
        urlParams.put("photo",portrait);
        postWithParams(ApiUrls.registerOtherUrl(), urlParams, tag);
    }

    /**
     * mobile is sent under mobile, areaCode under the customerId key and deviceNo under flag, as a
     * GET request.
     */
    public void bindMobileForOthers(String mobile,String areaCode, String deviceNo,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("mobile", mobile);
        urlParams.put("customerId",areaCode);
        urlParams.put("flag",deviceNo);
            getWithParams(ApiUrls.boundMobileForOthersUrl(), urlParams, tag);
    }

    /**
     * md5Pwd is sent as the password value exactly as given, with no hashing here, and mobile is
     * sent as account.
     */
    public void setNewPassword(String mobile, String md5Pwd,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("account", mobile);
        urlParams.put("password", md5Pwd);
        postWithParams(ApiUrls.setNewPwdUrl(), urlParams, tag);
    }
}
