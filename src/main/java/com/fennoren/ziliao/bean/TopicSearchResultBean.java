/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.fennoren.ziliao.bean;

public class TopicSearchResultBean {
}
