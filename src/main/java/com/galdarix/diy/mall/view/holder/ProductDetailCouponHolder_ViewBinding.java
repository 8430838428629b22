/*
 * Binds a ProductDetailCouponHolder's text view and root row from its layout by id, and routes
 * taps on the row through a debounced listener to itemClicked. unbind nulls both fields, detaches
 * that listener and clears the target, so a second call throws.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ProductDetailCouponHolder_ViewBinding<T extends ProductDetailCouponHolder> implements Unbinder {
  protected T target;

  /**
   * Root row kept so unbind can detach its listener.
   */
  private View clickView;

  @UiThread
  public ProductDetailCouponHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The root row is fetched once for both the llRoot field and the tap handler.
    View view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'itemClicked'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.llRoot = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
