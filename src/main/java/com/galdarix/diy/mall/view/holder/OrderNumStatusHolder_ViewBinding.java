/*
 * Fills OrderNumStatusHolder's order id and status text fields from the inflated row and sets them
 * back to null in unbind.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class OrderNumStatusHolder_ViewBinding<T extends OrderNumStatusHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderNumStatusHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException naming the field.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; target is nulled at the end, so the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderId = null;
    target.tvOrderStatus = null;

    this.target = null;
  }
}
