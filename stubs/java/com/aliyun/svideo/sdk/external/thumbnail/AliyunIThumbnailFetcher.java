// Stand-in for the Aliyun short-video SDK: takes thumbnails of a project.
package com.aliyun.svideo.sdk.external.thumbnail;

public interface AliyunIThumbnailFetcher {
    /** Reads the project file; 0 when it can be read. */
    int fromConfigJson(String path);

    /** The project's length in ms. */
    long getTotalDuration();

    void release();
}
