package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class SubmitOrderAction implements Action1 {

    private final FillOrderPresenter presenter;
    private final String addressId;
    private final float amount;

    private SubmitOrderAction(FillOrderPresenter presenter, String addressId, float amount) {
        this.presenter = presenter;
        this.addressId = addressId;
        this.amount = amount;
    }

    public static Action1 create(FillOrderPresenter presenter, String addressId, float amount) {
        return new SubmitOrderAction(presenter, addressId, amount);
    }

    /**
     * $.data.orderId is read from the response. addressId and amount come from the original submit
     * call, not from the server.
     */
    @Override public void call(Object o) {
        presenter.gotoPay(((JsonPathDocument) o).readStringAt("$.data.orderId"), addressId, amount);
    }
}
