/*
 * Holds six strings for a request: customer id, trade id, status, start time, end time and type.
 * The full constructor sets them together, and the empty one leaves all six null for later
 * assignment.
 */
package com.fennoren.ziliao.bean;

public class TopicEndRequesBean {
    public String customerId;
    public String tradeId;
    public String status;
    public String startTime;
    public String endTime;
    public String type;

    public TopicEndRequesBean(String customerId, String tradeId, String status, String startTime, String endTime, String type) {
        this.customerId = customerId;
        this.tradeId = tradeId;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }

    public TopicEndRequesBean() {
    }
}
