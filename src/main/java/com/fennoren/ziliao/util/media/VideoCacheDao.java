package com.fennoren.ziliao.util.media;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.player.VideoCacheBean;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

public class VideoCacheDao {

    /**
     * All methods share this one database instance, created when the class is first used.
     */
    private static LiteOrm database = LiteOrm
            .a(new DataBaseConfig(LaiXiApplication.mAppContext, "VideoPlayerDemo"));

    public static void save(VideoCacheBean videoCacheBean){
        database.b(videoCacheBean);
    }

    public static void delete(VideoCacheBean videoCacheBean){
        database.e(videoCacheBean);
    }

    public static ArrayList<VideoCacheBean> getAllCacheBeans(){
        // Rows come back ordered by playTime, which decides which entries trimCache keeps under
        // the size limit.
        return database.b(new QueryBuilder(VideoCacheBean.class).e("playTime"));
    }

    /**
     * Returns the first row matching the key, or null if none exists.
     */
    public static VideoCacheBean findByKey(String key){
        ArrayList<VideoCacheBean> cacheBeans = database.b(new QueryBuilder(VideoCacheBean.class)
                .a("key=?", new Object[]{key}));
        if(cacheBeans.size() > 0){
            return cacheBeans.get(0);
        }
        return null;
    }
}
