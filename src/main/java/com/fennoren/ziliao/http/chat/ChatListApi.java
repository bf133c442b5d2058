/*
 * Wraps the package's chat requests for callers that want typed results through ApiCallback. Each
 * public method creates a fresh CustomerChatApi, starts one request with its arguments, and
 * attaches a ResultListener whose success path casts the body to a String and parses it. Most
 * methods parse with Gson into a generic BaseUrlBean and treat code 0 as success. The flag, count,
 * delete and create methods read the body with org.json and compare code as text. Every transport
 * error is reported as onFailed with an empty code and the shared network-error tip from
 * AppConfigUtil.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CallRecordBean;
import com.fennoren.ziliao.bean.ChatedBean;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.bean.MsgMomentBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields. Each method works on its own request object and its own anonymous listener, so
 * calls share no state and several can run at once without seeing each other's replies.
 */
public class ChatListApi extends BaseRequest<BaseUrlBean<CallRecordBean>> {
    /**
     * Fetches one page of call records. pageIndex, pageItemCount and type are forwarded as strings
     * exactly as given, and type is passed on rather than fixed. The result arrives later through
     * the listener, not as a return value. The declared Exception covers starting the request.
     */
    public void queryCallRecords(final String customerId, String pageIndex, String pageItemCount, String type,
                                 Object tag, final ApiCallback<List<CallRecordBean>> callback) throws Exception {
        CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.queryCallLogs(customerId, pageIndex, pageItemCount, type,tag);

        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                // The anonymous TypeToken subclass keeps the full generic type at runtime despite
                // erasure. Gson needs that type to build CallRecordBean objects in data; with only
                // the raw class it would fill the list with generic maps.
                Type baseResultType = new TypeToken<BaseUrlBean<List<CallRecordBean>>>() {}.getType();
                BaseUrlBean<List<CallRecordBean>> result = new Gson().fromJson(response, baseResultType);
                // Code 0 with at least one entry is the only success. For example,
                // {"code":0,"data":[]} leads to onFailed("10002", ""). A reply with code 5 reports
                // the network-error tip, and the server's message is not passed on.
                if( result.code == 0 ){
                    if(callback != null) {
                        if (result.data != null && result.data.size() > 0) {
                            callback.onSuccess(result.data);
                        } else {
                            callback.onFailed("10002", "");
                        }
                    }
                }else{
                    if(callback != null)
                        callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                // The Call and exception are not inspected; every transport failure looks the same
                // to the caller.
                callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Issues the same GET friend-list request as queryFriendPage but binds each entry as
     * ChatedBean instead of FriendBean. Unlike queryFriendPage, parsing here is not wrapped in a
     * try.
     */
    public void queryChatedPage(final String customerId, String pageIndex, String pageItemCount, Object tag,
                                final ApiCallback<List<ChatedBean>> callback) throws Exception {

        CustomerChatApi customerChatApi = new CustomerChatApi();
        customerChatApi.queryFriendList(customerId, pageIndex, pageItemCount, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                Type baseResultType = new TypeToken<BaseUrlBean<List<ChatedBean>>>() {}.getType();
                BaseUrlBean<List<ChatedBean>> result = new Gson().fromJson(response, baseResultType);
                // Same outcome rule as queryCallRecords: data missing or empty gives "10002" with
                // an empty message, and a non-zero code gives the generic tip.
                if( result.code == 0 ){
                    if(callback != null) {
                        if (result.data != null && result.data.size() > 0) {
                             callback.onSuccess(result.data);
                        } else {
                            callback.onFailed("10002", "");
                        }
                    }
                }else{
                    if(callback != null)
                        callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Binds each entry of the friend-list reply to FriendBean, with the same paging parameters as
     * queryChatedPage.
     */
    public void queryFriendPage(final String customerId, String pageIndex, String pageItemCount, Object tag, final ApiCallback<List<FriendBean>> callback) throws Exception {
        CustomerChatApi customerChatApi = new CustomerChatApi();
        customerChatApi.queryFriendList(customerId, pageIndex, pageItemCount, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                // Parsing and the callbacks run inside one try. A malformed body, or an exception
                // thrown from the caller's own onSuccess, is turned into onFailed with the
                // network-error tip. After a throwing onSuccess, the caller can therefore see both
                // callbacks.
                try {
                    Type baseResultType = new TypeToken<BaseUrlBean<List<FriendBean>>>() {}.getType();
                    BaseUrlBean<List<FriendBean>> result = new Gson().fromJson(response, baseResultType);
                    if (result.code == 0) {
                        if(callback != null) {
                            if (result.data != null && result.data.size() > 0) {
                                callback.onSuccess(result.data);
                            } else {
                                callback.onFailed("10002", "");
                            }
                        }
                    } else {
                        if(callback != null)
                            callback.onFailed("",AppConfigUtil.netErrorTips);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
               callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Requests the random-goddess page through queryRandomGoddesses and binds entries to
     * ChatedBean. It shares the list success rule: code 0 with a non-empty list succeeds, and code
     * 0 with no entries reports "10002".
     */
    public void queryGroupChatedPage(final String customerId,String pageIndex,String pageItemCount,Object tag,final ApiCallback<List<ChatedBean>> callback) throws Exception {
        CustomerChatApi customerChatApi = new CustomerChatApi();
        customerChatApi.queryRandomGoddesses(customerId, pageIndex, pageItemCount, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                Type baseResultType = new TypeToken<BaseUrlBean<List<ChatedBean>>>() {}.getType();
                BaseUrlBean<List<ChatedBean>> result = new Gson().fromJson(response, baseResultType);
                if( result.code == 0 ){
                    if(callback != null) {
                        if (result.data != null && result.data.size() > 0) {
                              callback.onSuccess(result.data);
                        } else {
                            callback.onFailed("10002", "");
                        }
                    }
                }else{
                    if(callback != null)
                        callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                       callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    public void updateHighLinesSwitch(final String tradeIds, final String customerId, Object tag,
                                 final ApiCallback<String> callback) throws Exception {
             CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.setOpenState(tradeIds, customerId, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                // data is bound as a plain String. On code 0 the callback gets exactly what the
                // server placed there, which is null when the field is absent, because Gson leaves
                // missing fields unset.
                Type baseResultType = new TypeToken<BaseUrlBean<String>>() {}.getType();
                BaseUrlBean<String> result = new Gson().fromJson(response, baseResultType);
                // A non-zero code passes the server's message on.
                if( result.code == 0 ){
                    if(callback != null){
                        callback.onSuccess(result.data);
                    }
                }else{
                    if(callback != null){
                        callback.onFailed("",result.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                        callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * tradeIds travels as one parameter value, so any list of several ids must already be joined
     * by the caller in the form the server expects.
     */
    public void deleteCallRecords(String customerId, String tradeIds, Object tag, final ApiCallback<String> callback) throws Exception {
        CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.deleteCallLogs(customerId, tradeIds, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                // data is parsed as Object and then ignored. Success always reports an empty
                // string. Failure passes the numeric code as text, so code 3 becomes onFailed("3",
                // message).
                BaseUrlBean<Object> result = new Gson().fromJson(response,
                        new TypeToken<BaseUrlBean<Object>>(){}.getType());
                // The single null check guards both outcomes of the parsed reply.
                if(callback!=null){
                    if(result.code == 0){
                        callback.onSuccess("");
                    }
                    else {
                        callback.onFailed(result.code+"", result.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Issues the GET with customerId and opCustomerId built by createCustomerChated. On code 0 the
     * server's message, not data, is handed to onSuccess.
     */
    public void updateOperatorResult(String customerId, String opCustomerId, Object tag,
                                     final ApiCallback<String> callback) throws Exception {
        CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.createCustomerChated(customerId, opCustomerId, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                try {
                    BaseUrlBean<Object> baseResult = new Gson().fromJson(response,
                            new TypeToken<BaseUrlBean<Object>>(){}.getType());
                    // Gson returns null for an empty body. The baseResult check then skips both
                    // callbacks, so the caller hears nothing for that reply.
                    if(callback!=null&&baseResult!=null){
                        if(baseResult.code == 0){
                        callback.onSuccess(baseResult.message);
                        }
                        else {
                            callback.onFailed(baseResult.code+"", baseResult.message);
                        }
                    }
                }catch (Exception e){
                    // Reached when Gson rejects the body or a callback throws. Both cases report
                    // the network-error tip with an empty code.
                    callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Pages through the goddess list. The page size is forwarded under the key pageItemCount by
     * queryGoddessList, and entries are bound as ChatedBean.
     */
    public void queryChatedRecords(final String customerId, String pageIndex, String pageItemCount,
                                      Object tag, final ApiCallback<List<ChatedBean>> callback) throws Exception {
        CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.queryGoddessList(customerId, pageIndex, pageItemCount, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                Type baseResultType = new TypeToken<BaseUrlBean<List<ChatedBean>>>() {}.getType();
                BaseUrlBean<List<ChatedBean>> baseResult = new Gson().fromJson(response, baseResultType);
                // Same rule as the other list methods: at least one entry on code 0 succeeds, none
                // reports "10002", and any other code gives the generic tip.
                if( baseResult.code == 0 ){
                    if(callback != null) {
                        if (baseResult.data != null && baseResult.data.size() > 0) {
                            callback.onSuccess(baseResult.data);
                        } else {
                            callback.onFailed("10002", "");
                        }

                    }
                }else{
                        if(callback != null)
                            callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                      callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Reads the reply with org.json rather than Gson and hands the caller only the isGoddess value
     * from data, as a String.
     */
    public void queryGoddessFlag(final String customerId, Object tag,
                                    final ApiCallback<String> callback) throws Exception {

        CustomerChatApi customerChatApi=new CustomerChatApi();

        customerChatApi.queryGoddessCount(customerId,tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                try{
                    JSONObject rootObj=new JSONObject(response);
                    // code and message are both read before the branch. A reply missing either key
                    // throws JSONException, which the catch reports as the network-error tip even
                    // when the request itself succeeded.
                    String  errorCode=rootObj.getString("code");
                    String msg=rootObj.getString("message");
                    if("0".equals(errorCode)){
                    // data must be an object containing isGoddess. For example,
                    // {"code":"0","message":"ok","data":{"isGoddess":"1"}} yields onSuccess("1").
                    // If data is not such an object, getJSONObject or getString throws and the
                    // catch reports failure.
                    JSONObject data=rootObj.getJSONObject("data");
                    String flag=data.getString("isGoddess");
                    callback.onSuccess(flag);
                    }
                   else{
                    callback.onFailed(errorCode, msg);
                }
                }catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Checks only code and message. On success it returns the whole raw body, so the caller parses
     * the relation count from that JSON itself.
     */
    public void queryRawResult(String customerId, Object tag, final ApiCallback<String> callback) throws Exception {
        CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.queryRelationCount(customerId, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                try{
                    JSONObject rootObj=new JSONObject(response);
                    String  errorCode=rootObj.getString("code");
                    String msg=rootObj.getString("message");
                    // A failing reply passes the server's own code and message, for example
                    // onFailed("7", "busy") for {"code":"7","message":"busy"}.
                    if("0".equals(errorCode))
                        callback.onSuccess(response);
                    else{
                        callback.onFailed(errorCode, msg);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                      callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });


    }

    /**
     * Posts customerId and chatedIds through deleteChatedList. On code "0" it passes the server's
     * message to onSuccess; on any other code it passes that code and message to onFailed.
     */
    public void queryMessageResult(String customerId, String chatedIds, Object tag,
                                   final ApiCallback<String> callback) throws Exception {
        CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.deleteChatedList(customerId, chatedIds, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                try{
                    JSONObject rootObj= new JSONObject(response);
                    String code=rootObj.getString("code");
                    String message=rootObj.getString("message");
                    if("0".equals(code)){
                        callback.onSuccess(message);
                    }else{
                        callback.onFailed(code, message);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                              callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Posts customerId through createNetUser. The reply is mapped exactly as in
     * queryMessageResult: the message goes to onSuccess on code "0", and otherwise code and
     * message go to onFailed.
     */
    public void queryMessageMessage(String customerId, Object tag,
                                    final ApiCallback<String> callback) throws Exception {
        CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.createNetUser(customerId, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                try{
                    JSONObject rootObj= new JSONObject(response);
                    String code=rootObj.getString("code");
                    String message=rootObj.getString("message");
                    if("0".equals(code)){
                        callback.onSuccess(message);
                    }else{
                        callback.onFailed(code, message);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                          callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Binds data to a single MsgMomentBean. Unlike the list methods, there is no empty check, so
     * code 0 with data absent calls onSuccess(null). A non-zero code passes its number as text
     * with the server's message.
     */
    public void queryMomentDetail(String customerId, Object tag, final ApiCallback<MsgMomentBean> callback) throws Exception {
        CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.queryNewestAction(customerId, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                Type baseResultType = new TypeToken<BaseUrlBean<MsgMomentBean>>() {}.getType();
                BaseUrlBean<MsgMomentBean> baseResult = new Gson().fromJson(response, baseResultType);
                if( baseResult.code == 0 ){
                    if(callback!=null)
                        callback.onSuccess(baseResult.data);
                }else{
                    if(callback!=null)
                        callback.onFailed(baseResult.code+"", baseResult.message);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                          callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Posts massId and isFirst and returns only data.massUrl. For example,
     * {"code":"0","message":"ok","data":{"massUrl":"u"}} gives onSuccess("u"). A data object
     * without massUrl throws, and the catch reports the network-error tip.
     */
    public void queryMassUrl(String massId, String isFirst, Object tag, final ApiCallback<String> callback) throws Exception {
        CustomerChatApi customerChatApi=new CustomerChatApi();
        customerChatApi.queryMassInfo(massId, isFirst, tag);
        customerChatApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                try{
                    JSONObject rootObj=new JSONObject(response);
                    String  errorCode=rootObj.getString("code");
                    String msg=rootObj.getString("message");
                    if("0".equals(errorCode)){
                        JSONObject data=rootObj.getJSONObject("data");
                        String massUrl=data.getString("massUrl");
                        callback.onSuccess(massUrl);
                    }
                    else{
                        callback.onFailed(errorCode, msg);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                         callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }

}
