/*
 * Holds three strings set together by its only constructor, each replaceable later through its own
 * setter. Nothing is checked or parsed: any string given, null included, comes back unchanged from
 * getsAct, getsData and getsPeer.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class PgJwEventMessage {

    private String sAct; //收到的消息的类型
    private String sData; //内容
    private String sPeer; //角色


    public PgJwEventMessage(String sAct, String sData, String sPeer) {
        this.sAct = sAct;
        this.sData = sData;
        this.sPeer = sPeer;
    }

    public String getsAct() {
        return sAct;
    }

    public void setsAct(String sAct) {
        this.sAct = sAct;
    }

    public String getsData() {
        return sData;
    }

    public void setsData(String sData) {
        this.sData = sData;
    }

    public String getsPeer() {
        return sPeer;
    }

    public void setsPeer(String sPeer) {
        this.sPeer = sPeer;
    }
}
