/*
 * Fills a spec row holder's title text and flow layout from the row's view and nulls both on
 * unbind, which throws if called twice. The title uses the same R.id.tv_filter_title id as the
 * classification row's title.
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

public class GoodsListFilterDialog$SpecHolder_ViewBinding<T extends GoodsListFilterDialog.SpecHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListFilterDialog$SpecHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvSpec'", TextView.class);
    target.flSpec = Utils.findRequiredViewAsType(source, R.id.fl_filter, "field 'flSpec'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSpec = null;
    target.flSpec = null;

    this.target = null;
  }
}
