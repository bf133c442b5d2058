/*
 * Same shape as VideoMaterialBean except that mat holds MvMatBean entries rather than strings. The
 * sample shows each entry with text, colour, and font size and box values.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class VideoMvMaterialBean {

    /**
     * id : 0
     * name : 1
     * icon : 2
     * gifUrl : 3
     * mat : [{"textTop":"","color":"#ffa585","fontSize":"18","mName":"","fontWidth":"140","textBottom":"你身边有什么奇闻趣事啊？讲出来大家都来吃瓜","fontHeight":"135"}]
     */

    public String ID;
    public String name;
    public String icon;
    public String gifUrl;
    public List<MvMatBean> mat;
}
