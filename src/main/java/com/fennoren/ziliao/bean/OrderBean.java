/*
 * Holds orderId and serveSecond, both kept as strings with no parsing.
 */
package com.fennoren.ziliao.bean;

public class OrderBean {
    public String orderId;
    public String serveSecond;
}
