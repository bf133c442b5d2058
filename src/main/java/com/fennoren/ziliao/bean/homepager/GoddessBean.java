/*
 * Serializable pair of a photo string and a customer id.
 */
package com.fennoren.ziliao.bean.homepager;

import java.io.Serializable;

public class GoddessBean implements Serializable {

    public String photo;

    public String customerId;
}
