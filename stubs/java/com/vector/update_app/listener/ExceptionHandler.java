// Stand-in for update-app's ExceptionHandler: told of an error while checking.
package com.vector.update_app.listener;

public interface ExceptionHandler {
    void onException(Exception e);
}
