/*
 * Keeps the signed-in customer's live-room song records in greenDAO, one per musicId, looked up
 * through findRecord. A record is created when a song is collected (saveRecord) or its download
 * starts (updateMusicBytes). It joins the play list only in saveDownloaded, the one place that
 * sets addPlay. Play lists are read fresh from the database on every call and split into the two
 * styles in memory, so positions from getPosition index that filtered list and hold only for the
 * same style.
 */
package com.fennoren.ziliao.util.music.record;

import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.zego.ZegoMusicBean;
import com.fennoren.ziliao.bean.zego.ZegoMusicRecord;
import com.fennoren.ziliao.util.GreenDaoManager;
import com.fennoren.ziliao.util.Utils;
import com.greendao.gen.ZegoMusicRecordDao;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's live-room songs (greenDAO table of ZegoMusicRecord): the downloaded ones
 * form the play list, newest or last moved to the top first; songs with lyrics (a word url) are
 * the karaoke style, the others the accompaniment style. Collected songs are kept as records too.
 */
public class MusicRecordStore {

    private static ZegoMusicRecordDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getZegoMusicRecordDao();
    }

    private static String customerId() {
        return LaiXiApplication.tokenCustomerId;
    }

    /**
     * A song is karaoke style exactly when its word url is non-empty; null and "" both count as
     * accompaniment.
     */
    private static boolean isKSong(ZegoMusicRecord record) {
        return !TextUtils.isEmpty(record.getWordUrl());
    }

    public static ZegoMusicRecord findRecord(String musicId) {
        List<ZegoMusicRecord> list = dao().queryBuilder()
                .where(ZegoMusicRecordDao.Properties.customerId.eq(customerId()),
                        ZegoMusicRecordDao.Properties.musicId.eq(musicId))
                .list();
        // If several rows share the customer and musicId, only the first is used; null means the
        // song has no record yet.
        return list.isEmpty() ? null : list.get(0);
    }

    /** The play list of one style: downloaded songs, top first. */
    public static List<ZegoMusicRecord> getRecords(boolean kSongStyle) {
        // The database filters by customer and addPlay and sorts by addPlayTime descending; the
        // style split afterwards keeps that order.
        List<ZegoMusicRecord> all = dao().queryBuilder()
                .where(ZegoMusicRecordDao.Properties.customerId.eq(customerId()),
                        ZegoMusicRecordDao.Properties.addPlay.eq(true))
                .orderDesc(ZegoMusicRecordDao.Properties.addPlayTime)
                .list();
        List<ZegoMusicRecord> list = new ArrayList<>();
        for (ZegoMusicRecord record : all) {
            if (isKSong(record) == kSongStyle) {
                list.add(record);
            }
        }
        return list;
    }

    public static List<ZegoMusicRecord> getPlayList(boolean kSongStyle) {
        return getRecords(kSongStyle);
    }

    /** The song at position of the play list, null past its end. */
    public static ZegoMusicRecord getRecord(int position, boolean kSongStyle, boolean... isStop) {
        // The list is queried again on every call, so a position taken earlier can point at
        // another song once the list has changed; negative or too-large positions give null.
        List<ZegoMusicRecord> list = getRecords(kSongStyle);
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /** Position of the song in the play list, -1 when it is not in it. */
    public static int getPosition(String musicId, boolean kSongStyle) {
        List<ZegoMusicRecord> list = getRecords(kSongStyle);
        for (int i = 0; i < list.size(); i++) {
            // Matched by musicId within the chosen style only; a song of the other style gives -1.
            if (list.get(i).getMusicId().equals(musicId)) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the song at the top of its play list. */
    public static void moveToTop(ZegoMusicRecord record, boolean isPlaying) {
        if (record == null) {
            return;
        }
        // The fresh timestamp is the largest addPlayTime, so getRecords lists this song first; a
        // record whose addPlay is false stays out of the play list anyway.
        record.setAddPlayTime(System.currentTimeMillis());
        dao().update(record);
    }

    public static void updateCollected(ZegoMusicRecord record, boolean collected) {
        // record must be non-null and already stored, since update writes an existing row.
        record.setCollected(collected);
        dao().update(record);
    }

    /** A record of a song collected before it is downloaded. */
    public static void saveRecord(ZegoMusicBean bean) {
        ZegoMusicRecord record = findRecord(bean.musicId);
        // Only the collected flag comes from the bean (isCollect equal to 1); the download fields
        // keep what newRecord or an earlier call stored.
        if (record == null) {
            record = newRecord(bean);
            record.setCollected(bean.isCollect == 1);
            dao().insert(record);
        } else {
            record.setCollected(bean.isCollect == 1);
            dao().update(record);
        }
    }

    /** The size of the song's file, noted when its download starts (to resume it later). */
    public static void updateMusicBytes(long bytes, ZegoMusicBean bean) {
        ZegoMusicRecord record = findRecord(bean.musicId);
        if (record == null) {
            record = newRecord(bean);
            record.setMusicBytes(bytes);
            dao().insert(record);
        } else {
            record.setMusicBytes(bytes);
            dao().update(record);
        }
    }

    /** The song's file is complete: it joins the top of the play list with its MD5. */
    public static void saveDownloaded(File file, ZegoMusicBean bean) {
        // md5 stays null if getMd5ByFile reports the file missing; the record is still marked
        // downloaded.
        String md5 = null;
        try {
            md5 = Utils.getMd5ByFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        ZegoMusicRecord record = findRecord(bean.musicId);
        boolean isNew = record == null;
        if (isNew) {
            record = newRecord(bean);
        }
        record.setMusicMd5(md5);
        // The size is taken from the finished file and replaces the one noted when the download
        // began.
        record.setMusicBytes(file.length());
        record.setAddPlay(true);
        record.setAddPlayTime(System.currentTimeMillis());
        if (isNew) {
            dao().insert(record);
        } else {
            dao().update(record);
        }
    }

    public static void deleteRecord(String musicId) {
        // Only the signed-in customer's record is found and deleted.
        ZegoMusicRecord record = findRecord(musicId);
        if (record != null) {
            dao().delete(record);
        }
    }

    public static void removeRecord(String musicId) {
        deleteRecord(musicId);
    }

    /** Forgets every song record (their files are being deleted). */
    public static void clear() {
        // Deletes every customer's records, not only the signed-in one's.
        dao().deleteAll();
    }

    private static ZegoMusicRecord newRecord(ZegoMusicBean bean) {
        // Copies the bean's song fields and stamps the signed-in customer; the trailing arguments
        // are zero, null and false starting values for the download and collection state.
        return new ZegoMusicRecord(null, customerId(), bean.musicId, bean.coverUrl, bean.wordUrl, bean.singer,
                bean.songName, bean.songUrl, bean.songType, bean.songDuration, 0L, null, false, 0L, false);
    }
}
