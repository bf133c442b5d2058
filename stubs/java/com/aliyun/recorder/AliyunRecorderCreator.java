// Stand-in for the Aliyun short-video recorder.
package com.aliyun.recorder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.aliyun.common.utils.MovieFile;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * There is no camera: the preview shows nothing, no frames, textures or faces are reported, and a
 * photo is a black picture of the MediaInfo size. Recording keeps time: while a part records,
 * onProgress reports its length (real time divided by the rate) every 100 ms; stopRecording ends
 * the part (onComplete); reaching the clip manager's maximum ends it too (onMaxDuration, then
 * onComplete); finishRecording writes the output file, an empty movie of the parts' total length,
 * and reports onFinish with its path. Callbacks come on the main thread.
 */
public class AliyunRecorderCreator {
    /** Recording could not start or the output could not be written. */
    private static final int ERROR_RECORD = -1;

    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new Recorder();
    }

    private static final class Recorder implements AliyunIRecorder {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable tick = this::onTick;
        private final Clips clips = new Clips();
        private final List<EffectPaster> pasters = new ArrayList<>();
        private RecordCallback callback;
        private CameraType camera = CameraType.BACK;
        private MediaInfo mediaInfo;
        private float rate = 1f;
        private String outputPath;
        private boolean previewing;
        private boolean recording;
        private long partStartedAt;

        @Override
        public void setDisplayView(SurfaceView view) {
        }

        @Override
        public void setCamera(CameraType cameraType) {
            camera = cameraType;
        }

        @Override
        public int switchCamera() {
            camera = camera == CameraType.BACK ? CameraType.FRONT : CameraType.BACK;
            return camera.getType();
        }

        @Override
        public void setLight(FlashType flashType) {
        }

        @Override
        public void setBeautyStatus(boolean on) {
        }

        @Override
        public void setBeautyLevel(int level) {
        }

        @Override
        public void setMediaInfo(MediaInfo info) {
            mediaInfo = info;
        }

        @Override
        public void setFocusMode(int mode) {
        }

        @Override
        public void setRate(float rate) {
            if (rate > 0) {
                this.rate = rate;
            }
        }

        @Override
        public void setRotation(int rotation) {
        }

        @Override
        public void needFaceTrackInternal(boolean need) {
        }

        @Override
        public void setFaceTrackInternalMaxFaceCount(int count) {
        }

        @Override
        public void setFaceTrackInternalModelPath(String path) {
        }

        @Override
        public void setOnFaceDetectInfoListener(OnFaceDetectInfoListener listener) {
        }

        @Override
        public void setOnFrameCallback(OnFrameCallBack callback) {
        }

        @Override
        public void setOnTextureIdCallback(OnTextureIdCallBack callback) {
        }

        @Override
        public void setRecordCallback(RecordCallback callback) {
            this.callback = callback;
        }

        /**
         * The path and times are ignored here; the SDK's recorder uses this music as the
         * background sound of the recording.
         */
        @Override
        public void setMusic(String path, long startTime, long duration) {
        }

        @Override
        public boolean addPaster(EffectPaster paster) {
            return paster != null && pasters.add(paster);
        }

        @Override
        public void removePaster(EffectPaster paster) {
            pasters.remove(paster);
        }

        @Override
        public void startPreview() {
            previewing = true;
            handler.post(() -> {
                if (callback != null) {
                    callback.onInitReady();
                    callback.onDrawReady();
                }
            });
        }

        @Override
        public void stopPreview() {
            previewing = false;
        }

        @Override
        public void setOutputPath(String path) {
            outputPath = path;
        }

        @Override
        public void startRecording() {
            if (recording) {
                return;
            }
            if (clips.getDuration() >= clips.maxDuration) {
                post(() -> callback.onError(ERROR_RECORD));
                return;
            }
            recording = true;
            partStartedAt = SystemClock.uptimeMillis();
            handler.postDelayed(tick, 100);
        }

        private long partDuration() {
            return (long) ((SystemClock.uptimeMillis() - partStartedAt) / rate);
        }

        private void onTick() {
            if (!recording) {
                return;
            }
            long part = Math.min(partDuration(), clips.maxDuration - clips.getDuration());
            if (callback != null) {
                callback.onProgress(part);
            }
            if (clips.getDuration() + part >= clips.maxDuration) {
                if (callback != null) {
                    callback.onMaxDuration();
                }
                endPart(part);
                return;
            }
            handler.postDelayed(tick, 100);
        }

        private void endPart(long part) {
            recording = false;
            handler.removeCallbacks(tick);
            boolean valid = part > 0;
            if (valid) {
                clips.parts.add((int) part);
            }
            final long duration = part;
            post(() -> callback.onComplete(valid, duration));
        }

        @Override
        public void stopRecording() {
            if (recording) {
                endPart(Math.min(partDuration(), clips.maxDuration - clips.getDuration()));
            }
        }

        @Override
        public void cancelRecording() {
            recording = false;
            handler.removeCallbacks(tick);
        }

        @Override
        public void finishRecording() {
            stopRecording();
            final String path = outputPath;
            if (path == null || clips.parts.isEmpty()) {
                post(() -> callback.onError(ERROR_RECORD));
                return;
            }
            try {
                MovieFile.write(new File(path), clips.getDuration());
            } catch (IOException e) {
                post(() -> callback.onError(ERROR_RECORD));
                return;
            }
            post(() -> callback.onFinish(path));
        }

        @Override
        public void restartMv() {
        }

        @Override
        public void resumeMv() {
        }

        @Override
        public void pauseMv() {
        }

        @Override
        public void takePhoto(final boolean needBitmap) {
            if (!previewing || mediaInfo == null || mediaInfo.getVideoWidth() <= 0 || mediaInfo.getVideoHeight() <= 0) {
                post(() -> callback.onError(ERROR_RECORD));
                return;
            }
            final Bitmap photo = Bitmap.createBitmap(mediaInfo.getVideoWidth(), mediaInfo.getVideoHeight(),
                    Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLACK);
            if (needBitmap) {
                post(() -> callback.onPictureBack(photo));
            } else {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
                post(() -> callback.onPictureDataBack(jpeg.toByteArray()));
            }
        }

        @Override
        public AliyunIClipManager getClipManager() {
            return clips;
        }

        @Override
        public void destroy() {
            cancelRecording();
            previewing = false;
            callback = null;
            handler.removeCallbacksAndMessages(null);
        }

        private void post(final Runnable r) {
            handler.post(() -> {
                if (callback != null) {
                    r.run();
                }
            });
        }
    }

    private static final class Clips implements AliyunIClipManager {
        final List<Integer> parts = new ArrayList<>();
        int maxDuration = Integer.MAX_VALUE;
        int minDuration;

        @Override
        public void setMaxDuration(int maxDuration) {
            this.maxDuration = maxDuration;
        }

        @Override
        public int getMaxDuration() {
            return maxDuration;
        }

        @Override
        public void setMinDuration(int minDuration) {
            this.minDuration = minDuration;
        }

        @Override
        public int getDuration() {
            int total = 0;
            for (int part : parts) {
                total += part;
            }
            return total;
        }

        @Override
        public int getPartCount() {
            return parts.size();
        }

        @Override
        public void deletePart() {
            if (!parts.isEmpty()) {
                parts.remove(parts.size() - 1);
            }
        }

        @Override
        public void deleteAllPart() {
            parts.clear();
        }
    }
}
