// Stand-in for update-app's exception listener (shortened name): told of an error while checking.
package com.vector.update_app.a;

public interface a {
    void a(Exception e);
}
