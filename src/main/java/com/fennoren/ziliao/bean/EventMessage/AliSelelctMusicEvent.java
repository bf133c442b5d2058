/*
 * Public-field holder with the same fields as AliSelectMusicEvent, except that startTime is an int
 * here and the class is not Serializable.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class AliSelelctMusicEvent {
    public String musicPath;
    public String musicId;
    public String title;
    public String lrcText;
    public boolean isLocalMusic;
    public int type;
    public int startTime;
    public boolean isCanceled;
    public String display_name;
}
