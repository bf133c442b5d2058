/*
 * Hosts a live room inside a ViewPager2 pager: one page for type 0 (opened with anchor info and a
 * link-mic mode), or one page per entry of the static postingList for type 1. initData parses the
 * intent into a single LiveZeGoLiveFragment, registers a network receiver and syncs the gift list,
 * then initViews builds the pager. While pages scroll, the page transformer removes the shared
 * room container from pages leaving on the left. It then re-adds the container to the settled
 * current page and switches the fragment to that page's anchor. Posting OpenMuiltPlayerEvent
 * before each launch makes an already open instance finish, and that instance's onDestroy then
 * keeps postingList and skips the AV release.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.LinkMicModeBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.zego.LiveGift;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.receiver.NetWorkChangReceiver;
import com.fennoren.ziliao.ui.dialogs.AnchorProtocolDialogFragment;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoLiveFragment;
import com.fennoren.ziliao.ui.widgets.viewpager2.widget.ViewPager2;
import com.fennoren.ziliao.util.GiftSyncManager;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.DelayedTimer;
import com.fennoren.ziliao.util.av.AvConfigManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ZEGO 直播间 Activity
 */
public class ZeGoLiveActivity extends BaseActivity {
    @BindView(R.id.ultra_vp_player)
    ViewPager2 mUltraViewPager;
    /**
     * Intent key for the index into postingList of the page to open first.
     */
    public static final String ANCHOR_POSITION_KEY = "anchor_position";
    /**
     * One inflated layout that is moved between pager pages; it holds fragmentContainer, where
     * liveFragment lives.
     */
    private RelativeLayout roomContainer;
    private FragmentManager fragmentManager;
    private LiveZeGoLiveFragment liveFragment;
    private FrameLayout fragmentContainer;
    /**
     * Anchor of the page last reported by onPageScrolled; handleScroll compares it with
     * currentRoomId to decide whether to re-attach.
     */
    private String anchorId;
    /**
     * Page index from the last onPageScrolled call, matched against item view ids set in
     * onBindViewHolder.
     */
    private int currentPosition;
    /**
     * Anchor whose room is currently attached; null until the first attach, so the first settled
     * page always attaches.
     */
    private String currentRoomId;
    /**
     * Read from "typeParam" with default 0: 1 selects the posting-list pager, anything else the
     * single link-mic room.
     */
    private int type;
    private int anchorPosition;
    private NetWorkChangReceiver networkReceiver;
    /**
     * Guards so the fragment is added only once and the receiver is unregistered only if it was
     * registered.
     */
    private boolean fragmentAdded = false;
    private boolean firstAttach = true;
    private boolean receiverRegistered = false;
    /**
     * Shared with the launcher because startWithPostings passes the list here instead of in the
     * intent; onDestroy clears it unless a newer page replaced this one.
     */
    public static List<PostingBean> postingList;

    /**
     * The event is posted first, so an open instance finishes and flags itself as replaced before
     * the new one starts.
     */
    public static void startWithAnchorInfo(Context context, int type, String anchorInfo, LinkMicModeBean linkMicMode) {
        //通知已打开的直播页关闭
        EventBus.getDefault().post(new Event.OpenMuiltPlayerEvent());
        Intent intent = new Intent(context, ZeGoLiveActivity.class);
        intent.putExtra("typeParam", type);
        intent.putExtra("anchor_info", anchorInfo);
        intent.putExtra("anchorLevelFlag", linkMicMode);
        context.startActivity(intent);
    }

    public static void startWithPostings(Context context, List<PostingBean> postingList, int anchorPosition, int type) {
        //通知已打开的直播页关闭
        EventBus.getDefault().post(new Event.OpenMuiltPlayerEvent());
        Intent intent = new Intent(context, ZeGoLiveActivity.class);
        intent.putExtra("typeParam", type);
        intent.putExtra(ANCHOR_POSITION_KEY, anchorPosition);
        // The list is set after the close event, so the old instance's later onDestroy must not
        // null it, which isMultiPlayerOpened prevents.
        ZeGoLiveActivity.postingList = postingList;
        context.startActivity(intent);
    }

