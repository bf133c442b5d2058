/*
 * Plain holder for two strings, index and model, with getters, setters and a toString such as
 * "PublicKeyMap [index=a, model=b]".
 */
package com.fennoren.ziliao.util.crypto;

public class PublicKeyMap {
    private String index;
    private String model;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "PublicKeyMap [index=" + index + ", model=" + model + "]";
    }
}
