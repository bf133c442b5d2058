// Stand-in for update-app's update callback (shortened name): the steps of one update check.
package com.vector.update_app;

public abstract class d {

    /** Parses the server's reply into the update description. */
    protected abstract UpdateAppBean a(String json);

    /** There is a newer version. */
    protected void a(UpdateAppBean updateApp, c updateAppManager) {
        updateAppManager.c();
    }

    /** Before the request. */
    public void a() {
    }

    /** After the request, whatever its outcome. */
    public void b() {
    }

    /** No newer version, or the check failed (with its message). */
    public void b(String error) {
    }
}
