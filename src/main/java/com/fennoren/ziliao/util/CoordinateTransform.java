/*
 * Converts a point between the GCJ-02 and BD-09 map coordinate systems using closed-form formulas
 * that adjust the point's radius and angle around the origin and add or remove a fixed offset.
 * Both methods take latitude then longitude and return a two-element array with latitude at index
 * 0 and longitude at index 1.
 */
package com.fennoren.ziliao.util;

/**
 * 
 * 功能描述：坐标转换：高德GCJ02-百度BD0911
 */
public class CoordinateTransform {

    //高德地图坐标或者谷歌地图坐标转百度地图坐标
    public static double[] gcjToBd09(double gg_lat, double gg_lon) {

        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double bd_lon = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        double[] bdLatLon = new double[2];
        bdLatLon[0] = bd_lat;
        bdLatLon[1] = bd_lon;
        // gcjToBd09 also prints both results to standard output.
        System.out.println("bd_lat:" + bd_lat);
        System.out.println("bd_lon:" + bd_lon);
        return bdLatLon;
    }

    //百度地图坐标转高德地图坐标
    public static double[] bd09ToGcj(double bd_lat, double bd_lon) {

        // The reverse removes the constant offset first and then subtracts perturbation terms
        // evaluated at the shifted point, so it only approximately undoes gcjToBd09.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        double[] ggLatLon = new double[2];
        ggLatLon[0] = gg_lat;
        ggLatLon[1] = gg_lon;
        return ggLatLon;
    }

}
