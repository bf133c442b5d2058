/*
 * Drives a video-chat screen by turning view requests into network calls and sending each reply
 * back to one VideoChatContract view. The constructor registers this presenter on the view and
 * creates three request helpers: a ContentRepository for the notice, call and invite requests, an
 * ApiServiceImpl for the profile lookup, and a RelationRequest that requestAccept and
 * requestCancel share. Every reply arrives through an anonymous callback that reads the view field
 * when the reply comes in. Because onStop clears that field, replies that arrive after it are
 * dropped instead of drawn. Construction is the only step that must come before any request.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.bean.VideoOnlineNoticeBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ApiService;
import com.fennoren.ziliao.http.api.ApiServiceImpl;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.http.chat.ReportService;
import com.fennoren.ziliao.ui.mvp.contract.VideoChatContract;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ChannelUtil;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AliImageVideoPresenter implements VideoChatContract.VideoChatPresenter {
    /**
     * Set once in the constructor and cleared by onStop. Each callback checks it for null,
     * directly or through its caller, before use, because a reply can arrive after the screen has
     * stopped.
     */
    private VideoChatContract.VideoChatView view;

    private ContentRepository generalRequest;
    private ApiService personalRequest;
    /**
     * One instance is shared by requestAccept and requestCancel, and each of them sets its own
     * result listener on it.
     */
    private RelationRequest chatRequest;

    public AliImageVideoPresenter(@NonNull VideoChatContract.VideoChatView aliImageAndVideoView) {
        // checkNotNull throws NullPointerException with this message on a null view, so a
        // presenter never exists without one. The view then receives this presenter through
        // setPresenter.
        view = Preconditions.checkNotNull(aliImageAndVideoView, "aliImageAndVideoView cannot be null!");
        view.setPresenter(this);
        generalRequest = new ContentRepository();
        personalRequest = new ApiServiceImpl();
        chatRequest = new RelationRequest();
    }


    @Override
    public void onStart2() {

    }


    @Override
    public void onStop() {
        // Only the view reference is dropped. Requests already in flight still complete, and their
        // callbacks return early on the null check.
        view = null;
    }


    @Override
    public void requestHangUp(String chatVideoCustomerId, String tokenId, String latitude, String longitude, String pageType, String videoOrText) {
        Map params = new HashMap<>();
        // An empty or null chatVideoCustomerId falls back to the logged-in
        // LaiXiApplication.tokenCustomerId, so "" gives the token id. The "" + concatenation turns
        // a null value into the text "null", and the longitude and latitude lines below do the
        // same.
        params.put("customerId", "" + (TextUtils.isEmpty(chatVideoCustomerId) ? LaiXiApplication.tokenCustomerId : chatVideoCustomerId));
        params.put("myCustomerId", tokenId);
        params.put("longitude", "" + longitude);
        params.put("latitude", "" + latitude);
        params.put("versionFlag", pageType);
        if (LaiXiApplication.ub == null) {// 未登录时附带匿名标识和渠道
            params.put("anonymousId", Analytics.defaultValue());
            params.put("channel", ChannelUtil.getChannel(LaiXiApplication.mAppContext));
        }

        // fromPath is sent only for a non-empty videoOrText, so an empty string leaves the key out
        // instead of sending it blank.
        if (!TextUtils.isEmpty(videoOrText)) {
            params.put("fromPath", "" + videoOrText);
        }
        personalRequest.findCustomerInfo(params, this, new ApiCallback<BaseUrlBean<PersonalDetailProfileBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<PersonalDetailProfileBean> data) {
                handleProfile(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                if (null == view) {
                    return;
                }
                // A transport failure shows the waiting state, not an error text. The fail code
                // and message are not passed on.
                view.showWaiting();
            }

            public void handleProfile(BaseUrlBean<PersonalDetailProfileBean> baseUrlBean) {
                if (null == view) {
                    return;
                }
                // A profile is shown only for code 0 with data present. Any other reply shows the
                // server message, or the deleted-user text when that message is empty; for
                // example, code 0 with null data and an empty message gives the deleted-user
                // string.
                if (baseUrlBean.code == 0 && baseUrlBean.data != null) {
                    view.showProfile(baseUrlBean.data);
                } else {
                    if (!TextUtils.isEmpty(baseUrlBean.message)) {
                        view.showFrom(baseUrlBean.message);
                    } else {
                        view.showFrom(view.getViewContext().getString(R.string.txt_user_be_deleted));
                    }
                }
            }
        });

    }


    @Override
    public void requestConnect(String page, Object objs) {
        Map params = new HashMap<>();
        // The page argument is sent as the customerId, and "" + turns a null page into "null".
        params.put("customerId", "" + page);
        generalRequest.getVideoOnlineNotice(params, this, new ApiCallback<VideoOnlineNoticeBean>() {
            @Override
            public void onSuccess(VideoOnlineNoticeBean data) {
                handleNotice(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                if (null == view) {
                    return;
                }
                // Failure text goes to showNickname, while on success the whole notice bean goes
                // to showOnlineNotice.
                view.showNickname(failMessage);
            }

            public void handleNotice(VideoOnlineNoticeBean videoOnlineNoticeBean) {
                if (null == view) {
                    return;
                }
                view.showOnlineNotice(videoOnlineNoticeBean);
            }
        });
    }

    @Override
    public void requestCall(String videoPageCustomerId, String videoOnlineNotice) {
        Map params = new HashMap<>();
        params.put("customerId", "" + videoPageCustomerId);
        // Both values are stringified, so a null notice is sent as "null".
        params.put("videoOnlineNotice", "" + videoOnlineNotice);
        generalRequest.requestVoid(params, this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (null == view) {
                    return;
                }
                // The reply object reaches the view untyped. A failure goes to showAge with the
                // message only.
                view.showCallResult(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                if (null == view) {
                    return;
                }
                view.showAge(failMessage);
            }
        });
    }


    @Override
    public void requestAccept(String userId, String tag, Object obj) {
        try {
            // The listener decides by the reply's code. Code 0 shows the reconnect state, any
            // other code shows the server message, and a network error shows the shared net-error
            // tip.
            chatRequest.blacklist(userId, tag, obj);
            chatRequest.setListener(new BaseRequest.ResultListener() {
                @Override
                public void successCallback(Object obj) {
                    if (null == view) {
                        return;
                    }
                    BaseUrlBean baseUrlBean = (BaseUrlBean) obj;
                    if (baseUrlBean.code == 0) {
                        handleBlacklist(baseUrlBean);
                    } else {
                        view.showTo(baseUrlBean.message);
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    if (null == view) {
                        return;
                    }
                    view.showTo(AppConfigUtil.netErrorTips);
                }

                public void handleBlacklist(BaseUrlBean baseUrlBean) {
                    view.showReconnect();
                }
            });
        } catch (Exception e) {
            // An exception thrown while issuing the request or attaching the listener is logged
            // and reported with the net-error tip.
            e.printStackTrace();
            view.showTo(AppConfigUtil.netErrorTips);
        }
    }


    @Override
    public void requestReport(String userId, String userRelation, String reportContent, String reportContentType, Object obj) {
        try {
            ReportService reportService = new ReportService();
            // The fourth argument is the fixed value "2". A success only hides the reconnect
            // state, and the returned string is not shown.
            reportService.checkReported(userId, userRelation, reportContent, "2", this, new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    handleReported(data);
                }

                @Override
                public void onFailed(String failCode, String failMessage) {
                    if (null == view) {
                        return;
                    }
                    view.showMessage(failMessage);
                }

                public void handleReported(String s) {
                    if (null == view) {
                        return;
                    }
                    view.hideReconnect();
                }
            });
        } catch (Exception e) {
            view.showMessage(AppConfigUtil.netErrorTips);
            e.printStackTrace();
        }
    }


    @Override
    public void requestInvite(String customerId, String myCustomerId, final int type, Object obj) {
        // type is sent as a string, so 1 becomes "1". It is final so that the success callback can
        // still read the int.
        generalRequest.startVideoChat(customerId, myCustomerId, "" + type, obj, new BaseResponseCallback<VideoChatBean>() {
            @Override
            public void onSuccess(VideoChatBean data) {
                handleInvite(data);
            }

            @Override
            public void onFailed(String failCode, String failMessage) {
                if (null != view) {
                    // Unlike most failures in this presenter, the fail code goes to the view along
                    // with the message.
                    view.showCallState(failCode, failMessage);
                }

            }

            public void handleInvite(VideoChatBean videoChatBean) {
                if (null != view) {
                    // The caller's type is written into the returned bean before display,
                    // replacing any value the reply set.
                    videoChatBean.type = type;

                    view.showCallInfo(videoChatBean);
                }
            }
        });
    }


    @Override
    public void requestCancel(String userId, String tag, Object obj) {
        try {
            // Works like requestAccept on the same chatRequest. Code 0 clears the call, while
            // other codes and network errors go to showAvatar. An exception while issuing is only
            // logged.
            chatRequest.cancelBlacklist(userId, tag, obj);
            chatRequest.setListener(new BaseRequest.ResultListener() {
                @Override
                public void successCallback(Object obj) {
                    if (null == view) {
                        return;
                    }
                    BaseUrlBean baseUrlBean = (BaseUrlBean) obj;
                    if (baseUrlBean.code == 0) {
                        handleCancel(baseUrlBean);
                    } else {
                        view.showAvatar(baseUrlBean.message);
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    if (null == view) {
                        return;
                    }
                    view.showAvatar(AppConfigUtil.netErrorTips);
                }

                public void handleCancel(BaseUrlBean baseUrlBean) {
                    view.clearCall();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
