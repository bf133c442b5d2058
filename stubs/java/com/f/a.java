// Stand-in for the face-verification SDK (shortened name a): no verification service is reached,
// so every verification ends "not verified".
package com.f;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class a {

    /** The result code of a verification that could not be done. */
    private static final int RESULT_NOT_VERIFIED = -1;

    private static a instance;

    private b listener;

    private a() {
    }

    /** The SDK instance. */
    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /** Sets (or, with null, clears) the listener told of the result. */
    public void a(b listener) {
        this.listener = listener;
    }

    /** Starts a verification for the business number and merchant. */
    public void a(Activity activity, String bizNo, String merchantId, Map<String, String> extra) {
        new Handler(Looper.getMainLooper()).post(() -> {
            b current = listener;
            if (current != null) {
                current.a(false, false, RESULT_NOT_VERIFIED);
            }
        });
    }
}
