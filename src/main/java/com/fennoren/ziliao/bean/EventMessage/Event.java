/*
 * Gathers many small value classes as static nested members, so each is referenced as Event.Name
 * and can be built without an outer instance. Many declare no fields at all, so an instance holds
 * no data and only its class tells it apart from the others. The rest copy constructor arguments
 * straight into fields, public or behind getters, with no checks and no defensive copies, so a
 * list or bean passed in stays shared with the caller. Several offer more than one constructor,
 * each filling a different subset of fields and leaving the others at the Java defaults of null, 0
 * or false, so a reader must know which constructor produced an instance before relying on a
 * field.
 */
package com.fennoren.ziliao.bean.EventMessage;

import com.fennoren.ziliao.bean.AreaCodeBean;
import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.bean.GrabChatInfoBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.VideoMatchToSetBean;
import com.fennoren.ziliao.ui.widgets.zego.SlideRelativeLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.List;

/**
 * Has no fields or methods of its own; it only encloses the nested classes below, and none of
 * those classes refers to another.
 */
public class Event {

    public static class WithdrawalSuccess {

    }

    public static class MatchChatEvent {
        public String content;

        public MatchChatEvent(String content) {
            this.content = content;
        }
    }

    public static class CallComingEvent {

    }

    public static class DistanceSettingEvent {

    }

    public static class OnBeforeLogoutEvent {
        /**
         * The constructor accepts any int for code; nothing in this class compares it with
         * LOGOUT_EVENT, which is simply the constant 0.
         */
        public static final int LOGOUT_EVENT = 0x00;
        public String content;
        public int code;
        public String tokenCustomerId;

        public OnBeforeLogoutEvent(String content, int code, String tokenCustomerId) {
            this.content = content;
            this.code = code;
            this.tokenCustomerId = tokenCustomerId;
        }
    }

    public static class CancelBlackListEvent {

    }

    public static class SettingPwsSuccess {
        public String type;
        public String value;
        public String areaPhone;

        /**
         * Stores the three strings exactly as passed, with no trimming or null checks; nothing
         * ties areaPhone to value or to type.
         */
        public SettingPwsSuccess(String type, String value, String areaPhone) {
            this.type = type;
            this.value = value;
            this.areaPhone = areaPhone;
        }
    }

    public static class SwitchSendGiftStatus {
        public String status;

        public SwitchSendGiftStatus(String status) {
            this.status = status;
        }
    }

    public static class SwitchUrlSuccess {

    }


    public static class EditPersonalInformationEvent {

    }

    public static class AreaCodeSelected {
        /**
         * Package-private, so classes outside this package can only read it through
         * getAreaCodeBean and cannot replace it.
         */
        AreaCodeBean mAreaCodeBean;

        public AreaCodeSelected(AreaCodeBean areaCodeBean) {
            mAreaCodeBean = areaCodeBean;
        }

        public AreaCodeBean getAreaCodeBean() {
            return mAreaCodeBean;
        }
    }


    public static class LocationFail {

    }

    public static class BindMobileAccountProSuccess {

    }

    public static class SendOfficialSuccessEvent {
        /**
         * Unlike most classes here this amount is mutable: setSendMoney can replace it after
         * construction, so anyone holding the instance may later see a different value.
         */
        int sendMoney;

        public SendOfficialSuccessEvent(int sendMoney) {
            this.sendMoney = sendMoney;
        }

        public int getSendMoney() {
            return sendMoney;
        }

        public void setSendMoney(int sendMoney) {
            this.sendMoney = sendMoney;
        }
    }

    public static class SendPlatGiftSuccessEvent {
        int sendNumber;
        String giftId;

        public SendPlatGiftSuccessEvent(int sendNumber, String giftId) {
            this.sendNumber = sendNumber;
            this.giftId = giftId;
        }

        /**
         * Leaves giftId null, so getGiftId returns null until setGiftId is called; readers must
         * allow for a missing gift id.
         */
        public SendPlatGiftSuccessEvent(int sendNumber) {
            this.sendNumber = sendNumber;
        }

