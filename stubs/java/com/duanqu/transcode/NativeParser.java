// Stand-in for the Aliyun short-video SDK's native media parser; it holds nothing to free.
package com.duanqu.transcode;

public class NativeParser {
    /**
     * This does nothing here, unlike the SDK's parser, which frees its native state.
     */
    public void release() {
    }

    public void dispose() {
    }
}
