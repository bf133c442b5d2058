/*
 * Drives the pre-broadcast setup panel. After inflation, the host calls init with a fragment and
 * stream id. That binds the child views, wires the clicks, builds the share-platform row and
 * fetches the previously joined activity. The host must also supply a LinkMicModeBean through
 * initLinkMicEnable before the link-mic checkbox is toggled, because the checkbox handler and
 * showRule read that bean. Title input is length-limited as the user types. The start button
 * gathers the title, the selected share platform, the activity and the mode, and hands them to
 * PublishViewControlListener.startLive; the other buttons forward to the listener or open dialogs.
 */
package com.fennoren.ziliao.ui.widgets.zego;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveZeGoLiveShareAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.AliPublicShareBean;
import com.fennoren.ziliao.bean.LinkMicModeBean;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.dialogs.zegolive.LiveModeDialogFragment;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoAddChannelDialogFragment;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoJoinActivityDialogFragment;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.SpacesItemDecoration;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * 简述: 封装直播发布界面
 */

public class ZeGoLivePublishView extends RelativeLayout implements View.OnClickListener {

    /**
     * Mode codes passed to startLive (SINGLE_MODE when the checkbox is unchecked) and to showRule
     * to pick which rule dialog to show.
     */
    public static final int SINGLE_MODE = 1;
    public static final int LINK_MIC_MODE = 2;

    /**
     * Also cast to Activity and FragmentActivity for share checks and dialogs, so the view must be
     * inflated with a FragmentActivity context.
     */
    private Context mContext;
    private TextView mTvLiveAty;
    private TextView mTvAddLiveChannel;
    private ImageView mImgClose;
    private ImageView mImgSwitchCamera;
    private CheckBox mCheckBox;
    private View mLinkMicContainer;
    private TextView mTxtExitCover;
    private TextView mTxtLiveBeauty;
    private TextView mTxtLiveFilter;
    private LivePublishButton mTxtLiveStart;
    private RelativeLayout mRlLiveBottom;
    private EditText mEditLiveTitle;
    private ImageView mImgCover;
    private RecyclerView mRvShare;

