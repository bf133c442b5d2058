/*
 * Keeps a per-user history of played sound effects in greenDAO. record upserts one row per effect
 * id and customer, stamped with the current time. LocalMusicStore.getUsedMusic reads the signed-in
 * customer's rows back sorted by that stamp, newest first. Both filter on
 * LaiXiApplication.tokenCustomerId, so the row belongs to whichever customer is signed in at the
 * time of the call.
 */
package com.fennoren.ziliao.util.music;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.ShortMusicBean;
import com.fennoren.ziliao.util.GreenDaoManager;
import com.greendao.gen.ShortMusicBeanDao;

import java.util.List;

/**
 * The live room's sound effects the user has played ("used"), newest first, in the greenDAO table
 * of ShortMusicBean.
 */
public class MusicCacheHelper {

    private static ShortMusicBeanDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getShortMusicBeanDao();
    }

    /** Notes that the user played the effect now. */
    public static void record(ShortMusicBean bean) {
        List<ShortMusicBean> found = dao().queryBuilder()
                .where(ShortMusicBeanDao.Properties.customerId.eq(LaiXiApplication.tokenCustomerId),
                        ShortMusicBeanDao.Properties.id.eq(bean.getId()))
                .list();
        // An existing row is reused so insertOrReplace overwrites it under its own key instead of
        // adding a second row for the same effect.
        ShortMusicBean used = found.isEmpty() ? bean : found.get(0);
        used.setCustomerId(LaiXiApplication.tokenCustomerId);
        used.setInsertTime(System.currentTimeMillis());
        dao().insertOrReplace(used);
    }

    /** The used effects of the signed-in user. */
    public static class LocalMusicStore {

        public static List<ShortMusicBean> getUsedMusic() {
            return dao().queryBuilder()
                    .where(ShortMusicBeanDao.Properties.customerId.eq(LaiXiApplication.tokenCustomerId))
                    .orderDesc(ShortMusicBeanDao.Properties.insertTime)
                    .list();
        }

        public static void clear() {
            // Removes the rows of every customer, not just the signed-in one.
            dao().deleteAll();
        }
    }
}
