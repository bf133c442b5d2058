// Stand-in for the Aliyun short-video SDK: the faces found in a camera frame.
package com.aliyun.svideo.sdk.external.struct.recorder;

public class FaceDetectInfo {
    private final int faceNumbers;

    public FaceDetectInfo(int faceNumbers) {
        this.faceNumbers = faceNumbers;
    }

    public int getFaceNumbers() {
        return faceNumbers;
    }
}
