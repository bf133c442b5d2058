package com.fennoren.ziliao.bean;

import java.io.Serializable;

/**
 * 答题
 */
public class AnswerBean implements Serializable{
    /**
     * The four answer fields are declared out of numeric order; only the names decide which is
     * which.
     */
    public String answerFour;//答案4
    public String answerOne;//答案1
    public String answerThree;//答案3
    public String answerTwo;//答案2
    public String level;//等级
    public String question;//问题
    public String questionId;//问题id
    public String rightAnswer;//正确答案名称
    public String tradeId;//交易id

}
