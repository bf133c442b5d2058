/*
 * Stores an abbreviation and its first character for index sorting: setAbbreviation converts the
 * given text through ContactsUtils and keeps the first character as the initial.
 */
package com.fennoren.ziliao.bean;

import android.support.annotation.NonNull;

import com.fennoren.ziliao.ui.widgets.sidebar.Abbreviated;
import com.fennoren.ziliao.ui.widgets.sidebar.ContactsUtils;

import java.io.Serializable;

public class FirstChar implements Abbreviated, Serializable, Comparable<FirstChar> {
    protected String mAbbreviation;
    protected String mInitial;

    public void setAbbreviation(String abbreviation) {
        this.mAbbreviation = ContactsUtils.getAbbreviation(abbreviation);
        // An empty abbreviation would make substring throw here; compareTo needs this setter
        // called first on both beans.
        mInitial = mAbbreviation.substring(0, 1);
    }

    @Override
    public String getInitial() {
        return mInitial;
    }

    @Override
    public int compareTo(@NonNull FirstChar another) {
        if (this.mAbbreviation.equals(another.mAbbreviation))
            return 0;
        // 以 "#" 开头的排在最后
        boolean starts = this.mAbbreviation.startsWith("#");
        boolean anotherStarts = another.mAbbreviation.startsWith("#");
        // Entries starting with "#" sort after all others; otherwise only initials are compared,
        // so different abbreviations sharing an initial compare as 0.
        if (anotherStarts ^ starts)
            return starts ? 1 : -1;
        return this.getInitial().compareTo(another.getInitial());
    }
}