        public int getSendNumber() {
            return sendNumber;
        }

        public void setSendNumber(int sendNumber) {
            this.sendNumber = sendNumber;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }
    }

    /**
     * Serves two kinds of target, chosen by constructor. The three-argument form fills targetId,
     * targetAppKey and draft and leaves groupId 0; the two-argument form fills groupId and draft
     * and leaves targetId and targetAppKey null. For example new DraftEvent(42L, "hi") gives
     * getGroupId() 42, getDraft() "hi" and getTargetId() null.
     */
    public static class DraftEvent {
        private String mTargetId;
        private String mTargetAppKey;
        private String mDraft;
        private long mGroupId;

        public DraftEvent(String targetId, String targetAppKey, String Draft) {
            mTargetId = targetId;
            mTargetAppKey = targetAppKey;
            mDraft = Draft;
        }

        public DraftEvent(long groupId, String draft) {
            mGroupId = groupId;
            mDraft = draft;
        }

        public String getTargetId() {
            return mTargetId;
        }

        public long getGroupId() {
            return mGroupId;
        }

        public String getTargetAppKey() {
            return mTargetAppKey;
        }

        public String getDraft() {
            return mDraft;
        }
    }

    public static class LongEvent {
        private boolean mIsAddEvent;
        private long mGroupId;

        public LongEvent(boolean IsAddEvent, long groupId) {
            mIsAddEvent = IsAddEvent;
            mGroupId = groupId;
        }

        public long getGroupId() {
            return mGroupId;
        }

        /**
         * Returns the IsAddEvent value passed to the constructor; there is no setter, so it stays
         * as built.
         */
        public boolean getFlag() {
            return mIsAddEvent;
        }
    }

    public static class TalentItemSingleClickEvent {

    }

    public static class PicDynamicEvent {

    }

    /**
     * Both strings are private with getters only, so a StringEvent cannot be changed through this
     * class after it is built.
     */
    public static class StringEvent {
        private String mTargetId;
        private String mAppKey;

        public StringEvent(String targetId, String appKey) {
            mTargetId = targetId;
            mAppKey = appKey;
        }

        public String getTargetId() {
            return mTargetId;
        }

        public String getAppKey() {
            return mAppKey;
        }
    }

    /**
     * With the one-argument constructor showType stays 0, so 0 cannot be told apart from an
     * explicit 0. actionId names the moment acted on; it is null when the poster gives none.
     */
    public static class ActionMomentEvent {

        private String type;
        private int showType;
        private String actionId;

        public ActionMomentEvent(String type) {
            this.type = type;
        }

        /**
         * With this constructor showType stays 0, and with the int constructor actionId stays
         * null, so each instance carries at most one of the two extras.
         */
        public ActionMomentEvent(String type, String actionId) {
            this.type = type;
            this.actionId = actionId;
        }

        public ActionMomentEvent(String type, int showType) {
            this.type = type;
            this.showType = showType;
        }

        public String getType() {
            return type;
        }

        public int getShowType() {
            return showType;
        }

        public String getActionId() {
            return actionId;
        }
    }

    /**
     * Counts are kept as strings exactly as passed; no parsing is done here. actionId names the
     * moment counted; it is null when the poster gives none.
     */
    public static class ActionCountChangedEvent {

        String commentCount;
        String giftCount;
        String praiseCount;
        /**
         * Any int is kept as position, with no range check, including negative values.
         */
        int position;
        String actionId;

        public int getPosition() {
            return position;
        }

        public ActionCountChangedEvent(String commentCount, String giftCount, String praiseCount, int position) {
            this.commentCount = commentCount;
            this.giftCount = giftCount;
            this.praiseCount = praiseCount;
            this.position = position;
        }

