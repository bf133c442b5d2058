/*
 * Holds another user's identity and profile strings for video matching, along with frozen, appeal,
 * level icon and traffic permission strings.
 */
package com.fennoren.ziliao.bean;

public class VideoMatchToSetBean {

    public String frozenReason;
    public String isAppeal;
    public String levelIcon;// 等级（位于当前匹配者右下角)
    public String manTrafficPermit;
    public String trafficPermit;//流量主权限 1没有 2有权限
    public String womanRel;
    public String targetCustomerId;
    public String age;
    public String nickName;
    public String photo;
    public String rel;
    public String sex;
    public String type;

    public VideoMatchToSetBean() {
    }

    /**
     * Sets seven of the thirteen fields. frozenReason, isAppeal, levelIcon, manTrafficPermit,
     * trafficPermit and womanRel stay null until assigned directly.
     */
    public VideoMatchToSetBean(String targetCustomerId, String age, String nickName, String photo, String rel, String sex, String type) {
        this.targetCustomerId = targetCustomerId;
        this.age = age;
        this.nickName = nickName;
        this.photo = photo;
        this.rel = rel;
        this.sex = sex;
        this.type = type;
    }
}
