/*
 * Holds one package-private content string, null unless set within the package.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class ReplyMsgEvent {
    String mContent;
}
