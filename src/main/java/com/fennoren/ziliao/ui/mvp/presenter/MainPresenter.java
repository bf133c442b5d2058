/*
 * Runs the background tasks of a main screen: missed messages, online status, message counts,
 * login checks, location reporting, gift catalogs, cached city and summary data, network-log
 * upload and an emergency-domain lookup. Each public method creates its own request helper. It
 * then either forwards the reply to the MessageContract view or writes it into preferences or
 * files through the stored context. The view field also serves as a liveness flag: after onStop
 * clears it, callbacks skip view updates, preference writes, gift syncs and log deletion.
 * loginCheck's failure toast is the exception, because it uses only the context. Most requests
 * also take the view or the presenter as an extra argument.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckLoginBean;
import com.fennoren.ziliao.bean.CheckStatusBean;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.bean.MissMsgBean;
import com.fennoren.ziliao.bean.banner.EmergencyDomainBean;
import com.fennoren.ziliao.bean.zego.LiveGift;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.http.api.impl.service.GaReportApi;
import com.fennoren.ziliao.http.api.service.MomentApiRequests;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.http.chat.ReportService;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.http.message.MessageNumService;
import com.fennoren.ziliao.ui.mvp.contract.MessageContract;
import com.fennoren.ziliao.util.CityResultParser;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.GiftSyncManager;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter implements MessageContract.MessagePresenter {
    /**
     * Not null-checked or registered here. Callbacks that update the view or storage test it
     * first.
     */
    private MessageContract.MessageView view;
    /**
     * Used for preference writes, gift syncs, the toast and the log upload. onStop does not clear
     * it.
     */
    private Context context;

    public MainPresenter(MessageContract.MessageView messageView, Context context) {
        view = messageView;
        this.context = context;
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onStop() {
        if (null != view) {
            view = null;
        }
    }

    @Override
    public void fetchBaseUrl(String messageType) {
        MessageNumService messageNumService = new MessageNumService();
        try {
            // Missed messages are fetched for LaiXiApplication.tokenCustomerId. The list goes to
            // showMissedMessages, and a failure goes to showDetail with code and message.
            messageNumService.fetchMissedMessages(LaiXiApplication.tokenCustomerId, view, new ApiCallback<List<MissMsgBean.UnconnectedData>>() {
                @Override
                public void onSuccess(List<MissMsgBean.UnconnectedData> data) {
                    handleMissedMessages(data);
                }

                @Override
                public void onFailed(String failCode, String failMessage) {
                    if (view != null) view.showDetail(failCode, failMessage);
                }

                public void handleMissedMessages(List<MissMsgBean.UnconnectedData> list) {
                    if (view != null) view.showMissedMessages(list);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkStatus(String tag) {
        // An empty map with capacity 1 is posted and both outcomes are ignored, so nothing waits
        // on this call.
        HashMap<String, String> map = new HashMap<>(1);
        GaReportApi gaReportApi = new GaReportApi();
        gaReportApi.postGa(map, view, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailed(String failCode, String failMessage) {

            }
        });

    }

    @Override
    public void checkDomain(String tag) {
        Map<String, String> map = new HashMap<>(3);
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        // The fixed flags "2" and "1" are sent with every check. The whole BaseUrlBean, code
        // included, goes to showStatus without being examined here.
        map.put("isOnle", "2");
        map.put("versionFlag", "1");
        OnlineStatusApi onlineStatusApi = new OnlineStatusApi();
        onlineStatusApi.getOnlineStatus(map, view, new ApiCallback<BaseUrlBean<CheckStatusBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CheckStatusBean> data) {
                handleStatus(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                if (view != null) view.showNotice(failCode, failMessage);
            }

            public void handleStatus(BaseUrlBean<CheckStatusBean> baseUrlBean) {
                if (view != null) view.showStatus(baseUrlBean);
            }
        });
    }

    @Override
    public void loadMessageNum() {
        ContentRepository gRequest = new ContentRepository();
        gRequest.getStringResult(this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleCityList(data);

            }

            @Override
            public void onFailed(String failCode, String failMessage) {

            }

            public void handleCityList(String s) {
                // Only a reply that parses with a city field is cached.
                CityResultBean res = CityResultParser.parseCityResult(s);
                if (null != view && res != null && res.city != null) {
                    // The raw reply string is stored, not the parsed bean, so anything reading
                    // CITY_LIST_KEY has to parse it again. Nothing is written once the view is
                    // gone, and a failure leaves the previous cache in place.
                    PrefsHelper.putString2(context, "CITY_LIST_KEY", s);
                }
            }
        });

    }

    @Override
    public void loadMissedMessages() {
        GiftService gRequest = new GiftService();
        try {
            gRequest.getGiftSummary(this, new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    handleSummary(data);
                }

                @Override
                public void onFailed(String failCode, String failMessage) {

                }

                public void handleSummary(String s) {
                    if (null != view) {
                        try {
                            // A reply with no code, or with code "0" but no data object, throws
                            // JSONException. The exception is logged and the stored question is
                            // left untouched.
                            JSONObject jsonObject = new JSONObject(s);
                            String msgCode = jsonObject.getString("code");
                            if ("0".equals(msgCode)) {
                                // For example, a stored faqUpdateTime of "" and a reply updateTime
                                // of "7" differ, so the whole reply is saved under faqQuestion. A
                                // missing or equal updateTime saves nothing. This method does not
                                // change the stored faqUpdateTime.
                                JSONObject dataJO = jsonObject.getJSONObject("data");
                                // 更新时间比较
                                if (dataJO.has("updateTime") && !dataJO.getString("updateTime").equals(PrefsHelper.getString2(context, PrefsHelper.faqUpdateTime, ""))) {
                                    // 文件内容不致
                                    PrefsHelper.putString2(context, PrefsHelper.faqQuestion, s);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startPolling() {
        MessageNumService reportService = new MessageNumService();
        // Hands the work entirely to MessageNumService.syncSwindleHint with the context. No
        // callback or view is involved.
        reportService.syncSwindleHint(context);
    }

    @Override
    public void reportLocation(String customerId, double longitude, double latitude, String city) {
        if (LaiXiApplication.ub == null) {// 上报地址需要身份验证
            return;
        }
        Map params = new HashMap<>(4);
        // The id comes from LaiXiApplication.tokenCustomerId, not from the customerId argument.
        // The doubles become decimal text, so 116.5 gives "116.5".
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("longitude", "" + longitude);
        params.put("latitude", "" + latitude);
        params.put("positionName", city);
        ApiImpl apiImpl = new ApiImpl();
        apiImpl.requestLocationReport(params, view, new ApiCallback<BaseUrlBean<String>>() {
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
                handleLocationReport(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                // Only fail code "10002" resets isReportLocation to "0". Other failures keep the
                // stored flag, and success sets it to "1".
                if (view != null && failCode.equals("10002")) {
                    PrefsHelper.putStringValue(context, "isReportLocation", "0");
                }

            }

            public void handleLocationReport(BaseUrlBean<String> baseUrlBean) {
                if (null != view) {
                    PrefsHelper.putStringValue(context, "isReportLocation", "1");
                }
            }
        });
    }

    @Override
    public void loadDomain(String domain) {
        try {
            MessageNumService messageNumService = new MessageNumService();
            // domain is passed straight to fetchMessageNum. The count bean goes to showMessageNum,
            // and a failure goes to showWarning.
            messageNumService.fetchMessageNum(domain, view, new ApiCallback<MessageNumBean>() {
                @Override
                public void onSuccess(MessageNumBean data) {
                    handleMessageNum(data);
                }

                @Override
                public void onFailed(String failCode, String failMessage) {
                    if (view != null) view.showWarning(failCode, failMessage);
                }

                public void handleMessageNum(MessageNumBean messageNumBean) {
                    if (null != view) {
                        view.showMessageNum(messageNumBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loginCheck(String from, String customerId) {
        try {
            ReportService reportService = new ReportService();
            reportService.checkLogin(from, customerId, this, new ApiCallback<BaseUrlBean<CheckLoginBean>>() {
                @Override
                public void onSuccess(BaseUrlBean<CheckLoginBean> data) {
                    handleLogin(data);
                }

                @Override
                public void onFailed(String failCode, String failMessage) {
                    // The failure toast uses only the context, so unlike the success path it still
                    // appears after onStop.
                    ToastHelper.showToast(context, failMessage);
                }

                public void handleLogin(BaseUrlBean<CheckLoginBean> baseUrlBean) {
                    if (null != view) {
                        view.showLoginCheck(baseUrlBean);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopPolling() {
        // The log is AndroidNetRequestLog.txt inside the NetLog cache subdirectory. If the file is
        // absent, the method ends without a request.
        String cacheFolder = FileUtils2.getCacheSubDir(LaiXiApplication.getContext(), "NetLog");
        final File logFile = new File(cacheFolder, "AndroidNetRequestLog.txt");
        if (!logFile.exists()) {
            return;
        }
        long totalSpace = logFile.length();
        Log.e("TAG", "totalSpace:" + totalSpace);
        // The bound is 100 * 1024 = 102400 bytes. A 150000-byte log is uploaded, while a log of
        // 80000 bytes, or of exactly 102400 bytes, stays on the device.
        if (totalSpace > 100 * 1024) {//大于100K上传日志
            ServiceApiImpl serviceApi = new ServiceApiImpl();
            // The upload name joins the token id and the current epoch milliseconds with an
            // underscore, so id 42 gives "42_" followed by the millisecond count and ".txt".
            serviceApi.uploadNetLog(context, logFile.getAbsolutePath(), LaiXiApplication.tokenCustomerId + "_" + System.currentTimeMillis() + ".txt", new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    handleUploadResult(data);

                }

                @Override
                public void onFailed(String failCode, String failMessage) {

                }

                public void handleUploadResult(String data) {
                    // The file is deleted only after a successful upload while the view is live. A
                    // failed upload, or one that finishes after onStop, leaves the file for a
                    // later call.
                    if (null != view) logFile.delete();
                }
            });
        }
    }

    @Override
    public void clearUnread() {
        GiftService gRequest = new GiftService();
        try {
            // Two independent gift requests are sent. This one syncs the regular gift list, and
            // the second, outside the try, syncs live gifts, so a failure or exception in the
            // first does not stop the second.
            gRequest.getGiftList(this, new ApiCallback<List<GiftBean>>() {
                @Override
                public void onSuccess(List<GiftBean> data) {
                    handleGiftList(data);
                }

                @Override
                public void onFailed(String failCode, String failMessage) {

                }

                public void handleGiftList(List<GiftBean> giftBeanList) {
                    if (null != view) {
                        new GiftSyncManager().syncGifts(context, giftBeanList);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        LiveApi liveApi = new LiveApi();
        liveApi.getGiftList(this, new ApiCallback<LiveGift>() {
            @Override
            public void onSuccess(LiveGift data) {
                handleLiveGifts(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {

            }

            public void handleLiveGifts(LiveGift baseLiveGiftBean) {
                // The live-gift bean is checked for null before its liveGifts list is synced. The
                // regular list above goes to the sync without such a check.
                if (null != view && null != baseLiveGiftBean) {
                    new GiftSyncManager().syncLiveGifts(context, baseLiveGiftBean.liveGifts);
                }
            }
        });
    }

    @Override
    public void fetchData(final int flag, String tag, Object obj) {
        // flag is sent back with either outcome, so the view can match a reply to the call that
        // asked for it. tag and obj go to the request.
        new MomentApiRequests().getEmergencyDomain(tag, obj, new BaseResponseCallback<EmergencyDomainBean>() {
            @Override
            public void onSuccess(EmergencyDomainBean data) {
                handleBanner(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                if (null != view) view.showErrorCode(flag, failMessage);
            }

            public void handleBanner(EmergencyDomainBean emergencyDomainBean) {
                if (null != view) {
                    view.showDomain(flag, emergencyDomainBean);
                }
            }
        });
    }
}
