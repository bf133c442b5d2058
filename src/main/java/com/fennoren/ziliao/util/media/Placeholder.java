/*
 * Declares an empty public class with no fields or methods.
 */
package com.fennoren.ziliao.util.media;

public class Placeholder {
}
