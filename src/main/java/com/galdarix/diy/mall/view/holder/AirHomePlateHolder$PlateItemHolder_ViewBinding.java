/*
 * Wires the views of AirHomePlateHolder.PlateItemHolder: the image, title, price, extra text and
 * root, where the root's debounced clicks call gotoProductDetail. The plate adapter uses this one
 * binding for both row layouts it inflates. Each of those layouts must therefore contain all five
 * ids, or the required lookups fail when the holder is created.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class AirHomePlateHolder$PlateItemHolder_ViewBinding<T extends AirHomePlateHolder.PlateItemHolder>
    implements Unbinder {
  protected T target;

  private View rootView;

  @UiThread
  public AirHomePlateHolder$PlateItemHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    rootView = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'gotoProductDetail'");
    // The root is cast only to ViewGroup, so either row layout may use any container for ll_root.
    target.llRoot = Utils.castView(rootView, R.id.ll_root, "field 'llRoot'", ViewGroup.class);
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoProductDetail();
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind has already run, and a repeat call throws instead of touching
    // null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProduct = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.llRoot = null;
    target.tvText = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
