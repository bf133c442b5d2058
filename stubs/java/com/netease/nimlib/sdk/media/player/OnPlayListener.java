// Stand-in for the NetEase IM SDK's audio player events (positions in ms), on the main thread.
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    /** The player was stopped before the end. */
    void onInterrupt();

    void onError(String error);

    void onPlaying(long curPosition);
}
