package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;
import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.mall.ui.invoice.InvoiceActivity;
import com.galdarix.diy.util.JsonPathDocument;

import java.util.List;

/**
 * Filling an order, for one product or for what is chosen in the cart: address, coupon,
 * invoice; submitting it and paying.
 */
public interface FillOrderContract {

    interface Presenter extends BaseMVPPresenter {
        void getOrderDetail(long packageId, int quantity, String imageUrl);

        void getOrderDetailFromShoppingCart();

        void submitOrder(float amount, String settleNo, long couponId, long addressId, long invoiceId);

        void gotoPay(String orderId, String settleNo, float amount);

        void getMineAvailableEcouponList(String settleNo);

        void getDefaultInvoiceData();
    }

    interface ContainerView extends BaseMVPView<BaseMVPPresenter> {
        void showOrderDetail(JsonPathDocument document);

        void gotoPay(String orderId, String settleNo, float amount);

        void getCouponList(List<CouponModel> coupons);

        void setInvoiceData(InvoiceActivity.InvoiceData data);
    }
}
