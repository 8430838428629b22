/*
 * Stateless Func1 kept as one shared instance, which maps a JsonPathDocument through the static
 * OrderDetailPresenter.mapDefaultInvoice.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Func1;

final class ResponseExtractor implements Func1 {

    private static final ResponseExtractor INSTANCE = new ResponseExtractor();

    private ResponseExtractor() {
    }

    @Override
    public Object call(Object o) {
        // Input other than a JsonPathDocument fails here with ClassCastException.
        return OrderDetailPresenter.mapDefaultInvoice((JsonPathDocument) o);
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
}
