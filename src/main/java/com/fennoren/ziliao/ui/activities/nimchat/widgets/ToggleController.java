/*
 * Drives one view as a three-state toggle (DISABLE, OFF, ON) and mirrors the state onto the view's
 * enabled and selected flags and those of its first child. The constructor stores the view, the
 * starting state and the listener, then init wires the click handler and applies the starting
 * state without notifying anyone. After that, clicks go through onViewClicked, which flips ON and
 * OFF and reports each change to the listener. setState and reset change the state silently, while
 * switchOn, switchOff and disable notify only when passed true.
 */
package com.fennoren.ziliao.ui.activities.nimchat.widgets;

import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ToggleController {

    /**
     * When null, init wires no click handler and leaves childView null.
     */
    private View toggleView = null;
    // First child of the toggle view, kept in the same state as the toggle itself
    private View childView = null;
    /**
     * Current state. onViewClicked reads it to pick the next state, and isEnabled reads it too.
     * Each switch method overwrites it before touching the views.
     */
    private ToggleState state = ToggleState.DISABLE;
    private ToggleListener listener = null;

    public ToggleController(View toggleView, ToggleState state, ToggleListener listener) {
        this.toggleView = toggleView;
        this.state = state;
        this.listener = listener;
        // Runs last because setState inside init uses toggleView, listener and the state just
        // assigned.
        init();
    }


    private void init() {
        if (toggleView != null) {
            toggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    onViewClicked();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (toggleView instanceof ViewGroup) {
                // Only child index 0 is tracked; an empty group yields null, which each switch
                // method checks before use.
                childView = ((ViewGroup) toggleView).getChildAt(0);
            }
            // Uses the silent path, so constructing a controller never fires the listener.
            setState(state);
        }
    }

    public void setState(ToggleState state) {
        // A null state throws NullPointerException here, because switching on an enum dereferences
        // it.
        switch (state) {
            case DISABLE:
                disable(false);
                break;
            case OFF:
                switchOff(false);
                break;
            case ON:
                switchOn(false);
                break;
            default:
                break;
        }
    }

    // A click flips ON and OFF and notifies the listener
    private void onViewClicked() {
        // Example: in OFF a click runs switchOn(true), which sets ON and calls
        // listener.onSwitchedOn; a second click returns to OFF through onSwitchedOff. In DISABLE
        // the state stays DISABLE and onDisabled is reported.
        switch (state) {
            case DISABLE:
                disable(true);
                break;
            case OFF:
                switchOn(true);
                break;
            case ON:
                switchOff(true);
                break;
            default:
                break;
        }
    }

    public void switchOn(boolean isCallback) {
        state = ToggleState.ON;
        // ON sets enabled and selected to true; OFF sets enabled only; DISABLE clears both.
        toggleView.setEnabled(true);
        toggleView.setSelected(true);
        if (childView != null) {
            childView.setEnabled(true);
            childView.setSelected(true);
        }

        if (listener != null && isCallback) {
            listener.onSwitchedOn(toggleView);
        }
    }

    public void switchOff(boolean isCallback) {
        state = ToggleState.OFF;
        toggleView.setEnabled(true);
        toggleView.setSelected(false);
        if (childView != null) {
            childView.setEnabled(true);
            childView.setSelected(false);
        }

        if (listener != null && isCallback) {
            listener.onSwitchedOff(toggleView);
        }
    }

    public void disable(boolean isCallback) {
        state = ToggleState.DISABLE;
        toggleView.setSelected(false);
        toggleView.setEnabled(false);
        if (childView != null) {
            childView.setSelected(false);
            childView.setEnabled(false);
        }

        if (listener != null && isCallback) {
            listener.onDisabled(toggleView);
        }
    }

    public void reset() {
        // Returns to OFF without a callback, whatever the previous state was.
        switchOff(false);
    }

    public boolean isEnabled() {
        // Both OFF and ON count as enabled.
        return state != ToggleState.DISABLE;
    }
}
