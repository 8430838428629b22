/*
 * Binds StateGridProtocol's mRegisterButton by finding the required view in source by id and
 * casting it to Button. It returns an unbinder that later clears that field.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class StateGridProtocol$$ViewBinder<T extends StateGridProtocol> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        StateGridProtocol$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, 2131493267, "field 'mRegisterButton'");
        target.mRegisterButton = (Button) finder.castView(view, 2131493267, "field 'mRegisterButton'");
        return unbinder;
    }

    /**
     * Subclass binders can override this to return an unbinder that clears more fields.
     */
    protected StateGridProtocol$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
        return new StateGridProtocol$$ViewBinder$InnerUnbinder<>(target);
    }
}
