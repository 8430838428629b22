/*
 * Stateless error callback shared as one instance: it only logs the error's message through
 * Logger, so the invoice lookup that uses it shows nothing to the view.
 */
package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.util.Logger;

import rx.functions.Action1;

final class ErrorLogAction implements Action1 {

    private static final ErrorLogAction INSTANCE = new ErrorLogAction();

    private ErrorLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override public void call(Object o) {
        Logger.error(((Throwable) o).getMessage());
    }
}
