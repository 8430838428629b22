/*
 * Fills a filter row holder's title text and grid view from the row's view and nulls them on
 * unbind. The holder is nested in GoodsListFilterDialog, hence the dollar sign in the name. Each
 * lookup throws if the view is missing or has a different type, and a second unbind throws.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.ScrollViewGridView;

public class GoodsListFilterDialog$ClassificationHolder_ViewBinding<T extends GoodsListFilterDialog.ClassificationHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsListFilterDialog$ClassificationHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", ScrollViewGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvFilterTitle = null;
    target.gridView = null;

    this.target = null;
  }
}
