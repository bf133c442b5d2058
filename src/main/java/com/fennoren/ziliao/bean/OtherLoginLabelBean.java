/*
 * Serializable flags plus seven fixed label slots; isShow, isHas and loginType are ints defaulting
 * to zero.
 */
package com.fennoren.ziliao.bean;

import java.io.Serializable;

public class OtherLoginLabelBean implements Serializable{
    public int isShow;
    public int isHas;
    public int loginType;

    public String label1;

    public String label2;

    public String label3;

    public String label4;

    public String label5;

    public String label6;

    public String label7;
}
