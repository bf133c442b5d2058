// Stand-in for the Aliyun short-video SDK: the video editor of a project (times in µs).
package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.editor.EffectType;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;

public interface AliyunIEditor {
    /** Opens the project; 0 when it can be read. */
    int init(SurfaceView surfaceView, Context context);

    void setDisplayMode(VideoDisplayMode mode);

    void setVolume(int volume);

    void setFillBackgroundColor(int color);

    void setAnimationRestoredListener(OnAnimationFilterRestored listener);

    AliyunPasterManager createPasterManager();

    AliyunICanvasController obtainCanvasController(Context context, int width, int height);

    int play();

    int pause();

    int resume();

    int replay();

    int seek(long time);

    boolean isPlaying();

    long getCurrentPlayPosition();

    long getCurrentStreamPosition();

    long getDuration();

    long getStreamDuration();

    int getRotation();

    int getVideoWidth();

    int getVideoHeight();

    int applyFilter(EffectBean filter);

    int addAnimationFilter(EffectFilter filter);

    int applyMV(EffectBean mv);

    /** Adds music; returns its mix id. */
    int applyMusic(EffectBean music);

    int removeMusic(EffectBean music);

    int getMusicLastApplyId();

    int applyMusicMixWeight(int id, int weight);

    int resetEffect(EffectType type);

    /** Saves the effects into the project file. */
    void saveEffectToLocal();

    void onDestroy();
}
