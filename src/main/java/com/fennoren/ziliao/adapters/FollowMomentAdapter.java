/*
 * Binds feed posts (HomeFollowPostBean) into list rows for the list types named by the DYNAMIC_*
 * constants, and turns taps on each row into network requests and screen launches. convert
 * subtracts the header rows to get an mData index, fills the row through initPersonalInfo and
 * handlePicList, then bindEvent attaches listeners that capture that index. Praise, delete, hide,
 * gift and follow actions go through ContentRepository or RelationRequest, and several of them
 * update mData before redrawing the list. Many fields are shared across rows and overwritten by
 * each bind or click, such as mRelationType and selectedBean (which changeLike updates), and one
 * lazily built cancel-follow popup needs rootView from setAdapterType first.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.base.AdapterHolder;
import com.fennoren.ziliao.adapters.base.FKAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.ui.widgets.popup.triangle.popmenu.ActionItem;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CommentBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.MomentPrivatePicBean;
import com.fennoren.ziliao.bean.PraiseBean;
import com.fennoren.ziliao.bean.PrivatePhotoBean;
import com.fennoren.ziliao.bean.SmallVideoBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest.ResultListener;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.ui.activities.alivideo.MomentReportActivity;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.GiftSecretActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.ui.dialogs.GiftFullScreenDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.MapNavDialog;
import com.fennoren.ziliao.ui.widgets.ExpandTextView;
import com.fennoren.ziliao.ui.widgets.InnerGridView;
import com.fennoren.ziliao.ui.widgets.popup.SnsPopupWindow;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.GiftSyncManager;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Many per-row values live in instance fields that each bind or click overwrites, so they describe
 * the last bound row or the last tap, not any one row.
 */
public class FollowMomentAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {

    /**
     * These values are what setAdapterType stores in adapterType, but the code compares
     * adapterType against the literals 0, 1 and 2 rather than these names.
     */
    public static final int DYNAMIC_NEAR_TYPE = 0;//附近
    public static final int DYNAMIC_FOLLOW_TYPE = 1;//关注
    public static final int DYNAMIC_PERSON_TYPE = 2;//个人主页
    /**
     * Relation codes that match the parsed relationType strings; the code compares literals,
     * treats 1 and 2 as already followed and 0 and 4 as not followed, and reads an empty
     * relationType as 4.
     */
    private static final int FANS = 0;
    private static final int FOCUS = 1;
    private static final int FRIENDS = 2;
    private static final int BLACK = 3;
    private static final int NORELATION = 4;
    /**
     * Must be an Activity, because the constructor casts the passed Context; the gift click also
     * casts it to AppCompatActivity.
     */
    private Activity mContext;

    /**
     * Each of these holds the view from the last bound row only.
     */
    private ImageView imgVideo, imgMore;
    private ContentRepository coreDynamicApi;
    /**
     * Rewritten on every bind, every menu build and every relation change; each reader parses
     * relationType again just before it uses the value.
     */
    private int mRelationType;
    private RelationRequest mProtocol;
    /**
     * Scratch text for the counts of the row being bound; a count of "0" or an empty count becomes
     * blank.
     */
    private String commentCount, praiseCount, giftCount;
    /**
     * Shared by two uses: the row position of a follow tap and the photo index of a grid tap.
     */
    private int mSelectedPosition;
    private ArrayList<String> imgList;
    /**
     * The bean last handed to the video player; changeLike writes the praise flag back into it.
     */
    private HomeFollowPostBean selectedBean;
    protected LayoutInflater mInflater;
    /**
     * The cancel-follow popup is built on its first show and reused for every later row.
     */
    private View mPoupView = null;
    private PopupWindow mPoupWindow = null;
    private View mMorePoupView = null;
    private PopupWindow mMorePoupWindow = null;
    private OnUnFollowListener followListener;
    private MomentPrivatePicBean privatePhotoBean;
    private List<MomentPrivatePicBean> mPicData;
    private int currentPosition;
    private GiftFullScreenDialogFragment mGiftDialogFragment;
    private LoadingDialogFragment loadingDialog, loadingDialogFragment;
    private OnHideDynamicListener hideDynamicListener;
    private int adapterType;
    /**
     * The bean the cancel-follow popup acts on. It is set on every show because the popup's
     * listeners are bound only once.
     */
    private HomeFollowPostBean unFollowDynamic;
    private View rootView;
    private List<String> actionPhoto;//点开的item对应的图片集合
    private boolean isShow;
    /**
     * Channel code chosen per list type on a video tap: "6", "7" or "9".
     */
    private String channel = "6";
    int videoPostion = 0;

    /**
     * Calls initGift right away, so creating the adapter also starts a gift-list request.
     */
    public FollowMomentAdapter(Context context, List<HomeFollowPostBean> dataList, @LayoutRes int layoutResId) {
        super(layoutResId, dataList);
        mContext = (Activity) context;
        coreDynamicApi = new ContentRepository();
        mProtocol = new RelationRequest();
        initGift();
    }

