/*
 * One call record row with caller details, call info and a selection flag; its identity rests on
 * startTime alone.
 */
package com.fennoren.ziliao.bean;

/**
 * 通话记录
 */
public class CallRecordBean {
    public String name;//姓名
    public String age;//年龄
    public String photo;//头像
    public String sex;//性别
    public String startTime;//通话开始时间
    public String duration;//通话时长
    public String callWay;//通话方式
    public String callStatus;//接通状态
    public String callPass;
    public String targetId;//对方ID
    public String levelIcon;//等级图标
    public int trafficPermit;//流量许可
    public boolean isSelected = false;
    public String callScene;//通话场景
    public String isCertified;//是否认证
    public String tradeId;

    /**
     * Two records with the same startTime are equal even if every other field differs, and two
     * with null startTime are equal too; isSelected plays no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CallRecordBean bean = (CallRecordBean) o;

        return startTime != null ? startTime.equals(bean.startTime) : bean.startTime == null;
    }

    /**
     * Hashes startTime only, matching equals; a null startTime gives 0.
     */
    @Override
    public int hashCode() {
        return startTime != null ? startTime.hashCode() : 0;
    }
}
