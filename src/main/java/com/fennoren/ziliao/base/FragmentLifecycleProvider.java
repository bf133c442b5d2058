/*
 * Declares a source of RxLifecycle providers, implemented by BaseFragment.
 */
package com.fennoren.ziliao.base;

import android.arch.lifecycle.Lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;

public interface FragmentLifecycleProvider {
    LifecycleProvider<Lifecycle.Event> lifecycle();
}
