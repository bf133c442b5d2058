/*
 * Parcelable holder of four strings: taskId, taskName, isDone and isGet. CREATOR passes a Parcel
 * to the protected constructor, which reads the strings in the same order writeToParcel writes
 * them.
 */
package com.fennoren.ziliao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 花钱赚钱
 */

public class TaskInfoBean implements Parcelable {
    public String taskId;
    public String taskName;
    public String isDone;
    public String isGet;
    public static final Creator<TaskInfoBean> CREATOR = new Creator<TaskInfoBean>() {
        @Override
        public TaskInfoBean createFromParcel(Parcel in) {
            return new TaskInfoBean(in);
        }

        @Override
        public TaskInfoBean[] newArray(int size) {
            return new TaskInfoBean[size];
        }
    };

    /**
     * Here the read order also matches declaration order. Keep it matched to writeToParcel,
     * because a Parcel keeps values by position, not by name.
     */
    protected TaskInfoBean(Parcel in) {
        taskId = in.readString();
        taskName = in.readString();
        isDone = in.readString();
        isGet = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(taskName);
        dest.writeString(isDone);
        dest.writeString(isGet);
    }
}
