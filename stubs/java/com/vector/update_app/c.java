// Stand-in for update-app's UpdateAppManager (shortened name c; its Builder is c.a): fetches the
// update description through the app's HttpManager, and offers the update in a dialog whose
// download also goes through the HttpManager.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class c {

    private final Activity activity;
    private final String updateUrl;
    private final com.vector.update_app.a.a exceptionListener;
    private final HttpManager httpManager;
    private final boolean post;
    private final Map<String, String> params;
    private final com.vector.update_app.a.c dialogListener;

    private UpdateAppBean updateApp;

    private c(a builder) {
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
    public void a(final d callback) {
        callback.a();
        HttpManager.Callback result = new HttpManager.Callback() {
            @Override
            public void a(String response) {
                callback.b();
                onDescription(response, callback);
            }

            @Override
            public void b(String error) {
                callback.b();
                callback.b(error);
            }
        };
        if (post) {
            httpManager.asyncPost(updateUrl, params, result);
        } else {
            httpManager.asyncGet(updateUrl, params, result);
        }
    }

    private void onDescription(String response, d callback) {
        try {
            UpdateAppBean bean = callback.a(response);
            if (bean != null && bean.isUpdate()) {
                updateApp = bean;
                callback.a(bean, this);
            } else {
                callback.b("no newer version");
            }
        } catch (Exception e) {
            if (exceptionListener != null) {
                exceptionListener.a(e);
            }
            callback.b(e.getMessage());
        }
    }

    /**
     * Shows the update dialog for the version found; a forced update can't be put off.
     */
    public void c() {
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
                    dialogListener.a(bean);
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
    public static class a {

        private Activity activity;
        private String updateUrl;
        private com.vector.update_app.a.a exceptionListener;
        private HttpManager httpManager;
        private boolean post;
        private Map<String, String> params = new HashMap<>();
        private int themeColor;
        private com.vector.update_app.a.c dialogListener;

        /** The activity the dialog shows over. */
        public a a(Activity activity) {
            this.activity = activity;
            return this;
        }

        /** The address of the update description. */
        public a c(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** Told of errors while checking. */
        public a a(com.vector.update_app.a.a listener) {
            this.exceptionListener = listener;
            return this;
        }

        public a a(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        /** Whether the description is requested with POST (else GET). */
        public a b(boolean post) {
            this.post = post;
            return this;
        }

        public a a(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /** The dialog's theme colour. */
        public a a(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        /** Told when the user puts the update off. */
        public a a(com.vector.update_app.a.c listener) {
            this.dialogListener = listener;
            return this;
        }

        /** Builds the manager. */
        public c l() {
            return new c(this);
        }
    }
}