    /**
     * rootView anchors the bottom popup, and showBottomPopupWindow builds that window only when
     * rootView is set. Call this before any follow or unfollow tap can happen.
     */
    public void setAdapterType(int type, View rootViews) {
        adapterType = type;
        rootView = rootViews;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowPostBean item) {

        imgMore = helper.getView(R.id.img_dynamic_more);

        // Header rows are excluded so the value indexes mData directly. For example, with one
        // header, layout position 3 is mData index 2. The listeners bound next capture this same
        // index.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();


        initPersonalInfo(helper, item, position);
        bindEvent(helper, position, item);



    }


    /**
     * Most listeners capture position and read mData.get(position) when they fire, so they see
     * whatever bean sits at that index at tap time; a few use the captured item instead.
     */
    private void bindEvent(BaseViewHolder helper, final int position, final HomeFollowPostBean item) {

        helper.getView(R.id.txt_view_private_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Records the bean so a later changeLike call updates it. The player receives a
                // one-element list starting at index 0, with request code 1004.
                selectedBean = item;
                ArrayList<HomeFollowPostBean> list = new ArrayList<>();
                list.add(mData.get(position));
                NewVideoPlayerActivity.start(mContext, 1004,list,0);
            }
        });


        helper.getView(R.id.txt_set_private_dynamic).setOnClickListener(v -> {
            // Logged-in users go to GiftSecretActivity and anyone else goes to LoginActivity.
            AppUtils.openActivity(mContext, LaiXiApplication.ub != null ? GiftSecretActivity.class : LoginActivity.class, null);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // A new menu is built on every bind. Its follow label comes from the row's relation at
        // bind time and is only refreshed when the row binds again.
        SnsPopupWindow menuWindow = new SnsPopupWindow(mContext);
        String relationType = mData.get(position).relationType;
        // An empty or null relationType counts as 4, so the menu label offers follow.
        String copyRelationType = TextUtils.isEmpty(relationType) ? "4" : relationType;
        mRelationType = Integer.parseInt(copyRelationType);
        if (mRelationType == 2 || mRelationType == 1) {
            menuWindow.setFollowTxt("取消关注", "");
        } else {
            menuWindow.setFollowTxt("关注", "");
        }

        menuWindow.update();
        menuWindow.setHideTxt(mData.get(position).nickName);

        // Lists of type 2 get the personal variant of the menu.
        if (adapterType == 2) {
            menuWindow.initPersonalDynamic();
        }

        // The listener keeps position so it can map the menu's item index back to this row.
        menuWindow.setmItemClickListener(new PopupItemClickListener(position));

        //更多
        helper.getView(R.id.img_dynamic_more).setOnClickListener(v -> menuWindow.showPopupWindow(v, mContext));
        //头像
        helper.getView(R.id.img_dynamic_head).setOnClickListener(v -> {
            Bundle extras = new Bundle();
            extras.putString("customerId", mData.get(position).customerId);
            AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, extras);
        });

        //在线聊
        helper.getView(R.id.img_list_chat).setOnClickListener(v -> {
            // A tap while logged out goes to login and stops. Otherwise the bean is recorded for
            // changeLike and opened in the player.
            if(LaiXiApplication.ub==null){
                AppUtils.openActivity(mContext,LoginActivity.class,null);
                return;
            }
            selectedBean = item;
            ArrayList<HomeFollowPostBean> list = new ArrayList<>();
            list.add(item);
            NewVideoPlayerActivity.start(mContext, 1004,list,0);
        });

        //点赞
        helper.getView(R.id.img_btn_praise).setOnClickListener(v -> {
            if (checkLogin()) {
                return;
            }
            // isPraise "1" makes the tap remove the praise; any other value adds one.
            if ("1".equals(mData.get(position).isPraise)) {
                quitePraise(position, mData.get(position));
            } else {
                makeLike(position, item);
            }
        });


        //礼物
        helper.getView(R.id.img_list_gift).setOnClickListener(v -> {

            if (checkLogin()) {
                return;
            }

            // The poster's customerId must be non-null because equals is called on it; posts by
            // the logged-in user cannot receive gifts.
            if (mData.get(position).customerId.equals(LaiXiApplication.tokenCustomerId)) {
                ToastHelper.showToast(mContext, "亲，不能给自己发礼物哦");
                return;
            }
            mGiftDialogFragment =
                    GiftFullScreenDialogFragment.newInstance("", 1, mData.get(position).sex, mData.get(position).customerId);
            // The send listener uses the holder and position captured for this row, so the gift
            // count shown after sending belongs to this row.
            mGiftDialogFragment.setOnGiftSendListener((giftBean, limitType) -> sendImgGift(helper, giftBean, mData.get(position).actionId, mData.get(position).customerId, position));
            mGiftDialogFragment.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
        });

        //视频播放
        helper.getView(R.id.img_dynamic_video).setOnClickListener(v -> {

            // Each list type reads its own saved preference into isShow and sets channel. An
            // unknown type leaves both fields at their previous values.
            switch (adapterType) {
                case 0:
                    isShow = PrefsHelper.getBooleanWithDefault(mContext, PrefsHelper.shortVideoNearPayNotify, false);
                    channel = "6";
                    break;
                case 1:
                    isShow = PrefsHelper.getBooleanWithDefault(mContext, PrefsHelper.shortVideoFollowPayNotify, false);
                    channel = "7";
                    break;
                case 2:
                    isShow = PrefsHelper.getBooleanWithDefault(mContext, PrefsHelper.shortVideoPersonalPayNotify, false);
                    channel = "9";
                    break;
                default:
                    break;
            }

            // On Wi-Fi playback starts at once. Otherwise a confirm dialog asks first, and only
            // its positive button starts playback.
            if (NetworkUtil.isWifiConnected(mContext)) {
                payToPlayVideo(position);
            } else {
                DialogUtils.showConfirmDialog(mContext, "您在非WiFi环境下，是否继续？", "继续", mContext.getString(R.string.text_cancel), new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        payToPlayVideo(position);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
            }
        });

        //关注
        helper.getView(R.id.item_contact_follow).setOnClickListener(view -> {

            // This view is visible only for relation 1 or 2, so the tap offers unfollowing through
            // the bottom popup. The unfollow view beside it is shown for other relations and
            // follows directly.
            mSelectedPosition = position;
            showBottomPopupWindow(mData.get(position), position);

        });
        //取关
        helper.getView(R.id.item_contact_unfollow).setOnClickListener(view -> changeRelationType(mData.get(position)));

        //删除动态
        helper.getView(R.id.item_dynamic_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // Deletion runs only after confirmation. On success the bean is removed from mData
                // and the whole list is redrawn, which rebinds every row with fresh positions.
                DialogUtils.showConfirmDialog(mContext, StringUtils2.getResString(mContext, R.string.txt_delete), mContext.getString(R.string.done), mContext.getString(R.string.text_cancel), new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        coreDynamicApi.sendRequest(1, mData.get(position).actionId, this, new ApiCallback<Object>() {
                            @Override
                            public void onSuccess(Object data) {

                                ToastHelper.showToast(mContext, "删除动态成功");
                                mData.remove(position);
                                notifyDataSetChanged();

                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                ToastHelper.showToast(mContext, msg);
                            }
                        });
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //sns dynamic location
        helper.getView(R.id.txt_dynamic_location).setOnClickListener(view -> showLeaderDialog(mData.get(position).positionLatitude, mData.get(position).positionLongitude));

    }

    /**
     * Returns true after opening login when no user is stored; callers then stop with an early
     * return.
     */
    private boolean checkLogin() {
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(mContext, LoginActivity.class, null);
            return true;
        }
        return false;
    }

    /**
     * Both types send the logged-in id, the poster's id and the post id. On success, type "0" only
     * notifies hideDynamicListener and keeps the rows, while any other type removes this one row
     * through remove(position).
     */
    private void hideDynamic(String type, int position) {

        coreDynamicApi.submitForm(LaiXiApplication.tokenCustomerId, type, mData.get(position).customerId, mData.get(position).actionId, this, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {

                if ("0".equals(type)) {

                    if(hideDynamicListener!=null){
                        hideDynamicListener.hideDynamic();
                    }

                } else {
                    remove(position);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastHelper.showToast(mContext, msg);
            }
        });
    }

    /**
     * Nothing opens when the current latitude is 0.0 or the post has no latitude. Because of that
     * guard, the "0" fallback below can only apply to the longitude.
     */
    private void showLeaderDialog(String releaseLatitude, String releaseLengitude) {
        if (AppConfig.latitude == 0.0) {
            return;
        }

        if (TextUtils.isEmpty(releaseLatitude)) {
            return;
        }

        MapNavDialog mapNavDialog = new MapNavDialog(mContext, R.style.testDialog);
        String latitudeA = TextUtils.isEmpty(releaseLatitude) ? "0" : releaseLatitude;
        String lengitudeA = TextUtils.isEmpty(releaseLengitude) ? "0" : releaseLengitude;
        // The current position is the start and the post's coordinates are the destination; a
        // non-numeric coordinate string makes parseDouble throw.
        mapNavDialog.setRoute(AppConfig.latitude, AppConfig.longitude, Double.parseDouble(latitudeA), Double.parseDouble(lengitudeA), "");
        mapNavDialog.show();
    }

    /**
     * Opens the player with just this row's bean at index 0 and request code 1004.
     */
    final void payToPlayVideo(int position) {
        ArrayList<HomeFollowPostBean> list = new ArrayList<>();
        list.add(mData.get(position));

        NewVideoPlayerActivity.start(mContext, 1004,list,0);

    }


    /**
     * Builds and returns a new empty list on each call.
     */
    private ArrayList<SmallVideoBean> getVideoList(int position) {

        ArrayList<SmallVideoBean> list = new ArrayList<>();
        return list;

    }

    /**
     * Each call replaces the field with a new loading dialog that cannot be cancelled; both
     * callbacks dismiss it only if it is still added.
     */
    private void makeLike(final int position, final HomeFollowPostBean item) {
        loadingDialog = null;
        loadingDialog = LoadingDialogFragment.newInstance("正在提交请求...");
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(mContext.getFragmentManager(), "");
        }
        loadingDialog.setCancelable(false);
        coreDynamicApi.sendPraiseBean(1, 0, LaiXiApplication.tokenCustomerId, item.actionId, this, new ApiCallback<PraiseBean>() {
            @Override
            public void onSuccess(PraiseBean data) {

                if (loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }

                // Local state follows the server result: the flag becomes "1", the count goes up,
                // all rows rebind, and then the liked bean becomes selectedBean and opens in the
                // player.
                mData.get(position).isPraise = "1";
                // An empty or null praiseCnt counts as 0. For example, "5"
                // becomes "6".
                String praiseCnt = mData.get(position).praiseCnt;
                int praiseNum = (TextUtils.isEmpty(praiseCnt) ? 0 : Integer.parseInt(praiseCnt)) + 1;
                mData.get(position).praiseCnt = praiseNum + "";
                notifyDataSetChanged();


                selectedBean = item;
                ArrayList<HomeFollowPostBean> list = new ArrayList<>();
                list.add(item);
                NewVideoPlayerActivity.start(mContext, 1004,list,0);


            }

            @Override
            public void onFailed(String code, String msg) {
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mContext, msg);
            }
        });
    }

    /**
     * Mirrors makeLike but uses sendPraise. On success isPraise becomes "0" and praiseCnt drops by
     * one, e.g. "5" to "4", and the player is not opened.
     */
    private void quitePraise(final int position, HomeFollowPostBean item) {
        loadingDialog = null;
        loadingDialog = LoadingDialogFragment.newInstance("正在提交请求...");
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(mContext.getFragmentManager(), "");
        }
        loadingDialog.setCancelable(false);

        coreDynamicApi.sendPraise(1, 0, LaiXiApplication.tokenCustomerId, item.actionId, this, new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }

                mData.get(position).isPraise = "0";
                int praiseNum = Integer.parseInt(mData.get(position).praiseCnt) - 1;
                mData.get(position).praiseCnt = praiseNum + "";
                notifyDataSetChanged();

            }

            @Override
            public void onFailed(String code, String msg) {
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ToastHelper.showToast(mContext, msg);
            }
        });
    }

    /**
     * Maps menu item indexes to actions for the row given at construction: 0 calls
     * hideDynamic("2"), 1 follows or opens the unfollow popup, 2 confirms and then calls
     * hideDynamic("0"), and 3 opens the report screen. Each action first requires login.
     */
    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {

        private int mPosition;

        public PopupItemClickListener(int position) {
            super();
            mPosition = position;
        }

        @Override
        public void onItemClick(ActionItem item, int position) {

            switch (position) {
                case 0:

                    if (checkLogin()) {
                        return;
                    }

                    hideDynamic("2", mPosition);
                    break;
                case 1:

                    if (checkLogin()) {
                        return;
                    }

                    // The relation is read fresh from the bean because it may have changed since
                    // the menu was built. Relation 1 or 2 opens the popup; other values go
                    // straight to changeRelationType.
                    String relationType = mData.get(mPosition).relationType;
                    String copyRelationType = TextUtils.isEmpty(relationType) ? "4" : relationType;
                    mRelationType = Integer.parseInt(copyRelationType);
                    if (mRelationType == 2 || mRelationType == 1) {
                        mSelectedPosition = mPosition;
                        showBottomPopupWindow(mData.get(mPosition), mPosition);
                    } else {
                        changeRelationType(mData.get(mPosition));
                    }

                    break;

                case 2:

                    if (checkLogin()) {
                        return;
                    }


                    DialogUtils.showConfirmDialog(mContext, mContext.getString(R.string.txt_hide_now_tips), mContext.getString(R.string.txt_hide_now), mContext.getString(R.string.text_cancel), new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            hideDynamic("0", mPosition);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });


                    break;

                case 3:
                    //举报

                    if (checkLogin()) {
                        return;
                    }

                    // Passes report type 5 and the bean itself, not its position.
                    MomentReportActivity.startReport(mContext, 5, getData().get(mPosition), null);

                    break;


            }


        }
    }

    /**
     * 显示底部菜单
     */
    private void showBottomPopupWindow(HomeFollowPostBean item, int position) {
        // unFollowDynamic is set before the lazy build so the popup's listener, bound once during
        // the first build, still acts on the current bean.
        unFollowDynamic = item;

        // The popup is built only when none exists yet and rootView is set. If rootView is null on
        // the first call, mPoupWindow stays null, so setAdapterType must come first.
        if (mPoupView == null && rootView != null) {
            mInflater = LayoutInflater.from(mContext);
            mPoupView = mInflater.inflate(R.layout.layout_cancel_follow, null);
            //绑定事件
            bindPopMenuEvent(mPoupView, item, position);

            mPoupWindow = new PopupWindow(mPoupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            mPoupWindow.setAnimationStyle(R.style.PopupAnimation);
            mPoupWindow.setTouchable(true);
            mPoupWindow.setFocusable(true);
            mPoupWindow.setOutsideTouchable(true);
            mPoupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets every touch reach the popup's normal handling.
                    return false;
                }
            });


            mPoupWindow.setOnDismissListener(() -> {

                // Restores full window alpha on any dismissal, undoing the 0.7 dimming applied at
                // show.
                AppUtils.setWindowAlpha(1f, mContext);
            });

            new ColorDrawable(0x90000000);
            mPoupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Shows the popup at the bottom of rootView and then dims the activity window to 0.7.
        mPoupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        AppUtils.setWindowAlpha(0.7f, mContext);
    }

    /**
     * 绑定底部菜单点击事件
     *
     * @param popupView
     */
    private void bindPopMenuEvent(View popupView, HomeFollowPostBean item, int position) {
        // The listeners read unFollowDynamic at tap time rather than the item passed here, because
        // this runs only during the first popup build.
        TextView txtFans = (TextView) popupView.findViewById(R.id.txt_cancel_follow);
        TextView txtFocus = (TextView) popupView.findViewById(R.id.txt_dialog_cancel);


        txtFans.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Starts the relation change. The popup is dismissed later, by the request
                // callback.
                changeRelationType(unFollowDynamic);


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        txtFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only dismisses the popup; the dismiss listener then restores the window alpha.
                mPoupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });


    }

    private void changeRelationType(HomeFollowPostBean item) {
        try {
            // A null or non-numeric relationType becomes 4, which means follow. Relation 2 calls
            // removeFollow, 1 calls unfollow, and 0 or 4 calls follow. Any other value, such as 3,
            // sends no request, but the listener is still set.
            mRelationType = Integer.parseInt(item.relationType);
        } catch (Exception ex) {
            mRelationType = 4;
        }

        if (LaiXiApplication.ub == null) {
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }

        // A user cannot follow their own post's author; the tap shows a toast and stops.
        if (LaiXiApplication.tokenCustomerId.equals(item.customerId)) {
            ToastHelper.showToast(mContext, "亲，您不能关注自己哦");
            return;
        }

        try {
            if (mRelationType == 2) {
                mProtocol.removeFollow(LaiXiApplication.tokenCustomerId, item.customerId + "", this);
            } else if (mRelationType == 1) {
                mProtocol.unfollow(LaiXiApplication.tokenCustomerId, item.customerId + "", this);
            } else if (mRelationType == 0 || mRelationType == 4) {
                mProtocol.follow(LaiXiApplication.tokenCustomerId, item.customerId + "", this);
            }

            // The result listener is attached after the request call. The callback branches on
            // the relation type captured when the request was sent.
            final int requestRelationType = mRelationType;
            mProtocol.setListener(new ResultListener<BaseUrlBean>() {
                @Override
                public void successCallback(BaseUrlBean object) {
                    if (requestRelationType == 2 || requestRelationType == 1) {

                        // Updates every row by the same poster, not only the tapped row. For
                        // example, two posts by one user both change to "4".
                        for (int i = 0; i < mData.size(); i++) {
                            if (item.customerId.equals(mData.get(i).customerId)) {
                                mData.get(i).relationType = "4";
                            }
                        }

                        ToastHelper.showToast(mContext, "您已取消关注");

                        // Only unfollows notify followListener and post an event with false.
                        if (followListener != null) {
                            followListener.unFollow();
                        }

                        EventBus.getDefault().post(new Event.FollowUserEvent(item.customerId, false));
                    } else if (requestRelationType == 0 || requestRelationType == 4) {

                        for (int i = 0; i < mData.size(); i++) {
                            if (item.customerId.equals(mData.get(i).customerId)) {
                                mData.get(i).relationType = "1";
                            }
                        }

                        ToastHelper.showToast(mContext, "关注成功");

                        // This event is posted with true only after a follow.
                        EventBus.getDefault().post(new Event.FollowUserEvent(item.customerId, true));
                    }

                    // The rebind switches each affected row between its follow and unfollow views.
                    notifyDataSetChanged();

                    if (mPoupWindow != null) {
                        mPoupWindow.dismiss();
                    }

                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    // A network error closes the popup and shows the shared error text; the beans
                    // keep their relation.
                    if (mPoupWindow != null) {
                        mPoupWindow.dismiss();
                    }

                    ToastHelper.showToast(mContext, AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendImgGift(BaseViewHolder helper, GiftBean giftBean, String actionId, String customerId, int position) {
        // The loading dialog cannot be cancelled and stays up until either callback dismisses it.
        loadingDialogFragment = LoadingDialogFragment.newInstance("正在赠送，请稍后...");
        if (!loadingDialogFragment.isAdded()) {
            loadingDialogFragment.show(mContext.getFragmentManager(), "");
        }
        loadingDialogFragment.setCancelable(false);
        Map<String, String> params = new HashMap<>();
        params.put("giftType", giftBean.id);
        params.put("commentType", "2");//２表示送礼物
        params.put("actionId", actionId);
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        // The sign combines the sender id, the gift price, the recipient id and the current time
        // in milliseconds, so it differs on every request.
        params.put("sign", StringUtils2.createSign(LaiXiApplication.tokenCustomerId, giftBean.giftPrice, customerId, "" + System.currentTimeMillis()));

        coreDynamicApi.sendGift(params, this, new ApiCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean data) {
                if (loadingDialogFragment != null && loadingDialogFragment.isAdded()) {
                    loadingDialogFragment.dismiss();
                }
                // Both dialogs close on either outcome, and each is checked for being added first.
                if (mGiftDialogFragment != null && mGiftDialogFragment.isAdded()) {
                    mGiftDialogFragment.dismiss();
                }

                // 数量为 0 时显示为空串，按 0 计
                String giftCnt = mData.get(position).giftCnt;
                int num = (TextUtils.isEmpty(giftCnt) ? 0 : Integer.parseInt(giftCnt)) + 1;


                // Only the view text changes, and the bean's giftCnt keeps its old value. For
                // example, a stored "3" shows 4.
                helper.setText(R.id.txt_dynamic_gift_count, num + "");

                ToastHelper.showToast(mContext, "礼物赠送成功");

            }

            @Override
            public void onFailed(String code, String msg) {
                if (loadingDialogFragment != null && loadingDialogFragment.isAdded()) {
                    loadingDialogFragment.dismiss();
                }
                if (mGiftDialogFragment != null && mGiftDialogFragment.isAdded()) {
                    mGiftDialogFragment.dismiss();
                }
                // Code "10009" opens a recharge dialog whose positive button starts
                // RechargeActivity; other codes show the server message. code must be non-null.
                if (code.equals("10009")) {
                    DialogUtils.showConfirmDialog(mContext, mContext.getString(R.string.txt_money_not_full), mContext.getString(R.string.dialog_recharge_txt), mContext.getString(R.string.text_cancel), new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });

                } else {
                    ToastHelper.showToast(mContext, msg);
                }
            }
        });
    }

    /**
     * Fills the row's content views. Optional views such as age, location and distance are shown
     * or hidden explicitly, because a recycled holder keeps its earlier state. Name and time are
     * set only when present.
     */
    private void initPersonalInfo(BaseViewHolder helper, HomeFollowPostBean item, int position) {

        //头像
        if (!TextUtils.isEmpty(item.photo)) {
            // The avatar requests the 150 resize suffix at a 40dp square with center crop. The
            // forbid drawable is the placeholder, and it is also loaded when there is no photo.
            ImageLoader.with((ImageView) helper.getView(R.id.img_dynamic_head))
                    .loadResized(item.photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid,
                            ScreenUtils2.dp2px(mContext, 40), ScreenUtils2.dp2px(mContext, 40), new CenterCrop());
        } else {
            ImageLoader.with((ImageView) helper.getView(R.id.img_dynamic_head)).loadSized(R.drawable.ic_male_forbid, R.drawable.ic_male_forbid,
                    ScreenUtils2.dp2px(mContext, 40), ScreenUtils2.dp2px(mContext, 40));
        }
        //昵称
        if (!TextUtils.isEmpty(item.nickName)) {
            helper.setText(R.id.txt_dynamic_name, item.nickName);
        }
        //年龄
        if (!TextUtils.isEmpty(item.age)) {
            helper.getView(R.id.txt_dynamic_age).setVisibility(View.VISIBLE);
            helper.setText(R.id.txt_dynamic_age, item.age + "岁");
        } else {
            helper.getView(R.id.txt_dynamic_age).setVisibility(View.GONE);
        }
        //动态时间
        if (!TextUtils.isEmpty(item.createTime)) {
            // createTime must be a numeric timestamp string, since it is parsed as a long before
            // formatting.
            helper.setText(R.id.txt_time, StringUtils2.formatMomentTime(DateUtil.formatTimestamp(Long.parseLong(item.createTime))));
        }
        //动态文本
        String textContent = "";
        String actionTitle = item.actionTitle;
        if (!TextUtils.isEmpty(actionTitle)) {
            textContent = actionTitle;
        }


        ExpandTextView expandableTextView = (ExpandTextView) helper.getView(R.id.txt_dynamic_content);
        expandableTextView.setText(textContent);

        //动态图片或视频
        if ("3".equals(item.actionType)) {//视频
            helper.getView(R.id.igv_dynamic_img).setVisibility(View.GONE);
            helper.getView(R.id.fl_dynamic_video).setVisibility(View.VISIBLE);
            imgVideo = helper.getView(R.id.img_dynamic_video);
            // The cover width is a third of the screen width minus 88dp, and its height is 1.5
            // times that. For example, on a 1080px screen at density 3: (1080 - 264) / 3 = 272
            // wide and 408 high.
            int temp = ScreenUtils2.getScreenWidth((Context) mContext) - ScreenUtils2.dp2px(mContext, 88);
            int width = temp / 3;//为了适配，所以这样处理
            imgVideo.getLayoutParams().width = width;
            imgVideo.getLayoutParams().height = (int) (1.5 * width);
            ImageLoader.with(imgVideo).loadTransformed(item.videoIcon + ApiUrls.resize400Suffix, R.drawable.ic_feed_load_failed, new CenterCrop());


        } else {
            helper.getView(R.id.fl_dynamic_video).setVisibility(View.GONE);
            handlePicList(helper, item, position);

        }

        //定位地点
        if (!TextUtils.isEmpty(item.positionName)) {
            helper.getView(R.id.txt_dynamic_location).setVisibility(View.VISIBLE);
            helper.setText(R.id.txt_dynamic_location, item.positionName);
        } else {
            helper.getView(R.id.txt_dynamic_location).setVisibility(View.GONE);
        }

        // 好友关系
        String relationType = item.relationType;
        String copyRelationType = TextUtils.isEmpty(relationType) ? "4" : relationType;

        mRelationType = Integer.parseInt(copyRelationType);
        // Relation 1 or 2 shows item_contact_follow, which opens the cancel popup; other values
        // show item_contact_unfollow, which follows directly.
        if (mRelationType == 2 || mRelationType == 1) {
            helper.getView(R.id.item_contact_follow).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_contact_unfollow).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_contact_follow).setVisibility(View.GONE);
            helper.getView(R.id.item_contact_unfollow).setVisibility(View.VISIBLE);
        }

        commentCount = item.commentCnt;
        // The same rule applies to all three counts: "0" or empty displays as blank text rather
        // than as 0.
        if (TextUtils.isEmpty(commentCount) || "0".equals(commentCount)) {
            commentCount = "";
        }
        helper.setText(R.id.txt_dynamic_evaluate_count, commentCount);


        praiseCount = item.praiseCnt;
        if (TextUtils.isEmpty(praiseCount) || "0".equals(praiseCount)) {
            praiseCount = "";
        }
        helper.setText(R.id.txt_dynamic_praise_count, praiseCount);

        giftCount = item.giftCnt;
        if (TextUtils.isEmpty(giftCount) || "0".equals(giftCount)) {
            giftCount = "";
        }
        helper.setText(R.id.txt_dynamic_gift_count, giftCount);

        //是否已点赞
        String isLike = item.isPraise;
        ImageView imgLike = (ImageView) helper.getView(R.id.img_btn_praise1);
        // Only "1" shows the pressed icon.
        if ("1".equals(isLike)) {
            imgLike.setImageResource(R.mipmap.ic_praise_pressed);
        } else {
            imgLike.setImageResource(R.drawable.ic_praise_normal);
        }
        // Own posts show delete and hide the more menu. tokenCustomerId must be non-null because
        // equals is called on it.
        if (LaiXiApplication.tokenCustomerId.equals(item.customerId)) {
            helper.getView(R.id.item_dynamic_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.img_dynamic_more).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.item_dynamic_delete).setVisibility(View.GONE);
            helper.getView(R.id.img_dynamic_more).setVisibility(View.VISIBLE);
        }


        //判断是否是敏感动态，此时是否是自己的动态
        if (!("1".equals(item.isSensitive)) || LaiXiApplication.tokenCustomerId.equals(item.customerId)) {
            helper.getView(R.id.rl_private_dynamic_info).setVisibility(View.GONE);
            helper.getView(R.id.rl_dynamic_info).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_private_dynamic_info).setVisibility(View.VISIBLE);
            helper.getView(R.id.rl_dynamic_info).setVisibility(View.GONE);

        }
        String distance = item.distance;
        // Distance gets a km suffix when present. When absent the text is cleared, so a recycled
        // row does not keep another post's value.
        if (!TextUtils.isEmpty(distance)) {
            helper.setText(R.id.txt_moment_distance, distance + "km");
        } else {
            helper.setText(R.id.txt_moment_distance, "");
        }

    }

    /**
     * Splits the comma-separated actionPhoto into URLs and sizes the grid: four photos go in a 2x2
     * layout and other counts use 3 columns.
     */
    private void handlePicList(BaseViewHolder holder, HomeFollowPostBean item, int position) {


        InnerGridView gv = (InnerGridView) holder.getView(R.id.igv_dynamic_img);

        // An empty or null actionPhoto gives an empty list, so the grid is hidden.
        actionPhoto = TextUtils.isEmpty(mData.get(position).actionPhoto) ? new ArrayList<String>()
                : Arrays.asList(mData.get(position).actionPhoto.split(","));

        imgList = new ArrayList<>();
        if (actionPhoto != null && actionPhoto.size() != 0) {
            gv.setVisibility(View.VISIBLE);
            // The cell width is a third of the screen width minus 78dp. For example, 1080px at
            // density 3: (1080 - 234) / 3 = 282.
            int width = (ScreenUtils2.getScreenWidth((Context) mContext) - ScreenUtils2.dp2px(mContext, 78)) / 3;//为了适配，所以这样处理
            gv.setColumnWidth(width);

            GvImgAdapter gvImgAdapter;
            // Four photos use two columns, and the grid width is fixed to two cells plus 4dp, e.g.
            // 282 * 2 + 12 = 576px.
            if (this.actionPhoto.size() == 4) {
                gv.setNumColumns(2);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gv.getLayoutParams();
                params.width = width * 2 + ScreenUtils2.dp2px(mContext, 4);
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                gv.setLayoutParams(params);
            } else {
                gv.setNumColumns(3);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gv.getLayoutParams();
                // A single photo passes 1.5 times the width, e.g. 423. GvImgAdapter uses that
                // value as the cell height, while its own width stays 282.
                if (this.actionPhoto.size() == 1) {
                    width = (int) (1.5 * width);
                }
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                gv.setLayoutParams(params);
            }
            gvImgAdapter = new GvImgAdapter(gv, this.actionPhoto, R.layout.layout_dynamic_img_item, "1".equals(item.isSensitive), width);
            gv.setAdapter(gvImgAdapter);


            gv.setOnItemClickListener((parent, view, position1, id) -> {

                // The split is redone from this row's bean because the actionPhoto and imgList
                // fields may have been overwritten by later binds.
                actionPhoto = Arrays.asList(mData.get(position).actionPhoto.split(","));

                imgList.clear();
                imgList.addAll(actionPhoto);

                // position1 is the tapped photo's index and becomes the image viewer's starting
                // index.
                mSelectedPosition = position1;

                Intent intent = new Intent(mContext, ImageDisplayActivity.class);
                intent.putStringArrayListExtra("imageUrls", imgList);
                intent.putExtra("index", mSelectedPosition);
                mContext.startActivity(intent);
            });
        } else {
            gv.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes every grid cell to a fixed width and the given height, hides the lock icon, and loads
     * the URL with center crop.
     */
    private class GvImgAdapter extends FKAdapter<String> {
        private int mWidth = 0;

        private int mHeight;

        public GvImgAdapter(AbsListView view, List<String> pics, int layoutId, boolean isPrivate, int height) {
            super(view, pics, layoutId);
            // The width is always recomputed as a third of the screen width minus 78dp, so only
            // the height depends on the caller.
            mWidth = (ScreenUtils2.getScreenWidth((Context) mContext) - ScreenUtils2.dp2px(mContext, 78)) / 3;
            mHeight = height;
        }

        private String actionPhotoUrl;//照片地址

        @Override
        public void convert(AdapterHolder holder, String item, boolean isPrivateDynamic, int position) {
            super.convert(holder, item, isPrivateDynamic, position);
            holder.getView(R.id.img_dynamic_pic_item).getLayoutParams().width = mWidth;
            holder.getView(R.id.img_dynamic_pic_item).getLayoutParams().height = mHeight;
            actionPhotoUrl = item;

            holder.getView(R.id.img_dynamic_pic_lock).setVisibility(View.GONE);
            ImageLoader.with((ImageView) holder.getView(R.id.img_dynamic_pic_item)).loadResized(actionPhotoUrl, R.drawable.ic_feed_load_failed, mWidth, mHeight, new CenterCrop());
        }

    }


    /**
     * Stores the chosen private picture and its list, then requests the private photo list with
     * type "2" for that post. position indexes mPicData and itemPostion indexes mData.
     */
    private void spendToPreviewPic(final int position, List<MomentPrivatePicBean> mPicData, String customerId, int itemPostion) {
        this.mPicData = mPicData;
        currentPosition = position;
        privatePhotoBean = this.mPicData.get(position);

        Map<String, String> params = new HashMap<>();
        params.put("priPhotoUrl", privatePhotoBean.actionPhoto);
        params.put("customerId", customerId);
        params.put("customerIdUser", LaiXiApplication.tokenCustomerId);
        params.put("priPhotoType", "2");
        params.put("actionId", mData.get(itemPostion).actionId);
        coreDynamicApi.getPrivatePhotoList(params, this, new ApiCallback<List<PrivatePhotoBean>>() {
            @Override
            public void onSuccess(List<PrivatePhotoBean> data) {
                MomentPrivatePicBean bean = privatePhotoBean;
            }

            @Override
            public void onFailed(String code, String msg) {
                // Failure code "10009" offers recharge. Other codes show the generic network error
                // text rather than the server message.
                if ("10009".equals(code)) {//余额不足


                    DialogUtils.showConfirmDialog(mContext, mContext.getString(R.string.txt_money_not_full), mContext.getString(R.string.dialog_recharge_txt), mContext.getString(R.string.text_cancel), new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mContext.startActivity(new Intent(mContext, RechargeActivity.class));
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });

                } else {//其他错误

                    ToastHelper.showToast(mContext, mContext.getString(R.string.toast_net_error_txt));
                }

            }
        });
    }

    /**
     * The listener runs after each successful unfollow of relation 1 or 2.
     */
    public void setUnFollowListener(OnUnFollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * The listener runs after each successful hideDynamic of type "0".
     */
    public void setHideDynamicListener(OnHideDynamicListener listener) {
        hideDynamicListener = listener;
    }


    public interface OnUnFollowListener {
        void unFollow();
    }

    public interface OnHideDynamicListener {
        void hideDynamic();
    }

    /**
     * Fetches the gift list and hands it to GiftSyncManager.syncGifts. A failed request and a
     * thrown exception both leave no visible effect.
     */
    private void initGift() {
        GiftService giftService = new GiftService();
        try {
            giftService.getGiftList(this, new ApiCallback<List<GiftBean>>() {
                @Override
                public void onSuccess(List<GiftBean> data) {
                    GiftSyncManager giftSyncManager = new GiftSyncManager();
                    giftSyncManager.syncGifts(mContext, data);
                }

                @Override
                public void onFailed(String code, String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the flag into selectedBean, the bean last opened in the player, and then rebinds all
     * rows; with no selection it only rebinds. Only "1" shows the pressed icon.
     */
    public void changeLike(String isLike) {
        if (selectedBean != null) {
            selectedBean.isPraise = isLike;

        }
        notifyDataSetChanged();
    }

    private void toPlayVideo(int position) {

    }
}
