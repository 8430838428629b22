/*
 * Connects the holder's annotated fields to views inside the inflated item and wires its two
 * clickable views to holder methods. The constructor looks up each id under source, checks the
 * view's type and assigns it to the target. If a view is missing or of the wrong type,
 * ButterKnife's Utils throws, and the quoted field description appears in the message. unbind
 * reverses this: it nulls every field, removes both click listeners and marks the binding cleared,
 * so a second unbind throws instead of running again.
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

public class OrderAmountDetailHolder_ViewBinding<T extends OrderAmountDetailHolder> implements Unbinder {
  /**
   * The holder whose fields are written; setting it to null at the end of unbind is what marks the
   * binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the coupon click listener; invoiceTypeView serves the same
   * purpose for the invoice row.
   */
  private View couponView;

  private View invoiceTypeView;

  @UiThread
  public OrderAmountDetailHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    View view;
    // Looked up as a plain View first because it serves both as a field and as a click source;
    // castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'gotoCouponList'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    couponView = view;
    // The debouncing listener filters rapid repeat taps, so gotoCouponList does not post several
    // events from one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCouponList();
      }
    });
    target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_title, "field 'tvAmountTitle'", TextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'tvProductPrice'", TextView.class);
    target.tvPrePayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pre_pay_title, "field 'tvPrePayTitle'", TextView.class);
    target.tvPrePayInfo = Utils.findRequiredViewAsType(source, R.id.tv_pre_pay_info, "field 'tvPrePayInfo'", TextView.class);
    target.tvActualTailTitle = Utils.findRequiredViewAsType(source, R.id.tv_actual_tail_title, "field 'tvActualTailTitle'", TextView.class);
    target.tvActualTailInfo = Utils.findRequiredViewAsType(source, R.id.tv_actual_tail_info, "field 'tvActualTailInfo'", TextView.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.tv_discount_title, "field 'tvDiscountTitle'", TextView.class);
    target.tvCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_info, "field 'tvCouponInfo'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvCombineInfo = Utils.findRequiredViewAsType(source, R.id.tv_combine_info, "field 'tvCombineInfo'", TextView.class);
    target.llCombine = Utils.findRequiredViewAsType(source, R.id.ll_combine, "field 'llCombine'", LinearLayout.class);
    target.tvTimeBonusInfo = Utils.findRequiredViewAsType(source, R.id.tv_time_bonus_info, "field 'tvTimeBonusInfo'", TextView.class);
    target.llTimeBonus = Utils.findRequiredViewAsType(source, R.id.ll_time_bonus, "field 'llTimeBonus'", LinearLayout.class);
    target.tvTailInfoNote = Utils.findRequiredViewAsType(source, R.id.tv_tail_info_note, "field 'tvTailInfoNote'", TextView.class);
    // Same two-step pattern as the coupon view: one lookup supplies both the llInvoiceType field
    // and the target for invoiceTypeClicked.
    view = Utils.findRequiredView(source, R.id.ll_invoice_type, "field 'llInvoiceType' and method 'invoiceTypeClicked'");
    target.llInvoiceType = Utils.castView(view, R.id.ll_invoice_type, "field 'llInvoiceType'", LinearLayout.class);
    invoiceTypeView = view;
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
    // Checked first so that a repeated unbind fails with a clear message instead of a
    // NullPointerException on the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInvoiceType = null;
    target.tvCoupon = null;
    target.tvAmountTitle = null;
    target.tvProductPrice = null;
    target.tvPrePayTitle = null;
    target.tvPrePayInfo = null;
    target.tvActualTailTitle = null;
    target.tvActualTailInfo = null;
    target.tvDiscountTitle = null;
    target.tvCouponInfo = null;
    target.llCoupon = null;
    target.tvCombineInfo = null;
    target.llCombine = null;
    target.tvTimeBonusInfo = null;
    target.llTimeBonus = null;
    target.tvTailInfoNote = null;
    target.llInvoiceType = null;

    // Removing the listeners drops the anonymous instances that capture target, so the views no
    // longer reach the holder.
    couponView.setOnClickListener(null);
    couponView = null;
    invoiceTypeView.setOnClickListener(null);
    invoiceTypeView = null;

    // Cleared last, after all the fields and listeners, so the guard above only trips once the
    // binding has been fully torn down.
    this.target = null;
  }
}
