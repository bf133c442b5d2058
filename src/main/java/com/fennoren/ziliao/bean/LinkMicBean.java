/*
 * Tracks one audience member's request to join the anchor on the mic. The constructor sets the
 * member and the queue position; status, sequence, photo, level icon, time and the loaded flag
 * change later through setters. Equality and hashing depend only on the customer id, so lists and
 * sets treat repeated requests from one member as one entry.
 */
package com.fennoren.ziliao.bean;

/**
 * A request of an audience member to join the anchor on the mic: who, request sequence, wait status (0 waiting, 1 connecting, 2 linked), since when, and whether the profile was fetched.
 */
public class LinkMicBean {
    private int waitStatus;
    private int seq;
    private String audienceCustomerId;
    private String nickName;
    private String photo;
    private String levelIcon;
    private long time;
    private boolean getData;

    public LinkMicBean(int waitStatus, int seq, String audienceCustomerId, String nickName, String photo) {
        this.waitStatus = waitStatus;
        this.seq = seq;
        this.audienceCustomerId = audienceCustomerId;
        this.nickName = nickName;
        this.photo = photo;
    }

    public int getWaitStatus() {
        return waitStatus;
    }

    public void setWaitStatus(int waitStatus) {
        this.waitStatus = waitStatus;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getAudienceCustomerId() {
        return audienceCustomerId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isGetData() {
        return getData;
    }

    public void setGetData(boolean getData) {
        this.getData = getData;
    }

    /** Entries are the same when they are for the same audience member. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LinkMicBean)) {
            return false;
        }
        // Only the customer id is compared: two entries for one member with different seq or
        // status still count as equal, so contains and remove find an entry by id alone.
        String other = ((LinkMicBean) o).audienceCustomerId;
        return audienceCustomerId == null ? other == null : audienceCustomerId.equals(other);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, with a null id mapping to 0, so the
        // two methods stay consistent in hash-based collections.
        return audienceCustomerId == null ? 0 : audienceCustomerId.hashCode();
    }
}
