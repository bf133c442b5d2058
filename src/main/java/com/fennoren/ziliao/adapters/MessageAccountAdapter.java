/*
 * Binds each AccountBean to one row of an account record list: a formatted end time, an amount
 * with two decimals and a money label, the title, and a selection checkbox. One isShow flag, set
 * through setCheckBox, decides whether every row shows its checkbox, while each item's isSelected
 * sets the tick.
 */
package com.fennoren.ziliao.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.AccountBean;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.Utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class MessageAccountAdapter extends BaseQuickAdapter<AccountBean, BaseViewHolder> {
    List<AccountBean> mDatas;
    private static final int TOBANCK = 1;
    private final static int REDPACKAGE = 2;
    private boolean isShow;
    private Context mCtx;

    public MessageAccountAdapter(Context ctx, List<AccountBean> data) {
        super(R.layout.item_account_rec_package, data);
        mDatas = data;
        mCtx = ctx;
    }

    /**
     * Swaps only the held list reference and asks for no redraw.
     */
    public void setData(List<AccountBean> items) {
        mDatas = items;
    }

    public void setCheckBox(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBean item) {
        String akm;
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String endTime = item.endTime;
        // endTime holds epoch milliseconds as text and is formatted only when non-empty; a
        // non-numeric value makes Long.parseLong throw.
        if (!"".equals(Utils.getNotNull(endTime))) {
            long lcc_d = Long.parseLong(endTime);
            akm = sdr.format(lcc_d);
            helper.setText(R.id.item_account_time, akm);
        }
        CheckBox chekcBox = (CheckBox) helper.getView(R.id.item_ckb_select);
        chekcBox.setVisibility(isShow ? View.VISIBLE : View.GONE);
        chekcBox.setChecked(item.isSelected);

        String t_a_m = item.amt;
        // An empty or null amount counts as zero and shows 0.00 plus the label; "12.5" shows
        // 12.50.
        double money = Double.valueOf(TextUtils.isEmpty(t_a_m) ? "0" : t_a_m);
        akm = new DecimalFormat("0.00").format(money) + StringUtils2.getString(mCtx, R.string.text_mine_money_lable);
        helper.setText(R.id.item_account_atm, akm);

        helper.setText(R.id.item_account_content,item.title + "");

    }
}
