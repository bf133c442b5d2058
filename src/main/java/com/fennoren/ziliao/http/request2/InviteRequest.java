/*
 * Issues invite-code calls through BaseRequest. Reading a code uses GET with the customer id, and
 * binding uses POST with the customer id and the code. Replies reach the listener set on the
 * instance.
 */
package com.fennoren.ziliao.http.request2;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class InviteRequest extends BaseRequest<String> {

    public void getInviteCode(final String customerId, final Object tag) throws Exception {

        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", customerId);

        getWithParams(ApiUrls.sharedCustomerUrl(), params, tag);
    }

    public void bindInviteCode(final String customerId, final String inviteCode, final Object tag) throws Exception {


        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("inviteCode", inviteCode);

        postWithParams(ApiUrls.boundInviteCodeUrl(), params, tag);
    }


}
