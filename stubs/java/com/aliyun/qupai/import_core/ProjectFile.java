// Part of the Aliyun short-video stand-in (not an SDK class): the project file the importer
// writes and the editor, composer and thumbnail fetcher read. JSON: outputWidth, outputHeight,
// clips [{mediaType, source, duration (ms)}] and effects [{type, path, ...}] saved by the editor.
package com.aliyun.qupai.import_core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

public final class ProjectFile {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public final File file;
    public final JSONObject json;

    private ProjectFile(File file, JSONObject json) {
        this.file = file;
        this.json = json;
    }

    public static ProjectFile read(String path) throws IOException {
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new ProjectFile(file, new JSONObject(new String(data, 0, off, UTF8)));
        } catch (JSONException e) {
            throw new IOException("not a project file: " + path, e);
        }
    }

    public static ProjectFile create(File file, JSONObject json) throws IOException {
        ProjectFile project = new ProjectFile(file, json);
        project.save();
        return project;
    }

    public void save() throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(json.toString().getBytes(UTF8));
        }
    }

    /** The length of all clips, in ms. */
    public long durationMs() {
        long total = 0;
        JSONArray clips = json.optJSONArray("clips");
        for (int i = 0; clips != null && i < clips.length(); i++) {
            total += clips.optJSONObject(i).optLong("duration");
        }
        return total;
    }

    public int width() {
        return json.optInt("outputWidth");
    }

    public int height() {
        return json.optInt("outputHeight");
    }
}
