// Stand-in for TinkerPatch's RollbackCallBack: told when a patch is rolled back.
package com.tinkerpatch.sdk.server.callback;

public interface RollbackCallBack {
    void onPatchRollback();
}
