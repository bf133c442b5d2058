/*
 * Wraps one LiteOrm database of VideoCacheBean records, created when the class first loads, so the
 * application context must already be set by then. All methods are static and go straight to that
 * instance.
 */
package com.fennoren.ziliao.util.media;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.player.VideoCacheBean;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.ArrayList;

public class VideoCacheDao {

    private static LiteOrm database = LiteOrm
            .newSingleInstance(new DataBaseConfig(LaiXiApplication.mAppContext, "VideoPlayerDemo"));

    public static void save(VideoCacheBean videoCacheBean){
        database.save(videoCacheBean);
    }

    public static void delete(VideoCacheBean videoCacheBean){
        database.delete(videoCacheBean);
    }

    public static ArrayList<VideoCacheBean> getAllCacheBeans(){
        // Newest play first; trimCache relies on this order to keep recent videos within its size
        // budget.
        return database.query(new QueryBuilder(VideoCacheBean.class).appendOrderDescBy("playTime"));
    }

    public static VideoCacheBean findByKey(String key){
        ArrayList<VideoCacheBean> cacheBeans = database.query(new QueryBuilder(VideoCacheBean.class)
                .where("key=?", new Object[]{key}));
        // Returns the first matching row, or null when none exists.
        if(cacheBeans.size() > 0){
            return cacheBeans.get(0);
        }
        return null;
    }
}
