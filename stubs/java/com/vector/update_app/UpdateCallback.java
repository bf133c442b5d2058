// Stand-in for update-app's UpdateCallback: the steps of one update check.
package com.vector.update_app;

public abstract class UpdateCallback {

    /** Parses the server's reply into the update description. */
    protected abstract UpdateAppBean parseJson(String json);

    /** There is a newer version. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** Before the request. */
    public void onBefore() {
    }

    /** After the request, whatever its outcome. */
    public void onAfter() {
    }

    /** No newer version, or the check failed (with its message). */
    public void noNewApp(String error) {
    }
}