        public ActionCountChangedEvent(String commentCount, String giftCount, String praiseCount, int position, String actionId) {
            // Delegates to the four-argument constructor so the counts and position are assigned
            // in one place, then adds actionId; the four-argument form alone leaves actionId null.
            this(commentCount, giftCount, praiseCount, position);
            this.actionId = actionId;
        }

        public String getActionId() {
            return actionId;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public String getGiftCount() {
            return giftCount;
        }

        public String getPraiseCount() {
            return praiseCount;
        }
    }

    public static class DeleteVideoEvent {

        /**
         * Holds the very bean passed in, not a copy, so later changes to that bean are visible
         * through this field.
         */
        public HomeFollowPostBean mHomeFollowPostBean;

        public DeleteVideoEvent(HomeFollowPostBean homeFollowPostBean) {
            this.mHomeFollowPostBean = homeFollowPostBean;
        }
    }



    public static class MomentCommentEvent {


        public int getRestCount() {
            return restCount;
        }

        /**
         * Set only by the constructor and exposed only through getRestCount, so it is fixed for
         * the life of the instance.
         */
        private int restCount;

        public MomentCommentEvent(int restCount) {
            this.restCount = restCount;
        }
    }

    public static class MomentOptionEvent {


        /**
         * These four codes are the only values defined for type, but the constructor accepts any
         * int. For example new MomentOptionEvent(TYPE_PRAISE, 5, bean) yields getType() 1 and
         * getCount() 5.
         */
        public static final int TYPE_COMMENT = 0;
        public static final int TYPE_PRAISE = 1;
        public static final int TYPE_SHARE = 2;
        public static final int TYPE_FOLLOW = 3;

        private int type;

        public int getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        private int count;

        public HomeFollowPostBean getHomeFollowPostBean() {
            return mHomeFollowPostBean;
        }

        private HomeFollowPostBean mHomeFollowPostBean;

        public MomentOptionEvent(int type, int count, HomeFollowPostBean homeFollowPostBean) {
            this.type = type;
            this.count = count;
            this.mHomeFollowPostBean = homeFollowPostBean;
        }
    }

    public static class TopicCicleMoreVideoEvent {

    }

    public static class LoadMoreVideoEvent {

    }

    public static class MoreVideoEvent {
        /**
         * Keeps the caller's list reference, so adding to or clearing that list afterwards changes
         * what mFollowPostBeans shows; a null list is stored as null.
         */
        public MoreVideoEvent(List<HomeFollowPostBean> followPostBeens) {
            mFollowPostBeans = followPostBeens;
        }

        public List<HomeFollowPostBean> mFollowPostBeans;
    }


    public static class FollowUserEvent {

        public String customerId;
        public boolean isFocus;
        /**
         * Not set by the constructor, so it stays 0 unless the public field is assigned directly.
         */
        public int relationType;

        public FollowUserEvent(String customerId, boolean isFocus) {
            this.customerId = customerId;
            this.isFocus = isFocus;
        }
    }

    public static class CheckPrivateSuccess {

        public int mInnerPosition;

        public CheckPrivateSuccess(int innerPosition) {
            this.mInnerPosition = innerPosition;
        }
    }

    public static class ShareSuccess {

    }

    public static class SensitiveEvent {

    }

    public static class CreateActionSuccess {

    }

    public static class NoCallEvent {
    }

    public static class RelationTypeChangedEvent {

        /**
         * Kept as a String here, whereas FollowUserEvent stores its relationType as an int.
         */
        public String relationType;
        public String customerId;

        public RelationTypeChangedEvent(String relationType, String customerId) {
            this.relationType = relationType;
            this.customerId = customerId;
        }
    }


    public static class LocationSuccess {

    }


    public static class ChatBackgroundSelectEvent {

        public ChatBackgroundBean selectedPic;

        public ChatBackgroundSelectEvent(ChatBackgroundBean selectedPic) {
            this.selectedPic = selectedPic;
        }
    }

    public static class FrozenZeGoLive {
        public String content;

        public FrozenZeGoLive(String content) {
            this.content = content;
        }
    }

