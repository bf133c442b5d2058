/*
 * Maps archive entries into targetDir after removing their first path segment, and rejects any
 * entry that would resolve outside targetDir.
 */
package com.fennoren.ziliao.util.aliyun.downloader.archive;

import java.io.File;
import java.io.IOException;

import org.apache.tools.zip.ZipEntry;

public final class RootStrippingExtractor extends ZipExtractor {

    private final File targetDir;

    public RootStrippingExtractor(File zipFile, File targetDir) throws IOException {
        super(zipFile);
        this.targetDir = targetDir;
    }

    @Override
    protected File mapEntryFile(ZipEntry entry) {
        String entryName = entry.getName();
        int slashPos = entryName.indexOf('/');
        if (slashPos >= 0) {
            // "pkg/img/a.png" becomes "img/a.png"; a name without a slash is kept whole.
            entryName = entryName.substring(slashPos + 1);
        }
        File file = new File(targetDir, entryName);
        try {
            String basePath = targetDir.getCanonicalPath();
            // The separator suffix also rejects sibling paths; "pkg/../x" resolves beside
            // targetDir, so null is returned and the entry is skipped.
            if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
