/*
 * Shows the user's pass card on the buy button and a grid of pass card content items. Setup
 * fetches the pass card for the current customer. A successful fetch or a finished purchase writes
 * the card type and expiry into the button and disables it. Error code -17 enables the button
 * instead. Any other failure only toasts the server message.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.PassCardContentAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.PassCardBean;
import com.fennoren.ziliao.bean.PassCardContentBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.dialogs.PassCardDialogFragment;
import com.fennoren.ziliao.ui.dialogs.PassCardRuleDialogFragment;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.GridFullDividerItemDecoration;
import com.fennoren.ziliao.util.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PassCardActivity extends BaseActivity{

    /**
     * Built in initView and read by showPassportInfo, so showPassportInfo must not run before
     * initView.
     */
    private SimpleDateFormat dateFormat;
    private ContentRepository api;
    private PassCardContentAdapter contentAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context,PassCardActivity.class));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_passcard_layout);
    }
    @Override
    public void setupTitleBar() {
        immersionBar.titleBarMarginTop(mTitleBarContainer).init();
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    protected void initView() {
        super.initView();
        mTitleBarContainer.setBackgroundColor(Color.TRANSPARENT);
        mBtnBack.setImageResource(R.drawable.ic_titlebar_back);
        mTvTitle.setText(R.string.mine_passcard);
        mTvTitle.setTextColor(Color.WHITE);
        // Expiry pattern with a 24-hour clock: year/month/day, then hours:minutes:seconds.
        dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

        // The repository must exist before the next call, which uses it at once.
        api = new ContentRepository();
        loadPassCard();

        // Three columns, with a full grid divider of width 2 drawn in the divider line colour.
        AppUtils.setupRecyclerWithDecoration(mRecyclerView,new GridLayoutManager(mContext,3),
                new GridFullDividerItemDecoration(2,getResources().getColor(R.color.divider_line_color)));
        // One grid cell for each PassCardContentBean constant, in declaration order.
        contentAdapter = new PassCardContentAdapter(Arrays.asList(PassCardContentBean.values()));
        mRecyclerView.setAdapter(contentAdapter);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Relies on contentAdapter having been built in initView; if this runs earlier, the
        // adapter is null.
        contentAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter,view,position));
    }

    /**
     * Looks up the tapped item by its position in the adapter data. Only items whose action is
     * enabled open the rules dialog; a tap on any other item does nothing.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PassCardContentBean bean = contentAdapter.getData().get(position);
        if (bean.isActionEnable()){
            PassCardRuleDialogFragment.newInstance().show(getSupportFragmentManager(),"");
        }
    }

    // set once the server answers with code -17; the buy button then opens the purchase dialog
    private boolean buyNowEnabled;
    @OnClick({R.id.btn_back, R.id.btn_buy_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_buy_now:
                // While the flag is false, a tap only retries the fetch. Nothing in this class
                // sets the flag back to false.
                if (buyNowEnabled)
                    PassCardDialogFragment.newInstance().setOnPurchaseListener(bean -> applyPassCard(bean)).show(getSupportFragmentManager(),"");
                else
                    loadPassCard();
                break;
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.title_container)
    View mTitleBarContainer;
    @BindView(R.id.btn_buy_now)
    Button mBuyNowBotton;
    @BindView(R.id.btn_back)
    ImageButton mBtnBack;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * A purchase result goes through the same display as a loaded card, so the button shows the
     * new card and becomes disabled.
     */
    private void applyPassCard(PassCardBean bean) {
        showPassportInfo(bean.getPassportType(),bean.getExpiryTime());
    }

    /**
     * Sends the customer id held by the application to fetch the pass card; the answer arrives
     * through the callback below.
     */
    public void loadPassCard() {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        api.getPassCardInfo(map, this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // Assumes the repository hands over a PassCardBean; any other type throws
                // ClassCastException here.
                showPassCard((PassCardBean) o);
            }

            public void showPassCard(PassCardBean bean) {
                PassCardActivity.this.showPassportInfo(bean.getPassportType(),bean.getExpiryTime());
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                // The constant is compared first, so a null errorCode falls into the toast branch
                // instead of throwing.
                if ("-17".equals(errorCode)){
                    buyNowEnabled = true;
                    mBuyNowBotton.setEnabled(true);
                }else {
                    ToastHelper.showToast(mContext,msg);
                }
            }
        });
    }

    /**
     * Maps type codes 0 to 5 to a label; any other code leaves the label empty, giving 您购买特权证. For
     * type 2, the first line reads 您购买1个月特权证 and the second reads 有效期至 followed by the time
     * formatted with dateFormat.
     */
    public void showPassportInfo(int type,long time) {
        String strType = "";
        switch (type) {
            case 0:
                strType = "活动奖励";
                break;
            case 1:
                strType = "24小时";
                break;
            case 2:
                strType = "1个月";
                break;
            case 3:
                strType = "3个月";
                break;
            case 4:
                strType = "6个月";
                break;
            case 5:
                strType = "12个月";
                break;
        }
        String builder = "您购买" + strType + "特权证" + "\n" +
                "有效期至" +
                TimeUtils.millis2String(time, dateFormat);
        mBuyNowBotton.setText(builder);
        // After this the button ignores taps; only the -17 branch enables it again.
        mBuyNowBotton.setEnabled(false);
    }
}
