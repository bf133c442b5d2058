/*
 * Looks up the stored topic-end record for the application's current customer token id and returns
 * its trade id, or an empty string when no record exists.
 */
package com.fennoren.ziliao.util;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.TopicEndRequesBean;
import com.fennoren.ziliao.dao.TopicEndDao;

public class TradeIdHelper {
    public static String getCustomerTradeId(){
        TopicEndRequesBean bean = new TopicEndDao(LaiXiApplication.mAppContext).getTopicEnd(LaiXiApplication.tokenCustomerId);
        if(bean != null){
            return bean.tradeId;
        }else {
            return "";
        }
    }
}
