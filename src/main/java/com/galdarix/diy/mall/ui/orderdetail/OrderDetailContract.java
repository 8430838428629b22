package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;
import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.mall.ui.invoice.InvoiceActivity;

import java.util.List;

/**
 * An order's detail: status, address, products, amounts and the actions it allows.
 */
public interface OrderDetailContract {

    /** One row of the detail; the type picks its view. */
    interface OrderInfoItem {
        int getType();
    }

    interface Presenter extends BaseMVPPresenter {
        void getOrderInfo(String orderNo, String orderId, String info);

        void getMineAvailableEcouponList(String settleNo);

        void submitOrder(float amount, String settleNo, long couponId, long addressId, long invoiceId);

        void getDefaultInvoiceData();

        void createOrder(float amount, String settleNo, long couponId, long addressId, long invoiceId);
    }

    interface ContainerView extends BaseMVPView<BaseMVPPresenter> {
        void showOrderInfo(OrderDetailPresenter.OrderDetailInfo info);

        void getCouponList(List<CouponModel> coupons);

        void gotoPay(String orderId, String orderNo, float amount);

        void setInvoiceData(InvoiceActivity.InvoiceData data);
    }
}
