/*
 * Stateless Action1 shared as one instance, which hands each emitted Throwable to the static
 * OrderDetailPresenter.onInvoiceError.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import rx.functions.Action1;

final class ErrorLogger implements Action1 {

    private static final ErrorLogger INSTANCE = new ErrorLogger();

    private ErrorLogger() {
    }

    @Override
    public void call(Object o) {
        OrderDetailPresenter.onInvoiceError((Throwable) o);
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }
}
