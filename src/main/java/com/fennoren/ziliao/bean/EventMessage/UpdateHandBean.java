/*
 * Carries two boolean state flags and a path string, all set together by the constructor and left
 * publicly writable.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class UpdateHandBean {
    public boolean isBegin;
    public boolean isComplete;
    public String apkPatch;

    public UpdateHandBean(boolean isBegin,boolean isComplete,String apkPatch) {
        this.isBegin = isBegin;
        this.isComplete = isComplete;
        this.apkPatch = apkPatch;
    }
}
