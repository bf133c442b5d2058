/*
 * Lists recharge prices as checkable rows. Each Integer item is shown after a ¥ sign beside 70
 * times its value, and under PAYALI there is also a 30-times bonus from the txt_pay_add template,
 * shown in orange. Both setters redraw the whole list only when their value changes.
 */
package com.fennoren.ziliao.adapters;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fennoren.ziliao.R;

import java.util.List;

public class RechargePayAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public static int PAYALI = 2;
    public static int PAYWX = 3;
    public static int PAYUNION = 0;
    private int PAYTYPE = PAYALI;
    private int mCheckedPos = 0;
    private String text;
    private int anInt;

    public RechargePayAdapter(List<Integer> data) {
        super(R.layout.item_pay_recharge, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        CheckBox cbx = helper.getView(R.id.cbx_item_pay);
        // For an item of 10, anInt is 700 and the bonus argument is "300".
        anInt = item * 70;
        if (PAYTYPE == PAYALI) {
            text = anInt + String.format(mContext.getString(R.string.txt_pay_add), item * 30 + "");
            SpannableString styledText = new SpannableString(text);
            // The span begins one character after the digits of anInt, at index 4 for 700, and
            // runs to the end of the text.
            styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5200")), (anInt + "").length() + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_income_pay, styledText).setText(R.id.tv_pay_money, "¥ " + item + "");
        } else {
            helper.setText(R.id.tv_income_pay, anInt + "").setText(R.id.tv_pay_money, "¥ " + item + "");
        }
        // The checkbox compares the adapter position, and the row background the layout position,
        // against the same mCheckedPos, which starts at 0.
        cbx.setChecked(helper.getAdapterPosition() == mCheckedPos);
        helper.itemView.setSelected(mCheckedPos == helper.getLayoutPosition());
    }

    public void setPayType(int type) {
        if (type != PAYTYPE) {
            PAYTYPE = type;
            notifyDataSetChanged();
        }
    }

    public void setCheck(int pos) {
        if (mCheckedPos != pos) {
            mCheckedPos = pos;
            notifyDataSetChanged();
        }
    }

    public int getPayType() {
        return PAYTYPE;
    }

    public int getCheckedPos() {
        return mCheckedPos;
    }
}
