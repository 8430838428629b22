/*
 * Attaches OrderInfoHolder's views and button clicks when ButterKnife.bind runs in the holder's
 * constructor, and detaches them in unbind. The constructor looks up each required id in the
 * inflated row, fills the holder's fields and routes all four buttons to buttonClicked; unbind
 * reverses this once and throws if called again.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class OrderInfoHolder_ViewBinding<T extends OrderInfoHolder> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Button references are kept only so unbind can remove their listeners.
   */
  private View viewBtn4;

  private View viewBtn3;

  private View viewBtn2;

  private View viewBtn1;

  @UiThread
  public OrderInfoHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout, so a layout change that drops a view fails at bind time.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.llOrderButtons = Utils.findRequiredViewAsType(source, R.id.ll_order_buttons, "field 'llOrderButtons'", LinearLayout.class);
    target.tvFailInfo = Utils.findRequiredViewAsType(source, R.id.tv_fail_info, "field 'tvFailInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'buttonClicked'");
    viewBtn1 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables on the next
    // main-thread message, so a quick double tap posts one action event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'buttonClicked'");
    viewBtn2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'buttonClicked'");
    viewBtn3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'buttonClicked'");
    viewBtn4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked(v);
      }
    });
    // The same four buttons are looked up again for the list, in btn_1 to btn_4 order, matching
    // the @BindViews id order.
    target.buttons = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'buttons'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'buttons'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'buttons'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'buttons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Without this guard a second unbind would dereference the already nulled button fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderNum = null;
    target.recyclerView = null;
    target.tvStatus = null;
    target.tvProductNum = null;
    target.tvOrderAmount = null;
    target.llOrderInfo = null;
    target.llOrderButtons = null;
    target.tvFailInfo = null;
    target.buttons = null;

    // Removing the listeners drops the references they hold to the holder through target.
    viewBtn1.setOnClickListener(null);
    viewBtn1 = null;
    viewBtn2.setOnClickListener(null);
    viewBtn2 = null;
    viewBtn3.setOnClickListener(null);
    viewBtn3 = null;
    viewBtn4.setOnClickListener(null);
    viewBtn4 = null;

    this.target = null;
  }
}
