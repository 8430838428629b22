/*
 * Binds the filter dialog's reset and confirm buttons and its recycler view, and sends the
 * buttons' clicks to resettingClicked and confirmClicked. unbind clears the fields, detaches both
 * listeners and can run only once.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.SuperRecyclerView;

public class GoodsListFilterDialog_ViewBinding<T extends GoodsListFilterDialog> implements Unbinder {
  protected T target;

  private View resettingView;

  private View confirmView;

  @UiThread
  public GoodsListFilterDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The reset button is looked up under R.id.join_btn, so the layout must use that id for it; a
    // missing id throws here.
    view = Utils.findRequiredView(source, R.id.join_btn, "field 'btnResetting' and method 'resettingClicked'");
    target.btnResetting = Utils.castView(view, R.id.join_btn, "field 'btnResetting'", Button.class);
    resettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resettingClicked();
      }
    });
    // The confirm button likewise uses R.id.buy_btn. Both clicks go through a debouncing listener
    // that drops a second click arriving before the first is handled.
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'btnConfirm' and method 'confirmClicked'");
    target.btnConfirm = Utils.castView(view, R.id.buy_btn, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmClicked();
      }
    });
    // The recycler view is found under R.id.nsv_ll and must be a SuperRecyclerView, or the type
    // check throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nsv_ll, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnResetting = null;
    target.btnConfirm = null;
    target.recyclerView = null;

    resettingView.setOnClickListener(null);
    resettingView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
