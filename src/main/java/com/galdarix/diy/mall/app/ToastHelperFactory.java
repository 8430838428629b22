/*
 * Dagger factory that builds a fresh ToastHelper on each get(), pulling the context from the
 * provider every time. Nothing is cached, so each injection gets its own toast instance.
 */
package com.galdarix.diy.mall.app;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToastHelperFactory implements Factory<ToastHelper> {

    private final Provider<Context> contextProvider;

    public ToastHelperFactory(Provider<Context> contextProvider) {
        // This check only runs when JVM assertions are enabled; otherwise a null provider fails
        // later, inside get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ToastHelper get() {
        return createToastHelper();
    }

    public ToastHelper createToastHelper() {
        return new ToastHelper(contextProvider.get());
    }

    public static Factory<ToastHelper> create(Provider<Context> contextProvider) {
        return new ToastHelperFactory(contextProvider);
    }
}