    /**
     * Has no explicit constructor; the default one leaves specifier and remark null and
     * auditStatus 0 until the public fields are assigned.
     */
    public static class LiveCheckEvent {
        public String specifier;
        public String remark;
        public int auditStatus;
    }

    public static class NimChatTimeNotEnough {

    }


    public static class MeetMatchVideoCallingEvent {


        /**
         * Declared above the fields it assigns; Java resolves field names regardless of where they
         * appear in the class body.
         */
        public MeetMatchVideoCallingEvent(AVChatData aVChatData, GrabChatInfoBean grabChatInfoBean) {

            mAVChatData = aVChatData;
            mGrabChatInfoBean = grabChatInfoBean;
        }

        private AVChatData mAVChatData;
        private GrabChatInfoBean mGrabChatInfoBean;

        public GrabChatInfoBean getGrabChatInfoBean() {
            return mGrabChatInfoBean;
        }


        public AVChatData getAVChatData() {
            return mAVChatData;
        }

    }


    /**
     * Same shape as MeetMatchVideoCallingEvent, but pairs the AVChatData with a
     * VideoMatchToSetBean instead of a GrabChatInfoBean; both fields are read-only after
     * construction.
     */
    public static class MatchVideoCallingEvent {

        public MatchVideoCallingEvent(AVChatData aVChatData, VideoMatchToSetBean videoMatchToSetBean) {

            mAVChatData = aVChatData;
            mVideoMatchToSetBean = videoMatchToSetBean;
        }

        private AVChatData mAVChatData;
        private VideoMatchToSetBean mVideoMatchToSetBean;

        public VideoMatchToSetBean getVideoMatchToSetBean() {
            return mVideoMatchToSetBean;
        }


        public AVChatData getAVChatData() {
            return mAVChatData;
        }

    }

    public static class MatchVideoCallDisableCapture {

    }

    public static class ChatThemeEvent {
        public ChatThemeEvent(String chatTheme) {
            this.chatTheme = chatTheme;
        }

        public String chatTheme;
    }

    public static class BuyPassCardSuccess {

    }


    public static class RefreshAnswerRankEvent {

    }

    public static class FirstFemaleUserEditProfileEvent {

    }

    public static class PauseDynamicVideoEvent {

        /**
         * Only isPause comes from the constructor; isJump starts false and jumpPosition 0 until
         * their setters run. For example new PauseDynamicVideoEvent(true) followed by
         * setJump(true) and setJumpPosition(3) reads back as paused, jumping, position 3.
         */
        boolean isPause;

        boolean isJump;

        int jumpPosition;

        public boolean isPause() {
            return isPause;
        }

        public boolean isJump() {
            return isJump;
        }

        public void setJump(boolean jump) {
            isJump = jump;
        }

        public int getJumpPosition() {
            return jumpPosition;
        }

        public void setJumpPosition(int jumpPosition) {
            this.jumpPosition = jumpPosition;
        }

        public PauseDynamicVideoEvent(boolean isPause) {
            this.isPause = isPause;
        }
    }

    /**
     * Carries only the pause flag, with no jump fields and no setter, so it is fixed once built.
     */
    public static class PauseDynamicDetailVideoEvent {

        boolean isPause;

        public boolean isPause() {
            return isPause;
        }

        public PauseDynamicDetailVideoEvent(boolean isPause) {
            this.isPause = isPause;
        }
    }

    public static class FinishOfficialActivityEvent {

    }

    public static class OnMaleGiftReceiveEvent {

        /**
         * amt is stored as text exactly as passed; nothing here parses it as a number.
         */
        public OnMaleGiftReceiveEvent(String amt) {
            this.amt = amt;
        }

        public String amt;
    }

    public static class DeleteCallLogEvent {

        boolean isDelete;

        public DeleteCallLogEvent(boolean isDelete) {
            this.isDelete = isDelete;
        }
    }

