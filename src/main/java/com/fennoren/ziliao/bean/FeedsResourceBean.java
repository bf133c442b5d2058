/*
 * Plain holder whose two public url fields are set in the constructor and can be changed
 * afterwards.
 */
package com.fennoren.ziliao.bean;

/**
 * An uploaded image: its url on the server and its thumbnail url ("" when there is none).
 */
public class FeedsResourceBean {
    public String imageUrl;
    public String thumbUrl;

    public FeedsResourceBean(String imageUrl, String thumbUrl) {
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
    }
}
