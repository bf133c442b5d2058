/*
 * Serializable song record with the URLs of its cover, audio and lyric files. Equality and hash
 * use only musicId, so lists and sets treat two records with the same id as one song even when
 * other fields differ. Two records whose ids are both null are also equal.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class CloudMusicBean implements Serializable{

    public String musicId;//歌曲唯一id
    public String uid;//用户唯一id
    public int musicType;//创作类型
    public String musicName;//歌名
    public String musicNamePy;//名称拼音
    public String singer;//演唱者
    public String coverUrl;//专辑图片地址
    public String songUrl;//歌曲音频 地址
    public String wordUrl;//歌词文件地址
    public String origflag;//是否原创

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CloudMusicBean that = (CloudMusicBean) o;

        return musicId != null ? musicId.equals(that.musicId) : that.musicId == null;

    }

    @Override
    public int hashCode() {
        return musicId != null ? musicId.hashCode() : 0;
    }
}
