/*
 * Describes one carousel picture: its position, type, platform, status, target links, display
 * window and update time, each reached through a getter and setter pair. Four int constants name
 * the picture types. compareTo orders banners by picturePos, so sorting a list of them puts lower
 * positions first.
 */
package com.fennoren.ziliao.bean;

import android.support.annotation.NonNull;

public class NearByBannerBean implements Comparable<NearByBannerBean> {
    /**
     * Candidate values for pictureType, numbered 1 to 4; the class itself never checks pictureType
     * against them.
     */
    public static final int HOME_PAGER_TYPE = 1; //首页轮播图类型
    public static final int RECOMMAND_TYPE = 2; //推荐页轮播图类型
    public static final int PASSCARD_TYPE = 3; //邀请码弹出页面轮播图类型
    public static final int CREDIT_TYPE = 4; //信用分赛图类型

    /*
     *  {
     * "currentPage": 10,
     * "pageCount": 20,
     * "records": [
     * {
     * "id": 1, //广告ID
     * "picturePos": 1, //位置
     * "pictureType": 1, //轮播图类型。1=首页轮播图、2=推荐页轮播图、3=
     * "phoneType": 1, //操作系统：1：android,2:ios
     * "pictureStatus":0, //是否有效；0无效，1有效
     * "picturePath": "", //对应地址
     * "jumpUrl": "", //点击图片跳转URL(目前未用到，可为空)
     * "jumpCustomerId": "", //点击图片跳转详情页面ID
     * "createTime": 1521343920870, //创建时间
     * "isOpen":
     * 2, //是否开启推荐城市；1：开启，2：关闭
     * "cityName": [
     * 2,
     * 4,
     * 1
     * ],
     * "sex": [ //性别
     * "f",
     * "m"
     * ],
     * "isCountDown":
     * 1,//是否活动；1：是，0：否
     * "startTime": 1521343920870,
     * "endTime": 1521343920870,
     * "updateTime": 1521343920870
     * }
     * ]
     * }
     */
    private int id;
    private int picturePos;
    private int pictureType;
    private int phoneType;
    private int pictureStatus;
    private String picturePath;
    private String jumpUrl;
    private String jumpCustomerId;
    private int isOpen;
    /**
     * Typed as Object, so callers must check its runtime type before use; getCityName returns it
     * unchanged.
     */
    private Object cityName;
    private String sex;
    private int isCountDown;
    /**
     * The start, end and update times are longs that default to 0 when unset.
     */
    private long startTime;
    private long endTime;
    private long updateTime;
    private int jumpAppType;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getCityName() {
        return cityName;
    }

    public void setCityName(Object cityName) {
        this.cityName = cityName;
    }

    public int getPictureType() {
        return pictureType;
    }

    public void setPictureType(int pictureType) {
        this.pictureType = pictureType;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public int getPicturePos() {
        return picturePos;
    }

    public void setPicturePos(int picturePos) {
        this.picturePos = picturePos;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public int getPictureStatus() {
        return pictureStatus;
    }

    public void setPictureStatus(int pictureStatus) {
        this.pictureStatus = pictureStatus;
    }

    public int getIsCountDown() {
        return isCountDown;
    }

    public void setIsCountDown(int isCountDown) {
        this.isCountDown = isCountDown;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Plain setter; s here and e below are the new start and end values.
     */
    public void setStartTime(long s) {
        startTime = s;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long e) {
        endTime = e;
    }

    public int getJumpAppType() {
        return jumpAppType;
    }
    public void setJumpAppType(int appType) {
        this.jumpAppType = appType;
    }
    public String getJumpCustomerId() {
        return jumpCustomerId;
    }
    public void setJumpCustomerId(String contactId) {
        this.jumpCustomerId =contactId;
    }
    @Override
    public int compareTo(@NonNull NearByBannerBean o) {
        // Subtracts positions: picturePos 1 against 3 gives -2, so the first sorts earlier, and
        // equal positions give 0. The argument is marked @NonNull, and a null one would throw when
        // its position is read.
        return this.getPicturePos() - o.getPicturePos();
    }
}
