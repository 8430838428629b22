/*
 * Clears the one view field that StateGridProtocol$$ViewBinder sets. It refuses a second unbind on
 * the same instance.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import butterknife.Unbinder;

public class StateGridProtocol$$ViewBinder$InnerUnbinder<T extends StateGridProtocol> implements Unbinder {

    private T target;

    protected StateGridProtocol$$ViewBinder$InnerUnbinder(T target) {
        this.target = target;
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // target is nulled after the first unbind, so any repeated call throws here instead of
        // clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        this.target = null;
    }

    protected void unbind(T target) {
        target.mRegisterButton = null;
    }
}
