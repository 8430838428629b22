/*
 * Func1 that turns each JsonPathDocument into the result of OrderDetailPresenter.mapOrderInfo,
 * supplying the presenter and the key string fixed at creation.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Func1;

final class ResponseMapper implements Func1 {

    private final OrderDetailPresenter presenter;
    /**
     * The same key is used for every document this mapper receives.
     */
    private final String key;

    private ResponseMapper(OrderDetailPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public Object call(Object o) {
        return OrderDetailPresenter.mapOrderInfo(presenter, key, (JsonPathDocument) o);
    }

    public static Func1 create(OrderDetailPresenter presenter, String key) {
        return new ResponseMapper(presenter, key);
    }
}
