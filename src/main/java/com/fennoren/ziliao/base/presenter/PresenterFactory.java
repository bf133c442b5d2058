/*
 * Collects presenter classes at construction from the PresenterBinding of the host's class and of
 * each superclass, subclass first. Every createPresenters() call then makes new instances of all
 * of them through their no-argument constructors.
 */
package com.fennoren.ziliao.base.presenter;

import com.fennoren.ziliao.base.annotation.PresenterBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads which presenters a screen names in its {@link PresenterBinding} and makes them.
 */
public class PresenterFactory {

    private final List<Class<?>> presenterClasses = new ArrayList<>();

    private PresenterFactory(Class<?> hostClass) {
        // A class named in both value() and presenter(), or by both a class and its superclass, is
        // listed twice and so created twice.
        for (Class<?> c = hostClass; c != null && c != Object.class; c = c.getSuperclass()) {
            PresenterBinding binding = c.getAnnotation(PresenterBinding.class);
            if (binding != null) {
                presenterClasses.addAll(Arrays.asList(binding.value()));
                presenterClasses.addAll(Arrays.asList(binding.presenter()));
            }
        }
    }

    public static PresenterFactory create(Object host) {
        return new PresenterFactory(host.getClass());
    }

    public List<Object> createPresenters() {
        List<Object> presenters = new ArrayList<>();
        for (Class<?> presenterClass : presenterClasses) {
            try {
                // Every listed class needs an accessible no-argument constructor. A missing or
                // throwing constructor ends in an IllegalStateException naming the class.
                presenters.add(presenterClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create presenter " + presenterClass.getName(), e);
            }
        }
        return presenters;
    }
}
