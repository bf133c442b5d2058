/*
 * Binds one moment row in a list to a HomeFollowPostBean and wires every tap on that row to a
 * server call, a dialog or another screen. initView fills the shared header, counters and labels.
 * It inflates the subclass's content layout into the row once, then calls the subclass's
 * refreshView and finally bindEvent to attach listeners. Praise, gift, delete, hide and follow
 * actions each send a request. Their callbacks update the item bean, the cached counter views and
 * the NewMomentAdapter's data or listeners, and some post EventBus events. initView must run
 * before any callback, because the callbacks write to views cached there.
 */
package com.fennoren.ziliao.adapters.moment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.NewMomentAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.PraiseBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.keyboard.LoginRequiredClickListener;
import com.fennoren.ziliao.ui.activities.alivideo.MomentReportActivity;
import com.fennoren.ziliao.ui.activities.home.NewMomentDetailActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.jchat.NimChatActivity;
import com.fennoren.ziliao.ui.activities.me.GiftSecretActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.RechargeActivity;
import com.fennoren.ziliao.ui.dialogs.BottomMenuDialogFragment;
import com.fennoren.ziliao.ui.dialogs.GiftFullScreenDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.MapNavDialog;
import com.fennoren.ziliao.ui.widgets.ExpandTextView;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NimLoginHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新的动态Helper
 */
public abstract class BaseMomentViewHolder {

