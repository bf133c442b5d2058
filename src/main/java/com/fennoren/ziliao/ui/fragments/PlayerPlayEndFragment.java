/*
 * Shows the end screen of an anchor's live video: a label and tips rendered from HTML, the
 * anchor's avatar and name, and one button that either follows the anchor or closes the activity.
 * newInstance packs the anchor id, the texts, an optional preloaded ZeGoLiveDetailBean and the
 * showFollow flag into the arguments, and onCreate reads them back. initView calls loadLiveDetail,
 * which uses the passed detail or fetches one from LiveApi, and bindLiveDetail then fills the
 * views. Following is handed to the FollowListener set by the host, and markFollowed switches the
 * button to its followed state.
 */
package com.fennoren.ziliao.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.widgets.CircleImageView;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.AppConfigUtil;

/**
 * 主播 视频播放结束显示关注
 */

public class PlayerPlayEndFragment extends BaseFragment {

    /**
     * Called when the button is tapped while showFollow is true. The fragment sends no follow
     * request itself.
     */
    public interface FollowListener {
        void addFollow();
    }

    @BindView(R.id.tv_live_player_end_label) TextView    tvLivePlayerEndLabel;
    @BindView(R.id.tv_live_player_end_tips) TextView     tvLivePlayerEndTips;
    @BindView(R.id.civ_live_end_anchor_head) CircleImageView mCivLiveEndAnchorHead;
    @BindView(R.id.tv_live_player_end_anchor_name) TextView  mTvEndAnchorName;
    @BindView(R.id.tv_live_player_end_follow) Button        mTvEndFollow;

