/*
 * Keeps one shared list of observers and turns a single PhoneStateListener on when the first
 * observer registers and off when the last one leaves. observe changes the list and then calls
 * listen with whether anyone is left, so listen is the only place that starts or stops watching.
 * The listener hands every non-idle call state to each observer.
 */
package com.fennoren.ziliao.ui.activities.nimchat.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the call screens when a phone call rings or is taken (TelephonyManager call states other
 * than idle), so they can end the app's own call. The phone is watched only while someone
 * observes.
 */
public class PhoneCallStateObserver {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static PhoneCallStateObserver instance;

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private PhoneStateListener listener;

    public static synchronized PhoneCallStateObserver getInstance() {
        if (instance == null) {
            instance = new PhoneCallStateObserver();
        }
        return instance;
    }

    public void observe(Observer<Integer> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            // Registering the same observer twice keeps one entry, so it is told once per change
            // and a single unregister removes it.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
        listen(!observers.isEmpty());
    }

    private void listen(boolean on) {
        TelephonyManager telephony = (TelephonyManager) LaiXiApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return;
        }
        try {
            // The listener null check makes repeated calls with on set to true do nothing once
            // watching has started.
            if (on && listener == null) {
                listener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        if (state != TelephonyManager.CALL_STATE_IDLE) {
                            // Iterating over a copy lets an observer unregister itself inside
                            // onEvent without breaking the loop.
                            for (Observer<Integer> observer : new ArrayList<>(observers)) {
                                observer.onEvent(state);
                            }
                        }
                    }
                };
                telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            } else if (!on && listener != null) {
                telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
                listener = null;
            }
        } catch (SecurityException e) {
            // Without the phone-state permission the phone is not watched.
            listener = null;
        }
    }
}
