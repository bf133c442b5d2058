/*
 * A fixed ParameterizedType built from a raw class and its type arguments, so a generic type can
 * be described at runtime. A null argument array is stored as an empty array, and getOwnerType
 * always returns null.
 */
package com.fennoren.ziliao.http.api.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeWrapper implements ParameterizedType {

    private final Class rawType;
    private final Type[] typeArguments;

    public ParameterizedTypeWrapper(Class rawType, Type[] typeArguments) {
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
