// Stand-in for the app module's ResultListener: the base of the MVP views, which are handed
// their presenter.
package com.listener;

public interface ResultListener<P> {
    void setPresenter(P presenter);
}
