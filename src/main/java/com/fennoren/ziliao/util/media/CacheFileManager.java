/*
 * Keeps the video cache in the app's external Downloads directory in step with its database
 * records. Files there are named by key, and each play updates a record's count and time through
 * VideoCacheDao. trimCache prunes records by age and a size budget, then deletes every file in the
 * directory that no remaining record points to. Records decide what survives, so deleting a record
 * is enough to have its file removed on the next trim.
 */
package com.fennoren.ziliao.util.media;

import android.content.Context;
import android.os.Environment;

import com.fennoren.ziliao.bean.player.VideoCacheBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

class CacheFileManager {

    // 一周
    private static final long maxCacheAgeMillis = 7 * 1000 * 60 * 60 * 24L;

    // 200MB
    private static final long maxCacheBytes = 200 * 1024 * 1024;

    /**
     * 记录一下播放使用：数据库中没有记录时新建，然后累加播放次数并更新播放时间
     */
    static void recordPlay(String key, String url, long fileSize){
        // An existing record keeps its original path and size; only the count and time below
        // change.
        VideoCacheBean videoCacheBean = VideoCacheDao.findByKey(key);
        if(videoCacheBean == null){
            videoCacheBean = new VideoCacheBean();
            videoCacheBean.setKey(key);
            videoCacheBean.setVideoPath(url);
            videoCacheBean.setFileSize(fileSize);
        }
        videoCacheBean.setPlayCount(videoCacheBean.getPlayCount() + 1);
        videoCacheBean.setPlayTime(System.currentTimeMillis());
        // 保存播放缓存
        VideoCacheDao.save(videoCacheBean);
    }

    /**
     * 创建时间戳文件：作为缓存处理过程中的中间文件
     */
    public static File createTimestampFile(Context context) throws IOException {
        // Named by the current millisecond, so two calls within the same millisecond return the
        // same file.
        File timeStampFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                System.currentTimeMillis() + "");
        if(!timeStampFile.exists()){
            timeStampFile.createNewFile();
        }
        return timeStampFile;
    }

    /**
     * 创建cache文件
     */
    public static File getCacheFile(Context context, String key, long fileSize) throws IOException {
        // The path depends only on key, so the same key always maps to the same file, created
        // empty on first use; fileSize is stored only when no record exists yet.
        File cacheFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), key);
        if(!cacheFile.exists()){
            cacheFile.createNewFile();
        }

        // 这个地方记录一下
        recordPlay(key, cacheFile.getAbsolutePath(), fileSize);
        return cacheFile;
    }

    /**
     * 缓存剪切：
     * 1. 数据库删除不存在的缓存
     * 2. 删除自上次播放一周以上的缓存
     * 3. 如果缓存总和大于200MB，删除超出部分的缓存
     * 4. 删除目录中未被缓存记录收录的文件
     */
    public static void trimCache(Context context){
        ArrayList<VideoCacheBean> caches = VideoCacheDao.getAllCacheBeans();

        // 这里首先剔除不合法的缓存
        for(VideoCacheBean item : caches){
            if(item.getFileSize() == 0){
                File videoFile = new File(item.getVideoPath());
                //缓存文件不存在时删除记录
                if(videoFile.exists() || videoFile.length() == item.getFileSize()){
                    // 记录有缓存
                } else {
                    VideoCacheDao.delete(item);
                }
            }
        }

        long totalSize = 0L;
        long currentSystemTimeMillis = System.currentTimeMillis();
        // caches comes back newest play first, so the budget keeps the most recently played
        // videos: for sizes 120MB, 90MB, 50MB in that order, 120 is kept, 120+90 exceeds 200 and
        // is dropped, 120+50=170 is kept.
        for(VideoCacheBean item : caches){
            // 剔除上次播放时间距离今天超过1周的视频
            if(currentSystemTimeMillis - item.getPlayTime() > maxCacheAgeMillis){
                VideoCacheDao.delete(item);
            }else if(totalSize + item.getFileSize() > maxCacheBytes){
                VideoCacheDao.delete(item);
            } else{
                totalSize += item.getFileSize();
            }
        }

        File playerDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        // Re-read after the deletions so that files of dropped records count as unreferenced and
        // are removed by trimDirectory.
        caches = VideoCacheDao.getAllCacheBeans();
        trimDirectory(playerDir, caches);
    }

    /**
     * 删除文件夹中不被cache中收录的内容
     */
    private static void trimDirectory(File playerDir, ArrayList<VideoCacheBean> cacheBeans) {
        if(!playerDir.exists()){
            return;
        }

        // Recurses through subdirectories and deletes only files; directories themselves stay even
        // when emptied.
        if(playerDir.isDirectory()){
            File[] files = playerDir.listFiles();
            if(files != null){
                for(File file : files){
                    trimDirectory(file, cacheBeans);
                }
            }
        } else{
            // 当前是文件
            if (!containsVideoPath(playerDir, cacheBeans)) {
                playerDir.delete();
            }
        }
    }

    /**
     * 当前目录的文件是否被cache文件引用
     */
    private static boolean containsVideoPath(File playerDir, ArrayList<VideoCacheBean> cacheBeans) {
        for(VideoCacheBean video : cacheBeans){
            // Matching is an exact string comparison of absolute paths, so only a record storing
            // this same path form protects the file.
            if(playerDir.getAbsolutePath().equals(video.getVideoPath())){
                // 收录了
                return true;
            }
        }
        return false;
    }
}
