/*
 * Plain holder for one video's details: playback url, photo, customer name and sex, position name,
 * title, labels, and attention and praise flags. Counts for plays, praise, comments, gifts,
 * rewards and replies are ints, while coordinates, distance and the Aliyun video id and play auth
 * are strings.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class VideoByIdInfo {
    public String url;
    public String photo;
    public String customerName;
    public String positionName;
    public int playCnt;
    public int praiseCnt;
    public int commentCnt;
    public int giftCnt;
    public String actionId;
    public String latitude;
    public String longitude;
    public String title;
    public String createTime;
    public String lable;
    public String lableDesc;
    public String isAttention;
    public String isPraise;
    public String sex;
    public String distance;

    public int rewardCnt;   //赏
    public List<String> rewardPhotoArratList;   //赏图像
    public String rewardPhotoList;   //赏图像链接

    public int resendCnt;   //留言回复

    public String aliyunVideoId;

    public String playAuth;
}
