/*
 * One row of the credit task list: target and current counts, completion rate, award state and
 * timestamps, plus a display title, description and task type set by the constructors. The four
 * constants are the codes for creditType and taskType, but nothing in this class checks that those
 * fields hold one of them. Every other field starts at 0 or null and changes only through its
 * setter.
 */
package com.fennoren.ziliao.bean;

/**
 *@description 描述  对应的是后台列表数据表Creditlist
 */
public class CreditBean {

    /**
     * Codes 0 to 3 follow the creditType comment: normal task, today's task, other source, and
     * deduction for a violation.
     */
    public final static int NORMAL_TASK = 0;
    public final static int TODAY_TASK = 1;
    public final static int ELSE_TASK = 2;
    public final static int VIOLATION_TASK = 3;

    private double new_creditScore;
    /**
     * dataDate, createTime and updateTime are long timestamps, while getTime is kept as a string.
     */
    private long dataDate;// 列表数据生产日期
    private String customerId;
    private int sex;
    private int creditType; //'0'= 表示正常任务，'1'今日任务，'2'其他途径获取，'3'违规扣分

    /**
     * goalNum and currNum are independent fields; nothing here derives rateOfGoal from them.
     */
    private int goalNum;//完成任务需求数
    private int currNum;//用户当前达到的数量
    private double rateOfGoal;// 爱心(分, '完成度')
    private int isGet;
    private String getTime;//'获取时间';
    private long createTime; //值时间戳
    private long updateTime;

    private String title; //任务标题
    private String desc; //任务描述
    private int taskType;//任务类别 0普通任务 1今日任务 2其他途径获取 3违规扣分

    /**
     * Delegates with an empty description, so getDesc returns "" rather than null for beans built
     * this way.
     */
    public CreditBean(String title, int taskType) {
        this(title, taskType, "");
    }

    public CreditBean(String title, int taskType, String desc) {
        this.taskType = taskType;
        this.title = title;
        this.desc = desc;
    }

    public double getNew_creditScore() {
        return new_creditScore;
    }

    public void setNew_creditScore(double new_creditScore) {
        this.new_creditScore = new_creditScore;
    }

    public long getDataDate() {
        return dataDate;
    }

    public void setDataDate(long dataDate) {
        this.dataDate = dataDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCreditType() {
        return creditType;
    }

    public void setCreditType(int creditType) {
        this.creditType = creditType;
    }

    public int getGoalNum() {
        return goalNum;
    }

    public void setGoalNum(int goalNum) {
        this.goalNum = goalNum;
    }

    public int getCurrNum() {
        return currNum;
    }

    public void setCurrNum(int currNum) {
        this.currNum = currNum;
    }

    public double getRateOfGoal() {
        return rateOfGoal;
    }

    public void setRateOfGoal(double rateOfGoal) {
        this.rateOfGoal = rateOfGoal;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
