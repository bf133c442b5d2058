/*
 * Shows the outcome of a cash-out from the extras CashActivity sends: the account, the actual
 * amount, the fee text and a net figure computed here. Both buttons simply close the screen.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;

import java.math.BigDecimal;

public class CashDetailActivity extends BaseActivity {
    @BindView(R.id.txt_cash_amt)
    TextView mAmt;
    @BindView(R.id.txt_cash_shouxu)
    TextView mShouxu;
    @BindView(R.id.txt_cash_now)
    TextView mNowMoney;
    @BindView(R.id.txt_cash_name)
    TextView mName;
    @BindView(R.id.txt_cash_card)
    TextView mCashCardTex;
    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;
    @BindView(R.id.btn_back)
    ImageButton mBack;
    @BindView(R.id.btn_next)
    Button nextBtn;
    private String flag;
    private String statusText;

    @Override
    public void initContentView() {
        setContentView(R.layout.fragment_cash_detail_ali);
    }


    @Override
    protected void initViews() {
        mTxtTitleBarTitle.setText(R.string.title_txxq);
        mBack.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initData() {
        super.initData();
        // The "name" extra holds the account string that CashActivity passes.
        mName.setText(getIntent().getExtras().getString("name"));
        // Net equals actualAmt minus serve_fee, rounded half-up to two places; for example, 995
        // and 5 give 990.0. The float goes through BigDecimal(double), so its exact binary value
        // is what gets rounded.
        float price = Float.valueOf(getIntent().getExtras().getString("actualAmt") + "") -
                Float.valueOf(getIntent().getExtras().getString("serve_fee") + "");

        BigDecimal a = new BigDecimal(price);
        price = a.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        mAmt.setText(getIntent().getExtras().getString("actualAmt") + "");
        mShouxu.setText(getIntent().getExtras().getString("serveFeeStr") + "");
        mNowMoney.setText(price + "");

        flag = getIntent().getExtras().getString("flag");

        // Only flag "2" switches the card label; CashActivity sends "1".
        if ("2".equals(flag)) {
            mCashCardTex.setText(R.string.text_yhk);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                finish();
                break;
        }
    }
}
