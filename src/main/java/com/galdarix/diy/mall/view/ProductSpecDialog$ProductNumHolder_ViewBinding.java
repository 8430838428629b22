/*
 * Looks up ProductNumHolder's amountAv quantity view in the holder's view and clears it on unbind.
 * The lookup is required, so a missing id throws at construction.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ProductSpecDialog$ProductNumHolder_ViewBinding<T extends ProductSpecDialog.ProductNumHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSpecDialog$ProductNumHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.amountAv = Utils.findRequiredViewAsType(source, R.id.amount_av, "field 'amountAv'", AmountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target is cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.amountAv = null;

    this.target = null;
  }
}
