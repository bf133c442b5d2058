/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.fennoren.ziliao.bean;

public class StoreBean {
}
