/*
 * Fills BottomBar's five public button fields from a source view, checking each view's type, and
 * clears them again in unbind. No listener is attached here, so unbind only has to null the
 * fields.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class BottomBar_ViewBinding<T extends BottomBar> implements Unbinder {
  protected T target;

  @UiThread
  public BottomBar_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.ibtnService = Utils.findRequiredViewAsType(source, R.id.ibtn_service, "field 'ibtnService'", ImageButton.class);
    target.ibtnCollect = Utils.findRequiredViewAsType(source, R.id.ibtn_collect, "field 'ibtnCollect'", ImageButton.class);
    target.ibtnShoppingCar = Utils.findRequiredViewAsType(source, R.id.ibtn_shopping_car, "field 'ibtnShoppingCar'", ImageButton.class);
    target.btnAdd2ShoppingCar = Utils.findRequiredViewAsType(source, R.id.btn_add_to_shopping_car, "field 'btnAdd2ShoppingCar'", Button.class);
    target.btnBuyNow = Utils.findRequiredViewAsType(source, R.id.btn_buy_now, "field 'btnBuyNow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of silently succeeding, because target is set to null at
    // the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibtnService = null;
    target.ibtnCollect = null;
    target.ibtnShoppingCar = null;
    target.btnAdd2ShoppingCar = null;
    target.btnBuyNow = null;

    this.target = null;
  }
}
