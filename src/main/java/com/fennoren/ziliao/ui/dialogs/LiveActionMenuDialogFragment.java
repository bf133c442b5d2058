/*
 * Builds a bottom-sheet list of moderation actions for a user in a live room and reports the
 * chosen label to a listener. newInstance puts isSpeak, opTarget, target and isLiveAnchor in the
 * arguments. initView copies them to fields, setupView picks the option array from them and
 * creates the adapter, and initData attaches the click handlers. Because initData uses the
 * adapter, it depends on setupView having run first. Choosing an item or tapping cancel dismisses
 * the dialog.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.LiveActionAdapter;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.DividerItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Arrays;

public class LiveActionMenuDialogFragment extends BaseSupportDialogFragment {

    /**
     * Each label is both the text shown in the list and the string passed to
     * OnActionItemClickListener, so callers can match the result against these constants.
     */
    public static final String ACTION_SET_MANAGER = "设为房管";
    public static final String ACTION_CANCEL_MANAGER = "取消管理";
    public static final String ACTION_UNMUTE = "恢复发言";
    public static final String ACTION_MUTE = "禁言";
    public static final String ACTION_KICK_OUT = "踢出";
    public static final String ACTION_MANAGER_LIST = "管理员列表";
    public static final String ACTION_BLACKLIST = "拉黑";
    public static final String ACTION_WARN = "警告";
    public static final String ACTION_BAN_LIVE = "禁播";
    @BindView(R.id.txt_dialog_cancel)
    TextView mTxtDialogCancel;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private int opTarget;
    private int target;
    private boolean isSpeak;
    private boolean isLiveAnchor;

    private LiveActionAdapter adapter;
    private OnActionItemClickListener listener;

    public static LiveActionMenuDialogFragment newInstance(boolean isSpeak, int opTarget, int target, boolean isLiveAnchor) {
        Bundle args = new Bundle();
        args.putBoolean("isSpeak", isSpeak);
        args.putInt("opTarget", opTarget);
        args.putInt("target", target);
        args.putBoolean("isLiveAnchor", isLiveAnchor);
        LiveActionMenuDialogFragment fragment = new LiveActionMenuDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_action_menu_dialog_fragment, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // Without arguments the fields keep their defaults of false and 0.
        if (getArguments() != null) {
            isSpeak = getArguments().getBoolean("isSpeak");
            opTarget = getArguments().getInt("opTarget");
            target = getArguments().getInt("target");
            isLiveAnchor = getArguments().getBoolean("isLiveAnchor");
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, new LinearLayoutManager(context),
                new DividerItemDecoration(context, 1, 2,
                        R.color.divider_line_color));

        String[] options = null;
        if (isLiveAnchor) {
            // For the anchor, opTarget 0 and 2 each give five options, and isSpeak only swaps mute
            // for unmute; for example, opTarget 2 with isSpeak false gives cancel manager, manager
            // list, mute, kick out, blacklist.
            if (opTarget == 0) {
                // 点击普通用户
                options = isSpeak ?
                        new String[]{ACTION_SET_MANAGER, ACTION_MANAGER_LIST, ACTION_UNMUTE, ACTION_KICK_OUT, ACTION_BLACKLIST} :
                        new String[]{ACTION_SET_MANAGER, ACTION_MANAGER_LIST, ACTION_MUTE, ACTION_KICK_OUT, ACTION_BLACKLIST};
            } else if (opTarget == 2) {
                // 点击房管
                options = isSpeak ?
                        new String[]{ACTION_CANCEL_MANAGER, ACTION_MANAGER_LIST, ACTION_UNMUTE, ACTION_KICK_OUT, ACTION_BLACKLIST} :
                        new String[]{ACTION_CANCEL_MANAGER, ACTION_MANAGER_LIST, ACTION_MUTE, ACTION_KICK_OUT, ACTION_BLACKLIST};
            }
        } else {
            // When not the anchor, target 2 covers only opTarget 0, and target 3 covers opTarget
            // 0, 1 and 2; every other combination leaves options null.
            if ((target == 2)) {
                if (opTarget == 0) {
                    // 点击普通用户
                    options = isSpeak ? new String[]{ACTION_UNMUTE, ACTION_KICK_OUT} :
                            new String[]{ACTION_MUTE, ACTION_KICK_OUT};
                }
            } else if ((target == 3)) {
                switch (opTarget) {
                    case 0:
                        // 点击普通用户
                        options = isSpeak ? new String[]{ACTION_UNMUTE, ACTION_KICK_OUT} :
                                new String[]{ACTION_MUTE, ACTION_KICK_OUT};
                        break;
                    case 1:
                        // This case does not depend on isSpeak.
                        options = new String[]{ACTION_MANAGER_LIST, ACTION_WARN, ACTION_BAN_LIVE};
                        break;
                    case 2:
                        // 点击房管
                        options = isSpeak ? new String[]{ACTION_CANCEL_MANAGER, ACTION_UNMUTE, ACTION_KICK_OUT} : new String[]{ACTION_CANCEL_MANAGER, ACTION_MUTE, ACTION_KICK_OUT};
                        break;
                    default:
                        options = null;
                        break;
                }
            }
        }

        // The array order is the on-screen order, and the click position indexes into this same
        // list.
        adapter = new LiveActionAdapter(Arrays.asList(options));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mTxtDialogCancel.setOnClickListener(this::onCancelClick);
        adapter.setOnItemClickListener(this::handleItemClick);
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // dismissAllowingStateLoss closes the dialog even after state has been saved; the click is
        // then recorded for analytics.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void handleItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.listener != null) {
            // this.adapter names the field holding the labels, not the handler's parameter of the
            // same name.
            this.listener.onItemClick(this.adapter.getItem(position));
        }
        // The dialog closes after every item click, whether or not a listener is set.
        dismissAllowingStateLoss();
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public LiveActionMenuDialogFragment setListener(OnActionItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnActionItemClickListener {
        void onItemClick(String text);
    }


}
