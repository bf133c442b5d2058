/*
 * Presents a live room screen: each contract method forwards its arguments to a LiveApi or
 * RelationRequest call and sends the callback result to one method of the bound view. Every
 * callback checks that view is non-null before using it, because onStop clears view and shuts down
 * the executor, so responses arriving later are dropped. Gift animations go through SVGAParser:
 * loadSvgaGift decodes a cached file from the live gift directory when one exists and otherwise
 * decodes from the URL, then showSvgaAnimation plays the result once on the given SVGAImageView.
 * playAnim must run before any gift work is handed to the executor, since it creates the gift
 * queue, its consumer and the executor together.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.bean.zego.LiveChatBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.bean.zego.ZeGoRoomMsgBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.ui.mvp.contract.LiveRoomContract;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.google.common.base.Preconditions;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomPresenter implements LiveRoomContract.LiveRoomPresenter {

    /**
     * Cleared to null by onStop. Every callback and every gift step reads it fresh and does
     * nothing when it is null.
     */
    private LiveRoomContract.LiveRoomView view;

    private LiveApi liveApi;
    private RelationRequest chatApi;
    /**
     * Created on demand by playAnimFrom from the view's context and then reused. loadSvgaGift
     * calls it without creating it, so playAnimFrom must have run once with a live view before a
     * queued gift is shown.
     */
    private SVGAParser svgaParser;

    /**
     * Set by playAnim together with giftTask and executor. giftTask drains this same queue.
     */
    private GiftQueue giftQueue;
    private GiftTaker giftTask;
    /**
     * Holds one worker thread, so at most one GiftTaker pass runs at a time.
     */
    private ExecutorService executor;

    /**
     * Set to true when a gift load starts or an animation is shown. Only GiftTaker sets it back to
     * false, when it finds no view, no context or no gift.
     */
    private boolean playing = false;
    private static final int PLAY_COUNT = 1;

    private int pendingCount = 0;

    public LiveRoomPresenter(LiveRoomContract.LiveRoomView view) {
        // Throws NullPointerException with this message when view is null, so the presenter never
        // starts without a view.
        this.view = Preconditions.checkNotNull(view, "ZeGoLiveView cannot be null!");
        // Hands this presenter to the view during construction, so the view can call it with no
        // further setup.
        this.view.setPresenter(this);

        liveApi = new LiveApi();
        chatApi = new RelationRequest();
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onStop() {
        // shutdownNow interrupts a GiftTaker blocked in take(), which then ends through its
        // InterruptedException branch. Nulling executor and then view makes every later callback a
        // no-op.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        view = null;
    }

    @Override
    public void bindLayout(LinearLayout avPlayerContainer, RelativeLayout videoLayout) {
    }

    @Override
    public void updateNotice(String deviceId, String liveId, String userId, String videoId, String showLength, String extra, Object 请求lable) {
        // Both outcomes are ignored, so the view is never told whether the notice was removed.
        liveApi.deleteLiveNotice(deviceId, liveId, userId, videoId, showLength, extra, 请求lable, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object bean) {
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    @Override
    public void joinLive(String liveId, String content, String shopChatMsgType, int type, Object 请求lable) {
        // shopChatMsgType is passed to the API before content, the reverse of this method's
        // parameter order. On success the view gets back the same type the caller passed in.
        liveApi.setAudienceType(liveId, shopChatMsgType, content, type, 请求lable, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    view.showOnlineCount(type);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (view != null) {
                    view.showNotice(code, message);
                }
            }
        });
    }

    @Override
    public void leaveLive(String deviceId, String liveId, Object 请求lable) {
        // One try covers both issuing the request and attaching the listener, so a throw from
        // either shows the network tip instead of escaping.
        try {
            chatApi.follow(deviceId, liveId, 请求lable);
            chatApi.setListener(new BaseRequest.ResultListener() {
                @Override
                public void successCallback(Object object) {
                    // The result is cast unchecked to BaseUrlBean<String> before it is handled.
                    handleResult((BaseUrlBean<String>) object);
                }

                public void handleResult(BaseUrlBean<String> info) {
                    if (info.code == 0) {
                        if (view != null) {
                            try {
                                // data is parsed as JSON text. If it is not valid JSON, the
                                // JSONException is printed and the view gets no status at all.
                                String relation = info.data.toString();
                                // A missing relation type is reported as "0"
                                String relationType = new JSONObject(relation).optString("relationType");
                                view.showStatus(TextUtils.isEmpty(relationType) ? "0" : relationType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (view != null) {
                            // A non-zero code is turned into text for showTip. For example, code 5
                            // becomes "5".
                            view.showTip(info.code + "", info.message);
                        }
                    }
                }

                @Override
                public void errorCallback(Call request, Exception e) {
                    if (view != null) {
                        // A transport error shows the shared network tip with an empty code.
                        view.showTip("", AppConfigUtil.netErrorTips);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (view != null) {
                view.showTip("", AppConfigUtil.netErrorTips);
            }
        }
    }

    @Override
    public void cancelFollow(int event, String liveId, Object 请求lable) {
        try {
            // Event 2 removes the follow, event 1 unfollows, and events 3 and 4 follow. Each acts
            // for the logged-in customer id, not for a passed user. Any other event sends no
            // request but still attaches the listener.
            if (event == 2) {
                chatApi.removeFollow(LaiXiApplication.tokenCustomerId, liveId + "", 请求lable);
            } else if (event == 1) {
                chatApi.unfollow(LaiXiApplication.tokenCustomerId, liveId + "", 请求lable);
            } else if (event == 3 || event == 4) {
                chatApi.follow(LaiXiApplication.tokenCustomerId, liveId + "", 请求lable);
            }
            chatApi.setListener(new BaseRequest.ResultListener() {
                @Override
                public void successCallback(Object object) {
                    handleResult((BaseUrlBean<String>) object);
                }

                public void handleResult(BaseUrlBean<String> info) {
                    if (info.code == 0) {
                        if (view != null) {
                            // Success reports back the same liveId that the request was made with.
                            view.showRoomTitle(liveId);
                        }
                    } else {
                        if (view != null) {
                            view.showUserLeave(info.code + "", info.message);
                        }
                    }
                }

                @Override
                public void errorCallback(Call request, Exception e) {
                    if (view != null) {
                        view.showUserLeave("", AppConfigUtil.netErrorTips);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestExit(String deviceId, String liveId, String roomId, Object 请求lable) {
        // Success shows the stage detail model as it is received.
        liveApi.getAnchorStageInfo(deviceId, liveId, roomId, 请求lable, new ApiCallback<ZeGoLiveDetailBean>() {
            @Override
            public void onSuccess(ZeGoLiveDetailBean model) {
                handleDetail(model);
            }

            public void handleDetail(ZeGoLiveDetailBean model) {
                if (view != null) {
                    view.showLiveDetail(model);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (view != null) {
                    // Code "10001" is replaced with the network tip. Any other failure passes the
                    // server message through unchanged.
                    view.showLiveDetailHint("10001".equals(code) ? AppConfigUtil.netErrorTips : message);
                }
            }
        });
    }

    @Override
    public void loadAnchorDetail(String deviceId, String liveId, Object 请求lable) {
        // Unlike requestExit, a failure here goes to showToast with the raw code and message, with
        // no "10001" mapping.
        liveApi.enterLiveRoom(deviceId, liveId, 请求lable, new ApiCallback<ZeGoLiveDetailBean>() {
            @Override
            public void onSuccess(ZeGoLiveDetailBean model) {
                handleDetail(model);
            }

            public void handleDetail(ZeGoLiveDetailBean model) {
                if (view != null) {
                    view.showLiveStart(model);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (view != null) {
                    view.showToast(code, message);
                }
            }
        });
    }

    @Override
    public void followAnchor(String deviceId, String liveId, String showLength, Object 请求lable) {
        liveApi.followAnchor(deviceId, liveId, showLength, 请求lable, new ApiCallback<ZeGoLiveDetailBean>() {
            @Override
            public void onSuccess(ZeGoLiveDetailBean model) {
                handleDetail(model);
            }

            public void handleDetail(ZeGoLiveDetailBean model) {
                if (view != null) {
                    // The view gets the model together with the liveId of this request.
                    view.showFollowSuccess(model, liveId);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (view != null) {
                    // Only the message reaches the view. The failure code is dropped.
                    view.showCount(message);
                }
            }
        });
    }

    @Override
    public void requestLiveInfo(String liveId, String noteType, String splx, Object 请求lable) {
        liveApi.getContributeTop(liveId, noteType, splx, 请求lable, new BaseResponseCallback<List<LiveChatBean.AnchorContributeTop>>() {
            @Override
            public void onSuccess(List<LiveChatBean.AnchorContributeTop> list) {
                handleTop(list);
            }

            public void handleTop(List<LiveChatBean.AnchorContributeTop> list) {
                if (view != null) {
                    // A null list is shown as an empty follow hint. An empty but non-null list
                    // still goes to showTopContributors.
                    if (list != null) {
                        view.showTopContributors(list);
                    } else {
                        view.showFollowHint("");
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (view != null) {
                    view.showFollowHint(("10001".equals(code) ? AppConfigUtil.netErrorTips : message));
                }
            }
        });
    }

    @Override
    public void muteUser(String deviceId, String liveId, String isFans, String showLength, Object 请求lable) {
        liveApi.getLiveChatInfo(deviceId, liveId, isFans, showLength, 请求lable, new BaseResponseCallback<LiveChatBean>() {
            @Override
            public void onSuccess(LiveChatBean chatBean) {
                handleChat(chatBean);
            }

            public void handleChat(LiveChatBean chatBean) {
                // A null chat bean is ignored, and so is any failure, so the view sees nothing in
                // either case.
                if (chatBean != null) {
                    if (view != null) {
                        view.showChatMessage(chatBean);
                    }
                }
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    @Override
    public void sendGiftNow(String liveId, String userId, final GiftBean gift, Object 请求lable) {
        // gift.giftNum is sent as text. For example, 3 becomes "3".
        liveApi.sendGiftInRoom(liveId, userId, gift.id, gift.giftNum + "", 请求lable, new BaseResponseCallback<ZeGoRoomMsgBean>() {

            @Override
            public void onSuccess(ZeGoRoomMsgBean object) {
                handleRoomMsg(object);
            }

            public void handleRoomMsg(ZeGoRoomMsgBean object) {
                if (view != null) {
                    // Copies infoFlag from the response into the caller's GiftBean before both are
                    // passed to the view, so the same gift object now carries the server's flag.
                    gift.infoFlag = object.infoFlag;
                    view.showGiftMessage(object, gift);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (view != null) {
                    // Code "-14" (balance too low) shows the recharge tip; "10001" becomes the
                    // network error text.
                    if ("-14".equals(code)) {
                        view.showRoomLoading();
                    } else {
                        // message + "" turns a null message into the text "null".
                        view.showErrorMessage("10001".equals(code) ? AppConfigUtil.netErrorTips : (message + ""));
                    }
                }
            }
        });
    }

    @Override
    public void reportLive(String liveId, String userId, String lang, String extra) {
        // Each argument is turned into text, so a null becomes "null". The presenter itself serves
        // as the request label here, instead of one supplied by the caller. Both outcomes are
        // ignored.
        liveApi.updateLiveRemark(liveId + "", userId + "", lang + "", extra + "", this, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    @Override
    public void receiveRadish(String liveId, String userId) {
        // As in reportLive, the presenter is passed as the request label.
        liveApi.getRoomMessages(liveId, userId, this, new BaseResponseCallback<ZeGoRoomMsgBean>() {
            @Override
            public void onSuccess(ZeGoRoomMsgBean object) {
                handleRoomMsg(object);
            }

            public void handleRoomMsg(ZeGoRoomMsgBean roomMsgBean) {
                if (view != null) {
                    view.showRoomMessage(roomMsgBean);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (view != null) {
                    // The raw failure code and message go to showAlert, with no "10001" mapping.
                    view.showAlert(code, message);
                }
            }
        });
    }

    @Override
    public void joinActivity(String deviceId, String activityId, LiveActivityBean activityBean, Object 请求lable) {

    }

    @Override
    public void requestRank(String liveId, String noteType, Object 请求lable) {
        // Success only dismisses the progress indicator. Failure shows the mute text, with "10001"
        // mapped to the network tip.
        liveApi.updateUserType(liveId, noteType, 请求lable, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (view != null) {
                    view.dismissProgressOverride();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (view != null) {
                    view.showMute("10001".equals(code) ? AppConfigUtil.netErrorTips : message + "");
                }
            }
        });
    }

    @Override
    public void playAnim(SVGAImageView view) {
        // Each call replaces the queue, the taker and the executor with new ones bound to the
        // given SVGAImageView.
        giftQueue = new GiftQueue();
        giftTask = new GiftTaker(giftQueue, view);
        executor = Executors.newFixedThreadPool(1);
    }

    @Override
    public void playAnimFrom(String giftList, SVGAImageView view) {
        // The parser is built on the first call that finds a view. With no view, nothing is
        // loaded.
        if (this.view != null && svgaParser == null) {
            svgaParser = new SVGAParser(this.view.getViewContext());
        }
        if (this.view == null) {
            return;
        }
        // Any load error, such as a malformed URL or an unreadable file, is printed and swallowed
        // here.
        try {
            loadSvgaGift(view, giftList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits one GiftTaker pass. If the executor has been shut down, a new one-thread executor
     * replaces it first. executor must be non-null here: playAnim sets it and onStop clears it.
     */
    private void startGiftThread() {
        if (!executor.isShutdown()) {
            executor.execute(giftTask);
        } else {
            executor = Executors.newFixedThreadPool(1);
            executor.execute(giftTask);
        }
    }

    /**
     * Each run takes exactly one gift, blocking until the queue has one, then posts its display to
     * the UI thread of the view's Activity. It has to be submitted again for each further gift.
     */
    public class GiftTaker implements Runnable {
        private String tag = "TakeGifter";

        private GiftQueue queue;
        private SVGAImageView view;

        GiftTaker(GiftQueue queue, SVGAImageView view) {
            this.queue = queue;
            this.view = view;
        }

        @Override
        public void run() {
            try {
                final String gift = queue.dequeue();
                // The view context is cast to Activity. A context that is not an Activity throws
                // ClassCastException, which the generic catch logs.
                if (LiveRoomPresenter.this.view != null && gift != null && LiveRoomPresenter.this.view.getViewContext() != null) {
                    ((Activity) LiveRoomPresenter.this.view.getViewContext()).runOnUiThread(() -> showGift(gift));
                } else {
                    playing = false;
                }
            } catch (InterruptedException e) {
                // An interruption from shutdownNow ends up here and ends the pass without showing
                // anything.
                Log.e(tag, "InterruptedException=" + e.getMessage());
                e.printStackTrace();
            } catch (IllegalStateException e) {
                Log.e(tag, "IllegalStateException=" + e.getMessage());
                e.printStackTrace();
            } catch (Exception e) {
                Log.e(tag, "Exception=" + e.getMessage());
                e.printStackTrace();
            }
        }

        @SensorsDataInstrumented
        private void showGift(String gift) {
            try {
                loadSvgaGift(view, gift);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            SensorsDataAutoTrackHelper.trackTabHost(gift);
        }
    }

    private void loadSvgaGift(SVGAImageView view, String giftList) throws FileNotFoundException, MalformedURLException {
        // Returns quietly for an empty gift string or a missing view. A low-memory reading from
        // the device also skips the gift.
        if (TextUtils.isEmpty(giftList) || this.view == null) {
            return;
        }
        Log.e("TAG", "当前剩余可用内存： " + (float) DeviceUtils.getAvailableMemory(this.view.getViewContext()) + "M");
        if (DeviceUtils.isLowMemory(this.view.getViewContext())) {
            return;
        }
        // Set before decoding starts. Both onError handlers leave it unchanged.
        playing = true;
        // The cache file name comes from StringUtils2.getFileName applied to the gift string, and
        // is looked up inside the live gift directory.
        String name = StringUtils2.getFileName(giftList);
        String path = FileUtils2.getLiveGiftDir(this.view.getViewContext());
        File file = new File(path, name);
        if (file.exists()) {
            // A cached copy is decoded from a stream, so no network request is made for it.
            FileInputStream inputStream = new FileInputStream(file);
            svgaParser.decodeFromInputStream(inputStream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity item) {
                    showSvgaAnimation(item, view);
                }

                @Override
                public void onError() {
                }
            }, true);
        } else {
            // Without a cached copy, the gift string is parsed as a URL, so a string that is not a
            // URL throws MalformedURLException to the caller.
            svgaParser.decodeFromURL(new URL(giftList), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity item) {
                    showSvgaAnimation(item, view);
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Plays the decoded item once on the UI view. Its callback handlers are all empty, so the end
     * of the animation changes no presenter state.
     */
    private void showSvgaAnimation(@NotNull SVGAVideoEntity item, SVGAImageView view) {
        playing = true;
        view.setVideoItem(item);
        view.setLoops(1);
        view.startAnimation();
        view.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
    }

    /**
     * Wraps an unbounded LinkedBlockingQueue, so enqueue never waits for space and dequeue blocks
     * until a gift arrives. put rejects a null gift with NullPointerException.
     */
    public class GiftQueue {

        private String tag = "GiftBasket";
        BlockingQueue<String> queue = null;

        public GiftQueue() {
            queue = new LinkedBlockingQueue<>();
        }

        public void enqueue(String gift) throws InterruptedException {
            this.queue.put(gift);
            Log.e(tag, "puted Size:" + this.queue.size());
        }

        public String dequeue() throws InterruptedException {
            String gift = this.queue.take();
            Log.e(tag, "taked Size:" + this.queue.size());
            return gift;
        }
    }
}
