package com.galdarix.diy.mall.ui.orderdetail;

import java.util.List;

import rx.functions.Action1;

/**
 * Forwards each emitted List to the presenter together with the amount, settle number, coupon
 * id and invoice id captured when this action was created.
 */
final class ListLoadAction implements Action1 {

    private final OrderDetailPresenter presenter;
    private final float amount;
    private final String settleNo;
    private final long couponId;
    private final long invoiceId;

    private ListLoadAction(OrderDetailPresenter presenter, float amount, String settleNo,
                           long couponId, long invoiceId) {
        this.presenter = presenter;
        this.amount = amount;
        this.settleNo = settleNo;
        this.couponId = couponId;
        this.invoiceId = invoiceId;
    }

    @Override
    public void call(Object o) {
        // The raw Action1 takes Object, so a non-List emission fails here with a
        // ClassCastException.
        OrderDetailPresenter.onAddressesLoaded(presenter, amount, settleNo, couponId, invoiceId, (List) o);
    }

    public static Action1 create(OrderDetailPresenter presenter, float amount, String settleNo,
                                 long couponId, long invoiceId) {
        return new ListLoadAction(presenter, amount, settleNo, couponId, invoiceId);
    }
}
