/*
 * Binds DeliveryInfoActivity's view fields to views under the source view by id and sends its back
 * button's clicks to backClicked. The constructor fills the fields and keeps the button view.
 * unbind clears the fields, the listener and the target, so each binding can be undone only once.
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

public class DeliveryInfoActivity_ViewBinding<T extends DeliveryInfoActivity> implements Unbinder {
  protected T target;

  private View ibtnLeftView;

  @UiThread
  public DeliveryInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the ibtnLeft field and the backClicked click, so its description
    // names both, and a missing view reports both bindings.
    View view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'backClicked'");
    target.ibtnLeft = Utils.castView(view, R.id.ibtn_left, "field 'ibtnLeft'", ImageButton.class);
    // Kept so unbind can remove the click listener after the target's field is nulled.
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one nulls the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderId = null;
    target.recyclerView = null;
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.vLine = null;

    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    this.target = null;
  }
}
