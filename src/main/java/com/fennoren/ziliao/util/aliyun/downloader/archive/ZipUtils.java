/*
 * Packs a folder or a single file into a zip and unpacks zips into a folder, using GBK entry names
 * both ways. compressDirectory walks the tree recursively through addToZip and names each entry
 * relative to a base path. unzip writes each file entry under the target after isInside confirms
 * that its canonical path stays within it.
 */
package com.fennoren.ziliao.util.aliyun.downloader.archive;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public class ZipUtils {
    private static final int BUFFER_SIZE = 1024;
    private static final String ENCODING = "GBK";

    public static void compressDirectory(String sourcePath, String targetPath) throws Exception {
        OutputStream os = new FileOutputStream(targetPath);
        BufferedOutputStream bos = new BufferedOutputStream(os);
        ZipOutputStream zos = new ZipOutputStream(bos);
        zos.setEncoding(ENCODING);
        File file = new File(sourcePath);
        String basePath = null;
        // For a folder the base is the folder itself, so the folder's own name is not in the
        // archive: "/a/res/img/x.png" becomes "img/x.png". For a single file "/a/x.txt" the base
        // is "/a", which gives "x.txt".
        if (file.isDirectory()) {
            basePath = file.getPath();
        } else {
            basePath = file.getParent();
        }
        addToZip(file, basePath, zos);
        zos.closeEntry();
        // The zip stream is closed before the buffered and file streams beneath it, so the
        // archive's central directory is written before they close.
        zos.close();
        bos.close();
        os.close();
    }

    private static void addToZip(File file, String basePath, ZipOutputStream zos) throws Exception {
        File[] files;
        if (file.isDirectory()) {
            files = file.listFiles();
        } else {
            files = new File[]{file};
        }
        byte[] buff = new byte[BUFFER_SIZE];
        int readLength;
        for (File f : files) {
            if (f.isDirectory()) {
                // The +1 drops the separator after the base path, and a trailing slash marks the
                // entry as a directory.
                String fileName = f.getPath().substring(basePath.length() + 1) + "/";
                zos.putNextEntry(new ZipEntry(fileName));
                addToZip(f, basePath, zos);
            } else {
                String fileName = f.getPath().substring(basePath.length() + 1);
                InputStream is = new FileInputStream(f);
                BufferedInputStream bis = new BufferedInputStream(is);
                zos.putNextEntry(new ZipEntry(fileName));
                while ((readLength = bis.read(buff, 0, BUFFER_SIZE)) != -1) {
                    zos.write(buff, 0, readLength);
                }
                bis.close();
                is.close();
            }
        }
    }

    public static void unzip(String source, String target) throws Exception {
        ZipFile zipFile = new ZipFile(source,ENCODING);
        Enumeration<?> emu = zipFile.getEntries();
        BufferedInputStream bis;
        FileOutputStream fos;
        BufferedOutputStream bos;
        File file, parentFile;
        ZipEntry entry;
        byte[] buff = new byte[BUFFER_SIZE];
        int readLength;
        StringBuffer stringBuffer = new StringBuffer();
        while (emu.hasMoreElements()) {
            entry = (ZipEntry) emu.nextElement();
            // entries at the archive root have no slash
            String fileName = entry.getName().substring(Math.max(0, entry.getName().lastIndexOf("/")), entry.getName().length());
            // Only the text from the last slash onward is kept, so "img/icons/a.png" yields
            // "/a.png" and every file lands directly in target without its folders.
            if (entry.isDirectory()) {
                new File(target + fileName).mkdirs();
                continue;
            } else {
                bis = new BufferedInputStream(zipFile.getInputStream(entry));
            }
            // A single StringBuffer is reset for each entry before the path target + separator +
            // name is built.
            stringBuffer.delete(0, stringBuffer.length());
            stringBuffer.append(target).append(File.separator).append(fileName);
            file = new File(stringBuffer.toString());
            // Entries whose resolved path falls outside target are closed and skipped.
            if (!isInside(new File(target), file)) {
                bis.close();
                continue;
            }
            parentFile = file.getParentFile();
            if (parentFile != null && (!parentFile.exists())) {
                parentFile.mkdirs();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos, BUFFER_SIZE);
            while ((readLength = bis.read(buff, 0, BUFFER_SIZE)) != -1) {
                fos.write(buff, 0, readLength);
            }
            bos.flush();
            bos.close();
            fos.close();
            bis.close();
        }
        zipFile.close();
    }

    private static boolean isInside(File dir, File file) throws java.io.IOException {
        // Canonical paths resolve ".." and links, and the appended separator stops "/data/t" from
        // accepting "/data/tx/a".
        String basePath = dir.getCanonicalPath();
        return file.getCanonicalPath().startsWith(basePath + File.separator);
    }
}
