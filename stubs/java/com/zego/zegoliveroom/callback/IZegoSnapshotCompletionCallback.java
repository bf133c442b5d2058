// Stand-in for the Zego LiveRoom SDK: a snapshot of the preview or of a played stream.
package com.zego.zegoliveroom.callback;

import android.graphics.Bitmap;

public interface IZegoSnapshotCompletionCallback {
    void onZegoSnapshotCompletion(Bitmap bitmap);
}
