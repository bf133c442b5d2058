/*
 * Holds one session's DAOs for the two tables. The constructor clones each config from the
 * master's map so this session gets its own identity scope of the given type. It then builds the
 * DAOs on those copies and registers each one under its entity class, so generic session calls
 * find the right DAO.
 */
package com.greendao.gen;

import com.fennoren.ziliao.bean.ShortMusicBean;
import com.fennoren.ziliao.bean.zego.ZegoMusicRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig zegoMusicRecordConfig;
    private final DaoConfig shortMusicBeanConfig;

    private final ZegoMusicRecordDao zegoMusicRecordDao;
    private final ShortMusicBeanDao shortMusicBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the entity cache separate for each session. The get returns null for a DAO
        // class the master never registered, and clone would then throw.
        zegoMusicRecordConfig = daoConfigMap.get(ZegoMusicRecordDao.class).clone();
        zegoMusicRecordConfig.initIdentityScope(type);

        shortMusicBeanConfig = daoConfigMap.get(ShortMusicBeanDao.class).clone();
        shortMusicBeanConfig.initIdentityScope(type);

        zegoMusicRecordDao = new ZegoMusicRecordDao(zegoMusicRecordConfig, this);
        shortMusicBeanDao = new ShortMusicBeanDao(shortMusicBeanConfig, this);

        registerDao(ZegoMusicRecord.class, zegoMusicRecordDao);
        registerDao(ShortMusicBean.class, shortMusicBeanDao);
    }
    
    public void clear() {
        // Empties both caches, so later loads read rows afresh from the database instead of
        // returning cached objects.
        zegoMusicRecordConfig.clearIdentityScope();
        shortMusicBeanConfig.clearIdentityScope();
    }

    public ZegoMusicRecordDao getZegoMusicRecordDao() {
        return zegoMusicRecordDao;
    }

    public ShortMusicBeanDao getShortMusicBeanDao() {
        return shortMusicBeanDao;
    }

}
