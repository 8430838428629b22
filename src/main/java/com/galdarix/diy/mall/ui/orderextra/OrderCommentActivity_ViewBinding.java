/*
 * Butter Knife binding for OrderCommentActivity. The constructor finds the order header texts, the
 * recycler view, the back button and the title in the source view, stores them in the activity's
 * fields, and wires the back button to backClicked(). unbind() undoes all of this and can run only
 * once: it clears target, so a second call finds it null and throws.
 */
package com.galdarix.diy.mall.ui.orderextra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class OrderCommentActivity_ViewBinding<T extends OrderCommentActivity> implements Unbinder {
  protected T target;

  private View ibtnLeftView;

  @UiThread
  public OrderCommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The back button is fetched as a plain View and kept in ibtnLeftView so unbind() can detach
    // its listener later. Each findRequired call throws, naming the quoted field, if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'backClicked'");
    target.ibtnLeft = Utils.castView(view, R.id.ibtn_left, "field 'ibtnLeft'", ImageButton.class);
    ibtnLeftView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap triggers
    // backClicked() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvOrderStatus = null;
    target.recyclerView = null;
    target.ibtnLeft = null;
    target.tvTitle = null;

    // Detaching the listener drops the anonymous class's hold on target, so the view no longer
    // reaches the activity.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;

    this.target = null;
  }
}
