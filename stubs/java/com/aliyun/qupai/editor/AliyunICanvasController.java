// Stand-in for the Aliyun short-video SDK: the drawing canvas over the editor.
package com.aliyun.qupai.editor;

public interface AliyunICanvasController {
    boolean hasCanvasPath();

    void removeCanvas();

    void resetPaintCanvas();

    void release();
}
