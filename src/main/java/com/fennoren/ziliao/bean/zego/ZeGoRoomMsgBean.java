package com.fennoren.ziliao.bean.zego;

/**
 * Describe:直播间用户消息实体类
 */
public class ZeGoRoomMsgBean {

    public String danmu;
    public String customerId;
    public String fromUserPhoto;//头像
    public String levelIcon;//等级图标
    public String anchorLevel;
    public String infoFlag;
    public boolean nextCanSend;//弹幕是否可发
    /**
     * The meaning of type depends on the agreed ranges for each message family, so check them
     * before adding a new type.
     */
    public int type;  //未知原因 type=3（心跳消息）和业务中有冲突 经过协商约定：约定类型0的有效值为11~14 约定类型1的有效值为1~10:1
    public String streamID;//直播流
    public String text;
    public String giftNum;//礼物数量
    public String giftImg;//礼物图片
    public String giftName;//礼物名称
    public String giftId;//礼物id
    /**
     * Compared as text; only 1 marks a live gift.
     */
    public String liveIcon;//标识，1表示此礼物为直播礼物，其他值表示此礼物为普通礼物

    public String target;
    public String matchTitle;
    public String matchContent;
}
