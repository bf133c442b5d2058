/*
 * Binds account records into recharge-detail rows. Each row shows the title, the end time when one
 * exists, and the amount with two decimals followed by a localized money label. A private helper
 * maps numeric bill-type codes to localized labels through a switch. Both methods read mContext,
 * so the constructor sets it before any binding.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.AccountBean;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.StringUtils2;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeDetailsAdapter extends BaseQuickAdapter<AccountBean, BaseViewHolder> {

    public RechargeDetailsAdapter(Context context, List<AccountBean> datas) {
        super(R.layout.item_recharge_details, datas);
        // Stores the caller's context in the inherited mContext, which convert reads for the money
        // label and setbillType reads for every label.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBean item) {
        // Concatenating with an empty string turns the title into text whatever its declared type,
        // so a null title appears as the word null.
        helper.setText(R.id.txt_recharge_yaoq, "" + item.title);
        // When endTime is null the time view is not set at all. Otherwise the value passes through
        // its string form into Long.valueOf, so it must read as a whole number such as
        // 1234567890123; anything else throws NumberFormatException and stops binding this row.
        if (item.endTime != null)
            helper.setText(R.id.txt_recharge_time, DateUtil.formatTime(Long.valueOf("" + item.endTime)));
        // A null or empty amt counts as zero; any other text must parse as a double, or
        // Double.valueOf throws NumberFormatException.
        double money = Double.valueOf(TextUtils.isEmpty(item.amt) ? "0" : item.amt);
        // The 0.00 pattern forces exactly two decimals: an amt of "5" shows as 5.00 and "12.5" as
        // 12.50, each followed by the money label.
        DecimalFormat df = new DecimalFormat("0.00");
        helper.setText(R.id.txt_recharge_money, df.format(money) + StringUtils2.getString(mContext, R.string.text_mine_money_lable));
    }

    /**
     * Converts a bill-type code string to its localized label. The string is parsed with
     * Integer.valueOf, so null or non-numeric input throws NumberFormatException. Codes that match
     * no case, such as 17 to 19 or 35 to 100, return the empty string.
     */
    private String setbillType(String billType) {
        String type = "";

        switch (Integer.valueOf(billType)) {
            case 0:
                type = mContext.getString(R.string.text_account_gift);
                break;
            case 1:
                type = mContext.getString(R.string.text_account_service);
                break;
            case 2:
                type = mContext.getString(R.string.text_account_watch);
                break;
            case 3:
                type = mContext.getString(R.string.text_account_req_see);
                break;
            case 4:
                type = mContext.getString(R.string.text_account_grab_single);
                break;
            case 5:
                type = mContext.getString(R.string.text_account_red_package);
                break;
            case 6:
                type = mContext.getString(R.string.text_account_send_red_package);
                break;
            case 7:
                type = mContext.getString(R.string.text_account_reg);
                break;
            case 8:
                type = mContext.getString(R.string.text_account_cash);
                break;
            case 9:
                type = mContext.getString(R.string.text_account_cash_success);
                break;
            case 10:
                type = mContext.getString(R.string.text_account_cash_ask_for);
                break;
            case 11:
                type = mContext.getString(R.string.text_account_cash_no);
                break;
            case 12:
                type = mContext.getString(R.string.text_account_duihaun);
                break;
            case 13:
                type = mContext.getString(R.string.text_account_msg);
                break;
            case 14:
                type = mContext.getString(R.string.text_account_msg_cash);
                break;

            case 15:
                type = mContext.getString(R.string.text_tuijian_tic);
                break;
            case 16:
                type = mContext.getString(R.string.text_account_share);
                break;
            case 20:
                type = mContext.getString(R.string.text_account_zs);
                break;
            case 21:
                type = mContext.getString(R.string.text_account_hd);
                break;
            case 22:
                type = mContext.getString(R.string.text_dzzc);
                break;
            case 23:
                type = mContext.getString(R.string.text_dzsr);
                break;
            case 24:
                type = mContext.getString(R.string.text_ckszzc);
                break;
            case 25:
                type = mContext.getString(R.string.text_ckszsr);
                break;
            case 26:
                type = mContext.getString(R.string.text_yaoqing_nanx);
                break;
            case 27:
                type = mContext.getString(R.string.txt_account_syjl);
                break;
            case 28:
                type = mContext.getString(R.string.txt_rwjl);
                break;
            case 29:
                type = mContext.getString(R.string.text_account_wspzc);
                break;
            case 30:
                type = mContext.getString(R.string.text_account_wspsr);
                break;
            case 31:
                type = mContext.getString(R.string.txt_hide_access);
                break;
            case 32:
                type = mContext.getString(R.string.text_account_xspzszc);
                break;
            case 33:
                type = mContext.getString(R.string.text_account_xspzssr);
                break;
            case 34:
                type = mContext.getString(R.string.txt_aty_gift);
                break;
            case 101:
                type = mContext.getString(R.string.text_account_confiscate_money);
                break;
        }
        return type;
    }
}
