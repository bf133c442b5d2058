package com.fennoren.ziliao.bean;

import java.io.Serializable;

/**
 * Describe: 未读消息数<br/>
 * <p>
 */
public class MessageNumBean implements Serializable {
    /**
     * Every int field is an unread count. The String date fields record read state.
     */
    public int accountMsgNum;               // 账户消息未读数
    public String callLogsIsReadDate;       // 未接来电日志是否已读
    /**
     * This count pairs with callLogsIsReadDate.
     */
    public int callLogsOntIsReadCount;      // 未接来电日志是否已读的总数
    public int commentMsgNum;               // 评论消息未读数
    public String customerAccess;           // 左侧推荐礼物语
    public String customerAccessDate;       // 推荐礼物语是否可读
    public int customerAccessOntIsReadCount;// 推荐礼物语是否已读的总数
    public int fansMsgNum;                  // 粉丝消息未读数
    public String judgementContent;         // 左侧认证内容
    public String judgementDate;            // 认证是否可读
    public int judgementMsgNum;             // 认证中心未读数
    public int postMsgNum;                  // 动态未读消息
    public int reportMsgNum;                // 达人挑战未读数
    public String systemMsgDate;            // 系统消息是否已读
    public int systemMsgNum;                // 系统消息未读数
}
