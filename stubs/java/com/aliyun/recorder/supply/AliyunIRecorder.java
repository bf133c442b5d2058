// Stand-in for the Aliyun short-video SDK: the camera recorder.
package com.aliyun.recorder.supply;

import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FaceDetectInfo;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public interface AliyunIRecorder {
    interface OnFaceDetectInfoListener {
        void onFaceDetectInfoBack(FaceDetectInfo info);
    }

    void setDisplayView(SurfaceView view);

    void setCamera(CameraType cameraType);

    /** Switches camera; returns the type value of the camera now in use. */
    int switchCamera();

    void setLight(FlashType flashType);

    void setBeautyStatus(boolean on);

    void setBeautyLevel(int level);

    void setMediaInfo(MediaInfo info);

    void setFocusMode(int mode);

    void setRate(float rate);

    void setRotation(int rotation);

    void needFaceTrackInternal(boolean need);

    void setFaceTrackInternalMaxFaceCount(int count);

    void setFaceTrackInternalModelPath(String path);

    void setOnFaceDetectInfoListener(OnFaceDetectInfoListener listener);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setOnTextureIdCallback(OnTextureIdCallBack callback);

    void setRecordCallback(RecordCallback callback);

    void setMusic(String path, long startTime, long duration);

    boolean addPaster(EffectPaster paster);

    void removePaster(EffectPaster paster);

    void startPreview();

    void stopPreview();

    void setOutputPath(String path);

    void startRecording();

    void stopRecording();

    void cancelRecording();

    /** Joins the parts into the output file; blocks until it is written. */
    void finishRecording();

    void restartMv();

    void resumeMv();

    void pauseMv();

    void takePhoto(boolean needBitmap);

    AliyunIClipManager getClipManager();

    void destroy();
}
