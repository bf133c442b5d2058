/*
 * Shows one moment in a single-row list above three tabbed pages for its gifts, comments and
 * praises, and lets the viewer praise, unpraise, gift and comment on it. Launch extras become the
 * shared moment object in init, initViews wires the list and the ViewPager, and initListeners
 * connects the radio group, pager, action buttons and fragment callbacks. Count changes from the
 * fragments or from network callbacks are written back into the moment's string count fields,
 * shown on the tab labels and broadcast over EventBus with the caller's list position. Lifecycle
 * hooks pause and resume the moment's video, and EventBus subscriptions copy praise state posted
 * from elsewhere.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.NewMomentAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.GiftTypeBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.MomentGiftBean;
import com.fennoren.ziliao.bean.PraiseBean;
import com.fennoren.ziliao.bean.RewardListBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.keyboard.LoginRequiredClickListener;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.dialogs.GiftFullScreenDialogFragment;
import com.fennoren.ziliao.ui.fragments.moment.EditDialogFragment;
import com.fennoren.ziliao.ui.fragments.moment.MomentGiftFragment;
import com.fennoren.ziliao.ui.fragments.moment.MomentPraiseFragment;
import com.fennoren.ziliao.ui.fragments.moment.NewCommentFragment;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版动态详情页面
 */
public class NewMomentDetailActivity extends BaseActivity {

