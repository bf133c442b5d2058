// Stand-in for continuous-audiorecorder's AudioRecorder. The app only keeps one in
// LaiXiApplication (setRecorder/getRecorder) and calls nothing on it, so it holds no members.
package com.github.lassana.recorder;

public class AudioRecorder {
}
