/*
 * Shows an end-of-live dialog with HTML-formatted label and tips, the anchor's photo and nickname,
 * and one button whose role depends on showFollowButton. Arguments go into a Bundle in
 * newInstance, are unpacked in onCreate and drive initView. initView binds anchor info either from
 * the passed ZeGoLiveDetailBean or, when that is null or the follow button is off, from a LiveApi
 * enterLiveRoom request. With showFollowButton on, the button reflects relation and forwards
 * clicks to OnFollowClickListener without dismissing; with it off, the button shows txt_know and
 * closes the dialog. The host can later change the texts with setTexts or lock the button with
 * disableFollowButton.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.widgets.CircleImageView;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;

/**
 * 直播结束之后的弹窗
 */
public class ZeGoLiveEndDialogFragment extends BaseSupportDialogFragment {
    /**
     * The keys are not in parameter order: param3 holds the detail bean and param4 the tips HTML.
     */
    private static final String KEY_FIRST_ARG = "param1";
    private static final String KEY_SECOND_ARG = "param2";
    private static final String KEY_THIRD_ARG = "param3";
    private static final String KEY_FOURTH_ARG = "param4";
    private static final String KEY_FIFTH_ARG = "param5";
    private String liveId;
    private String labelHtml;
    private String tipsHtml;
    private ZeGoLiveDetailBean liveDetail;
    /**
     * Also decides whether anchor info is fetched: when false, loadLiveDetail makes the request
     * even if a bean was passed.
     */
    private boolean showFollowButton; //是否显示关注按钮

    /**
     * Captured in onCreate and used for both the width calculation and the failure toast in the
     * network callback.
     */
    private FragmentActivity hostActivity;

    @BindView(R.id.tv_live_player_end_label)
    TextView tvLivePlayerEndLabel;
    @BindView(R.id.tv_live_player_end_tips)
    TextView tvLivePlayerEndTips;
    @BindView(R.id.civ_live_end_anchor_head)
    CircleImageView mCivLiveEndAnchorHead;

    @BindView(R.id.tv_live_player_end_anchor_name)
    TextView mTvEndAnchorName;

    @BindView(R.id.tv_live_player_end_follow)
    Button mTvEndFollow;

    /**
     * Optional; a follow click with no listener does nothing.
     */
    private OnFollowClickListener listener;

    public interface OnFollowClickListener {
        void onFollowClick();
    }

