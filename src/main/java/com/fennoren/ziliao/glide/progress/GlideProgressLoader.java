/*
 * Lazily builds one ProgressRequestManager on the application context and returns it on every
 * later call, whatever context is passed. Its Lifecycle starts each listener as soon as it is
 * added and never stops one. Its tree node reports no child managers, so no activity or fragment
 * pauses these requests. with is synchronized so that two first callers cannot build two managers.
 */
package com.fennoren.ziliao.glide.progress;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * Entry point for images loaded through ProgressRequestManager (gift pictures and animations):
 * one manager for the whole application, started at once and never stopped, as Glide does for
 * an application context.
 */
public class GlideProgressLoader {
    private static ProgressRequestManager manager;

    private GlideProgressLoader() {
    }

    public static synchronized ProgressRequestManager with(Context context) {
        if (manager == null) {
            // Only the application context is kept, so the manager never holds on to an activity.
            Context appContext = context.getApplicationContext();
            manager = new ProgressRequestManager(Glide.get(appContext), new Lifecycle() {
                @Override
                public void addListener(@NonNull LifecycleListener listener) {
                    // Calling onStart at registration puts the manager into its running state at
                    // once; nothing here ever calls onStop or onDestroy.
                    listener.onStart();
                }

                @Override
                public void removeListener(@NonNull LifecycleListener listener) {
                }
            }, new RequestManagerTreeNode() {
                @NonNull
                @Override
                public Set<RequestManager> getDescendants() {
                    // With an empty set, no other manager is paused or resumed along with this
                    // one.
                    return Collections.emptySet();
                }
            }, appContext);
        }
        return manager;
    }
}
