/*
 * A fixed ParameterizedType built from a raw class and its type arguments, letting code describe a
 * generic type such as List<UserBean> at runtime. A null argument array becomes an empty one, and
 * the owner type is always null.
 */
package com.fennoren.ziliao.http.api.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 封装泛型
 */

public class GenericTypeImpl implements ParameterizedType {

    private final Class rawType;
    private final Type[] typeArguments;

    public GenericTypeImpl(Class rawType, Type[] typeArguments) {
        this.rawType = rawType;
        this.typeArguments = typeArguments == null ? new Type[]{} : typeArguments;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }


    @Override
    public Type getOwnerType() {
        return null;
    }
}
