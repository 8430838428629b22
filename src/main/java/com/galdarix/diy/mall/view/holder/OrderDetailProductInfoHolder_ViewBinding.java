/*
 * Connects the shop block holder's four annotated fields to views under source, checking each
 * view's type and throwing if one is missing. There are no click bindings, so unbind only nulls
 * the fields and marks the binding cleared.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class OrderDetailProductInfoHolder_ViewBinding<T extends OrderDetailProductInfoHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailProductInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivMallHeader = Utils.findRequiredViewAsType(source, R.id.iv_mall_header, "field 'ivMallHeader'", ImageView.class);
    target.tvMallName = Utils.findRequiredViewAsType(source, R.id.tv_mall_name, "field 'tvMallName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target was set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMallHeader = null;
    target.tvMallName = null;
    target.recyclerView = null;
    target.tvGift = null;

    this.target = null;
  }
}
