/*
 * Bottom-sheet dialog that hosts a RechargeFragment for one article id and offers a button that
 * opens customer service. `newInstance` puts the id into the arguments, `initView` reads it back
 * and adds the child fragment into `fl_container`, and an OnLiveEventMessage closes the dialog.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.ui.fragments.RechargeFragment;
import com.fennoren.ziliao.util.CustomerServiceUtils;

import org.greenrobot.eventbus.Subscribe;

public class RechargeDialogFragment extends BaseSupportDialogFragment {


    /**
     * The id goes into the arguments bundle, which Android keeps when the fragment is recreated,
     * so `initView` can read it again.
     */
    public static RechargeDialogFragment newInstance(String articleId) {
        Bundle args = new Bundle();
        args.putString("articleId", articleId);
        RechargeDialogFragment fragment = new RechargeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isTallBottomSheet() {
        return true;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_recharge_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // `getArguments()` here relies on the fragment having been created through `newInstance`;
        // the id is passed on as stored, even if null.
        String articleId = getArguments().getString("articleId");
        RechargeFragment rechargeFragment = RechargeFragment.showProgress(articleId, false);
        // The child fragment manager ties the nested RechargeFragment's lifecycle to this dialog;
        // `fl_container` must exist in the inflated layout.
        FragmentUtils.add(getChildFragmentManager(), rechargeFragment, R.id.fl_container);
    }

    @OnClick(R.id.tv_e_chat)
    public void getEChat() {
        // `context` is a field inherited from the base class.
        CustomerServiceUtils.openCustomerService(context);
    }

    @Subscribe
    public void onLiveEventMessage(OnLiveEventMessage onLiveEventMessage) {
        dismissAllowingStateLoss();
    }

}
