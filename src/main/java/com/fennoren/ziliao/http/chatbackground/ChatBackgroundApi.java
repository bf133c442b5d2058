/*
 * Loads the chat background list through ChatApi and reduces the reply to three outcomes. Code 0
 * with entries returns the list. Code 0 with none reports "10002" with an empty message. Any other
 * code reports "10001" with the server's message. Failures from ChatApi itself are also passed on
 * as "10001" with their message.
 */
package com.fennoren.ziliao.http.chatbackground;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.ChatApi;

import java.util.List;

public class ChatBackgroundApi {
    /**
     * One ChatApi per instance, shared by every call to getChatBackgrounds.
     */
    private ChatApi client = new ChatApi();

    public void getChatBackgrounds(Object tag, ApiCallback<List<ChatBackgroundBean>> callback){
        // A raw ApiCallback is passed, so onSuccess receives Object. The unchecked cast relies on
        // ChatApi delivering a BaseUrlBean whose data is a list of backgrounds.
        client.loadChatBackgrounds(tag, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResult(((BaseUrlBean<List<ChatBackgroundBean>>)obj));
            }

            public void handleResult(BaseUrlBean<List<ChatBackgroundBean>> resutl){
                if( resutl.code == 0 && resutl.data != null && resutl.data.size() > 0){
                    callback.onSuccess(resutl.data);
                }else if( resutl.code == 0 && (resutl.data == null || resutl.data.size() == 0) ){
                    callback.onFailed("10002","");
                }else{
                    callback.onFailed("10001",resutl.message);
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                callback.onFailed("10001", message);
            }
        });
    }
}
