package com.fennoren.ziliao.util.aliyun.downloader.archive;

import java.io.File;

/**
 * 逻辑:
 * 1. 校验文件是否有效
 * 2. 准备目标文件目录
 * 3. 执行转化(如解压), 并将结果输出到目标文件
 * 4. 删除缓存zip
 */
public interface FileTransformer {
    /**
     *文件转化
     * @param file
     * @return 如果未成功,返回null;成功返回目标文件
     */
    File transform(File file);
}
