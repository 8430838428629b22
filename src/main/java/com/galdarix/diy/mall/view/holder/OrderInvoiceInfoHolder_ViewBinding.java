/*
 * Fills OrderInvoiceInfoHolder's two text fields from the inflated row and sets them back to null
 * in unbind; no click handlers are attached.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class OrderInvoiceInfoHolder_ViewBinding<T extends OrderInvoiceInfoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderInvoiceInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if either id is missing from the layout.
    target.tvInvoiceType = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tvInvoiceType'", TextView.class);
    target.tvInvoiceTop = Utils.findRequiredViewAsType(source, R.id.tv_invoice_top, "field 'tvInvoiceTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInvoiceType = null;
    target.tvInvoiceTop = null;

    this.target = null;
  }
}
