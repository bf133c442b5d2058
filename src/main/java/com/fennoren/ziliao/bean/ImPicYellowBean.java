/*
 * Pairs a picture's MD5 hash with a string flag saying whether that picture may be received, both
 * set through the constructor.
 */
package com.fennoren.ziliao.bean;

public class ImPicYellowBean {
    public ImPicYellowBean(String picMd5, String isAccessYellow) {
        this.picMd5 = picMd5;
        this.isAccessYellow = isAccessYellow;
    }

    public String picMd5;
    public String isAccessYellow; //是否接受 0 代表不接受  1 表示可以接收
}
