/*
 * Binds ProductSpecHolder's specification label and its FlowLayout from the holder's view, and
 * nulls both on unbind. Both lookups are required, so a missing or wrongly typed view stops
 * construction with an exception.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.FlowLayout;

public class ProductSpecDialog$ProductSpecHolder_ViewBinding<T extends ProductSpecDialog.ProductSpecHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSpecDialog$ProductSpecHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.specTv = Utils.findRequiredViewAsType(source, R.id.spec_tv, "field 'specTv'", TextView.class);
    target.specFl = Utils.findRequiredViewAsType(source, R.id.spec_fl, "field 'specFl'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check fails on a second unbind, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.specTv = null;
    target.specFl = null;

    this.target = null;
  }
}
