/*
 * Asks the update endpoint whether a newer build exists and reacts according to mode. checkUpdate
 * posts the installed version code and channel name to the check URL. The update library hands the
 * response to parseJson, then calls hasNewApp or noNewApp, with onBefore and onAfter around the
 * request. In mode 1 a loading dialog and an up-to-date toast appear; mode 2 shows the update
 * dialog only for forced updates; other modes show it for every result. The loadingDialog field
 * carries the dialog from onBefore to onAfter.
 */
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
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AppUpdateChecker {
    /**
     * Created in onBefore and dismissed in onAfter, in mode 1 only; it stays null in other modes.
     */
    private LoadingDialogFragment loadingDialog;
    public void checkUpdate(final Activity activity,  final int mode) {

        // Both values travel as POST parameters (setPost(true)) to the URL from ApiUrls.
        Map<String, String> params = new HashMap<>(1);
        params.put("version", String.valueOf(Utils.getVersionCode(activity)));
        params.put("channelName", ChannelUtil.getChannelName(activity));

        String checkUrl = ApiUrls.checkNewVersionUrl();
        new UpdateAppManager.Builder()
                .setActivity(activity)
                .setUpdateUrl(checkUrl)
                .handleException(e -> {
                    // This handler only logs the exception; it shows no dialog or toast itself.
                    logUpdateError(e);
                })//设置网络请求的异常回调
                .setHttpManager(new UpdateAppHttpUtil())
                .setPost(true)
                .setParams(params)
                .setThemeColor(-21411)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateAppBean) {

                    }
                })
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // fills data as an UpdateBean rather than a generic map.
                        Type type = new TypeToken<BaseUrlBean<UpdateBean>>() {
                        }.getType();
                        BaseUrlBean<UpdateBean> urlBean = new Gson().fromJson(json, type);
                        // A response code of 0 marks an update as available, and any other code
                        // yields No. When data is null, the fields fall back to version 1.0.0, an
                        // empty APK URL and an empty log. An isForced value of exactly 1 makes the
                        // update constrained.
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
                    protected void hasNewApp(UpdateAppBean result, UpdateAppManager manager) {
                        // In mode 2, manager.showDialogFragment() is reached only for forced updates. In every
                        // other mode, it is reached for each result.
                        if (mode == 2) {
                            if (result.isConstraint()) {
                                manager.showDialogFragment();
                            }
                        } else {
                            manager.showDialogFragment();
                        }
                    }

                    @Override
                    public void onBefore() {
                        // Progress is shown only in mode 1, and each check creates a new dialog
                        // that is shown with an empty tag.
                        if (mode == 1) {


                            loadingDialog = LoadingDialogFragment.newInstance("正在检查更新");
                            if (!loadingDialog.isAdded()) {
                                loadingDialog.show(activity.getFragmentManager(), "");
                            }
                        }
                    }

                    @Override
                    public void onAfter() {
                        if (mode == 1) {

                            // The null and isAdded checks skip dismissal when no dialog was shown.
                            // dismissAllowingStateLoss avoids the exception a normal dismiss
                            // throws after the activity has saved its state.
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                loadingDialog.dismissAllowingStateLoss();
                            }
                        }
                    }

                    @Override
                    public void noNewApp(String message) {
                        // Only mode 1 tells the user there is nothing new; the message argument is
                        // ignored.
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
