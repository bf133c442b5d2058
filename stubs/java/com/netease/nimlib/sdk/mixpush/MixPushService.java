// Stand-in for the NetEase IM SDK's MixPushService (vendor push). There is no vendor push service
// here, so switching it on or off is answered "not supported" (code 2).
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.NimFuture;
import com.netease.nimlib.sdk.AbortableFuture;

public class MixPushService {
    private static final int CODE_NOT_SUPPORTED = 2;

    public AbortableFuture<Void> enable(boolean enable) {
        return NimFuture.failure(CODE_NOT_SUPPORTED);
    }
}
