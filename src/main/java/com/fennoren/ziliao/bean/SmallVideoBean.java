/*
 * Serializable holder for one short-video item: mostly strings, plus int width and height.
 * Identity depends on id alone, because equals and hashCode compare only id. Lists and sets
 * therefore treat two instances with the same id as the same video, even when counts or payment
 * flags differ. Each constructor fills a different subset of fields and leaves the rest at their
 * defaults.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

/**
 * 短视频
 */

public class SmallVideoBean implements Serializable {

    public int wide;// 宽
    public int high;// 高
    public String url;// 图片的地址
    public String id;// 短视频的id
    public String title;// 短视频的标题
    public String praiseCnt;// 点赞的数量
    public String playCnt;// 播放的数量
    public String distance;// 距离的远近
    public String feeStat;// 收费标志 10：非收费 ；20：收费
    public String customerId;// 发帖人的id
    public String havePaid;// 是否当天已经付费 10 否；20：是
    public String icon;// 封面地址
    public String iconAudit;// 封面审核状态10:待审核；20.通过；30.拒绝 -->阿里云视频
    public String aliyunVideoId;
    public String actionId;

    /**
     * Leaves every field at its default: wide and high are 0 and all strings are null.
     */
    public SmallVideoBean() {
    }

    /**
     * Fills nine fields; url, title, praiseCnt, playCnt, distance and iconAudit stay null.
     */
    public SmallVideoBean(int wide, int high, String id, String icon, String customerId, String aliyunVideoId, String feeStat, String havePaid, String actionId) {
        this.wide = wide;
        this.high = high;
        this.id = id;
        this.icon = icon;
        this.feeStat = feeStat;
        this.havePaid = havePaid;
        this.customerId = customerId;
        this.aliyunVideoId = aliyunVideoId;
        this.actionId = actionId;
    }

    /**
     * Same as the nine-argument form without size or actionId, so wide and high stay 0 and
     * actionId stays null.
     */
    public SmallVideoBean(String id, String icon, String customerId, String aliyunVideoId, String feeStat, String havePaid) {
        this.id = id;
        this.icon = icon;
        this.feeStat = feeStat;
        this.havePaid = havePaid;
        this.customerId = customerId;
        this.aliyunVideoId = aliyunVideoId;
    }

    /**
     * Lists every field except actionId.
     */
    @Override
    public String toString() {
        return "SmallVideoBean{" +
                "wide=" + wide +
                ", high=" + high +
                ", url='" + url + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", praiseCnt='" + praiseCnt + '\'' +
                ", playCnt='" + playCnt + '\'' +
                ", distance='" + distance + '\'' +
                ", icon='" + icon + '\'' +
                ", feeStat='" + feeStat + '\'' +
                ", customerId='" + customerId + '\'' +
                ", havePaid='" + havePaid + '\'' +
                ", iconAudit='" + iconAudit + '\'' +
                ", aliyunVideoId='" + aliyunVideoId + '\'' +
                '}';
    }

    /**
     * Two beans with null ids are equal, and beans with id "12" are equal whatever their other
     * values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SmallVideoBean that = (SmallVideoBean) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
