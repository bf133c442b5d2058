package com.fennoren.ziliao.bean;

/**
 * 声音 视频 的获取比率
 */
public class ImPayRateBean {
    /**
     * Rates as doubles; the second applies to coins gained from the video check spend.
     */
    public double rateOfManGain;
    public double rateOfManGainBurn; // 视频质检消耗 获得的金币
}
