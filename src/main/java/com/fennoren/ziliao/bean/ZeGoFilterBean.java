/*
 * Pairs an int icon resource with a title string; the constructor sets both and keeps them in
 * public fields.
 */
package com.fennoren.ziliao.bean;

public class ZeGoFilterBean {
    public ZeGoFilterBean(int iconRes, String title) {
        this.mIconRes = iconRes;
        this.mTitle = title;
    }

    public int mIconRes;
    public String mTitle;
}
