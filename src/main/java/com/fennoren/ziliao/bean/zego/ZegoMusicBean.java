/*
 * Song entry carrying server fields plus local download state. The constructor sets only its eight
 * parameters; every other field keeps its default until it is assigned.
 */
package com.fennoren.ziliao.bean.zego;

import com.google.gson.annotations.SerializedName;

public class ZegoMusicBean {
    public String coverUrl;
    public String wordUrl;
    /**
     * Gson reads either the id key or the musicId key into this field and writes it back as id.
     */
    @SerializedName(value = "id", alternate = {"musicId"})
    public String musicId;
    public String singer;
    /**
     * Same rule for this field: read from songName or musicName, written as songName.
     */
    @SerializedName(value = "songName", alternate = {"musicName"})
    public String songName;
    public String songUrl;
    public int isCollect;
    public int songDuration;

    public boolean downloading;//保存是否正在下载的状态
    public boolean downloadSuccess;//保存下载成功标志
    public boolean downloadFailed;//保存下载失败标志

    public int downloadProgress = 0;//保存该音频的下载进度
    /**
     * For objects built with the constructor, this starts true and downloadProgress starts at 0.
     */
    public boolean downloadPause = true;
    public int isDelete;//保存该音频是删除状态 1是0否

    public int hotValue;//标记热度列表 0表示用了type区分列表 1表示不用type区分
    public int songType;//type区分列表 常用0 下载50
    public long createTime;

    public int downloadCnt;

    public ZegoMusicBean(String coverUrl, String wordUrl, String musicId, String singer, String songName, String songUrl, int isCollect, int songDuration) {
        this.coverUrl = coverUrl;
        this.wordUrl = wordUrl;
        this.musicId = musicId;
        this.singer = singer;
        this.songName = songName;
        this.songUrl = songUrl;
        this.isCollect = isCollect;
        this.songDuration = songDuration;
    }

}
