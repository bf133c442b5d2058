// Stand-in for the Aliyun short-video SDK: makes importers. Each writes its project file (see
// ProjectFile) under <files>/AliyunEditor/project/<time>/config.json.
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This stub writes only the output width and height of the video param and each clip's type,
 * source and duration, with an empty effects list. Each call writes a new folder named by the
 * current time, and a JSON or I/O failure gives null.
 */
public class AliyunImportCreator {
    public static AliyunIImport getImportInstance(Context context) {
        return new Importer(context.getApplicationContext());
    }

    private static final class Importer implements AliyunIImport {
        private final Context context;
        private final List<AliyunClip> clips = new ArrayList<>();
        private AliyunVideoParam param;

        Importer(Context context) {
            this.context = context;
        }

        @Override
        public void setVideoParam(AliyunVideoParam param) {
            this.param = param;
        }

        @Override
        public void addMediaClip(AliyunClip clip) {
            clips.add(clip);
        }

        @Override
        public String generateProjectConfigure() {
            try {
                JSONObject json = new JSONObject();
                json.put("outputWidth", param == null ? 0 : param.getOutputWidth());
                json.put("outputHeight", param == null ? 0 : param.getOutputHeight());
                JSONArray list = new JSONArray();
                for (AliyunClip clip : clips) {
                    list.put(new JSONObject()
                            .put("mediaType", clip.getMediaType())
                            .put("source", clip.getSource())
                            .put("duration", clip.getDuration()));
                }
                json.put("clips", list);
                json.put("effects", new JSONArray());
                File dir = new File(StorageUtils.getFilesDirectory(context),
                        "AliyunEditor" + File.separator + "project" + File.separator + System.currentTimeMillis());
                return ProjectFile.create(new File(dir, "config.json"), json).file.getAbsolutePath();
            } catch (JSONException | IOException e) {
                return null;
            }
        }
    }
}
