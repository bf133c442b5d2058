/*
 * Answer queue: trade id, score, period and the questions to answer.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * 做题队列
 */
public class BaseDoAnswerBean {

    public String tradeId;//交易id
    public int score;//分数
    public int period;//期数
    public List<AnswerBean> list;
}
