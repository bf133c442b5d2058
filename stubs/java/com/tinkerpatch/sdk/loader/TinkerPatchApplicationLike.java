// Stand-in for TinkerPatch's TinkerPatchApplicationLike: the patch loader's view of the
// application; no patch loader runs here, so there is none.
package com.tinkerpatch.sdk.loader;

public class TinkerPatchApplicationLike {

    public static TinkerPatchApplicationLike getTinkerPatchApplicationLike() {
        return null;
    }
}
