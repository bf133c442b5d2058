/*
 * Unpacks a downloaded package zip into targetDir through RootStrippingExtractor, which drops the
 * archive's top folder, and then deletes the zip. On success it returns targetDir. On any failure
 * it deletes both the zip and targetDir and returns null, so a partly extracted package does not
 * remain.
 */
package com.fennoren.ziliao.util.aliyun.downloader.archive;

import android.util.Log;

import com.aliyun.common.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class AssetPackageExtractor implements FileTransformer {

    private final File targetDir;
    private final long version;

    public AssetPackageExtractor(File targetDir, long version) {
        this.targetDir = targetDir;
        this.version = version;
    }


    @Override
    public File transform(File file) {
        if (file == null) {
            return null;
        }

        ZipExtractor extractor = null;
        try {
            extractor = new RootStrippingExtractor(file, targetDir);
            // Each call writes at most one entry, so looping until false covers the whole archive.
            while (extractor.extractNext()) {}
            file.delete();
            return targetDir;
        } catch (Exception ex) {
            ex.printStackTrace();

            Log.e("process", "AssetPackageFileExtractor error"+ex.getMessage());
            file.delete();

            // 删除当前包的所有文件
            FileUtils.deleteDirectory(targetDir);

        } finally {
            try {
                if (extractor != null) {
                    extractor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
