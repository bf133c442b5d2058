// Stand-in for the Aliyun short-video SDK: makes thumbnail fetchers, which read the project file.
package com.aliyun.svideo.sdk.external.thumbnail;

import com.aliyun.qupai.import_core.ProjectFile;

import java.io.IOException;

public class AliyunThumbnailFetcherFactory {
    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new AliyunIThumbnailFetcher() {
            private ProjectFile project;

            @Override
            public int fromConfigJson(String path) {
                try {
                    project = ProjectFile.read(path);
                    return 0;
                } catch (IOException e) {
                    project = null;
                    return -1;
                }
            }

            @Override
            public long getTotalDuration() {
                return project == null ? 0 : project.durationMs();
            }

            @Override
            public void release() {
                project = null;
            }
        };
    }
}
