/*
 * Wraps a size count and a list of UnconnectedData records.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

public class MissMsgBean {
    /**
     * Non-static inner class, so each UnconnectedData instance is bound to an enclosing
     * MissMsgBean.
     */
    public class UnconnectedData implements Serializable{
        public String callTime;
        public String customerId;
        //发送短信用户id
        public String opCustomerId;
        public long postId;
        public String postTitle;
        public long tradeId;
    }


    public int size;
    public List<UnconnectedData> data;
}
