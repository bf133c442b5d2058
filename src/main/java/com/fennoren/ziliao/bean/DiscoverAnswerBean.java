/*
 * One quiz question: its title, the correct answer and that answer's index, and the list of answer
 * options.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

/**
 * @description 描述  发现页下拉答题接口实体类
 */
public class DiscoverAnswerBean {
    public String questionId;
    public String answerTitle;
    public String rightAnswer;
    public int rightAnswerIndex;
    public List<AnswerQuestionBean> questionAnswer;
}
