/*
 * Rx mapping function that turns a parsed JSON response into the list of delivery addresses under
 * $.data.result. submitOrder applies it to the address request before the list goes to
 * ListLoadAction.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.List;

import rx.functions.Func1;

final class AddressListMapper implements Func1 {
    private final OrderDetailPresenter presenter;

    private AddressListMapper(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(OrderDetailPresenter presenter) {
        return new AddressListMapper(presenter);
    }

    @Override
    public Object call(Object object) {
        // The anonymous TypeRef subclass keeps the generic element type at runtime, so JsonPath
        // can build ListAddress objects rather than losing the type to erasure.
        return ((JsonPathDocument) object).readList(
                "$.data.result",
                new TypeRef<List<DeliveryAddress.ListAddress>>() {});
    }
}
