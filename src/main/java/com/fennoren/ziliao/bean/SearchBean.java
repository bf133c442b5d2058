package com.fennoren.ziliao.bean;

/**
 * 搜索
 */

public class SearchBean {

    public String keyWords;// 关键词
    /**
     * Allowed values are 0 to 3, as listed; the constructor does not check the range.
     */
    public int searchType;// 搜索类型 0-搜索全部 1-搜索会话对象  2-搜索会话中文字内容  3-搜索其他人

    public SearchBean(String keyWords, int searchType) {
        this.keyWords = keyWords;
        this.searchType = searchType;
    }
}
