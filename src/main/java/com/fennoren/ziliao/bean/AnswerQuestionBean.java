/*
 * Holds one answer choice's name, status, right-or-wrong text and level, all set once by the
 * constructor.
 */
package com.fennoren.ziliao.bean;

/**
 * 开始答题跳转
 */
public class AnswerQuestionBean {
    public String mAnswerName;//答案名称
    public int mAnswerStatus;//答案状态
    public String rightName;//对错
    public String level;//等级

    public AnswerQuestionBean(String answerName, int answerStatus, String rightName, String level) {
        this.mAnswerName = answerName;
        this.mAnswerStatus = answerStatus;
        this.rightName = rightName;
        this.level = level;
    }
}
