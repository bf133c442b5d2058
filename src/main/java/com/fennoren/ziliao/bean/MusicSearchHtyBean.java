/*
 * Holds one search text string, set by its only constructor.
 */
package com.fennoren.ziliao.bean;

/***
 * 音乐搜索热搜开类bean
 *
 */

public class MusicSearchHtyBean {

    public MusicSearchHtyBean(String searchContent) {
        this.searchContent = searchContent;
    }

    public String searchContent;

}
