/*
 * Supplies the player with bytes for one URL, either from a complete cache file or from an HTTP
 * range stream that is copied into the cache file as it is read. getSize must be called first: it
 * runs initSource, which picks cache or network and opens the RandomAccessFile, and until then
 * readAt returns -1. readAt uses seekTo to move the file pointer or reopen the network stream at
 * the requested offset. close deletes the cache file unless its length equals totalLength, so only
 * complete downloads remain as cache.
 */
package com.fennoren.ziliao.util.media;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.player.VideoCacheBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * 视频播放即视频缓存的数据源，播放逻辑：有缓存播放缓存，否则边下载边播放，并将下载的数据缓存到本地
 */
public class CacheMediaDataSource implements IMediaDataSource {

    private String url;

    //缓存controller
    private RandomAccessFile cacheRandomAccess;
    //当前读取是否走cache
    private boolean fromCache;
    //数据源缓存文件
    private File cacheFile;

    //网络数据流
    private InputStream networkStream;

    private long totalLength;
    private String cacheKey;

    /**
     * Offset the next sequential read is expected at; a readAt at any other position goes through
     * a seek first.
     */
    long readPosition = 0;

    public CacheMediaDataSource(String url){
        this.url = url;
        // The URL's MD5 hex serves both as the database key and as the cache file name.
        cacheKey = MediaUtil.md5(url);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        if(position >= totalLength ||  cacheRandomAccess == null){
            return -1;
        }

        // 根据情况seek到指定位置
        boolean needWriteCache = seekTo(position);
        // 读取数据
        int realSize = size;
        // Clamp to the bytes left: with totalLength 1000, position 900 and size 200, realSize is
        // 200 - (1100 - 1000) = 100.
        if(position + size > totalLength){
            realSize = (int) (size - (position + size - totalLength));
        }
        // A null buffer means the source ended early; -1 is returned then, since no bytes were
        // copied.
        byte[] tempBuffer =  fromCache ? readFromFile(cacheRandomAccess, realSize) :readFromStream(networkStream, realSize);
        if(tempBuffer != null){
            System.arraycopy(tempBuffer, 0, buffer, offset, realSize);
            // Network bytes are written only while the file pointer equals readPosition,
            // so the cache file stays a contiguous prefix of the stream.
            if(needWriteCache && !fromCache && cacheRandomAccess.getFilePointer() == readPosition){
                cacheRandomAccess.write(tempBuffer);
            }
            readPosition += realSize;
            return realSize;
        }
        return -1;
    }

    private boolean seekTo(long position) throws IOException {
        // 顺序读取或向前seek时需要写缓存，向后跳读时缓存会出现空洞，不写
        boolean needWriteCache = true;
        if(readPosition != position){
            // 根据情况seek
            if(fromCache){
                cacheRandomAccess.seek(position);
            } else{
                // On a backward jump the cache file is cut to position bytes so that later writes
                // continue it without a gap; truncateCache reopens the file itself, which is why
                // it is closed first.
                if(readPosition > position){
                    // 如果网络流读取位置 比 cache数据位置更前面时，发起网络请求，删除多余的缓存
                    cacheRandomAccess.close();
                    // 删除数据
                    truncateCache(position);
                    // If the file holds fewer than position bytes, the pointer stays at its end,
                    // and readAt then writes nothing because the pointer and readPosition differ.
                    cacheRandomAccess.seek(Math.min(position, cacheRandomAccess.length()));
                } else {
                    needWriteCache = false;
                }
                // 重新创建网络连接
                networkStream.close();
                // Backward and forward jumps both reopen the stream with a range starting at
                // position, which also refreshes totalLength.
                networkStream = openNetworkStream((int) position);
            }
            readPosition = position;
        }

        return needWriteCache;
    }

    private byte[] readFromStream(InputStream stream, int realSize) throws IOException {
        // Keeps reading until exactly realSize bytes are collected, since one read may return
        // fewer; if the stream ends first, the partial bytes are dropped and null is returned.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[realSize];
        while (true){
            int len = stream.read(buffer);
            // 已读到流末尾
            if(len == -1){
                return null;
            }
            bos.write(buffer, 0, len);
            if(bos.size() == realSize){
                return bos.toByteArray();
            } else {
                buffer = new byte[realSize - bos.size()];
            }
        }
    }

