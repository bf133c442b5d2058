/*
 * Extracts zip entries in sequence from any InputStream, one entry per extractNext call, and
 * subclasses choose each target through mapEntryFile. Unlike ZipExtractor it needs no file on
 * disk. Its close also closes the wrapped stream.
 */
package com.fennoren.ziliao.util.aliyun.downloader.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class ZipStreamExtractor {

    private final ZipInputStream zipStream;

    public ZipStreamExtractor(InputStream ins) {
        this.zipStream = new ZipInputStream(ins);
    }

    public boolean extractNext() throws IOException {
        ZipEntry entry = zipStream.getNextEntry();
        if (entry == null) {
            return false;
        }

        if (entry.isDirectory()) {
            zipStream.closeEntry();
            return true;
        }

        File targetFile = mapEntryFile(entry);
        if (targetFile == null) {
            return true;
        }

        File parentDir = targetFile.getParentFile();
        if (parentDir != null) {
            parentDir.mkdirs();
        }

        FileOutputStream outs = new FileOutputStream(targetFile);
        try {
            // Reading zipStream returns -1 at the end of the current entry, not the end of the
            // archive, so copyStream copies exactly this entry's bytes.
            copyStream(zipStream, outs);
        } finally {
            // Only the output is closed here, because closing zipStream would end the remaining
            // entries.
            outs.close();
        }

        return true;
    }

    public void close() throws IOException {
        zipStream.close();
    }

    public static long copyStream(InputStream ins, OutputStream outs) throws IOException {
        long totalSize = 0;
        byte[] buffer = new byte[4096];
        int readSize = 0;
        // Each read copies at most 4096 bytes; the return value is the total number of bytes
        // copied.
        while ((readSize = ins.read(buffer)) != -1) {
            outs.write(buffer, 0, readSize);
            totalSize += readSize;
        }
        return totalSize;
    }

    protected abstract File mapEntryFile(ZipEntry entry);
}
