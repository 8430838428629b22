/*
 * Wires an OrderStatusHolder to its inflated layout. The constructor looks up four required views
 * by id and stores them in the holder's fields. It also attaches a debounced click listener to the
 * delivery row, which calls the holder's showDelivery. unbind reverses this by nulling the fields,
 * detaching the listener and dropping the target, so it can run only once per binding.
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

public class OrderStatusHolder_ViewBinding<T extends OrderStatusHolder> implements Unbinder {
  protected T target;

  /**
   * Keeps the delivery row so unbind can remove the listener attached to it.
   */
  private View clickView;

  @UiThread
  public OrderStatusHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // One lookup serves both the llDelivery field and the click handler; if the view is missing,
    // the lookup fails with the quoted text naming what needed it.
    View view = Utils.findRequiredView(source, R.id.ll_delivery, "field 'llDelivery' and method 'showDelivery'");
    target.llDelivery = Utils.castView(view, R.id.ll_delivery, "field 'llDelivery'", LinearLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDelivery();
      }
    });
    target.llBackMoney = Utils.findRequiredViewAsType(source, R.id.ll_back_money_info, "field 'llBackMoney'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderId = null;
    target.tvOrderStatus = null;
    target.llDelivery = null;
    target.llBackMoney = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
