/*
 * Carries a picture string set by the constructor, plus a Bitmap that stays null until it is
 * assigned directly.
 */
package com.fennoren.ziliao.bean.EventMessage;

import android.graphics.Bitmap;

public class CertifyPicEvent {
    public String pic;
    public Bitmap bitmap;
    public CertifyPicEvent(String pic) {
        this.pic = pic;
    }


}
