/*
 * Lets the user edit a list of quick-reply entries that is stored as JSON in preferences under
 * key_customer. initData parses the stored JSON into customerList and adds a footer button that
 * appends a blank entry. It then gives that same list to CustomerAdapter for display. Save in the
 * title bar writes the list back as JSON and publishes it through AppConfigUtil.shortBeans, and
 * back closes the screen. The adapter, the add button and save all work on the one customerList
 * instance, so edits made through the adapter are what gets saved.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CustomerAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.ShortBean;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 快捷回复的建议 界面
 */
public class CustomerSettingActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_save)
    TextView mTxtSave;
    @BindView(R.id.txt_titlebar_title)
    TextView mTxtTitlebarTitle;
    @BindView(R.id.customer_lv)
    ListView mListView;
    /**
     * One list shared by the adapter, the add button and save; replacing it instead of changing it
     * in place would leave the adapter showing the old list.
     */
    private List<ShortBean> customerList;
    private CustomerAdapter customerAdapter;
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_customer_setting);
    }

    @Override
    protected void initData() {
        super.initData();
        mTxtTitlebarTitle.setText(getString( R.string.txt_setting_kf));
        mTxtSave.setVisibility(View.VISIBLE);
        customerList = new ArrayList<>();
        // With the empty default, Gson returns null, and the check below turns that into an empty
        // starting list.
        String shotJson = PrefsHelper.getString2(CustomerSettingActivity.this, "key_customer", "");
        Type type = new TypeToken<List<ShortBean>>(){}.getType();
        List<ShortBean> shotList = new Gson().fromJson(shotJson, type);
        if(shotList!=null && shotList.size()>0){
            customerList.addAll(shotList);
        }
        Button addBtn = new Button(this);
        addBtn.setGravity(Gravity.CENTER);
        addBtn.setText("添加");
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Appends a blank entry at the end, so with 3 entries it goes in at index 3, then
                // redraws so the new row appears above the footer button.
                customerList.add(customerList.size(), new ShortBean("",""));
                customerAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The footer is added before setAdapter; on older Android releases ListView only accepts
        // footers added in that order.
        mListView.addFooterView(addBtn);
        customerAdapter = new CustomerAdapter(mListView, customerList, R.layout.item_customer_shot);
        mListView.setAdapter(customerAdapter);
    }

    @Override
    @OnClick({R.id.titlebar_tv_save,R.id.titlebar_imgBtn_back})
    @SensorsDataInstrumented
    public void onClick(View v){
        switch (v.getId()){
            case R.id.titlebar_tv_save:
                // An empty list is not written, so the JSON stored earlier stays in preferences,
                // while shortBeans below is still set to the empty list.
                if(customerList.size()>0){
                    PrefsHelper.putStringValue(this, "key_customer" , new Gson().toJson(customerList));
                }
                // Assigns the same list object, not a copy, so later edits on this screen also
                // show through shortBeans.
                AppConfigUtil.shortBeans = customerList;
                ToastHelper.showToast(this,"保存成功");
                break;
            case R.id.titlebar_imgBtn_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
