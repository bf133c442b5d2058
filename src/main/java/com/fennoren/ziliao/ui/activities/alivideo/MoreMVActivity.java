/*
 * Loads video materials from the server for this screen. initView sets the layout, then initData
 * creates the VideoApi client and asks at once for one page of type "3" materials, with paging
 * values taken from the fields. A failed request shows the app's shared network-error toast.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.VideoMaterialBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ToastHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreMVActivity extends BaseActivity {


    private VideoApi requester;
    /**
     * With page 1 and size 100, the first request asks for the first 100 items.
     */
    private int pageSize=100;
    private int page=1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_more_mv);
    }

    @Override
    protected void initData() {
        super.initData();
        // The client is created here rather than at declaration, so requestMaterials must not run
        // before initData.
        requester = new VideoApi();

        requestMaterials();
    }

    private void requestMaterials() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        // Every parameter is sent as a string; concatenating with "" turns 100 into "100".
        params.put("pageSize", pageSize + "");
        params.put("page", page + "");
        requester.getVideoMaterials(params, this, new ApiCallback<List<VideoMaterialBean>>() {
            @Override
            public void onSuccess(List<VideoMaterialBean> beans) {

            }

            @Override
            public void onFailed(String errorCode, String message) {
                ToastHelper.showToast(currentActivity, AppConfigUtil.netErrorTips);
            }
        });
    }


}
