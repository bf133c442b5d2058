/*
 * Defers lifecycle calls to a delegate that may not exist yet. Each host callback either forwards
 * straight to the delegate or, while none is set, queues an action tagged with the lifecycle state
 * it reaches and asks the subclass's createDelegate to supply one. When the listener receives the
 * delegate, it replays the queue in order, then clears the queue and the merged saved-state
 * bundle. Teardown callbacks that arrive before the delegate exists trim queued actions instead of
 * queueing their own. While no delegate is ready, createView shows a Play services error message
 * with an optional recovery button.
 */
package com.google.android.gms.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.internal.ConnectionErrorMessages;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.LinkedList;

public abstract class LifecycleDelegateHost<T extends LifecycleDelegate> {
    /**
     * Null until the createDelegate listener supplies it; each lifecycle method checks it to
     * choose between forwarding and queueing.
     */
    private T delegate;
    /**
     * Created lazily on the first queued action, so it stays null if the delegate was present for
     * every earlier call.
     */
    private LinkedList<PendingAction> pendingActions;
    /**
     * Merged copy of the bundles passed while waiting for the delegate; onSaveInstanceState writes
     * it out so that state survives a save made before the delegate arrives.
     */
    private Bundle savedInstanceState;
    private final OnDelegateCreatedListener<T> delegateCreatedListener = new OnDelegateCreatedListener<T>() {
        @Override
        public void onDelegateCreated(T t) {
            // Set before the replay, because each queued action reads this field rather than its
            // argument.
            delegate = t;
            Iterator<PendingAction> iterator = pendingActions.iterator();
            while (iterator.hasNext()) {
                PendingAction pendingAction = iterator.next();
                pendingAction.deliver(delegate);
            }
            // Cleared together with the saved bundle so the replay happens once, and later saves
            // come from the delegate itself.
            pendingActions.clear();
            savedInstanceState = null;
        }
    };

    private interface PendingAction {

        void deliver(LifecycleDelegate aVar);

        // Lifecycle state the delegate reaches once this action has run.
        int getState();
    }

    /**
     * Implementations hand the delegate to the listener's onDelegateCreated. This is called again
     * for each lifecycle call made while the delegate is still null.
     */
    protected abstract void createDelegate(OnDelegateCreatedListener<T> gVar);

    /**
     * Forwards immediately when the delegate exists. Otherwise it queues the action, merges the
     * bundle and requests a delegate, whose listener may deliver the queue before this returns.
     */
    private void runWhenDelegateReady(Bundle savedInstanceState, PendingAction pendingAction) {
        if (this.delegate != null) {
            pendingAction.deliver(this.delegate);
            return;
        }
        if (this.pendingActions == null) {
            this.pendingActions = new LinkedList<>();
        }
        this.pendingActions.add(pendingAction);
        if (savedInstanceState != null) {
            if (this.savedInstanceState == null) {
                // The first bundle is cloned so later putAll merges do not write into the caller's
                // bundle; later keys overwrite earlier ones with the same name.
                this.savedInstanceState = (Bundle) savedInstanceState.clone();
            } else {
                this.savedInstanceState.putAll(savedInstanceState);
            }
        }
        createDelegate(this.delegateCreatedListener);
    }

    // Drops queued actions that would bring the delegate to the given state or beyond.
    private void removePendingActionsFromState(int state) {
        // Trims only from the tail and stops at the first lower state. For example, a queue of
        // inflate 0, create 1, view 2, start 4 and resume 5 trimmed from 4 keeps 0, 1 and 2.
        while (!this.pendingActions.isEmpty() && this.pendingActions.getLast().getState() >= state) {
            this.pendingActions.removeLast();
        }
    }

