/*
 * Works with PresenterFactory, which reads the screen's PresenterBinding and makes the presenter
 * instances. attach() adds those instances to its list and calls attachView() on each
 * BasePresenter. It then walks the screen's class chain, setting every InjectPresenter field to
 * the first presenter that fits the field type. onDestroy() detaches the presenters and forgets
 * them. onCreate and onSaveInstanceState do nothing.
 */
package com.fennoren.ziliao.base.presenter;

import android.content.Context;
import android.os.Bundle;

import com.fennoren.ziliao.base.annotation.InjectPresenter;
import com.fennoren.ziliao.base.mvp.BasePresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Ties the presenters of one screen to its lifecycle: on attach it makes them, hands them the
 * screen as their view and fills the screen's {@link InjectPresenter} fields; on destroy it
 * detaches them.
 */
public class FragmentPresenter {

    private final PresenterFactory factory;
    private final List<Object> presenters = new ArrayList<>();

    public FragmentPresenter(PresenterFactory factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public void attach(Context context, Object view) {
        // New presenters are added to the list rather than replacing it. Calling attach() twice
        // without onDestroy() keeps the first set, and fields get the earliest match.
        presenters.addAll(factory.createPresenters());
        for (Object presenter : presenters) {
            // Views are attached before any field is filled, so each presenter's model already
            // exists when the screen can first reach the presenter.
            if (presenter instanceof BasePresenter) {
                ((BasePresenter<Object, ?>) presenter).attachView(view);
            }
        }
        for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(InjectPresenter.class)) {
                    continue;
                }
                for (Object presenter : presenters) {
                    // isInstance also matches subtypes, so a field typed as a shared base class
                    // gets the first presenter in the list that extends it.
                    if (field.getType().isInstance(presenter)) {
                        try {
                            field.setAccessible(true);
                            field.set(view, presenter);
                        } catch (IllegalAccessException e) {
                            // The reflective failure is rethrown unchecked, with the field's name
                            // in the message.
                            throw new IllegalStateException("Cannot set presenter field " + field.getName(), e);
                        }
                        break;
                    }
                }
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        for (Object presenter : presenters) {
            if (presenter instanceof BasePresenter) {
                ((BasePresenter<?, ?>) presenter).detachView();
            }
        }
        presenters.clear();
    }
}
