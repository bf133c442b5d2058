/*
 * Click listener that calls onLogined only when LaiXiApplication.ub is set. When it is null, the
 * click opens LoginActivity and onLogined is not called. Subclasses supply onLogined.
 */
package com.fennoren.ziliao.keyboard;

import android.content.Context;
import android.view.View;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;

/**
 *
 * 点击事件多加了一层登陆的判断
 */
public abstract class LoginRequiredClickListener implements View.OnClickListener {

    private Context mContext;


    public LoginRequiredClickListener(Context context){

        mContext = context;
    }
    @Override
    public void onClick(View v) {
        if(LaiXiApplication.ub == null){
            AppUtils.openActivity(mContext, LoginActivity.class, null);
        }else {
            onLogined(v);
        }
    }


    /**
     * 已登录成功
     *
     * @param v
     */
    public abstract void onLogined(View v);
}
