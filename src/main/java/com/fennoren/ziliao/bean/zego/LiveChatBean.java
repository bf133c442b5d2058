package com.fennoren.ziliao.bean.zego;

import java.util.List;

/**
 * Describe:用户消息实体类
 */
public class LiveChatBean {

    public int starValue;//主播的星光值
    public int diffStarValue;//你距离主播的残光值
    public String anchorLevel;//主播等级
    public List<AnchorContributeTop> anchorContributeTop;//贡献列表
    public String custCnt;//用户数量
    public String target;//目标值
    public String levelIcon;//等级图标
    public String infoFlag;//信息标签
    public int starValueRank;//目标值
    public int position;//位置
    public int boundMobile;//是否绑定手机

    /**
     * Inner non-static class, so each instance needs an enclosing LiveChatBean to be created.
     */
    public class AnchorContributeTop {
        public String contributeAmt;//贡献值
        public String photo;//头像
        public String customerId;//客户id
    }
}
