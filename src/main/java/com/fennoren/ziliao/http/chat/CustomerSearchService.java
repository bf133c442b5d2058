/*
 * Runs a customer search and turns the raw JSON reply into a list of FriendBean for a
 * ValueHandler. The parameters go to CustomerSearchRequest along with an inline StringCallback.
 * That callback parses a success body with Gson and routes the result by the envelope code. The
 * request id passed in comes back as the id argument of every handler call.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.http.api.ValueHandler;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class CustomerSearchService extends BaseRequest<String> {

    public void queryCustomers(final String customerId, String searchKeywords, String searchType, String pageIndex,
                               String locationName, int requestId, Object tag, final ValueHandler<List<FriendBean>> handler)
            throws Exception {
        CustomerSearchRequest customerListRequest = new CustomerSearchRequest();
        customerListRequest.searchCustomers(customerId, searchKeywords, searchType, pageIndex,
                locationName, requestId, tag, new StringCallback() {
                    @Override
                    public void onResponse(Object o, int i) {
                        parseResponse((String) o, i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A transport failure reaches the handler with an empty code and an empty
                        // message, unlike a server rejection, which carries the server's code and
                        // message.
                        handler.notifyItemByKey("", "", i);
                    }

                    public void parseResponse(String response, int id) {
                        LogUtil.log(response);
                        Type type = new TypeToken<BaseUrlBean<List<FriendBean>>>() {
                        }.getType();
                        Gson gson = new Gson();
                        BaseUrlBean<List<FriendBean>> baseBean = gson.fromJson(response, type);
                        // Code 0 passes data as is to onSuccess, even if the list is null or
                        // empty; any other code, e.g. 5, becomes notifyItemByKey("5", message,
                        // id).
                        if (baseBean.code == 0) {
                            handler.onSuccess(baseBean.data, id);
                        } else {
                            handler.notifyItemByKey(baseBean.code + "", baseBean.message, id);
                        }
                    }
                });
    }

}