    protected Activity mContext;
    protected BaseViewHolder helper;
    protected HomeFollowPostBean item;
    NewMomentAdapter mNewDynamicAdapter;
    private GiftService mGiftSendImp;
    protected RelationRequest mProtocol;
    protected ContentRepository mCoreDynamicApi;
    GiftFullScreenDialogFragment mGiftDialogFragment;
    private LoadingDialogFragment mLoadingDialogFragment;
    /**
     * mTvGiftCount, mTvPraiseCount and mIvPraise are looked up in initView and written by the gift
     * and praise callbacks, so those callbacks update the row they were started from.
     */
    private TextView mTvGiftCount;
    private TextView mTvPraiseCount;
    private ImageView mIvPraise;
    /**
     * Default handler for the bottom menu opened from the "more" icon. bindEvent reads this field
     * when the icon is tapped, so a listener set later through setOnActionListener replaces it for
     * all later taps.
     */
    private BottomMenuDialogFragment.OnMomentActionListener mOnActionListener = new BottomMenuDialogFragment.OnMomentActionListener() {
        @Override
        public void onCancelFollow() {
            changeRelationType();
        }

        @Override
        public void onUnLikeMoment() {
            hideDynamic("2");
        }

        @Override
        public void onFollowMoment() {
            changeRelationType();
        }

        @Override
        public void onHideMoment() {
            // The pronoun is picked from item.sex and fills all three %s slots of the confirmation
            // text. Only the positive button sends the block request, with type "0".
            String pronoun = LaiXiApplication.isLady(item.sex) ? "她" : "他";
            String formatMsg = String.format("对%s开启屏蔽设置，您将无法在动态列表看到%s" +
                    "发布的动态。屏蔽之后，您可以在“设置”-“隐私设置”-" +
                    "“已屏蔽的账号”对%s取消屏蔽。", pronoun, pronoun, pronoun);
            DialogUtils.showConfirmDialog(mContext, formatMsg, mContext.getString(R.string.txt_hide_now), mContext.getString(R.string.text_cancel), new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                    hideDynamic("0");
                }

                @Override
                public void onNegative(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                }
            });

        }

        @Override
        public void onReportMoment() {
            MomentReportActivity.startReport(mContext, 5, item, null);
        }
    };


    /**
     * Stores the shared request objects, adapter and row data, and creates a GiftService of its
     * own for each holder. No views are touched here; initView does that.
     */
    BaseMomentViewHolder(ContentRepository mNewCoreDynamicApi, RelationRequest protocol,
                         Activity context, NewMomentAdapter adapter, BaseViewHolder helper,
                         HomeFollowPostBean drive) {
        this.helper = helper;
        this.mNewDynamicAdapter = adapter;
        this.item = drive;
        this.mContext = context;
        this.mGiftSendImp = new GiftService();
        this.mProtocol = protocol;
        this.mCoreDynamicApi = mNewCoreDynamicApi;
    }

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    public void initView(boolean hasDistance) {

        // These three views are cached in fields so the asynchronous praise and gift callbacks can
        // update the counters without another lookup.
        mTvPraiseCount = helper.getView(R.id.txt_dynamic_praise_count);
        mIvPraise = helper.getView(R.id.iv_praise);
        mTvGiftCount = helper.getView(R.id.txt_dynamic_gift_count);
        // true for a female poster; it drives the selected state of the age label, which the
        // layout uses to tell the two apart.
        boolean sex = LaiXiApplication.isLady(item.sex);
        //年龄(如果没有数据则设置默认值0)，年龄文字背景色男女区别
        TextView tvAge = helper.getView(R.id.txt_dynamic_age);
        // An empty age is shown as "0岁" rather than a bare unit.
        tvAge.setText((TextUtils.isEmpty(item.age) ? "0" : item.age) + "岁");
        //设置男女标记在TextView中
        tvAge.setSelected(sex);
        // In this BaseViewHolder, setGone(id, flag) shows the view when flag is true and hides it
        // with GONE otherwise. So the bottom container appears only when hasDistance is true, the
        // delete icon only on the user's own post, and the more icon only on others' posts.
        // isSensitive "1" swaps the content block for the private notice. The distance label is
        // hidden when distance is empty, so its "0km" fallback is never visible.
        helper.setGone(R.id.ll_bottom_container, hasDistance)
                //昵称
                .setText(R.id.txt_dynamic_name, getVertifyStr(item.nickName))
                //昵称颜色
                .setTextColor(R.id.txt_dynamic_name, item.trafficPermit == 0 ? mContext.getResources().getColor(R.color.color_576b95) : mContext.getResources().getColor(R.color.color_passcard_text))
                //地址
                .setText(R.id.txt_dynamic_location, getVertifyStr(item.positionName))
                //评论量
                .setText(R.id.txt_dynamic_evaluate_count, getVertifyStr(item.commentCnt))
                //点赞量
                .setText(R.id.txt_dynamic_praise_count, getVertifyStr(item.praiseCnt))
                //送礼量
                .setText(R.id.txt_dynamic_gift_count, getVertifyStr(item.giftCnt))
                //时间
                .setText(R.id.txt_time, "")
                .setGone(R.id.txt_dynamic_location, !TextUtils.isEmpty(item.positionName))
                //是否是本人发布的动态
                .setGone(R.id.item_dynamic_delete, LaiXiApplication.isMySelf(item.customerId))
                //非本人
                .setGone(R.id.img_dynamic_more, !LaiXiApplication.isMySelf(item.customerId))
                //显示或隐藏私密提醒布局
                .setGone(R.id.rl_private_dynamic_info, "1".equals(item.isSensitive))
                //显示或隐藏动态内容布局
                .setGone(R.id.rl_dynamic_info, !"1".equals(item.isSensitive))
                //设置布局是否可见
                .setGone(R.id.txt_moment_distance, !TextUtils.isEmpty(item.distance))
                .setText(R.id.txt_moment_distance, getVertifyStr(item.distance) + "km");


        try {
            // createTime is expected to be a numeric timestamp string. If it is null or not a
            // number, parseLong throws, the catch block logs it, and the time label stays blank.
            helper.setText(R.id.txt_time, StringUtils2.formatTime(DateUtil.fromTimestamp(Long.parseLong(item.createTime))));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.txt_time, "");
        }

        ImageView ivIcon = helper.getView(R.id.iv_level_icon);
        // The level icon is loaded only when a URL exists; otherwise it is set to GONE so a
        // recycled row does not keep an earlier icon.
        if (TextUtils.isEmpty(item.levelIcon)) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.with((ImageView) helper.getView(R.id.iv_level_icon))
                    .load(item.levelIcon);
            ivIcon.setVisibility(View.VISIBLE);
        }
        //头像
        ImageLoader.with((ImageView) helper.getView(R.id.img_dynamic_head))
                .loadWithPlaceholder(item.photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid, new CenterCrop());

        //认证文字
        TextView cvText = helper.getView(R.id.tv_is_certify);
        // The certification label has two states, and its selected flag flips with them so the
        // layout can style the uncertified case differently.
        if ("1".equals(item.isCertified)) {
            cvText.setText("本人");
            cvText.setSelected(false);
        } else {
            cvText.setText("未认证");
            cvText.setSelected(true);
        }
        //直播状态
        helper.setGone(R.id.tv_living, "10".equals(item.isOnline));
        //点赞状态
        helper.getView(R.id.iv_praise).setSelected("1".equals(item.isPraise));

        //设置内容
        ExpandTextView contentText = helper.getView(R.id.txt_dynamic_content);
        // The content text is hidden when the title is empty, but it still receives "0" from
        // getVertifyStr.
        contentText.setVisibility(TextUtils.isEmpty(item.actionTitle) ? View.GONE : View.VISIBLE);
        contentText.setText(getVertifyStr(item.actionTitle));
        FrameLayout flContainer = helper.getView(R.id.fl_content_container);
        // Rows are recycled, so the subclass layout is inflated into the container only the first
        // time. After that refreshView fills the views that already exist.
        if (flContainer.getChildCount() == 0) {
            View.inflate(mContext, getContentResId(), flContainer);
        }
        // refreshView runs before bindEvent, so the subclass content is bound before the listeners
        // are attached.
        this.refreshView();
        this.bindEvent();
    }

    /**
     * Layout resource that initView inflates once into fl_content_container; each subclass
     * supplies its own.
     */
    public abstract int getContentResId();

    /**
     * Called from initView on every bind, after the content layout exists, so the subclass can
     * fill it from item.
     */
    public abstract void refreshView();

    /**
     * 绑定监听事件
     */
    public void bindEvent() {

        // An empty relationType is passed to the menu as 0. A non-empty value must be numeric, or
        // parseInt throws when the icon is tapped.
        helper.getView(R.id.img_dynamic_more).setOnClickListener(v -> {
            BottomMenuDialogFragment
                    .newInstance(TextUtils.isEmpty(item.relationType) ? 0 : Integer.parseInt(item.relationType), item.sex,
                            0)
                    .setOnActionListener(mOnActionListener)
                    .show(mContext.getFragmentManager(), "");
        });

        /**
         * 删除动态
         */
        helper.getView(R.id.item_dynamic_delete).setOnClickListener(v -> {
            // The delete request is sent only after the user confirms. It uses a freshly created
            // ContentRepository, not the shared mCoreDynamicApi.
            DialogUtils.showConfirmDialog(mContext, StringUtils2.getString(mContext, R.string.txt_delete), mContext.getString(R.string.done), mContext.getString(R.string.text_cancel), new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    new ContentRepository().sendRequest(1, item.actionId, this, new ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            // When the adapter has a delete listener, all follow-up is left to it:
                            // no toast, no removal and no event from here.
                            if (mNewDynamicAdapter.mOnDeleteSuccessListener != null) {
                                mNewDynamicAdapter.mOnDeleteSuccessListener.onDeleteSuccess();
                            } else {
                                ToastHelper.showToast(mContext, "删除动态成功");
                                // The position of this moment in the adapter data is looked up
                                // when the request succeeds, so the removed row is this moment.
                                int position = mNewDynamicAdapter.getData().indexOf(item);
                                if (position >= 0) {
                                    mNewDynamicAdapter.remove(position);
                                }
                                // Posted only in the local-removal branch, so other screens
                                // listening for this event can refresh.
                                EventBus.getDefault().post(new Event.FollowMomentEvent());
                            }
                        }

                        @Override
                        public void onFailed(String flag, String msg) {
                            ToastHelper.showToast(mContext, msg);
                        }
                    });
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
        });

        /**
         * 点击头像跳转到详情页面
         */
        helper.getView(R.id.img_dynamic_head).setOnClickListener(v -> {
            // The profile screen receives only the poster's customerId under the "customerId" key.
            Bundle bundle = new Bundle();
            bundle.putString("customerId", item.customerId);
            AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
        });

        /**
         * 点赞
         */
        helper.getView(R.id.img_btn_praise).setOnClickListener(new LoginRequiredClickListener(mContext) {
            @Override
            public void onLogined(View v) {
                // Checks again that the logged-in user bean exists. If it is null, the login
                // screen opens and the tap is dropped.
                if (checkLogin()) return;
                // The current praise flag decides which request is sent: "1" withdraws the like,
                // anything else adds one.
                if ("1".equals(item.isPraise)) {
                    quitePraise(v);
                } else {
                    makeLike(v);
                }
            }
        });


        /**
         * 查看导航
         */
        helper.getView(R.id.txt_dynamic_location).setOnClickListener(
                v -> showLeaderDialog()
        );

        /**
         * 打赏礼物
         */
        helper.getView(R.id.img_list_gift).setOnClickListener(new LoginRequiredClickListener(mContext) {
            @Override
            public void onLogined(View v) {
                // A new gift dialog is created on every tap and kept in the field, so the send
                // callbacks can dismiss the one that is showing.
                mGiftDialogFragment = GiftFullScreenDialogFragment.newInstance("", 1, item.sex, item.customerId);
                mGiftDialogFragment.setOnSendGiftListener((bean, isPackage) -> {
                    // The moment's actionId is passed in realSendGift's giftType position. The
                    // last string argument is "2" when actionType is "3" and "3" otherwise. The
                    // dialog's package value is passed through as pacakageId.
                    realSendGift(bean, item.actionId, item.customerId, "3".equals(item.actionType) ? "2" : "3", isPackage);
                }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
            }
        });

        /**
         * 点击聊天图标
         */
        helper.getView(R.id.img_list_chat).setOnClickListener(new LoginRequiredClickListener(mContext) {
            @Override
            public void onLogined(View v) {
                // Opens the detail screen with the boolean set to true and this row's adapter
                // position, so the detail screen can refer back to the row.
                NewMomentDetailActivity.start(mContext,
                        item, true, helper.getAdapterPosition());
            }
        });

        /**
         * 点击私信按钮发起会话
         */
        helper.getView(R.id.img_dynamic_to_chat).setVisibility((!LaiXiApplication.tokenCustomerId.equals(item.customerId)) ? View.VISIBLE : View.GONE);
        // The chat icon is visible only on posts by other users, as set just above. A tap is
        // tracked first and then stopped if the user is not logged in.
        helper.getView(R.id.img_dynamic_to_chat).setOnClickListener(v -> {
            Analytics.trackButtonClick("私信图标", "来惜-附近-附近动态");
            if (LaiXiApplication.handleUnLogin(mContext)) {
                return;
            }
            createConversation(item);
        });

        /**
         * 点击查看私密动态
         */
        helper.getView(R.id.txt_view_private_dynamic).setOnClickListener(v -> {
            // Private posts open the detail screen through startWithCanSee with the flags false
            // and true. This tap has no login check.
            NewMomentDetailActivity.startWithCanSee(mContext, item, false, true, helper.getAdapterPosition());
        });

        /**
         * 点击设置私密动态
         */
        helper.getView(R.id.txt_set_private_dynamic).setOnClickListener(v -> {
            // The private-settings screen opens only for a logged-in user; handleUnLogin returns
            // true and deals with the logged-out case itself.
            if (LaiXiApplication.handleUnLogin(mContext)) {
                return;
            }
            AppUtils.openActivity(mContext, GiftSecretActivity.class, null);
        });


        /**
         * 自己发布的动态显示可见范围
         */
        if (LaiXiApplication.tokenCustomerId.equals(item.customerId)) {
            // Only the poster sees a visibility label. showType "4" gives the friends-only text
            // and "2" the self-only text. Every other case hides the label, which clears what a
            // recycled row had shown.
            if ("2".equals(item.showType) || "4".equals(item.showType)) {
                helper.getView(R.id.txt_visible_label).setVisibility(View.VISIBLE);
                helper.setText(R.id.txt_visible_label, "4".equals(item.showType) ? "仅好友可见" : "仅自己可见");
            } else {
                helper.getView(R.id.txt_visible_label).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.txt_visible_label).setVisibility(View.GONE);
        }
    }

    private void createConversation(HomeFollowPostBean data) {
        // If the messaging client is not logged in, a login is started and the user is told to
        // retry. No chat screen opens on this tap.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            new NimLoginHelper(mContext).login2();
            ToastHelper.showToast(mContext, mContext.getString(R.string.unlog_im_tips));
            return;
        }
        // The chat screen receives the poster's id, a paid flag, a source value of 1, and whether
        // sex equals "1".
        Intent intent = new Intent(mContext, NimChatActivity.class);
        intent.putExtra("target_id", data.customerId);
        intent.putExtra("is_pay", true);
        intent.putExtra("from", 1);
        LogUtil.log(data.sex + "是男的?" + "1".equals(data.sex));
        intent.putExtra("target_ismale", "1".equals(data.sex));
        mContext.startActivity(intent);
    }

    /**
     * 获取字符串,以"0"代替空值
     *
     * @param content 源文本内容
     */
    private String getVertifyStr(String content) {
        // Used for every counter and text the row shows, and by the praise and gift increments, so
        // an empty value shows or counts as "0".
        return TextUtils.isEmpty(content) ? "0" : content;
    }

    /**
     * 检查登录，未登录时跳转登录页
     *
     * @return true:未登录 false:已登录
     */
    public boolean checkLogin() {
        // LaiXiApplication.ub being null counts as logged out. In that case the login screen is
        // opened and true is returned so the caller stops.
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(mContext, LoginActivity.class, null);
            return true;
        }
        return false;
    }

    /**
     * 屏蔽用户动态或不喜欢该动态
     *
     * @param type 类型(0:加入屏蔽,2:不喜欢)
     */
    private void hideDynamic(String type) {
        // One request covers both block ("0") and dislike ("2"). The success handler branches on
        // the same type string, and any other type only posts the event.
        mCoreDynamicApi.submitForm(LaiXiApplication.tokenCustomerId, type, item.customerId, item.actionId, this, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> data) {
                // With a shield listener set, the listener takes over and the method returns
                // before the event is posted.
                if ("0".equals(type)) {
                    if (mNewDynamicAdapter.mOnShieldSuccessListener != null) {
                        mNewDynamicAdapter.mOnShieldSuccessListener.onShiledSuccess();
                        return;
                    } else {
                        // Every row by the same customer is gathered first and removed in one
                        // removeAny call. This avoids changing the adapter list while looping over
                        // it. Example: three posts by one user all disappear after a single block.
                        List<HomeFollowPostBean> shiledStatuses = new ArrayList<>();
                        for (HomeFollowPostBean dynamic : mNewDynamicAdapter.getData()) {
                            if (item.customerId.equals(dynamic.customerId)) {
                                shiledStatuses.add(dynamic);
                            }
                        }
                        // The after-delete listener runs only in this local-removal path and after
                        // the toast.
                        mNewDynamicAdapter.removeAny(shiledStatuses);
                        ToastHelper.showToast(mContext, "屏蔽成功");
                        if (mNewDynamicAdapter.mAfterDeleteSuccessListener != null) {
                            mNewDynamicAdapter.mAfterDeleteSuccessListener.afterDeleteSuccess();
                        }
                    }
                } else if ("2".equals(type)) {
                    // A dislike removes just this moment. A registered unlike listener takes over
                    // instead and skips the event.
                    if (mNewDynamicAdapter.mUnLikeSuccessListener != null) {
                        mNewDynamicAdapter.mUnLikeSuccessListener.onUnLikeSuccess();
                        return;
                    } else {
                        // As with delete, the position of this moment in the adapter data is
                        // looked up inside the callback.
                        int position = mNewDynamicAdapter.getData().indexOf(item);
                        if (position >= 0) {
                            mNewDynamicAdapter.remove(position);
                        }
                    }
                }
                // Reached only when the local path ran, because each listener branch returns
                // first.
                EventBus.getDefault().post(new Event.FollowMomentEvent());
            }

            @Override
            public void onFailed(String flag, String msg) {
                ToastHelper.showToast(mContext, msg);
            }
        });
    }

    private void showLeaderDialog() {
        String latitude = item.positionLatitude;
        String longitude = item.positionLongitude;
        // The navigation dialog opens only if the device's latitude is known (non-zero) and the
        // post has a latitude. An empty longitude falls back to "0".
        if ((AppConfig.currentLatitude != 0 && !TextUtils.isEmpty(latitude))) {
            MapNavDialog mapNavDialog = new MapNavDialog(mContext, R.style.testDialog);
            // latitude cannot be empty here after the check above, so only the longitude fallback
            // can apply.
            String latitude1 = TextUtils.isEmpty(latitude) ? "0" : latitude;
            String longitude1 = TextUtils.isEmpty(longitude) ? "0" : longitude;
            mapNavDialog.setRoute(AppConfig.currentLatitude, AppConfig.currentLongitude, Double.parseDouble(latitude1),
                    Double.parseDouble(longitude1), "");
            mapNavDialog.show();
        }
    }

    /********************************************************************************************************************************
     * 点赞、取消赞 操作
     *********************************************************************************************************************************/

    /**
     * 点赞
     *
     * @param view 点击的view
     */
    private void makeLike(View view) {
        // The fixed 1 and 0 arguments and item.liveId are sent as they are. The bean and the row
        // change only in onSuccess, so a failed request leaves the counter and icon untouched.
        mCoreDynamicApi.sendPraiseBean(1, 0, LaiXiApplication.tokenCustomerId, item.actionId, this,
                new ApiCallback<PraiseBean>() {
                    @Override
                    public void onSuccess(PraiseBean data) {
                        // The bean is updated as well as the views, so a later rebind of this row
                        // shows the new state and the next tap sends the unlike request.
                        item.isPraise = "1";
                        // praiseCnt is parsed as an integer, with an empty count read as "0" as
                        // in getVertifyStr. Example: "12" becomes "13".
                        int praiseCount = Integer.parseInt(getVertifyStr(item.praiseCnt));
                        item.praiseCnt = "" + (praiseCount + 1);
                        mTvPraiseCount.setText(item.praiseCnt);
                        mIvPraise.setSelected(true);
                        // The tapped view shrinks to 0.8 and back on both axes over 200 ms as
                        // visual feedback. The two animators start separately, without an
                        // AnimatorSet.
                        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1f).setDuration(200);
                        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1f).setDuration(200);
                        animX.start();
                        animY.start();
                    }

                    @Override
                    public void onFailed(String flag, String msg) {
                        ToastHelper.showToast(mContext, msg);
                    }
                }, item.liveId);
    }

    /**
     * 取消赞
     *
     * @param view 点击的view
     */
    private void quitePraise(View view) {
        // Mirrors makeLike with sendPraise and a String result. The flag and count change only
        // after the server confirms.
        mCoreDynamicApi.sendPraise(1, 0, LaiXiApplication.tokenCustomerId, item.actionId, this,
                new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        item.isPraise = "0";
                        // Here praiseCnt is parsed directly, without the getVertifyStr fallback
                        // used in makeLike. Example: "13" becomes "12".
                        int praiseCount = Integer.parseInt(item.praiseCnt);
                        item.praiseCnt = "" + (praiseCount - 1);
                        mTvPraiseCount.setText(item.praiseCnt);
                        mIvPraise.setSelected(false);
                    }

                    @Override
                    public void onFailed(String flag, String msg) {
                        ToastHelper.showToast(mContext, msg);
                    }
                }, item.liveId);
    }

    /********************************************************************************************************************************
     * 礼物打赏
     *********************************************************************************************************************************/

    /**
     * 打赏礼物
     */
    final void realSendGift(GiftBean giftBean, String giftType, String giftTarget, String actionType, String pacakageId) {
        try {
            // A new loading dialog is made on every call, so isAdded is false and it is always
            // shown. It cannot be cancelled, so it closes only when a callback or the catch block
            // dismisses it.
            mLoadingDialogFragment = LoadingDialogFragment.newInstance("正在赠送，请稍后...");
            if (!mLoadingDialogFragment.isAdded()) {
                mLoadingDialogFragment.show(mContext.getFragmentManager(), "");
            }
            mLoadingDialogFragment.setCancelable(false);
            // Gift number, id, price and updateTime come from the chosen GiftBean. An empty string
            // fills one slot, and the caller's giftType, actionType and package id follow in that
            // order.
            mGiftSendImp.sendLiveGift(giftBean.giftNum, LaiXiApplication.tokenCustomerId,
                    giftTarget, giftBean.id, giftBean.giftPrice,
                    giftBean.updateTime, "", giftType, actionType, pacakageId, this, new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            if (mLoadingDialogFragment != null && mLoadingDialogFragment.isAdded()) {
                                mLoadingDialogFragment.dismiss();
                            }
                            // Both dialogs are closed on success and failure alike; the isAdded
                            // checks skip a dialog already gone.
                            if (mGiftDialogFragment != null && mGiftDialogFragment.isAdded()) {
                                mGiftDialogFragment.dismiss();
                            }
                            //动态的礼物赠送
                            int giftCount = Integer.parseInt(getVertifyStr(item.giftCnt));
                            item.giftCnt = "" + (giftCount + 1);
                            //更新礼物数
                            mTvGiftCount.setText(item.giftCnt);
                            // Only sends that carry a package id post SendPlatGiftSuccessEvent
                            // with the gift number, so listeners can update that count.
                            if (!TextUtils.isEmpty(pacakageId)) {
                                EventBus.getDefault().post(new Event.SendPlatGiftSuccessEvent(giftBean.giftNum));
                            }
                            ToastHelper.showToast(mContext, "礼物赠送成功");
                        }

                        @Override
                        public void onFailed(String flag, String msg) {
                            if (mLoadingDialogFragment != null && mLoadingDialogFragment.isAdded()) {
                                mLoadingDialogFragment.dismiss();
                            }
                            if (mGiftDialogFragment != null && mGiftDialogFragment.isAdded()) {
                                mGiftDialogFragment.dismiss();
                            }
                            // These two failure flags lead to a recharge prompt, whose positive
                            // button opens RechargeActivity. Any other flag only shows the server
                            // message.
                            if ("-14".equals(flag) || "-6".equals(flag)) {
                                DialogUtils.showConfirmDialog(mContext, mContext.getString(R.string.txt_money_not_full), mContext.getString(R.string.dialog_recharge_txt), mContext.getString(R.string.text_cancel), new DialogCallback() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        RechargeActivity.start(mContext, null);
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
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request, such as one from a
            // null giftBean. It closes the loading dialog but leaves the gift dialog open.
            e.printStackTrace();
            ToastHelper.showToast(mContext, "发送礼物异常");
            if (mLoadingDialogFragment != null && mLoadingDialogFragment.isAdded()) {
                mLoadingDialogFragment.dismiss();
            }
        }
    }

    /********************************************************************************************************************************
     * 关注相关处理
     *********************************************************************************************************************************/

    /**
     * 关注或取消关注
     */
    private void changeRelationType() {

        // The relation captured here decides both which request is sent and how the success
        // callback updates the list. An empty value counts as 0.
        int relation = TextUtils.isEmpty(item.relationType) ? 0 : Integer.parseInt(item.relationType);

        // The user cannot follow themselves; this returns before any request is made.
        if (LaiXiApplication.tokenCustomerId.equals(item.customerId)) {
            ToastHelper.showToast(mContext, "亲，您不能关注自己哦");
            return;
        }

        try {
            //取消关注
            if (relation == 2) {
                // Relation 2 is sent through removeFollow and relation 1 through unfollow. Every
                // other value, including 0 and 3, sends follow.
                mProtocol.removeFollow(LaiXiApplication.tokenCustomerId, item.customerId + "", this);
            }
            //取消关注
            else if (relation == 1) {
                mProtocol.unfollow(LaiXiApplication.tokenCustomerId, item.customerId + "", this);
            }
            //关注
            else {
                mProtocol.follow(LaiXiApplication.tokenCustomerId, item.customerId + "", this);
            }

            // The listener is registered on the shared mProtocol, so the latest caller's listener
            // handles the result.
            mProtocol.setListener(new BaseRequest.ResultListener<BaseUrlBean>() {
                @Override
                public void successCallback(BaseUrlBean data) {
                    List<HomeFollowPostBean> driveItems = mNewDynamicAdapter.getData();

                    // Success for relation 1 or 2 sets relationType "0" on every post by this
                    // customer. Relation 0 or 3 sets "1". Any other value changes no rows.
                    if (relation == 2 || relation == 1) {

                        // Every post by the same customer is changed, not just this one, so all
                        // their rows agree after the refresh.
                        for (int i = 0; i < driveItems.size(); i++) {
                            if (item.customerId.equals(driveItems.get(i).customerId)) {
                                driveItems.get(i).relationType = "0";
                            }
                        }

                        ToastHelper.showToast(mContext, "您已取消关注");
                    }
                    //关注
                    else if (relation == 3 || relation == 0) {
                        // Example: with relation "3", a follow request is sent and, on success,
                        // each of the customer's posts gets relationType "1".
                        for (int i = 0; i < driveItems.size(); i++) {
                            if (item.customerId.equals(driveItems.get(i).customerId)) {
                                driveItems.get(i).relationType = "1";
                            }
                        }
                        ToastHelper.showToast(mContext, "关注成功");
                    }
                    // Redraws the whole list so every row by this customer rebinds with the new
                    // relationType.
                    mNewDynamicAdapter.notifyDataSetChanged();
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    ToastHelper.showToast(mContext, AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the default bottom-menu handler. Because the more-icon listener reads the field
     * when tapped, calling this after bindEvent still takes effect.
     */
    public void setOnActionListener(BottomMenuDialogFragment.OnMomentActionListener actionListener) {
        this.mOnActionListener = actionListener;
    }
}