    public static ZeGoLiveEndDialogFragment newInstance(String liveId, String labelHtml, String tipsHtml, ZeGoLiveDetailBean detailBean, boolean showFollowButton) {
        ZeGoLiveEndDialogFragment fragment = new ZeGoLiveEndDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FIRST_ARG, liveId);
        args.putString(KEY_SECOND_ARG, labelHtml);
        args.putString(KEY_FOURTH_ARG, tipsHtml);
        args.putBoolean(KEY_FIFTH_ARG, showFollowButton);
        args.putSerializable(KEY_THIRD_ARG, detailBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        if (getArguments() != null) {
            liveId = getArguments().getString(KEY_FIRST_ARG);
            labelHtml = getArguments().getString(KEY_SECOND_ARG);
            tipsHtml = getArguments().getString(KEY_FOURTH_ARG);
            liveDetail = (ZeGoLiveDetailBean) getArguments().getSerializable(KEY_THIRD_ARG);
            // Defaults to false when the key is missing.
            showFollowButton = getArguments().getBoolean(KEY_FIFTH_ARG, false);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ze_go_live_end_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 85% of the screen width, e.g. a 720 px screen gives 612 px; the height wraps
        // the content, and a dialog without a window is left unsized.
        Window window = getDialog().getWindow();
        if (window != null) {
            //设置fragment的大小
            window.setLayout((int) (ScreenUtils2.getScreenWidth((Context) hostActivity) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Exceptions are printed and swallowed, so the dialog still opens; if loadLiveDetail
        // throws, both text views keep their layout text.
        try {
            loadLiveDetail();
            tvLivePlayerEndLabel.setText(Html.fromHtml(labelHtml));
            tvLivePlayerEndTips.setText(Html.fromHtml(tipsHtml));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When called before the views are bound, the null checks skip the update and initView later
     * shows the argument HTML instead. Prefixing "" turns a null argument into the text "null"
     * rather than passing null to fromHtml.
     */
    public void setTexts(String label, String tips) {
        if (tvLivePlayerEndLabel != null)
            tvLivePlayerEndLabel.setText(Html.fromHtml("" + label));
        if (tvLivePlayerEndTips != null)
            tvLivePlayerEndTips.setText(Html.fromHtml("" + tips));
    }

    @OnClick({R.id.img_live_anchor_end, R.id.tv_live_player_end_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_live_anchor_end: //关闭
                dismissAllowingStateLoss();
                break;
            case R.id.tv_live_player_end_follow: //关注
                // In this mode a click only notifies the listener and leaves the dialog open.
                if (showFollowButton) { //显示关注按钮
                    if (listener != null) {
                        listener.onFollowClick();
                    }
                } else {
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    private void loadLiveDetail() {
        // The request runs when no bean was passed or when the follow button is off, even if a
        // bean exists; only a passed bean with showFollowButton on is bound directly.
        if (liveDetail == null || !showFollowButton) {
            LiveApi api = new LiveApi();
            api.enterLiveRoom(liveId, LaiXiApplication.tokenCustomerId, this, new ApiCallback() {

                @Override
                public void onSuccess(Object data) {
                    // The result is cast without a type check; a null result leaves the views
                    // unchanged.
                    onDetailLoaded((ZeGoLiveDetailBean) data);
                }

                public void onDetailLoaded(ZeGoLiveDetailBean data) {
                    if (data != null) {
                        liveDetail = data;
                        bindAnchorInfo();
                    }
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    // Error code "10001" shows the app's network tip from AppConfigUtil instead of
                    // the server message.
                    ToastHelper.showToast(hostActivity, "10001".equals(errorCode) ? AppConfigUtil.netErrorTips : message);
                }
            });
        } else {
            bindAnchorInfo();
        }
    }

    /**
     * Requires liveDetail to be non-null, which both callers ensure. The photo URL is the bean's
     * photo plus ApiUrls.resize200Suffix, with app_logo as the placeholder, and a null nickName is
     * shown as the text "null".
     */
    @SuppressLint("SetTextI18n")
    private void bindAnchorInfo() {
        //主播头像
        ImageLoader.with(mCivLiveEndAnchorHead)
                .load(liveDetail.photo + ApiUrls.resize200Suffix, R.mipmap.app_logo);
        //主播名字
        mTvEndAnchorName.setText("" + liveDetail.nickName);
        //关注按钮
        if (showFollowButton) {
            // relation 0 shows contact_focus and enables the button; any other value shows
            // fragment_contact_detail_tips11 and disables it.
            mTvEndFollow.setText(liveDetail.relation == 0 ? R.string.contact_focus :
                    R.string.fragment_contact_detail_tips11);
            mTvEndFollow.setEnabled(liveDetail.relation == 0);
        } else {
            // Forced visible because here the button closes the dialog: onViewClicked dismisses
            // when showFollowButton is false.
            mTvEndFollow.setVisibility(View.VISIBLE);
            mTvEndFollow.setText(R.string.txt_know);
        }
    }

    /**
     * The null check skips the call while the view is not bound; otherwise the button is disabled,
     * relabelled item_contact_list_tips3 and made visible.
     */
    public void disableFollowButton() {
        if (mTvEndFollow != null) {
            mTvEndFollow.setEnabled(false);
            mTvEndFollow.setText(R.string.item_contact_list_tips3);
            mTvEndFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        this.listener = listener;
    }
}
