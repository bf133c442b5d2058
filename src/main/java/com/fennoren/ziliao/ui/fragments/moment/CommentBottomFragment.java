/*
 * Shows a post's comments in a bottom sheet. onCreateView inflates the layout, sets its height,
 * binds the views, then runs setupComment and setupListeners. Those two calls need the bound
 * views. setupComment embeds a child comment-list fragment and sets the header count. When the
 * child reports a new count, the header changes and an event goes out on the EventBus. Tapping the
 * input area opens EditDialogFragment, whose submitted text goes to the child list. Dismissing the
 * sheet hides the soft keyboard.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.ui.widgets.CommentBottomSheetDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class CommentBottomFragment extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView; it stays null if the view was never
     * created.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_head)
    TextView mTvHead;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.input_container)
    View mInputContainer;
    private View rootView;
    private HomeFollowPostBean bean;
    /**
     * Cached in onCreateView so that onDismiss can hide the keyboard; it is still null if the view
     * was never created.
     */
    private Activity activity;
    private NewCommentFragment commentFragment;

    public static CommentBottomFragment newInstance(HomeFollowPostBean bean) {
        CommentBottomFragment fragment = new CommentBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new CommentBottomSheetDialog(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // Inflating against the container with attach set to false keeps the view detached. Its
        // layout params are then replaced on the next line.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_comment_layout, container, false);
        // The sheet height is ScreenUtils.getScreenHeight() * 2 / 3 in integer math. Multiplying first keeps precision:
        // 1001 gives 667, whereas dividing first would give 666.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() * 2 / 3));
        // Binding must come before setupComment and setupListeners, since both read the bound
        // views.
        unbinder = ButterKnife.bind(this, rootView);
        setupComment();
        setupListeners();
        return rootView;
    }

    private void setupComment() {
        // The bean is kept in a field because onInputClick later reads its nickName.
        bean = (HomeFollowPostBean) getArguments().getSerializable("bean");
        commentFragment = NewCommentFragment.newInstance(bean, 17);
        // Each count the child fragment reports goes through updateCommentCount.
        commentFragment.setCommentCountListener(this::updateCommentCount);
        // The child fragment manager ties the comment list to this sheet's lifecycle. The layout
        // must contain R.id.container.
        FragmentUtils.add(getChildFragmentManager(), commentFragment, R.id.container);
        // The header starts from the bean's commentCnt; %s formats whatever type that field has.
        mTvHead.setText(String.format("%s条评论", bean.commentCnt));
        mTvContent.setVisibility(View.VISIBLE);
    }

    private void updateCommentCount(int count) {
        // The header and the posted event carry the same count, so listeners elsewhere see the
        // value shown here.
        Event.MomentCommentEvent event = new Event.MomentCommentEvent(count);
        mTvHead.setText(String.format("%s条评论", count));
        EventBus.getDefault().post(event);
    }

    private void onCloseClick(Object o) throws Exception {
        dismiss();
    }

    private void setupListeners() {
        RxView.clicks(mIvClose).subscribe(this::onCloseClick);
        mInputContainer.setOnClickListener(this::onInputClick);
    }

    @SensorsDataInstrumented
    private void onInputClick(View view) {
        // The post's nickName is passed as the dialog argument. The dialog uses it as the hint
        // "回复:" plus the name, or a generic hint when it is empty.
        showEditDialog(bean.nickName);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void showEditDialog(String commentType) {
        // Shown in the child fragment manager with an empty tag; the returned listener setter
        // allows this call chain.
        EditDialogFragment.newInstance(commentType)
                .setOnSubmitListener(this::onCommentSent)
                .show(getChildFragmentManager(), "");
    }

    @SensorsDataInstrumented
    private void onCommentSent(String content) {
        // The reply type is reset on the child fragment before the text is submitted to it, and
        // the two calls stay in this order.
        commentFragment.resetReplyType();
        commentFragment.submitContent(content);
        SensorsDataAutoTrackHelper.trackTabHost(content);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The null check covers a sheet dismissed before onCreateView ran.
        if (activity != null) {
            KeyboardUtils.hideSoftInput(activity);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; the null check covers a view that was never
        // created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
