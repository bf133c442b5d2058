// Stand-in for the Aliyun short-video SDK: the pasters of the editor.
package com.aliyun.qupai.editor;

public interface AliyunPasterManager {
    void setDisplaySize(int width, int height);

    void setOnPasterRestoreListener(OnPasterRestored listener);

    /** An image paster of a resource folder. */
    AliyunPasterController addPaster(String path);

    /** A text paster in the given font file. */
    AliyunPasterController addSubtitle(String text, String fontPath);
}
