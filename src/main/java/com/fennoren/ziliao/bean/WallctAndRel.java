/*
 * Plain holder of balance, price, relation, sex and chat-check strings, plus time as a long. It
 * has no methods.
 */
package com.fennoren.ziliao.bean;

public class WallctAndRel {
    public String cId;
    public String Online;
    public String gBal;
    public String Price;
    public String rBal;
    public String rateOfManGain;
    public String pId;
    public String checkChatFlag;//发起检验
    public String rel;
    public long time;
    public String tCF;
    public String tSex;
    public String sex;
    public String voicePrice;
    public String freeChatCnt;
}
