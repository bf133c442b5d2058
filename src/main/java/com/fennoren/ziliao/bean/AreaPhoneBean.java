/*
 * Process-wide holder for the chosen phone number and its type, MAIN_LAND or OUT_SEA. getInstance
 * creates the single instance lazily under a class lock, and both getters turn null or empty
 * values into an empty string.
 */
package com.fennoren.ziliao.bean;

import android.text.TextUtils;

/**
 * 当前选中的电话号码
 */
public class AreaPhoneBean {
    public static final String MAIN_LAND = "1";//大陆
    public static final String OUT_SEA = "2";//海外
    private String finalPhone;//最终的电话号码
    private String mobileType;//电话类型 1大陆　2海外
    private static AreaPhoneBean sBean;

    private AreaPhoneBean() {
    }

    public static AreaPhoneBean getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (sBean == null) {
            synchronized (AreaPhoneBean.class) {
                if (sBean == null)
                    sBean = new AreaPhoneBean();
            }
        }

        return sBean;
    }

    public String getFinalPhone() {
        return TextUtils.isEmpty(finalPhone) ? "" : finalPhone;
    }

    public void setFinalPhone(String finalPhone) {
        this.finalPhone = finalPhone;
    }

    public String getMobileType() {
        return TextUtils.isEmpty(mobileType) ? "" : mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }
}
