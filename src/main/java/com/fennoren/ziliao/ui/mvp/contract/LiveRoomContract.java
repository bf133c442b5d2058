package com.fennoren.ziliao.ui.mvp.contract;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.bean.zego.LiveChatBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.bean.zego.ZeGoRoomMsgBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

/**
 * MVP pair for a live room: anchor detail, follow, chat, gifts, link mic, notices and animations.
 */
public interface LiveRoomContract {
    interface LiveRoomView extends ResultListener<LiveRoomPresenter> {
        Context getViewContext();

        /**
         * The anchor's room detail (name, head, rank, room number) on entering the room.
         */
        void showLiveStart(ZeGoLiveDetailBean bean);

        void showToast(String code, String msg);

        /**
         * The anchor was followed; streamId is the room's stream.
         */
        void showFollowSuccess(ZeGoLiveDetailBean bean, String streamId);

        void showCount(String msg);

        void showLiveDetail(ZeGoLiveDetailBean bean);

        void showLiveDetailHint(String msg);

        void showTopContributors(List<LiveChatBean.AnchorContributeTop> liveTop);

        void showFollowHint(String msg);

        void showChatMessage(LiveChatBean bean);

        /**
         * Gift messages come with the gift bean resolved, so the view can animate it without a
         * lookup.
         */
        void showGiftMessage(ZeGoRoomMsgBean msgBean, GiftBean mGiftBean);

        void showErrorMessage(String msg);

        /**
         * The balance is too low for the gift.
         */
        void showRoomLoading();

        void showRoomMessage(ZeGoRoomMsgBean msgBean);

        void showAlert(String code, String msg);

        void showOnlineCount(int count);

        void showNotice(String code, String msg);

        /**
         * The relation type with a user the viewer followed ("0" when the server gives none).
         */
        void showStatus(String relationType);

        void showTip(String code, String msg);

        void showRoomTitle(String title);

        void showUserLeave(String code, String msg);

        void showActivityLoadError(String code, String msg);

        /**
         * The room's activity; the presenter does not call it.
         */
        void showActivity(LiveActivityBean bean);

        void dismissProgressOverride();

        void showMute(String msg);
    }

    interface LiveRoomPresenter extends ScrollListener {
        void bindLayout(LinearLayout avPlayerContainer, RelativeLayout videoLayout);

        void updateNotice(String customerId, String liveId, String streamId, String materialId, String materialType, String noticeContent, Object key);

        /**
         * Asks to join the anchor's stream (link mic).
         */
        void joinLive(String anchorCustomerId, String audienceCustomerId, String streamId, int type, Object key);

        /**
         * Follows a user other than the anchor.
         */
        void leaveLive(String customerId, String otherCustomerId, Object key);

        /**
         * Event 2 removes, 1 unfollows, 3 and 4 follow.
         */
        void cancelFollow(int event, String customerId, Object key);

        void followAnchor(String streamId, String liveCustomerId, String customerId, Object key);

        void requestExit(String streamId, String customerId, String opCustomerId, Object key);

        void loadAnchorDetail(String liveCustomerId, String customerId, Object key);

        void requestLiveInfo(String anchorCustomerId, String streamId, String size, Object key);

        /**
         * Sends a chat text to the room.
         */
        void muteUser(String customerId, String liveCustomerId, String streamId, String content, Object key);

        void sendGiftNow(String customerId, String liveCustomerId, GiftBean mGiftBean, Object key);

        void reportLive(String liveCustomerId, String streamId, String type, String customerId);

        void receiveRadish(String customerId, String liveCustomerId);

        void joinActivity(String customerId, String activityId, LiveActivityBean liveActivityBean, Object key);

        /**
         * Type "1" stops the radish offer for good, "0" for today.
         */
        void requestRank(String customerId, String type, Object key);

        void playAnim(SVGAImageView ivEntry);

        /**
         * giftList selects which SVGA gift animation plays in the given view.
         */
        void playAnimFrom(String giftList, SVGAImageView ivEntry);
    }
}
