/*
 * Stores one music record for a customer in private fields behind getters and setters. A full
 * constructor builds it in one call, and an empty one lets it be filled field by field. It holds
 * song metadata, the byte size and MD5 text, an addPlay flag with its time value, and a collected
 * flag.
 */
package com.fennoren.ziliao.bean.zego;

public class ZegoMusicRecord {

    /**
     * A boxed Long, so unlike the primitive fields it can be null, as it is after the empty
     * constructor.
     */
    private Long columeId;

    private String customerId;
    private String musicId;
    private String coverUrl;
    private String wordUrl;
    private String singer;
    private String musicName;
    private String songUrl;
    private int songType;
    /**
     * Public, and also wrapped by getSongDuration and setSongDuration; both routes read and write
     * the same field.
     */
    public int songDuration;

    /**
     * The byte count and the MD5 text are stored as given; nothing here checks one against the
     * other.
     */
    private long musicBytes;
    private String musicMd5;

    private boolean addPlay;

    private long addPlayTime;

    private boolean collected;

    /**
     * Arguments are assigned to fields in declaration order. Swapping two String arguments, such
     * as coverUrl and wordUrl, still compiles but stores each value in the wrong field.
     */
    public ZegoMusicRecord(Long columeId, String customerId, String musicId,
            String coverUrl, String wordUrl, String singer, String musicName,
            String songUrl, int songType, int songDuration, long musicBytes,
            String musicMd5, boolean addPlay, long addPlayTime,
            boolean collected) {
        this.columeId = columeId;
        this.customerId = customerId;
        this.musicId = musicId;
        this.coverUrl = coverUrl;
        this.wordUrl = wordUrl;
        this.singer = singer;
        this.musicName = musicName;
        this.songUrl = songUrl;
        this.songType = songType;
        this.songDuration = songDuration;
        this.musicBytes = musicBytes;
        this.musicMd5 = musicMd5;
        this.addPlay = addPlay;
        this.addPlayTime = addPlayTime;
        this.collected = collected;
    }

    /**
     * Leaves strings and columeId null, numbers 0 and flags false until the setters run.
     */
    public ZegoMusicRecord() {
    }

    public Long getColumeId() {
        return columeId;
    }

    public void setColumeId(Long columeId) {
        this.columeId = columeId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getWordUrl() {
        return wordUrl;
    }

    public void setWordUrl(String wordUrl) {
        this.wordUrl = wordUrl;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public int getSongType() {
        return songType;
    }

    public void setSongType(int songType) {
        this.songType = songType;
    }

    public int getSongDuration() {
        return songDuration;
    }

    public void setSongDuration(int songDuration) {
        this.songDuration = songDuration;
    }

    public long getMusicBytes() {
        return musicBytes;
    }

    public void setMusicBytes(long musicBytes) {
        this.musicBytes = musicBytes;
    }

    public String getMusicMd5() {
        return musicMd5;
    }

    public void setMusicMd5(String musicMd5) {
        this.musicMd5 = musicMd5;
    }

    public boolean getAddPlay() {
        return addPlay;
    }

    public void setAddPlay(boolean addPlay) {
        this.addPlay = addPlay;
    }

    public long getAddPlayTime() {
        return addPlayTime;
    }

    public void setAddPlayTime(long addPlayTime) {
        this.addPlayTime = addPlayTime;
    }

    public boolean getCollected() {
        return collected;
    }

    /**
     * Setters store values unchecked, so null strings and negative numbers pass straight through.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
