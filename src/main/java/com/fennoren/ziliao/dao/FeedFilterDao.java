/*
 * Wraps a com.shizhefei.db DbManager, obtained from the context, to save, list, find and delete
 * FeedFilterBean records. Single-record calls go by bean or by int id. The two builder-based
 * methods filter on the customerId and filterType pair. The DAO keeps no state besides the manager
 * and opens no database handles itself.
 */
package com.fennoren.ziliao.dao;

import android.content.Context;

import com.fennoren.ziliao.bean.FeedFilterBean;
import com.shizhefei.db.DbManager;
import com.shizhefei.db.query.DeleteBuilder;
import com.shizhefei.db.query.Selector;
import com.shizhefei.db.query.SqlBuilder;

import java.util.List;

public class FeedFilterDao {

    private DbManager feedFilterDb;

    public FeedFilterDao(Context context) {
        feedFilterDb = DbManager.getInstance(context);
    }

    /**
     * 保存一条过滤数据
     */
    public void saveFeedFilter(FeedFilterBean feedFilterBean) {
        feedFilterDb.save(feedFilterBean);
    }

    /**
     * 获取所有
     */
    public List<FeedFilterBean> getAllFeedFilters() {
        return feedFilterDb.findAll(FeedFilterBean.class);
    }


    /**
     * 获取一条feedFilter通过id
     */
    public FeedFilterBean getFeedFilterById(int id) {
        return feedFilterDb.findById(FeedFilterBean.class, id);
    }


    /**
     * 清空数据
     */
    public void deleteAllFeedFilters() {
        feedFilterDb.deleteAll(FeedFilterBean.class);
    }

    /**
     * 根据ID删除
     */
    public void deleteFeedFilterById(int id) {
        feedFilterDb.deleteById(FeedFilterBean.class, id);
    }

    /**
     * 根据Bean删除
     */
    public void deleteFeedFilter(FeedFilterBean feedFilterBean) {
        feedFilterDb.delete(feedFilterBean);
    }


    /**
     * 根据customerId和filterType查询数据
     */
    public List<FeedFilterBean> queryFeedFilters(String customerId, String filterType) {
        // Builds a select on FeedFilterBean's table with customerId = customerId AND filterType =
        // filterType. For example, ("42", "2") returns only the rows that hold both values.
        Selector whereBuilder = SqlBuilder.select(FeedFilterBean.class)
                .where("customerId", "=", customerId)
                .and("filterType", "=", filterType);
        List<FeedFilterBean> feedFilterBeans = feedFilterDb.query(whereBuilder);
        return feedFilterBeans;
    }

    /**
     * 根据customerId和filterType删除数据
     */
    public void deleteFeedFiltersByCustomerAndType(String customerId, String filterType) {
        // Uses the same two-field condition as queryFeedFilters, so whatever that query returns
        // for a pair is exactly what this removes.
        DeleteBuilder deleteBuilder = SqlBuilder.delete(FeedFilterBean.class)
                .where("customerId", "=", customerId)
                .and("filterType", "=", filterType);
        feedFilterDb.delete(deleteBuilder);
    }


}
