/*
 * Shows a wealth ("rich") level for the customer id held in LaiXiApplication: a header with an
 * icon, an amount and a level name, above a list of levels. initView sets the layout and initData
 * sets the title. onAfterInitData builds the adapter, empty view and header, finds the header's
 * child views, attaches everything to the RecyclerView and then requests the level data. A
 * successful response is written into the header views and the adapter. A failure marks the empty
 * view and shows the server's message.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.RichLevelAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.OutRichLevelBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.request.AccountService;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class LiveMineRichLevelActivity extends BaseActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, LiveMineRichLevelActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Created in onAfterInitData. It is null before then, which the callback checks for.
     */
    private RichLevelAdapter adapter;
    private View headView;
    private EmptyLayout emptyLayout;

    @Override
    public void initView() {
        setContentView(R.layout.activity_live_mine_rich_level);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvTitle.setText(R.string.txt_mine_rich_level);
    }

    @Override
    protected void onAfterInitData() {
        super.onAfterInitData();

        // Starts with no data; rows arrive later through setNewData when the request succeeds.
        adapter = new RichLevelAdapter(R.layout.item_rich_level_big_layout, null);
        emptyLayout = new EmptyLayout(this);
        // Inflated with a null parent because it is handed to the adapter as a header rather than
        // attached directly.
        headView = getLayoutInflater().inflate(R.layout.mine_rich_level_head, null);
        // Must run after headView is inflated, because it looks up the three header views that the
        // request callback fills in.
        isTranslucentActivity();
        adapter.setEmptyView(emptyLayout);

        adapter.addHeaderView(headView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(currentActivity));
        mRecyclerView.setAdapter(adapter);
        // The request is sent last, once the adapter and header views exist, so the callback has
        // something to write to.
        clearFixedOrientation();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Header child views, assigned in isTranslucentActivity and read by the request callback.
     */
    private ImageView richIconView;
    private TextView richAmountView;
    private TextView currentLevelView;


    private void isTranslucentActivity() {
        richIconView = ((ImageView) headView.findViewById(R.id.iv_rich_icon));
        currentLevelView = ((TextView) headView.findViewById(R.id.tv_current_level));
        richAmountView = ((TextView) headView.findViewById(R.id.tv_rich_amt));

    }

    public void clearFixedOrientation() {
        // The only request parameter is the customer id stored in LaiXiApplication.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        new AccountService().getOutRichLevel(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The service must deliver an OutRichLevelBean here; any other type makes this
                // cast throw.
                OutRichLevelBean bean = ((OutRichLevelBean) data);
                showRichLevel(bean);
            }

            public void showRichLevel(OutRichLevelBean bean) {
                // Each view is null-checked, so a view that was not found in the header is skipped
                // instead of throwing.
                if (richIconView != null) {
                    ImageLoader.with(richIconView)
                            .load(bean.bigRich);
                }
                if (richAmountView != null) {
                    // The amount is inserted into the c_format_txt format string.
                    richAmountView.setText(String.format(
                            getString(R.string.c_format_txt), bean.getAmt()
                    ));
                }
                if (currentLevelView != null) {
                    currentLevelView.setText(bean.getLevelName());
                }

                if (adapter != null) {
                    // setNewData replaces the adapter's whole list with the returned levels.
                    adapter.setNewData(bean.getLeves());
                }
            }

            @Override
            public void onFailed(String code, String message) {
                if (emptyLayout != null) {
                    // Sets error type 1 on the empty view; the server's message is then shown as a
                    // toast.
                    emptyLayout.setErrorType(1);
                }
                ToastHelper.showToast(currentActivity, message);
            }
        });
    }


}
