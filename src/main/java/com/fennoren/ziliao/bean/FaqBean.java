/*
 * Holds question and reply pairs in two lists, keyword entries and normal entries, plus an update
 * time string.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class FaqBean {

    public List<KeyWordBean> keyword;

    public String updateTime;

    public class KeyWordBean {

        public String keywordQuestion;
        public String keywordReply;
    }

    public List<NormalBean> normal;

    public class NormalBean {
        public String normalQuestion;
        public String normalReply;
    }
}
