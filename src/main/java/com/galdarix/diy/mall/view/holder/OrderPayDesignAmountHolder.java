/*
 * Shows an order's payment summary, invoice title, coupon count, product price and discount, and
 * turns taps into navigation. bindAmounts fills the texts and keeps the invoice data, which a
 * later tap on the invoice row passes to InvoiceActivity; a tap on the coupon text posts a new
 * CouponModel event to OrderDetailActivity over RxBus.
 */
package com.galdarix.diy.mall.view.holder;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.mall.ui.invoice.InvoiceActivity;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailActivity;
import com.galdarix.diy.util.FormatUtil;

public class OrderPayDesignAmountHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.ll_invoice_type)
    LinearLayout llInvoiceType;

    private int amount;
    private InvoiceActivity.InvoiceData invoiceData;

    public OrderPayDesignAmountHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_pay_design_amount, parent, false));
        ButterKnife.bind(this, this.itemView);
    }

    public void bindAmounts(int amount, Float productPrice, Float discountAmount, InvoiceActivity.InvoiceData data) {
        Resources resources = itemView.getResources();
        this.invoiceData = data;
        this.amount = amount;
        // A null invoice leaves the earlier invoice text in place, and invoiceTypeClicked then
        // passes null.
        if (data != null) {
            tvInvoiceType.setText(data.getTitle());
        }
        // Zero or negative counts show the no-usable text.
        tvCoupon.setText(amount > 0 ? resources.getString(R.string.coupon_available_format,
                amount) : resources.getString(R.string.no_usable));
        tvProductPrice.setText(resources.getString(R.string.get_price, FormatUtil.formatFloat(productPrice)));
        // intValue truncates, so 12.9 shows as 12, and a null discountAmount throws
        // NullPointerException on unboxing.
        tvDiscountAmount.setText(resources.getString(R.string.get_negative_price, discountAmount.intValue()));
    }

    @OnClick(R.id.ll_invoice_type)
    void invoiceTypeClicked() {
        Context context = itemView.getContext();
        // Uses the invoiceData from the latest bindAmounts, or null if none has been bound.
        context.startActivity(InvoiceActivity.newIntent(context, true, invoiceData));
    }

    @OnClick(R.id.tv_coupon)
    void gotoCouponList() {
        CouponModel couponModel = new CouponModel();
        PayloadEvent payloadEvent = new PayloadEvent<>(couponModel, OrderDetailActivity.class);
        RxBus.getInstance().post(payloadEvent);
    }
}
