/*
 * Holds one public content string passed to its constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class MatchVideoFrozenBean {

    public String content;

    public MatchVideoFrozenBean(String content) {
        this.content = content;
    }
}
