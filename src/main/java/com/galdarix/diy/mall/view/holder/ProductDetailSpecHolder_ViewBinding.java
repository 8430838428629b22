/*
 * Assigns the spec name and value text views from the inflated row to the holder, failing with an
 * exception that names the field when either id is missing or not a TextView; unbind clears both
 * fields and the target.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ProductDetailSpecHolder_ViewBinding<T extends ProductDetailSpecHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailSpecHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tvSpecName'", TextView.class);
    target.tvSpecValue = Utils.findRequiredViewAsType(source, R.id.tv_spec_value, "field 'tvSpecValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSpecName = null;
    target.tvSpecValue = null;

    this.target = null;
  }
}
