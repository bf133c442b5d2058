/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.fennoren.ziliao.bean;

public class shopActionPhoto {
}
