/*
 * Answer ranking page: the caller's own rank plus the ranked entries.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class BaseAnswerRankBean {

    public String rank;//我的排名
    public List<AnswerRankBean> list;
}
