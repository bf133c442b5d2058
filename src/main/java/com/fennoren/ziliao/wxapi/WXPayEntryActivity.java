/*
 * Handles intents like the WeChat entry screen, with one addition: onResp turns a WeChat Pay
 * response into a PayRechageEventMessage saying paid or not, posts it on the default EventBus,
 * then finishes.
 */
package com.fennoren.ziliao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennoren.ziliao.bean.EventMessage.PayRechageEventMessage;
import com.fennoren.ziliao.common.AppConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat Pay opens this screen with the result of a payment started by RechargeFragment. The
 * result (errCode 0 is paid, anything else is not) goes to RechargeFragment as a
 * PayRechageEventMessage and the screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConstants.WX_APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored, so only pay results produce an event.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // post is not sticky, so only subscribers registered at this moment get the result.
            // Example: errCode 0 posts true, and any nonzero code posts false.
            EventBus.getDefault().post(new PayRechageEventMessage(resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        finish();
    }
}