    /**
     * Fills the container with a message for the status code from
     * com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable. A button is added only when an action message exists, and
     * it launches the intent for that code.
     */
    public static void createUnavailableView(FrameLayout container) {
        Context context = container.getContext();
        final int errorCode = com.google.android.gms.common.GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        String unavailableMessage = ConnectionErrorMessages.getErrorMessage(context, errorCode);
        String actionMessage = ConnectionErrorMessages.getErrorDialogButtonMessage(context, errorCode);
        LinearLayout layout = new LinearLayout(container.getContext());
        // Orientation 1 stacks the message above the optional button; -2 is WRAP_CONTENT for the
        // layout and each child.
        layout.setOrientation(1);
        layout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        container.addView(layout);
        TextView unavailableText = new TextView(container.getContext());
        unavailableText.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        unavailableText.setText(unavailableMessage);
        layout.addView(unavailableText);
        if (actionMessage != null) {
            Button button = new Button(context);
            button.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
            button.setText(actionMessage);
            layout.addView(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    context.startActivity(com.google.android.gms.common.GooglePlayServicesUtil.getGooglePlayServicesAvailabilityRecoveryIntent(errorCode));
                    // Reports the click to the analytics helper after launching the recovery
                    // intent.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The frame is returned at once, so the caller gets a stable container whether or not the
        // delegate's view exists yet.
        final FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        runWhenDelegateReady(savedInstanceState, new PendingAction() {
            public int getState() {
                return 2;
            }

            public void deliver(LifecycleDelegate delegate) {
                // Removes any unavailable message placed below before adding the delegate's view.
                frameLayout.removeAllViews();
                frameLayout.addView(LifecycleDelegateHost.this.delegate.onCreateView(inflater, container, savedInstanceState));
            }
        });
        // Still null means createDelegate did not call back synchronously, so the placeholder
        // shows until the queued action replaces it.
        if (this.delegate == null) {
            onDelegateUnavailable(frameLayout);
        }
        return frameLayout;
    }

    /**
     * Hook for the placeholder content; by default it fills the frame with the Play services error
     * view.
     */
    protected void onDelegateUnavailable(FrameLayout container) {
        createUnavailableView(container);
    }

    public T getDelegate() {
        return this.delegate;
    }

    public void onCreate(final Bundle savedInstanceState) {
        runWhenDelegateReady(savedInstanceState, new PendingAction() {
            public int getState() {
                return 1;
            }

            public void deliver(LifecycleDelegate delegate) {
                LifecycleDelegateHost.this.delegate.onCreate(savedInstanceState);
            }
        });
    }

    public void onInflate(final Activity activity, final Bundle attrs, final Bundle savedInstanceState) {
        runWhenDelegateReady(savedInstanceState, new PendingAction() {
            public int getState() {
                return 0;
            }

            public void deliver(LifecycleDelegate delegate) {
                LifecycleDelegateHost.this.delegate.onInflate(activity, attrs, savedInstanceState);
            }
        });
    }

    public void onStart() {
        // No bundle is merged for start and resume, since they carry no saved state.
        runWhenDelegateReady(null, new PendingAction() {
            @Override
            public int getState() {
                return 4;
            }

            @Override
            public void deliver(LifecycleDelegate delegate) {
                LifecycleDelegateHost.this.delegate.onStart();
            }
        });
    }

    public void onPause() {
        if (this.delegate != null) {
            this.delegate.onPause();
        } else {
            // With no delegate, a pending resume (state 5) is cancelled rather than delivered.
            removePendingActionsFromState(5);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (this.delegate != null) {
            this.delegate.onSaveInstanceState(outState);
        } else if (this.savedInstanceState != null) {
            outState.putAll(this.savedInstanceState);
        }
    }

    public void onResume() {
        runWhenDelegateReady(null, new PendingAction() {
            @Override
            public int getState() {
                return 5;
            }

            @Override
            public void deliver(LifecycleDelegate delegate) {
                LifecycleDelegateHost.this.delegate.onResume();
            }
        });
    }

    public void onStop() {
        if (this.delegate != null) {
            this.delegate.onStop();
        } else {
            // Cancels a queued start (state 4) and anything after it.
            removePendingActionsFromState(4);
        }
    }

    /**
     * Tears down the delegate's view. With no delegate, it drops a queued createView (state 2) and
     * any start and resume after it.
     */
    public void onStopDelegate() {
        if (this.delegate != null) {
            this.delegate.onDestroyView();
        } else {
            removePendingActionsFromState(2);
        }
    }

    public void onDestroy() {
        if (this.delegate != null) {
            this.delegate.onDestroy();
        } else {
            // Trimming from state 1 leaves at most queued inflate actions.
            removePendingActionsFromState(1);
        }
    }

    /**
     * No action is queued here, so a low-memory call made before the delegate exists is not
     * replayed.
     */
    public void onLowMemory() {
        if (this.delegate != null) {
            this.delegate.onLowMemory();
        }
    }
}
