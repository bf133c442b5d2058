// Stand-in for the Aliyun short-video composer. It writes the project (ProjectFile) out as the
// output file, an empty movie of the project's length (there is no encoder here), on a worker
// thread, and reports progress 100 and completion, or an error, on the main thread.
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.common.utils.MovieFile;
import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.qupai.import_core.ProjectFile;

import java.io.File;
import java.io.IOException;

public class AliyunComposeFactory {
    /** The project cannot be read or the output cannot be written. */
    private static final int ERROR_COMPOSE = -1;

    public static AliyunICompose createAliyunCompose() {
        return new AliyunICompose() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public int init(Context context) {
                return 0;
            }

            @Override
            public int compose(final String projectPath, final String outputPath, final AliyunIComposeCallBack callback) {
                if (projectPath == null || outputPath == null || callback == null) {
                    return ERROR_COMPOSE;
                }
                new Thread(() -> {
                    try {
                        long duration = ProjectFile.read(projectPath).durationMs();
                        MovieFile.write(new File(outputPath), duration);
                    } catch (IOException | RuntimeException e) {
                        handler.post(() -> callback.onComposeError(ERROR_COMPOSE));
                        return;
                    }
                    handler.post(() -> {
                        callback.onComposeProgress(100);
                        callback.onComposeCompleted();
                    });
                }, "compose").start();
                return 0;
            }

            @Override
            public void release() {
            }
        };
    }
}
