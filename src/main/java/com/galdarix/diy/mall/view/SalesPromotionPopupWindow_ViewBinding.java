/*
 * Looks up SalesPromotionPopupWindow's amount text, promotion list and close button in the popup's
 * content view, and clears them on unbind. Each lookup is required, so a missing or wrongly typed
 * view throws at construction. Unbinding a second time throws IllegalStateException.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class SalesPromotionPopupWindow_ViewBinding<T extends SalesPromotionPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public SalesPromotionPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.salesAmountTv = Utils.findRequiredViewAsType(source, R.id.sales_amount, "field 'salesAmountTv'", TextView.class);
    target.salesRecyclerView = Utils.findRequiredViewAsType(source, R.id.sales_rv, "field 'salesRecyclerView'", RecyclerView.class);
    target.closeImageButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeImageButton'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.salesAmountTv = null;
    target.salesRecyclerView = null;
    target.closeImageButton = null;

    // Clearing target releases the popup and makes any later unbind call fail.
    this.target = null;
  }
}
