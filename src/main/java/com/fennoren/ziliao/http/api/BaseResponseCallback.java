/*
 * Adapts a string HTTP callback into a typed success or failure pair. The body is decoded as a
 * BaseUrlBean of the subclass's type argument. Code 0 passes data to onSuccess, while any other
 * code, a parse error or a network error goes to onFailed. onFinish runs before either outcome on
 * both paths.
 */
package com.fennoren.ziliao.http.api;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.http.GenericTypeImpl;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class BaseResponseCallback<T> extends StringCallback {

    private Gson gson;

    public BaseResponseCallback() {
        gson = new Gson();
    }

    @Override
    public void onResponse(String response, int id) {
        onFinish();
        try {
            LogUtil.log(response);
            Class<BaseUrlBean> beanClass = BaseUrlBean.class;
            // Resolve the subclass's type argument to deserialize BaseUrlBean<T>
            Type[] types = ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments();
            // This needs a direct subclass with a concrete argument, such as new
            // BaseResponseCallback<UserBean>() {}. Otherwise the cast to ParameterizedType throws
            // and the catch reports code 10001.
            GenericTypeImpl genericType = new GenericTypeImpl(beanClass, new Type[]{types[0]});
            BaseUrlBean<T> baseBean = (BaseUrlBean<T>)gson.fromJson(response, genericType);
            if (isSuccess(baseBean.code)) {
                T data = (T) baseBean.data;
                onSuccess(data);
            } else {
                onFailed(String.valueOf(baseBean.code), baseBean.message);
            }
        } catch (Exception e) {
            // This also catches exceptions thrown inside onSuccess. An empty body ends here too:
            // Gson returns null, so reading baseBean.code throws.
            onFailed("10001", e.getMessage());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        onFinish();
        LogUtil.log(e.getMessage());
        // The exception's own message is only logged; the callback always gets the fixed network
        // tip.
        onFailed("10001", AppConfigUtil.netErrorTips);
    }

    public void onFinish() {}

    public abstract void onSuccess(T data);

    public abstract void onFailed(String errorCode, String errorMessage);

    /**
     * Only 0 passes. A body with code 200 goes to onFailed as "200" with its message. Subclasses
     * may override this.
     */
    public boolean isSuccess(int code) {
        boolean f = false;
        if (code == 0) {
            f = true;
        }
        return f;
    }
}
