package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Action1;

final class SubmitOrderAction implements Action1 {

    private final FillOrderPresenter presenter;
    private final String settleNo;
    private final float amount;

    private SubmitOrderAction(FillOrderPresenter presenter, String settleNo, float amount) {
        this.presenter = presenter;
        this.settleNo = settleNo;
        this.amount = amount;
    }

    public static Action1 create(FillOrderPresenter presenter, String settleNo, float amount) {
        return new SubmitOrderAction(presenter, settleNo, amount);
    }

    /**
     * $.data.orderId is read from the response. settleNo and amount come from the original submit
     * call, not from the server.
     */
    @Override public void call(Object o) {
        presenter.gotoPay(((JsonPathDocument) o).readStringAt("$.data.orderId"), settleNo, amount);
    }
}
