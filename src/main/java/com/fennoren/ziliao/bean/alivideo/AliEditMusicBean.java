/*
 * Groups an int picture resource, a display name and a music file path, all set together through
 * the constructor.
 */
package com.fennoren.ziliao.bean.alivideo;

public class AliEditMusicBean {

    public int picRes;
    public String name;
    public String musicPath;

    public AliEditMusicBean(int picRes, String name, String musicPath) {
        this.picRes = picRes;
        this.name = name;
        this.musicPath = musicPath;
    }
}
