/*
 * Bottom-anchored dialog that loads one live-room user's details, shows their profile, distance
 * and levels, and offers follow, report and room-management actions. initView builds the level
 * lookup tables and starts loadUserDetail; on success bindDetail fills the views and stores
 * detailBean, then updateActionVisibility picks which buttons show from opTarget, target and the
 * ids passed in. Clicks and menu choices open confirm dialogs and API calls that read detailBean,
 * and their outcomes go to the UserDetailListener set by the host, after which the dialog mostly
 * dismisses itself. The warn and mute-broadcast sub-dialogs report back through the
 * OnLiveActionListener methods.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.live.activity.LiveZeGoLiveRoomAdminActivity;
import com.fennoren.ziliao.ui.dialogs.LiveActionMenuDialogFragment;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoChatControlFragment;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户详情
 */
public class ZeGoLiveUserDetailDialogFragment extends BaseSupportDialogFragment implements ZeGoWarnOrNoLivingDialogFragment.OnLiveActionListener {
    //所有者
    private static final String KEY_OWNER_ID = "param1";
    private static final String KEY_CUSTOMER_ID = "param2";
    //直播ID
    private static final String KEY_LIVE_ID = "param3";
    //房主id
    private static final String KEY_ROOM_ID = "param4";
    /**
     * Argument keys read back in onCreate; newInstance and onCreate must use the same key for each
     * value.
     */
    private static final String KEY_NICK_NAME = "param5";
    private static final String KEY_SOURCE_TYPE = "param6";
    private static final String KEY_LIVE_ENDED = "param7";
    @BindView(R.id.fl_user_detail_dialog)
    FrameLayout mRootView;
    /**
     * Copied from the arguments in onCreate; ownerId compared with roomId decides whether
     * updateOwnerActions or updateTargetActions runs, and customerId is the id sent to every
     * action API and listener call.
     */
    private String ownerId;
    private String customerId;
    private String liveId;
    private String roomId;
    /**
     * Starts as the argument value and is replaced by the loaded nickName in bindDetail, so
     * confirm texts and result beans use the server's name once loaded.
     */
    private String nickName;

    private LiveApi apiClient;
    /**
     * Null until the first successful load; click handlers check it before acting, and the result
     * handlers copy fields from it into the beans they forward.
     */
    private ZeGoLiveDetailBean detailBean;
    /**
     * Set by the host through setListener and may be null; most call sites check it before use.
     */
    private UserDetailListener listener;

    /**
     * Captured in onCreate only when arguments exist, and used as the context for toasts, confirm
     * dialogs and starting the admin list screen.
     */
    private FragmentActivity hostActivity;

    //头像
    @BindView(R.id.civ_live_user_head)
    CircleImageView civLiveUserHead;
    //名称
    @BindView(R.id.txt_live_user_detail_name)
    TextView txtLiveUserDetailName;
    //年龄
    @BindView(R.id.txt_live_user_detail_age)
    TextView txtLiveUserDetailAge;
    //地址
    @BindView(R.id.txt_live_user_detail_location)
    TextView txtLiveUserDetailLocation;
    //粉丝
    @BindView(R.id.txt_live_user_detail_fan)
    TextView txtLiveUserDetailFan;
    //等级
    @BindView(R.id.img_wealth_level)
    ImageView imgWealthLevel;
    @BindView(R.id.ll_level_info)
    LinearLayout llLevelInfo;
    @BindView(R.id.rl_rich_container)
    View mRlRichContainer;
    @BindView(R.id.ll_bottom_container)
    View mLLBottomContainer;
    //管理
    @BindView(R.id.txt_live_user_detail_admin)
    TextView txtLiveUserDetailAdmin;
    @BindView(R.id.ll_live_user_detail_name)
    LinearLayout llLiveUserDetailName;
    //关注
    @BindView(R.id.txt_live_detail_follow)
    TextView txtLiveDetailFollow;
    //举报
    @BindView(R.id.txt_live_user_detail_report)
    TextView txtLiveUserDetailReport;
    //个人主页
    @BindView(R.id.tv_personal_center)
    TextView mTvPersonalCenter;
    @BindView(R.id.tv_super_room_admin)
    TextView mTvSuperRoomAdmin;
    @BindView(R.id.txt_wealth_level_value)
    TextView txtWealthLevelValue;
    @BindView(R.id.txt_wealth_level_label)
    TextView txtWealthLevelLabel;
    @BindView(R.id.txt_anchor_level_label)
    TextView txtAnchorLevelLabel;
    @BindView(R.id.txt_anchor_level_value)
    TextView txtAnchorLevelValue;
    @BindView(R.id.img_anchor_level)
    ImageView imgAnchorLevel;
    @BindView(R.id.card_anchor_level)
    CardView mCardViewAnchorLevel;
    /**
     * The colour and icon tables for wealth level each hold 11 entries and updateWealthLevel
     * indexes both with one clamped index, so they must stay the same length.
     */
    private int[] richLevelIcons;
    private String[] richLevelColors;
    /**
     * Holds 4 colours, one per slot of richLevelThresholds, because bindDetail indexes it with
     * getLevelIndex.
     */
    private int[] anchorLevelColors;
    /**
     * Upper bounds for the anchor-level slots; getLevelIndex returns the first slot whose bound is
     * at least the level.
     */
    private int[] richLevelThresholds; // 等级阈值
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    private int[] authorLevelIcons;
    /**
     * When true, the admin button only shows a toast instead of opening the action menu.
     */
    private boolean liveEnded = false;
    /**
     * Used only when building the report source code: 1 maps to "2", 0 maps to "3".
     */
    private int sourceType;


