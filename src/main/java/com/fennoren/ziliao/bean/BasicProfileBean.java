package com.fennoren.ziliao.bean;

/**
 * 个人资料
 */
public class BasicProfileBean {
    /**
     * Every profile field is a string, numbers included, so no value gets converted on read.
     */
    public String age;//年龄
    public String city;//城市
    public String appearPlace;//出没地点
    public String height;//身高
    public String weight;//体重
    public String monthAndDay;//生日
    public String nativePlace;//籍贯
    public String waist;//腰围
    public String bust;//胸围
    public String hips;//臀围
    public String isDate;//是否约会
    public String job;//职业
    public String talentShow;//才艺展示
    public String customerId;//自己的ID
    /**
     * token and tokenCustomerId travel with the profile fields.
     */
    public String token;
    public String tokenCustomerId;
    public String motto;//座右铭
    public String feature;//个人特色
    public String constellation;//星座
    public String education; //教育程度
    public String starFace;//高颜值头像
    public String chatTheme;//聊天主题
    public String affectiveStatus;//情感状况
    public String value;//三观
    public String location;//地址
}
