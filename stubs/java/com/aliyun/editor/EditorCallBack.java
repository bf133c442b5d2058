// Stand-in for the Aliyun short-video SDK: editor playback events (times in µs).
package com.aliyun.editor;

public interface EditorCallBack {
    int onCustomRender(int textureId, int width, int height);

    int onTextureRender(int textureId, int width, int height);

    void onDataReady();

    void onPlayProgress(long currentPlayTime, long currentStreamPlayTime);

    void onError(int errorCode);

    void onEnd(int code);
}