    private boolean showActions;


    /**
     * Packs all values into the argument bundle so they survive fragment re-creation; the host
     * still has to call setListener on the returned instance.
     */
    public static ZeGoLiveUserDetailDialogFragment newInstance(int sourceType, String owerId, String customerId, String roomId, String liveId, String nickName, boolean liveEnded) {
        ZeGoLiveUserDetailDialogFragment fragment = new ZeGoLiveUserDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_OWNER_ID, owerId);
        args.putString(KEY_CUSTOMER_ID, customerId);
        args.putString(KEY_LIVE_ID, liveId);
        args.putString(KEY_ROOM_ID, roomId);
        args.putString(KEY_NICK_NAME, nickName);
        args.putInt(KEY_SOURCE_TYPE, sourceType);
        args.putBoolean(KEY_LIVE_ENDED, liveEnded);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every id stays null, and the later equals calls on them throw.
        if (getArguments() != null) {
            hostActivity = getActivity();
            ownerId = getArguments().getString(KEY_OWNER_ID);
            customerId = getArguments().getString(KEY_CUSTOMER_ID);
            liveId = getArguments().getString(KEY_LIVE_ID);
            roomId = getArguments().getString(KEY_ROOM_ID);
            nickName = getArguments().getString(KEY_NICK_NAME);
            sourceType = getArguments().getInt(KEY_SOURCE_TYPE);
            liveEnded = getArguments().getBoolean(KEY_LIVE_ENDED, false);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ze_go_live_user_detail_dialog, container, false);
        return view;
    }


    @Override
    protected void initView() {
        // The lookup arrays are built before loadUserDetail starts, because bindDetail indexes
        // into them when the response arrives.
        super.initView();
        //富豪
        //0灰、1棕、2橙、3浅蓝、4绿、5浅蓝、6深蓝、7粉色、8紫色、9红色、10金色
        richLevelColors = new String[]{"#8d898a", "#765a4c", "#d97628", "#a7b6c5", "#80dc56", "#20bbe2", "#3773fb", "#fb7dfc", "#994beb", "#fb4464", "#fdbc08"};
        richLevelIcons = new int[]{R.drawable.rich_level_one_icon,
                R.drawable.rich_level_two_icon,
                R.drawable.rich_level_three_icon,
                R.drawable.rich_level_four_icon,
                R.drawable.rich_level_five_icon,
                R.drawable.rich_level_six_icon,
                R.drawable.rich_level_seven_icon,
                R.drawable.rich_level_eight_icon,
                R.drawable.rich_level_nine_icon,
                R.drawable.rich_level_ten_icon,
                R.drawable.rich_level_eleven_icon
        };
        // 1-10级别一个阈值
        richLevelThresholds = new int[]{0, 10, 20, 30};
        // Both anchor tables have 4 entries to match the 4 thresholds, so any index from
        // getLevelIndex is in range.
        anchorLevelColors = new int[]{R.color.color_aaaaaa, R.color.color_ff8ccd, R.color.color_fb66c8, R.color.color_a201ff};
        authorLevelIcons = new int[]{R.drawable.author_level0_big, R.drawable.author_level1_big, R.drawable.author_level2_big, R.drawable.author_level3_big};
        apiClient = new LiveApi();
        loadUserDetail();
    }

    /**
     * Sends liveId, ownerId and customerId with the fragment as owner of the request; success
     * binds and updates buttons, failure shows the server message and closes the whole dialog.
     */
    private void loadUserDetail() {
        try {
            apiClient.getAnchorStageInfo(liveId, ownerId, customerId, this,
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            // Binding must come before updateActionVisibility, since that method
                            // reads detailBean, which bindDetail assigns.
                            ZeGoLiveDetailBean bean = (ZeGoLiveDetailBean) obj;
                            bindDetail(bean);
                            updateActionVisibility();
                            // The views may already be unbound when the response arrives, so the
                            // loading layout is only dismissed if it still exists.
                            if (mEmptyLayout == null) {
                                return;
                            }
                            mEmptyLayout.dismiss();
                        }

                        @Override
                        public void onFailed(String errno, String error) {
                            ToastHelper.showToast(hostActivity, error);
                            if (mEmptyLayout != null) {
                                mEmptyLayout.dismiss();
                            }
                            // A failed load does not leave an error screen for retry; the dialog
                            // closes after the toast.
                            dismissAllowingStateLoss();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateActionVisibility() {
        // Rules apply in order and later ones override: the owner or target branch sets visibility
        // first, then viewing one's own id hides admin and report, then stayFlag "0" hides admin.
        // A null id or bean is caught and leaves the earlier settings in place.
        try {
            //是否是房间所属
            if (ownerId.equals(roomId)) {
                updateOwnerActions();
            } else {
                updateTargetActions();
            }
            if (LaiXiApplication.tokenCustomerId.equals(customerId)) {
                txtLiveUserDetailAdmin.setVisibility(View.GONE);
                txtLiveUserDetailReport.setVisibility(View.GONE);
            }
            if ("0".equals(detailBean.stayFlag)) {
                txtLiveUserDetailAdmin.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("SetTextI18n")
    private void updateTargetActions() {
        // target 2 passes GONE and target 3 passes VISIBLE as the admin state for opTarget 1 and
        // 2; opTarget 0 and 3 ignore that value.
        if (detailBean.target == 2) {
            updateAdminVisibility(View.GONE);
        } else if (detailBean.target == 3) {
            updateAdminVisibility(View.VISIBLE);
        } else {
            // For any other target the admin button is hidden after the call, so for example
            // opTarget 0 ends with report shown and admin hidden.
            updateAdminVisibility(View.VISIBLE);
            txtLiveUserDetailAdmin.setVisibility(View.GONE);

        }
    }

    @SuppressLint("SetTextI18n")
    private void updateAdminVisibility(int value) {
        // opTarget values outside 0 to 3 leave both buttons as they were in the layout.
        switch (detailBean.opTarget) {
            case 0:
                txtLiveUserDetailAdmin.setVisibility(View.VISIBLE);
                txtLiveUserDetailReport.setVisibility(View.VISIBLE);
                break;
            case 1:
                txtLiveUserDetailAdmin.setVisibility(value);
                txtLiveUserDetailReport.setVisibility(View.VISIBLE);
                break;
            case 2:
                txtLiveUserDetailAdmin.setVisibility(value);
                txtLiveUserDetailReport.setVisibility(View.VISIBLE);
                break;
            case 3:
                showSuperAdminView();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateOwnerActions() {
        // Unlike the target rules, opTarget 1 here hides both admin and report, and opTarget 2
        // shows both.
        switch (detailBean.opTarget) {
            case 0:
                txtLiveUserDetailAdmin.setVisibility(View.VISIBLE);
                txtLiveUserDetailReport.setVisibility(View.VISIBLE);
                break;
            case 1:
                txtLiveUserDetailAdmin.setVisibility(View.GONE);
                txtLiveUserDetailReport.setVisibility(View.GONE);
                break;
            case 2:
                txtLiveUserDetailAdmin.setVisibility(View.VISIBLE);
                txtLiveUserDetailReport.setVisibility(View.VISIBLE);
                break;
            case 3:
                showSuperAdminView();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void showSuperAdminView() {
        // Replaces the normal profile with a compact name-and-id line in a special colour and
        // hides all action areas, so no action button can be reached.
        txtLiveUserDetailAdmin.setVisibility(View.GONE);
        txtLiveUserDetailReport.setVisibility(View.GONE);
        llLiveUserDetailName.setVisibility(View.GONE);
        txtLiveUserDetailLocation.setVisibility(View.GONE);
        llLevelInfo.setVisibility(View.GONE);
        txtLiveUserDetailName.setText(detailBean.nickName + "·" + detailBean.customerId);
        txtLiveUserDetailName.setTextColor(getResources().getColor(R.color.color_super_admin));
        mTvSuperRoomAdmin.setVisibility(View.VISIBLE);
        mLLBottomContainer.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {
        super.initData();
        // Tapping the empty layout reissues the same request through retryLoad.
        mEmptyLayout.setOnLayoutListener(new EmptyLayout.OnLayoutClickListener() {
            @Override
            public void onLayoutClick() {
                retryLoad();
            }
        });
    }

    private void retryLoad() {
        // Sets the layout to type 2 before the request goes out again; the result still flows
        // through loadUserDetail's callbacks.
        mEmptyLayout.setErrorType(2);
        loadUserDetail();
    }

    @SuppressLint("SetTextI18n")
    private void bindDetail(ZeGoLiveDetailBean bean) {
        try {
            String centerName;
            // The pronoun for the home-page label comes from bean.sex through
            // LaiXiApplication.isLady.
            if (LaiXiApplication.isLady(bean.sex)) {
                centerName = "她";
            } else {
                centerName = "他";
            }
            mTvPersonalCenter.setText(centerName + "的主页");
            // Assigned only after the first view update succeeds; a null view before this line
            // would leave detailBean null and the click handlers inactive.
            this.detailBean = bean;
            //头像
            ImageLoader.load(civLiveUserHead).display(bean.photo + ApiUrls.resize200Suffix, R.mipmap.app_logo);
            this.nickName = bean.nickName;
            //名称
            txtLiveUserDetailName.setText(detailBean.nickName);
            txtLiveUserDetailAge.setText(bean.age + "岁");
            // The selected state of the age view is true only when sex is 0, which lets the
            // layout's selector style it.
            txtLiveUserDetailAge.setSelected(bean.sex == 0);
            // Distance is hidden when distanceOpenFlag is 3, or when it is 2 and relation is not
            // 2; for example flag 2 with relation 1 shows only the fixed hidden label, while flag
            // 2 with relation 2 shows the distance.
            boolean hideDistance = bean.distanceOpenFlag == 3 || (bean.distanceOpenFlag == 2 && bean.relation != 2);
            String distanceStr = hideDistance ? "隐身" : "距你 " + bean.dis + "km";

            // Location and the bottom action row are hidden when the loaded user is the signed-in
            // user.
            txtLiveUserDetailLocation.setVisibility(LaiXiApplication.isMySelf(bean.customerId) ? View.GONE : View.VISIBLE);
            mLLBottomContainer.setVisibility(LaiXiApplication.isMySelf(bean.customerId) ? View.GONE : View.VISIBLE);
            // When the shown user's id equals roomId a different follow label is used; any
            // non-zero relation shows the followed label instead.
            if (customerId.equals(roomId)) {
                txtLiveDetailFollow.setText(bean.relation == 0 ? R.string.text_follow_txt : R.string.fragment_contact_detail_tips11);
            } else {
                txtLiveDetailFollow.setText(bean.relation == 0 ? R.string.contact_focus : R.string.fragment_contact_detail_tips11);
            }
            txtLiveDetailFollow.setSelected(bean.relation != 0);
            txtLiveDetailFollow.setTextColor(Utils.getColor(bean.relation == 0 ? R.color.pinkColor : R.color.gray));
            // A hidden distance drops the location too; otherwise the text is the location, a
            // separator, then the distance.
            txtLiveUserDetailLocation.setText(hideDistance ? distanceStr : bean.location + " · " + distanceStr);
            txtLiveUserDetailFan.setText(" 粉丝" + bean.fansCnt);
            // An empty levelId hides the wealth badge; a non-numeric one makes parseInt throw,
            // which the NullPointerException catch below does not handle.
            if (!TextUtils.isEmpty(bean.levelId)) {
                txtWealthLevelValue.setText(bean.levelId + "");
                updateWealthLevel(Integer.parseInt(bean.levelId));
                mRlRichContainer.setVisibility(View.VISIBLE);
            } else {
                mRlRichContainer.setVisibility(View.GONE);
            }
            txtAnchorLevelValue.setText(bean.anchorLevel + "");
            if (!TextUtils.isEmpty(bean.anchorLevel)) {
                // The anchor level picks both icon and card colour through getLevelIndex, so level
                // 5 gives slot 1 and level 35 gives slot 3.
                int index = Integer.parseInt(bean.anchorLevel);
                if (imgAnchorLevel != null) {
                    imgAnchorLevel.setImageResource(authorLevelIcons[getLevelIndex(index)]);
                }

                if (mCardViewAnchorLevel != null) {
                    mCardViewAnchorLevel.setCardBackgroundColor(getResources().getColor(anchorLevelColors[getLevelIndex(index)]));
                }
            } else {
                // Only the card is hidden when the anchor level is empty; its value text was
                // already set above.
                mCardViewAnchorLevel.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    @SuppressLint("SetTextI18n")
    @OnClick({R.id.txt_live_detail_follow, R.id.civ_live_user_head, R.id.txt_live_user_detail_admin, R.id.txt_live_user_detail_report, R.id.tv_personal_center})
    public void onClick(View v) {
        // Tracking at the end runs for every click, including the cases that break early.
        switch (v.getId()) {
            case R.id.civ_live_user_head:
            case R.id.tv_personal_center:
                // Head and home-page taps hand the id to the host and close the dialog even when
                // no listener is set.
                if (listener != null) {
                    listener.onHeadClick(customerId);
                }
                dismissAllowingStateLoss();
                break;
            //关注
            case R.id.txt_live_detail_follow:
                // relation 0 means not yet followed, so the tap follows; any other value goes
                // through onFollowRequest, whose callback restores the unfollowed state.
                if (listener != null && detailBean != null) {
                    if (detailBean.relation == 0) {
                        listener.onFollow(customerId, s -> onFollowSuccess(s));
                    } else {
                        listener.onFollowRequest(detailBean, () -> onUnfollowSuccess());
                    }
                }
                break;
            case R.id.txt_live_user_detail_admin: {
                if (detailBean == null) {
                    break;
                }
                // The live-ended check comes before the menu so no management action can start
                // after the broadcast ends.
                if (liveEnded) {
                    ToastHelper.showToast(hostActivity, "直播已结束");
                    break;
                }
                showActionMenu();
                break;
            }
            case R.id.txt_live_user_detail_report: {
                if (detailBean == null) {
                    break;
                }
                //举报
                HomeFollowPostBean detailBean = new HomeFollowPostBean();
                detailBean.liveId = "";
                detailBean.customerId = customerId;
                detailBean.sex = "" + this.detailBean.sex;

                String source = "";
                // Source code: "1" when the shown user's id equals roomId, otherwise "2" for
                // sourceType 1 and "3" for sourceType 0; any other sourceType leaves it empty.
                if (customerId.equals(roomId)) {
                    source = "1";
                } else if (sourceType == 1) {
                    source = "2";
                } else if (sourceType == 0) {
                    source = "3";
                }
                if (listener != null) {
                    listener.onReport(detailBean, source, "");
                }
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onFollowSuccess(String s) {
        if (txtLiveDetailFollow != null) {
            txtLiveDetailFollow.setVisibility(View.VISIBLE);
            txtLiveDetailFollow.setText(R.string.fragment_contact_detail_tips11);
            // The follow result arrives as text and is parsed as a double, then truncated, so
            // "1.0" becomes relation 1.
            Double aDouble = Double.valueOf(s);
            this.detailBean.relation = aDouble.intValue();
            // The state and fan count are updated only when the follow view still exists, so a
            // callback after the view is gone changes nothing.
            this.detailBean.fansCnt++;
            txtLiveDetailFollow.setTextColor(getResources().getColor(R.color.gray));
            txtLiveUserDetailFan.setText(" 粉丝" + this.detailBean.fansCnt);
        }
        SensorsDataAutoTrackHelper.trackTabHost(s);
    }

    private void onUnfollowSuccess() {
        // Skips everything, including the relation reset, when the view is already gone.
        if (txtLiveDetailFollow == null) {
            return;
        }

        txtLiveDetailFollow.setVisibility(View.VISIBLE);
        if (customerId.equals(roomId)) {
            txtLiveDetailFollow.setText(R.string.text_follow_txt);
        } else {
            txtLiveDetailFollow.setText(R.string.contact_focus);
        }
        txtLiveDetailFollow.setTextColor(getResources().getColor(R.color.pinkColor));
        this.detailBean.relation = 0;
        // Never lets the local fan count go below zero, for example when it was 0 before the
        // unfollow.
        if (this.detailBean.fansCnt > 0) {
            this.detailBean.fansCnt--;
        }
        txtLiveUserDetailFan.setText(" 粉丝" + this.detailBean.fansCnt);


    }

    private void showActionMenu() {
        // speak 0 is read as the muted state, and ownership comes from ownerId equal to roomId,
        // the same test updateActionVisibility uses.
        boolean isMuteStatus = detailBean.speak == 0;
        boolean isOwnerUser = this.ownerId.equals(this.roomId);

        // The menu is shown with the child fragment manager, so it belongs to this dialog; the
        // label the user picks comes back as a string into handleMenuAction.
        LiveActionMenuDialogFragment.newInstance(
                isMuteStatus,
                detailBean.opTarget,
                detailBean.target,
                isOwnerUser
        ).setListener(s -> handleMenuAction(s)).show(getChildFragmentManager(), "");
    }

    @SensorsDataInstrumented
    private void handleMenuAction(String menuItem) {
        // Matches the exact label strings the menu returns; an unmatched label does nothing but is
        // still tracked.
        switch (menuItem) {
            case "警告":
                showWarnDialog();
                break;
            case "设为房管":
                showSetAdminDialog();
                break;
            case "管理员列表":
                LiveZeGoLiveRoomAdminActivity.start(hostActivity, roomId);
                dismissAllowingStateLoss();
                break;
            case "取消管理":
                showCancelAdminDialog();
                break;
            case "禁播":
                showMuteBroadcastDialog();
                break;
            case "恢复发言":
                showRestoreSpeakDialog();
                break;
            case "拉黑":
                showBlacklistDialog();
                break;
            case "禁言":
                showMuteChatDialog();
                break;
            case "踢出":
                showKickDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackTabHost(menuItem);
    }

    private void showMuteBroadcastDialog() {
        // Mode 1 is passed here and mode 0 for warnings; in both cases the result comes back
        // through onWarnReasonSubmitted or onActionDone.
        ZeGoWarnOrNoLivingDialogFragment fragment = ZeGoWarnOrNoLivingDialogFragment.newInstance(1, liveId, roomId, nickName);
        fragment.setListener(this);
        // Shown with the parent's fragment manager, so the sub-dialog is a sibling of this dialog
        // rather than its child.
        fragment.show(getFragmentManager(), "");
    }

    private void showWarnDialog() {
        ZeGoWarnOrNoLivingDialogFragment fragment = ZeGoWarnOrNoLivingDialogFragment.newInstance(0, liveId, roomId, nickName);
        fragment.show(getFragmentManager(), "");
        fragment.setListener(this);
    }

    private void showCancelAdminDialog() {
        DialogUtils.showDialog(hostActivity, "温馨提示", "您确定将" + nickName + "取消房管吗？", "确定", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Inside this anonymous DialogCallback, this is the callback object, not the
                // fragment; "0" is the flag passed to remove the admin role.
                apiClient.setRoomAdmin(roomId, LaiXiApplication.tokenCustomerId, customerId, "0", this, new BaseResponseCallback<ZeGoLiveDetailBean>() {
                    @Override
                    public void onSuccess(ZeGoLiveDetailBean obj) {
                        handleDetail(obj);
                    }

                    public void handleDetail(ZeGoLiveDetailBean bean) {
                        ToastHelper.showToast(hostActivity, "取消房管成功");
                        // The response bean lacks display fields, so name, level icon and anchor
                        // level are copied from the loaded details before it reaches the host.
                        bean.nickName = nickName;
                        bean.levelIcon = detailBean.levelIcon;
                        bean.anchorLevel = detailBean.anchorLevel;
                        listener.onAdminChanged(false, bean);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailed(String errno, String error) {
                        // A result that arrives after the fragment is detached shows no toast.
                        if (!isAdded()) {
                            return;
                        }
                        // Error "10001" shows the app's generic network message; any other code
                        // shows the server's text.
                        ToastHelper.showToast(hostActivity, "10001".equals(errno) ? AppConfigUtil.netErrorTips : "" + error);
                    }
                });
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    private void showSetAdminDialog() {
        DialogUtils.showDialog(hostActivity, "温馨提示", "您确定将" + nickName + "设置为房管吗？", "确定", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Same call as the cancel flow but with flag "1"; on success the host gets true
                // with the enriched bean.
                apiClient.setRoomAdmin(roomId, LaiXiApplication.tokenCustomerId, customerId, "1", this, new BaseResponseCallback<ZeGoLiveDetailBean>() {
                    @Override
                    public void onSuccess(ZeGoLiveDetailBean obj) {
                        handleDetail(obj);
                    }

                    public void handleDetail(ZeGoLiveDetailBean bean) {

                        ToastHelper.showToast(hostActivity, "设为房管成功");
                        bean.nickName = nickName;
                        bean.levelIcon = detailBean.levelIcon;
                        bean.anchorLevel = detailBean.anchorLevel;
                        listener.onAdminChanged(true, bean);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFailed(String errno, String error) {
                        if (!isAdded()) {
                            return;
                        }
                        ToastHelper.showToast(hostActivity, "10001".equals(errno) ? AppConfigUtil.netErrorTips : "" + error);
                    }
                });
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }


    private void showRestoreSpeakDialog() {
        DialogUtils.showDialog(hostActivity, "您确定将" + nickName + "恢复发言吗？", "恢复后此用户可以继续在房间发言。", "确定", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // Each confirm dialog maps to one operation code: "1" kick, "2" mute, "3" restore
                // speech, "4" blacklist.
                submitOperation("3");
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }


    private void showBlacklistDialog() {
        DialogUtils.showDialog(hostActivity, "您确定将" + nickName + "拉黑吗？", "拉黑后，此用户无法继续观看您的任何直播。在“设置-黑名单”中解除，是否确认？", "确定", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                submitOperation("4");
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }


    private void showMuteChatDialog() {
        DialogUtils.showDialog(hostActivity, "您确定将" + nickName + "禁言吗？", "禁言后，此用户15分钟内不可在此房间发言。", "确定", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                submitOperation("2");
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    private void showKickDialog() {
        DialogUtils.showDialog(hostActivity, "您确定将" + nickName + "踢出房间吗？", "踢出后，此用户不可再进入当前直播间。", "确定", "取消", new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                submitOperation("1");
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    private void submitOperation(final String operation) {
        // The loading indicator is closed on both success and failure paths before any other work.
        showLoading("正在处理中...");
        apiClient.kickOrMuteViewer(customerId, roomId, operation, this, new ApiCallback() {
            @Override
            public void onFailed(String errno, String error) {
                dismissLoading();
                // dismissLoading runs before this check, so the indicator closes even when the
                // fragment is already detached.
                if (!isAdded()) {
                    return;
                }
                ToastHelper.showToast(hostActivity, "10001".equals(errno) ? AppConfigUtil.netErrorTips : "" + error);
            }

            @Override
            public void onSuccess(Object obj) {
                ZeGoLiveDetailBean bean = (ZeGoLiveDetailBean) obj;
                // The result bean gets the target id, the current target and the name, so
                // listeners can update their lists without another lookup.
                bean.customerId = customerId;
                bean.target = detailBean.target;
                dismissLoading();
                bean.nickName = nickName;
                switch (operation) {
                    case "1":
                        if (listener != null) {
                            bean.customerId = customerId;
                            listener.onKicked(bean);
                        }
                        dismissAllowingStateLoss();
                        break;

                    case "2":
                        // Muting always records speak 0 locally, while restoring records speak 1
                        // only when a listener exists; every branch then closes the dialog.
                        detailBean.speak = 0;
                        if (listener != null) {
                            listener.onMuted(bean);
                        }
                        dismissAllowingStateLoss();
                        break;
                    case "3":
                        if (listener != null) {
                            detailBean.speak = 1;
                            listener.onSpeakRestored(bean);
                        }
                        dismissAllowingStateLoss();
                        break;
                    case "4":
                        if (listener != null) {
                            listener.onRemoved(bean);
                        }
                        dismissAllowingStateLoss();
                        break;
                }
            }
        });
    }


    /**
     * Must be called before the user acts; call sites with no null check use it directly.
     */
    public void setListener(UserDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWarnReasonSubmitted(String s) {
        if (listener != null) {
            listener.onWarned(s);
        }
        dismissAllowingStateLoss();
    }


    @Override
    public void onActionDone(String customerID, String t1, String t2) {
        if (listener != null) {
            listener.onWarn(customerID, t1, t2);
        }
        dismissAllowingStateLoss();
    }


    /**
     * Callbacks the host implements to carry out or reflect each action; the follow callbacks
     * receive a listener that updates this dialog when the host finishes.
     */
    public interface UserDetailListener {
        void onReport(HomeFollowPostBean detailBean, String source, String streamId);

        void onKicked(ZeGoLiveDetailBean bean);

        void onFollowRequest(ZeGoLiveDetailBean detailBean, LiveZeGoChatControlFragment.FocusCancelListener focusCancelListener);

        void onFollow(String customerId, LiveZeGoChatControlFragment.FocusAddListener listener);

        void onWarn(String s, String s1, String s2);

        void onAdminChanged(boolean b, ZeGoLiveDetailBean bean);

        void onMuted(ZeGoLiveDetailBean bean);

        void onHeadClick(String customerId);

        void onSpeakRestored(ZeGoLiveDetailBean bean);

        void onWarned(String s);

        void onRemoved(ZeGoLiveDetailBean bean);
    }

    @Override
    public void onStart() {
        super.onStart();

        // 获取 Dialog 的 Window
        Window window = getDialog().getWindow();
        if (window != null) {
            // 设置 Window 的大小
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // Anchors the window to the bottom at full width with content height, and attaches
                // the enter and exit animation.
                params.gravity = Gravity.BOTTOM; // 设置对话框底部显示
                params.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度为 MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度为 WRAP_CONTENT

                window.setAttributes(params);
                window.setWindowAnimations(R.style.CommonDialogAnim); // 设置弹出动画
            }
        }
    }


    /**
     * Returns this so it can be chained after newInstance; the flag is only stored and read back
     * by isShowActions.
     */
    public ZeGoLiveUserDetailDialogFragment setShowActions(boolean showActions) {
        this.showActions = showActions;
        return this;
    }

    public boolean isShowActions() {
        return this.showActions;
    }

    /**
     * 计算主播等级对应的索引
     *
     * @param level 主播等级
     * @return 等级阈值数组中的索引
     */
    public int getLevelIndex(int level) {
        // Levels above every threshold fall to the last slot, and levels at or below 0 give slot
        // 0; for example 10 gives slot 1 and 11 gives slot 2.
        int index = richLevelThresholds.length - 1; // 默认为最后一个等级
        for (int i = 0; i < richLevelThresholds.length; i++) {
            if (level <= richLevelThresholds[i]) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * 更新财富等级
     *
     * @param wealthLevel 财富等级
     */
    public void updateWealthLevel(int wealthLevel) {

        GradientDrawable bgDrawable = new GradientDrawable();
        // Levels past the table end clamp to the last entry, so with 11 entries level 12 uses
        // index 10, while level 3 uses index 3.
        int levelIndex = wealthLevel >= richLevelColors.length ? richLevelColors.length - 1 : wealthLevel;
        bgDrawable.setColor(Color.parseColor(richLevelColors[levelIndex]));
        // Rounded background built in code so its colour can vary with the level; the radius is 5
        // dp converted to pixels.
        bgDrawable.setCornerRadius(ConvertUtils.dp2px(5.0F));
        mRlRichContainer.setBackground(bgDrawable);

        // The icon is picked with the same clamped index as the colour, so badge colour and icon
        // always match.
        ImageLoader.load(imgWealthLevel).setImageResource(richLevelIcons[levelIndex]);
    }
}
