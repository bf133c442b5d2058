/*
 * Both classes implement Serializable, so a kind and its items can travel together in a Bundle.
 * Fields have no setters apart from articleCnt, and enwraps stays null when nothing fills it.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One kind of item in the user's bag (articleType 1 gifts, 2 props, 3 coupons) and the items of that kind.
 */
public class GiftTypeBean implements Serializable {
    private int articleType;
    private List<GiftBean> enwraps;

    public int getArticleType() {
        return articleType;
    }

    public List<GiftBean> getEnwraps() {
        return enwraps;
    }

    /**
     * A gift, coupon or prop of the user's bag: id, name, image, value in coins and how many the user holds.
     */
    public static class GiftBean implements Serializable {
        private int articleId;
        private String articleName;
        private String image;
        private int value;
        private int articleCnt;

        public int getArticleId() {
            return articleId;
        }

        public String getArticleName() {
            return articleName;
        }

        public String getImage() {
            return image;
        }

        public int getValue() {
            return value;
        }

        public int getArticleCnt() {
            return articleCnt;
        }

        /**
         * The only setter, so the held count can be changed in place on the object that holders of
         * the list share.
         */
        public void setArticleCnt(int articleCnt) {
            this.articleCnt = articleCnt;
        }
    }
}
