// Part of the Aliyun short-video stand-in (not an SDK class): the video files it writes.
package com.aliyun.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The files the recorder and composer write. There is no camera or encoder here, so a recorded or
 * composed video is an MP4 container (ISO base media: ftyp and a moov with its mvhd) that holds
 * the length of the video and no tracks: a real file of the right length that the next step can
 * take and upload.
 */
public final class MovieFile {
    private MovieFile() {
    }

    /** Writes an empty movie of the given length in ms. */
    public static void write(File file, long durationMs) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream m = new DataOutputStream(mvhd);
        m.writeInt(0);                       // version 0, no flags
        m.writeInt(0);                       // creation time
        m.writeInt(0);                       // modification time
        m.writeInt(1000);                    // time scale: ms
        m.writeInt((int) Math.max(0, Math.min(durationMs, 0xffffffffL)));
        m.writeInt(0x00010000);              // rate 1.0
        m.writeShort(0x0100);                // volume 1.0
        m.write(new byte[10]);               // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) {
            m.writeInt(v);
        }
        m.write(new byte[24]);               // pre-defined
        m.writeInt(1);                       // next track id

        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(8 + 16);
            out.writeBytes("ftyp");
            out.writeBytes("isom");
            out.writeInt(0x200);
            out.writeBytes("isom");
            out.writeBytes("mp41");
            out.writeInt(8 + 8 + mvhd.size());
            out.writeBytes("moov");
            out.writeInt(8 + mvhd.size());
            out.writeBytes("mvhd");
            mvhd.writeTo(out);
        }
    }
}

