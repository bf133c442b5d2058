/*
 * Keeps the view and the model in protected fields that subclasses use directly.
 */
package com.fennoren.ziliao.base.mvp;

/**
 * Presenter with a view and a model. The view is attached first and the model is then made by
 * {@link #createModel()}, so the model may use the view.
 */
public abstract class BasePresenter<V, M> {

    protected V view;
    protected M model;

    public void attachView(V view) {
        this.view = view;
        createModel();
    }

    /**
     * Only the view is cleared and the model stays. Calling attachView() again makes a new model.
     */
    public void detachView() {
        view = null;
    }

    protected abstract void createModel();
}
