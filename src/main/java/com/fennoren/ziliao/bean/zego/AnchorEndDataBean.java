package com.fennoren.ziliao.bean.zego;

/**
 * Summary shown to the anchor when a broadcast ends; every field is 0 if the payload leaves it
 * out.
 */
public class AnchorEndDataBean {
    public long duration;//开播时长
    public int starValue;//星光值
    public int rewardCustCnt;//打赏用户人次
    public int totalWatchCustCnt;//总观看用户人次
    public int addFansCnt;//新增粉丝数
}
