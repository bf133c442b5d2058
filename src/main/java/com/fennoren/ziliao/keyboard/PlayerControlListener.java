package com.fennoren.ziliao.keyboard;

public interface PlayerControlListener {
    /**
     * Callbacks for playback events, one per player state change.
     */
    void onStart();//开始播放

    void onStop2();//停止

    void onSeek();//手动拖动

    void onPause2();//暂停

    void onResume2();//恢复播放

    void onComplete();//播放完成
}
