// Stand-in for the app module's ScrollListener: the base of the MVP presenters, started and
// stopped with their view.
package com.listener;

public interface ScrollListener {
    void onStart2();

    void onStop();
}
