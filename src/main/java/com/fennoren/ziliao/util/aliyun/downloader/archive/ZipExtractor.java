/*
 * Pulls entries out of a zip file, one per extractNext call, and leaves where each entry goes to
 * the subclass's mapEntryFile. The ZipFile stays open and the entry enumeration is fixed at
 * construction. Callers loop on extractNext until it returns false and then call close.
 */
package com.fennoren.ziliao.util.aliyun.downloader.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public abstract class ZipExtractor {

    private final ZipFile zipFile;
    private final Enumeration<?> entries;

    public ZipExtractor(File zipFile) throws IOException {
        // Entry names are decoded as GBK, which matches the encoding ZipUtils.compressDirectory
        // writes.
        this.zipFile = new ZipFile(zipFile,"gbk");
        this.entries = this.zipFile.getEntries();
    }

    public boolean extractNext() throws IOException {

        if (!entries.hasMoreElements()) {
            return false;
        }

        ZipEntry entry = (ZipEntry) entries.nextElement();
        if (entry == null) {
            return false;
        }

        // Directories and entries mapped to null write nothing but still return true, so the
        // caller's loop continues.
        if (entry.isDirectory()) {
            return true;
        }

        File targetFile = mapEntryFile(entry);
        if (targetFile == null) {
            return true;
        }

        File parentDir = targetFile.getParentFile();
        if (parentDir != null) {
            // Missing folders of the mapped path are created first, because FileOutputStream
            // cannot create them.
            parentDir.mkdirs();
        }

        InputStream ins = zipFile.getInputStream(entry);
        FileOutputStream outs = new FileOutputStream(targetFile);
        try {
            copyStream(ins, outs);
        } finally {
            ins.close();
            outs.close();
        }

        return true;
    }

    public static long copyStream(InputStream ins, OutputStream outs) throws IOException {
        long totalSize = 0;
        byte[] buffer = new byte[4096];
        int readSize = 0;
        while ((readSize = ins.read(buffer)) != -1) {
            outs.write(buffer, 0, readSize);
            totalSize += readSize;
        }
        return totalSize;
    }

    protected abstract File mapEntryFile(ZipEntry entry);


    public void close() throws IOException {
        zipFile.close();
    }
}
