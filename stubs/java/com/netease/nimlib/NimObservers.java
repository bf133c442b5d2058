// Part of the in-process stand-in for the NetEase IM service: the observers registered for one
// kind of event; events reach them on the main thread.
package com.netease.nimlib;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;

public final class NimObservers<T> {
    private final List<Observer<T>> observers = new ArrayList<>();

    public synchronized void register(Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    public void fire(final T event) {
        NimStore.post(() -> {
            List<Observer<T>> targets;
            synchronized (NimObservers.this) {
                targets = new ArrayList<>(observers);
            }
            for (Observer<T> observer : targets) {
                observer.onEvent(event);
            }
        });
    }
}