    @Override
    public void initWindow() {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ze_go_live);

    }

    @Override
    public void initStatusBar() {
        // Keyboard show and hide changes are routed to onPopupChanged.
        mImmersionBar
                .keyboardEnable(true)
                .setOnKeyboardListener(this::onPopupChanged)
                .init();
    }

    /**
     * Shows the chat while the keyboard is up; does nothing before parseIntent has built the
     * fragment.
     */
    private void onPopupChanged(boolean isPopup, int shiftHeight) {
        Log.e("Tag", "isPopup:" + isPopup);
        if (liveFragment != null) {
            liveFragment.setChatVisible(isPopup);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Reset before parsing so a stale link-mic flag from an earlier room does not carry over.
        LaiXiApplication.isLinkMicIng = false;
        //未登录时关闭当前页
        if (LaiXiApplication.handleUnLogin(LaiXiApplication.mAppContext)) {
            finish();
            return;
        }
        // Initialised here and released one second after onDestroy.
        AvConfigManager.getInstance().init();
        parseIntent();
        registerNetworkReceiver();
        fragmentManager = getSupportFragmentManager();
        // The preference key includes the customer id, so each user sees the non-cancellable
        // protocol dialog in type 0 until the flag is stored as false; a missing flag counts as
        // true.
        if (PrefsHelper.getBooleanWithDefault(mContext,
                "rabbit_anchor_protocol" + LaiXiApplication.tokenCustomerId, true) && type == 0) {
            AnchorProtocolDialogFragment anchorProtocolDialogFragment = AnchorProtocolDialogFragment.newInstance();
            anchorProtocolDialogFragment.setCancelable(false);
            anchorProtocolDialogFragment.show(getSupportFragmentManager(), "");
        }
        requestGifts();
        if (type == 0) {
            // Set only for type 0 and cleared in onDestroy.
            LaiXiApplication.isZeGoLiving = true;
        }
    }


    /**
     * 初始化直播礼物列表
     */
    private void requestGifts() {
        // A successful result is cast to LiveGift and its gifts are synced; a null result and any
        // failure leave the gift data as it was.
        new LiveApi().getGiftList(this, new ApiCallback() {

            @Override
            public void onSuccess(Object data) {
                onGiftsLoaded((LiveGift) data);
            }

            public void onGiftsLoaded(LiveGift result) {
                if (result != null) {
                    new GiftSyncManager().syncLiveGifts(mContext, result.liveGifts);
                }
            }

            @Override
            public void onFailed(String code, String msg) {

            }
        });
    }

    /**
     * Listens for Wi-Fi state, network state and connectivity changes.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Builds liveFragment from one of three inputs: a push (a one-item postingList made from
     * "anchorCustomerId"), an index into the static postingList, or anchor info with a link-mic
     * mode.
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        type = getIntent().getIntExtra("typeParam", 0);
        if (type == 1) {
            if ("type_push".equals(getIntent().getStringExtra("type_push"))) {
                String customId = getIntent().getStringExtra("anchorCustomerId");
                PostingBean postingBean = new PostingBean();
                postingBean.customerId = customId;

                // The push path fills postingList so the pager and onPageScrolled see one page for
                // that anchor.
                postingList = new ArrayList<PostingBean>();
                postingList.add(postingBean);

                liveFragment = LiveZeGoLiveFragment.newInstance(type, customId, customId);
            } else {
                anchorPosition = getIntent().getIntExtra(ANCHOR_POSITION_KEY, 0);
                // Finishes when the list was not handed over, for example when the process was
                // recreated and the static field is null.
                if (postingList == null) {
                    finish();
                    return;
                }
                PostingBean postingBean = postingList.get(anchorPosition);
                if (postingBean == null) {
                    finish();
                    return;
                }
                liveFragment = LiveZeGoLiveFragment.newInstance(type, postingBean.customerId + "", postingBean.customerId);
            }
        } else {
            String anchorInfo = getIntent().getStringExtra("anchor_info");
            LinkMicModeBean linkMicMode = (LinkMicModeBean) getIntent().getSerializableExtra("anchorLevelFlag");
            liveFragment = LiveZeGoLiveFragment.newInstanceWithLinkMic(type, anchorInfo, linkMicMode);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        super.initViews();
        roomContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_view_room_container,
                null);
        fragmentContainer = roomContainer.findViewById(R.id.fragment_container);
        //type 为 0 或列表为空时只渲染单个直播间 adapterCount = 1
        int adapterCount = ((type != 0) && (postingList != null && postingList.size() != 0)) ? postingList.size() : 1;
        mUltraViewPager.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_zego_player_item, parent, false);
                PlayerViewHolder playerViewHolder = new PlayerViewHolder(itemView);
                return playerViewHolder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The view id is set to the position so handleScroll can tell which page is the
                // current one from root.getId().
                holder.itemView.setId(position);
            }

            @Override
            public int getItemCount() {
                return adapterCount;
            }
        });
        if (type == 1) {
            // Jumps straight to the tapped anchor without animating through earlier pages.
            mUltraViewPager.setCurrentItem(anchorPosition, false);
        }
        mUltraViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            /**
             * 滚动过程中回调方法
             *
             * @param position 正在滚动的位置（左边）
             * position 和 position+1是滚动的两个方向，其中一个会是currentItem
             * @param positionOffset 滚动进度[0-1)
             * @param positionOffsetPixels 滚动距离
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The position is the left page of the two being scrolled, so at rest it equals
                // the current item.
                currentPosition = position;
                if (type == 1) {
                    if (postingList == null) {
                        finish();
                        return;
                    }
                    if (postingList.size() - 1 < position) { // 列表数据少于页数时跳过
                        return;
                    }
                    // Example: scrolling to page 2 of three postings sets anchorId to the third
                    // posting's customerId.
                    anchorId = postingList.get(position).customerId;
                } else {
                    // In single-room mode the logged-in user's id serves as the anchor id.
                    anchorId = LaiXiApplication.tokenCustomerId;
                }
            }

            /**
             * 滚动完毕回调方法
             * @param position 当前那个item
             */
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            /**
             *
             * @param state 0--静止 1--拖动中 2--滚动中
             */
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // The transformer is called for every attached page on each scroll frame, which drives
        // attaching and detaching.
        mUltraViewPager.setPageTransformer((page, position) -> transformPage(page, position));
    }

    /**
     * viewpager滚动时，加载满足条件的page
     *
     * @param itemView view
     * @param position 叠加滚动位置，范围是 -1～0 ～ 1
     */
    private void transformPage(View itemView, float position) {
        handleScroll((ViewGroup) itemView, position);
    }

    /**
     * Pages left of the current one drop their room_container. The current page gets the container
     * only when its offset is exactly 0 and the anchor differs from the attached one. An
     * exception, such as anchorId still being null before the first scroll callback, is printed
     * and that frame is skipped.
     */
    private void handleScroll(ViewGroup root, float position) {
        try {
            if (position < 0f && root.getId() != currentPosition) {
                View child = root.findViewById(R.id.room_container);
                if (child != null) {
                    if (child.getParent() != null && child.getParent() instanceof ViewGroup) {
                        ViewGroup group = ((ViewGroup) child.getParent());
                        group.removeView(child);
                    }

                }
            }
            // 当前页停稳且主播变化时挂载房间
            if (root.getId() == currentPosition && position == 0f && !anchorId.equals(currentRoomId)) {
                // A view can have only one parent, so the container is detached from its old page
                // before addView.
                if (roomContainer.getParent() != null && roomContainer.getParent() instanceof ViewGroup) {
                    ViewGroup group = ((ViewGroup) roomContainer.getParent());
                    group.removeView(roomContainer);
                }
                attachRoom(root, anchorId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The fragment transaction is committed asynchronously, so when it runs roomContainer has
     * already been added below and fragmentContainer is in the view hierarchy. The first attach
     * keeps the anchor the fragment was created with, and later attaches switch rooms.
     */
    private void attachRoom(ViewGroup container, String anchorId) {
        if (!fragmentAdded) {
            fragmentManager.beginTransaction()
                    .add(fragmentContainer.getId(), liveFragment).commitAllowingStateLoss();
            fragmentAdded = true;
        }
        if (!firstAttach) {
            loadRoom(anchorId);
        }
        firstAttach = false;
        container.addView(roomContainer);
        currentRoomId = anchorId;
    }

    /**
     * Only the pager mode switches rooms: it logs out of the current room, then joins the new
     * anchor's room through the fragment's Wi-Fi check.
     */
    private void loadRoom(String anchorId) {
        if (type == 1 && liveFragment != null) {
            Log.e("TAG", "加载新聊天室 roomId ：" + anchorId);
            liveFragment.logoutLiveRoom();
            liveFragment.checkWifiAndJoin(anchorId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Another live page is opening; the flag tells onDestroy to keep postingList and skip the AV
     * release.
     */
    @Subscribe
    public void onOpenMuiltPlayerEvent(Event.OpenMuiltPlayerEvent event) {
        isMultiPlayerOpened = true;
        finish();
    }

    /**
     * Back is routed to the chat control's close handler and super is not called, so Back alone
     * does not finish the page.
     */
    @Override
    public void onBackPressed() {
        if (liveFragment != null && liveFragment.chatControlFragment != null) {
            liveFragment.chatControlFragment.onCloseClicked();
        }
    }

    static class PlayerViewHolder extends RecyclerView.ViewHolder {

        PlayerViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Global live and link-mic flags are reset so the next room starts clean.
        LaiXiApplication.isLinkMicIng = false;
        LaiXiApplication.isPrepareLinkMic = false;
        LaiXiApplication.isForbiddened = false;
        LaiXiApplication.isZeGoLiving = false;

        // Captured before the flag is reset below.
        boolean replacedByNewPage = isMultiPlayerOpened;
        if (!isMultiPlayerOpened) {
            postingList = null;
        }
        isMultiPlayerOpened = false;

        if (receiverRegistered) {
            unregisterReceiver(networkReceiver);
        }
        // Unless a newer live page took over, the AV config is released one second after destroy instead of at once.
        if (!replacedByNewPage) {
            DelayedTimer.startTimer(1000L, ZeGoLiveActivity::releaseResources);
        }
    }

    /**
     * Timer callback scheduled by onDestroy; it releases the shared AV config.
     */
    private static void releaseResources(long id) {
        AvConfigManager.getInstance().release();
    }

    /**
     * Set by onOpenMuiltPlayerEvent and read and reset in onDestroy.
     */
    public boolean isMultiPlayerOpened;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to UMShareAPI so share flows started from this page
        // receive their callbacks.
        UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }
}
