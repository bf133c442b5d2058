// Stand-in for the NetEase IM SDK's voice recorder: records from the microphone into a file with
// the framework's MediaRecorder and reports through IAudioRecordCallback (lengths in ms).
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeTask = new Runnable() {
        @Override
        public void run() {
            callback.onRecordReachedMaxTime(maxDuration);
        }
    };

    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;

    /** {@code maxDuration} is in seconds; when it is reached the callback is told. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "audio");
        audioFile = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // The recorder writes into this file; it exists from the start.
            if (!audioFile.exists() && !audioFile.createNewFile()) {
                throw new IOException("cannot create " + audioFile);
            }
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AAC) {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            } else {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            mediaRecorder.setOutputFile(audioFile.getPath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            audioFile.delete();
            audioFile = null;
            callback.onRecordFail();
            return;
        }
        recorder = mediaRecorder;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(audioFile, recordType);
        if (maxDuration > 0) {
            handler.postDelayed(maxTimeTask, maxDuration * 1000L);
        }
    }

    /** Ends the recording: kept and reported unless {@code cancel}. */
    public void completeRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = stop();
        if (cancel) {
            audioFile.delete();
            callback.onRecordCancel();
        } else if (stopped && audioFile.exists()) {
            callback.onRecordSuccess(audioFile, duration, recordType);
        } else {
            audioFile.delete();
            callback.onRecordFail();
        }
    }

    /** Ends the recording at the given length in seconds (used when the limit is reached). */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (recorder == null) {
            return;
        }
        boolean stopped = stop();
        if (isSuccess && stopped && audioFile.exists()) {
            callback.onRecordSuccess(audioFile, duration * 1000L, recordType);
        } else {
            audioFile.delete();
            callback.onRecordFail();
        }
    }

    public void destroyAudioRecorder() {
        if (recorder != null) {
            stop();
            audioFile.delete();
        }
    }

    private boolean stop() {
        handler.removeCallbacks(maxTimeTask);
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting leaves no usable recording.
            stopped = false;
        }
        recorder.release();
        recorder = null;
        return stopped;
    }
}
