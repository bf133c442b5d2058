package com.fennoren.ziliao.bean;

import java.io.Serializable;

/**
 * 认证时填写的信息
 */
public class AuthorInfoBean implements Serializable {
    /**
     * Holds the data entered for verification; the id and licence image fields are strings.
     */
    public String name;//姓名
    public String IDNum;//身份证号
    public String IdUp;//身份证正面
    public String IdHand;//本人手持身份证
    public String IdBack;//身份证反面
    public String shopName;//店铺名称
    public String phoneNum;//手机号
    public String shopCardUp;//店铺营业执照
    public String shopCardHand;//本人手持营业执照
    public String shopAddress;//店铺地址
    public String serviceName;//服务名称
    public String servicePrice;//服务价格
    public String serviceId;//服务ID
}
