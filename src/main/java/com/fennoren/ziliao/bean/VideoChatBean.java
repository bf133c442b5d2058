package com.fennoren.ziliao.bean;

import java.io.Serializable;

/**
 * Video call session data. It is Serializable, so any nested types it holds must be Serializable
 * too.
 */
public class VideoChatBean implements Serializable{
    /**
     * cert :
     * key :
     * token :
     * nickName :
     * photo :
     * sex : 1
     * relation : 0
     * checkInterval : 0
     * checkVideoFlag : 2
     * sumAccount : 0.0
     * imgSize : 2
     * imgLength : 2
     * extendMessage :
     * tragetCert :
     * callKey :
     * type : 432
     * fontColor : #dd95f5
     * messageTitle :
     * fontSize : 18
     */

    public String cert;
    public String key;
    public String token;
    public String nickName;
    public String photo;
    public String sex;
    public String relation;
    public int checkInterval;
    public String checkVideoFlag;
    public double sumAccount;
    public String imgSize;
    public String imgLength;
    public String extendMessage;
    public String tragetCert;
    public String callKey;
    /**
     * 432 and 430 are the only values described here. Callers branch on this type.
     */
    public int type;            //432 聊天记录（快速重连返回的），430 新建链接（快速连接返回的）
    public String fontColor;
    public String messageTitle;
    public String fontSize;

    public String chatTheme;
    public String chatThemeMine;

    public String targetCustomerId;
    /**
     * Kept separately from the raw extendMessage string. It is filled only if something parses
     * that string into it.
     */
    public ExtendMessage mExtendMessage;

    /*
      * extendMessage : {
     * relation :           //用户关系值
     * liveTitle :          //直播标题，超过2个汉字就不显示被呼人签名
     * checkVideoFlag :     //视频认证标识，1未认证，2认证
     * tragetCert :         //被呼人证书
     * callKey :
     * chatTheme ：       //颜色数据
     * checkInterval :      //牵手扣费周期
     * }
    * */
    public class ExtendMessage implements Serializable {
        public String relation;
        public String liveTitle;
        public String checkVideoFlag;
        public String tragetCert;
        public String callKey;
        public String chatTheme;        //当前用户的颜色数据
        /**
         * Is an int here, just as in the outer class.
         */
        public int checkInterval;
    }
}
