/*
 * Describes one material entry: ID, name, icon, gif URL and a list of strings under mat.
 */
package com.fennoren.ziliao.bean;

import java.util.List;

public class VideoMaterialBean {

    /**
     * id : 0
     * name : 1
     * icon : 2
     * gifUrl : 3
     * mat : ["0","1","2"]
     */

    public String ID;
    public String name;
    public String icon;
    public String gifUrl;
    public List<String> mat;
}
