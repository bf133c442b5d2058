/*
 * Brings locally stored gifts, live gifts, magic emoji groups and chat backgrounds in line with
 * lists received from the server. Each sync compares the incoming list with the stored one using
 * List.equals. Only when they differ does it clear the store, reinsert every item with the local
 * path its image will use, and start DownloadGiftImgService for images not yet on disk, tagged by
 * type 0, 2 or 1. Dynamic images for live gifts are fetched separately, one at a time:
 * syncLiveGifts fills the giftImgs queue and dir, and each download's completion starts the next
 * head.
 */
package com.fennoren.ziliao.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.MagicEmojiBean;
import com.fennoren.ziliao.dao.ChatBackgroundDao;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.dao.LiveGiftDao;
import com.fennoren.ziliao.dao.MagicEmojiStore;
import com.fennoren.ziliao.service.DownloadGiftImgService;
import com.fennoren.ziliao.util.executor.AsyncTaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 礼物同步管理类
 */

public class GiftSyncManager {
    /**
     * Queue of dynamic image URLs still to fetch; the head is the one being downloaded. Filled
     * only by syncLiveGifts.
     */
    private List<String> giftImgs;
    /**
     * Directory the queued images are saved to; syncLiveGifts sets it before any download starts.
     */
    private String dir;
    private static final int MSG_DOWNLOAD_DONE = 277;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Starts the next queued download after the previous one has removed itself from the
            // head; an empty queue ends the chain.
            if (msg.what == MSG_DOWNLOAD_DONE) {
                if (giftImgs.size() > 0) {
                    downloadGiftImage(giftImgs.get(0));
                }
            }
        }
    };

    /**
     * 同步远程更新好的礼物
     */
    public void syncGifts(Context context, List<GiftBean> giftBeans) {
        LogUtil.log("GIFT init.......");
        GiftDao giftDao = new GiftDao(context);
        List<GiftBean> giftBeanList = giftDao.getAllGifts();
        ArrayList<String> imgUrls = new ArrayList<>();
        // A null list leaves the store alone. List.equals compares element by element in order, so
        // the same gifts in a different order still count as a change and trigger a full rewrite.
        if (giftBeans != null && !giftBeans.equals(giftBeanList)) {
            giftDao.clearGifts();
            for (GiftBean bean : giftBeans) {
                String imgName = StringUtils2.urlToFileName(bean.giftImage);
                File file = new File(FileUtils2.getChatGiftDir(context), imgName);
                // Each bean is given its local image path, so the caller's list is changed as well
                // as the database.
                bean.nativePath = file.getAbsolutePath();
                giftDao.insertGift(bean.id, bean.giftImage, bean.giftName, bean.giftPrice, bean.updateTime, file.getAbsolutePath(),bean.isUse, bean.gifImageDynamic);
                // Images already on disk are skipped, so only new file names are sent to the
                // download service.
                if (!file.exists()) {
                    //如果文件存在，则不需要下载了
                    imgUrls.add(bean.giftImage);
                }
            }
            if (imgUrls.size() > 0) {
                LogUtil.log("GIFT download......." + imgUrls);
                // 后台下载新图片
                Intent intent = new Intent(context, DownloadGiftImgService.class);
                intent.putStringArrayListExtra("giftImageList", imgUrls);
                intent.putExtra("type", 0);
                context.startService(intent);
            }
        } else {
            // 为空或相同则不需要更新礼物
            LogUtil.log("GIFT download....cancel...");
        }
    }

    public void syncLiveGifts(Context context, List<GiftBean> giftBeans) {
        this.dir = FileUtils2.getLiveGiftDir(context);
        // Replacing the queue here drops any entries still pending from an earlier call.
        this.giftImgs = new ArrayList<>();

        LogUtil.log("LiveGift init.......");
        LiveGiftDao giftDao;
        List<GiftBean> giftBeanList;
        giftDao = new LiveGiftDao(context);
        giftBeanList = giftDao.getAllLiveGifts();
        ArrayList<String> imgUrls = new ArrayList<>();
        if (giftBeans != null && !giftBeans.equals(giftBeanList)) {
            giftDao.clearLiveGifts();
            for (GiftBean bean : giftBeans) {
                String imgName = StringUtils2.urlToFileName(bean.giftImage);
                File file = new File(FileUtils2.getLiveGiftDir(context), imgName);
                if (!TextUtils.isEmpty(bean.gifImageDynamic)) {
                    String dynamicImgName = StringUtils2.urlToFileName(bean.gifImageDynamic);
                    File dynamicImgFile = new File(FileUtils2.getLiveGiftDir(context), dynamicImgName);
                    // Only missing dynamic images are queued; duplicate URLs are not merged, so a
                    // repeated URL is queued twice.
                    if(!dynamicImgFile.exists())
                        giftImgs.add(bean.gifImageDynamic);
                }
                bean.nativePath = file.getAbsolutePath();
                giftDao.insertLiveGift(bean.id, bean.giftImage, bean.giftName, bean.giftPrice, bean.updateTime, file.getAbsolutePath(), bean.isUse,bean.gifImageDynamic);
                if (!file.exists()) {
                    //如果文件存在，则不需要下载了
                    imgUrls.add(bean.giftImage);
                }
            }
            if (imgUrls.size() > 0) {
                LogUtil.log("GIFT download......." + imgUrls);
                // 后台下载新图片
                Intent intent = new Intent(context, DownloadGiftImgService.class);
                intent.putStringArrayListExtra("giftImageList", imgUrls);
                intent.putExtra("type", 2);
                context.startService(intent);
            }
            if(giftImgs.size() > 0){
                // Starts the chain with the first entry; later entries are started from the
                // download callbacks.
                downloadGiftImage(giftImgs.get(0));
            }
        } else {
            // 为空或相同则不需要更新礼物
            LogUtil.log("GIFT download....cancel...");
        }
    }
    private void downloadGiftImage(String url){
        String name = StringUtils2.urlToFileName(url);
        final File file = new File(dir, name);
        // The downloaded file is renamed to the URL-derived name in dir, so the existence check in
        // syncLiveGifts finds it on later syncs.
        FileDownloader.getInstance().download(url, dir, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloading(long current, long total) {

            }
            @Override
            public void onDownloadSuccess(File f) {
                boolean ok = f.renameTo(file);
                LogUtil.log("下载礼物成功 rename:"+ok);
                if (giftImgs.size() > 0){
                    // Removal by index assumes the head is the URL just downloaded, which holds
                    // because downloads run one at a time.
                    giftImgs.remove(0);
                }

                Message msg = Message.obtain();
                msg.what = MSG_DOWNLOAD_DONE;
                // handleMessage is called directly rather than posted, so the next download starts
                // synchronously on the thread that delivers this callback.
                handler.handleMessage(msg);
            }

            @Override
            public void onDownloadFailed() {
                // A failure still removes the head, so one bad URL does not stall the queue; it is
                // tried again only on a later sync.
                if (giftImgs.size() > 0){
                    giftImgs.remove(0);
                }
                Message msg = Message.obtain();
                msg.what = MSG_DOWNLOAD_DONE;
                handler.handleMessage(msg);
            }
        });
    }

    /**
     * 后台刷新魔法表情
     */
    public void refreshMagicEmoji(Context context, List<MagicEmojiBean> giftBeans) {
        LogUtil.log("start refresh magic emoji.......");
        // The database work and file checks run on the AsyncTaskExecutor instead of on the
        // caller's thread.
        AsyncTaskExecutor.getInstance().execute(() -> saveMagicEmojis(context, giftBeans));
    }

    @SuppressWarnings("unchecked")
    private static void saveMagicEmojis(Context context, List giftBeans) {
        MagicEmojiStore store = new MagicEmojiStore(context);
        List<MagicEmojiBean> groupBeanList = store.getAllGroups();
        ArrayList<String> imgUrls = new ArrayList<>();
        // Group icons and emoji images share the magic picture directory; missing files from both
        // levels go into one download list.
        if (giftBeans != null && !giftBeans.equals(groupBeanList)) {
            store.clearAll();
            for (int i = 0; i < giftBeans.size(); i++) {
                MagicEmojiBean bean = (MagicEmojiBean) giftBeans.get(i);

                String imgName = StringUtils2.urlToFileName(bean.emojiTypeIcon);
                File file = new File(FileUtils2.getMagicPicDir(context), imgName);
                if (!file.exists()) {
                    //如果文件存在，则不需要下载了
                    imgUrls.add(bean.emojiTypeIcon);
                }

                store.insertGroup(bean.emojiTypeName, bean.emojiTypeIcon, file.getAbsolutePath());
                List<MagicEmojiBean.ListData> datas = bean.list;
                // bean.list is read without a null check, so every group must carry a list, even
                // an empty one.
                for (int j = 0; j < datas.size(); j++) {
                    MagicEmojiBean.ListData data = datas.get(j);
                    String imgName1 = StringUtils2.urlToFileName(data.emojiUrl);
                    File file1 = new File(FileUtils2.getMagicPicDir(context), imgName1);
                    store.insertEmoji(data.emojiId, data.userName, data.emojiUrl, data.createTime, data.updateTime, file1.getAbsolutePath(), data.emojiTypeName, data.emojiTypeIcon);
                    if (!file1.exists()) {
                        //如果文件存在，则不需要下载了
                        imgUrls.add(data.emojiUrl);
                    }
                }
            }
            if (imgUrls.size() > 0) {
                LogUtil.log("GIFT download......." + imgUrls);
                // 后台下载新图片
                Intent intent = new Intent(context, DownloadGiftImgService.class);
                intent.putExtra("type", 1);
                intent.putStringArrayListExtra("giftImageList", imgUrls);
                context.startService(intent);
            }
        }
    }

    /**
     * 同步聊天背景
     *
     * @param chatBackgroundBeanList 云端下发的聊天背景
     */
    public void syncChatBackgrounds(Context context, List<ChatBackgroundBean> chatBackgroundBeanList) {
        ChatBackgroundDao dao = new ChatBackgroundDao(context);
        List<ChatBackgroundBean> chatBackgroundBeans = new ChatBackgroundDao(context).getAllBackgrounds();
        // Backgrounds are stored as whole beans and have no images to download; a null stored list
        // also skips the update.
        if (chatBackgroundBeanList != null && chatBackgroundBeans != null && !chatBackgroundBeans.equals(chatBackgroundBeanList)) {
            dao.clearBackgrounds();
            for (int i = 0; i < chatBackgroundBeanList.size(); i++) {
                dao.saveBackground(chatBackgroundBeanList.get(i));
            }
        }
    }
}
