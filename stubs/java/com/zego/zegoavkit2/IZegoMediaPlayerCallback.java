// Stand-in for the Zego AVKit SDK: events of a media player.
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface IZegoMediaPlayerCallback {
    void onPlayStart();

    void onPlayError(int errorCode);

    void onVideoBegin();

    void onAudioBegin();

    void onPlayEnd();

    void onBufferBegin();

    void onBufferEnd();

    void onSeekComplete(int errorCode, long millisecond);

    void onSnapshot(Bitmap image);

    void onLoadComplete();

    void onProcessInterval(long timestamp);

    void onPlayPause();

    void onPlayStop();

    void onPlayResume();
}
