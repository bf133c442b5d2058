/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.fennoren.ziliao.bean.homepager;

public class PhotoBean {
}
