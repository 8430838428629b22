/*
 * Fills ExclusiveHolder's styleGv grid from the holder's view and nulls it on unbind. A missing or
 * wrongly typed view throws at construction, and a second unbind throws IllegalStateException.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.ScrollViewGridView;

public class ProductSpecDialog$ExclusiveHolder_ViewBinding<T extends ProductSpecDialog.ExclusiveHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSpecDialog$ExclusiveHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.styleGv = Utils.findRequiredViewAsType(source, R.id.style_gv, "field 'styleGv'", ScrollViewGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.styleGv = null;

    // A null target marks this binding as already unbound.
    this.target = null;
  }
}