    /**
     * Like ChatThemeEvent but also carries a customerId; the constructor parameter is named theme
     * and fills chatTheme.
     */
    public static class ChatThemeGetEvent {

        public String chatTheme;
        public String customerId;

        public ChatThemeGetEvent(String theme, String customerId) {
            this.chatTheme = theme;
            this.customerId = customerId;
        }
    }

    public static class ChatListDeleteEvent {

    }

    public static class ContactSwitchEvent {

        public int position;

        public ContactSwitchEvent(int position) {
            this.position = position;
        }
    }


    public static class FollowMomentEvent {
    }

    public static class CertifyPicEvent {
        public String pic;

        public CertifyPicEvent(String pic) {
            this.pic = pic;
        }
    }

    public static class ResetFilterEvent {

    }

    public static class VideoOrVoiceOnlineChange {

    }

    public static class NimChatVideoRequest {

    }

    public static class NoLiving {
        public String type;
        public String froAccount;
        public String content;

        public NoLiving(String type, String froAccount, String content) {
            this.type = type;
            this.froAccount = froAccount;
            this.content = content;
        }
    }

    public static class RoomAdminEvent {
        public boolean isAdminSet;
        public String customerId;
        public String nickName;

        public RoomAdminEvent(boolean isAdminSet, String customerId, String nickName) {
            this.isAdminSet = isAdminSet;
            this.customerId = customerId;
            this.nickName = nickName;
        }
    }

    public static class LiveActivityEvent {
        public String type;
        public String content;

        public LiveActivityEvent(String type, String content) {
            this.type = type;
            this.content = content;
        }
    }

    public static class RadishBindPhoneSuccess {

    }


    public static class RefreshZegoMusicPlayCount {

    }


    public static class FinishMusicActivity {

    }

    public static class PlayMusicEndEvent {

    }

    public static class LinkMicQueenEvent {

        public int updateType; //0删除 1 新增 2更新 3顶到最前 4更新item状态
        public static final int DELETE_TYPE = 0;
        public static final int ADD_TYPE = 1;
        public static final int UPDATE_TYPE = 2;
        public static final int MOVE_TO_TOP = 3;
        public static final int UPDATE_ITEM_STATUS = 4;

        /**
         * Accepts any int; values outside 0 to 4 are stored unchanged and match none of the type
         * constants above.
         */
        public LinkMicQueenEvent(int updateType) {
            this.updateType = updateType;
        }
    }

    /**
     * 播放音乐
     */
    public static class PlayOrPausePlay {

        public String musicId;
        public boolean play;
        public boolean isSameMusic;
        public SlideRelativeLayout.ZGPlayerState zgPlayerState;


        /**
         * The first and third parameters are both boolean, so swapping isSameMusic and play at a
         * call site compiles without error; the order is isSameMusic, musicId, play, then the
         * player state.
         */
        public PlayOrPausePlay(boolean isSameMusic, String musicId, boolean play, SlideRelativeLayout.ZGPlayerState zgPlayerState) {
            this.isSameMusic = isSameMusic;
            this.musicId = musicId;
            this.play = play;
            this.zgPlayerState = zgPlayerState;


        }
    }

    /**
     * 音乐播放状态
     */
    public static class MusicPlayState {

        public String musicId;
        public boolean play;
        public SlideRelativeLayout.ZGPlayerState zgPlayerState;


        /**
         * Takes play before musicId, the reverse of the order in PlayOrPausePlay's constructor.
         */
        public MusicPlayState(boolean play, String musicId, SlideRelativeLayout.ZGPlayerState zgPlayerState) {
            this.play = play;
            this.musicId = musicId;
            this.zgPlayerState = zgPlayerState;


        }
    }


    public static class SetTopMusic {

    }


    public static class OpenMuiltPlayerEvent {


    }


    public static class ReAuthEvent {

    }

    public static class ActiveAwardEvent {

        /**
         * No constructor sets url, so it is null until assigned directly.
         */
        public String url;
    }


}
