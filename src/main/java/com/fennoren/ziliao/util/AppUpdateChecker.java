package com.fennoren.ziliao.util;

import android.app.Activity;
import android.widget.Toast;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.UpdateBean;
import com.fennoren.ziliao.common.UpdateAppHttpUtil;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.a.a;
import com.vector.update_app.c;
import com.vector.update_app.d;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AppUpdateChecker {
    private LoadingDialogFragment loadingDialog;
    /**
     * Mode 1 shows a loading dialog and a "latest version" toast. Mode 2 acts only on forced
     * updates.
     */
    public void checkUpdate(final Activity activity,  final int mode) {

        Map<String, String> params = new HashMap<>(1);
        // The server compares this version code against the channel name sent with it.
        params.put("version", String.valueOf(Utils.getVersionCode(activity)));
        params.put("channelName", ChannelUtil.getChannelName(activity));

        String checkUrl = ApiUrls.checkNewVersionUrl();
        new c.a()
                .a(activity)
                .c(checkUrl)
                .a((a) e -> {
                    logUpdateError(e);
                })//设置网络请求的异常回调
                .a(new UpdateAppHttpUtil())
                .b(true)
                .a(params)
                .a(-21411)
                .a(new com.vector.update_app.a.c() {
                    @Override
                    public void a(UpdateAppBean updateAppBean) {

                    }
                })
                .l()
                .a(new d() {
                    @Override
                    protected UpdateAppBean a(String json) {
                        Type type = new TypeToken<BaseUrlBean<UpdateBean>>() {
                        }.getType();
                        BaseUrlBean<UpdateBean> urlBean = new Gson().fromJson(json, type);
                        UpdateAppBean app = new UpdateAppBean();
                        //（必须）是否更新Yes,No
                        app.setUpdate(urlBean.code == 0 ? "Yes" : "No")
                                .setNewVersion(urlBean.data != null ? urlBean.data.getVersionName() : "1.0.0")
                                .setApkFileUrl(urlBean.data != null ? urlBean.data.getAppUrl() : "")
                                .setUpdateLog(urlBean.data != null ? urlBean.data.getContent()+"" : "")
                                .setConstraint(urlBean.data != null && "1".equals(urlBean.data.getIsForced()));
                        return app;
                    }

                    @Override
                    protected void a(UpdateAppBean result, c manager) {
                        // In mode 2, manager.c() is reached only for forced updates. In every
                        // other mode, it is reached for each result.
                        if (mode == 2) {
                            if (result.isConstraint()) {
                                manager.c();
                            }
                        } else {
                            manager.c();
                        }
                    }

                    @Override
                    public void a() {
                        if (mode == 1) {


                            loadingDialog = LoadingDialogFragment.newInstance("正在检查更新");
                            // Guards against adding the same dialog fragment twice.
                            if (!loadingDialog.isAdded()) {
                                loadingDialog.show(activity.getFragmentManager(), "");
                            }
                        }
                    }

                    @Override
                    public void b() {
                        if (mode == 1) {

                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                // Uses dismissAllowingStateLoss so dismissal does not fail after
                                // the activity has saved its state.
                                loadingDialog.dismissAllowingStateLoss();
                            }
                        }
                    }

                    @Override
                    public void b(String message) {
                        if (mode == 1) {
                            Toast.makeText(activity, "当前已是最新版", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    private static void logUpdateError(Exception e) {
        LogUtil.log("check update error");
        e.printStackTrace();
    }
}
