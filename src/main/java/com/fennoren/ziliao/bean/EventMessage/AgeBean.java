/*
 * Carries a single age value as a string, set once by the constructor.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class AgeBean {
    public String age;
    public AgeBean(String mBeginAge) {
        this.age = mBeginAge;
    }
}
