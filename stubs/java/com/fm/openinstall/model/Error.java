// Stand-in for OpenInstall's Error: why install parameters could not be had.
package com.fm.openinstall.model;

public class Error {

    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
