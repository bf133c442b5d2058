/*
 * Shows four distance-privacy options in a RecyclerView and keeps one of them marked as checked.
 * The checked row comes from preferences stored under the current customer id plus DISTANCE_FLAG.
 * Tapping a row sends its index to the server through WalletApi. Only when that succeeds is the
 * index stored, the check mark moved from the previous row to the new one, and a
 * DistanceSettingEvent posted on EventBus. selectedIndex and lastSelectedIndex hold the new and
 * previous rows between taps.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.DistancePrivateAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.DistancePrivateSetBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.OnItemClickListener;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DistancePrivateActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.lv_distance_private)
    RecyclerView lvDistancePrivate;

    private List<DistancePrivateSetBean> distanceList;
    private DistancePrivateAdapter adapter;

    /**
     * Row of the most recent successful change.
     */
    private int selectedIndex = 0;
    /**
     * Row currently shown as checked; its flag is cleared when a different row is saved
     * successfully.
     */
    private int lastSelectedIndex = 0;
    private WalletApi distanceApi;

    private LinearLayoutManager layoutManager;

    @Override
    protected void initData() {
        super.initData();
        distanceApi = new WalletApi();

        // The key includes the customer id, so each account keeps its own choice; the value must
        // be 0 to 3 to index the four rows built below.
        int flagIndex = PrefsHelper.getIntWithDefault(mContext, LaiXiApplication.tokenCustomerId + "DISTANCE_FLAG", 0);
        distanceList = new ArrayList<>();
        //默认
        DistancePrivateSetBean defaultBean = new DistancePrivateSetBean("默认", "出现在“附近”，对他人显示距离", false);
        distanceList.add(defaultBean);
        //不出现在附近
        DistancePrivateSetBean nearBy = new DistancePrivateSetBean("不出现在“附近”", "不出现在“附近”，对他人显示距离", false);
        distanceList.add(nearBy);
        //只对好友显示距离
        DistancePrivateSetBean friendsSee = new DistancePrivateSetBean("只对好友显示距离", "不出现在“附近”，只对好友显示距离", false);
        distanceList.add(friendsSee);
        //关闭距离
        DistancePrivateSetBean allSee = new DistancePrivateSetBean("关闭距离", "不出现在“附近”，对所有人关闭距离", false);
        distanceList.add(allSee);
        //根据保存的设置选项  给对应项设置
        distanceList.get(flagIndex).isChecked = true;

        layoutManager = new LinearLayoutManager(mContext);
        // 设置布局管理器为 线性布局
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        lvDistancePrivate.setLayoutManager(layoutManager);
        lvDistancePrivate.addItemDecoration(new HSpacesItemDecoration(4));
        adapter = new DistancePrivateAdapter(mContext, distanceList, R.layout.layout_distance_private_item);
        lvDistancePrivate.setAdapter(adapter);

        //初始化上次选的项，因为刚进来的时候默认上次选的和这次选的是一样的
        lastSelectedIndex = flagIndex;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Uses the adapter created in initData, so initData must run before this.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setDistance(position);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle.setText("距离隐私");
        imgBtnBack.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing changes locally until the request succeeds; on failure the old check mark stays and
     * the server's message is shown.
     */
    private void setDistance(int index){
        try {
            // The index is sent as a decimal string, so the third row sends "2".
            distanceApi.updateDistancePrivacy(LaiXiApplication.tokenCustomerId, index + "", this, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((String) o);
                }
                public void handleSuccess(String result) {
                    // Example: with row 0 checked, tapping row 2 checks row 2, clears and redraws
                    // row 0, sets lastSelectedIndex to 2 and redraws row 2. Tapping row 2 again
                    // still calls the server but only redraws row 2.
                    PrefsHelper.putInt(mContext,LaiXiApplication.tokenCustomerId + "DISTANCE_FLAG",index);
                    selectedIndex = index;
                    DistancePrivateSetBean item = distanceList.get(selectedIndex);
                    item.isChecked = true;
                    //如果用户设置和上次设置不一样
                    if (selectedIndex != lastSelectedIndex) {
                        //消除上个按钮状态
                        DistancePrivateSetBean lastItem = distanceList.get(lastSelectedIndex);
                        lastItem.isChecked = false;
                        //刷新消除上次的
                        adapter.notifyItemChanged(lastSelectedIndex);
                    }
                    //预存当前选的，作为下次记录
                    lastSelectedIndex = selectedIndex;
                    adapter.notifyItemChanged(selectedIndex);
                    // The event carries no value and only signals that the setting changed.
                    EventBus.getDefault().post(new Event.DistanceSettingEvent());
                }
                @Override
                public void onFailed(String code, String content) {
                    ToastHelper.showToast(mContext, content);
                }
            });
        }catch (Exception e){
            // Only exceptions thrown while starting the call land here; errors reported by the
            // request come through onFailed.
            e.printStackTrace();
            ToastHelper.showToast(mContext, AppConfigUtil.netErrorTips);
        }


    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_distance_private);
    }

    /**
     * Only the back button is wired to this handler, and it closes the screen.
     */
    @OnClick(R.id.btn_back)
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