    /**
     * These tab indexes are also the ViewPager page indexes, which follow the order the fragments
     * are added in init: gift, comment, praise.
     */
    public static final int TAB_GIFT = 0;
    public static final int TAB_COMMENT = 1;
    public static final int TAB_PRAISE = 2;
    /**
     * Extra keys written by both start methods and read back in loadIntentExtras.
     */
    private static final String INTENT_KEY_BEAN = "bean";
    private static final String INTENT_KEY_SHOW_KEY_BOARD = "showKeyBoard";
    private static final String INTENT_KEY_IS_CAN_SEE = "isCanSee";
    private static final String INTENT_KEY_POSITION = "position";
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rb_gift)
    RadioButton mRbGift;
    @BindView(R.id.rb_comment)
    RadioButton mRbComment;
    @BindView(R.id.rb_praise)
    RadioButton mRbPraise;
    @BindView(R.id.rg_group)
    RadioGroup mRgGroup;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.edit_container)
    RelativeLayout mEditContainer;
    @BindView(R.id.input_container)
    View mInputContainer;
    @BindView(R.id.fab_praise)
    ImageView mFabPraise;
    @BindView(R.id.fab_gift)
    ImageView mFabGift;

    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * The single moment shown; the same instance sits in moments, so count and praise changes made
     * here are what the adapter renders.
     */
    private HomeFollowPostBean moment;
    private boolean showKeyboard;
    private ContentRepository momentApi;
    private GiftService giftSender;
    private List<Fragment> fragments;
    private MomentGiftFragment giftFragment;
    private MomentPraiseFragment praiseFragment;
    private NewCommentFragment commentFragment;
    private GiftFullScreenDialogFragment giftDialog;
    /**
     * Reused one-item list handed to the video player; it stays null until initViews, which
     * momentOptionEvent relies on.
     */
    private ArrayList<HomeFollowPostBean> videoMoments;
    private NewMomentAdapter momentAdapter;
    private HomeFollowPostBean selectedMoment;
    /**
     * Backing list for the adapter; it only ever holds the one moment added in loadIntentExtras.
     */
    private List<HomeFollowPostBean> moments = new ArrayList<>();
    /**
     * Index of this moment in the caller's list, passed back in count-change events so the
     * receiver can match its row.
     */
    private int position;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_new_detail);
    }

    /**
     * Opens the detail screen without the isCanSee extra, so loadIntentExtras leaves isSensitive
     * as received.
     */
    public static void start(Context context, HomeFollowPostBean bean, boolean showKeyBoard, int position) {
        Intent intent = new Intent(context, NewMomentDetailActivity.class);
        intent.putExtra(INTENT_KEY_BEAN, bean);
        intent.putExtra(INTENT_KEY_SHOW_KEY_BOARD, showKeyBoard);
        intent.putExtra(INTENT_KEY_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * Same as start, plus isCanSee; when true, the moment's isSensitive is forced to "0" before
     * anything is displayed.
     */
    public static void startWithCanSee(Context context, HomeFollowPostBean bean, boolean showKeyBoard, boolean isCanSee, int position){
        Intent intent = new Intent(context, NewMomentDetailActivity.class);
        intent.putExtra(INTENT_KEY_BEAN, bean);
        intent.putExtra(INTENT_KEY_SHOW_KEY_BOARD, showKeyBoard);
        intent.putExtra(INTENT_KEY_IS_CAN_SEE, isCanSee);
        intent.putExtra(INTENT_KEY_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * A missing position extra defaults to 0. The moment extra is expected to be non-null, since
     * init and every later step dereference it.
     */
    public void loadIntentExtras() {
        moment = (HomeFollowPostBean) getIntent().getSerializableExtra("bean");
        showKeyboard = getIntent().getBooleanExtra(INTENT_KEY_SHOW_KEY_BOARD, false);
        position = getIntent().getIntExtra(INTENT_KEY_POSITION,0);
        if (getIntent().getBooleanExtra(INTENT_KEY_IS_CAN_SEE, false)){
            moment.isSensitive = "0";
        }
        moments.add(moment);
    }

    // The views and listeners below use the moment and the fragments made here, so this runs in
    // the base's init, before initViews and initListeners.
    @Override
    protected void init() {
        super.init();
        loadIntentExtras();

        giftSender = new GiftService();
        momentApi = new ContentRepository();
        fragments = new ArrayList<>();

        // Each page gets its ids from the moment, and the comment page gets the whole moment
        // object; the add order here fixes the tab indexes.
        fragments.add(giftFragment = MomentGiftFragment.newInstance(moment.customerId, moment.actionId, moment.sex, moment.liveId));
        fragments.add(commentFragment = NewCommentFragment.newInstance(moment, 0x30));
        fragments.add(praiseFragment = MomentPraiseFragment.newInstance(moment.customerId, moment.actionId, moment.liveId));

    }

    @Override
    protected void initViews() {
        super.initViews();
        videoMoments = new ArrayList<>();

        mTvTitle.setText(R.string.detail_dynamic);
        mTvContent.setVisibility(View.VISIBLE);

        // The layout manager refuses vertical scrolling, so the one-row list never scrolls by
        // itself.
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        }, null);
        momentAdapter = new NewMomentAdapter(mRecyclerView, mContext, moments, false);
        mRecyclerView.setAdapter(momentAdapter);

        // getItem hands out the fragments built in init by index, so the giftFragment,
        // commentFragment and praiseFragment fields refer to the pages in the pager.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // An offscreen limit equal to the page count keeps all three pages attached, so each can
        // load and report counts while another tab is showing.
        mViewPager.setOffscreenPageLimit(fragments.size());

        // The praise button's selected state mirrors isPraise, where "1" means the viewer has
        // praised.
        mFabPraise.setSelected("1".equals(moment.isPraise));

        // Passing false sets the first labels without posting an event, since no count has changed
        // yet.
        updateTabTitles(false);
    }

    /**
     * The null check guards against calls arriving after views are unbound. When notify is true,
     * other screens receive the new counts along with the list position this moment came from and
     * the moment's actionId.
     */
    private void updateTabTitles(boolean notify) {
        if (mRbGift!=null){
            mRbGift.setText(String.format("礼物 %s", moment.giftCnt));
            mRbComment.setText(String.format("评论 %s", moment.commentCnt));
            mRbPraise.setText(String.format("点赞 %s", moment.praiseCnt));
        }
        if (notify){
            EventBus.getDefault().post(new Event.ActionCountChangedEvent(moment.commentCnt,moment.giftCnt,moment.praiseCnt,position,moment.actionId));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Pull-to-refresh is enabled only while the app bar offset is 0, that is, fully expanded,
        // so a pull mid-scroll does not start a refresh.
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            mSwipeRefreshLayout.setEnabled(verticalOffset == 0);
        });
        // A refresh reloads all three pages at once; stopRefreshIfReady ends the spinner only
        // after all three load flags are set.
        AppUtils.setupRefresh(mSwipeRefreshLayout, () -> {
            giftFragment.refresh();
            commentFragment.refresh();
            praiseFragment.refresh();
        });
        // Each count listener stores the new count as a string on the shared moment, then relabels
        // the tabs and broadcasts with notify true.
        commentFragment.setCommentCountListener(count -> {
            moment.commentCnt = String.valueOf(count);
            updateTabTitles(true);
        });
        // When the screen was started with showKeyBoard true, the comment editor opens whenever
        // the comment fragment fires this callback, passing the poster's nickname.
        commentFragment.setCommentListListener(() -> {
            if (showKeyboard) {
                showCommentDialog(moment.nickName);
            }
        });
        giftFragment.setCntListener(count -> {
            moment.giftCnt = String.valueOf(count);
            updateTabTitles(true);
        });
        praiseFragment.setCntListener(count -> {
            moment.praiseCnt = String.valueOf(count);
            updateTabTitles(true);
        });

        RxView.clicks(mBtnBack).subscribe((Consumer<Object>) click -> onBackPressed());

        // Unlike, delete and shield each post an ActionMomentEvent of its own type with the
        // actionId, then close this screen, because the moment is no longer shown here.
        momentAdapter.setUnLikeSuccessListener(()->{
            EventBus.getDefault().post(new Event.ActionMomentEvent("ACTION_UNLIKE_DYNAMIC", moment.actionId));
            finish();
        });
        momentAdapter.setDeleteSuccessListener(() ->{
            EventBus.getDefault().post(new Event.ActionMomentEvent("ACTION_DELETE_DYNAMIC", moment.actionId));
            finish();
        });
        momentAdapter.setOnShieldSuccessListener(()->{
            EventBus.getDefault().post(new Event.ActionMomentEvent("ACTION_SHIELD_DYNAMIC", moment.actionId));
            finish();
        });
        momentAdapter.setOnCheckSuccessListener(position -> postCheckPrivateSuccess(position));

        // Tab taps move the pager, and the pager listener below checks the matching button back,
        // so buttons and pages stay in step whichever one the user touches.
        mRgGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_gift:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.rb_comment:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.rb_praise:
                    mViewPager.setCurrentItem(2);
                    break;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page shows only its own action control: the gift button, the comment input,
                // or the praise button.
                switch (position) {
                    case TAB_GIFT:
                        mRbGift.setChecked(true);
                        setVisiable(mFabGift);
                        break;
                    case TAB_COMMENT:
                        mRbComment.setChecked(true);
                        setVisiable(mInputContainer);
                        break;
                    case TAB_PRAISE:
                        mRbPraise.setChecked(true);
                        setVisiable(mFabPraise);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs after the listener is added, so the move from page 0 to 1 fires
        // onPageSelected, which checks the comment tab and shows the comment input; the screen
        // opens on comments.
        mViewPager.setCurrentItem(1);


        mFabPraise.setOnClickListener(new LoginRequiredClickListener(mContext) {
            @Override
            public void onLogined(View v) {
                // The toggle reads isPraise at tap time; praise and unpraise change it only on
                // success, so a failed call leaves the button as it was.
                if ("1".equals(moment.isPraise)) {
                    unpraise();
                } else {
                    praise();
                }
            }
        });
        mFabGift.setOnClickListener(new LoginRequiredClickListener(mContext) {
            @Override
            public void onLogined(View v) {
                // The dialog is kept in giftDialog so sendGift's callbacks can dismiss it. The
                // type sent is "2" when the moment's actionType is "3", and "3" otherwise.
                giftDialog = GiftFullScreenDialogFragment.newInstance("", 1, moment.sex,moment.customerId);
                giftDialog.setOnGiftSendListener((GiftBean data, String customerIds) -> {
                    sendGift(data, moment.actionId, moment.customerId,
                            "3".equals(moment.actionType) ? "2" : "3", customerIds);
                }
                ).show(getSupportFragmentManager(), getClass().getSimpleName());
            }
        });
        mInputContainer.setOnClickListener(new LoginRequiredClickListener(mContext) {
            @Override
            public void onLogined(View v) {
                showCommentDialog(moment.nickName);
            }
        });
        momentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            selectedMoment = (HomeFollowPostBean) momentAdapter.getData().get(position);
            // A tap on the video area wraps the tapped moment in the reused one-item list and
            // opens the player at index 0; taps on other child views do nothing here.
            if (view.getId() == R.id.video_container){
               //视频item点击
                videoMoments.clear();
                videoMoments.add(selectedMoment);
                NewVideoPlayerActivity.start(this.mContext,1004,videoMoments,0);
            }
        });
    }

    /**
     * Relays the adapter's check-success callback with the row position it reported.
     */
    private static void postCheckPrivateSuccess(int position) {
        EventBus.getDefault().post(new Event.CheckPrivateSuccess(position));
    }

    /**
     * All three action controls are hidden before the given one is shown, so exactly one is
     * visible whichever was showing before.
     */
    public void setVisiable(View view) {
        mFabGift.setVisibility(View.GONE);
        mFabPraise.setVisibility(View.GONE);
        mInputContainer.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    public void showCommentDialog(String nickName) {
        // A new editor is created on each call; on submit, the comment fragment's reply type is
        // reset before the text is handed to it.
        EditDialogFragment.newInstance(nickName).setOnSubmitListener(content -> {
            commentFragment.resetReplyType();
            commentFragment.submitContent(content);
        }).show(getSupportFragmentManager(), "");
    }

    //点赞
    private void praise() {
        // On success the local state changes without a reload: isPraise becomes "1", the count
        // rises by one (praiseCnt "7" becomes "8"), the tabs are relabeled and broadcast, and a
        // row for the current user is added to the praise page. praiseCnt must parse as an
        // integer.
        momentApi.sendPraiseBean(1, 0L, LaiXiApplication.tokenCustomerId, moment.actionId, this,
                new ApiCallback<PraiseBean>() {
                    @Override
                    public void onSuccess(PraiseBean praiseBean) {
                        moment.isPraise = "1";
                        int praiseCount = Integer.parseInt(moment.praiseCnt);
                        moment.praiseCnt = (praiseCount + 1) + "";
                        updateTabTitles(true);
                        mFabPraise.setSelected(true);
                        praiseFragment.addPraise(buildPraiseGift(praiseBean));
                        EventBus.getDefault().post(new Event.ActionMomentEvent("PRIASED", moment.actionId));
                    }

                    @Override
                    public void onFailed(String errorCode, String errorReason) {
                        // A failure only shows the server's reason; the moment and the button are
                        // left unchanged.
                        ToastHelper.showToast(mContext, errorReason);
                    }
                }, moment.liveId);
    }

    /**
     * Builds a praise-list row for the current user from the app's cached profile, taking
     * trafficPermit and levelIcon from the server's praise reply; createTime is the current epoch
     * time in milliseconds, as a string.
     */
    public MomentGiftBean buildPraiseGift(PraiseBean praiseBean) {
        MomentGiftBean gift = new MomentGiftBean();
        gift.nickName = LaiXiApplication.ub.nickName;
        gift.createTime = System.currentTimeMillis() + "";
        gift.customerId = LaiXiApplication.tokenCustomerId;
        gift.trafficPermit = praiseBean.trafficPermit;
        gift.levelIcon = praiseBean.levelIcon;
        gift.photo = LaiXiApplication.ub.photo;
        gift.age = LaiXiApplication.ub.age;
        gift.sex = LaiXiApplication.ub.sex;
        return gift;
    }

    /**
     * Builds a gift-list row for the current user. data is the send reply as JSON text.
     */
    public RewardListBean buildRewardGift(String giftId, String giftName, String data) {
        RewardListBean gift = new RewardListBean();
        gift.nickName = LaiXiApplication.ub.nickName;
        gift.updateTime = System.currentTimeMillis() + "";
        gift.customerId = LaiXiApplication.tokenCustomerId;
        gift.age = LaiXiApplication.ub.age;
        gift.sex = LaiXiApplication.ub.sex;
        gift.giftId = giftId;
        gift.giftName = giftName;
        gift.photo = LaiXiApplication.ub.photo;
        // If parsing fails, the row is still returned: a reply holding trafficPermit but no
        // levelIcon yields a row with trafficPermit set and levelIcon left at its default.
        try {
            JSONObject jsonObject = new JSONObject(data);
            gift.trafficPermit = jsonObject.getInt("trafficPermit");
            gift.levelIcon = jsonObject.getString("levelIcon");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return gift;
    }

    //取消点赞
    private void unpraise() {
        // Mirrors praise in reverse: on success praiseCnt "8" becomes "7", isPraise becomes "0",
        // and the current user's row is removed from the praise page.
        momentApi.sendPraise(1, 0L, LaiXiApplication.tokenCustomerId, moment.actionId, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                moment.isPraise = "0";
                int praiseCount = Integer.parseInt(moment.praiseCnt);
                moment.praiseCnt = (praiseCount - 1) + "";
                updateTabTitles(true);
                mFabPraise.setSelected(false);
                praiseFragment.removeSelfPraise();
                EventBus.getDefault().post(new Event.ActionMomentEvent("UNPRIASED", moment.actionId));
            }

            @Override
            public void onFailed(String errorCode, String errorReason) {
                ToastHelper.showToast(mContext, errorReason);
            }
        }, moment.liveId);
    }

    //发送礼物
    private void sendGift(GiftBean gift, String actionId, String giftReceiverId, String type, String customerIds) {
        try {
            // The loading dialog goes up before the request, and every exit (success, failure, or
            // an exception thrown while making the call) dismisses it.
            showLoading("正在赠送，请稍后...");
            giftSender.sendLiveGift(gift.giftNum, LaiXiApplication.tokenCustomerId, giftReceiverId, gift.id, gift.giftPrice,
                    gift.updateTime, "", actionId, type, customerIds, this,new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            dismissLoading();
                            // The gift dialog may already be closed, so it is dismissed only while
                            // still attached.
                            if (giftDialog != null && giftDialog.isAdded()) {
                                giftDialog.dismiss();
                            }
                            // The gift count rises by one per send, whatever gift.giftNum is: a
                            // send with giftNum 10 moves giftCnt from "4" to "5".
                            int giftCount = Integer.parseInt(moment.giftCnt);
                            moment.giftCnt = (giftCount + 1) + "";
                            ToastHelper.showToast(mContext, "礼物赠送成功");
                            updateTabTitles(true);
                            giftFragment.addNewGift(buildRewardGift(gift.id, gift.giftName, data));

                            // The platform-gift event carries giftNum and is posted only when
                            // customerIds is non-empty.
                            if (!TextUtils.isEmpty(customerIds)) {
                                EventBus.getDefault().post(new Event.SendPlatGiftSuccessEvent(gift.giftNum));
                            }

                        }

                        @Override
                        public void onFailed(String errorCode, String errorReason) {
                            dismissLoading();
                            if (giftDialog != null && giftDialog.isAdded()) {
                                giftDialog.dismiss();
                            }
                            // Error codes "-14" and "-6" show a confirm dialog whose positive
                            // button opens RechargeActivity, while cancel does nothing; any other
                            // code shows the server's reason as a toast.
                            if ("-14".equals(errorCode) || "-6".equals(errorCode)) {
                                DialogUtils.showConfirmDialog(mContext,
                                        mContext.getString(R.string.txt_money_not_full), mContext.getString(R.string.dialog_recharge_txt),
                                        mContext.getString(R.string.text_cancel), new DialogCallback() {
                                            @Override
                                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                                            }

                                            @Override
                                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            }

                                        });
                            } else {
                                ToastHelper.showToast(mContext, errorReason);
                            }

                        }
                    }, moment.liveId);

        } catch (Exception e) {
            // Catches anything thrown while the request is being made, so the loading dialog does
            // not stay up.
            dismissLoading();
            e.printStackTrace();
            ToastHelper.showToast(mContext, "发送礼物异常");
        }
    }

    /**
     * 礼物，点赞，评论三个页面都加载完成时停止刷新动画
     */
    public void stopRefreshIfReady() {
        // Every fragment must exist and report loaded; the view check covers calls that arrive
        // after the views are unbound.
        if (praiseFragment != null && giftFragment != null
                && commentFragment != null
                && praiseFragment.dataLoaded && giftFragment.dataLoaded
                && commentFragment.loaded) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Subscribe
    public void momentOptionEvent(Event.MomentOptionEvent event) {
        // videoMoments is null until initViews runs, so events that arrive earlier are ignored.
        if (videoMoments == null)
            return;
        // Only type 1 is handled. The entry is matched first with contains, then located by
        // actionId, and its praise count and isPraise are replaced with the event's values.
        if (event.getType() == 1) {
            if (event.getHomeFollowPostBean() != null && momentAdapter != null) {
                if (videoMoments.contains(event.getHomeFollowPostBean())) {
                    HomeFollowPostBean followPostBean = videoMoments
                            .get(indexOfMoment(videoMoments, event.getHomeFollowPostBean()));
                    if (followPostBean != null) {
                        followPostBean.praiseCnt = event.getCount() + "";
                        followPostBean.isPraise = event.getHomeFollowPostBean().isPraise;
                        mFabPraise.setSelected("1".equals(moment.isPraise));
                    }

                    momentAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Linear search by actionId that returns 0 when nothing matches, so callers check membership
     * first, as momentOptionEvent does with contains.
     */
    private int indexOfMoment(List<HomeFollowPostBean> list, HomeFollowPostBean moment) {
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).actionId.equals(moment.actionId)) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Subscribe
    public void sendPlatfromGift(GiftTypeBean.GiftBean giftBean) {
        com.blankj.utilcode.util.ToastUtils.showShort("选择了平台赠送礼物");
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the moment's video while the screen is not in the foreground.
        momentAdapter.isVideoPause(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only moments whose actionType is "3" resume playback, 500 ms after onResume, on the main
        // thread.
        if (moment != null && "3".equals(moment.actionType)) {
            Observable.timer(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Long>) aLong -> momentAdapter.isVideoPause(false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // When a moment whose actionType is "3" closes, a PauseDynamicVideoEvent with jump set to
        // true is posted on EventBus.
        if (moment != null && "3".equals(moment.actionType)) {
            Event.PauseDynamicVideoEvent event = new Event.PauseDynamicVideoEvent(false);
            event.setJump(true);
            EventBus.getDefault().post(event);
        }
    }
}
