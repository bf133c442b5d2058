/*
 * Fixed Chinese text fragments, such as distance units, walking, boarding and alighting, and step
 * navigation, used to build bus route search descriptions.
 */
package com.fennoren.ziliao.util;

/**
 * 公交路线搜索使用到的一些字符串
 *
 */
public class BusRouteStrings {

    /**
     * Distance units. The first is kilometres and the second is metres.
     */
    public static final String kmUnit = "公里";
    public static final String meterUnit = "米";
    public static final String walk = "步行";
    public static final String goTo = "去往";
    public static final String station = "车站";
    public static final String destination = "目的地";
    public static final String origin = "出发地";
    public static final String approximately = "大约";
    public static final String direction = "方向";
    public static final String boardBus = "上车";
    public static final String alightBus = "下车";
    public static final String stationSuffix = "站";
    public static final String intersection = "交叉路口";

    /**
     * Labels for place details and step-by-step navigation.
     */
    public static final String category = "类别";
    public static final String address = "地址";
    public static final String previousStep = "上一步";
    public static final String nextStep = "下一步";
    public static final String busTransit = "公交";
    public static final String rideBus = "乘车";
    public static final String arrive = "到达";


}
