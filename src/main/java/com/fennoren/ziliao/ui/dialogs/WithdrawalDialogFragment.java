/*
 * Offers withdrawal targets in a bottom sheet. The tvWechatWithdrawal option is shown only when
 * newInstance received flag 1 and reports 1 to the OnItemSelectListener, the tvAliPayWithdrawal
 * option reports 0, and tv_cancel reports nothing. Each of the three clicks dismisses the sheet
 * afterwards.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;

/**
 * 提现类型选择弹窗
 */
public class WithdrawalDialogFragment extends BaseSupportDialogFragment {

    private OnItemSelectListener listener;

    @BindView(R.id.tvWechatWithdrawal)
    TextView tvWechatWithdrawal;

    public static WithdrawalDialogFragment newInstance(int wxCashOutFlag) {
        Bundle bundle = new Bundle();
        WithdrawalDialogFragment f = new WithdrawalDialogFragment();
        bundle.putInt("wxCashOutFlag", wxCashOutFlag);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_withdrawal, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 0 when the key is absent; only exactly 1 shows the option, so 0, 2 or -1
            // hide it with GONE, which also frees its space.
            final int wxCashOutFlag = bundle.getInt("wxCashOutFlag", 0);
            tvWechatWithdrawal.setVisibility(wxCashOutFlag == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick({R.id.tvWechatWithdrawal, R.id.tvAliPayWithdrawal, R.id.tv_cancel})
    public void onViewClick(View view) {
        // The value passed to onItem is a fixed code per option, 1 for tvWechatWithdrawal and 0
        // for tvAliPayWithdrawal, not its order on screen; tv_cancel matches no case.
        switch (view.getId()) {
            case R.id.tvWechatWithdrawal: //微信
                if (listener != null) {
                    listener.onItem(1);
                }
                break;
            case R.id.tvAliPayWithdrawal: //支付宝
                if (listener != null) {
                    listener.onItem(0);
                }
                break;
        }
        // Reached after any of the three views, including when no listener is set.
        dismiss();
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isBottomSheet() {
        return true;
    }

    public interface OnItemSelectListener {
        void onItem(int position);
    }

    /**
     * The name the callers use for setListener.
     */
    public void setOnSelectListener(OnItemSelectListener listener) {
        setListener(listener);
    }
}
