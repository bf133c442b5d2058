/*
 * Builds a chat screen's input bar, bottom panels and background picker as one RelativeLayout that
 * its hosting AppCompatActivity drives. After inflation the activity must call init(). That call
 * binds views, sizes every bottom panel to the keyboard height, wires the panel toggles through
 * EmotionKeyboard, loads the paged magic-emoji grids and arms the hold-to-record voice button.
 * Text, voice and sticker output leave through listeners the activity installs. A second flow
 * picks a chat background from the camera, the album or a preset list, previews it under the
 * activity's confirm bar, and stores it per chat partner in ChatUserBackgroundDao or for all
 * partners in preferences.
 */
package com.fennoren.ziliao.ui.widgets;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.ChatUserBackgroundDao;
import com.fennoren.ziliao.dao.MagicEmojiStore;
import com.fennoren.ziliao.adapters.ConversationAdapter;
import com.fennoren.ziliao.adapters.MagicGroupAdapter;
import com.fennoren.ziliao.adapters.MagicPicAdapter;
import com.fennoren.ziliao.adapters.MagicPicPagerAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.MagicEmojiBean;
import com.fennoren.ziliao.bean.OutRichLevelBean;
import com.fennoren.ziliao.bean.SettingRichFilterBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.chatbackground.ChatBackgroundApi;
import com.fennoren.ziliao.lib.itemtouch.simple.OnMovePreviewListener;
import com.fennoren.ziliao.lib.itemtouch.simple.SimpleMovePreviewListener;
import com.fennoren.ziliao.ui.activities.jchat.NimChatBackgroundSelectedActivity;
import com.fennoren.ziliao.ui.activities.me.PassCardActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.dialogs.ChatBackgroundDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.SettingBackgroudDialogFragment;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.ui.dialogs.pop.RichDescDialogFragment;
import com.fennoren.ziliao.ui.dialogs.pop.RichFilterDialogFragment;
import com.fennoren.ziliao.ui.widgets.emoji.EmoticonPickerView;
import com.fennoren.ziliao.ui.widgets.emoji.IEmoticonSelectedListener;
import com.fennoren.ziliao.ui.widgets.emoji.MoonUtil;
import com.fennoren.ziliao.ui.widgets.popup.PreviewPopupWindow;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.DividerItemDecoration;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.GridDividerItemDecoration;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.util.EmotionKeyboard;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.FragmentTagUtil;
import com.fennoren.ziliao.util.GiftSyncManager;
import com.fennoren.ziliao.util.ImagePicker;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.DelayedTimer;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.KeyboardUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.im.extension.StickerAttachment;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements IEmoticonSelectedListener so the emoticon picker can insert into the input, and
 * IAudioRecordCallback so the AudioRecorder created on first press reports its record lifecycle
 * back here.
 */
public class ChatView extends RelativeLayout implements IEmoticonSelectedListener, IAudioRecordCallback {

    /**
     * Chat type codes passed to setChatListAdapter; in this class only CHAT_SYSTEM changes
     * behaviour, by hiding the hint row.
     */
    public final static int CHAT_FEMALE = 0;  // 女聊
    public final static int CHAT_MALE = 1; // 男聊
    public final static int CHAT_SHOP = 2; // 店铺
    public final static int CHAT_SYSTEM = 3; // 系统消息，屏蔽顶部提示框
    /**
     * Looked up in the activity's window rather than inside this layout; while it is visible,
     * dispatchTouchEvent swallows every touch on this view.
     */
    private View mBottomSettingBackgroudContainer;
    /**
     * Preview of a candidate background, shown by takePhotoSuccess and hidden again by the cancel
     * bar or either confirm choice.
     */
    private ImageView mImgChatBgPre;
    /**
     * UI
     */
    private TextView txtFreeMsgCount;
    /**
     * 显示本地相册
     */
    private LinearLayout mSendSDImg;
    /**
     * 开启摄像头
     */
    private LinearLayout mSendCAMBtn;
    private LinearLayout mSendLocation;
    /**
     * 魔法表情
     **/
    private ImageView mIvMagicPic;
    private RelativeLayout mLlMagicPic;
    private CustomViewPager mVpMagicPic;
    private ChatGiftIndicatorView mIndicatorMagicPic;

    private ImageView mIvSendGif;
    private ImageView mIvLiveShow;
    private ImageView mIvVoiceShow;
    private Button mSendMsgBtn;
    private DropDownListView mChatListView;
    private EditText messageEditText;
    private EmoticonPickerView emoticonPickerView;
    private RecyclerView rvMagicEmojiGroup;
    private ImageButton mSwitchVoice;
    private ImageButton mHeadIvBtn;
    private ImageButton mReturnBtn;
    private EmotionKeyboard mEmotionKeyboard;
    private View mVoiceContainer;             // 录音按钮容器view
    private View mRlHint;
    private LinearLayout llChatCommon;   // 普通用户聊天界面
    private TextView mChatTitle;    // 标题
    private TextView mVoiceTips;    // 录音Tips
    private TextView mYellowTips;   // 黄色好友Tips
    private ImageButton mVoiceBtn;    // 录音按钮
    private View emojiButton;         // 表情按钮
    private ImageView mSendImgBtn;    //更多按钮
    private ImageView mSendSnap;         //礼物按钮
    private View audioAnimLayout;  // 录音时的动画区域
    Chronometer time;  // 录音时间
    private TextView timerTip; // 更新录音提示
    private LinearLayout timerTipContainer; // 更新提示区域
    private boolean actionPanelBottomLayoutHasSetup;
    /**
     * The panel area that EmotionKeyboard shows and hides; setKeyboardHeight gives it the
     * keyboard's height so switching from keyboard to panel does not resize the list.
     */
    private FrameLayout messageActivityBottomLayout;
    private RelativeLayout mRlChatListContainer;
    /**
     * One container serves two modes: showMoreExtPanelLayout shows it with the location item,
     * showSnapPanelLayout shows it without; hiding either mode hides both.
     */
    private LinearLayout mMoreContainer;
    private TextView mChatCustomerId;
    private CommonDialog mAlertDialog;
    private FrameLayout mFlSnapChatContainer;

    /**
     * True only while the panel opened by showSnapPanelLayout is up; hideGiftPanelLayout resets it
     * and the activity reads it through isSnapChat().
     */
    private boolean isSnapChat = false;

    /**
     * Set by setKeyboardHeight; initMagicPic reads it to size the sticker pager, so
     * setKeyboardHeight has to run first, as init arranges.
     */
    private int mKeyboardHeight = 0;

    /**
     * Lets showInputMethod move the caret to the end only on the first show after hideInputMethod
     * resets it.
     */
    private boolean isKeyboardShowed;

    /**
     * The constructor casts its Context to this type, so inflating the view anywhere else fails
     * with a ClassCastException.
     */
    AppCompatActivity mContext;

