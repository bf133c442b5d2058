package com.fennoren.ziliao.bean.zego;

import java.io.Serializable;

/**
 * Serializable so it can be passed in an Intent or Bundle.
 */
public class PlayerBackBean implements Serializable{
    public String customerId;//主播id
    public String nickName;//主播昵称
    public String photo;//主播头像
    public String title;//标题
    public int relationType;//关系类型
    public String videoId;//回放视频ID
    public String videoIcon;//视频的截图
    public String videoUrl;//视频播放地址
    public String themeName;//主题名称
    public String place;//地点
    public int isPraise;//是否点赞 1是 0否
    public int praiseCnt;//点赞数量
    public int commentCnt;//评论条数
    public String actionId;//当前回放视频的活动ID
    public int resendCnt;//转发次数
    /**
     * A String, unlike the int flag isPraise, so it has to be compared as text.
     */
    public String isAction;//是否属于活动
    public String liveId;//直播id
}
