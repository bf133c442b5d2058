package com.fennoren.ziliao.bean;

/**
 * Describe: 公告消息<br/>
 * <p>
 */

public class MsgMomentBean {
    public String actionId;             // 动态id
    public String actionTitle;          // 动态标题
    public String relationType;         // 关注或者不关注该用户
    /**
     * chatTheme codes 1 to 6 are stored as a string, while type is an int from 0 to 2.
     */
    public String chatTheme;            // 搭子类型：1天涯搭子，2同城知己，3 传奇知己 4一起加油（车友会，运动会，健身会，足球踢等），5一起玩耍（旅游团，逛街团，探店团等) 6一起吃饭（特色餐，美食餐，年糕餐等）
    public String actionPhoto;          // 动态第一张图片
    public String flag;                 // 是否具备声音的图片
    public String createTime;           // 公告发布时间
    public int type;                    // 发布动态=0/推荐给我的动态=1/同城动态=2
}
