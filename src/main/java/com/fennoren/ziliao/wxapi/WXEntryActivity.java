/*
 * Entry screen for WeChat: each intent, at creation or on re-delivery, goes to
 * IWXAPI.handleIntent, which calls onReq or onResp for a WeChat intent and returns false for any
 * other. Every path ends in finish, so the screen never stays open, and nothing is read from the
 * request or the response.
 */
package com.fennoren.ziliao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fennoren.ziliao.common.AppConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer to a sign-in or share request of the app. The app reads
 * sign-in results through UMShareAPI's listeners, so the answer is only taken from the intent
 * here and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // setIntent makes getIntent return the newest intent rather than the one the activity was
        // created with.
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
        finish();
    }
}
