/*
 * Declares the view/presenter pair for a live-streaming screen built on the ZegoLiveRoom SDK. The
 * view passes its ZegoLiveRoom and TextureView into presenter calls for preview, room login and
 * publishing. The presenter reports results back through the View2 show… callbacks, stream add and
 * remove notifications, and the progress and error hooks. The presenter also exposes an RxJava
 * Disposable and a release method so the view can end its work.
 */
package com.fennoren.ziliao.ui.mvp.contract;

import android.app.Activity;
import android.view.TextureView;
import android.widget.TextView;

import com.fennoren.ziliao.bean.LiveCoverBean;
import com.fennoren.ziliao.bean.ZeGoLiveCheckBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.bean.zego.ZeGoLivePublishBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

public interface LiveContract {
    /**
     * The view side of the contract; every result from Presenter arrives through these callbacks,
     * and ResultListener types it to this contract's Presenter.
     */
    interface View2 extends ResultListener<Presenter> {
        void showLiveStatus(int status);
        void showCheckResult(ZeGoLiveCheckBean bean);
        void showShareResult(SHARE_MEDIA type, ZeGoLivePublishBean bean);
        void showCover(String url, LiveCoverBean bean);
        void showLiveDetail(String type, ZeGoLiveDetailBean zeGoLiveDetailBean);
        void showToast(String content, String type);
        void showDialog(String title, String content, String type);

        Activity getActivity2();
        void showMessage(String msg);
        void showNetworkError();
        void hideProgress();
        void showProgress();
        /**
         * Receives the whole array of added streams in one call; setStreamCount takes the list
         * size separately, and onStreamRemoved does the same for removals.
         */
        void onStreamAdded(ZegoStreamInfo[] playStreamList);
        void setStreamCount(int playStreamInfoListSize);

        void onStreamRemoved(ZegoStreamInfo[] playStreamList);

    }

    interface Presenter extends ScrollListener {
        /**
         * Each SDK call takes the ZegoLiveRoom as an argument, so the presenter works on whatever
         * instance the view passes rather than on one it owns.
         */
        void startPreview(ZegoLiveRoom publisherView, TextureView view);

        void startPublishing(ZegoLiveRoom publisherView, String streamID, int role);

        void loginRoom(ZegoLiveRoom publisherView, String streamID, final String role, final int isAnchor);

        void publishStream(ZegoLiveRoom publisherView, final String title, HashMap<String, Object> extendedData, boolean useFrontCamera, int id, String token);

        void startLive(String token, ZeGoLivePublishBean liveBean, ZegoLiveRoom publisherView);

        void submitLiveCheck(String mLiveId, String token, String path, Object mTag);

        /**
         * Reports the viewer entering ("1") or leaving ("2") the room; the room detail comes back
         * through showLiveDetail.
         */
        void reportAudienceState(String customerId, String liveCustomerId, String type, String longitude, String latitude, Object mTag);

        void updateLiveInfo(String mId, String mLiveType, String mCoverUrl, String mRoomId, String text, String droidParams, String mRoomContent, String text1, Object mTag);

        void stopLinkMic(String anchorCustomerId, String anchorStreamId, String audienceCustomerId, String audienceStreamId, String type, Object mTag);

        void shareLive(SHARE_MEDIA type, int liveMode, String customerId, String streamId, String actId, String title, Object mTag);

        void shareLiveWithView(SHARE_MEDIA media, TextView textView, String tagWay);

        void bindTextView(TextView msg);

        /**
         * Exposes the presenter's current RxJava subscription so the view can inspect or dispose
         * of it.
         */
        io.reactivex.disposables.Disposable getDisposable();

        void release();
    }

}