    private String mStreamId;
    private BaseFragment mFragment;
    private PublishViewControlListener mPublishViewControlListener;
    /**
     * Set only by initLinkMicEnable; the checkbox listener and showRule dereference it without a
     * null check.
     */
    private LinkMicModeBean mLinkMicModeBean;
    //是否在切换连麦和单播模式中
    private boolean isChanging = false;
    //直播活动数据
    private LiveActivityBean mLiveActivityBean;
    /**
     * Created in init; used only to fetch the last joined activity.
     */
    private LiveApi mZeGoLiveApi;
    //分享相关
    private LiveZeGoLiveShareAdapter mZeGoLiveShareAdapter;
    //标题
    private String mTitle;
    //SHARE
    private SHARE_MEDIA[] shareMedia = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.SINA
    };
    /**
     * Written by checkIsSelectedShare just before startLive; null when no share item is selected.
     * Adapter position i maps to shareMedia[i], so the array order must match the list built in
     * initShareData.
     */
    private SHARE_MEDIA mShareMedia;


    /**
     * Must run after inflation, because initWidget uses findViewById. initWidget must come before
     * setClickListener and initShareData, which use the fields it binds.
     */
    public void init(BaseFragment fragment, String streamId) {
        this.mFragment = fragment;
        this.mStreamId = streamId;
        mZeGoLiveApi = new LiveApi();
        initWidget();
        setClickListener();
        initShareData();
        getLastTimeJoin();
    }


    //获取上次加入的活动
    private void getLastTimeJoin() {
        // Stores the result only when a bean came back and the widgets are bound. On failure, msg
        // + "" shows the text "null" when msg is null.
        mZeGoLiveApi.getActivityDetail(LaiXiApplication.tokenCustomerId, this, new BaseResponseCallback<LiveActivityBean>() {
            @Override
            public void onSuccess(LiveActivityBean LiveActivityBean) {
                if (LiveActivityBean != null && mTvLiveAty != null) {
                    mLiveActivityBean = LiveActivityBean;
                }
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                ToastHelper.showToast(mContext, msg + "");
            }


        });
    }

    /**
     * The only constructor is the XML one, so this view is meant to be inflated from a layout.
     */
    public ZeGoLivePublishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * url + "" turns a null url into the string "null" rather than passing null to the loader.
     */
    public void initLiveCover(String url) {
        ImageLoader.load(mImgCover).load(url + "");
    }

    private void setClickListener() {
        mImgClose.setOnClickListener(this);
        mImgSwitchCamera.setOnClickListener(this);
        mTxtExitCover.setOnClickListener(this);
        mTxtLiveBeauty.setOnClickListener(this);
        mTxtLiveFilter.setOnClickListener(this);
        mTxtLiveStart.setOnClickListener(this);
        mTvAddLiveChannel.setOnClickListener(this);
        mTvLiveAty.setOnClickListener(this);
    }

    private void initWidget() {
        mCheckBox = (CheckBox) findViewById(R.id.cb_link_mode);
        mLinkMicContainer = findViewById(R.id.ll_link_mic_mode_container);

        mRvShare = (RecyclerView) findViewById(R.id.rv_live_publish_share);
        mImgClose = (ImageView) findViewById(R.id.img_close_publish_live);
        mImgSwitchCamera = (ImageView) findViewById(R.id.img_switch_publish_live_camera);
        mTxtExitCover = (TextView) findViewById(R.id.txt_publish_live_cover_edit);
        mTxtLiveBeauty = (TextView) findViewById(R.id.tv_live_publish_beauty);
        mTxtLiveFilter = (TextView) findViewById(R.id.tv_live_publish_filter);
        mTxtLiveStart = (LivePublishButton) findViewById(R.id.tv_live_publish_start);
        mRlLiveBottom = (RelativeLayout) findViewById(R.id.rl_live_publish_bottom);
        mEditLiveTitle = (EditText) findViewById(R.id.edit_publish_live_title);
        mImgCover = (ImageView) findViewById(R.id.img_publish_live_cover);
        mTvAddLiveChannel = (TextView) findViewById(R.id.tv_add_live_channel);
        mTvLiveAty = (TextView) findViewById(R.id.fl_live_publish_type_bg);
        // Weighted length: each character counts once, and each character accepted by isLegalChar
        // counts once more.
        mEditLiveTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 9 characters, all accepted, weigh 18, so the text shrinks to 19sp. At
                // 11 such characters (22 > 20), the last character is removed.
                int zhiLenth = countChineseChar(s);
                if (s.length() + zhiLenth >= 18) {
                    if ((s.length() + zhiLenth) > 20) {
                        // setText re-enters this watcher. A long paste is therefore trimmed one
                        // character per pass, with a toast each time, until the weight is 20 or
                        // less.
                        mEditLiveTitle.setText(s.subSequence(0, s.length() - 1));
                        // Puts the cursor at the end of the trimmed text after setText reset it.
                        mEditLiveTitle.setSelection(mEditLiveTitle.getText().toString().trim().length());
                        ToastHelper.showToast(mContext, "你输入的标题过长，请重新输入。");
                    }
                    mEditLiveTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
                } else {
                    mEditLiveTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                }
            }
        });


        //切换单播和连麦模式
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Guard against re-entry. switchLinkModeFailed calls setChecked while isChanging is
            // still true, which fires this listener again; the guard makes that revert return
            // without re-evaluating permissions.
            if (isChanging) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                return;
            }
            isChanging = true;
            // Permission is decided either by the whitelist (when liveJoinModeWhitelistFlag is 1)
            // or by the anchor-level flag. Turning the mode on or off passes through the same
            // check.
            if (mLinkMicModeBean.liveJoinModeWhitelistFlag == 1) {
                //表示连麦模式是按白名单设置
                if (mLinkMicModeBean.isWhitelist == 1) {
                    //在白名单内，允许切换
                    switchLinkMicModeSuccess(LINK_MIC_MODE);
                } else {
                    //不在白名单内，切换失败
                    switchLinkModeFailed(isChecked);
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
            } else {
                //表示连麦模式是按主播等级设置
                if (mLinkMicModeBean.anchorLevelFlag == 1) {
                    //主播等级满足，允许切换
                    switchLinkMicModeSuccess(LINK_MIC_MODE);
                } else {
                    //主播等级不满足，切换失败
                    switchLinkModeFailed(isChecked);
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                    return;
                }
            }
            //提示当前连麦模式状态
            ToastHelper.showToast(mContext, isChecked ? "连麦模式已开启" : "连麦模式已关闭");
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

        });

    }


    /**
     * 切换连麦模式失败
     */
    private void switchLinkModeFailed(boolean isChecked) {
        // The checkbox is reverted before isChanging is cleared, so the listener call this
        // triggers is swallowed by the guard.
        mCheckBox.setChecked(!isChecked);
        isChanging = false;
        showRule(LINK_MIC_MODE);
    }

    /**
     * 切换连麦模式成功
     */
    private void switchLinkMicModeSuccess(int type) {
        //是否显示出连麦引导弹窗
        if (PrefsHelper.getWelcomeBoolean(mContext, "first_link_mode", true)) {
            // The flag is stored as false on first success, so the rule dialog appears only the
            // first time a switch succeeds while that preference holds true.
            PrefsHelper.putWelcomeBoolean(mContext, "first_link_mode", false);
            showRule(type);
        }
        isChanging = false;
    }

    /**
     * 统计直播标题输入汉字数量
     */
    private int countChineseChar(CharSequence s) {
        // Null or empty input weighs nothing, so an empty title stays at the larger 22sp size.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (StringUtils2.isLegalChar(s.charAt(i))) {
                count++;
            }
        }
        return count;
    }


    private void initShareData() {
        ArrayList<AliPublicShareBean> list = new ArrayList<>();
        UMShareAPI mShareAPI = UMShareAPI.get(mContext);
        //判断微信是否安装
        boolean wxInstall = mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN);
        // Positions 0 to 4 must keep this order, because the click handler and
        // checkIsSelectedShare index by position.
        list.add(new AliPublicShareBean(R.drawable.selector_live_share_wx_circle, "微信朋友圈", 0, wxInstall));
        list.add(new AliPublicShareBean(R.drawable.selector_live_share_wx, "微信好友", 1, false));
        list.add(new AliPublicShareBean(R.drawable.selector_live_share_qq_zone, "QQ空间", 2, false));
        list.add(new AliPublicShareBean(R.drawable.selector_live_share_qq, "QQ好友", 3, false));
        list.add(new AliPublicShareBean(R.drawable.selector_live_share_wb, "新浪微博", 4, false));
        mZeGoLiveShareAdapter = new LiveZeGoLiveShareAdapter(mContext, list);
        AppUtils.setupRecyclerWithDecoration(mRvShare, new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                , new SpacesItemDecoration(12));
        mRvShare.setAdapter(mZeGoLiveShareAdapter);
        mZeGoLiveShareAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Positions 0 and 1 need WeChat, 2 and 3 need QQ, and 4 needs Sina. A tap on a
            // platform that is not installed only shows a toast and leaves the selection
            // unchanged.
            if ((position == 0 || position == 1) && !mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.WEIXIN)) {
                ToastHelper.showToast(mContext, mContext.getString(R.string.toast_waz));
                return;
            }
            if ((position == 2 || position == 3) && !mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.QQ)) {
                ToastHelper.showToast(mContext, mContext.getString(R.string.toast_waz_qq));
                return;
            }
            if (position == 4 && !mShareAPI.isInstall((Activity) mContext, SHARE_MEDIA.SINA)) {
                ToastHelper.showToast(mContext, mContext.getString(R.string.toast_waz_sina));
                return;
            }
            mZeGoLiveShareAdapter.setSelectedPosition(position);
            mZeGoLiveShareAdapter.notifyDataSetChanged();
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every path ends by reporting the click to the analytics helper. The fast-click branch
        // reports on its own before returning early.
        switch (v.getId()) {
            case R.id.fl_live_publish_type_bg:
                //选择要加入的直播活动
                ZeGoJoinActivityDialogFragment dialogFragment = ZeGoJoinActivityDialogFragment
                        .newInstance(mLiveActivityBean, "");
                dialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(),
                        "");
                //选择活动Listener
                dialogFragment.setConfirmListener((liveActivityBean) -> {
                    if (mTvLiveAty != null) {
                        //更新
                        mLiveActivityBean = liveActivityBean;
                    }
                });
                break;
            case R.id.img_close_publish_live:
                if (mPublishViewControlListener != null) {
                    mPublishViewControlListener.closeLivePublish();
                }
                break;
            case R.id.img_switch_publish_live_camera:
                if (mPublishViewControlListener != null) {
                    mPublishViewControlListener.switchCamera();
                }
                break;
            case R.id.txt_publish_live_cover_edit:
                if (mPublishViewControlListener != null) {
                    mPublishViewControlListener.editLiveCover();
                }
                break;
            case R.id.tv_live_publish_beauty:
                if (mPublishViewControlListener != null) {
                    mPublishViewControlListener.beauty();
                }
                break;
            case R.id.tv_live_publish_start:
                // A second tap within 1000 ms is ignored, so startLive is not sent twice.
                if (AppUtils.isFastClick(1000)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mTitle = mEditLiveTitle.getText().toString().trim();
                if (TextUtils.isEmpty(mTitle)) {
                    mTitle = "";
                }
                // Must run before startLive so mShareMedia reflects the selection at the moment of
                // the tap.
                checkIsSelectedShare();
                // Both branches send the same arguments, because a null mLiveActivityBean is
                // passed as null. The mode is read from the checkbox at tap time.
                if (mLiveActivityBean != null) {
                    if (mPublishViewControlListener != null) {
                        mPublishViewControlListener.startLive(mTitle, mShareMedia, mLiveActivityBean,
                                mCheckBox.isChecked() ? LINK_MIC_MODE : SINGLE_MODE);
                    }
                } else {
                    if (mPublishViewControlListener != null) {
                        mPublishViewControlListener.startLive(mTitle, mShareMedia, null,
                                mCheckBox.isChecked() ? LINK_MIC_MODE : SINGLE_MODE);
                    }
                }
                break;
            case R.id.tv_add_live_channel:
                ZeGoAddChannelDialogFragment.newInstance("", "")
                        .show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkIsSelectedShare() {
        // Reset first so that, with no selected item, null is sent. The first selected item in
        // adapter order wins.
        mShareMedia = null;
        for (int i = 0; i < mZeGoLiveShareAdapter.getData().size(); i++) {
            AliPublicShareBean aliPublicShareBean = mZeGoLiveShareAdapter.getItem(i);
            if (aliPublicShareBean != null && aliPublicShareBean.isSelected) {
                mShareMedia = shareMedia[i];
                break;
            }
        }
    }

    public void setPublishViewControlListener(PublishViewControlListener listener) {
        this.mPublishViewControlListener = listener;
    }

    /**
     * 根据请求结果判断是否显示连麦模式选项
     */
    public void initLinkMicEnable(LinkMicModeBean linkMicModeBean) {
        // Visibility changes only in whitelist mode. Otherwise the container keeps its layout
        // visibility. INVISIBLE still reserves its space.
        this.mLinkMicModeBean = linkMicModeBean;
        if (mLinkMicModeBean.liveJoinModeWhitelistFlag == 1) {
            //表示按照白名单设置连麦
            if (mLinkMicModeBean.isWhitelist == 1) {
                mLinkMicContainer.setVisibility(View.VISIBLE);
            } else {
                mLinkMicContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 根据模式显示规则
     */
    public void showRule(int mode) {
        // Uses the fragment given to init, so init must have run. The dialog text comes from
        // levelContent in the mode bean.
        LiveModeDialogFragment.newInstance(mode, mLinkMicModeBean.levelContent)
                .show(mFragment.getChildFragmentManager(), "");
    }


    /**
     * Implemented by the host; every call is skipped while no listener is set.
     */
    public interface PublishViewControlListener {
        void closeLivePublish();

        void switchCamera();

        void editLiveCover();

        void beauty();

        void startLive(String mTitle, SHARE_MEDIA shareMedia, LiveActivityBean liveActivityBean, int mode);
    }

    /**
     * Hides the bottom controls while live and shows them again otherwise.
     */
    public void setLiveMode(boolean isLiveing) {
        mRlLiveBottom.setVisibility(isLiveing ? GONE : VISIBLE);
    }


}