    private LiveApi authApi;
    /**
     * True only when a measured height above zero was passed to setKeyboardHeight; false means the
     * fixed fallback height is in use.
     */
    public boolean hasMeasureKeyboard;
    private Handler uiHandler;
    /**
     * Only stores the activity; views, APIs and the handler are not ready until init() runs.
     */
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (AppCompatActivity) context;
    }

    /**
     * Order matters: initView must bind views before setKeyboardHeight writes their layout params,
     * and setKeyboardHeight must precede initInputBarListener because initMagicPic inside it reads
     * mKeyboardHeight. uiHandler is created first so later remove/post calls have a handler.
     */
    public void init() {
        authApi = new LiveApi();
        mChatUserBackGroundDao = new ChatUserBackgroundDao(mContext);

        uiHandler = new Handler();
        initView();
        int keyboardHeight = KeyboardUtil.getKeyboardHeight(mContext);
        setKeyboardHeight(keyboardHeight);
        initInputBarListener();
        initTextEdit();
        initAudioRecordButton();
    }

    /**
     * Applies one height to all five bottom panels. Example: a measured 700 gives
     * hasMeasureKeyboard true and every panel 700 px; 0 or a negative value gives false and a
     * fixed 891 px. The magic pager's own size is computed once in initMagicPic from the value
     * current at that time.
     */
    public void setKeyboardHeight(int height) {
        hasMeasureKeyboard = height > 0;
        if (height <= 0) {
            height = 891;
        }
        mKeyboardHeight = height;
        messageActivityBottomLayout.getLayoutParams().height = height;
        emoticonPickerView.getLayoutParams().height = height;
        mMoreContainer.getLayoutParams().height = height;
        mVoiceContainer.getLayoutParams().height = height;
        mLlMagicPic.getLayoutParams().height = height;
    }

    /**
     * Most views come from this layout, but the bottom confirm bar and its cancel and submit
     * buttons are found through the activity, so the activity layout has to contain those ids.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void initView() {
        mImgChatBgPre = (ImageView) findViewById(R.id.img_chat_bg_pre);
        mBottomSettingBackgroudContainer = mContext.findViewById(R.id.ll_bottom_container);
        View mLlChatSettingCancel = mContext.findViewById(R.id.tv_cancel);
        View mLLChatSetting = mContext.findViewById(R.id.tv_submit);
        mRlHint = findViewById(R.id.rl_hint);
        ivWenHao = (ImageView) findViewById(R.id.iv_wenhao);
        tvSettingBg = (TextView) findViewById(R.id.tv_setting_bg);
        inputPanelDivider = findViewById(R.id.top_divider_line);
        txtFreeMsgCount = (TextView) findViewById(R.id.txt_conversation_free_msg_count);
        llChatCommon = (LinearLayout) findViewById(R.id.ll_chat_common_title_bar);
        llChatOfficial = (LinearLayout) findViewById(R.id.ll_chat_official_title_bar);
        mChatTitle = (TextView) findViewById(R.id.txt_titlebar_title);
        mChatCustomerId = (TextView) findViewById(R.id.txt_customer_id);
        mVoiceTips = (TextView) findViewById(R.id.jmui_voice_txt);
        mYellowTips = (TextView) findViewById(R.id.tv_yellow_tips);
        mReturnBtn = (ImageButton) findViewById(R.id.titlebar_imgBtn_back);
        mChatListView = (DropDownListView) findViewById(R.id.chat_lv_detail);
        mRlChatListContainer = (RelativeLayout) findViewById(R.id.rl_chat_list);
        mVoiceBtn = (ImageButton) findViewById(R.id.jmui_voice_btn);
        messageEditText = (EditText) findViewById(R.id.jmui_chat_input_et);
        mSwitchVoice = (ImageButton) findViewById(R.id.jmui_switch_voice_ib);
        mVoiceContainer = findViewById(R.id.jmui_voice_container);
        mHeadIvBtn = (ImageButton) findViewById(R.id.titlebar_imgBtn_more);
        mHeadIvBtn.setVisibility(VISIBLE);
        mHeadIvBtn.setImageResource(R.drawable.ic_chat_head);
        mSendMsgBtn = (Button) findViewById(R.id.jmui_send_msg_btn);
        mLlChatBackgroundSet = (LinearLayout) findViewById(R.id.ll_set_chat_background);
        emojiButton = findViewById(R.id.emoji_button);
        messageActivityBottomLayout = (FrameLayout) findViewById(R.id.more_container);
        audioAnimLayout = (View) findViewById(R.id.layoutPlayAudio);
        time = (Chronometer) findViewById(R.id.timer);
        timerTip = (TextView) findViewById(R.id.timer_tip);
        timerTipContainer = (LinearLayout) findViewById(R.id.timer_tip_container);
        mSendImgBtn = (ImageView) findViewById(R.id.jmui_send_more_btn);
        mSendSnap = (ImageView) findViewById(R.id.jmui_iv_send_snap);
        mMoreContainer = (LinearLayout) findViewById(R.id.send_img_container);
        mSendSDImg = (LinearLayout) findViewById(R.id.send_sd_img);
        //相机
        mSendCAMBtn = (LinearLayout) findViewById(R.id.send_cam_img);
        mSendLocation = (LinearLayout) findViewById(R.id.send_im_location);
        mSendSecretBtn = (LinearLayout) findViewById(R.id.send_secret_img);
        mSendLiveContainer = (LinearLayout) findViewById(R.id.send_live_ll);
        mIvSendGif = (ImageView) findViewById(R.id.iv_gift_show);
        mIvLiveShow = (ImageView) findViewById(R.id.iv_live_show);
        mIvVoiceShow = (ImageView) findViewById(R.id.iv_live_voice);
        //魔法表情
        mIvMagicPic = (ImageView) findViewById(R.id.jmui_magic_img_btn);
        mLlMagicPic = (RelativeLayout) findViewById(R.id.ll_magic_pic);
        mVpMagicPic = (CustomViewPager) findViewById(R.id.vp_magic_pic);
        mIndicatorMagicPic = (ChatGiftIndicatorView) findViewById(R.id.indicator_magic_pic);

        mIvChatBg = (ImageView) findViewById(R.id.img_chat_bg);
        rvMagicEmojiGroup = (RecyclerView) findViewById(R.id.rvMagicEmojiGroup);
        emoticonPickerView = (EmoticonPickerView) findViewById(R.id.emoticon_picker_view);
        // initTextEdit later replaces this input type with text class plus the multi-line flag;
        // the five-line cap stays.
        messageEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.setSingleLine(false);
        messageEditText.setMaxLines(5);
        mLLContainer = (LinearLayout) findViewById(R.id.jmui_ll_container);
        mLLRightGiftContainer = (LinearLayout) findViewById(R.id.ll_right_gift_container);

        mFlSnapChatContainer = (FrameLayout) findViewById(R.id.fl_snapchat);
        svgaImageView = (SVGAImageView) findViewById(R.id.svg_img);

        // Cancel discards only the preview and shows the stored background again; mFilePath and
        // currentSelectedBackUrl keep the candidate.
        mLlChatSettingCancel.setOnClickListener(v -> {
            mImgChatBgPre.setVisibility(GONE);
            mIvChatBg.setVisibility(VISIBLE);
            mBottomSettingBackgroudContainer.setVisibility(GONE);
        });

        // Submit asks whether the previewed background applies to this partner or to every chat;
        // see showDialogFragment.
        mLLChatSetting.setOnClickListener(v -> showDialogFragment());

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initInputBarListener() {
        // clickListener acts only for the back button; the panel triggers get their behaviour from
        // the EmotionKeyboard listener bound in initEmotionKeyboard.
        mSwitchVoice.setOnClickListener(clickListener);
        mReturnBtn.setOnClickListener(clickListener);
        emojiButton.setOnClickListener(clickListener);
        mSendImgBtn.setOnClickListener(clickListener);
        mSendSnap.setOnClickListener(clickListener);
        mIvMagicPic.setOnClickListener(clickListener);
        // Touching the message list collapses every panel and the keyboard. Returning false leaves
        // the touch to the list so it still scrolls. The gift column reappears 200 ms later, once
        // the layout has settled.
        mChatListView.setOnTouchListener((view, event) -> {
            inputPanelDivider.setVisibility(GONE);
            mEmotionKeyboard.hideEmotionLayout();
            resetCurrentSelectedTab();
            hideInputMethod();
            Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                if (mLLRightGiftContainer != null)
                    mLLRightGiftContainer.setVisibility(View.VISIBLE);
            });
            return false;
        });
        initEmotionKeyboard();
        initMagicPic();
    }

    /**
     * The sticker page currently shown in the pager; sendMagicPic indexes it with the position
     * reported by that page's adapter.
     */
    private List<MagicEmojiBean.ListData> mCurrentSelectedPic;
    /**
     * Pages of up to PAGESIZE stickers, kept parallel to mMagicPicViews, where index n is the grid
     * shown on pager page n.
     */
    private List<List<MagicEmojiBean.ListData>> mMagicPicList;
    private List<MagicEmojiBean.ListData> mTempDataList;
    private List<RecyclerView> mMagicPicViews;
    private PreviewPopupWindow mPreviewWindow;
    /**
     * Last selected pager page, so the indicator can animate from it to the new one; initMagicList
     * resets it to 0.
     */
    private int oldPagerPos = 0;
    /**
     * Request codes the activity must hand back through onActivityResult; OPENCAM is used by
     * openCamera.
     */
    public final static int OPENCAM = 1001;
    public final static int OPENPIC = 1002;
    /**
     * Last cancel state shown while recording, so cancelAudioRecord updates the tip only when it
     * flips.
     */
    private boolean cancelled;
    /**
     * Either the camera's target file or a local image chosen as background; takePhotoSuccess sets
     * it to null when the pick is a URL.
     */
    private File mFilePath;
    /**
     * Gates magic-sticker sending and custom backgrounds; without it, both paths show the purchase
     * prompt.
     */
    private boolean mIsExtendForTrafficPermit;
    /**
     * Eight stickers per page fill two rows of the four-column grid built in
     * createMagicRecyclerView.
     */
    private static final int PAGESIZE = 8;
    /**
     * Sizes the pager from the screen and keyboard. Example: width 1080 gives items 270 px wide;
     * keyboard 891 minus 53 dp (159 px at density 3) gives a pager 732 px tall; (732 − 45 dp, i.e.
     * 135) / 2 = 298.5, and the min with 270 makes each cell 270 px tall.
     */
    public void initMagicPic() {
        mPreviewWindow = new PreviewPopupWindow(mContext);

        mMagicPicList = new ArrayList<>();
        int screenWidth = (int) LaiXiApplication.width;
        int itemWidth = screenWidth / 4;
        final int magicHeight = mKeyboardHeight - Utils.dp2px(mContext, 53.0F);
        minHeight = Math.min((magicHeight - Utils.dp2px(mContext, 45.0F)) / 2.0F, itemWidth);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVpMagicPic.getLayoutParams();
        params.height = magicHeight;
        params.width = screenWidth;
        mVpMagicPic.setScanScroll(true);
        mMagicPicViews = new ArrayList<>();
        mVpMagicPic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the indicator from the previous page to the new one before the previous
                // index is overwritten.
                mIndicatorMagicPic.playByStartPointToNext(oldPagerPos, position, 2);
                oldPagerPos = position;
                // Keeps the send path pointed at the visible page, since grid positions restart at
                // 0 on each page.
                mCurrentSelectedPic = mMagicPicList.get(position);
            }

        });
        initPager();

    }

    /**
     * Created lazily on first initPager and reused afterwards.
     */
    private MagicEmojiStore magicEmojiDao;
    /**
     * 魔法表情
     * 按照分组排列
     */
    private void initPager() {
        mTempDataList = new ArrayList<>();
        if (magicEmojiDao == null)
            magicEmojiDao = new MagicEmojiStore(mContext);
        List<MagicEmojiBean> allMagicEmojiData = magicEmojiDao.getAllGroups();
        LogUtil.log("initMagicEmojiGroup: 从数据库获取的:" + allMagicEmojiData.toString());
        if (allMagicEmojiData.size() > 0) {
            initMagicEmojiGroup(allMagicEmojiData);
            authApi.getMagicEmojis(this, new BaseResponseCallback<List<MagicEmojiBean>>() {
                @Override
                public void onFailed(String code, String msg) {

                }

                @Override
                public void onSuccess(List<MagicEmojiBean> tempAllMagics) {

                    // Arrays.deepEquals compares element by element with MagicEmojiBean.equals, so
                    // any change in count, order or content triggers a rebuild and a store
                    // refresh.
                    boolean equals = Arrays.deepEquals(tempAllMagics.toArray(), allMagicEmojiData.toArray());
                    LogUtil.log("equals: " + equals);
                    if (!equals) {
                        initMagicEmojiGroup(tempAllMagics);
                        GiftSyncManager giftSyncManager = new GiftSyncManager();
                        // Persists the server list so the next opening starts from it.
                        giftSyncManager.refreshMagicEmoji(mContext, tempAllMagics);
                    }
                }
            });

        } else {
            authApi.getMagicEmojis(this, new BaseResponseCallback<List<MagicEmojiBean>>() {
                @Override
                public void onFailed(String code, String msg) {
                    if ("10002".equals(code)) {
                        //获取的魔法表情为空
                        LogUtil.log("请求的魔法表情为空");
                    } else {
                        ToastHelper.showToast(mContext, msg);
                    }
                }

                @Override
                public void onSuccess(List<MagicEmojiBean> tempAllMagics) {
                    initMagicEmojiGroup(tempAllMagics);
                    GiftSyncManager giftSyncManager = new GiftSyncManager();
                    giftSyncManager.refreshMagicEmoji(mContext, tempAllMagics);
                }
            });
        }

    }

    /**
     * Builds the horizontal group tab strip and opens the pager on the first group's stickers.
     * Tapping another tab marks it selected and rebuilds the pager for that group; tapping the
     * selected tab does nothing.
     */
    private void initMagicEmojiGroup(List<MagicEmojiBean> tempAllMagics) {
        final RecyclerView recyclerView = rvMagicEmojiGroup;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayout.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        final MagicGroupAdapter adapter = new MagicGroupAdapter(tempAllMagics);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.HORIZONTAL, 1, R.color.color_f1f1f1));
        recyclerView.setAdapter(adapter);
        initMagicList(tempAllMagics.get(0).list);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            LogUtil.log("emoji group: icon:" + adapter.getData().get(position).emojiTypeIcon);
            LogUtil.log("emoji group: name:" + adapter.getData().get(position).emojiTypeName);
            if (position != adapter.getmSelectedPosition()) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                initMagicList(adapter.getData().get(position).list);
            }
        });
    }

    /**
     * 魔法表情
     * 每一组的内容细节
     */
    private void initMagicList(List<MagicEmojiBean.ListData> list) {
        // Splits one group into pages. Example: 19 stickers give pages of 8, 8 and 3, three grids
        // and a three-dot indicator. All state is cleared first so a group switch never mixes in
        // pages from the previous group.
        mTempDataList.clear();
        mMagicPicList.clear();
        mMagicPicViews.clear();
        mIndicatorMagicPic.resetIndicator();
        oldPagerPos = 0;
        for (MagicEmojiBean.ListData data : list) {
            mTempDataList.add(data);
            if (mTempDataList.size() == PAGESIZE) {
                // The filled list is handed to the page and its adapter, then replaced by a new
                // list rather than cleared, because both keep referencing it.
                mMagicPicList.add(mTempDataList);
                RecyclerView recyclerView = createMagicRecyclerView(mTempDataList);
                mMagicPicViews.add(recyclerView);
                mTempDataList = new ArrayList<>();
            }
        }
        // Adds the trailing partial page; when the count divides evenly by PAGESIZE the temp list
        // is empty and nothing is added.
        if (mTempDataList.size() > 0) {
            mMagicPicList.add(mTempDataList);
            RecyclerView recyclerView = createMagicRecyclerView(mTempDataList);
            mMagicPicViews.add(recyclerView);
        }

        mIndicatorMagicPic.initIndicator(mMagicPicViews.size(), 2);
        MagicPicPagerAdapter adapter = new MagicPicPagerAdapter(mMagicPicViews);
        mVpMagicPic.setAdapter(adapter);
        // The new adapter starts at page 0 without firing onPageSelected, so the current page is
        // set here.
        mCurrentSelectedPic = mMagicPicList.get(0);
    }

    /**
     * 动态计算的item高度
     **/
    private float minHeight;

    /**
     * One four-column grid page. A tap sends the sticker when the permit flag is set and otherwise
     * opens the purchase prompt; press-and-move shows an enlarged preview above the touched cell.
     */
    private RecyclerView createMagicRecyclerView(List<MagicEmojiBean.ListData> data) {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        final MagicPicAdapter magicPicAdapter = new MagicPicAdapter(data, (int) minHeight);
        recyclerView.addItemDecoration(new GridDividerItemDecoration(30, Utils.getColor(R.color.transparent)));
        recyclerView.setAdapter(magicPicAdapter);
        // position is within this page; it matches mCurrentSelectedPic because only the visible
        // page can be tapped.
        magicPicAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (mIsExtendForTrafficPermit) {
                sendMagicPic(position);
            } else {
                buyMagicPermission(position);
            }
        });
        recyclerView.addOnItemTouchListener(new SimpleMovePreviewListener(recyclerView, new OnMovePreviewListener() {
            @Override
            public void onPreview(View itemView, int position) {
                MagicEmojiBean.ListData item = magicPicAdapter.getItem(position);
                LogUtil.log("emoji item: " + (item != null ? item.emojiUrl : ""));
                LogUtil.log("emoji item: " + (item != null ? item.emojiId : ""));
                mPreviewWindow.setFileUrl(item != null ? item.emojiUrl : "");
                if (mPreviewWindow.isShowing()) {
                    mPreviewWindow.dismiss();
                }
                // Centres the popup over the cell and lifts it above it. Example: popup 300 wide
                // and cell 270 give xoff 15, shifting left 15; yoff is popup height plus cell
                // height, moving the popup from below the cell to above it.
                int xoff = (mPreviewWindow.getWidth() - itemView.getWidth()) / 2;
                int yoff = mPreviewWindow.getHeight() + itemView.getHeight();
                mPreviewWindow.showAsDropDown(itemView, -xoff, -yoff);
                // Paging is frozen while previewing so sliding between cells does not swipe pages;
                // onCancelPreview re-enables it.
                mVpMagicPic.setScanScroll(false);
            }

            @Override
            public void onCancelPreview() {
                mVpMagicPic.setScanScroll(true);
                mPreviewWindow.dismiss();
            }
        }));
        return recyclerView;
    }

    /**
     * 发送魔法表情
     */
    private void sendMagicPic(int position) {
        MagicEmojiBean.ListData magicData = mCurrentSelectedPic.get(position);
        String stickerId = magicData.emojiId;
        String url = magicData.emojiUrl;
        stickerId = TextUtils.isEmpty(stickerId) ? "" : stickerId;
        url = TextUtils.isEmpty(url) ? "" : url;
        StickerAttachment sticker = new StickerAttachment(stickerId, url);
        if (mOnSendMagicPicListener != null) {
            mOnSendMagicPicListener.sendMagicMsg(sticker);
        }
    }

    /**
     * Clears the selected state of all five panel trigger buttons; an exception is printed and
     * ignored.
     */
    private void resetCurrentSelectedTab() {
        try {
            mSwitchVoice.setSelected(false);
            mSendSnap.setSelected(false);
            emojiButton.setSelected(false);
            mSendImgBtn.setSelected(false);
            mIvMagicPic.setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏底部面板，返回隐藏前是否可见
     */
    @SuppressLint("CheckResult")
    public boolean isShowBottomLayout() {
        boolean isShowing = messageActivityBottomLayout.isShown();
        inputPanelDivider.setVisibility(GONE);
        messageActivityBottomLayout.setVisibility(GONE);
        mEmotionKeyboard.hideEmotionLayout();
        resetCurrentSelectedTab();
        hideInputMethod();
        Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            if (mLLRightGiftContainer != null)
                mLLRightGiftContainer.setVisibility(View.VISIBLE);
        });
        return isShowing;
    }


    /**
     * EmotionKeyboard owns the switch between soft keyboard and panel area for the five trigger
     * views; the listener below only picks which panel content to show.
     */
    private void initEmotionKeyboard() {
        mEmotionKeyboard = EmotionKeyboard.create(mContext);
        mEmotionKeyboard.bindEditText(messageEditText);
        mEmotionKeyboard.bindContentView(mRlChatListContainer);
        mEmotionKeyboard.bindEmotionLayout(messageActivityBottomLayout);
        mEmotionKeyboard.bindTriggerViews(emojiButton, mIvMagicPic, mSwitchVoice, mSendSnap, mSendImgBtn);
        mEmotionKeyboard.setListener(new EmotionKeyboard.EmotionKeyboardListener() {
            @Override
            public boolean onEmotionButtonOnClickListener(View view) {
                switch (view.getId()) {
                    case R.id.jmui_switch_voice_ib:
                        toggleVoicePanelLayout();
                        break;
                    case R.id.emoji_button:
                        showEmojiLayout();
                        break;
                    case R.id.jmui_send_more_btn:
                        toggleMoreExtPanelLayout();
                        break;
                    case R.id.jmui_iv_send_snap:
                        // The tip flag defaults to true; confirming showDialog clears it, and so
                        // does any text change through sendTypingCommand.
                        boolean isNeedTips = PrefsHelper.getBooleanWithDefault(mContext, "ISNEEDTIPS", true);
                        if (isNeedTips) {
                            showDialog();
                        } else {
                            showSnapPanelLayout();
                        }
                        break;
                    case R.id.jmui_magic_img_btn:
                        toogleMagicPicLayout();
                        break;
                }
                return false;
            }

            @Override
            public void resetSelectedTab() {
                resetCurrentSelectedTab();
            }
        });
    }

    /*
     * 显示魔法表情的布局
     **/
    private void toogleMagicPicLayout() {
        mIvMagicPic.setSelected(true);
        hideInputMethod();
        hideEmojiLayout();
        hideMoreExtPanelLayout();
        hideGiftPanelLayout();
        hideVoicePanelLayout();
        showMagicLayout();
    }

    /**
     * 显示魔法表情布局
     */
    private void showMagicLayout() {
        mLlMagicPic.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏魔法表情布局
     */
    private void hideMagicLayout() {
        mLlMagicPic.setVisibility(View.GONE);
    }


    private ImageView ivWenHao;
    private View inputPanelDivider;
    /**
     * Title bar used for the official accounts listed in setChatTitle, in place of llChatCommon.
     */
    private LinearLayout llChatOfficial;// 高级用户聊天界面
    private LinearLayout mLLContainer;
    /**
     * Gift column beside the input, re-shown 200 ms after a panel collapse and hidden by
     * hideBottomInput.
     */
    private LinearLayout mLLRightGiftContainer;
    private SVGAImageView svgaImageView;
    private TextView tvSettingBg;
    public LinearLayout mSendSecretBtn;
    public LinearLayout mSendLiveContainer;
    /**
     * Rich-filter dialog from findPrivilege; kept so updatePrivilege and getRichLevelAll can
     * dismiss it.
     */
    public RichFilterDialogFragment mRichFilterDialogFragment;
    private ChatUserBackgroundDao mChatUserBackGroundDao;
    /**
     * One shared loading dialog; each request method overwrites it, so closeDialog dismisses only
     * the most recent.
     */
    private LoadingDialogFragment mDialogFragment;

    /**
     * 官方账号标识
     */
    public void hideBottomInput() {
        mLLContainer.setVisibility(GONE);
        mChatCustomerId.setVisibility(GONE);
        mHeadIvBtn.setVisibility(GONE);
        mChatTitle.setText(R.string.txt_offcial_notice);
        mChatTitle.setTextColor(Color.WHITE);
        mLLRightGiftContainer.setVisibility(GONE);
    }

    /**
     * Plays the drawable once and stops it when the single loop finishes.
     */
    public void setSvgaDrawable(SVGADrawable drawable) {
        svgaImageView.setImageDrawable(drawable);
        svgaImageView.startAnimation();
        svgaImageView.setLoops(1);
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                svgaImageView.stopAnimation();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
    }

    /**
     * Set by setChatTitle; it keys this partner's stored background and is passed to the preset
     * picker.
     */
    private String mTargetCustomerId;


    /**
     * Routes most buttons to one activity listener. The background button is handled here: it
     * rereads the permit flag from preferences, starts a background sync, then either prompts for
     * purchase or opens the source chooser.
     */
    public void setOnOtherListener(View.OnClickListener onClickListener) {
        mSendSDImg.setOnClickListener(onClickListener);

        mSendMsgBtn.setOnClickListener(onClickListener);
        mLlChatBackgroundSet.setOnClickListener(v -> {
            mIsExtendForTrafficPermit = PrefsHelper.getBooleanWithDefault(mContext, "TrafficPermit", false);
            getChatBackgroundData();
            if (!mIsExtendForTrafficPermit) {
                // -1 marks a prompt that comes from the background button, not from a sticker.
                buyMagicPermission(-1);
                return;
            }
            showBackgroundPicSelectedView();
        });
        mSendCAMBtn.setOnClickListener(onClickListener);
        mSendLocation.setOnClickListener(onClickListener);
        mSendSecretBtn.setOnClickListener(onClickListener);
        mSendLiveContainer.setOnClickListener(onClickListener);
        mHeadIvBtn.setOnClickListener(onClickListener);
        mIvSendGif.setOnClickListener(onClickListener);
        mIvLiveShow.setOnClickListener(onClickListener);
        mIvVoiceShow.setOnClickListener(onClickListener);
    }

    /**
     * On every edit: update the send button, turn emoticon codes in the inserted range into
     * images, trim the text back under the byte limit, then clear the snap tip flag.
     */
    private void initTextEdit() {
        messageEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageEditText.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves where the edit landed and its length so replaceEmoticons scans only the
                // inserted characters.
                this.start = start;
                this.count = count;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable(messageEditText);
                // 对符合要求的字符添加表情
                MoonUtil.replaceEmoticons(mContext, s, start, count);
                // 限制文本输入长度
                int editStart = messageEditText.getSelectionEnd();
                // The listener is detached while trimming so its own deletions do not recurse.
                // Example: caret at 10 with the text 5003 bytes long removes characters just
                // before the caret until it fits or the caret reaches 0.
                messageEditText.removeTextChangedListener(this);
                while (StringUtils2.getByteLength(s.toString()) > 5000 && editStart > 0) {
                    s.delete(editStart - 1, editStart);
                    editStart--;
                }
                messageEditText.setSelection(editStart);
                messageEditText.addTextChangedListener(this);
                sendTypingCommand();
            }
        });
    }

    /**
     * Hides the snap-chat frame.
     */
    public void hideSnapChat() {
        mFlSnapChatContainer.setVisibility(GONE);
    }

    /**
     * Writes false to the snap tip flag, so once the user has typed, the snap button opens its
     * panel without the tip dialog.
     */
    private void sendTypingCommand() {
        PrefsHelper.putBoolean(mContext, "ISNEEDTIPS", false);
        PrefsHelper.getBooleanWithDefault(mContext, "ISNEEDTIPS", true);
    }

    //私密录制
    private void showDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setLayout(R.layout.dialog_title_content_btn)
                .setText(R.id.txt_dialog_title, mContext.getString(R.string.txt_snapchat_title))
                .setText(R.id.tv_dialog_content, mContext.getString(R.string.txt_snapchat_tips));
        int screenWidth = ScreenUtils2.getScreenWidth(mContext);
        mAlertDialog = builder.setSize((int) (0.8 * screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setText(R.id.txt_dialog_confirm, mContext.getString(R.string.title_bar_txt_confirm))
                .setVisible(R.id.txt_dialog_confirm, true)
                .setVisible(R.id.btn_common_dialog_container, false)
                .setBackground(R.drawable.shape_dialog_bg)
                .setClickListener(R.id.txt_dialog_confirm, view -> {
                    mAlertDialog.dismiss();
                    toggleGiftPanelLayout();
                    PrefsHelper.putBoolean(mContext, "ISNEEDTIPS", false);
                }).show();
    }

    /**
     * Back hides all input panels without delay and then finishes the activity; other views routed
     * here are ignored.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == mReturnBtn) {
                hideAllInputLayout(true);
                mContext.finish();
                return;
            } else {
                return;
            }
        }
    };

    /**
     * 切换语音面板
     */
    private void toggleVoicePanelLayout() {
        mSwitchVoice.setSelected(true);
        mIvMagicPic.setSelected(false);
        hideInputMethod();
        hideEmojiLayout();
        hideMoreExtPanelLayout();
        hideGiftPanelLayout();
        hideMagicLayout();
        PermissionUtils.permission(Manifest.permission_group.MICROPHONE, Manifest.permission_group.STORAGE).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                mVoiceContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                DialogUtils.showConfirm(mContext, "请在设置中开启录音和存储权限", getResources().getString(R.string.text_setting_now), "取消", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
            }
        }).request();
    }

    /**
     * 切换更多布局
     */
    private void toggleMoreExtPanelLayout() {
        showMoreExtPanelLayout();

        mIvMagicPic.setSelected(false);
        mSendImgBtn.setSelected(true);
    }

    /**
     * 切换礼物布局
     */
    public void toggleGiftPanelLayout() {
        showSnapPanelLayout();
    }

    /**
     * Cancels any pending showEmojiRunnable post before hiding the picker.
     */
    private void hideEmojiLayout() {
        emojiButton.setSelected(false);
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏更多布局(相机，相册相关)
     */
    private void hideMoreExtPanelLayout() {
        mMoreContainer.setVisibility(GONE);
        mSendImgBtn.setSelected(false);

    }

    /**
     * 隐藏语音布局
     */
    private void hideVoicePanelLayout() {
        mSwitchVoice.setSelected(false);
        uiHandler.removeCallbacks(showVoiceRunnable);
        if (mVoiceContainer != null) {
            mVoiceContainer.setVisibility(GONE);
        }
    }

    /**
     * 隐藏礼物面板
     */
    private void hideGiftPanelLayout() {
        mSendSnap.setSelected(false);
        uiHandler.removeCallbacks(showGiftRunnable);
        isSnapChat = false;
        mMoreContainer.setVisibility(GONE);
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod() {
        isKeyboardShowed = false;
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        messageEditText.clearFocus();
    }

    private void hideAudioLayout() {

        messageEditText.setVisibility(View.VISIBLE);
    }

    /**
     * 显示表情键盘布局
     */
    private void showEmojiLayout() {
        mIvMagicPic.setSelected(false);
        emojiButton.setSelected(true);
        hideInputMethod();
        hideMoreExtPanelLayout();
        hideAudioLayout();
        hideVoicePanelLayout();
        hideGiftPanelLayout();
        hideMagicLayout();
        messageEditText.requestFocus();
        DelayedTimer.startTimer(200, aLong -> {
            if (emoticonPickerView != null) {
                emoticonPickerView.setVisibility(View.VISIBLE);
                emoticonPickerView.show(ChatView.this);
            }
        });
    }

    /**
     * 显示输入法
     */
    private void showInputMethod(EditText editText) {
        editText.requestFocus();
        if (!isKeyboardShowed) {
            //将光标移至文字末尾
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    private Runnable showEmojiRunnable = new Runnable() {

        @Override
        public void run() {
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 显示更多布局(相机，相册)
     */
    private void showMoreExtPanelLayout() {
        hideInputMethod();
        hideEmojiLayout();
        hideGiftPanelLayout();
        hideVoicePanelLayout();
        hideMagicLayout();
        mSendLocation.setVisibility(VISIBLE);
        mMoreContainer.setVisibility(VISIBLE);
    }

    private Runnable showGiftRunnable = new Runnable() {

        @Override
        public void run() {
            mSendLocation.setVisibility(GONE);
            mMoreContainer.setVisibility(VISIBLE);
        }
    };

    private Runnable showVoiceRunnable = new Runnable() {

        @Override
        public void run() {
            mVoiceContainer.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 显示礼物面板
     */
    private void showSnapPanelLayout() {
        mIvMagicPic.setSelected(false);
        hideInputMethod();
        hideMoreExtPanelLayout();
        hideVoicePanelLayout();
        hideEmojiLayout();
        hideMagicLayout();
        mSendSnap.setSelected(true);
        isSnapChat = true;
        mSendLocation.setVisibility(GONE);
        mMoreContainer.setVisibility(VISIBLE);
    }

    /**
     * Sets a one-time flag; later calls return at once.
     */
    private void initActionPanelLayout() {
        if (actionPanelBottomLayoutHasSetup) {
            return;
        }
        actionPanelBottomLayoutHasSetup = true;
    }

    /**
     * Optionally empties the input, then recomputes send-button visibility either way.
     */
    public void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
        checkSendButtonEnable(messageEditText);
    }

    /**
     * The send button shows only when the input has focus and holds text that trims to non-empty.
     */
    private void checkSendButtonEnable(EditText editText) {
        String textMessage = StringUtils2.trim(editText.getText().toString());
        if (!TextUtils.isEmpty(textMessage) && editText.hasFocus()) {
            mSendMsgBtn.setVisibility(VISIBLE);
        } else {
            mSendMsgBtn.setVisibility(GONE);
        }
    }

    private Runnable showTextRunnable = new Runnable() {

        @Override
        public void run() {
            showInputMethod(messageEditText);
        }
    };//表情Emoji选择回调方法

    /**
     * The delete key from the picker is replayed as a backspace key event. Any other key replaces
     * the selection or is inserted at the caret; a negative selection start is clamped to 0.
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL));
        } else {
            int start = messageEditText.getSelectionStart();
            //在光标所在的位置插入字符串
            if (start < 0) {
                start = 0;
            }
            int end = messageEditText.getSelectionEnd();
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String category, String item) {
        LogUtil.log("InputPanel  onStickerSelected, category =" + category + ", sticker =" + item);


    }

    /**
     * Built once and reused, so repeated postDelayed calls enqueue the same instance.
     */
    private Runnable hideAllInputLayoutRunnable;

    /**
     * The shown code calls this only from the back button, with immediately true, which posts with
     * zero delay.
     */
    private void hideAllInputLayout(boolean immediately) {
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = () -> {
                hideVoicePanelLayout();
                hideInputMethod();
                hideMoreExtPanelLayout();
                hideEmojiLayout();
            };
        }

        /**
         * 如果立即执行这些隐藏动作，在一些布局变化中可能会导致界面跳闪现象，
         * 所以非立即隐藏时延迟一个双击超时时间。
         */
        long delayMillis = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delayMillis);
    }

    /**
     * 录音部分参数
     */

    OnSendVoiceListener onsendvoiceListener;
    /**
     * Passed to AudioRecorder; reaching it calls onRecordReachedMaxTime.
     */
    private static final int MAX_RECORD_TIME = 60; // 录音最大时间限制(s)
    private AudioRecorder audioMessageHelper;

    /**
     * Press and release timestamps used to discard recordings under one second.
     */
    long upRecodeTime;
    long downRecodeTime;

    /**
     * Hold-to-record: press starts recording; release or cancel under one second discards it with
     * a toast; a longer release ends it, cancelled when the finger has left the button. Moves only
     * update the cancel tip. Example: press at t and release at t+800 ms gives 800 < 1000, so the
     * recording is discarded.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initAudioRecordButton() {
        mVoiceBtn.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downRecodeTime = System.currentTimeMillis();
                    // Cleared on each press and set on a short release so a late onRecordStart
                    // does not show recording UI.
                    isShortRecode = false;
                    initAudioRecord();
                    onStartAudioRecord();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    upRecodeTime = System.currentTimeMillis();
                    LogUtil.log("======ACTION_CANCEL====ACTION_UP======");
                    //小于1秒，不计入

                    if (upRecodeTime - downRecodeTime < 1000) {
                        onEndAudioRecord(true);

                        isShortRecode = true;
                        ToastHelper.showToast(mContext, "录音时间过短");
                        return false;
                    }
                    onEndAudioRecord(isCancelled(view, event));
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    LogUtil.log("=====ACTION_MOVE===========");
                    cancelAudioRecord(isCancelled(view, event));
                }

                // Returning false on every event passes touches on to the button's normal
                // handling.
                return false;
            }
        });
    }

    /**
     * Cancels when the finger is left or right of the button or more than 40 px above its top.
     * Example: button at y 1500 gives a cutoff of 1460, so rawY 1450 cancels and 1470 does not;
     * moving below the button never cancels.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    /**
     * Created on the first press only, as AAC with the 60-second cap and this view as callback.
     */
    private void initAudioRecord() {
        if (audioMessageHelper == null) {
            audioMessageHelper = new AudioRecorder(mContext, RecordType.AAC, MAX_RECORD_TIME, this);
        }
    }

    /**
     * Keeps the screen on for the whole recording; onEndAudioRecord clears the flag.
     */
    private void onStartAudioRecord() {
        //设置手机屏可以保持常量
        mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();
        cancelled = false;
    }

    /**
     * setFlags with value 0 and the keep-screen-on mask clears only that bit. The cancel decision
     * goes to the recorder, and the button and tip return to idle.
     */
    private void onEndAudioRecord(boolean cancel) {
        stopAudioRecordAnim();
        //清除屏幕常亮的标识
        mContext.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.completeRecord(cancel);
        mVoiceTips.setText(R.string.record_audio);
        mVoiceBtn.setBackgroundResource(R.drawable.ic_recode_normal);
    }

    /**
     * Only updates the tip when the state flips; the actual discard is decided on release.
     */
    private void cancelAudioRecord(boolean cancel) {
        // reduce redundant calls due to events
        if (cancelled == cancel) {
            return;
        }

        cancelled = cancel;
        updateTimerTip(cancel);
    }

    /**
     * 更新提示状态
     */
    private void updateTimerTip(boolean cancel) {
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    /**
     * 播放动画
     */
    private void playAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.VISIBLE);
        time.setBase(SystemClock.elapsedRealtime());
        time.start();
    }

    /**
     * Stops and rebases the chronometer so the next recording starts at zero.
     */
    private void stopAudioRecordAnim() {
        audioAnimLayout.setVisibility(View.GONE);
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
    }

    boolean isShortRecode = false;

    @Override
    public void onRecordReady() {

    }

    /**
     * Skipped after a short release so the recording UI does not appear for a discarded recording.
     */
    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        if (isShortRecode) return;
        mVoiceTips.setText(R.string.record_audio_end);
        mVoiceBtn.setBackgroundResource(R.drawable.ic_recode_pressed);
        updateTimerTip(false);
        playAudioRecordAnim();
    }

    /**
     * Forwards the file, length and format to the activity; with no listener the recording is
     * dropped.
     */
    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        if (onsendvoiceListener != null) {
            onsendvoiceListener.sendVoice(audioFile, audioLength, recordType);
        }
    }

    @Override
    public void onRecordFail() {

    }

    @Override
    public void onRecordCancel() {

    }

    /**
     * At the 60-second cap, stops the animation and has the recorder finish the recording.
     */
    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        stopAudioRecordAnim();
        audioMessageHelper.handleEndRecord(true, maxTime);
    }

    // 修改外部环境参数
    public void setIsExtendForTrafficPermit(boolean isExtendForTrafficPermit) {
        mIsExtendForTrafficPermit = isExtendForTrafficPermit;
    }

    /**
     * With no logged-in user it returns before setting the adapter. System chats just hide the
     * hint row. For other chats, female users get an invisible help icon that still keeps its
     * space; other users get a list header with two tappable links.
     */
    public void setChatListAdapter(final ConversationAdapter adapter, int type) {
        if (LaiXiApplication.ub == null) {
            return;
        }
        if (type == CHAT_SYSTEM) {
            mRlHint.setVisibility(GONE);
        } else {
            ivWenHao.setVisibility(LaiXiApplication.isLady(LaiXiApplication.ub.sex) ? View.INVISIBLE : View.VISIBLE);
            if (LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {

            } else {
                View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_conversation_head_view_layout, mChatListView, false);
                TextView richLevelTv = (TextView) headerView.findViewById(R.id.tv_setting_rich_level);
                mChatListView.addHeaderView(headerView);

                // "财富等级" opens the level details through getRichLevelAll and "设置>>" opens the
                // greeting filter through findPrivilege.
                CharSequence stringBuilder = new SpanUtils().append("当您达到一定的").append("财富等级").setClickSpan(new SpannableClickable(Color.parseColor("#009BED")) {
                    @Override
                    public void onClick(@NonNull View view) {
                        getRichLevelAll();
                    }
                }).append("之后，可以设置只允许满足特定条件的人向您打招呼。").append("设置>>").setClickSpan(new SpannableClickable(Color.parseColor("#009BED")) {
                    @Override
                    public void onClick(@NonNull View view) {
                        findPrivilege();
                    }
                }).create();
                richLevelTv.setText(stringBuilder);
                richLevelTv.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight stops the tapped link from flashing a background colour.
                richLevelTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
            }
            // Unlike the background button in setOnOtherListener, this uses the permit flag as
            // already set and does not reread preferences.
            tvSettingBg.setOnClickListener(view -> {
                getChatBackgroundData();
                if (!mIsExtendForTrafficPermit) {
                    buyMagicPermission(-1);
                    return;
                }
                showBackgroundPicSelectedView();
            });
            // Help icon shows an explanatory dialog that its button just dismisses.
            ivWenHao.setOnClickListener(v -> {
                String title = mContext.getString(R.string.dialog_hint_title);
                String content = mContext.getString(R.string.dialog_hint_content);
                String confirmTxt = mContext.getString(R.string.txt_know);
                DialogUtils.showConfirm(mContext, title, content, confirmTxt, true, new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
            });
        }
        mChatListView.setAdapter(adapter);
    }

    /**
     * Starts an asynchronous fetch of preset backgrounds and stores them locally through
     * GiftSyncManager; failures are ignored and callers do not wait for it.
     */
    private void getChatBackgroundData() {
        new ChatBackgroundApi().getChatBackgrounds(ChatView.this, new ApiCallback<List<ChatBackgroundBean>>() {
            @Override
            public void onFailed(String code, String msg) {

            }

            @Override
            public void onSuccess(List<ChatBackgroundBean> object) {
                GiftSyncManager giftSyncManager = new GiftSyncManager();
                giftSyncManager.syncChatBackgrounds(mContext, object);
            }
        });
    }

    /**
     * URL of the chosen background: set by preset events and remote picks, and cleared to null by
     * a local file pick.
     */
    private String currentSelectedBackUrl;

    /**
     * Opens the source chooser. Presets go to NimChatBackgroundSelectedActivity, the album goes
     * through the storage check, and the camera needs camera and storage permissions, sending a
     * denial straight to the app settings.
     */
    private void showBackgroundPicSelectedView() {
        ChatBackgroundDialogFragment dialogFragment = ChatBackgroundDialogFragment.newInstance();
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(mContext.getFragmentManager(), "");
        }
        dialogFragment.setSelectionListener(new ChatBackgroundDialogFragment.SelectionListener() {
            @Override
            public void selectFromBackground() {
                NimChatBackgroundSelectedActivity.start(mContext, mTargetCustomerId, currentSelectedBackUrl);
            }

            @Override
            public void selectFromAlbum() {
                checkStoragePermission();
            }

            @Override
            public void selectFromCamera() {
                if (PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openCamera();
                } else {
                    PermissionUtils.permission(Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            openCamera();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            PermissionUtils.launchAppDetailsSettings();
                        }
                    }).request();
                }
            }
        });
    }


    /**
     * Offers the pass purchase; confirming opens PassCardActivity. The sticker or background
     * action is not resumed afterwards.
     */
    private void buyMagicPermission(int position) {
        DialogUtils.showConfirm(mContext, mContext.getString(R.string.txt_buy_magic_permission_tips), mContext.getString(R.string.txt_buy_now), mContext.getString(R.string.txt_no_buy_permission), new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                PassCardActivity.start(mContext);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    /**
     * Dismisses the most recently created loading dialog, if any.
     */
    public void closeDialog() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * 打招呼等级筛选
     */
    public void findPrivilege() {
        mDialogFragment = LoadingDialogFragment.newInstance(mContext.getString(R.string.dialog_jz));
        if (mDialogFragment != null && !mDialogFragment.isAdded()) {
            mDialogFragment.show(mContext.getFragmentManager(), "dialogFragment");
            FragmentTagUtil.record(mContext, "dialogFragment");
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("customerId", LaiXiApplication.tokenCustomerId);
        AccountService accountService = new AccountService();
        accountService.getRichFilter(stringMap, this, new ApiCallback<SettingRichFilterBean>() {
            @Override
            public void onSuccess(SettingRichFilterBean tempRichFilterBean) {
                closeDialog();

                mRichFilterDialogFragment = RichFilterDialogFragment.newInstance(new ArrayList<>(tempRichFilterBean.getPrivileges()))
                        .setOnConfirmListener((jsonStr, isConfirm) -> {
                            if (isConfirm) {
                                // When the wealth level does not allow the filter (0), confirming
                                // shows the level details instead of submitting.
                                if (tempRichFilterBean.getIfSet() == 0) {
                                    getRichLevelAll();
                                } else {
                                    updatePrivilege(jsonStr);
                                }
                            } else {
                                if (mRichFilterDialogFragment != null)
                                    mRichFilterDialogFragment.dismiss();
                            }
                        });
                mRichFilterDialogFragment.show(mContext.getSupportFragmentManager(), "");
            }

            @Override
            public void onFailed(String code, String msg) {
                closeDialog();
                ToastHelper.showToast(mContext, msg);
            }
        });


    }


    /**
     * 提交财富筛选 设置
     */
    public void updatePrivilege(String privilegeJsons) {
        mDialogFragment = LoadingDialogFragment.newInstance(mContext.getString(R.string.dialog_jz));
        if (mDialogFragment != null && !mDialogFragment.isAdded()) {
            mDialogFragment.show(mContext.getFragmentManager(), "dialogFragment");
            FragmentTagUtil.record(mContext, "dialogFragment");
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("customerId", LaiXiApplication.tokenCustomerId);
        stringMap.put("privilegeJsons", privilegeJsons);
        AccountService accountService = new AccountService();
        accountService.submitRichConfig(stringMap, this, new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (mRichFilterDialogFragment != null)
                    mRichFilterDialogFragment.dismiss();
                closeDialog();
                ToastHelper.showToast(mContext, "设置成功");
            }

            @Override
            public void onFailed(String code, String msg) {
                closeDialog();
                ToastHelper.showToast(mContext, msg);
            }
        });

    }

    /**
     * 查看所有等级详情
     */
    public void getRichLevelAll() {
        mDialogFragment = LoadingDialogFragment.newInstance(mContext.getString(R.string.dialog_jz));
        if (mDialogFragment != null && !mDialogFragment.isAdded()) {
            mDialogFragment.show(mContext.getFragmentManager(), "dialogFragment");
            FragmentTagUtil.record(mContext, "dialogFragment");
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("customerId", LaiXiApplication.tokenCustomerId);
        AccountService accountService = new AccountService();
        accountService.getOutRichLevel(stringMap, this, new ApiCallback<OutRichLevelBean>() {
            @Override
            public void onSuccess(OutRichLevelBean outRichLevelBean) {
                if (mRichFilterDialogFragment != null)
                    mRichFilterDialogFragment.dismiss();
                closeDialog();
                ArrayList richFilterBeans = new ArrayList<>(outRichLevelBean.getLeves());
                RichDescDialogFragment.newInstance(outRichLevelBean.getAmt(), outRichLevelBean.getLevelName(), outRichLevelBean.getChatLevelName(), richFilterBeans).show(mContext.getSupportFragmentManager(), "");
            }

            @Override
            public void onFailed(String code, String msg) {
                closeDialog();
                ToastHelper.showToast(mContext, msg);
            }
        });


    }


    /**
     * Offers recharge; confirming opens RechargeActivity.
     */
    private void showPayDialog() {
        DialogUtils.showConfirm(mContext, mContext.getString(R.string.txt_wallet_less), mContext.getString(R.string.dialog_recharge_txt), mContext.getString(R.string.tex_god_girl_cancel), new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                AppUtils.openActivity(mContext, RechargeActivity.class, null);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    /**
     * Opens the gallery at once when read access is held; otherwise requests storage and offers
     * the settings screen on denial.
     */
    private void checkStoragePermission() {

        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtils.isGranted(permission)) {
            selPicFromSD();
        } else {
            PermissionUtils.permission(Manifest.permission_group.STORAGE).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    selPicFromSD();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    DialogUtils.showConfirm(mContext, "开启存储权限", "选择本地相册需要打开存储权限，现在设置？", "设置", "取消", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            PermissionUtils.launchAppDetailsSettings();
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
                }
            }).request();
        }

    }

    /**
     * Uses the first returned path as the background candidate; a null or empty result does
     * nothing.
     */
    private void selPicFromSD() {
        ImagePicker.openGallery(mContext, false, 1, false, null, new ApiCallback<List<String>>() {
            @Override
            public void onFailed(String code, String msg) {

            }

            @Override
            public void onSuccess(List<String> object) {
                if (object == null) {
                    return;
                }
                if (object.size() > 0) {
                    String path = object.get(0);
                    takePhotoSuccess(path);
                }
            }
        });
    }

    /**
     * Saves the photo to a file in the chat directory named with the current milliseconds. Android
     * N and later reject file Uris passed to other apps, so there a MediaStore row pointing at
     * that path supplies a content Uri. The activity must pass the result to onActivityResult.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mFilePath = new File(FileUtils2.getChatDir(mContext), String.valueOf(System.currentTimeMillis()) + ".png");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFilePath));
            mContext.startActivityForResult(intent, OPENCAM);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, mFilePath.getAbsolutePath());
            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            mContext.startActivityForResult(intent, OPENCAM);
        }
    }


    /**
     * An empty id changes nothing, not even mTargetCustomerId. The listed ids switch to the
     * official title bar; all others use the common bar, which shows the id upper-cased. Ids 10004
     * and 2001 keep their existing title text.
     */
    public void setChatTitle(String title, String customerId) {
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        mTargetCustomerId = customerId;
        if ("10002".equals(customerId) || "10003".equals(customerId) ||
                "10005".equals(customerId) || "10006".equals(customerId) || "10007".equals(customerId)
                || "10008".equals(customerId) || "10019".equals(customerId) || "10009".equals(customerId) || "10010".equals(customerId)) {
            llChatCommon.setVisibility(GONE);
            llChatOfficial.setVisibility(VISIBLE);
        } else {
            llChatCommon.setVisibility(VISIBLE);
            llChatOfficial.setVisibility(GONE);
            if (!"10004".equals(customerId) && !"2001".equals(customerId)) {
                mChatTitle.setText(title);
            }
            mChatCustomerId.setText(customerId.toUpperCase());
        }
    }

    public void setChatTitleColor(int color) {
        mChatTitle.setTextColor(color);
    }

    /**
     * Posted so selection happens after the adapter's pending layout, then jumps to the last row.
     */
    public void setToBottom() {
        mChatListView.clearFocus();
        mChatListView.post(() -> {
            if (mChatListView != null && mChatListView.getAdapter() != null)
                mChatListView.setSelection(mChatListView.getAdapter().getCount() - 1);
        });
    }

    public EditText getInputView() {
        return messageEditText;
    }

    public DropDownListView getListView() {
        return mChatListView;
    }

    /**
     * Hides and disables the live and voice-call shortcuts.
     */
    public void setMaleView() {
        mIvLiveShow.setVisibility(GONE);
        mIvLiveShow.setClickable(false);
        mIvVoiceShow.setVisibility(GONE);
        mIvVoiceShow.setClickable(false);
    }

    public void hideGiftView() {
        mIvSendGif.setVisibility(GONE);
    }

    /**
     * Sex "0" picks the female wording, anything else the male wording; the view is hidden when
     * the count is zero or less.
     */
    public void setTxtFreeMsgCount(int freeCount) {
        if (LaiXiApplication.ub == null) {
            return;
        }
        if ("0".equals(LaiXiApplication.ub.sex)) {
            txtFreeMsgCount.setText(String.format(mContext.getString(R.string.txt_female_free_msg_count), freeCount));
        } else {
            txtFreeMsgCount.setText(String.format(mContext.getString(R.string.txt_male_free_msg_count), freeCount));
        }
        if (freeCount <= 0) {
            txtFreeMsgCount.setVisibility(GONE);
        }
    }

    public boolean isSnapChat() {
        return isSnapChat;
    }


    /**
     * An empty or null draft leaves the input untouched.
     */
    public void setDraft(String text) {
        if (!TextUtils.isEmpty(text)) {
            messageEditText.setText(text);
        }
    }

    public String getDraft() {
        return messageEditText.getText().toString();
    }

    /**
     * While the background confirm bar is up, every touch is consumed so the chat cannot be used
     * until cancel or submit.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mBottomSettingBackgroudContainer.getVisibility() == VISIBLE) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 点击发送语音按钮
     */
    public interface OnSendVoiceListener {
        /**
         * Called with the finished recording file, its length and its format.
         */
        void sendVoice(File audioFile, long audioLength, RecordType recordType);
    }

    /**
     * 魔法表情发送实体
     */
    public interface OnSendMagicPicListener {
        /**
         * Called with the sticker attachment built by sendMagicPic.
         */
        void sendMagicMsg(StickerAttachment choosePic);
    }


    public void setOnAudioSend(OnSendVoiceListener listener) {
        onsendvoiceListener = listener;

    }

    private OnSendMagicPicListener mOnSendMagicPicListener;

    public void setOnSendMagicPicListener(OnSendMagicPicListener l) {
        mOnSendMagicPicListener = l;
    }

    /**
     * Posted so the tip has a measured height. It slides down by that height over 2.5 s, then
     * reverses once, 5 s in all; an empty text keeps the current label.
     */
    public void startAnimator(String address) {
        mYellowTips.post(() -> {
            int moveY = mYellowTips.getHeight();
            TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, moveY);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new DecelerateInterpolator());
            //重复
            animation.setRepeatCount(1);
            //2.5秒
            animation.setDuration(2500);
            if (!TextUtils.isEmpty(address)) {
                mYellowTips.setText(address);
            }
            mYellowTips.startAnimation(animation);

        });
    }

    /**
     * 聊天对方背景
     */
    private ImageView mIvChatBg;
    private LinearLayout mLlChatBackgroundSet;

    /**
     * For the camera the result data is ignored: the photo is taken from mFilePath if the file
     * exists. For album picks the first path in "picpaths" is applied immediately without a
     * preview and replaces this partner's stored background.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OPENCAM) {
            if (mFilePath != null && mFilePath.exists()) {
                takePhotoSuccess(mFilePath.getAbsolutePath());
            }
        } else if (requestCode == OPENPIC) {
            if (data == null)
                return;
            ArrayList<String> mSelectedPicKeys = data.getStringArrayListExtra("picpaths");
            if (mSelectedPicKeys != null && mSelectedPicKeys.size() > 0) {
                ImageLoader.load(mIvChatBg).loadUrl(mSelectedPicKeys.get(0));
                mChatUserBackGroundDao.deleteUserBackground(mTargetCustomerId);
                mChatUserBackGroundDao.saveUserBackground(new ChatBackgroundBean(mSelectedPicKeys.get(0), "", mTargetCustomerId, mSelectedPicKeys.get(0)));
            }
        }
    }

    /**
     * Prefers the event's local file when it exists, otherwise loads its URL; the URL is also kept
     * for the preset picker and for confirmation.
     */
    public void onChatBackgroundEvent(Event.ChatBackgroundSelectEvent event) {
        String nativePath = event.selectedPic.nativePath;
        currentSelectedBackUrl = event.selectedPic.backgroundUrl;
        if (!TextUtils.isEmpty(nativePath)) {
            File nativeFile = new File(nativePath);
            if (nativeFile.exists()) {
                ImageLoader.load(mIvChatBg).loadFile(nativeFile, R.color.divider_line_color);
            } else {
                ImageLoader.load(mIvChatBg).loadUrl("" + event.selectedPic.backgroundUrl, R.color.divider_line_color);
            }
        } else {
            ImageLoader.load(mIvChatBg).loadUrl("" + event.selectedPic.backgroundUrl, R.color.divider_line_color);
        }
    }

    /**
     * Reads the all-chats setting and path for the logged-in user. If either is missing, a blank
     * load leaves the placeholder colour. The stored path is loaded as a file when it exists,
     * otherwise as a URL.
     */
    public void globalBgCheck() {
        boolean isSettingLoginUser = PrefsHelper.getBoolean2(mContext, "open_setting_bg_for_all_user" + LaiXiApplication.tokenCustomerId);
        String globalBgStorePath = PrefsHelper.getStringOrNull(mContext, "open_setting_bg_for_all_user_bg_path" + LaiXiApplication.tokenCustomerId);
        if (!isSettingLoginUser || TextUtils.isEmpty(globalBgStorePath)) {
            ImageLoader.load(mIvChatBg).loadUrl("", R.color.divider_line_color);
            return;
        }
        File globalBgFile = new File(globalBgStorePath);
        if (globalBgFile.exists()) {
            ImageLoader.load(mIvChatBg).loadFile(globalBgFile, R.color.divider_line_color);
        } else {
            ImageLoader.load(mIvChatBg).loadUrl(globalBgStorePath, R.color.divider_line_color);
        }
    }

    /**
     * Current partner: a local file takes priority over the URL; this partner's row is replaced,
     * with the file path stored as the local path when present. All partners: every per-partner
     * row is deleted and the flag and the file path or URL saved for the logged-in user.
     */
    public void showDialogFragment() {
        SettingBackgroudDialogFragment.newInstance().setListener(new SettingBackgroudDialogFragment.UserChoiceListener() {
            @Override
            public void setCurrentUser() {
                if (mFilePath != null && mFilePath.exists()) {
                    ImageLoader.load(mIvChatBg).loadFile(mFilePath, R.color.divider_line_color);
                } else {
                    ImageLoader.load(mIvChatBg).loadUrl("" + currentSelectedBackUrl, R.color.divider_line_color);
                }
                mImgChatBgPre.setVisibility(GONE);
                mBottomSettingBackgroudContainer.setVisibility(GONE);
                mChatUserBackGroundDao.deleteUserBackground(mTargetCustomerId);
                mChatUserBackGroundDao.saveUserBackground(new ChatBackgroundBean(currentSelectedBackUrl, "",
                        mTargetCustomerId, mFilePath != null && mFilePath.exists() ? mFilePath.getAbsolutePath() : ""));
            }

            @Override
            public void setAllUser() {
                if (mFilePath != null && mFilePath.exists()) {
                    ImageLoader.load(mIvChatBg).loadFile(mFilePath, R.color.divider_line_color);
                } else {
                    ImageLoader.load(mIvChatBg).loadUrl("" + currentSelectedBackUrl, R.color.divider_line_color);
                }
                mChatUserBackGroundDao.deleteAllUserBackgrounds();
                mImgChatBgPre.setVisibility(GONE);
                mBottomSettingBackgroudContainer.setVisibility(GONE);
                PrefsHelper.putBoolean(mContext, "open_setting_bg_for_all_user" + LaiXiApplication.tokenCustomerId, true);
                PrefsHelper.putStringValue(mContext, "open_setting_bg_for_all_user_bg_path" + LaiXiApplication.tokenCustomerId,
                        mFilePath != null && mFilePath.exists() ? mFilePath.getAbsolutePath() : currentSelectedBackUrl);
            }
        }).show(mContext.getSupportFragmentManager(), "");
    }

    /**
     * An existing local path becomes mFilePath and clears the URL; any other non-empty string is
     * treated as a URL and clears the file; empty shows a blank preview. Then every panel
     * collapses and the preview appears with the confirm bar, which blocks touches until it is
     * answered.
     */
    public void takePhotoSuccess(String path) {
        if (!TextUtils.isEmpty(path)) {
            File tempFile = new File(path);
            if (tempFile.exists()) {
                mFilePath = tempFile;
                currentSelectedBackUrl = null;
                ImageLoader.load(mImgChatBgPre).loadFile(mFilePath, R.color.divider_line_color);
            } else {
                currentSelectedBackUrl = path;
                mFilePath = null;
                ImageLoader.load(mImgChatBgPre).loadUrl(path, R.color.divider_line_color);
            }
        } else {
            ImageLoader.load(mImgChatBgPre).loadUrl("", R.color.divider_line_color);
        }
        mImgChatBgPre.setVisibility(VISIBLE);
        inputPanelDivider.setVisibility(GONE);
        mEmotionKeyboard.hideEmotionLayout();
        resetCurrentSelectedTab();
        hideInputMethod();
        mBottomSettingBackgroudContainer.setVisibility(VISIBLE);
    }
}
