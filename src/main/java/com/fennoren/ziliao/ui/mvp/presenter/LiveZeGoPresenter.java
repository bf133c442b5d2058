/*
 * Drives an anchor's live session by relaying between the ZegoLiveRoom engine and LiveApi server
 * calls, and hands results to the LiveContract.View2 view. The engine side covers preview, room
 * login and stream extra info. Periodic checks run on an RxJava interval held in timerDisposable.
 * On each tick the presenter either uploads a preview snapshot and then asks the server for a
 * live-status check, or asks for the check with an empty photo URL. timerDisposable also holds the
 * share countdown, and timeoutDisposable holds a one-shot five-minute location timer. Callbacks
 * that touch the view check it for null first, because onStop clears it after cancelling both
 * timers.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.LiveCoverBean;
import com.fennoren.ziliao.bean.ZeGoLiveCheckBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.bean.zego.ZeGoLivePublishBean;
import com.fennoren.ziliao.common.BounceAnimHelper;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoLiveFragment;
import com.fennoren.ziliao.ui.mvp.contract.LiveContract;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.Countdown;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.ImageUtils2;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ShareHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.av.AvConfigManager;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LiveZeGoPresenter implements LiveContract.Presenter {

    /**
     * Cleared to null in onStop, so every later use has to guard against null.
     */
    private LiveContract.View2 view;
    private LiveApi liveApi;
    /**
     * Holds the subscription of whichever of the snapshot interval or the countdown subscribed
     * last; getDisposable exposes it and cancelTimer disposes it.
     */
    private Disposable timerDisposable;
    /**
     * Holds the five-minute location timer from updateLiveInfo; cancelTimeout disposes it.
     */
    private Disposable timeoutDisposable;
    /**
     * Created on the first upload and reused for later ones.
     */
    private ImageUploader uploader;
    /**
     * Seconds between snapshots. startLive sets it, with a default of 20, and scheduleSnapshot
     * reads it when it builds its interval.
     */
    private int timerDelay;
    private BounceAnimHelper helper;

    /**
     * Preconditions throws a NullPointerException with the given message for a null view; the
     * presenter then registers itself with the view so the view can call back.
     */
    public LiveZeGoPresenter(LiveContract.View2 liveView) {
        view = Preconditions.checkNotNull(liveView, "ZeGoLiveView cannot be null!");
        view.setPresenter(this);
        liveApi = new LiveApi();
        helper = new BounceAnimHelper();
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onStop() {
        // Both timers are disposed before view is cleared, so no pending tick or timer end reaches
        // the released view.
        cancelTimer();
        cancelTimeout();
        view = null;
    }

    @Override
    public void release() {
        // Stops only the snapshot or countdown timer; the location timer and the view reference
        // stay.
        cancelTimer();
    }

    public void cancelTimer() {
        // Disposes the handle and nulls it, so getDisposable then returns null; a handle that is
        // already disposed is left in place.
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void cancelTimeout() {
        if (null != timeoutDisposable && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    @Override
    public void startLive(String roomId, ZeGoLivePublishBean publishBean, ZegoLiveRoom zegoLiveRoom) {
        //默认20秒拍照时间
        int sysSwitch = 1, sysType = 1;
        // The defaults are switch on, type 1 and 20 seconds, and they apply when publishBean is
        // null. Example: sysSwitch 1, sysTime 30, sysType 2 schedules a photo-less status check
        // every 30 seconds, while sysSwitch 0 schedules nothing. roomId is used as the live id for
        // every check.
        timerDelay = 20;
        if (publishBean != null) {
            sysSwitch = publishBean.sysSwitch;
            timerDelay = publishBean.sysTime;
            sysType = publishBean.sysType;
        }
        if (sysSwitch == 1) {
            scheduleSnapshot(roomId, zegoLiveRoom, sysType);
        }
    }


    @Override
    public void stopLinkMic(String customerId, String code, String roomId, String title, String cover,
                              Object tag) {
        // Fire-and-forget request: both the result and any failure are dropped, so the view is
        // never told.
        liveApi.endLiveJoin(customerId, code, roomId, title, cover, tag, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailed(String errCode, String errMsg) {

            }
        });
    }

    @Override
    public Disposable getDisposable() {
        // This may be the countdown subscription rather than the snapshot interval, or null after
        // cancelTimer.
        return timerDisposable;
    }

    private void takeSnapshot(final String liveId, ZegoLiveRoom zegoLiveRoom, int sysType) {
        try {
            // Type 1 grabs a frame from the local preview and uploads it before the check. Any
            // other type sends the check with an empty photo URL.
            if (1 == sysType) {
                zegoLiveRoom.takePreviewSnapshot(bitmap -> uploadSnapshot(liveId, bitmap));
            } else {
                checkLiveStatus(liveId, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadSnapshot(final String liveId, Bitmap bitmap) {
        if (view == null) return;
        //设置存储文件
        File parentFile = new File(FileUtils2.getCacheSubDir(view.getActivity2(), "checkPhoto"));
        // Using the current millisecond time as the name gives each tick its own JPEG file in the
        // checkPhoto cache folder.
        String fileName = System.currentTimeMillis() + ".jpeg";

        //生成jpeg文件
        String filePath = ImageUtils2.saveBitmapToFile(bitmap, parentFile, fileName);
        uploadPhotoForCheck(liveId, filePath);
    }

    private void uploadPhotoForCheck(final String liveId, String filePath) {
        if (view == null) return;
        if (uploader == null) {
            uploader = new ImageUploader(view.getActivity2());
        }
        // Uploads into the liveIdentify area of the bucket. On success the returned data is cast
        // to String and used as the photo URL for the status check. A failed upload skips that
        // tick's check, and the interval keeps running.
        uploader.uploadFileToBucket("liveIdentify", "your-bucket-name", filePath,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onPhotoUploaded((String) data);
                    }

                    public void onPhotoUploaded(String photoUrl) {
                        checkLiveStatus(liveId, photoUrl);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                    }
                });
    }

    private void scheduleSnapshot(final String liveId, ZegoLiveRoom zegoLiveRoom, int sysType) {
        // Disposes any running timer so that a second startLive does not leave two intervals
        // firing.
        if (null != timerDisposable && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // 每隔 timerDelay 秒抓拍一次
        Observable.interval(timerDelay, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored on subscribe so that cancelTimer, onStop and handleCheckResult
                        // can stop the interval.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        takeSnapshot(liveId, zegoLiveRoom, sysType);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void bindTextView(final TextView textView) {
        // Shows each value from Countdown.countdown(3) with a bounce animation. When it completes,
        // it reports through showNetworkError and hides the text view. Its subscription replaces
        // timerDisposable, so afterwards that field refers to the countdown.
        Countdown.countdown(3)
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Integer integer) {
                        if (null != textView) {
                            helper.playBounceAnimation(textView);
                            textView.setText(integer + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Skipped when either the text view or the view is gone, so nothing is
                        // touched after onStop.
                        if (null != textView && view != null) {
                            view.showNetworkError();
                            textView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 上传位置信息接口
     */
    @SuppressLint("CheckResult")
    @Override
    public void updateLiveInfo(final String token, final String liveId, final String liveName, final String location,
                               final String address, final String locationLat, final String locationLon,
                               final String coverId, final Object tag) {
        // Waits once for 5 × 60 × 1000 = 300000 ms, then sends the location and cover details on
        // the main thread. The timer emits one item and then completes, so the work sits in
        // onComplete and onNext does nothing. The request result is ignored.
        Observable.timer(5 * 60 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timeoutDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelTimeout();
                    }

                    @Override
                    public void onComplete() {
                        liveApi.updateLiveLocation(token, liveId, liveName, location, address, locationLat,
                                locationLon, coverId, tag,
                                new BaseResponseCallback<Object>() {
                                    @Override
                                    public void onSuccess(Object data) {

                                    }

                                    @Override
                                    public void onFailed(String errCode, String errMsg) {

                                    }
                                });
                        // By this point the timer has already completed; disposing the handle just
                        // releases it.
                        cancelTimeout();
                    }
                });
    }

    @Override
    public void shareLive(final SHARE_MEDIA share_media, int liveMode, String customerId, String streamId,
                          String actId, String title, Object tag) {
        // Asks the server to start the live and return room data. The chosen share platform is
        // carried through to showShareResult along with the returned publish data. On failure only
        // showProgress is called, and errCode and errMsg are not passed on.
        liveApi.startLiveAndGetRoom(liveMode, customerId, streamId, actId, title, tag,
                new ApiCallback<ZeGoLivePublishBean>() {
                    @Override
                    public void onSuccess(ZeGoLivePublishBean data) {
                        notifyPublished(data);
                    }

                    public void notifyPublished(ZeGoLivePublishBean data) {
                        if (view != null) {
                            view.showShareResult(share_media, data);
                        }
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        if (view != null) {
                            view.showProgress();
                        }
                    }
                });
    }

    private void checkLiveStatus(String liveId, String livePhotoUrl) {
        // Sends the logged-in customer id, the live id and the photo URL, which is empty for
        // photo-less checks, with this presenter as the request tag.
        liveApi.checkLiveStatus(LaiXiApplication.tokenCustomerId, liveId, livePhotoUrl,
                this, new BaseResponseCallback<ZeGoLiveCheckBean>() {
                    @Override
                    public void onSuccess(ZeGoLiveCheckBean data) {
                        handleCheckResult(data);
                    }

                    public void handleCheckResult(ZeGoLiveCheckBean checkBean) {
                        // A null result or an empty liveFlag is ignored. liveFlag "1" stops the
                        // snapshot interval before the result is shown. Any other flag is shown
                        // while the checks keep running.
                        if (null != checkBean && !TextUtils.isEmpty(checkBean.liveFlag)) {
                            if (view != null) {
                                if ("1".equals(checkBean.liveFlag)) {
                                    //取消定时抓拍任务
                                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                                        timerDisposable.dispose();
                                    }
                                }
                                view.showCheckResult(checkBean);
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        if (view != null) {
                            // Failures reach the user as a toast built from the error code and
                            // message.
                            view.showToast(errCode, errMsg);
                        }
                    }
                }
        );
    }

    @Override
    public void reportAudienceState(final String customerId, final String code, String liveId,
                               String mediaUrl, String mediaUrls, Object tag) {
        // Reports leaving the room. On success the returned detail goes to the view under the same
        // live id; on failure only the message is shown.
        liveApi.reportRoomExit(customerId, code, liveId, mediaUrl, mediaUrls, tag,
                new ApiCallback<ZeGoLiveDetailBean>() {
                    @Override
                    public void onSuccess(ZeGoLiveDetailBean data) {
                        handleDetail(data);
                    }

                    public void handleDetail(ZeGoLiveDetailBean detailBean) {
                        if (view != null) {
                            view.showLiveDetail(liveId, detailBean);
                        }
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        if (view != null) {
                            view.showMessage(errMsg);
                        }
                    }
                });
    }

    @Override
    public void shareLiveWithView(SHARE_MEDIA share_media, final TextView textView, String liveCover) {
        // The share runs only when a platform is chosen, the user profile is loaded and the view
        // is present; otherwise it goes straight to the countdown. Title and text carry the same
        // invitation with the user's nickname. The link comes from Utils.shareUrl with the token
        // customer id and user code, and the image is the live cover.
        if (share_media != null && LaiXiApplication.ub != null && view != null) {
            ShareHelper.shareWithImage(view.getActivity2(), "您的好友" + LaiXiApplication.ub.nickName + "正在直播，赶紧去围观吧~",
                    "您的好友" + LaiXiApplication.ub.nickName + "正在直播，赶紧去围观吧~",
                    Utils.shareUrl(LaiXiApplication.tokenCustomerId, LaiXiApplication.ub.code),
                    new UMImage(view.getActivity2(), liveCover), share_media, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Success, error and cancel differ only in the toast text. Each hides
                            // the progress and starts the countdown.
                            if (view != null) {
                                ToastHelper.showToast(view.getActivity2(), "分享成功");
                                view.hideProgress();
                                bindTextView(textView);
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            if (view != null) {
                                // When the throwable has no message, Java string concatenation
                                // appends the text "null".
                                ToastHelper.showToast(view.getActivity2(), "分享异常" + throwable.getMessage());
                                view.hideProgress();
                                bindTextView(textView);
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            if (view != null) {
                                ToastHelper.showToast(view.getActivity2(), "分享取消");
                                view.hideProgress();
                                bindTextView(textView);
                            }
                        }
                    });
        } else {
            bindTextView(textView);
        }
    }

    @Override
    public void publishStream(ZegoLiveRoom zegoLiveRoom, String flvUrl, HashMap<String, Object> map, boolean mEnableMic, int
            mMaxMicCount, String notice) {
        // extractStreamUrls adds HLS before RTMP and adds each at most once. A size of two
        // therefore means index 0 is the HLS URL and index 1 is the RTMP URL. With fewer than two
        // URLs no extra info is sent.
        List<String> urlList = extractStreamUrls(map);
        if (urlList.size() >= 2) {
            //推流额外信息
            Map<String, Object> param = new HashMap<>();
            param.put("first", true);
            param.put("Hls", urlList.get(0));
            param.put("rtmp", urlList.get(1));
            //增加连麦开关和连麦数量
            param.put("anchorLinkMicEnable", mEnableMic);
            param.put("anchorLinkMicCnt", mMaxMicCount);
            //主播公告
            param.put("anchor_notice_content", notice);
            // reconnect is 1 while the live fragment's static isNetworkPoor flag is set, and 0
            // otherwise.
            param.put("reconnect", LiveZeGoLiveFragment.isNetworkPoor ? 1 : 0);
            Gson gson = new Gson();
            // Gson serialises the map to one JSON object, for example
            // {"first":true,"anchorLinkMicCnt":3,...}; the key order follows HashMap and is not
            // fixed.
            String extraInfo = gson.toJson(param);
            zegoLiveRoom.updateStreamExtraInfo(extraInfo);
        }
    }

    private List<String> extractStreamUrls(HashMap<String, Object> map) {
        List<String> urlList = new ArrayList<>();
        if (map != null) {
            // A missing or empty array adds nothing. A value that is not a String array makes this
            // cast throw ClassCastException.
            String[] hlsList = (String[]) map.get("hlsList");
            if (null != hlsList && hlsList.length > 0) {
                urlList.add(hlsList[0]);
            }
            String[] rtmpList = (String[]) map.get("rtmpList");
            if (null != rtmpList && rtmpList.length > 0) {
                urlList.add(rtmpList[0]);
            }
        }
        return urlList;
    }

    @Override
    public void loginRoom(ZegoLiveRoom zegoLiveRoom, String roomId, String tag, int role) {
        // The result code and stream list go to onRoomLoginResult.
        zegoLiveRoom.loginRoom(roomId, tag, role, (i, zegoStreamInfos) -> onRoomLoginResult(i, zegoStreamInfos));
    }

    @Override
    public void submitLiveCheck(String liveId, String photoId, String liveUrl, Object tag) {
        // Only the photo id and live URL are sent; liveId is echoed back to the view with the
        // result.
        liveApi.checkCanWatchLive(photoId, liveUrl, tag, new BaseResponseCallback<LiveCoverBean>() {
            @Override
            public void onSuccess(LiveCoverBean data) {
                notifyCoverUploaded(data);
            }

            public void notifyCoverUploaded(LiveCoverBean coverBean) {
                if (view != null) {
                    view.showCover(liveId, coverBean);
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                if (view != null) {
                    // Error code "10001" shows the app's configured network-error tips, and any
                    // other code shows the server message. Concatenating with an empty string
                    // turns a null message into the text "null".
                    view.showDialog(liveId, errCode, "10001".equals(errCode) ? AppConfigUtil.netErrorTips
                            : "" + errMsg);
                }
            }
        });
    }

    /**
     * Makes the capture orientation match the device. On a tablet a portrait size (width below
     * height) is swapped to landscape; on other devices a landscape size is swapped to portrait.
     * Example: a phone config of 1280×720 becomes 720×1280 for both encoding and capture, and is
     * then applied to the engine. Square or already matching sizes are left alone, and setAVConfig
     * is not called for them.
     */
    private void adjustResolution(ZegoLiveRoom zegoLiveRoom) {
        if (view == null) return;
        ZegoAvConfig zegoAvConfig_custom = AvConfigManager.getInstance().getConfig();
        boolean pad = DeviceUtils.isPad(view.getActivity2());
        boolean reSetResolution = false;
        if (pad) {
            // 竖向分辨率时互换宽高
            if (zegoAvConfig_custom.getVideoCaptureResolutionWidth() < zegoAvConfig_custom.getVideoCaptureResolutionHeight()) {
                reSetResolution = true;
            }
        } else {
            if (zegoAvConfig_custom.getVideoCaptureResolutionWidth() > zegoAvConfig_custom.getVideoCaptureResolutionHeight()) {
                reSetResolution = true;
            }
        }
        if (reSetResolution) {
            int width = zegoAvConfig_custom.getVideoCaptureResolutionWidth();
            int height = zegoAvConfig_custom.getVideoCaptureResolutionHeight();
            zegoAvConfig_custom.setVideoEncodeResolution(height, width);
            zegoAvConfig_custom.setVideoCaptureResolution(height, width);
            zegoLiveRoom.setAVConfig(zegoAvConfig_custom);
        }
    }

    @Override
    public void startPreview(ZegoLiveRoom zegoLiveRoom, TextureView textureView) {
        if (view == null) return;
        // The resolution is corrected before any other setup, so the preview starts with the
        // adjusted config.
        adjustResolution(zegoLiveRoom);
        // 打开前置摄像头
        zegoLiveRoom.setFrontCam(true);
        // 打开麦克风
        zegoLiveRoom.enableMic(true);
        // 打开摄像头
        zegoLiveRoom.enableCamera(true);
        // 关闭闪光灯
        zegoLiveRoom.enableTorch(false);
        // 设置输出声道数
        zegoLiveRoom.setAudioChannelCount(2);
        // 显示当前预览界面
        textureView.setVisibility(View.VISIBLE);
        //设置预览镜面
        zegoLiveRoom.setVideoMirrorMode(0, 0);
        // 设置预览视图
        zegoLiveRoom.setPreviewView(textureView);
        //设置预览视图 视频填充模式 (1)等比缩放填充整View，可能有部分被裁减
        zegoLiveRoom.setPreviewViewMode(1);
        // The start result is only logged and not reported to the view; traffic control is enabled
        // after the preview starts.
        boolean isOK = zegoLiveRoom.startPreview();
        LogUtil.log("startPrew:" + isOK);
        zegoLiveRoom.enableTrafficControl(3, true);
    }

    @Override
    public void startPublishing(ZegoLiveRoom zegoLiveRoom, String flvUrl, int role) {
        //获取房间内推流信息的内容、进行推流
        zegoLiveRoom.loginRoom(flvUrl, role, (i, zegoStreamInfos) -> onStreamLoginResult(i, zegoStreamInfos));
    }

    private void onRoomLoginResult(int i, ZegoStreamInfo[] zegoStreamInfos) {
        if (null != view) {
            // A code of 0 passes the stream list to onStreamRemoved; any other code goes to
            // setStreamCount unchanged.
            if (i == 0) {
                view.onStreamRemoved(zegoStreamInfos);
            } else {
                view.setStreamCount(i);
            }
        }
    }

    private void onStreamLoginResult(int i, ZegoStreamInfo[] zegoStreamInfos) {
        if (null != view) {
            // A code of 0 passes the stream list to onStreamAdded; any other code goes to
            // showLiveStatus unchanged.
            if (i == 0) {
                view.onStreamAdded(zegoStreamInfos);
            } else {
                view.showLiveStatus(i);
            }
        }
    }

    private void setupWatermark() {
        if (view == null) return;
        //设置水印
        String filesSubDirPath = FileUtils2.getFilesSubDirPath(view.getActivity2(), "Water");
        // Renders "TL" followed by the customer id as grey text at size 10. The image is saved
        // under the Water files folder and registered as the watermark with a file:/ prefix.
        Bitmap textWatermark = ImageUtils2.createTextWatermark(view.getActivity2(), "TL" + LaiXiApplication.tokenCustomerId, 10, Color.GRAY);
        String path = FileUtils2.saveBitmap(textWatermark, filesSubDirPath);
        LogUtil.log("path>>>>" + path);
        //设置水印图片地址
        ZegoLiveRoom.setWaterMarkImagePath("file:/" + path);
        //水印预览rect
        Rect rectpreview = new Rect();
        // The watermark sits in a fixed rectangle 100 wide and 40 high, from (380, 80) to (480,
        // 120). The same rectangle is used for both the preview and the published video.
        rectpreview.left = 380;
        rectpreview.top = 80;
        rectpreview.right = 480;
        rectpreview.bottom = 120;
        //水印预览rect
        ZegoLiveRoom.setPreviewWaterMarkRect(rectpreview);
        //水印发布rect
        ZegoLiveRoom.setPublishWaterMarkRect(rectpreview);
    }

}
