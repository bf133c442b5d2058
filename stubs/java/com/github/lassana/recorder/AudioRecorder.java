// Stand-in for continuous-audiorecorder's AudioRecorder: records the microphone to a file through
// MediaRecorder. (The app only keeps one in LaiXiApplication; nothing calls it yet.)
package com.github.lassana.recorder;

import android.media.MediaRecorder;

import java.io.IOException;

public class AudioRecorder {

    private final String targetFile;
    private MediaRecorder recorder;

    public AudioRecorder(String targetFile) {
        this.targetFile = targetFile;
    }

    public void start() throws IOException {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(targetFile);
        recorder.prepare();
        recorder.start();
    }

    public void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } finally {
                recorder.release();
                recorder = null;
            }
        }
    }
}
