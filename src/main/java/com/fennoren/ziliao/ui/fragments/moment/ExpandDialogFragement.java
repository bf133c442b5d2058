/*
 * Shows a bottom-anchored, full-width action sheet for one comment. newInstance stores
 * opCustomerId, postCustomerId and hasTrafficPermit in the arguments, and updateButtonVisibility
 * reads them back to decide which rows show. bindClicks routes each row's clicks through RxView to
 * the ActionListener, and the dialog then dismisses itself. setListener must be called before the
 * user taps reply, copy, delete or report, because those handlers call the listener without a null
 * check.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.AbstractV4BaseDialogFragment;
import com.jakewharton.rxbinding2.view.RxView;

/**
 * 评论操作弹框
 */
public class ExpandDialogFragement extends AbstractV4BaseDialogFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root drops the layout_* attributes of the layout's root view,
        // which is why onStart sets the window width and height explicitly.
        return inflater.inflate(R.layout.pop_comment_layout, null);
    }

    @BindView(R.id.tv_reply)
    TextView mTvReply;
    @BindView(R.id.tv_copy)
    TextView mTvCopy;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.tv_report)
    TextView mTvReport;
    @BindView(R.id.tv_block)
    TextView mTvBlock;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.ll_popup_animator_view)
    LinearLayout mLlPopupAnimatorView;

    private ActionListener listener;
    /**
     * These three are filled from the arguments inside updateButtonVisibility, not at creation, so
     * they hold nothing before that method runs.
     */
    private String opCustomerId;
    private String postCustomerId;
    private boolean hasTrafficPermit;
    /**
     * The values travel in the arguments Bundle rather than in fields because arguments survive
     * the fragment being recreated.
     */
    public static ExpandDialogFragement newInstance(String opCustomerId, String postCustomerId, boolean hasTrafficPermit) {

        Bundle args = new Bundle();
        args.putString("opCustomerId", opCustomerId);
        args.putString("postCustomerId", postCustomerId);
        args.putBoolean("hasTrafficPermit", hasTrafficPermit);
        ExpandDialogFragement fragment = new ExpandDialogFragement();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This comes after super.onStart so that the dialog's window exists; the sheet sits at the
        // bottom, spans the full width and wraps its content height.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void onDismissed() {

    }

    @Override
    protected void updateButtonVisibility() {
        opCustomerId = getArguments().getString("opCustomerId");
        postCustomerId = getArguments().getString("postCustomerId");
        hasTrafficPermit = getArguments().getBoolean("hasTrafficPermit");
        // When isMySelf accepts opCustomerId, reply and report are hidden; otherwise only report
        // is forced visible, and reply keeps its current visibility.
        if (LaiXiApplication.isMySelf(opCustomerId)) {
            mTvReport.setVisibility(View.GONE);
            mTvReply.setVisibility(View.GONE);
        } else {
            mTvReport.setVisibility(View.VISIBLE);
        }

        boolean isPostOwner = LaiXiApplication.isMySelf(postCustomerId);
        // Delete shows for the opCustomerId user, or for the post owner only when hasTrafficPermit
        // is true. For example, a post owner without the permit who views someone else's comment
        // gets no delete row.
        if (LaiXiApplication.isMySelf(opCustomerId) || (isPostOwner && this.hasTrafficPermit)) {
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
        }

        mTvCopy.setVisibility(View.GONE);
    }

    @Override
    protected void bindClicks() {
        // Reply, copy, delete and report each forward to the listener and then dismiss; cancel
        // only dismisses.
        RxView.clicks(mTvReply).subscribe(this::onReplyClicked);
        RxView.clicks(mTvCopy).subscribe(this::onCopyClicked);
        RxView.clicks(mTvDelete).subscribe(this::onDeleteClicked);
        RxView.clicks(mTvReport).subscribe(this::onReportClicked);
        RxView.clicks(mTvCancel).subscribe(this::onCancelClicked);
    }

    private void onReplyClicked(Object value) throws Exception {
        listener.onReply();
        this.dismiss();
    }

    private void onCopyClicked(Object value) throws Exception {
        listener.onCopy();
        this.dismiss();
    }

    private void onDeleteClicked(Object value) throws Exception {
        listener.onDelete();
        this.dismiss();
    }

    private void onReportClicked(Object value) throws Exception {
        listener.onReport();
        this.dismiss();
    }

    private void onCancelClicked(Object value) throws Exception {
        this.dismiss();
    }

    public interface ActionListener {
        void onReply();

        void onCopy();

        void onDelete();

        void onReport();
    }

    /**
     * Returns this so the call can be chained onto newInstance, e.g. newInstance(a, b,
     * true).setListener(l).
     */
    public ExpandDialogFragement setListener(ActionListener listener) {
        this.listener = listener;
        return this;
    }
}
