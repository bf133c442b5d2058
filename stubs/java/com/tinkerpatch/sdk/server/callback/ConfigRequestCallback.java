// Stand-in for TinkerPatch's ConfigRequestCallback: the result of fetching the dynamic config.
package com.tinkerpatch.sdk.server.callback;

import java.util.HashMap;

public interface ConfigRequestCallback {
    void onSuccess(HashMap<String, String> configs);

    void onFail(Exception exception);
}