    /**
     * Same loop as readFromStream, reading the file from its current pointer.
     */
    private byte[] readFromFile(RandomAccessFile accessFile, int realSize) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[realSize];
        while (true){
            int len = accessFile.read(buffer);
            // 已读到文件末尾
            if(len == -1){
                return null;
            }
            bos.write(buffer, 0, len);
            if(bos.size() == realSize){
                return bos.toByteArray();
            } else{
                buffer = new byte[realSize - bos.size()];
            }
        }
    }

    /**
     * 空出position后的空间
     */
    private void truncateCache(long position) throws IOException {
        // Copies the first position bytes into a temporary file and swaps it in for the cache
        // file. position counts down as chunks are copied: for 10000, the first 8192-byte chunk is
        // copied whole leaving 1808, and the next chunk contributes only its first 1808 bytes.
        FileInputStream inputStream = new FileInputStream(cacheFile);
        File tempFile = CacheFileManager.createTimestampFile(LaiXiApplication.mAppContext);

        FileOutputStream outputStream = new FileOutputStream(tempFile);
        byte[] buffer = new byte[8192];
        while (true){
            int len = inputStream.read(buffer);
            if(len == -1){
                break;
            }
            if(position <= len){
                outputStream.write(buffer, 0, (int) position);
                outputStream.close();
                inputStream.close();
                cacheFile.delete();

                tempFile.renameTo(cacheFile);
                //重新打开文件
                cacheRandomAccess = new RandomAccessFile(cacheFile, "rw");
                return;
            }
            position -= len;
            outputStream.write(buffer, 0, len);
        }

        // The file held at most position bytes, so it is kept as it is and only the unused
        // temporary file is removed.
        tempFile.delete();
        cacheRandomAccess = new RandomAccessFile(cacheFile, "rw");
    }

    @Override
    public long getSize() throws IOException {

        if(networkStream == null){
            initSource();
        }
        return totalLength;
    }

    private void initSource() throws IOException {

        File cacheFile = findCachedFile(cacheKey);
        if(cacheFile != null){
            // 记录一下使用
            CacheFileManager.recordPlay(cacheKey, cacheFile.getAbsolutePath(), cacheFile.length());
            fromCache = true;
            this.cacheFile = cacheFile;
            cacheRandomAccess = new RandomAccessFile(cacheFile, "rw");
            totalLength = cacheFile.length();
        } else {
            fromCache = false;
            // The stream is opened before the cache file because openNetworkStream sets
            // totalLength, which getCacheFile stores as the expected file size.
            this.networkStream = openNetworkStream(0);
            this.cacheFile = CacheFileManager.getCacheFile(LaiXiApplication.mAppContext, cacheKey, totalLength);
            cacheRandomAccess = new RandomAccessFile(this.cacheFile, "rw");
        }
    }

    private File findCachedFile(String key) {

        VideoCacheBean videoCacheBean = VideoCacheDao.findByKey(key);
        if(videoCacheBean != null){
            File cacheFile = new File(videoCacheBean.getVideoPath());
            // The record is saved when the download starts, so a file short of its recorded size
            // is a download that never finished.
            if(cacheFile.exists() && cacheFile.length() == videoCacheBean.getFileSize()){
                return cacheFile;
            }

        }
        return null;
    }

    private InputStream openNetworkStream(int position) throws IOException {
        // Requests from position to the end; totalLength becomes the body length plus position, so
        // position 500 with 1500 bytes left gives 2000.
        Request request = new Request.Builder()
                .header("RANGE", "bytes=" + position + "-")
                .url(url)
                .get()
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        Response response = okHttpClient.newCall(request).execute();
        //更新数据总长度
        ResponseBody responseBody = response.body();

        if(responseBody != null) {
            totalLength = responseBody.contentLength() + position;
            return responseBody.byteStream();
        }
        return null;
    }

    /**
     * Only the database row goes; the file itself is deleted by the next trimCache once no record
     * refers to it.
     */
    public void removeCacheRecord(){
        VideoCacheBean videoCacheBean = VideoCacheDao.findByKey(cacheKey);
        if(videoCacheBean != null){
            VideoCacheDao.delete(videoCacheBean);
        }
    }

    @Override
    public void close() throws IOException {
        if(networkStream != null){
            networkStream.close();
            networkStream = null;
        }
        if(cacheRandomAccess != null){
            cacheRandomAccess.close();
            cacheRandomAccess = null;
        }
        // 视频没有缓存完成 删除视频源
        if(cacheFile.length() != totalLength){
            // The record stays, but findCachedFile rejects it later because the file no longer
            // exists.
            cacheFile.delete();
        }
    }
}
