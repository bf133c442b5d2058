/*
 * List item holder whose public taskType picks between TITLE_TASK and ELSE_TASK; which constructor
 * is used decides the value.
 */
package com.fennoren.ziliao.bean;

public class TaskBean {
    public int taskType;//Item的布局类型
    public static final int TITLE_TASK = 1;//任务类型
    public static final int ELSE_TASK = 0;//任务类型
    public String taskStatus;//任务的完成状态
    public String content;//内容
    public String desc;//具体描述


    public TaskBean(String taskStatus, String content, String desc) {
        this.taskStatus = taskStatus;
        this.content = content;
        this.desc = desc;
    }

    /**
     * Delegates with an empty desc, so desc is "" rather than null and taskType stays ELSE_TASK
     * (0).
     */
    public TaskBean(String taskStatus, String content) {
        this(taskStatus, content, "");
    }

    /**
     * A title item sets only content, so taskStatus and desc stay null.
     */
    public TaskBean(String content) {
        this.content = content;
        this.taskType = TITLE_TASK;
    }
}
