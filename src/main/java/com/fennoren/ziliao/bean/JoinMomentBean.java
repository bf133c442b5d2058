/*
 * Holds the topic or music chosen for a post, plus the music start offset, file path and position.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class JoinMomentBean implements Serializable{
    public String themeName;
    public String musicName;

    public String musicId;

    public long musicStartSec;
    public int type;//0普通话题选中，1音乐选中
    public String positionName;
    public String positionLatitude;
    public String positionLongitude;
    public String musicPath;
}
