/*
 * Sends wallet, flag, gift and keyword requests through BaseRequest. Each method builds a fresh
 * parameter map, takes its address from ApiUrls, and sends it with getWithParams (GET) or
 * postWithParams (POST) under the caller's tag. The eight single-flag setters and unbindWallet
 * share sendFlag, which posts customerId plus one named value.
 */
package com.fennoren.ziliao.http.a.i;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * The requests WalletApi sends: each puts its values into a parameter map and sends it; the
 * reply goes to the listener WalletApi sets.
 */
public class ApiRequest extends BaseRequest<String> {

    public void getWallet(String customerId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // This is a GET, so the map goes out as query parameters to the same address
        // getWalletByType uses.
        getWithParams(ApiUrls.walletUrl(), params, tag);
    }

    public void getWalletByType(String type, String customerId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // This differs from getWallet only in the added type entry.
        params.put("type", type);
        getWithParams(ApiUrls.walletUrl(), params, tag);
    }

    /**
     * Wallet and relation before a message is sent; time is echoed (plus 7) in the encrypted
     * reply.
     */
    public void queryWallet(String type, String customerId, String opCustomerId, String time, String freeChatCnt, Object tag) throws Exception {
        // All five values go in as given. HashMap keeps a null value, so what is sent for one
        // depends on BaseRequest.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("customerId", customerId);
        params.put("opCustomerId", opCustomerId);
        params.put("time", time);
        params.put("freeChatCnt", freeChatCnt);
        postWithParams(ApiUrls.queryWalletUrl(), params, tag);
    }

    public void setRecommendFlag(String customerId, String beRecommendedFlag, Object tag) throws Exception {
        // The server's name for this value is beRecommendedFlag.
        sendFlag(ApiUrls.setRecommendFlagUrl(), customerId, "beRecommendedFlag", beRecommendedFlag, tag);
    }

    public void setSmsAlertFlag(String customerId, String smsAlertFlag, Object tag) throws Exception {
        sendFlag(ApiUrls.setSmsAlertFlagUrl(), customerId, "smsAlertFlag", smsAlertFlag, tag);
    }

    public void setChargeFlag(String customerId, String isChargeFlag, Object tag) throws Exception {
        // The value is posted under isChargeFlag, to a wallet path rather than a customer one.
        sendFlag(ApiUrls.setChargeFlagUrl(), customerId, "isChargeFlag", isChargeFlag, tag);
    }

    public void setVoiceOpenFlag(String customerId, String voiceOnline, Object tag) throws Exception {
        // The value is posted under voiceOnline.
        sendFlag(ApiUrls.setVoiceOpenFlagUrl(), customerId, "voiceOnline", voiceOnline, tag);
    }

    public void setGiftOutStatus(String customerId, String giftOutFlag, Object tag) throws Exception {
        sendFlag(ApiUrls.setGiftOutStatusUrl(), customerId, "giftOutFlag", giftOutFlag, tag);
    }

    public void setGiftStatus(String customerId, String giftFlag, Object tag) throws Exception {
        // setGiftOutStatus and setGiftStatus post to two different gift paths, under giftOutFlag
        // and giftFlag.
        sendFlag(ApiUrls.setGiftStatusUrl(), customerId, "giftFlag", giftFlag, tag);
    }

    public void updateDistancePrivacy(String customerId, String distanceFlag, Object tag) throws Exception {
        sendFlag(ApiUrls.updateDistancePrivacyUrl(), customerId, "distanceFlag", distanceFlag, tag);
    }

    public void setGoddessFlag(String customerId, String goddessFlag, Object tag) throws Exception {
        // The method says set, but the address is updateGoddessFlagUrl.
        sendFlag(ApiUrls.updateGoddessFlagUrl(), customerId, "goddessFlag", goddessFlag, tag);
    }

    public void queryPayRate(String msgId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        // customerId here comes from the application's static tokenCustomerId, not from the
        // caller, so that value must already be set.
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("msgId", msgId);
        getWithParams(ApiUrls.queryPayRateUrl(), params, tag);
    }

    /** Type "1" is the video price, "2" the audio price. */
    public void updateChatPrice(String customerId, String price, String type, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("price", price);
        params.put("type", type);
        // This is sent as a POST, unlike the GET of getWallet.
        postWithParams(ApiUrls.updateChatPriceUrl(), params, tag);
    }

    public void unbindWallet(String customerId, String account, Object tag) throws Exception {
        // account is posted beside customerId through the same helper as the flags.
        sendFlag(ApiUrls.unbindWalletUrl(), customerId, "account", account, tag);
    }

    /** Records a gift sent in a call or a chat. */
    public void recordGift(String callId, String giftId, String giftName, String customerId, String opCustomerId, String type, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("callId", callId);
        params.put("giftId", giftId);
        params.put("giftName", giftName);
        params.put("customerId", customerId);
        params.put("opCustomerId", opCustomerId);
        params.put("type", type);
        // All six values are posted as given, to the gift record path.
        postWithParams(ApiUrls.giftRecordUrl(), params, tag);
    }

    /** The text of a message with its blocked words replaced. */
    public void syncKeyWord(String content, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Like queryPayRate, this takes customerId from tokenCustomerId.
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("content", content);
        postWithParams(ApiUrls.syncKeyWordUrl(), params, tag);
    }

    /**
     * The two-entry map posts customerId and value, with name as the server's key for value.
     */
    private void sendFlag(String url, String customerId, String name, String value, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put(name, value);
        postWithParams(url, params, tag);
    }
}
