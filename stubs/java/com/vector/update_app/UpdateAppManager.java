// Stand-in for update-app's UpdateAppManager (and its Builder): fetches the
// update description through the app's HttpManager, and offers the update in a dialog whose
// download also goes through the HttpManager.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {

    private final Activity activity;
    private final String updateUrl;
    private final ExceptionHandler exceptionListener;
    private final HttpManager httpManager;
    private final boolean post;
    private final Map<String, String> params;
    private final IUpdateDialogFragmentListener dialogListener;

    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.activity = builder.activity;
        this.updateUrl = builder.updateUrl;
        this.exceptionListener = builder.exceptionListener;
        this.httpManager = builder.httpManager;
        this.post = builder.post;
        this.params = builder.params;
        this.dialogListener = builder.dialogListener;
    }

    /**
     * Checks for a newer version: requests the update description and hands it to the callback.
     */
    public void checkNewApp(final UpdateCallback callback) {
        callback.onBefore();
        HttpManager.Callback result = new HttpManager.Callback() {
            @Override
            public void onResponse(String response) {
                callback.onAfter();
                onDescription(response, callback);
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, result);
        } else {
            httpManager.asyncGet(updateUrl, params, result);
        }
    }

    private void onDescription(String response, UpdateCallback callback) {
        try {
            UpdateAppBean bean = callback.parseJson(response);
            if (bean != null && bean.isUpdate()) {
                updateApp = bean;
                callback.hasNewApp(bean, this);
            } else {
                callback.noNewApp("no newer version");
            }
        } catch (Exception e) {
            if (exceptionListener != null) {
                exceptionListener.onException(e);
            }
            callback.noNewApp(e.getMessage());
        }
    }

    /**
     * Shows the update dialog for the version found; a forced update can't be put off.
     */
    public void showDialogFragment() {
        if (updateApp == null || activity == null || activity.isFinishing()) {
            return;
        }
        final UpdateAppBean bean = updateApp;
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle("Update to " + bean.getNewVersion() + "?")
                .setMessage(bean.getUpdateLog())
                .setCancelable(false)
                .setPositiveButton("Update", (dialogInterface, which) -> download(bean));
        if (!bean.isConstraint()) {
            dialog.setNegativeButton("Later", (dialogInterface, which) -> {
                if (dialogListener != null) {
                    dialogListener.onUpdateNotifyDialogCancel(bean);
                }
            });
        }
        dialog.show();
    }

    private void download(UpdateAppBean bean) {
        String url = bean.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "No download address", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName)) {
            fileName = "update.apk";
        }
        httpManager.download(url, dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
            }

            // Progress is dropped here, so the user sees nothing until the file arrives, unlike
            // update-app, which shows the download progress.
            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onResponse(File file) {
                install(file);
            }

            @Override
            public void onError(String error) {
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer takes the file here (or file URIs are refused): say where it is.
            Toast.makeText(activity, "Update saved to " + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The builder of the update check (UpdateAppManager.Builder).
     */
    public static class Builder {

        private Activity activity;
        private String updateUrl;
        private ExceptionHandler exceptionListener;
        private HttpManager httpManager;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private int themeColor;
        private IUpdateDialogFragmentListener dialogListener;

        /** The activity the dialog shows over. */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** The address of the update description. */
        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** Told of errors while checking. */
        public Builder handleException(ExceptionHandler listener) {
            this.exceptionListener = listener;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** Whether the description is requested with POST (else GET). */
        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** The dialog's theme colour. */
        public Builder setThemeColor(int themeColor) {
            // The colour is only stored: the AlertDialog built in showDialogFragment never reads
            // it, unlike update-app, whose update dialog takes its colour from it.
            this.themeColor = themeColor;
            return this;
        }

        /** Told when the user puts the update off. */
        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener listener) {
            this.dialogListener = listener;
            return this;
        }

        /** Builds the manager. */
        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
