/*
 * Attaches OrderPayDesignAmountHolder's views and its two click handlers: the coupon text calls
 * gotoCouponList and the invoice row calls invoiceTypeClicked. unbind nulls the fields, removes
 * both listeners and can run only once.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class OrderPayDesignAmountHolder_ViewBinding<T extends OrderPayDesignAmountHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the coupon listener; viewInvoiceType serves the same purpose
   * for the invoice row.
   */
  private View viewCoupon;

  private View viewInvoiceType;

  @UiThread
  public OrderPayDesignAmountHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast, and the
    // failure message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'gotoCouponList'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    viewCoupon = view;
    // The debouncing listener ignores repeat taps until it re-enables on the next main-thread
    // message, so a quick double tap posts a single coupon event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCouponList();
      }
    });
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_invoice_type, "field 'llInvoiceType' and method 'invoiceTypeClicked'");
    target.llInvoiceType = Utils.castView(view, R.id.ll_invoice_type, "field 'llInvoiceType'", LinearLayout.class);
    viewInvoiceType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.invoiceTypeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInvoiceType = null;
    target.tvCoupon = null;
    target.tvProductPrice = null;
    target.tvDiscountAmount = null;
    target.llInvoiceType = null;

    // Clearing the listeners drops the references they hold to the holder.
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewInvoiceType.setOnClickListener(null);
    viewInvoiceType = null;

    this.target = null;
  }
}
