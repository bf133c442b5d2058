/*
 * Defines thirty-one fixed anchor levels, LV0 to LV30, each pairing a drawable resource with a
 * level number and a score band from min to max. getSelection turns the table into an array of the
 * upper bounds in declaration order. Every entry points at the same app_logo mipmap. Each level's
 * min equals the previous level's max, so the bands form one unbroken scale from 0 to 100000000.
 */
package com.fennoren.ziliao.bean;

import com.fennoren.ziliao.R;

/**
 * 主播等级bean
 *
 */

public enum LevelBean {

    /**
     * The level argument matches the constant's ordinal (LV0 is 0, LV30 is 30), and every bound
     * stays well under Integer.MAX_VALUE, so int fields are enough.
     */
    LV0(R.mipmap.app_logo, 0, 0, 500),
    LV1(R.mipmap.app_logo, 1, 500, 1000),
    LV2(R.mipmap.app_logo, 2, 1000, 1500),
    LV3(R.mipmap.app_logo, 3, 1500, 2000),
    LV4(R.mipmap.app_logo, 4, 2000, 2500),
    LV5(R.mipmap.app_logo, 5, 2500, 3000),
    LV6(R.mipmap.app_logo, 6, 3000, 5000),
    LV7(R.mipmap.app_logo, 7, 5000, 8000),
    LV8(R.mipmap.app_logo, 8, 8000, 15000),
    LV9(R.mipmap.app_logo, 9, 15000, 30000),
    LV10(R.mipmap.app_logo, 10, 30000, 50000),
    LV11(R.mipmap.app_logo, 11, 50000, 100000),
    LV12(R.mipmap.app_logo, 12, 100000, 200000),
    LV13(R.mipmap.app_logo, 13, 200000, 500000),
    LV14(R.mipmap.app_logo, 14, 500000, 1000000),
    LV15(R.mipmap.app_logo, 15, 1000000, 1500000),
    LV16(R.mipmap.app_logo, 16, 1500000, 2000000),
    LV17(R.mipmap.app_logo, 17, 2000000, 3000000),
    LV18(R.mipmap.app_logo, 18, 3000000, 5000000),
    LV19(R.mipmap.app_logo, 19, 5000000, 8000000),
    LV20(R.mipmap.app_logo, 20, 8000000, 12000000),
    LV21(R.mipmap.app_logo, 21, 12000000, 20000000),
    LV22(R.mipmap.app_logo, 22, 20000000, 25000000),
    LV23(R.mipmap.app_logo, 23, 25000000, 30000000),
    LV24(R.mipmap.app_logo, 24, 30000000, 40000000),
    LV25(R.mipmap.app_logo, 25, 40000000, 50000000),
    LV26(R.mipmap.app_logo, 26, 50000000, 60000000),
    LV27(R.mipmap.app_logo, 27, 60000000, 70000000),
    LV28(R.mipmap.app_logo, 28, 70000000, 80000000),
    LV29(R.mipmap.app_logo, 29, 80000000, 90000000),
    LV30(R.mipmap.app_logo, 30, 90000000, 100000000),;

    public int resId;
    public int level;
    public int min;
    public int max;

    LevelBean(int resId, int level, int min, int max) {
        this.resId = resId;
        this.level = level;
        this.min = min;
        this.max = max;
    }

    /**
     * Builds a new array on each call, with one slot per constant holding that constant's max in
     * declaration order: index 0 is 500, index 6 is 5000, and the last index, 30, is 100000000.
     */
    public static int[] getSelection() {
        int[] ints = new int[values().length];
        LevelBean[] levelBeans = values();
        for (int i = 0; i < levelBeans.length; i++) {
            ints[i] = levelBeans[i].max;
        }
        return ints;
    }
}