    /**
     * Argument keys. Tips are stored under KEY_PARAM4 and the detail bean under KEY_PARAM3, so the
     * key numbers do not follow the parameter order.
     */
    private static final String KEY_PARAM1          = "param1";
    private static final String KEY_PARAM2          = "param2";
    private static final String KEY_PARAM3          = "param3";
    private static final String KEY_PARAM4          = "param4";
    private static final String KEY_PARAM5          = "param5";
    private              String mAnchorId;
    private              String mLabel;
    private              String mTips;
    private              boolean mShowFollow;
    private              ZeGoLiveDetailBean mLiveDetail;
    private              FollowListener     mFollowListener;
    /**
     * Captured in onCreate so the request callback can show its toast through this reference.
     */
    private FragmentActivity mActivity;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_play_end_fragment, null);
    }

    /**
     * @param label 显示需要特殊化的字体
     * @param tips  显示一般的字体内容
     */
    public static PlayerPlayEndFragment newInstance(String key, String label,
        String tips,
        ZeGoLiveDetailBean liveDetailBean, boolean showFollow) {
        PlayerPlayEndFragment fragment = new PlayerPlayEndFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_PARAM1, key);
        bundle.putString(KEY_PARAM2, label);
        bundle.putString(KEY_PARAM4, tips);
        bundle.putBoolean(KEY_PARAM5, showFollow);
        // The bean goes into the bundle as Serializable. A null bean is allowed and leads to a
        // fetch in loadLiveDetail.
        bundle.putSerializable(KEY_PARAM3, liveDetailBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        if (getArguments() != null) {
            mAnchorId = getArguments().getString(KEY_PARAM1);
            mLabel = getArguments().getString(KEY_PARAM2);
            mTips = getArguments().getString(KEY_PARAM4);
            mLiveDetail = (ZeGoLiveDetailBean) getArguments().getSerializable(KEY_PARAM3);
            // Defaults to false when the arguments lack the flag.
            mShowFollow = getArguments().getBoolean(KEY_PARAM5, false);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Any exception from loading or rendering is printed and swallowed, so the texts may stay
        // unset.
        try {
            loadLiveDetail();
            tvLivePlayerEndLabel.setText(Html.fromHtml(mLabel));
            tvLivePlayerEndTips.setText(Html.fromHtml(mTips));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLabelAndTips(String label, String tips) {
        if (tvLivePlayerEndLabel != null) {
            // Concatenating with "" turns a null argument into the text "null" instead of
            // throwing.
            tvLivePlayerEndLabel.setText(Html.fromHtml(label + ""));
        }
        if (tvLivePlayerEndTips != null) {
            tvLivePlayerEndTips.setText(Html.fromHtml(tips + ""));
        }
    }

    @OnClick({ R.id.img_live_anchor_end, R.id.tv_live_player_end_follow })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_live_anchor_end:
                // Returns without action when the fragment is detached or has no activity.
                if (!isAdded() || getActivity() == null) {
                    return;
                }
                getActivity().finish();
                break;
            case R.id.tv_live_player_end_follow:
                // With showFollow set, the button means follow and goes to the listener. Otherwise
                // it closes the activity, just like the close image.
                if (mShowFollow) {
                    if (mFollowListener != null) {
                        mFollowListener.addFollow();
                    }
                } else {
                    if (!isAdded() || getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                }
                break;
        }
    }

    private void loadLiveDetail() {
        // The detail is fetched when none was passed or when follow is off. A passed detail is
        // bound directly only when showFollow is true. Example: showFollow false with a preloaded
        // bean still calls enterLiveRoom.
        if (mLiveDetail == null || !mShowFollow) {
            new LiveApi().enterLiveRoom(mAnchorId, LaiXiApplication.tokenCustomerId, this,
                new ApiCallback<ZeGoLiveDetailBean>() {
                    @Override public void onSuccess(ZeGoLiveDetailBean detailBean) {
                        this.showLiveDetail(detailBean);
                    }

                    public void showLiveDetail(ZeGoLiveDetailBean liveDetailBean) {
                        // A null response is ignored, so the views keep whatever they showed
                        // before.
                        if (liveDetailBean != null) {
                            PlayerPlayEndFragment.this.mLiveDetail = liveDetailBean;
                            PlayerPlayEndFragment.this.bindLiveDetail();
                        }
                    }

                    @Override public void onFailed(String errorCode, String errorMessage) {
                        // Error code "10001" shows the app's network-error text, and any other
                        // code shows the server's message.
                        ToastHelper.showToast(PlayerPlayEndFragment.this.mActivity,
                            "10001".equals(errorCode) ? AppConfigUtil.netErrorTips : errorMessage);
                    }
                });
        } else {
            this.bindLiveDetail();
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindLiveDetail() {
        // Callers reach this only with a non-null mLiveDetail. The photo URL gets the resize
        // suffix, and app_logo is the placeholder.
        ImageLoader.with(this.mCivLiveEndAnchorHead)
            .loadImage(mLiveDetail.photo + ApiUrls.resize200Suffix, R.mipmap.app_logo);
        this.mTvEndAnchorName.setText(mLiveDetail.nickName + "");
        if (this.mShowFollow) {
            // 0 未关注
            this.mTvEndFollow.setText(mLiveDetail.relation == 0
                ? R.string.contact_focus
                : R.string.fragment_contact_detail_tips11);
            // Relation 0 gives the follow text and an enabled button. Any other value shows the
            // other text with the button disabled.
            this.mTvEndFollow.setEnabled(mLiveDetail.relation == 0);
        } else {
            // Without follow, the button stays visible and uses the acknowledge text, and
            // onViewClicked then treats a tap as close.
            this.mTvEndFollow.setVisibility(View.VISIBLE);
            this.mTvEndFollow.setText(R.string.txt_know);
        }
    }

    public void markFollowed() {
        // Does nothing once the views are unbound.
        if (this.mTvEndFollow != null) {
            this.mTvEndFollow.setEnabled(false);
            this.mTvEndFollow.setText(R.string.item_contact_list_tips3);
            this.mTvEndFollow.setVisibility(View.VISIBLE);
        }
    }

    public PlayerPlayEndFragment setFollowListener(FollowListener followListener) {
        this.mFollowListener = followListener;
        // Returns this so the call can be chained after newInstance.
        return this;
    }
}
