/*
 * Shows short or long toasts through ToastUtils and skips empty text. A lazily created singleton
 * centres toast gravity when it is constructed.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.ToastUtils;

public class ToastHelper {
    /**
     * Runs once, when getInstance first initialises SingletonHolder. The static showToast methods
     * don't trigger it, so centring applies only after getInstance has been called.
     */
    private ToastHelper() {
        ToastUtils.setGravity(Gravity.CENTER,0,0);
    }


    public static ToastHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static void showToast(Context mContext, int msgResId) {
        showToast(mContext, mContext.getResources().getString(msgResId));
    }
    public static void showToast(String msg, Context context) {
        ToastHelper.showToast(context,msg);
    }

    /**
     * Defaults to the short duration.
     */
    public static void showToast(Context mContext, String msg) {
        showToast(mContext, msg, true);
    }

    public static void showToast(Context mContext, String msg, boolean buttom) {
        // Null or empty messages are silently ignored. The true flag selects ToastUtils.showShort, false selects
        // ToastUtils.showLong.
        if (!TextUtils.isEmpty(msg)) {
            if (buttom) {
                ToastUtils.showShort(msg);
            } else {
                ToastUtils.showLong(msg);
            }
        }
    }

    private static class SingletonHolder {
        private static final ToastHelper INSTANCE = new ToastHelper();
    }
}
