/*
 * Carries the result of one file transfer in a chat: the local file path, a success flag, the
 * resulting file url and a target id. The four-argument constructor sets all four together.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class ChatMessage {
    public String fileLocal;
    public boolean isSuccess;//成功或失败
    public String fileUrl;
    public String tarId;

    public ChatMessage(String fileLocal, boolean isSuccess, String fileUrl, String tarId) {
        this.fileLocal = fileLocal;
        this.isSuccess = isSuccess;
        this.fileUrl = fileUrl;
        this.tarId = tarId;
    }
}
