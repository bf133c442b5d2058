package com.fennoren.ziliao.bean;

public class MessageBean {
    public String currency; // 货币标记
    public int isPassPost;  // 是否通过0待审核，1审核通过
    public String msgId;    // 推送ID
    /**
     * postId is non-zero only when postType is 4 or 5.
     */
    public long postId;         // 业务ID（type=4动态审核状态，type=5录播审核状态，其他是0）
    public String postPrice;    // 录播价格
    public String postResult;   // 审核结果（审核不通过的原因）
    public int postStatus;      // 录播状态
    public long updateTime;     // 消息更新时间
    public String postTitle;    // 推送标题
    public int postType;        // 推送类型（1全体消息，2系统消息，3管家消息，4动态审核状态，5录播审核状态，6录播通知，7动态滞留通知)
    public String sendSex;      // 发送对象0全体用户，1男，2女
    /**
     * Local UI state, not server data.
     */
    public boolean isSelected;  // 是否在编辑状态下被选中
}
