/*
 * Plain Serializable holder for a chosen music track: path, id, title, lyric text, local flag,
 * type, cancel flag, display name and a long start time. Every field is public and starts at its
 * Java default, so callers fill them directly.
 */
package com.fennoren.ziliao.bean.EventMessage;

import java.io.Serializable;

public class AliSelectMusicEvent implements Serializable {
    public String musicPath;
    public String musicId;
    public String title;
    public String lrcText;
    public boolean isLocalMusic;
    public int type;
    public boolean isCanceled;
    public String display_name;
    public long startTime;
}
