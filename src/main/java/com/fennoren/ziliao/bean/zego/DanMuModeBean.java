/*
 * Display settings for one danmaku entry: title, description, color and placement. The constructor
 * leaves the two level fields null until they are set directly.
 */
package com.fennoren.ziliao.bean.zego;

public class DanMuModeBean {
    public String mTitle;//标题
    public String mDescription;//描述
    public String color;//颜色
    public int position;//1顶部 2底部
    public String levelIcon;//等级图标
    public String anchorLevel;//主播等级

    public DanMuModeBean(String title, String description, String color, int position) {
        mTitle = title;
        mDescription = description;
        this.color = color;
        this.position = position;
    }
}
