/*
 * Shows a bottom menu for a feed post with follow, unlike, hide and report items, plus a second
 * panel that asks the user to confirm an unfollow. newInstance packs the relation type, gender and
 * turn type into arguments. initData reads them back, and initView then picks the follow label,
 * the he/she pronoun in the warning text and which of the two panels is visible. onViewClicked
 * routes each tap: every action except cancel first needs a stored user, then goes to the
 * OnMomentActionListener, and the dialog is dismissed afterwards. The listener lives only in a
 * field and is not kept in the arguments, so callers set it on each new instance.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;

/**
 * 动态圈子Fragment底部弹出框
 */
public class BottomMenuDialogFragment extends BaseDialogFragment {

    /**
     * 关注
     */
    public static final int TURN_TYPE_FOLLOW = 0;
    /**
     * 取消关注
     */
    public static final int RELATION_FOLLOWED = 1;

    @BindView(R.id.txt_cancel_follow_label)
    TextView mTxtCancelFollowLabel;
    @BindView(R.id.txt_cancel_follow)
    TextView mTxtCancelFollow;
    @BindView(R.id.ll_cancel_follow_container)
    LinearLayout mLlCancelFollowContainer;
    @BindView(R.id.txt_unlike_moment)
    TextView mTxtUnlikeMoment;
    @BindView(R.id.txt_follow_moment)
    TextView mTxtFollowMoment;
    @BindView(R.id.txt_hide_moment)
    TextView mTxtHideMoment;
    @BindView(R.id.txt_report_moment)
    TextView mTxtReportMoment;
    @BindView(R.id.ll_action_follow_container)
    LinearLayout mLlActionFollowContainer;
    @BindView(R.id.txt_dialog_cancel)
    TextView mTxtDialogCancel;

    /**
     * Starts as RELATION_FOLLOWED, but initData overwrites it with getInt, which yields 0 when the
     * key is missing. The default therefore lasts only when the fragment has no arguments at all.
     */
    private int relationType = RELATION_FOLLOWED;
    private OnMomentActionListener actionListener;
    /**
     * Chooses the starting panel: TURN_TYPE_FOLLOW (0) shows the action list, and any other value
     * opens straight on the unfollow confirmation.
     */
    private int turnType;
    /**
     * Passed to LaiXiApplication.isLady to pick the pronoun; getString returns null here if the
     * key was never written.
     */
    private String gender;

    /**
     * Stores the three values under the keys initData reads. A relationType of 1 or 2 is treated
     * as already followed by both initView and onViewClicked.
     */
    public static BottomMenuDialogFragment newInstance(int relationType, String gender, int turnType) {
        Bundle bundle = new Bundle();
        bundle.putInt("relationType", relationType);
        bundle.putInt("turnType", turnType);
        bundle.putString("gender", gender);
        BottomMenuDialogFragment fragment = new BottomMenuDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_bottom_menu, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments are absent only when the fragment was built without newInstance; the field
        // defaults then stay.
        if (getArguments() != null) {
            relationType = getArguments().getInt("relationType");
            // The TURN_TYPE_FOLLOW fallback applies only when the key is missing, and newInstance
            // always writes it.
            turnType = getArguments().getInt("turnType", TURN_TYPE_FOLLOW);
            gender = getArguments().getString("gender");
        }
    }

    @Override
    protected void initView(View mainView) {
        super.initView(mainView);
        // Both 1 and 2 count as followed, so the follow item is relabelled as unfollow; 0 or any
        // other value keeps the plain follow label.
        if (relationType == 2 || relationType == 1) {
            // 已关注
            mTxtFollowMoment.setText("取消关注");
        } else {
            mTxtFollowMoment.setText("关注");
        }
        // Example: a gender for which isLady returns true fills %s with 她; anything else, null
        // included as far as this code shows, fills it with 他.
        mTxtCancelFollowLabel.setText(String.format("取消关注后，您将错过%s所发的精彩动态。",
                LaiXiApplication.isLady(gender) ? "她" : "他"));
        if (turnType == TURN_TYPE_FOLLOW) {
            mLlActionFollowContainer.setVisibility(View.VISIBLE);
            mLlCancelFollowContainer.setVisibility(View.GONE);
        } else {
            mLlActionFollowContainer.setVisibility(View.GONE);
            mLlCancelFollowContainer.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.txt_cancel_follow, R.id.txt_follow_moment, R.id.txt_hide_moment,
            R.id.txt_report_moment, R.id.txt_unlike_moment, R.id.txt_dialog_cancel})
    public void onViewClicked(View view) {
        // With no listener set, the switch is skipped and every tap only dismisses the dialog.
        if (actionListener != null) {
            switch (view.getId()) {
                case R.id.txt_follow_moment:
                    // checkLogin returns true when no user is stored, after it has already opened
                    // LoginActivity, so the dialog closes without calling the listener.
                    if (checkLogin()) {
                        dismiss();
                        return;
                    }
                    // For a followed user the first tap does not unfollow. It swaps to the
                    // confirmation panel and returns without dismissing, so the user must then tap
                    // txt_cancel_follow, which reaches onCancelFollow.
                    if (relationType == 2 ||
                            relationType == 1) {
                        // 已关注状态，切换到取消关注确认
                        mLlActionFollowContainer.setVisibility(View.GONE);
                        mLlCancelFollowContainer.setVisibility(View.VISIBLE);
                        return;
                    }
                    actionListener.onFollowMoment();
                    break;
                case R.id.txt_hide_moment:
                    if (checkLogin()) {
                        dismiss();
                        return;
                    }
                    actionListener.onHideMoment();
                    break;
                case R.id.txt_report_moment:
                    if (checkLogin()) {
                        dismiss();
                        return;
                    }
                    actionListener.onReportMoment();
                    break;
                case R.id.txt_cancel_follow:
                    if (checkLogin()) {
                        dismiss();
                        return;
                    }
                    actionListener.onCancelFollow();
                    break;
                case R.id.txt_unlike_moment:
                    if (checkLogin()) {
                        dismiss();
                        return;
                    }
                    actionListener.onUnLikeMoment();
                    break;
            }
        }
        // Reached after any listener call and also for txt_dialog_cancel, which has no case in the
        // switch.
        dismiss();
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public BottomMenuDialogFragment setActionListener(OnMomentActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Returns true when LaiXiApplication.ub is null, after starting LoginActivity. False means a
     * user is present and the action may proceed, so callers bail out on true.
     */
    private boolean checkLogin() {
        if (LaiXiApplication.ub == null) {
            AppUtils.openActivity(getActivity(), LoginActivity.class, null);
            return true;
        }
        return false;
    }

    @Override
    public boolean isBottomDialog() {
        return true;
    }

    public interface OnMomentActionListener {
        /**
         * 不喜欢
         */
        void onUnLikeMoment();

        /**
         * 关注Ta
         */
        void onFollowMoment();

        /**
         * 隐藏动态
         */
        void onHideMoment();

        /**
         * 举报
         */
        void onReportMoment();

        /**
         * 取消关注
         */
        void onCancelFollow();
    }

    /**
     * The other names the callers set the action listener by.
     */
    public BottomMenuDialogFragment setOnActionListener(OnMomentActionListener actionListener) {
        return setActionListener(actionListener);
    }

    public BottomMenuDialogFragment setOnMomentActionListener(OnMomentActionListener actionListener) {
        return setActionListener(actionListener);
    }

    public BottomMenuDialogFragment setListener(OnMomentActionListener actionListener) {
        return setActionListener(actionListener);
    }
}
