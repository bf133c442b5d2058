/*
 * Serializable holder for a single photo string, with no behavior of its own.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class AccessPhotoBean implements Serializable{

    public String photo;
}
